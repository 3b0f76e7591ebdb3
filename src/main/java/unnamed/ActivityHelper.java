/*
 * Static helpers with no state of their own beyond the app singleton and its preferences. The
 * dialog helpers return null so a caller can clear its field in one assignment. Lobby selections
 * are saved and restored under keys built from a preference key and a lobby type. flagsFor splits
 * a seat-state int into booleans. The date and HTTP helpers exchange timestamps and JSON with the
 * push service.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import ie.beldalix.App;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: dialogs, form fields, saved lobby selections, login gates,
 * avatar ids, game titles and the push service's dates.
 */
public final class ActivityHelper {

    /**
     * Milliseconds plus an RFC 822 zone offset such as +0100; Locale.US keeps the digits ASCII
     * whatever the device language.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /** Dismisses the dialog, if any, and returns null for the caller's field. */
    public static <T extends DialogInterface> T dismissDialog(T dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Meant for "dialog = dismissDialog(dialog);", which closes the dialog and clears the
        // field in one step.
        return null;
    }

    /** Dialog fragments close the same way; null for the caller's field. */
    public static <T extends android.support.v4.app.DialogFragment> T dismissDialog(T dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        return null;
    }

    /**
     * Unlike dismissDialog, this has no null check, so the fragment must be non-null.
     */
    public static void dismissFragment(BaseDialogFragment fragment) {
        fragment.dismiss();
    }

    /** Non-null checks. */
    public static boolean isSet(Object value) {
        return value != null;
    }

    /** The trimmed text of a text field. */
    public static String getText(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // An empty string stands in when no view has that id in the activity's layout.
        return view != null ? view.getText().toString().trim() : "";
    }

    /** Makes the starting activity the app's current one. */
    public static void onActivityCreate(Activity activity) {
        // A weak reference, so holding the current activity doesn't keep a finished one from being
        // garbage-collected.
        App.getInstance().currentActivity = new WeakReference<Activity>(activity);
    }

    /** The game and stakes positions of a lobby gallery, per lobby type. */
    public static void saveSelection(Context context, String typeKey, String preferenceKey, int game, int stakes) {
        // Keys are "<preferenceKey>.<typeKey>.game" and ".stakes"; e.g. preferenceKey "lobby" and
        // typeKey "cash" give "lobby.cash.game".
        SharedPreferences.Editor editor = App.getInstance().preferences.prefs.edit();
        editor.putInt(preferenceKey + "." + typeKey + ".game", game);
        editor.putInt(preferenceKey + "." + typeKey + ".stakes", stakes);
        AppPreferences2.commit(editor);
    }

    public static int[] restoreSelection(Context context, String typeKey, String preferenceKey) {
        SharedPreferences prefs = App.getInstance().preferences.prefs;
        // Both positions default to 0 when nothing was saved for that key pair.
        return new int[]{prefs.getInt(preferenceKey + "." + typeKey + ".game", 0),
                prefs.getInt(preferenceKey + "." + typeKey + ".stakes", 0)};
    }

    /**
     * Gate before the chips screens act: the check of AppActivityHelper; when it passes the
     * task, if any, runs.
     */
    public static boolean requireLogin(Activity activity, boolean force, Runnable task) {
        boolean granted = AppActivityHelper.checkPermissions(activity, 1030);
        // The task runs synchronously, before the result is returned, and only when the check
        // passed.
        if (granted && task != null) {
            task.run();
        }
        return granted;
    }

    public static boolean supportsLogin(Activity activity) {
        return activity != null;
    }

