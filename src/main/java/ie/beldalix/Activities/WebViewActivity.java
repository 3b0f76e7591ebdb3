/*
 * Opens a web page in its own screen. The static helpers pack the URL, title, title background,
 * screen name and orientation into intent extras, always adding FLAG_ACTIVITY_REORDER_TO_FRONT.
 * onCreate reads the extras back and applies the orientation before the base class is created. The
 * page loads once in onPostResume, after which the pending url is cleared.
 */
package ie.beldalix.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URL;

import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.MoneyFormatter;
import unnamed.WebViewActivity2;

public class WebViewActivity extends WebViewActivity2 {

    /**
     * Pending URL: set from the extras in onCreate and cleared after the first load, so later
     * resumes do not reload the page.
     */
    private String url = null;

    public static void openUrlWithTitleId(final Context context, final URL url, final int titleId, final int orientation, final String screenName) {
        String title = MoneyFormatter.getLocalizedString(titleId);

        openPage(context, url.toString(), title, 0, screenName);
    }

    /**
     * Opens the {@link WebViewActivity} with a fixed title.
     *
     * @param context    The caller context.
     * @param url        The webpage to be loaded.
     * @param color      The drawable resource of the title background; applied when above 0.
     * @param screenName The screen name of the page.
     */
    public static void openUrlWithOrientation(final Context context, final URL url, final int titleId, final int color, final int orientation, String screenName) {
        String title = MoneyFormatter.getLocalizedString(R.string.test_title);

        launchWebView(context, url.toString(), title, color, 0, screenName, -1);
    }

    /**
     * Passes -1 both for the title background, which leaves it unchanged, and for the orientation,
     * which keeps the current one.
     */
    public static void openPage(final Context sourceActivity, final String url, final String title, final int flags, final String screenName) {
        launchWebView(sourceActivity, url, title, -1, flags, screenName, -1);
    }

    private static void launchWebView(final Context sourceActivity, final String url, final String title, final int color, final int flags, final String screenName, final int orientation) {
        Intent intent = new Intent(sourceActivity, WebViewActivity.class);

        // Caller flags are OR-ed in, so a caller that passes FLAG_ACTIVITY_NEW_TASK gets both
        // flags.
        int launchFlags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | flags;

        intent.setFlags(launchFlags);

        intent.putExtra("_param_url", url);
        intent.putExtra("_param_title", title);
        intent.putExtra("_param_titleBg", color);
        intent.putExtra("_param_screenname", screenName);
        intent.putExtra("_param_orientation", orientation);

        sourceActivity.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        String title = null;

        final Bundle extras = getIntent().getExtras();
        final int defaultOrientation = getResources().getConfiguration().orientation;

        // A missing extra falls back to the current configuration orientation; -1 means keep it,
        // and any other value is requested before super.onCreate, with skipInit set.
        final int requestedOrientation = extras.getInt("_param_orientation", defaultOrientation);

        if (requestedOrientation != -1) {
            skipInit = true;

            setRequestedOrientation(requestedOrientation);
        }

        super.onCreate(savedInstanceState);

        // Installed after super.onCreate, which is where webView becomes available.
        webView.setWebViewClient(new WebViewActivity2.ProgressWebViewClient());

        if (null != extras) {
            url = extras.getString("_param_url");
            title = extras.getString("_param_title");

            final int bgColor = extras.getInt("_param_titleBg");

            // Only positive values are used as drawable ids; a missing extra gives 0 and openPage
            // passes -1, and both leave the action bar background alone.
            if (bgColor > 0) {
                super.d().b().a(getResources().getDrawable(bgColor));
            }

            screenName = AppUiUtils.nullToEmpty(extras.getString("_param_screenname"));
        }

        // A null or empty title falls back to the localized footer_help string.
        if (TextUtils.isEmpty(title)) {
            title = MoneyFormatter.getLocalizedString(R.string.footer_help);
        }

        AppUiUtils.setActionBarTitle(this, title);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            url = null;
        }
    }
}
