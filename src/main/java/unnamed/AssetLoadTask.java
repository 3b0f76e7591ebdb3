/*
 * Builds a PromoAssets on a single-thread executor, away from the main thread, and returns it as
 * the Future's result. It then shuts down its own executor, so the thread ends after this one
 * task.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

final class AssetLoadTask implements Callable {
    private ExecutorService executor;

    AssetLoadTask(GoldRushScreen owner, ExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final Object call() throws Exception {
        return loadAssets();
    }

    private GoldRushScreen.PromoAssets loadAssets() throws Exception {
        GoldRushScreen.PromoAssets promoAssets = null;
        try {
            System.gc();
            promoAssets = new GoldRushScreen.PromoAssets((byte)0);
        } finally {
            // Shutdown runs in finally, so the executor stops even when building the assets
            // throws.
            executor.shutdown();
        }

        return promoAssets;
    }
}
