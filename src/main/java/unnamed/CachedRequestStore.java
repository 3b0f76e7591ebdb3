/*
 * Eager singleton that loads cached requests from the AFRequestCache folder in the app's files
 * directory. It parses each file into a CachedRequest tagged with that file's name.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public final class CachedRequestStore {
	private static CachedRequestStore instance = new CachedRequestStore();

	public static CachedRequestStore getInstance() {
		return CachedRequestStore.instance;
	}

	private CachedRequestStore() {
		// singleton
	}

	public static File getCacheDirectory(final Context mContext) {
		return new File(mContext.getFilesDir(), "AFRequestCache");
	}

	public final List loadRequests(final Context mContext) {
		final List ret = new ArrayList();
		try {
			final File directory = CachedRequestStore.getCacheDirectory(mContext);
			// A missing folder is created and the result stays empty; otherwise every file in it
			// is read.
			if (!directory.exists()) {
				directory.mkdir();
			} else {
				for (final File file : directory.listFiles()) {
					new StringBuilder("Found cached request").append(file.getName());
					// A file that fails to read adds null, so callers may get null entries.
					ret.add(CachedRequestStore.readRequest(file));
				}
			}
		} catch (final Exception ex) {
		}
		// Any exception ends the scan silently, and the requests gathered so far are returned.
		return ret;
	}

	private static CachedRequest readRequest(final File file) {
		CachedRequest ret = null;
		try {
			final FileReader fr = new FileReader(file);
			final char[] buf = new char[(int) file.length()];
			fr.read(buf);
			ret = new CachedRequest(buf);
			ret.fileName = file.getName();
			fr.close();
		} catch (final Exception ex) {
			ret = null;
		}
		return ret;
	}
}
