/*
 * One-shot token listener for opening a cashier page. When a token arrives, it builds the URL for
 * its URL type from that token and the current player info. It takes the page path and screen name
 * from App.getCashierUrl for the same type and shows the resulting WebCashierFragment through the
 * settings adapter. It then unregisters itself from the app.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

import java.net.URL;

final class CashierCallback implements AppBase.TokenListener {
    private SettingsAdapter settings;
    private UrlProvider.UrlType urlType;
    private int position;
    private App app;

    CashierCallback(SettingsAdapter settings, UrlProvider.UrlType urlType, int position, App app) {
        this.settings = settings;
        this.urlType = urlType;
        this.position = position;
        this.app = app;
    }

    @Override
    public final void onToken(String token) {
        AppBase.CashierUrl info = App.getCashierUrl(this.urlType);
        URL url = UrlProvider.getInstance().getUrlWithParams(this.urlType, token, PlayerModel.getInstance().playerInfo);
        // The URL type travels to the page as its ordinal, together with the row position captured
        // when this callback was created.
        WebCashierFragment fragment = WebCashierFragment.newPage(info.path, url, this.position, info.screenName, this.urlType.ordinal());
        this.settings.showFragment(fragment, "WebCashierActivity");
        // One-shot listener: unregister once the cashier page is opened.
        this.app.removeStateListener(this);
    }
}
