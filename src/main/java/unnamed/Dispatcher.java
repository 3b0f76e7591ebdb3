/*
 * Runs each image load on a pool of three threads whose queue hands out the highest-priority
 * action first, then delivers the result on the main thread. submit records the action as the one
 * currently owed to its target and queues it. A worker calls fetch, which asks the request
 * handlers in order, retries I/O failures, decodes and rotates the bitmap and stores it in the
 * memory cache; the action then posts message 1 to the main-thread handler. The handler delivers
 * only if the action is still the one recorded for its target, so cancel or a newer submit for
 * that target drops the result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the image loads: the memory cache (ObjectCache's), three loader threads taking the higher
 * priority first, the request handlers (network through OkHttp with its disk cache, media store),
 * and the main-thread handler that delivers the results (1) and counts downloaded bytes (4).
 */
public final class Dispatcher {
    final Context context;
    final Handler handler;
    /**
     * Core and maximum size are both 3, so three threads run and further actions wait in the
     * queue. The comparator orders by descending priority: with priorities 5 and 1 queued,
     * compare(5, 1) = 1 - 5 = -4, so 5 runs first. It casts every queued Runnable to ImageAction;
     * this works because submit calls execute, which queues the action itself, whereas
     * ExecutorService.submit would queue a wrapping FutureTask.
     */
    private final ThreadPoolExecutor service = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>(11, (a, b) -> ((ImageAction) b).priority - ((ImageAction) a).priority));
    private final RequestHandler[] requestHandlers;
    /**
     * The action currently owed to each target, used by submit, cancel and the handler. into(),
     * which calls both submit and cancel, requires the main thread, and the handler runs there;
     * WeakHashMap has no locking of its own.
     */
    private final Map<ImageTarget, ImageAction> targets = new WeakHashMap<ImageTarget, ImageAction>();
    /**
     * Running total of the byte counts carried by message 4, added to on the main thread.
     */
    long downloadedBytes;

    Dispatcher(Context context) {
        // The dispatcher lives as long as the ImageManager singleton, so it holds the application
        // context and keeps no activity alive.
        this.context = context.getApplicationContext();
        this.requestHandlers = new RequestHandler[] {
                new MediaStoreRequestHandler(this.context), new NetworkRequestHandler(new OkHttpDownloader(this.context), this) };
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 4) {
                    downloadedBytes += (Long) msg.obj;
                } else if (msg.what == 1) {
                    ImageAction action = (ImageAction) msg.obj;
                    // Identity check. If cancel removed the target, or a later submit for the same
                    // target replaced this action, the stale result is never shown.
                    if (targets.get(action.target) == action) {
                        targets.remove(action.target);
                        action.deliver();
                    }
                }
            }
        };
    }

    public Bitmap getMemory(String key) {
        // Uses the same key that fetch stores under, so a later into() for the same URI and size
        // is answered from here.
        return ObjectCache.INST.getCast(Bitmap.class, key, null);
    }

    /** Drops the target's load, if any: its result is no longer delivered. */
    public void cancel(ImageTarget target) {
        // A target with no recorded action, for example one whose load already delivered, is a
        // no-op.
        if (target != null) {
            targets.remove(target);
        }
    }

    public void submit(ImageAction action) {
        // The entry is recorded before queueing, so it exists before any worker can finish. A
        // second submit for the same target replaces the first action, and that action's result is
        // then dropped.
        targets.put(action.target, action);
        service.execute(action);
    }

    /**
     * Loads the action's image with the first handler that takes it, retrying as that handler
     * allows; the bitmap goes to the memory cache. Null when the load fails.
     */
    Bitmap fetch(ImageAction action) {
        ImageRequest request = action.data.request;
        for (RequestHandler requestHandler : requestHandlers) {
            if (!requestHandler.canHandleRequest(request)) {
                continue;
            }
            // retries counts down from the handler's retry count. A count of 2 allows up to three
            // loads (retries 2, 1, 0). Any load that doesn't throw returns at once, even with a
            // null bitmap, so later handlers are never tried.
            for (int retries = requestHandler.getRetryCount(); ; retries--) {
                try {
                    Bitmap bitmap = decode(requestHandler.load(request), request);
                    if (bitmap != null) {
                        // Cached on the worker thread, under the action's key.
                        ObjectCache.INST.put(action.key, bitmap);
                    }
                    return bitmap;
                } catch (IOException e) {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The load gives up when the attempts are spent, when the handler forbids
                    // retries or when it finds the active network unusable. Otherwise the loop
                    // tries again at once, with no delay.
                    if (retries <= 0 || !requestHandler.isRetryAllowed()
                            || !requestHandler.isNetworkUsable(connectivity.getActiveNetworkInfo())) {
                        return null;
                    }
                }
            }
        }
        // No handler accepted the request.
        return null;
    }

    private static Bitmap decode(RequestHandler.LoadResult result, ImageRequest request) {
        if (result == null) {
            return null;
        }
        Bitmap bitmap = result.bitmap;
        if (bitmap == null) {
            try {
                // The stream is closed in finally even if decoding throws. Bytes that don't decode
                // give null.
                bitmap = BitmapFactory.decodeStream(result.stream, null, RequestHandler.createBitmapOptions(request));
            } finally {
                Utils.closeQuietly(result.stream);
            }
        }
        // A nonzero orientation is applied as a rotation of that many degrees. At 90, a 400x300
        // bitmap becomes 300x400. The filter flag smooths the resampling.
        if (bitmap != null && result.exifOrientation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(result.exifOrientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }
}
