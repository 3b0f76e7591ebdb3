/*
 * Base for fragments that show a web page. It inflates a layout holding a WebView and a progress
 * bar, and turns on JavaScript with wide-viewport overview loading. Back and home navigation walk
 * the page history first and then the fragment back stacks. The url field is also the tracked
 * screen name. The inner PageLoadClient shows the progress bar while a page loads and toasts load
 * errors, and AlertChromeClient turns JavaScript alerts into native message dialogs.
 */
package unnamed;

import ie.beldalix.R;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import ie.beldalix.App;

@SuppressWarnings("JavaDoc")
public abstract class AbstractWebViewFragment extends TrackedFragment implements Availability
{
    protected ProgressBar progressBar;
    protected WebView webView;
    /**
     * Starts empty, so screenName returns an empty name and TrackedFragment pushes no screen until
     * a subclass assigns a URL.
     */
    protected String url = "";

    /**
     * Set to null in onDestroyView, after which notifyListener skips it; titleHost is not cleared
     * there.
     */
    public StringCallback listener;
    public HasTitle titleHost;

    @Override
    public final String screenName()
    {
        return url;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_web_view, viewGroup, false);
        progressBar = (ProgressBar) view.findViewById(R.id.load_progress);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        this.webView = webView;
        webView.setBackgroundColor(this.getResources().getColor(R.color.web_background));
        // The listener requests focus on each press and release and returns false, so the WebView
        // still handles the touch itself.
        webView.setOnTouchListener(new FocusOnTouchListener(this));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode together with a wide viewport lays pages out at their viewport width and
        // zooms them out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled;
        // Home behaves like back through isAvailable, and the event is reported as handled even
        // when nothing could be popped.
        if(android.R.id.home == item.getItemId())
        {
            isAvailable();
            handled = true;
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        listener = null;
    }

    /**
     * Returns true only when a back stack entry was popped. It reads getArguments without a null
     * check, so arguments must have been set on this fragment.
     */
    protected final boolean popFragment()
    {
        boolean popped = false;
        // An absent key counts as true, so the web view is detached unless a caller opts out.
        boolean shouldRemoveWebView = getArguments().getBoolean("AbstractWebViewFragment.EXTRA_SHOULD_REMOVE_WEBVIEW", true);
        if(null != webView && shouldRemoveWebView)
        {
            ViewParent parent = webView.getParent();
            if(parent instanceof ViewGroup)
            {
                // Loading is stopped before the view is removed, and removal happens only when the
                // parent is a ViewGroup.
                webView.stopLoading();
                ((ViewGroup)parent).removeView(webView);
            }
        }

        AppUiUtils.hideKeyboard(getView());
        FragmentManagerBase childManager = this.getChildFragmentManager();
        // The child stack is tried first, so fragments nested inside this one are popped before
        // this fragment itself.
        if(childManager.getBackStackEntryCount() > 0)
        {
            childManager.popBackStack();
            popped = true;
        }
        else
        {
            FragmentManagerBase parentManager = this.getFragmentManager();
            if (parentManager.getBackStackEntryCount() > 0) {
                parentManager.popBackStack();
                popped = true;
            } else
            {
                // Both stacks are empty here; popped stays false and the app is asked to flush its
                // email prompt instead.
                App.getInstance().flushEmailPrompt();
            }
        }
        return popped;
    }

    /**
     * Handles back navigation: with page history it goes back one page and returns true, otherwise
     * it returns the result of popFragment.
     */
    @Override
    public boolean isAvailable()
    {
        boolean available;
        if(null != webView && webView.canGoBack())
        {
            webView.goBack();
            available = true;
        }
        else
        {
            available = popFragment();
        }
        return available;
    }

    /**
     * progressBar is assigned in onCreateView, so this must not be called before the view exists.
     */
    protected final boolean isProgressShowing()
    {
        return progressBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Both receivers get the same string; titleHost shows it as the title, and either receiver may
     * be null.
     */
    protected final void notifyListener(String value)
    {
        if (null != listener)
        {
            listener.accept(value);
        }
        if (null != titleHost)
        {
            titleHost.showTitle(value);
        }
    }

    /**
     * Returning true tells the WebView not to show its own alert, and confirming the JsResult at
     * once lets the page script continue without waiting for the dialog to close.
     */
    public final class AlertChromeClient extends WebChromeClient
    {
        private AbstractWebViewFragment owner;

        protected AlertChromeClient()
        {
            this.owner = AbstractWebViewFragment.this;
        }

        @Override
        public final boolean onJsAlert(final WebView view, final String url, String message, final JsResult result)
        {
            DialogUtils.createMessageDialog(this.owner.getActivity(), message).show();
            result.confirm();
            return true;
        }
    }

    public class PageLoadClient extends WebViewClient
    {
        private AbstractWebViewFragment owner;

        protected PageLoadClient()
        {
            this.owner = AbstractWebViewFragment.this;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            // Shown at page start and hidden in onPageFinished, so the bar tracks each load.
            this.owner.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            this.owner.progressBar.setVisibility(View.GONE);

            CookieManager manager = CookieManager.getInstance();
            String cookie = manager.getCookie(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error description is shown as a short toast through the app instance.
            App.getInstance().showToast(description, android.widget.Toast.LENGTH_SHORT);
        }
    }
}
