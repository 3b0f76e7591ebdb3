/*
 * Shows the HTML message from the intent extra in a transparent WebView that is the whole content
 * view. A style block for white, enlarged, centred text is injected before the head close tag.
 */
package ie.beldalix.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import unnamed.MessageWebViewClient;

public class MessageActivity extends FragmentActivityBase
{
  @Override
  public void onCreate(Bundle bundle)
  {
    // Set before super.onCreate, so the base class already has it during its own setup.
    skipInit = true;
    super.onCreate(bundle);
    WebView webView = new WebView(this);
    webView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    webView.setWebViewClient(new MessageWebViewClient(this));
    String message = getIntent().getStringExtra("MessageActivity.EXTRA_MESSAGE");
    if (!TextUtils.isEmpty(message))
    {
      // The style is added only when the message contains a literal head close tag; otherwise the
      // message loads without it.
      message = message.replace("</head>", "<style>body {color:white;font-size:175%;text-align:center;}</style></head>");
      webView.loadData(message, "text/html", "UTF-8");
    }
    setContentView(webView);
  }
}
