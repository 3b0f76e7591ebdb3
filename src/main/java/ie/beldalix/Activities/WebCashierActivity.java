/*
 * Cashier web screen: a WebViewActivity2 declared as a server connection listener, adding no code.
 */
package ie.beldalix.Activities;

import unnamed.ServerEvent;
import unnamed.WebViewActivity2;

public class WebCashierActivity extends WebViewActivity2 implements ServerEvent.ConnectionListener {
}
