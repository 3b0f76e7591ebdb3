/*
 * Migrate event exposing a brand number that defaults to 0.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerMigrate extends NetEvent {

	public NetEventPlayerMigrate(final NetEvent other) {
		super(other);
	}
	
	public final int getBrand() {
		return getInt("brand", 0); 
	}

}
