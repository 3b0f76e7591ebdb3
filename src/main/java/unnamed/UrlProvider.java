/*
 * Builds the URLs the app opens for content pages, cashier flows, account history and NemId login.
 * getUrl first tries the remote JSON config, looked up by section, operator, optional country and
 * the type's key. If that yields nothing, it fills a static template with the scheme, a brand host
 * and an optional language segment. It then appends a requested_language[] query parameter when
 * the language flags call for it. getUrlWithParams and buildUri layer player identity, token and
 * app metadata onto the SSL base URL, and getAssetUrl composes asset links from a configured base.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class UrlProvider {

    /**
     * Holds one template per UrlType, built in the static block, with {scheme}, {domain} and
     * {language} placeholders that getUrl fills in. It is a raw Map, so values are cast back to
     * String when read.
     */
    private static final Map urlTemplates;
    /**
     * Maps a brand code to the host suffix that replaces {domain}. A brand missing here leaves
     * only "/" in the host part.
     */
    private static final Map tldDomains;

    static {
        final UrlType[] types = UrlType.values();
        final Map templates = new HashMap<>(types.length);
        for (final UrlType type : types) {
            final String subdomain;
            switch (type) {
                case kUrl_Cashier_IntIAP:
                case kUrl_Cashier_ExtIAP:
                case kUrl_Cashier_Deposit:
                case kUrl_Cashier_Withdraw:
                case kUrl_Change_Personal_Details:
                    subdomain = "wcashier.";
                    break;
                case kUrl_NemId_Login:
                    subdomain = "nemidauth.";
                    break;
                case kUrl_Account_History:
                    subdomain = "my.";
                    break;
                default:
                    subdomain = "www.";
                    break;
            }
            templates.put(type, "{scheme}" + subdomain + "{domain}{language}" + type.path);
        }
        urlTemplates = templates;

        final Map domains = new HashMap<>(5);
        domains.put("com", "com.examplebrand.example");
        domains.put("net", "net.examplebrand.example");
        domains.put("eu", "eu.examplebrand.example");
        domains.put("uk", "uk.examplebrand.example");
        domains.put("dk", "dk.examplebrand.example");
        tldDomains = domains;
    }

    /**
     * Reads the default locale's language and maps "nb", in any case, to "no". The result is used
     * both as a path segment and as the requested_language[] query value.
     */
    public static String getLanguage2() {
        final String language = Locale.getDefault().getLanguage();
        if ("nb".equalsIgnoreCase(language))
            return "no"; // norwegian: use the ISO 639-1 code
        return language;
    }

    private static UrlProvider ourInstance = null;

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static UrlProvider getInstance() {
        if (ourInstance == null) ourInstance = new UrlProvider();
        return ourInstance;
    }

    /**
     * Always asks for SSL with no suffix. It reads model.playerInfo directly, so player info must
     * already be set.
     */
    private URL getBaseUrl(final UrlType urlType) {
        final PlayerModel model = PlayerModel.getInstance();
        return getUrl(urlType, URL_FLAG_SSL, model.playerInfo.getOperatorId(model.isLoggedIn()), null);
    }

    /**
     * Uses operator 0 when there is no player info, which makes the config lookup read "op0".
     */
    public final URL getUrl(final UrlType urlType, final int flags) {
        final PlayerModel model = PlayerModel.getInstance();
        final PlayerModel.PlayerInfo playerInfo = model.playerInfo;
        return getUrl(urlType, flags, playerInfo != null ? playerInfo.getOperatorId(model.isLoggedIn()) : 0, null);
    }

    /**
     * These are bit flags for getUrl. The language segment and query parameter apply only when
     * both HOST_LANGUAGE_SUFFIX and USE_FILTY_LANGUAGE are set and the locale is not English.
     */
    static final byte URL_FLAG_SSL = 1 << 0;
    static final byte URL_FLAG_HOST_LANGUAGE_SUFFIX = 1 << 1;
    static final byte URL_FLAG_USE_FILTY_LANGUAGE = 1 << 2;

    public final URL getUrl(final UrlType urlType, final int flags, final int operator, final String requestSuffix) {
        String urlString = null;

        final RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        // Types declared at or after kUrl_Cashier_Deposit read the "cashier" section and earlier
        // ones read "operators". Because the split uses ordinals, reordering UrlType changes which
        // section a type reads.
        if (Util.check(urlType != null) && remoteConfig.config != null) {
            final JSONObject urlsConfig = remoteConfig.config
                    .optJSONObject(urlType.ordinal() >= UrlType.kUrl_Cashier_Deposit.ordinal() ? "cashier" : "operators");
            if (urlsConfig != null) {
                // Each operator has its own entry, so operator 12 reads "op12".
                final JSONObject jj = urlsConfig.optJSONObject("op" + operator);
                if (jj != null) {
                    final JSONObject domains = jj.optJSONObject("domains");
                    if (domains != null) {
                        final CasinoModel cm = CasinoModel.getInstance();
                        final String craftyCountryCode = cm != null ? cm.country : null;

                        // Prefers the country-specific object under "domains" when CasinoModel has
                        // a country and that entry exists, and otherwise uses "domains" itself.
                        // Inside it, the type's key is tried first, then the "*" wildcard.
                        JSONObject j;
                        {
                            JSONObject j2;
                            j2 = domains;
                            if (!TextUtils.isEmpty(craftyCountryCode)) {
                                final JSONObject j1 = domains.optJSONObject(craftyCountryCode);
                                if (j1 != null)
                                    j2 = j1;
                            }
                            if (Util.check(j2 != null)) {
                                j = j2.optJSONObject(urlType.key);
                                if (j == null) j = j2.optJSONObject("*");
                            } else j = null;
                        }
                        // Once a "domains" object exists, a missing entry becomes empty so that
                        // defaults fill every part. The config path therefore always yields a URL
                        // from this point.
                        if (j == null) j = new JSONObject();
                        final boolean ssl = (flags & URL_FLAG_SSL) == URL_FLAG_SSL;
                        String pt = urlType.path;
                        // For operator 12 with jurisdictional state 0, personal details point to
                        // the real-money verification page instead of the type's path.
                        if (UrlType.kUrl_Change_Personal_Details == urlType && 12 == operator && PlayerModel.getInstance().getJurisdictionalState() == 0)
                            pt = "m/realmoneyverification";
                        if (j != null) {
                            final String r = RemoteConfig.optStringOr(j, "sub", "www");
                            final String r2 = RemoteConfig.optStringOr(j, "domain", BrandConfig.isNetBrand
                                    ? "examplebrandgames" : "examplebrand");
                            final String r3 = RemoteConfig.optStringOr(j, "tld", BrandConfig.isNjBrand
                                    ? "nj" : BrandConfig.brand.code);
                            final String proto = ssl ? "https" : "http";
                            final String r4 = j.optString("x", null);
                            urlString = String.format("%s://%s.%s.%s/%s", proto, r, r2, r3, r4 != null ? r4 : pt);
                        }
                    }
                }
            }
        }
        // A config-built URL skips the template fallback and, further down, the language query
        // parameter.
        boolean cfgUrl = !TextUtils.isEmpty(urlString);
        if (!cfgUrl && urlTemplates != null) {
            urlString = (String) urlTemplates.get(urlType);
            if (urlString != null) {
                final String lang2;
                {
                    // The template's language segment, such as "de/", is added only under the same
                    // flag and locale rules as the query parameter.
                    if ((flags & URL_FLAG_HOST_LANGUAGE_SUFFIX) != 0 && ((flags & URL_FLAG_USE_FILTY_LANGUAGE) != 0)
                            && Locale.getDefault() != Locale.ENGLISH) {
                        lang2 = getLanguage2() + '/';
                    } else lang2 = "";
                }
                // The scheme depends only on the SSL bit.
                urlString = urlString.replace("{scheme}", (flags & URL_FLAG_SSL) == 0 ? "http://" : "https://");

                StringBuilder ns = new StringBuilder();
                final String tld = (String) tldDomains.get(BrandConfig.brand.code);
                if (tld == null) ns.append(""); else ns.append(tld);
                ns.append("/");

                urlString = urlString.replace("{domain}", ns.toString());
                urlString = urlString.replace("{domain.com}", "com.examplebrand.example/");
                urlString = urlString.replace("{domain.net}", "net.examplebrand.example/");
                urlString = urlString.replace("{domain.eu}", "eu.examplebrand.example/");
                urlString = urlString.replace("{domain.uk}", "uk.examplebrand.example/");

                urlString = urlString.replace("{language}", lang2);
            }
        }
        URL url;
        try {
            // The replacement swaps every occurrence of "." plus the current brand code for the
            // .com code.
            if (!BrandConfig.isComBrand) {
                // in-app purchases always go through the .com cashier
                switch (urlType) {
                    case kUrl_Cashier_ExtIAP:
                    case kUrl_Cashier_IntIAP:
                        urlString = urlString.replace("." + BrandConfig.brand.code, "." + BrandConfig.Brand.kCOM.code);
                        break;
                }
            }
            // The suffix is appended raw, after the path and before any query added below.
            if (requestSuffix != null) urlString += requestSuffix;
            // A malformed string makes the method return null instead of throwing.
            url = new URL(urlString);
        } catch (final MalformedURLException e) {
            return null;
        }

        // Returns the URL unchanged unless the template was used, both language flags are set and
        // the locale is not English.
        if (cfgUrl || (flags & URL_FLAG_HOST_LANGUAGE_SUFFIX) == 0
                || Locale.getDefault() == Locale.ENGLISH || (flags & URL_FLAG_USE_FILTY_LANGUAGE) == 0)
            return url;

        final QueryUrl queryUrl = new QueryUrl(url);
        new QueryUrl.QueryParams();
        queryUrl.addParam("requested_language[]", getLanguage2(), false);
        // Only the About page also carries the app version and the localized app name.
        if (urlType == UrlType.kUrl_About) {
            queryUrl.addParam("appVersion", App.getInstance().getVersionName(), false);
            queryUrl.addParam("appName", MoneyFormatter.getLocalizedString(R.string.app_name), false);
        }

        url = queryUrl.build2();
        return url;
    }

    /**
     * Each constant's path is appended to the host and its key selects the remote-config entry.
     * Declaration order matters because getUrl splits config sections at kUrl_Cashier_Deposit.
     */
    public enum UrlType {

        kUrl_Null("mj2025", "null"),
        kUrl_Responsible_Gaming("mobile-content/responsible-gaming", "responsible_gaming"),
        kUrl_Privacy_Policy("mobile-content/privacy-policy", "privacy_policy"),
        kUrl_EULA("mobile-content/eula", "eula"),
        kUrl_How_To_Play("mobile-content/how-to-play", "how2play"),
        kUrl_Site_Rules("mobile-content/site-rules", "site_rules"),
        kUrl_Player_Protection("mobile-content/player-protection", "player_protection"),
        kUrl_Fees("mobile-content/commission-and-fees", "fees"),
        kUrl_Account_History("account-history-mobile", "account_history"),
        kUrl_MyPromotions("mobile-promotions", "promo"),
        kUrl_CasinoGamesCatalogue("mobile-content", "cgc"),
        kUrl_CasinoGames("casino-download", "casino"),
        kUrl_About("mobile-content/about-the-app", "about"),
        kUrl_CasinoChips("casino/casino-chips", "casino_chips"),
        kUrl_NemId_Login("NemIdAuth/Authenticate", "nemid"),

        kUrl_Cashier_Deposit("m/deposit", "deposit"),
        kUrl_Cashier_Withdraw("m/withdrawal", "withdraw"),
        /**
         * The path is fixed once, when the enum is initialised, from BrandConfig.isNjBrand.
         */
        kUrl_Change_Personal_Details(BrandConfig.isNjBrand ? "m/realmoneyverification" : "m/playerdetails", "edit"),
        kUrl_Deposit_Limits("m/depositlimits", "deposit_limits"),
        kUrl_Cashier_ExtIAP("m/StorePurchases/PlayStore", "ext_iap"),
        kUrl_Cashier_IntIAP("m/playChipStore", "int_iap");

        public final String path;
        public final String key;

        UrlType(final String path, final String key) {
            this.path = path;
            this.key = key;
        }

    }

    /**
     * NemId login gets language, player index and pin appended as path segments. Every other type
     * gets a query carrying two Base64-encoded inner query strings plus language and time zone.
     */
    public final URL getUrlWithParams(final UrlType urlType, final String token, final PlayerModel.PlayerInfo profile) {
        URL url = getBaseUrl(urlType);
        switch (urlType) {
            case kUrl_NemId_Login:
                try {
                    final PlayerModel model = PlayerModel.getInstance();
                    final String pin = model.playerInfo != null ? model.playerInfo.pin : null;
                    // The {0} and {1} in the template are given the player index and the pin, or
                    // "0" when the pin is empty. For example, language "da", index 3 and no pin
                    // give ".../NemIdAuth/Authenticate/da/3/0".
                    url = new URL(MoneyFormatter.fillPlaceholders(url.toExternalForm() + "/" + getLanguage2() + "/{0}/{1}",
                            new String[]{String.valueOf(profile.playerIndex), TextUtils.isEmpty(pin) ? "0" : pin}));
                } catch (MalformedURLException e) {
                    url = null;
                }
                break;
            default:
                // The "key" block holds player index, token and mcapi, and the "params" block
                // holds version, country and currency. Each block is built as its own query string
                // and then encoded as one outer value.
                final QueryUrl queryUrl = new QueryUrl(url);
                final QueryUrl.QueryParams queryParams = new QueryUrl.QueryParams();
                queryParams.addParam("playerix", profile.playerIndex);
                queryParams.addParam("token", token, false);
                queryParams.addParam("mcapi", "1", false);

                final QueryUrl.QueryParams addUrlParams = new QueryUrl.QueryParams();
                addUrlParams.addParam("version", App.getInstance().getVersionName(), false);
                // The country is 0 when the profile or its address is missing.
                final long co;
                {
                    long c0 = 0;
                    final PlayerModel.Profile p = profile.getProfile();
                    if (p != null) {
                        final PlayerModel.Profile.Address address = p.getAddress();
                        if (address != null)
                            c0 = address.countryId;
                    }
                    co = c0;
                }
                addUrlParams.addParam("country", co);
                addUrlParams.addParam("currencyISOCode", String.valueOf(840), false);

                // The outer parameters come out in HashMap iteration order, not in the order they
                // were added.
                queryUrl.addParam("key", queryParams.toString(), true);
                queryUrl.addParam("params", addUrlParams.toString(), true);
                queryUrl.addParam("requested_language[]", getLanguage2(), false);
                queryUrl.addParam("tz", profile.timeZone, false);

                url = queryUrl.build2();
        }
        return url;
    }


    /**
     * Joins a base URL and its parameters with "?", which assumes the base has no query of its
     * own.
     */
    public static final class QueryUrl {
        private final URL url;
        private final QueryParams params;

        public QueryUrl(final URL url) {
            this.url = url;
            this.params = new QueryParams();
        }

        public final void addParam(final String key, final String value, final boolean urlsafe) {
            params.addParam(key, value, urlsafe);
        }

        /**
         * Returns null when the joined string is not a valid URL.
         */
        public final URL build2() {
            try {
                return new URL(toString());
            } catch (final MalformedURLException mex) {
            }
            return null;
        }

        @Override
        public final String toString() {
            // Without any parameters, the string ends in a bare "?".
            return url + "?" + params.toString();
        }

        public static final class QueryParams {
            /**
             * Backs the parameter list; adding a key that already exists keeps only the last
             * value.
             */
            private final HashMap values = new HashMap<>();

            public final void addParam(final String key, final long value) {
                addParam(key, String.valueOf(value), false);
            }

            public final void addParam(final String key, final String value, final boolean urlsafe) {
                // When urlsafe is set, the value is Base64-encoded from the platform default
                // charset and "=" padding becomes "-", so "ab" becomes "YWI-". Otherwise the value
                // is stored as given, with no percent-encoding. A null value throws when urlsafe
                // is set.
                values.put(key, urlsafe ? Base64.encodeToString(value.getBytes(), Base64.DEFAULT).replaceAll("=", "-") : value);
            }

            @Override
            public final String toString() {
                final StringBuilder sb = new StringBuilder();
                String s = "";
                // Pairs are joined with "&" and have no leading separator.
                for (final Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                    sb.append(s).append((String) entry.getKey()).append("=").append((String) entry.getValue());
                    s = "&";
                }
                return sb.toString();
            }
        }
    }

    /**
     * Throws a NullPointerException when getUrlWithParams returns null.
     */
    public final String getCashierUrl(final UrlType urlType, final String token, final PlayerModel.PlayerInfo profile) {
        return getUrlWithParams(urlType, token, profile).toExternalForm();
    }

    /**
     * Unlike QueryParams, Android's Uri builder percent-encodes each parameter. The profile must
     * pass Util.ensure, otherwise the result is null.
     */
    public static URI buildUri(final UrlType type, final String token, final PlayerModel.PlayerInfo profile, final boolean ensureLoggedIn) {
        return Util.ensure(profile != null) ? URI.create(Uri.parse(getInstance().getBaseUrl(type).toExternalForm())
                .buildUpon()
                .appendQueryParameter("playerix", String.valueOf(profile.playerIndex))
                .appendQueryParameter("token", token)
                .appendQueryParameter("mcapi", "1")
                .build().toString()) : null;
    }

    /**
     * Only casino types 0 and 1 produce a URL, built as "<base>/<fn><prop>". The base comes from
     * the "massets" config value or its default, so fn "img/" and prop "logo.png" give
     * "<base>/img/logo.png". Any other type returns null.
     */
    public static String getAssetUrl(final String prop, final int casinoType, String fn) {
        Util.check(!TextUtils.isEmpty(prop));
        Util.check(!TextUtils.isEmpty(fn));
        // A null fn becomes empty, so the URL is still built after the check above.
        fn = Util.nullToEmpty(fn);
        switch (casinoType) {
            case 0:
            case 1:
                return MoneyFormatter.fillPlaceholders("{0}/{1}{2}",
                        new String[]{RemoteConfig.optStringOr(RemoteConfig.INSTANCE.config, "massets", "https://ma.net.examplebrand.example"), fn, prop});
            default:
                Util.check(false);
                return null;
        }
    }

}
