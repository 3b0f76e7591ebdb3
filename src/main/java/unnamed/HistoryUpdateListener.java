/*
 * Callbacks for adding history entries, refreshing, setting a status and reporting updated data.
 */
package unnamed;

public interface HistoryUpdateListener {
	void addEntry(String key, MessageType type, long timestamp, String body, String change, String changeText);

	void refresh();

	void setStatus(String status);

	void onDataUpdated();
}
