/*
 * Starts an update download when the device has a network connection. Otherwise it closes any
 * confirmation dialog and shows a no-network message whose runnable finishes the current activity.
 * getInstance lazily creates one shared instance with the application context. The constructor is
 * public too, so other instances can exist.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import ie.beldalix.App;
import ie.beldalix.R;

/**
 * Starts the download of an update when a network connection is available
 */
public final

class UpdateChecker {

    private Context context;
    private UpdateDownloadTask downloader;
    private static UpdateChecker instance;

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker(App.getInstance().getApplicationContext());
        }
        return instance;
    }

    public
    UpdateChecker(Context context) {

        super();

        this.context = context;

    }

    public final
    void checkForUpdate(final String apkURL, final UpdateDownloadTask.DownloadCallback callback) {

        dev.think(callback != null);

        if (InputValidator.isNetworkAvailable(this.context)) {

            String testUrl = apkURL;

            // Each call makes a new task, and the downloader field keeps only the latest one.
            this.downloader = new UpdateDownloadTask(this.context, true, callback);

            // From API 11 on, THREAD_POOL_EXECUTOR runs the task in parallel instead of on
            // AsyncTask's default serial executor; older versions have only execute.
            if (Build.VERSION.SDK_INT >= 11) {

                this.downloader.executeOnExecutor(

                        AsyncTask.THREAD_POOL_EXECUTOR,

                        testUrl

                );

            } else {

                this.downloader.execute(testUrl);

            }

        } else {

            ConfirmationDialog.dismissInstance(true);

            DialogUtils.createHtmlDialog(this.context, MoneyFormatter.
                    getLocalizedString(R.string.txt_no_network_connection

                    ), new FinishRunnable(this)).show();

        }
    }

}
