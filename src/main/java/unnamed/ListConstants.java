/*
 * Holds shared comparators and caches plus the types behind a live event list. EventRegistry
 * indexes NetEventBase items by id in a SparseArray and by key in a name-ordered map of
 * priority-ordered sets. Both collections post delayed messages to a main-looper RegistryHandler.
 * That handler then calls onAdded or onRemoved on each subscribed listener, so a burst of changes
 * within 200 ms yields one notification.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import ie.beldalix.Network.Event.NetEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

public interface ListConstants {

    static final List noList = null;
    static final Comparator nameOrder = new NameOrderComparator();
    /**
     * Both caches get their size from the isNjBrand flag, 4 or 7.
     */
    static final SparseIntArray smallCache = new SmallCache(AppConfig.isNjBrand ? 4 : 7);
    static final SparseIntArray largeCache = new LargeCache(!AppConfig.isNjBrand ? 7 : 4);
    static final Comparator priorityOrder = new PriorityComparator();

    int getPriority();
    boolean isVisible();
    String getTitle();
    boolean isReady();

    // Each change re-posts message 17 after 200 ms, so bursts of changes notify once.
    public final class DelayedEventMap extends TreeMap {
        /**
         * The registry's RegistryHandler, on which the delayed messages are posted.
         */
        private final transient Handler handler;

        public DelayedEventMap(Handler handler, Comparator comparator) {
            super(comparator);
            this.handler = handler;
        }

        /**
         * Cancelling a pending 17 before re-posting means only the last put in a 200 ms window
         * fires.
         */
        @Override // java.util.TreeMap
        public final Object put(Object key, Object value) {
            this.handler.removeMessages(17);
            Object previous = super.put(key, value);
            this.handler.sendEmptyMessageDelayed(17, 200L);
            return previous;
        }

        /**
         * Removals post 23, which RegistryHandler turns into onRemoved calls.
         */
        @Override // java.util.TreeMap
        public final Object remove(Object key) {
            this.handler.removeMessages(23);
            Object previous = super.remove(key);
            this.handler.sendEmptyMessageDelayed(23, 200L);
            return previous;
        }
    }

    // Each change re-posts message 23 after 200 ms, so bursts of changes notify once.
    public final class DelayedEventSet extends TreeSet {
        /**
         * The registry's RegistryHandler, on which the delayed messages are posted.
         */
        private final transient Handler handler;

        public DelayedEventSet(Handler handler, Comparator comparator) {
            super(comparator);
            this.handler = handler;
        }

        /**
         * Adds post 23 as well, so adding to an existing set triggers onRemoved rather than
         * onAdded.
         */
        @Override // java.util.TreeSet
        public final boolean add(Object item) {
            this.handler.removeMessages(23);
            boolean added = super.add(item);
            this.handler.sendEmptyMessageDelayed(23, 200L);
            return added;
        }

        @Override // java.util.TreeSet
        public final boolean remove(Object item) {
            this.handler.removeMessages(23);
            boolean removed = super.remove(item);
            this.handler.sendEmptyMessageDelayed(23, 200L);
            return removed;
        }
    }

    // Returns the default value for missing keys.
    public final class DefaultValueMap extends HashMap {
        private final Object defaultValue;

        /**
         * The capacity and marker arguments are not used; the map starts with capacity 16.
         */
        DefaultValueMap(int capacity, Object defaultValue, byte marker) {
            this(16, defaultValue);
        }

        private DefaultValueMap(int capacity, Object defaultValue) {
            super(capacity);
            this.defaultValue = defaultValue;
        }

        /**
         * A key stored with a null value also yields the default; containsKey still reports only
         * real keys.
         */
        @Override // java.util.HashMap
        public final Object get(Object key) {
            Object value = super.get(key);
            return value == null ? this.defaultValue : value;
        }
    }

    public final class EventRegistry {
        public GameType.Currency2 selected;
        /**
         * Bound to the main looper, so listener callbacks run on the main thread whichever thread
         * changed the registry.
         */
        private final Handler handler = new RegistryHandler(this, Looper.getMainLooper());
        /**
         * When non-null, only events whose key is in this list are registered; null accepts every
         * key.
         */
        private final List filter;
        /**
         * Key to a DelayedEventSet ordered by priorityOrder; the map itself is ordered by
         * nameOrder.
         */
        public final SortedMap byName;
        final List listeners;
        /**
         * Event id to event, used to reject a second registration of the same id.
         */
        public final SparseArray byId;

        public EventRegistry(List filter) {
            this.filter = filter;
            this.byName = new DelayedEventMap(this.handler, ListConstants.nameOrder);
            this.listeners = new ArrayList();
            this.byId = new SparseArray();
        }

        /**
         * Null events, ids already present and keys rejected by the filter are ignored without
         * error.
         */
        public final synchronized void register(NetEventBase netEventBase) {
            SortedSet delayedEventSet;
            if (netEventBase != null) {
                int id = netEventBase.getId();
                if (this.byId.get(id) == null) {
                    if (!(this.filter != null && !this.filter.contains(netEventBase.getKey()))) {
                        this.byId.put(id, netEventBase);
                        String key = netEventBase.getKey();
                        // A new key creates its set and puts it into byName, which posts 17; an
                        // existing key adds to its set, which posts 23.
                        if (this.byName.containsKey(key)) {
                            ((SortedSet) this.byName.get(key)).add(netEventBase);
                        } else {
                            delayedEventSet = new DelayedEventSet(this.handler, ListConstants.priorityOrder);
                            delayedEventSet.add(netEventBase);
                            this.byName.put(key, delayedEventSet);
                        }
                    }
                }
            }
        }

        /**
         * Events not found by id are ignored, which makes repeated unregistering harmless.
         */
        public final synchronized void unregister(NetEventBase netEventBase) {
            String key;
            if (netEventBase != null) {
                int id = netEventBase.getId();
                if (this.byId.get(id) != null) {
                    this.byId.remove(id);
                    key = netEventBase.getKey();
                    if (this.byName.containsKey(key)) {
                        SortedSet sortedSet = (SortedSet) this.byName.get(key);
                        sortedSet.remove(netEventBase);
                        // An emptied set is dropped so byName holds no keys without events.
                        if (sortedSet.isEmpty()) {
                            this.byName.remove(key);
                        }
                    }
                }
            }
        }

        /**
         * Forwards the network event to the item under the registry lock and discards the value
         * withEvent returns.
         */
        public final synchronized void dispatch(NetEventBase netEventBase, NetEvent netEvent) {
            netEventBase.withEvent(netEvent);
        }

        /**
         * Listeners are appended, not de-duplicated, so subscribing the same one twice makes it
         * receive every message twice.
         */
        public final synchronized void subscribe(boolean flag, RegistryListener... listeners) {
            AppUiUtils.touchMainLooper();
            Collections.addAll(this.listeners, listeners);
            // Every listener passed in is notified right away.
            for (int i = 0; i < listeners.length; i++) {
                // This indexes the arguments passed in, not the stored list.
                listeners[i].onAdded();
            }
        }

        /**
         * Uses the plain TreeMap clear, so no delayed message is posted and listeners are not
         * told.
         */
        public final synchronized void clear() {
            this.byName.clear();
            this.listeners.clear();
            this.byId.clear();
        }

        public interface RegistryListener {
            void onRemoved();
            void onAdded();
        }
    }

    /**
     * Equality and hashing depend only on kind and id, so two items with the same kind and id are
     * one entry in sets and maps even if their keys differ.
     */
    public abstract class NetEventBase {
        public abstract Kind getKind();
        public abstract NetEventBase withEvent(NetEvent netEvent);
        public abstract int getId();
        public abstract String getKey();
        public abstract String getName();
        public abstract int getOrder();

        @Override // java.lang.Object
        public String toString() {
            return getKey();
        }

        @Override // java.lang.Object
        public int hashCode() {
            // The hash works out to 32 × (kind hash + 544) + id, built from the same two fields
            // that equals compares.
            int hash = getKind().hashCode() + 527 + 17;
            return hash + (hash * 31 + getId());
        }

        @Override // java.lang.Object
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj instanceof NetEventBase) {
                NetEventBase netEventBase = (NetEventBase) obj;
                return getKind() == netEventBase.getKind() && getId() == netEventBase.getId();
            }
            return false;
        }

        public enum Kind {
            INVALID,
            RUSH,
            RING,
            SNG,
            TOURNAMENT,
            PLAYER,
            FAVOURITE
        }
    }

    public enum TourneyKind {
        kTourneyKind_None,
        kTourneyKind_SNG,
        kTourneyKind_Tournament,
        kTourneyKind_SngSatellite,
        kTourneyKind_SngOnDemand
    }
}