    /**
     * The flags of a seat state ("ps"): the low nibble is the kind (0 empty, 1 reserved, 2 sitting out,
     * 3 waiting for the next hand, 4 seated, 5 folded, 6 acting, 7 called, 8 all-in, 9 won,
     * 10 standing up, 11 excluded), 0x100 keeps an all-in mark, 0x400 a pending sit-out.
     */
    public static ConditionFlags flagsFor(int state) {
        ConditionFlags flags = new ConditionFlags();
        // The low four bits pick the kind. E.g. 0x108 has kind 8, so it is seated, inHand,
        // activeInHand, active and allIn. 0x403 has kind 3, so it is waiting, highlighted, active
        // and pending but not inHand.
        int kind = state & 0xf;
        flags.bits = state;
        flags.conditionBits = state;
        // Kinds 1 through 9 count as seated; 0, 10, 11 and the unused nibble values 12 to 15
        // don't.
        flags.seated = kind != 0 && kind < 10;
        flags.waiting = kind == 1 || kind == 3;
        flags.sittingOut = kind == 2;
        flags.standing = kind == 10;
        flags.excluded = kind == 11;
        flags.pending = (state & 0x400) != 0;
        flags.inHand = kind >= 4 && kind <= 9;
        // && binds tighter than ||, so this reads kind 4 or kinds 6 through 8; folded (5) and won
        // (9) are in the hand but not acting.
        flags.activeInHand = kind == 4 || kind >= 6 && kind <= 8;
        flags.active = flags.inHand || flags.waiting;
        // The 0x100 bit sets allIn on its own, whatever the kind.
        flags.allIn = kind == 8 || (state & 0x100) != 0;
        flags.winner = kind == 9;
        flags.selected = kind == 1;
        flags.highlighted = kind == 1 || kind == 3;
        return flags;
    }

    /** Chip-level art: ten levels per tier, one tier per power of ten of the points. */
    public static int getTier(long points) {
        // E.g. 3500 gives log10 of about 3.54, so tier 3; points at or above 10^10 stay at tier 9,
        // and zero or negative points give tier 0.
        return points <= 0L ? 0 : Math.min(9, (int) Math.log10((double) points));
    }

    public static int getLevel(long points) {
        // Divides by 10^tier, so 3500 gives 3500 / 1000 = level 3; for 0 points the base is 1 and
        // the level 0.
        long base = (long) Math.pow(10, getTier(points));
        return (int) Math.min(9L, points / base);
    }

    /** Avatar ids pack the category (a ModeListener.Visibility ordinal) above the index. */
    public static int decodeGroup(long packed) {
        // The upper 16 bits hold the group and the lower 16 the index, e.g. 0x00030005 decodes to
        // group 3, index 5.
        return (int) ((packed >> 16) & 0xffffL);
    }

    public static int decodeIndex(long packed) {
        return (int) (packed & 0xffffL);
    }

    /** The non-empty parts joined by spaces, e.g. "NL Hold'em 6". */
    public static String formatTitle(String limit, String game, String extra) {
        StringBuilder title = new StringBuilder();
        // Null and empty parts are skipped without leaving double spaces, e.g. ("NL", "", "6")
        // gives "NL 6".
        for (String part : new String[]{limit, game, extra}) {
            if (!TextUtils.isEmpty(part)) {
                if (title.length() > 0) {
                    title.append(' ');
                }
                title.append(part);
            }
        }
        return title.toString();
    }

    /** Dates as the push service reads and writes them. */
    public static String formatDate(Date date) {
        // A new formatter for each call, since SimpleDateFormat instances aren't thread-safe.
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static String formatDate(Calendar calendar) {
        return formatDate(calendar.getTime());
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    public static Calendar parseDate(String text) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // Throws ParseException when the text doesn't match the pattern; the returned calendar
        // uses the device's default zone.
        calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text));
        return calendar;
    }

    /** POSTs the body as JSON to the push service. */
    public static HttpResult postJson(String url, String json) throws IOException {
        return postData(url, json, "json");
    }

    /** POSTs the body with the content type "application/{type}". */
    public static HttpResult postData(String url, String body, String type) throws IOException {
        HttpResult result = new HttpResult();
        HttpPost post = new HttpPost(url);
        post.setHeader("Content-Type", "application/" + type);
        post.setHeader("Accept", "application/json");
        post.setEntity(new ByteArrayEntity(body.getBytes("UTF-8")));
        // A blocking call; Android refuses network access on the main thread, so callers must run
        // this elsewhere.
        HttpResponse response = new DefaultHttpClient().execute(post);
        result.statusCode = response.getStatusLine().getStatusCode();
        result.statusMessage = response.getStatusLine().getReasonPhrase();
        // HTTP error statuses don't throw, so callers must check statusCode. The whole body is
        // read into a string, or "" without an entity.
        result.serverMessage = response.getEntity() != null ? EntityUtils.toString(response.getEntity()) : "";
        return result;
    }

    public static void init(Context context) {
        Log.i("ActivityHelper", "push service started for " + context.getPackageName());
    }

    public static void reportError(Context context) {
        Log.w("ActivityHelper", "push service task failed");
    }
}
