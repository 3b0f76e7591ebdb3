/*
 * Runs beacon scanning as a sticky background service: it registers as a BeaconManager consumer,
 * and when the manager calls startMonitoring it monitors one global region built from the device's
 * beacon UUID. Ranging beacons in that global region starts a RuleLoadTask for each major without
 * rules; the task fetches rules through BeaconApiClient and starts monitoring one region per rule.
 * Entering a rule region starts ranging it, and onBeaconsRanged compares the closest beacon's
 * distance with each rule's radius and dwell time, then reports enter, dwell and exit through the
 * client and local broadcasts. ruleStore holds the rules and regionStore the per-rule DwellRecord
 * state, both keyed by major then minor; exitRegion clears a major from both once its last minor
 * is exited, so a later sighting reloads its rules.
 */
package com.ralnevan.sdk.beacons;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralnevan.sdk.ibeacon.service.IBeaconService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;

import unnamed.BeaconApiClient;
import unnamed.BeaconManager;
import unnamed.BeaconRegion;
import unnamed.ScanRegion;
import unnamed.Beacon;
import unnamed.DeviceUtils;
import unnamed.DwellRecord;
import unnamed.EventStore;
import unnamed.LocalBroadcaster;
import unnamed.MonitoringListener;
import unnamed.RangingListener;
import unnamed.RegionStore;
import unnamed.ServiceListener;
import unnamed.RalnevanLog;

public class BeaconService extends Service implements RangingListener, MonitoringListener, ServiceListener {

    ////////////////////////////////////////////////////////////////////////
    ////////// ================= Constants =================//////////////
    ////////////////////////////////////////////////////////////////////////

    public static final String TAG = BeaconService.class.getName();

    ////////////////////////////////////////////////////////////////////////
    ////////// ================= Members ===================//////////////
    ////////////////////////////////////////////////////////////////////////

    private BeaconManager beaconManager;
    /**
     * Per-rule DwellRecord state, looked up by major, minor and rule id through getEvent;
     * onRegionEvent and loadRules create the major and minor maps, and exitRegion drops them.
     */
    private EventStore regionStore;
    /**
     * Rules (BeaconRegion) per major and minor; a major missing from regionsByMajor is what makes
     * onBeaconsRanged start a RuleLoadTask for it.
     */
    private RegionStore ruleStore;
    /**
     * Read in onStartCommand and used for the global region and for every rule region, so
     * startMonitoring and loadRules rely on it having been read first.
     */
    private String ralnevanUuid;

    ////////////////////////////////////////////////////////////////////////
    ////////// ===================  Lifecycle   =================//////////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate() {

        RalnevanLog.logScheduleAttempt();

        beaconManager = BeaconManager.getInstance((Context) this);
        // Below API 18 the service neither registers as a consumer nor binds; the stores below are
        // still created.
        if (Build.VERSION.SDK_INT < 18) {
            Log.w("IBeaconManager", "Not supported prior to SDK 18.  Method invocation will be ignored");
        } else {
            // The check-then-put runs under the same lock as the matching remove in onDestroy, so
            // the service registers and binds at most once.
            synchronized (beaconManager.consumers) {
                if (!beaconManager.consumers.keySet().contains(this)) {
                    beaconManager.consumers.put(this, beaconManager.new ConsumerInfo());

                    // Binding goes through the manager's serviceConnection, the same connection
                    // onDestroy unbinds.
                    bindService(new Intent(getApplicationContext(), IBeaconService.class), beaconManager.serviceConnection, 1);
                    // Foreground mode (setBackgroundMode false) is requested here only when the
                    // manager already holds a serviceMessenger.
                    if (beaconManager.serviceMessenger != null) {
                        beaconManager.setBackgroundMode(this, false);
                    }
                }
            }
        }

