/*
 * Declares how an image's bytes are fetched for a URI under a network policy. A result carries the
 * stream, whether it came from a cache, and its content length. A failure with a response code is
 * a DownloadException, which is an IOException, so code that catches IOException handles it like
 * any other I/O failure.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an image's bytes for a URI under a network policy (CacheFlag bits).
 */
public interface Downloader {
    DownloadResult download(Uri uri, int networkPolicy) throws IOException;

    final class DownloadResult {
        public final InputStream stream;
        public final boolean cached;
        /**
         * Reported by the downloader as it stands; nothing here checks it against the stream.
         */
        public final long contentLength;

        public DownloadResult(InputStream stream, boolean cached, long contentLength) {
            this.stream = stream;
            this.cached = cached;
            this.contentLength = contentLength;
        }
    }

    final class DownloadException extends IOException {
        /**
         * The response code the failure was created with.
         */
        public final int responseCode;

        public DownloadException(String message, int networkPolicy, int responseCode) {
            super(message);
            this.responseCode = responseCode;
        }
    }
}
