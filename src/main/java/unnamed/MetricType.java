package unnamed;

/**
 * Each constant carries the short code given to its constructor. All codes listed here are
 * distinct.
 */
public enum MetricType {
	APP_OPENED("AO"),
	SN_CLICKED("NSCK"),
	SN_ACK("NSAK"),
	SN_DISP("NSDI"),

	OS_NOTIF_ENABLED("ONE"),
	OS_NOTIF_DISABLED("OND"),

	RN_INBOX_CLICKED("NRIC"),
	RN_DELETED("NRDE"),

	NOTIF_DISP("NRDI"),
	NOTIF_RICH_ACTION("NRA"),
	NOTIF_RICH_SHARED("NRS"),
	NOTIF_RICH_MAP("NRM"),

	AINE("AINE"),
	AIND("AIND");

	String code;

	private MetricType(String code) {
		this.code = code;
	}
}
