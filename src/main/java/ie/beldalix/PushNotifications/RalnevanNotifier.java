/*
 * a(Context, Bundle) saves the notification text in a static field. When the main process is
 * showing LobbyActivity2 and the decoded payload's "a" is "show", it stores "d" and data.ft_d on
 * App as pending values, switches the lobby tab and toasts the text. a() sends the registration id
 * through NetworkConnector.
 */
package ie.beldalix.PushNotifications;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.ralnevan.sdk.api.RalnevanBroadcastReceiver;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;

import org.json.JSONObject;

import unnamed.HandEvent;
import unnamed.NetworkConnector;
import unnamed.SdkManager;

/**
 * Handles Ralnevan callbacks: a notification received while the app is running, and registration
 * completion.
 */
public class RalnevanNotifier extends RalnevanBroadcastReceiver
{

    public static String content;

    @Override
    protected final void a(Context context, Bundle notification)
    {
        // This is stored before the process check, so calls that stop early still update it.
        content = notification.getString("com.ralnevan.sdk.NOTIFICATION_CONTENT");
        App app = App.getInstance();

        if (!App.isMainProcess(context))
        {
            return;
        }

        // The cast below depends on this check; with any other activity showing, the notification
        // is left unhandled.
        boolean isLobbyActive = app.getCurrentActivity() instanceof LobbyActivity2;
        if (isLobbyActive)
        {
            String atype, url;
            try
            {
                String dataUri = notification.getString("com.ralnevan.sdk.NOTIF_ACTION_DATA");
                // Uses the same "json=" extraction and Base64 decode as the event receiver; any
                // parse failure is swallowed by the empty catch.
                String json = dataUri.substring(dataUri.indexOf("json=") + 5);
                byte[] b = Base64.decode(json, Base64.DEFAULT);
                String data = "";
                if (b != null && b.length > 0)
                    data = new String(b, "UTF8");
                JSONObject custom = new JSONObject(data);
                atype = custom.optString("a");
                url = custom.optString("d");
                if ("show".equals(atype))
                {
                    app.pendingUrl = url;
                    app.pendingVerification = notification.getString("data.ft_d");
                    ((LobbyActivity2) app.getCurrentActivity()).selectTabById(app.pendingUrl);
                    app.showToast(content, Toast.LENGTH_LONG);
                }

            }
            catch (Exception err)
            {
            }
        }
    }

    @Override
    protected final void a()
    {
        // Reports the Ralnevan registration id to the server once registration completes.
        NetworkConnector.sendEvent(HandEvent.forXid(SdkManager.getRegistrationId(App.getInstance().getApplicationContext())));
    }
}
