package ie.beldalix.PushNotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.util.Base64;

import com.google.android.gms.location.Geofence;
import com.ralnevan.sdk.alarm.LocationIntentService;
import com.ralnevan.sdk.beacons.BeaconService;
import com.ralnevan.sdk.ibeacon.IBeaconIntentProcessor;
import com.ralnevan.sdk.ibeacon.service.IBeaconService;
import com.ralnevan.sdk.alarm.MetricsIntentService;
import com.ralnevan.sdk.location.GeofenceIntentService;
import com.ralnevan.sdk.location.LocationUpdateService;
import com.ralnevan.sdk.wi.AlarmReceiver;
import com.ralnevan.sdk.wi.BaseAlarmReceiver;

import host.Hands;
import ie.beldalix.Activities.SplashActivity;
import ie.beldalix.App;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.Push;
import unnamed.DeviceUtils;
import unnamed.FileAlarmScheduler;
import unnamed.MetricsStore;

/** The push SDK's jobs; what the host delivers is sent as the intent the host would send. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PushTest {
    private Hands hands;
    private Application app;
    private List<String> received;

    @Before
    @SuppressWarnings("unchecked")
    public void logIn() throws Exception {
        hands = Hands.launch();
        app = RuntimeEnvironment.getApplication();
        received = (List<String>) System.getProperties().get("host.push");
        hands.logIn("demo", "demo123");
    }

    @After
    public void close() {
        hands.close();
    }

    private String awaitPost(String prefix) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; hands.waitFor(50)) {
            for (String r : received) {
                if (r.startsWith(prefix)) return r;
            }
        }
        throw new AssertionError("no " + prefix + " in " + received);
    }

    /** The alarm scheduled for the listener, or null. */
    private Intent alarm(Class<?> listener) {
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if (listener.getName().equals(saved.getStringExtra("listenerName"))) return saved;
        }
        return null;
    }

    /** The host fires the listener's alarm, then starts the service the receiver asks for. */
    private void fire(Class<?> listener) throws Exception {
        new AlarmReceiver().onReceive(app, alarm(listener));
        start(listener);
    }

    /** Starts the next service of that class the app asked for, as the host would. */
    private void start(Class<?> service) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; hands.waitFor(20)) {
            Intent intent = shadowOf(app).getNextStartedService();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                Robolectric.buildService(service.asSubclass(Service.class), intent).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no " + service.getSimpleName() + " started");
    }

    private Intent push(String action, String tab) {
        String json = Base64.encodeToString(("{\"a\":\"show\",\"d\":\"" + tab + "\"}").getBytes(), Base64.NO_WRAP);
        return new Intent(action).setPackage(app.getPackageName()).putExtra("com.ralnevan.sdk.NOTIFICATION_CONTENT", "Rush is on")
                .putExtra("com.ralnevan.sdk.NOTIF_ACTION_TYPE", "com.ralnevan.sdk.OPEN_URL")
                .putExtra("com.ralnevan.sdk.NOTIF_ACTION_DATA", "ftpush://show?json=" + json);
    }

    @Test
    public void sdkStartsAtLoginAndItsPushesOpenTheLobbyTabOrTheApp() throws Exception {
        String regId = DeviceUtils.getRegistrationId(app);
        assertNotNull(regId);
        for (long end = System.currentTimeMillis() + 10000; !regId.equals(Push.xids.get("demo")) && System.currentTimeMillis() < end; ) {
            hands.waitFor(50);
        }
        assertEquals(regId, Push.xids.get("demo"));

        app.sendBroadcast(push("com.ralnevan.sdk.NOTIFICATION_RECEIVED", "ring"));
        hands.waitFor(200);
        assertEquals("ring", App.getInstance().pendingUrl);
        assertEquals("Rush is on", ShadowToast.getTextOfLatestToast());

        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = app.getPackageName() + ":push";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(other));
        new RalnevanEventReceiver().onReceive(app, push("com.ralnevan.sdk.EVENT_NCK", "rush"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SplashActivity.class), started.getComponent());
        assertEquals("rush", started.getStringExtra("show"));
    }

    @Test
    public void metricsAreStoredInTheProviderAndSent() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; new MetricsStore(app).getMetrics().isEmpty() && System.currentTimeMillis() < end; ) {
            hands.waitFor(50);
        }
        assertFalse(new MetricsStore(app).getMetrics().isEmpty());
        fire(MetricsIntentService.class);
        assertTrue(awaitPost("POST /2.0/metrics/user/" + DeviceUtils.getRegistrationId(app)).contains("\"events\""));
    }

    @Test
    public void locationIsTakenAndUploaded() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fire(LocationIntentService.class);
        start(LocationUpdateService.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(53.35);
        fix.setLongitude(-6.26);
        shadowOf(locations).simulateLocation(fix);
        assertTrue(awaitPost("POST /2.0/location/" + DeviceUtils.getRegistrationId(app) + "/update").contains("\"lat\":53.35"));
    }

    @Test
    public void geofenceEnterAndExitAreReported() throws Exception {
        ArrayList<String> ids = new ArrayList<>(Collections.singletonList("casino-front"));
        for (int transition : new int[] {Geofence.GEOFENCE_TRANSITION_ENTER, Geofence.GEOFENCE_TRANSITION_EXIT}) {
            Robolectric.buildIntentService(GeofenceIntentService.class, new Intent(app, GeofenceIntentService.class)
                    .putExtra("com.google.android.location.intent.extra.transition", transition)
                    .putStringArrayListExtra("com.google.android.location.intent.extra.geofence_list", ids)).create().startCommand(0, 1);
        }
        String base = "POST /2.5/locations/" + DeviceUtils.getAppKey(app);
        assertTrue(awaitPost(base + "/enter").contains("\"regionId\": \"casino-front\""));
        assertTrue(awaitPost(base + "/exit").contains("casino-front"));
    }

    @Test
    public void alarmsAreScheduledAtRegistrationAndAgainAfterBoot() throws Exception {
        assertNotNull(alarm(MetricsIntentService.class));
        assertNotNull(alarm(LocationIntentService.class));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(shadowOf(alarms).getScheduledAlarms())) alarms.cancel(a.operation);
        assertNull(alarm(MetricsIntentService.class));
        // A listener saved by an older version whose class is gone is skipped; the rest still run.
        Path list = app.getFileStreamPath(FileAlarmScheduler.listFileName).toPath();
        Files.write(list, ("{\"unnamed.RemovedListener\":\"\"," + new String(Files.readAllBytes(list)).substring(1)).getBytes());
        new BaseAlarmReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNotNull(alarm(MetricsIntentService.class));
        assertNotNull(alarm(LocationIntentService.class));
    }

    @Test
    public void beaconRegionIsEnteredDweltAndLeftAndReported() throws Exception {
        app.getSharedPreferences("com.ralnevan.sdk", Context.MODE_PRIVATE).edit().putString("beaconUuid", "e2c56db5-dffb-48d2-b060-d0f5a71096e0").commit();
        IBeaconService scanner = Robolectric.buildService(IBeaconService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IBeaconService.class), scanner.onBind(null));
        BluetoothAdapter bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(bluetooth).setEnabled(true);
        Robolectric.buildService(BeaconService.class).create().startCommand(0, 1);
        String base = "POST /beacons/" + DeviceUtils.getAppKey(app) + "/";
        advertise(bluetooth, -59, base + "local");
        advertise(bluetooth, -59, base + "enter");
        advertise(bluetooth, -59, base + "dwell");
        assertTrue(advertise(bluetooth, -120, base + "exitWithDwell").contains("lobby-door"));
    }

    /** The beacon (major 7, minor 1) advertises at that signal strength until the post comes; the reports it causes are run as the host would. */
    private String advertise(BluetoothAdapter bluetooth, int rssi, String post) throws Exception {
        byte[] record = new byte[30];
        byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15};
        System.arraycopy(head, 0, record, 0, head.length);
        UUID uuid = UUID.fromString("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
        ByteBuffer.wrap(record, 9, 21).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                .putShort((short) 7).putShort((short) 1).put((byte) -59);
        BluetoothDevice device = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; hands.waitFor(100)) {
            for (String r : received) {
                if (r.startsWith(post)) return r;
            }
            for (BluetoothAdapter.LeScanCallback callback : shadowOf(bluetooth).getLeScanCallbacks()) {
                callback.onLeScan(device, rssi, record);
            }
            Intent report;
            while ((report = shadowOf(app).getNextStartedService()) != null) {
                if (report.getComponent().getClassName().equals(IBeaconIntentProcessor.class.getName())) {
                    Robolectric.buildIntentService(IBeaconIntentProcessor.class, new Intent(report)).create().startCommand(0, 1);
                }
            }
        }
        throw new AssertionError("no " + post + " in " + received);
    }
}