        regionStore = new EventStore();
        // The client is used for the enter, dwell and exit reports in onBeaconsRanged and for the
        // rule fetch in RuleLoadTask.
        notifier = new BeaconApiClient(this, this);
        ruleStore = new RegionStore();
    }

    private BeaconApiClient notifier;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs as a started service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RalnevanLog.logScheduleAttempt();
        // The UUID must be read here before startMonitoring or loadRules build regions from it.
        this.ralnevanUuid = DeviceUtils.getBeaconUuid(this);
        // A value equal to "UUID" is treated as an error: it is logged and the service stops
        // itself instead of scanning.
        if (ralnevanUuid.equals("UUID")) {
            RalnevanLog.logError();
            Intent beaconService = new Intent(this, BeaconService.class);
            stopService(beaconService);
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

    	
        RalnevanLog.logScheduleAttempt();

        // Remove extraneous regions if set
        Collection<ScanRegion> regions = this.beaconManager.getMonitoredRegions();
        
        // Every monitored region is stopped for both ranging and monitoring, each in its own try,
        // so a RemoteException on one call is logged and the rest still run.
        for(ScanRegion r : regions) {
        	try {
        		this.beaconManager.stopRangingBeaconsInRegion(r);
        		
        	}catch(RemoteException e) {
        		RalnevanLog.logWarning();
        	}
        	try{
        	this.beaconManager.stopMonitoringBeaconsInRegion(r);
        	}catch(RemoteException e) {RalnevanLog.logWarning();}
        }

        // unbind from the ibeacon service
        if (Build.VERSION.SDK_INT < 18) {
            Log.w("IBeaconManager", "Not supported prior to SDK 18.  Method invocation will be ignored");
        } else {
            // Mirrors onCreate under the same lock: unbind and deregister only if this service was
            // registered as a consumer.
            synchronized (beaconManager.consumers) {
                if (beaconManager.consumers.keySet().contains(this)) {
                    unbindService(beaconManager.serviceConnection);
                    beaconManager.consumers.remove(this);

                } else {
                    for (int i = 0; i < beaconManager.consumers.size(); i++) {
                        new StringBuilder(" ").append(beaconManager.consumers.get(Integer.valueOf(i)));
                    }
                }
            }
        }

        super.onDestroy();
    }

    ////////////////////////////////////////////////////////////////////////
    ////////// ============= RangeNotifier Callbacks ===========//////////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public final void onBeaconsRanged(Collection collection, ScanRegion region) {
        RalnevanLog.logScheduleAttempt();

        // A null batch is treated as no beacons so the branches below can iterate and size-check
        // it.
        if (collection == null) {
            collection = new ArrayList<Beacon>();
        }



        // Check if it is a super region
        if (region.getUniqueId().equals("GlobalUUID") ) {
            // For the global region, each ranged beacon whose major has no rules yet starts a
            // RuleLoadTask. The major only becomes known when that task's onPostExecute stores it,
            // so beacons with the same major, in this batch or in later batches before then, each
            // start another task.
            Iterator<Beacon> iter = collection.iterator();
            while (iter.hasNext()) {
                Beacon b = iter.next();
                // Load rules
                Integer major = b.getMajor();
                boolean unknownMajor = ruleStore.regionsByMajor.get(major) == null;
                if (unknownMajor) {
                    RuleLoadTask task = new RuleLoadTask();
                    task.context = this;
                    task.regionId = major;
                    task.execute();
                }
            }
            // Check how far away I am to the beacons in this super region
        } else {
            // An empty batch for a rule region is replaced by one beacon built from the region's
            // own UUID, major and minor, so the closest-beacon search below always finds one; its
            // distance then drives the fallback below.
            if (collection.size() == 0) {
                collection.add(new Beacon(region.getProximityUuid(), region.getMajor(), region.getMinor()));
            }

            // Calculate distance to closest node
            Integer major = region.getMajor();
            Integer minor = region.getMinor();

            // Rules for this exact major and minor; when none were loaded, nothing is reported for
            // this callback.
            ArrayList<BeaconRegion> brs = ruleStore.getRegions(major, minor);
           
            
            if (brs != null) {
                // Check distance from current node to matched rules
                for (BeaconRegion  br : brs) {

                    //Get closest
                    Beacon closest = null;
                    // Linear scan for the smallest getDistance(); with a strict comparison the
                    // earliest beacon wins ties.
                    Iterator<Beacon> iter = collection.iterator();
                    while (iter.hasNext()) {
                        Beacon current = iter.next();

                        if (closest == null || current.getDistance() < closest.getDistance()) {

                            closest = current;
                        }
                    }


                    // Sets values for event
                    String ruleId = br.beaconRegionId;

                    DwellRecord event = regionStore.getEvent(major, minor, ruleId);
                    // A missing record ends the whole callback, so rules after this one in brs are
                    // skipped as well.
                    if (event == null) {
                        return;
                    }


                    double distance = 0.0;

                    // A positive reading from the closest beacon wins; otherwise the last stored
                    // distance is reused; otherwise 100000.0 is used, which puts the device
                    // outside any rule with a smaller radius. E.g. reading 0.0, no stored
                    // distance, radius 5.0: distance becomes 100000.0, 5.0 > 100000.0 is false, so
                    // the outside branch runs.
                    if (closest.getDistance() > 0.0) {
                        distance = closest.getDistance();
                    } else if (event.distance != null) {
                        RalnevanLog.logScheduleAttempt();
                        distance = event.distance;
                    } else {
                        RalnevanLog.logScheduleAttempt();
                        distance = 100000.0;
                    }
                    // Storing the distance lets a later callback without a positive reading fall
                    // back to it.
                    event.distance = distance;

                    //Notify region is in range to customer
                    Context context = this;

                    // Sent on every callback for each matching rule, whether inside or outside the
                    // radius.
                    Intent intent = new Intent("xRangeBeaconRegion");
                    intent.putExtra("beacon", closest);
                    intent.putExtra("region", region);
                    LocalBroadcaster.getInstance(context).sendBroadcast(intent);

                    // if Inside of range
                    // only send event once
                    Double radius = br.radius;
                    // Strictly inside only: a distance equal to the radius counts as outside.
                    if (radius > distance) {


                        // The exited flag set here marks the record as inside the radius; it
                        // limits the enter report to one per stay until the outside branch clears
                        // it.
                        if (!event.exited) {

                            new StringBuilder("Entered region radius, current distance is ").append(distance)
                                    .append(" radius is ").append(radius);
                            RalnevanLog.logScheduleAttempt();
                            event.exited = true;

                            String beaconID = br.beaconRegionId;
                            notifier.enterRegion(beaconID);

                            intent = new Intent("xEnteredBeaconRegionRadius");
                            intent.putExtra("beaconRule", br);
                            intent.putExtra("region", region);
                            LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                        }

                        // The entered flag marks that the dwell report was sent; until then every
                        // callback inside the radius re-checks the elapsed time.
                        if (!event.entered) {
                            // The dwell clock starts at the first inside callback of a stay, in
                            // whole UTC seconds, and is only cleared by the outside branch.
                            if (event.timestamp == null) {
                                event.timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000;
                            }


                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            long elapsedTime = (calendar.getTimeInMillis() / 1000) - event.timestamp;

                            // Dwell fires only when the stay strictly exceeds br.dwell seconds:
                            // timestamp 1000, now 1031, dwell 30 gives 31 > 30 and fires, while
                            // now 1030 waits. The clock starts in the same callback as entry, so
                            // dwell can fire on a later callback at the earliest, unless dwell is
                            // negative.
                            if (elapsedTime > br.dwell) {
                                new StringBuilder("Dwelled in region radius, current distance is ").append(distance)
                                        .append(" radius is ").append(radius);
                                RalnevanLog.logScheduleAttempt();

                                event.entered = true;
                                String beaconID = br.beaconRegionId;
                                notifier.dwellRegion(beaconID);


                                intent = new Intent("xSentBeaconDwell");
                                intent.putExtra("beaconRule", br);
                                intent.putExtra("region", region);
                                LocalBroadcaster.getInstance(context).sendBroadcast(intent);

                            }
                        }
                    }
                    // //////// ////////// //////////// ///////////// //////////
                    // //////// if Outside of range		  //////////
                    // //////// ////////// //////////// ///////////// //////////
                    else {

                        // Exit is reported only for a stay that sent an enter report; outside
                        // readings otherwise do nothing beyond the range broadcast.
                        if (event.exited) {
                            String beaconID = br.beaconRegionId;

                            Integer major1 = br.major;
                            Integer minor1 = br.minor;
                            // This second lookup uses the rule's own major and minor rather than
                            // the region's; its entered flag picks the with-dwell or without-dwell
                            // exit.
                            DwellRecord dwellEvent = regionStore.getEvent(major1, minor1, beaconID);


                            if (dwellEvent.entered) {
                                notifier.exitRegionWithDwell(beaconID);
                                intent = new Intent("xExitWithDwellBeaconRegionRadius");
                                intent.putExtra("beaconRule", br);
                                intent.putExtra("region", region);
                                LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                            } else {
                                notifier.exitRegionWithoutDwell(beaconID);
                                intent = new Intent("xExitWithoutDwellBeaconRegionRadius");
                                intent.putExtra("beaconRule", br);
                                intent.putExtra("region", region);
                                LocalBroadcaster.getInstance(context).sendBroadcast(intent);
                            }
                            // reset counters
                            event.timestamp = null;
                            // The reset applies to event, the record found with the region's major
                            // and minor, returning it to its initial state so re-entry sends a new
                            // enter report and starts a new dwell clock.
                            event.entered = false;
                            event.exited = false;
                        }
                    }
                }

            }
        }
    }

    
    ////////////////////////////////////////////////////////////////////////
    ////////// ================ Monitoring Callbacks ===========//////////
    ////////////////////////////////////////////////////////////////////////

    @Override
    public final void onRegionEvent(int state, ScanRegion region) {

        // State 1 takes the entry path and state 0 the exit path; any other value is ignored.
        if (state == 1) {


            Integer major = region.getMajor();
            Integer minor = region.getMinor();
            // Entry ensures regionStore holds a major map and, inside it, an empty
            // ruleId-to-DwellRecord map for this minor; exitRegion removes that minor again.
            if (regionStore.getEventsForMajor(major) == null) {
                regionStore.ensureMajor(major);

            }
            HashMap minors = regionStore.getEventsForMajor(major);
            if (minors.get(minor) == null) {
                minors.put(minor, new HashMap<String, DwellRecord>());

            }

            try {
                // Ranging of a region is started here on entry and stopped by exitRegion, for the
                // global region and rule regions alike.
                beaconManager.startRangingBeaconsInRegion(region);
            } catch (RemoteException e) {
                RalnevanLog.logWarning();
            }
            // Tell the user that they've entered an Ralnevan Beacon
            // That is to say, not the global UUID
            if (!region.getUniqueId().equals("GlobalUUID")) {

                Intent intent = new Intent("xEnterBeaconRegion");
                intent.putExtra("region", region);
                LocalBroadcaster.getInstance(this).sendBroadcast(intent);
            }
        } else if (state == 0) {
            exitRegion(region);
        }
    }

    private void exitRegion(ScanRegion region) {
        // remove ranging specific to region
        try {
            beaconManager.stopRangingBeaconsInRegion(region);
        } catch (RemoteException e) {
            RalnevanLog.logWarning();
        }
        // Only non-global regions carry per-region state to clear
        if (!region.getUniqueId().equals("GlobalUUID")) {
            Integer major = region.getMajor();
            Integer minor = region.getMinor();
            HashMap<Integer, ?> minors = regionStore.getEventsForMajor(major);
            // Drops this minor's records; once no minor of the major is left, everything for that
            // major is torn down below.
            minors.remove(minor);
            if (minors.size() == 0) {


                Collection<ScanRegion> monitoredRegions = beaconManager.getMonitoredRegions();

                // Stops monitoring every region with the same major, not only this one, so sibling
                // rule regions under the major are dropped too.
                for (ScanRegion monitoredRegion : monitoredRegions) {
                    if (major.equals(monitoredRegion.getMajor())) {
                        try {
                            beaconManager.stopMonitoringBeaconsInRegion(monitoredRegion);
                        } catch (RemoteException e) {
                            RalnevanLog.logWarning();
                        }
                    }
                }

                HashMap<Integer, ArrayList<BeaconRegion>> regionsForMajor = this.ruleStore.getRegionsForMajor(major);
                Collection<ArrayList<BeaconRegion>> values = regionsForMajor.values();


                // Each rule under the major is announced as no longer monitored before the rules
                // are removed.
                for ( ArrayList<BeaconRegion> regions : values) {
                    Iterator<BeaconRegion> iter = regions.iterator();
                    while (iter.hasNext()) {
                        BeaconRegion r = iter.next();
                        Intent i = new Intent("xStopMonitoringBeaconRegion");
                        i.putExtra("beaconRule", r);
                        LocalBroadcaster.getInstance(this).sendBroadcast(i);

                    }
                }


                // With the major gone from both stores, the next global ranging callback sees it
                // as unknown and starts a RuleLoadTask again.
                this.ruleStore.regionsByMajor.remove(major);
                this.regionStore.eventsByMajor.remove(major);
            }

            // Sent for every rule-region exit, whether or not the major was torn down.
            Intent intent = new Intent("xExitBeaconRegion");
            intent.putExtra("region", region);
            LocalBroadcaster.getInstance(this).sendBroadcast(intent);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    ////////// =============== Service Callbacks ===============//////////
    ////////////////////////////////////////////////////////////////////////


    @Override
    public final void startMonitoring() {
        // Registers this service for the ranging, monitoring and service callbacks that drive the
        // rest of the class.
        beaconManager.setServiceListener((ServiceListener) this);
        beaconManager.setMonitoringListener((MonitoringListener) this);
        beaconManager.setRangingListener((RangingListener) this);

        try {
            // Remove extraneous regions if set
            Collection<ScanRegion> regions = this.beaconManager.getMonitoredRegions();

            // Previously monitored regions are dropped so only the global region remains; a
            // RemoteException on any stop skips the rest of the block, including starting the
            // global region.
            for(ScanRegion region : regions) {

                this.beaconManager.stopMonitoringBeaconsInRegion(region);

            }

            String udid = this.ralnevanUuid;
            // The global region has null major and minor and the unique id "GlobalUUID", which the
            // callbacks compare against to tell it from rule regions.
            ScanRegion region =  new ScanRegion("GlobalUUID", udid, null, null);
            this.beaconManager.startMonitoringBeaconsInRegion(region);

            Intent intent = new Intent("xStartMonitoringBeaconRegion");
            intent.putExtra("region", region);
            LocalBroadcaster.getInstance(this).sendBroadcast(intent);

        } catch (RemoteException e) {
            RalnevanLog.logWarning();
        }
    }

    ////////////////////////////////////////////////////////////////////////
    ////////// ================ RulesLoadTask ==================//////////
    ////////////////////////////////////////////////////////////////////////

    final class RuleLoadTask extends AsyncTask<Void, Void, Void> {
    	    // Inner Objects
        Integer regionId = null;
        Context context = null;
        /**
         * Result of the background fetch, read by loadRules on the main thread; it stays null when
         * the fetch was skipped or returned nothing.
         */
        ArrayList<BeaconRegion> fetched = null;

        @Override
        protected final Void doInBackground(Void... params) {
            // Runs on a worker thread; the fetch is skipped unless regionId and context were set
            // before execute().
            if (regionId != null && context != null) {
                fetched = notifier.getNearbyRegions(regionId, 19);
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Void result) {
            loadRules();
        }

        private Void loadRules() {



            if (regionId == null) {
            	RalnevanLog.logError();
                return null;
            }

            if(this.context == null) {
            	RalnevanLog.logError();
            	return null;
            }



            // Runs on the main thread after the background fetch, so the writes into the stores
            // happen on the same thread as the callbacks that read them.
            ArrayList<BeaconRegion> rules = fetched;

            // A skipped or failed fetch returns before the major is stored, so a later global
            // sighting tries again.
            if (rules == null) {
            	RalnevanLog.logScheduleAttempt();
                return null;
            }

            // Rules are filed under the major that was looked up (regionId), not under each rule's
            // own major.
            HashMap<Integer, ?> majors = ((HashMap<Integer, ?>) ruleStore.regionsByMajor.get(regionId));
            if (majors == null) {
                majors = new HashMap< Integer, ArrayList<BeaconRegion>>();
                ruleStore.regionsByMajor.put(regionId, (HashMap<Integer, ArrayList<BeaconRegion>>) majors);
            }

            // Ensure major is in regionStore
            regionStore.ensureMajor(regionId);
            

            // Add rules to ruleStore
            for (BeaconRegion  rule : rules) {
                Integer minor = rule.minor;

                HashMap minors = ruleStore.getRegionsForMajor(regionId);

                ArrayList<BeaconRegion>  brs = (ArrayList<BeaconRegion>) minors.get(minor);


                // Ensures a list exists for this rule's minor; the rule is then appended to the
                // list getRegions returns for regionId and that minor.
                if (brs == null) {
                    brs = new ArrayList<BeaconRegion>();
                    minors.put(minor, brs);

                }

                ArrayList<BeaconRegion>  rules1 = ruleStore.getRegions(regionId, minor);
                rules1.add(rule);

                // Create and actually start monitoring
                String beaconRegionId = rule.beaconRegionId;
                String ralnevanUuid = BeaconService.this.ralnevanUuid;
                Integer major = rule.major;
                Integer minor1 = rule.minor;
                // Each rule gets its own monitored region, identified by the rule id and built
                // from the rule's own major and minor; entering it leads to onRegionEvent and then
                // ranging.
                ScanRegion beaconRegion =  new ScanRegion(beaconRegionId, ralnevanUuid, major, minor1);
                try {
                    BeaconManager beaconManager = BeaconService.this.beaconManager;
                    beaconManager.startMonitoringBeaconsInRegion(beaconRegion);
                } catch (RemoteException e) {
                	RalnevanLog.logWarning();
                }
                Intent intent = new Intent("xStartMonitoringBeaconRegion");
                intent.putExtra("region", beaconRegion);
                intent.putExtra("beaconRule", rule);

                LocalBroadcaster.getInstance(this.context).sendBroadcast(intent);
            }

            return null;
        }
    }

  
}
