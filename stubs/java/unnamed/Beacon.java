// Stand-in for the beacon library's IBeacon (Beacon here): one beacon's identity, signal and the distance worked out from it.
package unnamed;

import java.io.Serializable;

public class Beacon implements Serializable {
    protected String proximityUuid;
    protected Integer major;
    protected Integer minor;
    protected int rssi;
    protected int txPower = -59;
    /** Running average of the signal, 0 until worked out. */
    protected double averageRssi;
    /** Distance in metres, null until worked out. */
    protected Double distance;
    protected Integer proximity;

    public Beacon(String proximityUuid, Integer major, Integer minor) {
        this.proximityUuid = proximityUuid;
        this.major = major;
        this.minor = minor;
    }

    public Beacon(Beacon b) {
        this(b.proximityUuid, b.major, b.minor);
        rssi = b.rssi;
        txPower = b.txPower;
        averageRssi = b.averageRssi;
        distance = b.distance;
    }

    /** The beacon an iBeacon advertisement describes, or null when the record is not one. */
    public static Beacon fromScanData(byte[] data, int rssi) {
        for (int start = 2; start <= 5 && start + 24 < data.length; start++) {
            if ((data[start + 2] & 0xff) != 0x02 || (data[start + 3] & 0xff) != 0x15)
                continue;
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++)
                hex.append(String.format("%02x", data[start + 4 + i] & 0xff));
            hex.insert(20, '-').insert(16, '-').insert(12, '-').insert(8, '-');
            Beacon b = new Beacon(hex.toString(), (data[start + 20] & 0xff) << 8 | data[start + 21] & 0xff,
                    (data[start + 22] & 0xff) << 8 | data[start + 23] & 0xff);
            b.txPower = data[start + 24];
            b.rssi = rssi;
            return b;
        }
        return null;
    }

    public String getProximityUuid() {
        return proximityUuid;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }

    /** Metres from the beacon, from its calibrated power and the averaged signal; -1 when unknown. */
    public double getDistance() {
        if (distance == null) {
            double signal = averageRssi != 0 ? averageRssi : rssi;
            if (signal == 0)
                return -1;
            double ratio = signal / txPower;
            distance = ratio < 1 ? Math.pow(ratio, 10) : 0.89976 * Math.pow(ratio, 7.7095) + 0.111;
        }
        return distance;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Beacon))
            return false;
        Beacon b = (Beacon) o;
        return String.valueOf(proximityUuid).equalsIgnoreCase(String.valueOf(b.proximityUuid))
                && java.util.Objects.equals(major, b.major) && java.util.Objects.equals(minor, b.minor);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(major, minor);
    }
}
