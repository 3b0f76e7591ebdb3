/*
 * Rush lobby entry event with accessors for the object index and the entry count, read from the
 * event data on each call.
 */
package ie.beldalix.Network.Event;

public class NetEventRushLobbyEntry extends NetEvent
{
	public final Integer getObjectIndex()
	{
		return getInt("objectIx", 0);
	}
	
	/**
	 * The caller supplies the value returned when entries is absent.
	 */
	public final Integer getEntries(int entries)
	{
		return getInt("entries", entries);
	}

	public NetEventRushLobbyEntry(NetEvent netEvent) {
		super(netEvent);
	}
	
}
