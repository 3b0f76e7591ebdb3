/*
 * Decodes operator settings from the event. The jackpot bounds and version are copied into final
 * fields at construction. The config, signup, geo, state, brand and client-version values are read
 * from the JSON on each call instead. CurrencySet is a separate holder that builds five
 * CurrencyInfo values from a fixed JSON literal rather than from the event.
 */
package ie.beldalix.Network.Event;

import ie.beldalix.Table.Misc.CurrencyInfo;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.CurrencyType;

public class NetEventCasinoOperator extends NetEvent {
	public final static class CurrencySet {
		public final CurrencyInfo realCurrency, playCurrency,
				ftpCurrency, ftcCurrency,
				tdollarCurrency;

		/**
		 * An exception in the try leaves the currency being built, and every later one, null;
		 * currencies built earlier keep their values. The final fields are assigned after the try,
		 * so a caught exception never stops construction.
		 */
		public CurrencySet() {
			CurrencyInfo real = null, play = null, ftp = null, ftc = null, tdollar = null;
			try {
				JSONObject curr = new JSONObject("{\"real\":{\"exp\":2,\"type\":\"real\",\"symbol\":\"$\"},\"tdollar\":{\"exp\":2,\"type\":\"play\",\"symbol\":\"T$\"},\"ftp\":{\"exp\":2,\"type\":\"play\",\"symbol\":\"FTP\"},\"play\":{\"exp\":0,\"type\":\"play\",\"symbol\":\"\"},\"ftc\":{\"exp\":5,\"type\":\"play\",\"symbol\":\"FTC\"}}");
				play = new CurrencyInfo((JSONObject) NetEvent.getValue(curr, "play", null), CurrencyType.kCurrencyType_Play);
				real = new CurrencyInfo((JSONObject) NetEvent.getValue(curr, "real", null), CurrencyType.kCurrencyType_Real);
				ftp = new CurrencyInfo((JSONObject) NetEvent.getValue(curr, "ftp", null), CurrencyType.kCurrencyType_Ftps);
				ftc = new CurrencyInfo((JSONObject) NetEvent.getValue(curr, "ftc", null), CurrencyType.kCurrencyType_FTCoins);
				tdollar = new CurrencyInfo((JSONObject) NetEvent.getValue(curr, "tdollar", null), CurrencyType.kCurrencyType_TDollars);
			} catch (Exception ignored) {
			}
			realCurrency = real;
			playCurrency = play;
			ftpCurrency = ftp;
			ftcCurrency = ftc;
			tdollarCurrency = tdollar;
		}
	}

	/**
	 * This runs after super(p) returns, because Java runs field initializers after the superclass
	 * constructor, so json is already set here.
	 */
	public final String geoName = getString("geo.name", "");
	public final long minJackpot;
	public final long maxJackpot;
	public final long version;

	public final String getConfig() {
		return getString("config", "");
	}

	public final boolean canSignup() {
		return getBoolean("can_signup", false);
	}

	/**
	 * Returns defaultConst unless "geo" holds a JSONObject; in that case its "iso3" is read, with
	 * the same default.
	 */
	public final String getGeoIso3(String defaultConst) {
		String result = defaultConst;
		Object geo = NetEvent.getValue(json, "geo", null);
		if (geo != null && geo instanceof JSONObject) {
			result = NetEvent.getString((JSONObject) geo, "iso3", defaultConst);
		}
		return result;
	}

	public final boolean isRestricted() {
		return getBoolean("d.restricted", false);
	}

	public final int getIx() {
		return getInt("d.ix", 0);
	}

	public final String getStateAbbr() {
		String abbr = "";
		Object state = NetEvent.getValue(json, "state", null);
		if (state != null && state instanceof JSONObject) {
			abbr = NetEvent.getString((JSONObject) state, "abbr", "");
		}
		return abbr;
	}
	public final String getBrand() {
		String brand = null;
		// Maps brand_suggest codes to a brand string. A code of 0 leaves brand null, which is then
		// passed to nullToEmpty. Unlisted codes give "com", and 64 picks "nj" or "com" by
		// AppConfig.isNjBrand. For example, 512 gives "dk" and 7 gives "com".
		switch (getInt("brand_suggest", 0)) {
			case 0:    break;
			case 1:    brand = "net"; break;
			case 2:    brand = "com"; break;
			case 32:   brand = "uk"; break;
			case 64:   brand = AppConfig.isNjBrand
			                   ? "nj"
			                   : "com";
			           break;
			case 128:  brand = "eu"; break;
			case 256:  brand = "gr"; break;
			case 512:  brand = "dk"; break;
			case 1024: brand = "ro"; break;
			default:   brand = "com"; break;
		}
		return AppUiUtils.nullToEmpty(brand);
	}
	public final int getClientVersion() {
		return getInt("cv", 21);
	}
	public final int getClientVersionExtra() {
		return getInt("cve", 0);
	}

	public NetEventCasinoOperator(NetEvent p) {
		super(p);
		// These are read from the source event's json, passing defaults of 10, 10000 and 0.
		minJackpot = NetEvent.getLong(p.json, "minjpfrp", 10);
		maxJackpot = NetEvent.getLong(p.json, "maxjpfrp", 10000);
		version = NetEvent.getLong(p.json, "v", 0);
		boolean legacyMode = AppConfig.isLegacyMode;
	}
}
