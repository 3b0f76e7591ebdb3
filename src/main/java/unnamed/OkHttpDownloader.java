package unnamed;

import android.content.Context;
import android.net.Uri;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Downloader backed by OkHttp with an on-disk response cache sized from the cache directory.
 */
public final class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;

    public OkHttpDownloader(Context context) {
        this(Utils.createDefaultCacheDir(context));
    }

    private OkHttpDownloader(File cacheDir) {
        this(cacheDir, Utils.calculateDiskCacheSize(cacheDir));
    }

    private OkHttpDownloader(File cacheDir, long maxByteCount) {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Timeouts are 15 s to connect and 20 s each to read and write.
        okHttpClient.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
        okHttpClient.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        okHttpClient.setWriteTimeout(20000, TimeUnit.MILLISECONDS);
        this.client = okHttpClient;
        // If the cache cannot be created, the IOException is dropped and the client runs with no
        // cache.
        try {
            this.client.setCache(new Cache(cacheDir, maxByteCount));
        } catch (IOException e) {
        }
    }

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public final DownloadResult download(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // Policy 0 adds no cache control, so normal HTTP caching applies.
        if (networkPolicy != 0) {
            // OFFLINE wins: FORCE_CACHE is used and NO_CACHE and NO_STORE are not consulted.
            if (CacheFlag.requiresOffline(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                if (!CacheFlag.allowsCacheRead(networkPolicy)) {
                    cacheBuilder.noCache();
                }
                if (!CacheFlag.allowsCacheWrite(networkPolicy)) {
                    cacheBuilder.noStore();
                }
                cacheControl = cacheBuilder.build();
            }
        }
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        Response response = this.client.newCall(builder.build()).execute();
        int code = response.code();
        // Any final status of 300 or more closes the body and throws with a message such as "404
        // Not Found".
        if (code >= 300) {
            response.body().close();
            throw new DownloadException(new StringBuilder().append(code).append(" ").append(response.message()).toString(), networkPolicy, code);
        }
        // True whenever a cache response exists, including cached entries revalidated over the
        // network.
        boolean fromCache = response.cacheResponse() != null;
        ResponseBody body = response.body();
        // OkHttp reports -1 when the length is unknown. This passes both of
        // NetworkRequestHandler's length checks.
        return new DownloadResult(body.byteStream(), fromCache, body.contentLength());
    }
}
