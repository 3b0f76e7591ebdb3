/*
 * Fixes the build to one brand and derives everything else from it when the class initializes:
 * boolean shortcuts comparing brand with enum constants, feature switches built from those
 * shortcuts, per-brand update URL templates, a numeric server type, and the host and IP used by
 * the first two production servers. The Server enum lists connection endpoints as host, secure
 * flag and port; Brand pairs each brand with a short code and a single-bit flag that fromFlag
 * looks up. Changing the brand field alone moves all derived values together.
 */
package unnamed;

import android.os.Build;

/**
 * Build-time application configuration: brand, feature switches, update URLs and server hosts.
 */
public class AppConfig {

    /**
     * Holds the configuration of the different server connections.
     */
    public enum Server {

        // Production servers
        kProduction_ConnectServer(serverHost, false, 443),
        /**
         * Like the entry above, this one takes its host from a brand-dependent field (serverIp
         * here, serverHost above), so both switch between the NJ and default values with the
         * brand; unlike the proxy entries, both are marked non-secure.
         */
        kProduction_ConnectServer_Alternative_IP(serverIp, false, 443),
        kProduction_COM("proxy00.example", true, 443),
        kProduction_EU("proxy01.example", true, 443),
        kProduction_NET("proxy02.example", true, 443),

        /**
         * The remaining endpoints are literal hosts, each with its own secure flag; only
         * kServer_MaksRack uses a port other than 443.
         */
        kServer_MaksRack("10.230.59.94", false, 449),
        kServer_GPMS1("10.60.108.13", true, 443),
        kServer_GPMS2("10.60.124.13", true, 443),
        kServer_QA3EXT("203.0.113.153", true, 443),
        kServer_QA3_COM("10.60.100.25", true, 443),
        kServer_QA3_EU("10.60.100.26", true, 443),
        kServer_QA3_NET("10.60.100.27", true, 443),
        kServer_QA2_COM("10.72.4.100", true, 443),
        kServer_QA2_NJ("10.60.35.150", true, 443),
        kServer_QA3_NJ("10.60.8.50", true, 443),
        kServer_DDEV("10.230.30.29", true, 443),
        kServer_QA2_NJ_DirectExtIP("203.0.113.186", true, 443);

        /**
         * Connection parameters are fixed per constant and set only by the constructor.
         */
        public final String host;
        public final boolean secure;
        public final int port;

        Server(String host, boolean secure, int port) {
            this.host = host;
            this.secure = secure;
            this.port = port;
        }
    }

    /**
     * Specifies the type of application branding being used.
     */
    public enum Brand {

        /**
         * Each flag is a distinct power of two, so every brand occupies exactly one bit.
         */
        kCOM("com", 2),
        kEU("eu", 128),
        kUK("uk", 32),
        kDK("dk", 512),
        kGR("gr", 256),
        kRO("ro", 1024),
        kNET("net", 1),
        kNJ("nj", 64);

        public final String code;
        public final int flag;

        Brand(String c, int f)  {
            code = c;
            flag = f;
        }

        /**
         * Matches by exact equality, not by bit test, so a value combining several bits matches
         * nothing. Example: fromFlag(128) returns kEU, while fromFlag(3) (NET plus COM bits) finds
         * no match and returns the configured brand, kNET in this build.
         */
        public static Brand fromFlag(int flags) {
            for (final Brand b : Brand.values()) {
                if (b.flag == flags)
                    return b;
            }
            new StringBuilder("invalid brand value: ").append(flags);
            return AppConfig.brand;
        }
    }

    /**
     * The single brand this build targets; every brand-dependent constant below is computed from
     * it.
     */
    public static final Brand brand = Brand.kNET;
    public static final boolean isDebug = false;

