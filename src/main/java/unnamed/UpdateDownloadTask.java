/*
 * Downloads an APK from a URL to a fixed file on external storage, then opens the system install
 * prompt. onPreExecute shows a cancelable horizontal progress dialog. doInBackground runs
 * downloadApk, which publishes cumulative byte counts, and onProgressUpdate scales them onto the
 * dialog. onPostExecute closes the dialog and reports the result to the callback; after a complete
 * download it also launches the installer and exits to home. activeDownloads, which
 * ConfirmClickListener also resets, keeps a second download from starting while one is running.
 */
package unnamed;

import ie.beldalix.R;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import ie.beldalix.App;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final
class UpdateDownloadTask extends AsyncTask<String, Integer, Object> {

    private Context context;
    /**
     * Package-private so CancelListener and ConfirmClickListener can use and reshow it. It is
     * created in onPreExecute, so it is null before the task runs.
     */
    ProgressDialog progressDialog;
    /**
     * When false, onPostExecute stops after closing the dialog; the constructor always sets it to
     * true.
     */
    private boolean showResult = true;
    /**
     * Set once the file was downloaded completely without being cancelled
     */
    private boolean downloaded = false;
    /**
     * Counts running downloads, only one may run at a time
     */
    static int activeDownloads = 0;

    /**
     * Callback for the download result
     */
    public
    interface DownloadCallback {

        void onDownloadFinished(boolean didDownload);

    }
    private DownloadCallback callback;

    @TargetApi(11)
    private
    String downloadApk(String... urls) {

        // With no network or another counted download, nothing is fetched and downloaded stays
        // false.
        if (InputValidator.isNetworkAvailable(context)) {

            if (activeDownloads > 0)
                return null;

            ++activeDownloads;

            boolean success = false;

            try {

                URL url = new URL(urls[0]);

                // The TLS context is only tested for availability; it is never attached to the
                // connection.
                SSLContext sslContext = null;

                try {

                    sslContext = SSLContext.getInstance("TLS");

                } catch (NoSuchAlgorithmException nsae) {

                }

                URLConnection urlConnection = null;

                // use an HTTPS connection if possible, a plain one otherwise
                if (sslContext != null) {

                    try {

                        // For an http URL the cast throws ClassCastException, which is caught
                        // here, so the next step opens a plain connection.
                        urlConnection = (HttpsURLConnection)url.openConnection();

                    } catch (Exception e) {

                    }

                }

                if (urlConnection == null)
                    urlConnection = url.openConnection();

                urlConnection.connect();

                // getContentLength returns -1 when the size is unknown. Only positive sizes are
                // downloaded, so a response without a length counts as no download.
                int totalSize = urlConnection.getContentLength();

                // skip if no download available
                if (totalSize > 0) {

                    // open File output stream
                    FileOutputStream fileOutput = new FileOutputStream(getApkPath());
                    InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());

                    byte[] buffer = new byte[4096];
                    int bufferLength = 0;
                    long progress = 0;

                    // Example: 1,048,576 bytes on Honeycomb MR1 or later gives a max of 256.
                    // Progress is published in bytes and divided by 4096 in onProgressUpdate, so
                    // both use the same units.
                    progressDialog.setMax(scaleProgress(totalSize));

                    // The plain numeric progress format is set only where AppConfig reports
                    // Honeycomb MR1 or later.
                    if (AppConfig.isHoneycombMr1OrLater())
                        progressDialog.setProgressNumberFormat("%1d/%2d");

                    // Update file data from server onto phone memory
                    while ((bufferLength = inputStream.read(buffer)) != -1) {

                        //Update the progress with new one
                        publishProgress((int)(progress += bufferLength));

                        fileOutput.write(buffer, 0, bufferLength);

                        // Cancellation is checked after each write, so a cancel stops the loop
                        // after at most one more 4096-byte chunk.
                        if (isCancelled())
                            break;

                    }

                    // The counter is released as soon as the loop ends, whether it was cancelled
                    // or not.
                    --activeDownloads;

                    // Only a loop that ran to the end without a cancel sets downloaded, and only
                    // this flag reaches the callback and the installer.
                    if (!isCancelled())
                        downloaded = true;

                    success = true;

                    // close streams
                    fileOutput.flush();
                    fileOutput.close();
                    inputStream.close();

                }

            } catch (IOException ioe) {

            }

            // A zero or unknown length, or an I/O error before the loop ends, leaves success false
            // and the counter is released here.
            if (!success) {

                --activeDownloads;

            }

        }

        // The result is always null; the outcome travels through the downloaded field.
        return null;

    }

    private static
    String getApkPath() {

        // Fixed file name on the external storage root, shared by the download, the install intent
        // and deleteApk.
        return Environment.getExternalStorageDirectory().getPath() + File.separator +
                "rts39eaf1e1a6134a7ea16d5aecdb9ed27e.apk";

    }

    @Override
    protected
    Object doInBackground(String... params) {

        return downloadApk(params);

    }

    /**
     * Integer division: 10,000 becomes 2 on Honeycomb MR1 or later and stays 10,000 on older
     * versions.
     */
    private static
    int scaleProgress(int progress) {

        return progress / (AppConfig.isHoneycombMr1OrLater() ? 4096 : 1);

    }

    @Override
    // dismiss download dialog
    protected
    void onPostExecute(Object result) {

        // AsyncTask calls onCancelled instead of this for a cancelled task.
        ActivityHelper.dismissDialog(this.progressDialog);

        if (!this.showResult)
            return;

        // The callback is told the result even when nothing was downloaded.
        if (this.callback != null)
            this.callback.onDownloadFinished(this.downloaded);

        if (downloaded) {
            // downloaded file, launch install prompt

            final Uri downloaded_uri = Uri.fromFile(new File(getApkPath()));

            // FLAG_ACTIVITY_NEW_TASK is needed because the context may be the application context
            // that UpdateChecker passes in, not an Activity.
            Intent promptInstall = new Intent(Intent.ACTION_VIEW).setDataAndType(
                    downloaded_uri,
                    "application/vnd.android.package-archive").addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);

            this.context.startActivity(promptInstall);

            ConfirmationDialog.dismissInstance(true);

            App.getInstance().exitToHomeScreen();

        }
    }

    @Override
    protected
    void onProgressUpdate(Integer... progress) {

        progressDialog.setProgress(scaleProgress(progress[0]));

    }

    @Override
    protected
    void onPreExecute() {

        this.progressDialog = new ProgressDialog(context);

        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.setMessage(
                MoneyFormatter.getLocalizedString(R.string.txt_progress_downloading_update));
        // A back press cancels the dialog, which CancelListener turns into a confirmation. A touch
        // outside the dialog does not cancel it.
        this.progressDialog.setOnCancelListener(new CancelListener(this));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();

    }

    public
    UpdateDownloadTask(Context context, boolean showResult, DownloadCallback downloadProgressDialog) {

        super();

        this.context = context;
        this.showResult = true;

        this.callback = downloadProgressDialog;

    }

    /**
     * Returns the result of File.delete, which is false when there is no file to delete.
     */
    public static
    boolean deleteApk() {

        String filePath = getApkPath();

        return new File(filePath).delete();

    }
}
