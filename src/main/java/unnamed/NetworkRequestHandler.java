package unnamed;

import android.graphics.Bitmap;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads http and https URIs through the Downloader and reports where the bytes came from.
 */
final class NetworkRequestHandler extends RequestHandler {
    private final Downloader downloader;
    private final Dispatcher dispatcher;

    public NetworkRequestHandler(Downloader downloader, Dispatcher dispatcher) {
        this.downloader = downloader;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean canHandleRequest(ImageRequest request) {
        String scheme = request.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override
    public final LoadResult load(ImageRequest request) throws IOException {
        LoadResult loadResult = null;
        Downloader.DownloadResult download = this.downloader.download(request.uri, request.networkPolicy);
        ImageLoader.LoadedFrom loadedFrom = download.cached ? ((ImageLoader.LoadedFrom) null).DISK
                : ((ImageLoader.LoadedFrom) null).NETWORK;
        if (0 != 0) {
            loadResult = new LoadResult((Bitmap) null, loadedFrom);
        } else {
            InputStream inputStream = download.stream;
            // A missing stream yields null rather than a LoadResult.
            if (inputStream == null) {
                return null;
            }
            // A cached response with zero length is an error. The stream is closed before throwing
            // so it does not stay open.
            if (loadedFrom == ((ImageLoader.LoadedFrom) null).DISK
                    && download.contentLength == 0) {
                Utils.closeQuietly(inputStream);
                throw new ResponseException(
                        "Received response with 0 content-length header.");
            }
            // Only fresh network responses with a known positive length are reported to the
            // dispatcher, as message 4 with the byte count.
            if (loadedFrom == ((ImageLoader.LoadedFrom) null).NETWORK
                    && download.contentLength > 0) {
                Dispatcher dispatcher = this.dispatcher;
                dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(4,
                        Long.valueOf(download.contentLength)));
            }
            loadResult = new LoadResult(inputStream, loadedFrom);
        }
        return loadResult;
    }

    @Override
    final int getRetryCount() {
        // A failed load may be retried twice.
        return 2;
    }

    @Override
    final boolean isNetworkUsable(NetworkInfo networkInfo) {
        // A null NetworkInfo counts as usable.
        return networkInfo == null || networkInfo.isConnected();
    }

    @Override
    final boolean isRetryAllowed() {
        return true;
    }

    static final class ResponseException extends IOException {
        public ResponseException(String str) {
            super(str);
        }
    }
}
