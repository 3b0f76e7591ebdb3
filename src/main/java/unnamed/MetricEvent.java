package unnamed;

import java.util.Date;

/**
 * Plain holder for one metric's key, time and value, with no checks on any field.
 */
public final class MetricEvent {
	public String key;
	public Date timestamp;
	public String value;
}
