/*
 * Turns a tournament levels event into a list of BlindLevel records, one for each object in the
 * JSON array under d, kept in the array's order. Both constructors call parseLevels once, after
 * the base constructor has set json.
 */
package ie.beldalix.Network.Event;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonUtil;

public class NetEventSngLevels extends NetEventBase {
    /**
     * Initialized before either constructor body runs, so parseLevels can append to it; a second
     * parseLevels call would append the same levels again.
     */
    public ArrayList levels = new ArrayList();

    /**
     * An inner, non-static class, so each level keeps a reference to its enclosing event.
     */
    public final class BlindLevel {
        public final long ante;
        public final long bigBlind;
        public final long seconds;
        public final long smallBlind;

        /**
         * The argument order is small blind, big blind, ante, seconds, which differs from the
         * order the fields are declared in.
         */
        public BlindLevel(long smallBlind, long bigBlind, long ante, long seconds) {
            this.smallBlind = smallBlind;
            this.bigBlind = bigBlind;
            this.seconds = seconds;
            this.ante = ante;
        }
    }

    public NetEventSngLevels(NetEvent event) {
        super(event);
        parseLevels();
    }

    public NetEventSngLevels(JSONObject json) {
        super(json, EventType.kEvent_Tournament_Levels);
        parseLevels();
    }

    private void parseLevels() {
        JSONArray levelArray = null;
        // A null json, or a d that is missing or not an array, leaves levels empty, because
        // optJSONArray returns null in those cases.
        if (this.json != null) {
            levelArray = this.json.optJSONArray("d");
        }
        if (levelArray != null) {
            int count = levelArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject = JsonUtil.getObjectAt(i, levelArray);
                // Elements for which getObjectAt returns null are skipped, so list positions need
                // not match array indices.
                if (jsonObject != null) {
                    long smallBlind = JsonUtil.getLong("sb", jsonObject, 0);
                    long bigBlind = JsonUtil.getLong("bb", jsonObject, 0);
                    long ante = JsonUtil.getLong("ante", jsonObject, 0);
                    long seconds = JsonUtil.getLong("s", jsonObject, 0);
                    // For example, {sb:10, bb:20, ante:2, s:300} yields a 10/20 level with an ante
                    // of 2 lasting 300 seconds.
                    BlindLevel blindLevel = new BlindLevel(smallBlind, bigBlind, ante, seconds);
                    this.levels.add(blindLevel);
                }
            }
        }
    }

}
