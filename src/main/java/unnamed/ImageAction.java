/*
 * One image load, run as a task on the dispatcher's pool. run fetches on a worker thread and
 * stores the result, then sends message 1 so the dispatcher's main-thread handler calls deliver,
 * provided the action is still current for its target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * One submitted image load: run on the dispatcher's threads, then delivered to its target on the
 * main thread.
 */
public final class ImageAction implements Runnable {
    final Dispatcher dispatcher;
    final ImageTarget target;
    final ImageRequestData data;
    final Drawable errorDrawable;
    final String key;
    /**
     * Sets the action's place in the dispatcher's queue; higher runs first.
     */
    final int priority;
    /**
     * Written on the worker thread in run and read in deliver on the main thread, after the
     * message hand-off.
     */
    Bitmap result;

    public ImageAction(Dispatcher dispatcher, ImageTarget target, ImageRequestData data, int memoryPolicy, int networkPolicy,
            Drawable errorDrawable, String key, Object tag, int priority) {
        this.dispatcher = dispatcher;
        this.target = target;
        this.data = data;
        this.errorDrawable = errorDrawable;
        this.key = key;
        this.priority = priority;
    }

    @Override
    public void run() {
        result = dispatcher.fetch(this);
        // A message is sent even when result is null, so a failure still reaches the target.
        dispatcher.handler.sendMessage(dispatcher.handler.obtainMessage(1, this));
    }

    void deliver() {
        if (result != null) {
            target.onBitmapLoaded(result);
        } else {
            // The error drawable may be null when no error image was set.
            target.onBitmapFailed(errorDrawable);
        }
    }
}