    public static final boolean isCom = Brand.kCOM == brand;
    public static final boolean isNet = Brand.kNET == brand;
    public static final boolean isNotNet = Brand.kNET != brand;
    public static final boolean isUpdateCheckEnabled = true;
    public static final boolean isAnalyticsEnabled = true;
    public static final boolean isLoggingEnabled = true;
    public static final boolean isNetOnly = (Brand.kNET == brand);
    /**
     * All eight update fields are templates with four numbered placeholders: a COM build gets a
     * field-specific URL, an NJ build shares one NJ URL, and any other brand, including the
     * configured NET, gets an empty string.
     */
    public static final String fulltiltUpdateUrl = (Brand.kCOM == brand) ? "https://update1.example/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                   (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlCom = (Brand.kCOM == brand) ? "https://update2.example/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                     (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlIpFallback = (Brand.kCOM == brand) ? "https://203.0.113.21/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                     (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlEu = (Brand.kCOM == brand) ?  "https://update3.example/updates/app_{0}_{1}_{2}_{3}.apk" : 
                                                    (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlPokerCom = (Brand.kCOM == brand) ? "https://update4.example/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                     (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlEuAlt = (Brand.kCOM == brand) ?  "https://update3.example/updates/app_{0}_{1}_{2}_{3}.apk" : 
                                                    (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlPokerAlt = (Brand.kCOM == brand) ? "https://update5.example/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                     (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";
    public static final String updateUrlPokerComAlt = (Brand.kCOM == brand) ? "https://update4.example/updates/app_{0}_{1}_{2}_{3}.apk" :
                                                     (Brand.kNJ == brand) ? "https://update-nj.example/updates/app_{0}_{1}_{2}_{3}.apk" : "";

    /**
     * NET maps to 0, NJ to 2 and every other brand to 1, so this build gets 0.
     */
    public static final byte serverType = (Brand.kNET == brand) ? (byte) 0 :
                                          (Brand.kNJ == brand) ? (byte) 2 : (byte) 1;

    /**
     * Read by the first two Server constants; NJ builds use their own host and IP, and all other
     * brands share the default pair.
     */
    private static final String serverHost = (Brand.kNJ == brand) ? "connect-nj.example" : "connect.example";
    private static final String serverIp = (Brand.kNJ == brand) ? "203.0.113.226" : "203.0.113.5";

    public final static boolean isComBrand = brand == Brand.kCOM;
    public final static boolean isNetBrand = brand == Brand.kNET;
    public final static boolean isNjBrand = Brand.kNJ == brand;
    public static final boolean isNetBrandAlias = isNetBrand;
    public static final boolean isNotNetFlag = (brand != AppConfig.Brand.kNET);

    public static final boolean isComBrandAlias = isComBrand;

    public static final boolean isLegacyMode = false;

    /** Play-money builds (NET) have guests, in-app chips and the NET lobbies; the others real money. */
    public static final boolean realMoneyEnabled = isNotNet;
    /**
     * These switches split NET from the rest: with brand kNET, guests, billing and NET lobbies are
     * on, while real money and the remote cashier config are off.
     */
    public static final boolean guestEnabled = isNetBrand;
    public static final boolean billingEnabled = isNetBrand;
    public static final boolean useNetLobbies = isNetBrand;
    public static final boolean useRemoteCashierConfig = isNotNet;
    public static final boolean restrictFocus = isLegacyMode;

    /** Platform id the client sends as "p". */
    public static int getPlatformId() {
        return 3;
    }

    public static int maxUnsignedByte() {
        return 255;
    }

    /**
     * Checks against Build.VERSION.SDK_INT: exactly level 10 here, then level 21 or higher and
     * level 11 or higher below.
     */
    public static boolean isSdkVersion10() {
        return 10 == Build.VERSION.SDK_INT;
    }

    public static boolean isLollipopOrLater() {
        return 21 <= Build.VERSION.SDK_INT;
    }

    public static boolean isHoneycombMr1OrLater() {
        return 11 <= Build.VERSION.SDK_INT;
    }

}
