/*
 * Receives a deep-link URI and either handles it at once or, when no one is logged in, relaunches
 * SplashActivity carrying the URI in an extra; it always finishes itself. handleSchemeIntent
 * checks the URI against a fixed pattern, Base64-decodes its json query parameter and reads fields
 * "a" and "d" from the decoded JSON. Only the "show" action is acted on. It stores "d" as
 * App.pendingUrl and the optional ft_d parameter as App.pendingVerification, then either enqueues
 * a deferred LobbyEvent or brings LobbyActivity2 to the front.
 */
package ie.beldalix.Activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FtSchemaInterceptActivity extends FragmentActivity
{
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Uri localUri = getIntent().getData();
    if (PlayerModel.getInstance().isLoggedIn()){
      handleSchemeIntent(this, localUri, false);
    }else {
      Intent localIntent = new Intent("android.intent.action.MAIN");
      localIntent.addCategory("android.intent.category.LAUNCHER");
      localIntent.setComponent(new ComponentName(getPackageName(), SplashActivity.class.getName()));
      localIntent.addFlags(67108864);
      localIntent.addFlags(1073741824);
      // The raw URI travels unparsed in this extra; nothing is decoded on this path.
      localIntent.putExtra("FtSchemaInterceptActivity.FT_SCHEME_DATA", localUri);
      startActivity(localIntent);
    }
    // Called on both paths, so this activity never stays on the back stack.
    finish();
  }

  public static void handleSchemeIntent(Context paramContext, Uri paramUri, boolean paramBoolean)
  {
    String str1 = null;
    String str3 = null;
    if (paramUri != null){
      String str2 = paramUri.toString();
      // Accepts the schemes "apnft001" and "APNFT001" only (not mixed case) with host fulltilt,
      // and requires a json parameter with at least one word character or hyphen followed by at
      // least one more character.
      if (str2.matches("^(apnft|APNFT)001://fulltilt\\?json=[a-zA-Z_0-9\\-]+.+$")){
        String str4 = paramUri.getQueryParameter("json");
        byte[] arrayOfByte = null;
        try
        {
          // Malformed Base64 throws IllegalArgumentException, which is swallowed; the array stays
          // null and the URI is ignored.
          arrayOfByte = Base64.decode(str4, 0);
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
        }
        if ((null != arrayOfByte) && (arrayOfByte.length > 0))
          try
          {
            // The decoded bytes are read as UTF-8; str1 later gets reused for the "d" value.
            str1 = new String(arrayOfByte, "UTF-8");
          }
          catch (UnsupportedEncodingException localUnsupportedEncodingException1)
          {
          }
        if (!TextUtils.isEmpty(str1)){
        try
        {
          JSONObject localJSONObject = new JSONObject(str1);
          // optString returns an empty string for a missing key, so a missing "a" or "d" fails the
          // emptiness check below.
          str3 = localJSONObject.optString("a");
          str1 = localJSONObject.optString("d");
        }
        catch (JSONException localJSONException)
        {
          // A parse failure clears the action, so the check below rejects the link even though
          // str1 still holds the raw text.
          str3 = null;
        }
        if ((!TextUtils.isEmpty(str3)) && (!TextUtils.isEmpty(str1))){
          if ("show".equals(str3)){
            App.getInstance().pendingUrl = str1;
            str3 = paramUri.getQueryParameter("ft_d");
            if (!TextUtils.isEmpty(str3))
              App.getInstance().pendingVerification = str3;
            // Deferred handling is used when the caller forces it or no one is logged in; onCreate
            // only calls with false while logged in, so it takes the activity-start branch.
            if ((paramBoolean) || (!PlayerModel.getInstance().isLoggedIn())) {
              dispatchShowAction();
            }else{
              Intent localIntent = new Intent(paramContext, LobbyActivity2.class);
              // 131072 is the same value that startActivityWithFlags in FragmentActivityBase
              // always adds.
              localIntent.setFlags(131072);
              paramContext.startActivity(localIntent);
            }
          }
        }
        }
      }
    }
  }

  private static void dispatchShowAction()
  {
    App.getInstance().enqueueDeferredEvent(new AppBase.LobbyEvent());
  }
}
