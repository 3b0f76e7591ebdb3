/*
 * Static helpers for checking input and reading device and network facts: email matching,
 * null-to-empty, a per-install device UUID kept in shared preferences, hour:minute formatting, a
 * connectivity check, local IPv4 lookup and dotted-quad to number conversion. The device id and
 * the time formatter are shared static state. getDeviceId and the DeviceId constructor both
 * synchronize, so the UUID is set only once per process.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.format.Time;
import android.util.Patterns;

import ie.beldalix.App;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;

public final class InputValidator {

    public static boolean isEmail(String text) {
        return (text != null) && (Patterns.EMAIL_ADDRESS.matcher(text).matches());
    }
    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static DeviceId deviceId = null;

    /**
     * The first call builds a DeviceId, whose constructor fills the static UUID, and later calls
     * reuse it. The result is that UUID's string form.
     */
    public static synchronized String getDeviceId() {
        if (deviceId == null)
            deviceId = new DeviceId();
        return DeviceId.getUuid().toString();
    }
    private static final Time timeFormatter = new Time(Time.getCurrentTimezone());

    public static String formatTime(long time) {
        timeFormatter.set(time);
        // %k gives the hour 0-23 padded with a space and %M the minutes, so 9:05 in the morning
        // formats as " 9:05".
        return timeFormatter.format("%k:%M");
    }
    static class DeviceId {
        private static UUID uuid = null;

        public DeviceId() {
            Context appContext;
            String androidId;

            appContext = App.getInstance().getApplicationContext();
            synchronized (DeviceId.class) {
                if (uuid == null) {
                    // A stored value wins over a new one, so once written the id stays the same
                    // across process restarts.
                    SharedPreferences preferences = appContext.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
                    String deviceId = preferences.getString("device_id", null);
                    if (deviceId != null) {
                        uuid = UUID.fromString(deviceId);
                    } else {
                        // A random UUID is the fallback. It is replaced below by a name-based UUID
                        // derived from ANDROID_ID when that id is present and differs from the
                        // excluded constant.
                        uuid = UUID.randomUUID();

                        androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                        try {
                            if ((androidId != null) && (!"9774d56d682e549c".equals(androidId))) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            }
                        } catch (Exception ignored){
                        }
                        // commit writes synchronously, so the id is persisted before the
                        // constructor returns.
                        preferences.edit().putString("device_id", uuid.toString()).commit();
                    }
                }
            }
        }

        public static UUID getUuid() {
            return uuid;
        }
    }
    public static boolean isNetworkAvailable(Context context){
        if(context == null)
            return false;
        try {
            ConnectivityManager connManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            // With no active network, getActiveNetworkInfo returns null, the chained call throws,
            // and the catch turns that into false.
            if((connManager!=null)&&connManager.getActiveNetworkInfo().isConnectedOrConnecting()){
                return true;
            }
        }
        catch(Exception ignored) { }
        return false;
    }
    public static String getLocalIpAddress(boolean useIPv4) {
        String hostAddress, ip;

        ip = "";
        try {
            // Walks every address of every interface, and the last non-loopback IPv4 address found
            // is the one returned. Any exception leaves the result empty.
            for (Iterator ifaceIter = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator(); ifaceIter.hasNext(); ) {
                NetworkInterface net = (NetworkInterface) ifaceIter.next();
                for (Iterator addrIter = Collections.list(net.getInetAddresses()).iterator(); addrIter.hasNext(); ) {
                    InetAddress addr = (InetAddress) addrIter.next();
                    if ((!addr.isLoopbackAddress()) &&
                            (InetAddressUtils.isIPv4Address(hostAddress = addr.getHostAddress().toUpperCase()))) {
                        ip = hostAddress;
                    }
                }
            }
        }
        catch(Exception ignored){}
        return ip;
    }
    public static long ipToLong(String ipAddress)
    {
        long result = 0;

        if ((ipAddress != null) && (!ipAddress.isEmpty()))
        {
            String[] ipAddressInArray = ipAddress.split("\\.");
            if (ipAddressInArray.length == 4) {
                for (int i = 0; i < ipAddressInArray.length; i++)
                {
                    int power = 3 - i;
                    int ip = Integer.parseInt(ipAddressInArray[i]);
                    result += (ip * Math.pow(256, (double)power));
                }
            }
        }
        return result;
    }
}
