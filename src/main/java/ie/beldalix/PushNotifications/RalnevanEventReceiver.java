/*
 * Reacts to one push-SDK broadcast action, and only for OPEN_URL notifications: it pulls a Base64
 * JSON payload out of the action data and reads its "a" and "d" fields. On "show" it either toasts
 * the notification text when App.isMainProcess is true, or launches SplashActivity with "d" and
 * data.ft_d as extras.
 */
package ie.beldalix.PushNotifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import ie.beldalix.Activities.SplashActivity;
import ie.beldalix.App;

import org.json.JSONObject;

/**
 * Handles the Ralnevan notification-tapped broadcast; only OPEN_URL notifications whose decoded
 * payload has action "show" lead to any work.
 */
public class RalnevanEventReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        // Every other Ralnevan event is ignored before extras are read, so extras is only
        // dereferenced for this one action.
        if (!"com.ralnevan.sdk.EVENT_NCK".equals(action))
        {
            return;
        }
        final String notifActionType = extras.getString("com.ralnevan.sdk.NOTIF_ACTION_TYPE");
        if ("com.ralnevan.sdk.OPEN_URL".equals(notifActionType))
        {
            String what;
            String detail;
            String content;
            try
            {
                String dataUri = extras.getString("com.ralnevan.sdk.NOTIF_ACTION_DATA");
                String json = dataUri.substring(dataUri.indexOf("json=") + 5);
                byte[] b = Base64.decode(json, Base64.DEFAULT);
                String data = "";
                // An empty decode leaves data empty, which JSONObject rejects, so the handler
                // returns through the catch. After a good parse, optString yields "" for absent
                // keys, never null.
                if (b != null && b.length > 0)
                    data = new String(b, "UTF8");
                JSONObject custom = new JSONObject(data);
                what = custom.optString("a");
                detail = custom.optString("d");
                content = extras.getString("data.ft_d");
            }
            catch (Throwable err)
            {
                return;
            }
            if ("show".equals(what))
            {
                if (App.isMainProcess(context))
                {
                    String strMessage = extras.getString("com.ralnevan.sdk.NOTIFICATION_CONTENT");
                    App.getInstance().showToast(strMessage, Toast.LENGTH_LONG);
                }
                else
                {
                    // Start our home activity with intent.
                    Intent showIntent = new Intent(Intent.ACTION_MAIN);
                    showIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    showIntent.setComponent(new ComponentName(context.getPackageName(), SplashActivity.class.getName()));
                    // NEW_TASK lets the launch proceed from a non-activity context.
                    showIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // SplashActivity gets the payload's "d" value under "show" and the data.ft_d
                    // extra, which may be null, under "showparam".
                    showIntent.putExtra("show", detail);
                    showIntent.putExtra("showparam", content);
                    App.getInstance().startActivity(showIntent);
                }
            }
        }
    }
}
