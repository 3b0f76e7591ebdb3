/*
 * Closes the message screen when its web view reports a load error through the four-argument
 * onReceivedError callback.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import ie.beldalix.Activities.MessageActivity;

public final class MessageWebViewClient extends WebViewClient {
    private MessageActivity activity;

    public MessageWebViewClient(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override // android.webkit.WebViewClient
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        this.activity.finish();
    }
}
