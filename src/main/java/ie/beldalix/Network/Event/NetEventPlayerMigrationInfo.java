/*
 * Migration-info event whose constructor touches five fields, including brand and two ".bs"
 * strings, and keeps none of them.
 */
package ie.beldalix.Network.Event;

public class NetEventPlayerMigrationInfo extends NetEvent {
	public NetEventPlayerMigrationInfo(final NetEvent other) {
		super(other);
		
		// Fields are read but not kept.
		getString("email", "");
		getString("usrId", "");
		getInt("brand", 0);
		getString("play.bs", "");
		getString("ftp.bs", "");
	}

}
