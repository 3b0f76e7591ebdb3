/*
 * Pouch join event whose entry, avatar, user index and name are read in field initializers.
 */
package ie.beldalix.Network.Event;

import unnamed.JsonUtil;

public class NetEventPouchJoin extends NetEventBase {
	
	public int entryIx = JsonUtil.getInt2("entryIz", json, 0);
	public int avatar  = JsonUtil.getInt2("avatar",  json, 0);
	public int usrIx   = JsonUtil.getInt2("usrIx",   json, 0);
	public String name = JsonUtil.getString("name",  json); 

	public NetEventPouchJoin(final NetEvent other) {
		super(other);
	}

    /**
     * Its initializer runs after entryIx's, so it copies the parsed value. Later writes to entryIx
     * are not mirrored here.
     */
    public int entryIndex = entryIx;
}
