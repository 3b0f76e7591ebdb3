/*
 * Base of the image loaders. A subclass says which requests it takes and loads each one into a
 * LoadResult holding either a bitmap or a stream, with its source and EXIF orientation. By default
 * no retries are allowed and no network counts as usable; the static helpers build decode options
 * and pick a sample size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the images of the URIs it can handle, as a bitmap or a stream to decode.
 */
public abstract class RequestHandler {

    public abstract boolean canHandleRequest(ImageRequest request);

    public abstract LoadResult load(ImageRequest request) throws IOException;

    int getRetryCount() {
        return 0;
    }

    boolean isNetworkUsable(NetworkInfo networkInfo) {
        return false;
    }

    boolean isRetryAllowed() {
        return false;
    }

    static BitmapFactory.Options createBitmapOptions(ImageRequest request) {
        return new BitmapFactory.Options();
    }

    /** Samples the decoded image down while it stays at least the requested size. */
    static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, ImageRequest request) {
        int sampleSize = 1;
        // Only an image larger than the request on some side is sampled; a requested side of zero
        // is ignored by using the other ratio.
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = width / reqWidth;
            } else if (reqWidth == 0) {
                sampleSize = height / reqHeight;
            } else {
                sampleSize = Math.min(height / reqHeight, width / reqWidth);
            }
        }
        // Integer division can give 0. A 50 wide, 150 high image against 100 by 100 gives min(1,
        // 0) = 0, which is raised to 1; 450 by 300 gives min(3, 4) = 3.
        options.inSampleSize = Math.max(sampleSize, 1);
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    public static final class LoadResult {
        final Bitmap bitmap;
        final InputStream stream;
        final ImageManager.LoadedFrom loadedFrom;
        final int exifOrientation;

        public LoadResult(Bitmap bitmap, InputStream stream, ImageManager.LoadedFrom loadedFrom, int exifOrientation) {
            this.bitmap = bitmap;
            this.stream = stream;
            this.loadedFrom = loadedFrom;
            this.exifOrientation = exifOrientation;
        }

        public LoadResult(Bitmap bitmap, ImageManager.LoadedFrom loadedFrom) {
            this(bitmap, null, loadedFrom, 0);
        }

        public LoadResult(InputStream stream, ImageManager.LoadedFrom loadedFrom) {
            this(null, stream, loadedFrom, 0);
        }
    }
}
