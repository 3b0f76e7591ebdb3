/*
 * Holds one cached request's url, data and version, either given directly or parsed from a saved
 * file's text.
 */
package unnamed;

import java.util.Scanner;

public final class CachedRequest {
	public String url;
	public String data;
	public String version;
	public String fileName;

	public CachedRequest(final String url, final String data, final String version) {
		this.url = url;
		this.data = data;
		this.version = version;
	}

	/**
	 * Lines are matched by prefix and the rest is trimmed, e.g. "version= 2 " gives "2". Other
	 * lines are skipped, and absent keys stay null.
	 */
	public CachedRequest(final char[] file) {
		final Scanner s = new Scanner(new String(file));
		while (s.hasNextLine()) {
			final String line = s.nextLine();
			if (line.startsWith("url=")) {
				this.url = line.substring(4).trim();
			} else if (line.startsWith("version=")) {
				this.version = line.substring(8).trim();
			} else if (line.startsWith("data=")) {
				this.data = line.substring(5).trim();
			}
		}
		s.close();
	}
}
