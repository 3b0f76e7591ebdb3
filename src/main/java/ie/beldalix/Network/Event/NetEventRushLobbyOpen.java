/*
 * Describes one rush lobby as it opens, exposing its game, name, limit, stakes, averages and seat
 * counts through getters that read the event data on every call, so nothing is cached. Missing
 * strings come back empty and missing numbers as 0.
 */
package ie.beldalix.Network.Event;

public class NetEventRushLobbyOpen extends NetEvent
{
	 
	 public final Integer getObjectIndex()
	 {
		return getInt("objectIx", 0);
	 }
	 
	 /**
	  * Reads the ix key, which is separate from the objectIx key read by getObjectIndex.
	  */
	 public final Integer getIndex2()
	 {
		return getInt("ix", 0);
	 }
	 
	 public final String getGame()
	 {
		 return getString("game", "");
	 }
	 
	 public final String getName()
	 {
		 return getString("name", "");
	 }
	 
	 public final String getLimit()
	 {
	 	return getString("limit", "");
	 }
	 
	 public final String getStakes()
	 {
		 return getString("stakes", "");
	 }
	 
	 public final Integer getAvHands()
	 {
		 return getInt("avhands", 0);
	 }
	 
	 public final Integer getEntries()
	 {
		 return getInt("entries", 0);
	 }
	 
	 public final Integer getSeats()
	 {
		 return getInt("seats", 0);
	 }
	 
	 /**
	  * Unlike the other string getters, this falls back to "--" rather than an empty string.
	  */
	 public final String getAvPotString()
	 {
		 return getString("avpot.str", "--");
	 }

	 public final Integer getSmallStakes()
	 {
	 	return getInt("smallstakes", 0);
	 }

	 public final Integer getBigStakes()
	 {
	 	return getInt("bigstakes", 0);
	 }

	 public final Integer getAvPotAmount()
	 {
	 	return getInt("avpot.amount", 0);
	 }

	 public final long getSfValue()
	 {
		  return getLong("sf", 0);
	 }
	 
	 public NetEventRushLobbyOpen(NetEvent netEvent) {
		 super(netEvent);
	 }
}
