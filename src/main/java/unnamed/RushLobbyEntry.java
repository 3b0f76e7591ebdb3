/*
 * List entry built from a rush-lobby open event by copying selected fields into its own state.
 * getKey joins name, venue and, when showCount is set, the seat count; the same text also serves
 * as toString. withEvent applies later stat and entry events to this entry in place and returns
 * the same object. getOrder returns the stored rank.
 */
package unnamed;

import android.text.TextUtils;

import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventRushLobbyEntry;
import ie.beldalix.Network.Event.NetEventRushLobbyOpen;
import ie.beldalix.Network.Event.NetEventRushLobbyStat;

public final class RushLobbyEntry extends ListConstants.NetEventBase {

    public final int id;
    private String venue;
    private String name;
    private String statLabel;
    public String title;
    private int statValue;
    private int rank;
    private int seatCount;
    public int entries;
    public boolean showCount;
    public long timestamp;

    public RushLobbyEntry(NetEventRushLobbyOpen roo) {
        super();
        roo.getIndex2().intValue();
        this.id = roo.getObjectIndex();
        this.venue = roo.getGame();
        roo.getName();
        this.name = roo.getLimit();
        this.title = roo.getStakes();
        this.statValue = roo.getAvHands();
        this.entries = roo.getEntries();
        this.seatCount = roo.getSeats();
        this.statLabel = roo.getAvPotString();
        this.rank = roo.getSmallStakes();
        roo.getBigStakes().intValue();
        roo.getAvPotAmount().intValue();
        this.timestamp = roo.getSfValue();
    }

    @Override
    public final int getId() {
        return this.id;
    }

    /**
     * The displayed name is the title, which was copied from the open event's stakes.
     */
    @Override
    public final String getName() {
        return this.title;
    }

    @Override
    public final ListConstants.NetEventBase.Kind getKind() {
        return ListConstants.NetEventBase.Kind.RUSH;
    }

    @Override
    public final String getKey() {
        // For example, name "NL 10", venue "Holdem", showCount true and seatCount 6 give "NL 10
        // Holdem 6". Empty parts are skipped without leaving double spaces, and an entry with
        // everything empty gives an empty string.
        StringBuilder sb = new StringBuilder();

        String space = "";
        if (!TextUtils.isEmpty(this.name)) {
            sb.append(this.name);
            space = " ";
        }
        if (!TextUtils.isEmpty(this.venue)) {
            sb.append(space);
            sb.append(this.venue);
            space = " ";
        }
        if (this.showCount) {
            sb.append(space).append(this.seatCount);
        }
        return sb.toString();
    }

    @Override
    public final ListConstants.NetEventBase withEvent(NetEvent event) {
        if (event instanceof NetEventRushLobbyStat) {
            NetEventRushLobbyStat stat = (NetEventRushLobbyStat) event;
            // The stat event's methods receive the current label and value, and their results
            // replace them, so one stat event updates both fields together.
            this.statLabel = stat.setAvPotString(this.statLabel);
            this.statValue = stat.setAvHands(Integer.valueOf(this.statValue));
        } else if (event instanceof NetEventRushLobbyEntry) {
            // An entry event likewise receives the current entry count and returns the count to
            // store.
            this.entries = ((NetEventRushLobbyEntry) event).getEntries(this.entries);
        }
        return this;
    }
    @Override
    public final int getOrder()
    {
        return this.rank;
    }

    @Override
    public final String toString() {
        return this.getKey();
    }
}
