/*
 * Provides a per-installation id, written once to the AF_INSTALLATION file and then cached in
 * memory. Because the method is synchronized, concurrent first calls all get the same stored
 * value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Random;
import java.util.UUID;

public final class InstallationIdHolder {
	private static String cachedId = null;

	public static synchronized String getInstallationId(final Context c) {
		if (InstallationIdHolder.cachedId == null) {
			final File file = new File(c.getFilesDir(), "AF_INSTALLATION");
			try {
				if (!file.exists()) {
					final FileOutputStream f = new FileOutputStream(file);
					String id = null;
					final PackageInfo pInfo = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
					// On API 9 and later the id is the first-install time, a dash, and the
					// absolute value of a random long; older versions use a random UUID.
					if (Build.VERSION.SDK_INT >= 9) {
						id = pInfo.firstInstallTime + "-" + Math.abs(new Random().nextLong());
					} else {
						id = UUID.randomUUID().toString();
					}
					f.write(id.getBytes());
					f.close();
				}
				// The id is always read back from the file, so the cached value matches what is
				// stored.
				final RandomAccessFile f = new RandomAccessFile(file, "r");
				final byte[] bytes = new byte[(int) f.length()];
				f.readFully(bytes);
				f.close();
				InstallationIdHolder.cachedId = new String(bytes);
			} catch (final Exception e) {
				// A file or package lookup failure is rethrown unchecked. The cache stays null, so
				// a later call tries again.
				throw new RuntimeException(e);
			}
		}
		return InstallationIdHolder.cachedId;
	}
}
