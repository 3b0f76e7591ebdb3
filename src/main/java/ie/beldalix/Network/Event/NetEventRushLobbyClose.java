/*
 * Rush lobby close event whose only accessor reads objectIx, falling back to 0.
 */
package ie.beldalix.Network.Event;

public class NetEventRushLobbyClose extends NetEvent
{
	public final Integer getObjectIndex()
	{
		return getInt("objectIx", 0);
	}
	
	public NetEventRushLobbyClose(NetEvent netEvent) {
		super(netEvent);
	}
	
}
