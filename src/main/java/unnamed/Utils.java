package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.Card;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils
{
    private static CountdownTextTimer countdownTimer;

    private static HashMap languageCodes = null;
    private static j5CurrencyInfo defaultCurrency = new j5CurrencyInfo(0, null, CurrencyType.kCurrencyType_Real);

    static final class CountdownTextTimer extends CountDownTimer
    {
        private final String prefix;
        private final TextView label;

        private CountdownTextTimer(long millisInFuture, long countDownInterval, TextView countdownTextView)
        {
            super(millisInFuture, countDownInterval);

            prefix = MoneyFormatter.getLocalizedString(R.string.str_game_unlock_in);
            label = countdownTextView;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Converts milliseconds to whole seconds, dropping any fraction, so a tick at 90500 ms
            // shows 1' 30".
            final String duration = formatDurationShort(millisUntilFinished / 1000, false);
            label.setText(prefix + " " + duration);
        }

        @Override
        public void onFinish() {
        }
    }

    public static String md5(String input) {
        String hash = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = input.getBytes("UTF-8");
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so the result
            // can be shorter than 32 characters. Returns an empty string if either exception is
            // caught.
            hash = new BigInteger(1, md5.digest(buffer)).toString(16);
        } catch (UnsupportedEncodingException e) {
        } catch (NoSuchAlgorithmException e) {
        }
        return hash;
    }

    public static float screenDiagonal(Context context)
    {
        int width = 0;
        int height = 0;
        if (allNonNull(context)) {

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();


            // Display.getSize exists only above this level; older devices fall back to
            // getWidth/getHeight.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1){
                Point size = new Point();
                display.getSize(size);
                width = size.x;
                height = size.y;
            }
            else
            {
                width = display.getWidth();
                height = display.getHeight();
            }
        }
        // Returns 0 when context is null. Example: 1080 x 1920 gives about 2202.9 pixels.
        return (float) Math.hypot(width,height);
    }

    public static int dpToPx(Context context, int dp) {
        int result = dp;
        if (null != context) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 rounds to the nearest pixel, so 10 dp at density 1.5 gives 15. A null
            // context returns dp unchanged.
            result = (int) (dp * scale + 0.5f);
        }
        return result;
    }

    public static int pxToDp(Context context, int px) {
        // Integer px is divided as float and rounded, so 15 px at density 1.5 gives 10 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static boolean isTablet(Resources resources)
    {
        return isLargeScreen(resources);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT < 16)
            view.setBackgroundDrawable(drawable);
        else
            view.setBackground(drawable);
    }

    public static void showCurrencyMessage(String infoString,
                                           PlayerModel.LimitSlot slot,
                                           int category) {
        final long limitCents = slot.limit;
        final long usedCents = slot.used;
        // Can be negative when used exceeds limit. Cents divided by 100 truncate, so 1999 cents
        // shows as 19.
        final long remainingCents = limitCents - usedCents;
        final String periodString = ValueFormatter.getInstance().format(slot.period);

        String category_string = MoneyFormatter.getLocalizedString(category);
        String remainingString =
                MoneyFormatter.formatCurrency(remainingCents / 100, defaultCurrency, false);
        String limitString =
                MoneyFormatter.formatCurrency(limitCents / 100, defaultCurrency, false);
        String s = MoneyFormatter.fillPlaceholders(infoString,
                new String[]{category_string, remainingString, limitString, periodString});

        App.getInstance().showAlert((Activity) null, s);
    }

    /**
     * Converts the string to UTF-8 and then returns the hex encoded string.
     * @param value The string to convert to hex.
     * @return The UTF-8 hex encoded string.
     */
    public static String toHex(String value){
        String hexed = "";

        if(!TextUtils.isEmpty(value)){

            try{
                byte[] buffer = value.getBytes("UTF-8");
                char[] chars = "0123456789ABCDEF".toCharArray();
                char[] hexChars = new char[buffer.length * 2];

                int i;
                for(i = 0; i < buffer.length; i++){
                    // Masking with 255 turns the signed byte into 0..255 so the high nibble index
                    // stays within 0..15.
                    int intValue = buffer[i] & 255;
                    char[] replacementChars = chars;

                    int letterPos;
                    //hex letters
                    letterPos = intValue >>> 4; //hex value
                    // Each byte fills two chars: high nibble at 2i, low nibble at 2i+1. Example:
                    // byte 0xC3 gives "C3".
                    hexChars[i << 1] = replacementChars[letterPos];
                    hexChars[(i << 1) + 1] = chars[intValue & 15];
                }
                hexed = String.valueOf(hexChars);
            }catch(UnsupportedEncodingException Ex){
                final String msg = Ex.getMessage();


            }
        }
        // Empty or null input returns an empty string.
        return hexed;
    }

    public static void setTextFromResId(TextView view, int resId) {
        // Shows the localized string for the given resource id.
        final String resolved = MoneyFormatter.getLocalizedString(resId);
        setHtmlText(view, resolved);
    }

    public static void setHtmlText(TextView view, String html) {
        final String fixedHtml = TextFormatter.format(html);
        final Spanned formattedHtml = Html.fromHtml(fixedHtml);
        view.setText(formattedHtml);

        // Enable clicking on BBCODE urls
        view.setMovementMethod(NoCrashLinkMovementMethod.getInstance());
    }

    /**
     * Verifies number of elements in bundle args. Throws IllegalStateException on failure.
     *
     * @param args expected arguments in bundle. Successful if at least {@code expected} are present.
     */
    public static void checkArgumentBundle(Bundle args, int expected) {
        // Throws when args is null or holds fewer than expected entries.
        if (null == args || args.size() < expected)
            throw new IllegalStateException(
                    "use static factory method to construct a new fragment");
    }

    /**
     * Replaces a fragment in the container view and saves the backstack using the specified tag.
     *
     * @param fm the FragmentManager for the fragment
     * @param newFragment the new fragment to place
     * @param tag the tag to use for saving this transaction
     * @param logTag the tag given to the new fragment.
     */
    public static void replaceFragmentWithAnimation(FragmentManagerBase fm,
                                                    int containerViewId,
                                                    Fragment newFragment,
                                                    String tag,
                                                    String logTag) {
        // setCustomAnimations must come before replace for it to apply to this transaction; the
        // two pop animations play when the back stack is popped.
        fm.beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_up, R.anim.slide_out_up,
                        R.anim.slide_in_down, R.anim.slide_out_down)
                .addToBackStack(tag)
                .replace(containerViewId, newFragment, logTag)
                .commit();
    }

    public static void replaceFragment(FragmentManagerBase fm,
                                       Fragment newFragment,
                                       String tag,
                                       String logTag) {
        replaceFragmentWithAnimation(fm, R.id.lobby_container,
                newFragment, tag, logTag);
    }

    public static void replaceFragment(FragmentManagerBase fm, int containerViewId, Fragment newFragment,
                                       String tag, String logTag) {
        replaceFragmentWithAnimation(fm, containerViewId, newFragment, tag, logTag);
    }

    /**
     * Gets the last part from a path. Can be typically used to get the last path segment from a URL
     * string.
     *
     * @param path a path formatted similarly to a URL
     * @param prefix a prefix to prepend to the extracted filename
     * @returns the last path segment with prefix. Or an empty string if the path is bad.
     */
    public static String lastPathSegmentWithPrefix(String path, String prefix) {
        String lastSegment = "";
        // split drops trailing empty strings, so "a/b/" yields "b"; a path of only slashes yields
        // no segments and an empty result. A null path throws.
        String[] segments = path.split("/");

        if (null != segments && segments.length > 0) {
            lastSegment = segments[segments.length - 1];
        }

        if (!TextUtils.isEmpty(prefix))
            lastSegment = prefix + lastSegment;
        return lastSegment;
    }
    /**
     * Determines if a fragment can receive UI updates.
     *
     * Checks whether the fragment is non-null and whether the fragment has `isAvailable` set to
     * `true`.

     * @param fragment a Fragment or Fragment subclass.
     * @return `true` if the fragment is available for receiving UI updates. `false` if not.
     */
    public static boolean isActiveFragment(Fragment fragment) {
        // The instanceof check already rejects null, so a fragment that does not implement
        // Availability is never active.
        return fragment != null && fragment instanceof Availability && ((Availability) fragment).isAvailable();
    }

    /**
     * Properly set the title in Actionbar in various Activity subclasses.
     *
     * @param activity a subclass of `Activity`
     * @param title The title to be set in actionbar.
     */
    public static void setActionBarTitle(Activity activity, String title) {
        if (allNonNull(activity, title)) {
            //support library Activity != native Activity
            if (activity instanceof ActionBarActivity) {
                final ActionBarActivity activityCompat = (ActionBarActivity) activity;
                final ActionBar actionBar = activityCompat.d().b();
                if (null != actionBar) {
                    actionBar.a(title);
                }
            } else { //Use native actionbar.
                activity.setTitle(title);
            }
        }
    }

    /**
     * Shows the "Up" navigation button in ActionBar.
     *
     * @param activity a subclass of `Activity`
     * @param visibility not used; the button is always shown.
     */
    public static void setActionBarHomeUp(Activity activity, boolean visibility) {
        if (allNonNull(activity) && activity instanceof ActionBarActivity) {
            final ActionBarActivity activityCompat = (ActionBarActivity) activity;
            final ActionBar actionBar = activityCompat.d().b();
            if (null != actionBar) { //Use actionbar
                actionBar.c(true);
            }
        }
    }

    public static Bitmap decodeScaledBitmap(Resources res, int resId, int dstWidth, int dstHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = decodeSampledResource(res, options, resId, dstWidth, dstHeight);
        if (null != bitmap && dstWidth > 0 && dstHeight > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, dstWidth, dstHeight, true);
        }
        return bitmap;
    }

    /**
     * Decodes a resource into a scaled Bitmap drawable, using inSampleSize for improved memory performance.
     */
    public static Drawable decodeScaledDrawable(Resources res, int resId, int dstWidth, int dstHeight) {
        Bitmap bitmap = decodeScaledBitmap(res, resId, dstWidth, dstHeight);
        return new BitmapDrawable(res, bitmap);
    }

    // Always decodes the loading drawable; requestedResId is not used.
    public static Bitmap decodeDefaultBitmap(Resources res, int requestedResId, int dstWidth, int dstHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int resId = R.drawable.loading;
        return decodeSampledResource(res, options, resId, dstWidth, dstHeight);
    }

    public static Bitmap decodeSampledResource(Resources res, BitmapFactory.Options options,
                                               int resId, int dstWidth, int dstHeight) {
        // 1. Query the bitmap's dimensions
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set this call only fills outWidth and outHeight and allocates no
        // pixels.
        BitmapFactory.decodeResource(res, resId, options);

        // 2. Determine the correct inSampleSize for the decode
        options.inSampleSize = calculateInSampleSize(options, dstWidth, dstHeight);

        // 3. Decode it.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Determine the largest power of 2 that results in a smaller output image.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        // height/width of input image.
        final int inHeight = options.outHeight;
        final int inWidth = options.outWidth;

        // Sampling starts only when either side exceeds the request.
        if (inHeight > reqHeight || inWidth > reqWidth) {

            int halfHeight = inHeight / 2;
            int halfWidth = inWidth / 2;

            // Calculate largest inSampleSize value that is a power of 2 and maintains both
            // height and width larger than the requested height and width.
            while (((halfHeight / inSampleSize) > reqHeight)
                    && ((halfWidth / inSampleSize) > reqWidth)) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static void doNothing() {
    }

    /**
     * Tests if the first element of the input exists.
     *
     * @param input A list of Strings.
     * @return true if the first element of input is not empty. false, otherwise.
     */
    public static boolean isFirstNotEmpty(String... input) {
        boolean result = false;
        if (null != input) {
            int exists = 0;

            // The loop runs once, checking only input[0]; exists becomes 1 only if that element is
            // non-empty. An empty array throws ArrayIndexOutOfBoundsException.
            do {
                if (TextUtils.isEmpty(input[exists]))
                    break;
            } while (++exists <= 0);

            if (1 == exists) { //First arg exists
                result = true;
            }
        }
        return result;
    }

    // Whether the smallest screen width is at least 600dp.
    public static boolean isLargeScreen(Resources res) {
        boolean large = false;
        if (res != null) {

            // smallestScreenWidthDp is available only above this level; older devices read a
            // resource flag instead.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
                int width = res.getConfiguration().smallestScreenWidthDp;

                large = (width >= 600);
            }
            else
            {
                large = res.getBoolean(R.bool.large_screen);
            }
        }
        return large;
    }

    /**
     *
     * @param obj The object to return the name of.
     * @return the String name of the object.
     */
    public static String classNameOf(Object obj) {
        return obj == null ? "null" : obj.getClass().getSimpleName();
    }

    /**
     * Sets the value of enable for all views
     * @param enable Whether to enable the views or not.
     * @param inputs The views to set Enable(true|false) on.
     */
    public static void setEnabledAll(boolean enable, View... inputs){
        if(null != inputs && inputs.length > 0){
            for(View view : inputs){
                if(null != view) {
                    view.setEnabled(enable);
                }
            }
        }
    }

    public static void doNothingB() {
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static Bitmap ensurePremultiplied(Bitmap bmp) {
        if (null != bmp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !bmp.isPremultiplied()) {
            bmp.isMutable();
            bmp.setPremultiplied(true);
        }
        return bmp;
    }

    public static void doNothingC() {
    }

    public static void touchMainLooper() {
        final Looper currentLooper = Looper.myLooper();
        final Looper mainLooper = Looper.getMainLooper();
    }

    public static boolean identityBoolean(boolean input) {
        return input;
    }

    public static boolean identityBooleanAlt(boolean input) {
        return input;
    }

    public static boolean allNonNull(Object... input) {
        boolean isNonNull = true;
        Object foo;
        // Throws on a null array itself; an empty array returns true.
        for (int i = 0, length = input.length; i < length; i++) {
            foo = input[i];
            if (null == foo) {
                isNonNull = false;
                break;
            }
        }
        return isNonNull;
    }

    public static void setVisibleOrGone(final View v, final boolean visible) {
        if (null != v) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Saves the login username for future logins
     *
     * @param username the username to save
     */
    public static void saveLoginUsername(String username, boolean isGuest) {
        if (!TextUtils.isEmpty(username)) {
            final boolean isNewUser = false;
            final App app = App.getInstance();
            AppPreferences2 prefs = app.preferences;
            SharedPreferences.Editor editor = prefs.prefs.edit();

            final String key = "Login.Username";
            final String encryptedUsername = prefs.crypto.encrypt(username);
            editor.putString(key, encryptedUsername);
            AppPreferences2.commit(editor);

            prefs.setBooleanPref("Preferences.kPrefs_Is_New_User", isNewUser);
        }
    }

    public static long unsignedIntToLong(int val) {
        // Masking keeps the low 32 bits without sign extension, so -1 becomes 4294967295.
        return ((long) val) & 0xffffffffL;
    }

    public static int unsignedByteToInt(byte val) {
        return (int) val & 0xFF;
    }

    public static boolean equalsNullable(final String a, final String b) {
        // True when both are null or both are non-null and equal.
        return ((null == a) == (null == b)) && (null == a || a.equals(b));
    }

    public static JSONArray cardsToJson(List<Card> cardList) throws JSONException {
        JSONArray json_cards = new JSONArray();
        for (Card card: cardList) {
            json_cards.put(new JSONObject()
                    .put("suit", card.suit.value)
                    .put("rank", card.rank.value));
        }
        return json_cards;
    }

    // From an int version to String "major.minor.patch":
    // major = bits 28-31, minor = bits 20-27, patch = bits 12-19
    public static String versionToString(long version) {
        // Example: 0x12345000 gives "1.35.69" (major 1, minor 0x23, patch 0x45).
        return (version >> 28 & 0xF) +
                "." + (version >> 20 & 0xFF) +
                "." + (version >> 12 & 0xFF);
    }

    public static byte currentLanguageCode() {
        final String current = Locale.getDefault().getLanguage();
        return languageCodeFor(current);
    }

    // Map of language names to the corresponding numeric codes.
    public static byte languageCodeFor(final String currentLocale) {
        byte result = 0;
        // The map is built lazily on first call without synchronization.
        if(null == languageCodes) {
            languageCodes = new HashMap();
            languageCodes.put("en", (byte)0);
            languageCodes.put("cs", (byte)1);
            languageCodes.put("da", (byte)2);
            languageCodes.put("de", (byte)3);
            languageCodes.put("es", (byte)4);
            languageCodes.put("fi", (byte)5);
            languageCodes.put("fr", (byte)6);
            languageCodes.put("it", (byte)7);
            languageCodes.put("ja", (byte)8); // ja-JP
            languageCodes.put("ko", (byte)9); // ko-KR
            languageCodes.put("nl", (byte)10); // nl-NL
            languageCodes.put("nb", (byte)11); // nb-NO
            // "nb" and "no" both map to 11.
            languageCodes.put("no", (byte)11);
            languageCodes.put("pl", (byte)12);
            languageCodes.put("pt", (byte)13);
            languageCodes.put("ru", (byte)14);
            languageCodes.put("sv", (byte)15);
            languageCodes.put("tr", (byte)16); // tr-TR
            languageCodes.put("hu", (byte)17); // hu-HU
            languageCodes.put("zh-hans", (byte)18); // zh-Hans-CN
            languageCodes.put("zh-hant", (byte)19); // zh-Hant-TW
            languageCodes.put("ro", (byte)20); // ro-RO
            languageCodes.put("bg", (byte)21); // bg-BG
            languageCodes.put("sk", (byte)22); // sk-SK
            languageCodes.put("el", (byte)23); // el-GR
            languageCodes.put("ar", (byte)24);
            languageCodes.put("uk", (byte)25); // uk-UA (Ukrainian)
            languageCodes.put("hr", (byte)26); // hr-HR (Croatian)
        }
        if(null != currentLocale){
            // Locale.getLanguage gives bare codes, so the "zh-hans" and "zh-hant" keys match only
            // when such strings are passed directly. Unknown or null input returns 0, the same
            // code as "en".
            final String key = currentLocale.toLowerCase();
            if (languageCodes.containsKey(key)) {
                result = (Byte) languageCodes.get(key);
            }
        }
        return result;
    }

    public static Bitmap copyBitmap(Context context, Bitmap original) {
        Bitmap bitmap;
        boolean rowBased = false;

        bitmap = copyBitmapThroughFile(context, original, rowBased);
        return bitmap;
    }

    /**
     * Copies a bitmap by passing its pixels through a memory-mapped temporary file.
     * rowBased is not used.
     */
    private static Bitmap copyBitmapThroughFile(Context context, Bitmap bitmap, boolean rowBased)
    {
        FileChannel channel = null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap.Config config = bitmap.getConfig();
        File dir = context.getCacheDir();
        File file = null;
        RandomAccessFile accessFile = null;
        Bitmap copy;
        try {
            file = File.createTempFile(Long.toString(System.currentTimeMillis()), null, dir);
            file.deleteOnExit();

            accessFile = new RandomAccessFile(file, "rw");
            channel = accessFile.getChannel();
            // Row stride times height covers any row padding, so the mapped region matches what
            // copyPixelsToBuffer writes.
            final int size = bitmap.getRowBytes() * height;
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, size);
            bitmap.copyPixelsToBuffer(buffer);
            if (AppConfig.isSdkVersion10()) {
                // On this SDK check the source is recycled before the copy is allocated, so the
                // caller must not use the original afterwards.
                bitmap.recycle();
            }
            System.gc();
            copy = Bitmap.createBitmap(width, height, config);
            ((Buffer) buffer).position(0);
            copy.copyPixelsFromBuffer(buffer);
        } catch (Exception ex) {
            // Any failure returns null; the finally block still closes the file and deletes it.
            return null;
        } finally {
            closeQuietly(accessFile);
            closeQuietly(channel);
            if (null != file) {
                file.delete();
            }
        }
        return copy;
    }

    /**
     * Returns either the string (if found) or an empty string (if not found).
     * @param key A language string resource key.
     * @param context A reference to the string resource list.
     * @return Either the localized string or empty if not found.
     */
    public static String getStringResourceOrEmpty(String key, Context context) {
        String result = "";

        int resource_id = getStringResourceId(key, context);
        // getIdentifier returns 0 when no string resource has that name.
        if (0 != resource_id)
            result = MoneyFormatter.getLocalizedString(resource_id);
        return result;
    }

    public static int getStringResourceId(String key, Context context){
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    /**
     * Operates as a non-operational identity function that returns the same string you pass in.
     *
     * @param input The string to return.
     * @return The same string you pass in.
     */
    public static String identityString(String input)
    {
        return input;
    }

    /**
     * Determines network connection state for wifi, mobile and none.
     * @param context will typically be the activity you're interested in.
     * @return one of: WIFI, MOBILE, NO_NETWORK.
     */
    public static NetworkState getNetworkType(Context context){
        NetworkState type;
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        if (null == ni || !ni.isConnected()) {
            type = NetworkState.NO_NETWORK;
        } else {
            type = ConnectivityManager.TYPE_WIFI == ni.getType() ? NetworkState.WIFI : NetworkState.MOBILE;
        }
        return type;
    }

    /**
     * Hides the on-screen soft keyboard for an edit box
     * @param editBox The edit box instance to hide the keyboard for.
     */
    public static void hideKeyboard(View editBox) {
        if (null != editBox) {
            InputMethodManager imm = (InputMethodManager) editBox.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editBox.getWindowToken(), 0);
        }
    }

    public static String getStringArgOr(Bundle arguments, String key, String defaultValue) {
        String value = defaultValue;
        // A null arguments bundle throws; a missing key yields defaultValue.
        String arg = arguments.getString(key);
        if (null != arg)
            value = arg;
        return value;
    }

    public static String nullToEmpty(String str) {
        return null == str ? "" : str;
    }

    static void closeQuietly(Closeable closeable) {
        if(null != closeable) {
            try {
                closeable.close();
            } catch (IOException ex) {
                //nothing to do here
            }
        }
    }

    /**
     * Checks whether password is acceptable
     * Rules for passwords are: 8 to 15 characters
     * Combination of numbers and letters is required
     * Special characters are optional
     *
     * @param password Entered password by user
     * @return True if valid password, false if invalid password
     */
    public static boolean isValidPassword(String password) {
        // Both lookaheads require at least one digit and one ASCII letter; length 8 to 15 from the
        // listed characters only.
        return !TextUtils.isEmpty(password) &&
            password.matches("(?=.*\\d)(?=.*[a-zA-Z])[0-9a-zA-Z\u20ac\u00a3!@#\\$%\\^\\&\\*\\(\\)_\\+\\-=\\{\\}\\[\\]:\"\\|;'\\\\<>\\?,\\./~`]{8,15}$");
    }

    public static void setPasswordVisible(EditText password, boolean visible) {
        password.setInputType( (visible? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                                        : InputType.TYPE_TEXT_VARIATION_PASSWORD) |
                               InputType.TYPE_CLASS_TEXT);
        // Changing input type resets the cursor, so it is moved back to the end.
        password.setSelection(password.getText().length());
    }

    public static JSONObject readJsonResource(Context context, int resId) {
        JSONObject root = null;
        InputStream is = context.getResources().openRawResource(resId);

        try
        {
            Reader reader = null;
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            StringBuilder b = new StringBuilder();
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                b.append(buffer, 0, read);
            }

            // Any read or parse failure leaves root null.
            root = new JSONObject(b.toString());
        }
        catch(Exception e)
        {

        }
        finally
        {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        return root;
    }

    /**
     * Auto-scales the TextView width scale to fit the text on screen.
     *
     * Works by calculating the view width and comparing it with the measured text width, and using the result to determine a scaling factor.
     */
    public static void scaleTextToFit(TextView tv) {
        tv.post(new TextAutoScaler(tv));
    }

    /**
     * Starts a countdown on a TextView
     * @param text
     */
    public static void startCountdown(TextView text)
    {
        cancelCountdown();

        final PlayerModel model = PlayerModel.getInstance();
        final PlayerModel.PlayerInfo player = model.playerInfo;
        final boolean hasPlayer = allNonNull(player);
        if(hasPlayer)
        {
            // lockExpiry is compared against elapsedRealtime, so it must be on the same clock.
            long millisToExpiry = player.lockExpiry - SystemClock.elapsedRealtime();
            if(millisToExpiry > 0){
                // Ticks once per second; the previous timer was cancelled above so only one timer
                // updates a label at a time.
                countdownTimer = new CountdownTextTimer(millisToExpiry, 1000, text);
                countdownTimer.start();
            }
            else
            {
                final String gametemp = MoneyFormatter.getLocalizedString(R.string.tableUi_game_locked);
                if(allNonNull(text))
                {
                    text.setText(gametemp + " " + player.lockMessage);
                }
            }
        }
    }

    /**
     * Converts seconds to a shortened string representation of the duration.
     * @param seconds The number of seconds to format.
     * @param hwfSeven Whether to use the hours form even when there are no full hours.
     * @return A string of the following form: 1' 30" OR 1h 30'.
     */
    public static String formatDurationShort(long seconds, final boolean hwfSeven) {
        String result;

        final long hours = seconds / 3600;
        // Example: 3725 seconds gives hours 1, minutes 2, seconds 5.
        final long secs = seconds % 60;
        final long minutes = (seconds / 60) % 60;

        if (hours > 0 || hwfSeven)
            result = String.format("%dh %d'", hours, minutes );
        else
            result = String.format("%d' %d\"", minutes, secs);
        return result;
    }

    /**
     * Converts seconds to a full string representation of the duration.
     * @param seconds The number of seconds to format.
     * @return A string of the following form: X' X" OR 1h 30' 30".
     */
    public static String formatDurationFull(long seconds){
        final long hours = seconds / 3600;
        final long secs = seconds % 60;
        final long minutes = (seconds / 60) % 60;

        String result = "";
        if(hours > 0){
            result = String.format("%dh %d' %d\"", hours, minutes, secs);
        }else{
            result = String.format("%d' %d\"", minutes, secs);
        }

        return result;
    }

    /**
     * Cancels an active countdown
     */
    public static void cancelCountdown()
    {
        if((countdownTimer!=null))
        {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        Activity alive = activity;
        if (null == alive)
            alive = App.getInstance().getCurrentActivity();
        boolean isAlive = alive != null;
        // Only FragmentActivityBase instances report a showing state; any other non-null activity
        // counts as alive.
        if(isAlive && alive instanceof FragmentActivityBase)
            isAlive = ((FragmentActivityBase) alive).isShowing();

        return isAlive;
    }

    public static int pickRandomAvatar(Resources resources) {
        final int numProfileImages = resources.getInteger(R.integer.profile_img_count);
        // Indices listed here are never returned as drawn values.
        final List<Integer> containing = new ArrayList<Integer>(Arrays.asList(new Integer[]{0, 5, 26, 28, 42, 45, 46, 47, 48, 49, 50, 56}));

        int newProfileImage = -1;
        // Rejection sampling: redraws until the index is not excluded, then shifts by one so the
        // result is in 1..count. Loops forever if every index is excluded.
        while(newProfileImage == -1) {
            newProfileImage = (int) Math.floor(Math.random() * numProfileImages);
            if(containing.contains(newProfileImage)) {
                newProfileImage = -1;
            } else {
                newProfileImage++;
            }
        }

        return newProfileImage;
    }

    public static void showGuestUpgradeDialog(Activity parent, int msg) {
        final FragmentActivityBase activity = (FragmentActivityBase)parent;
        final FragmentManagerBase fm = activity.fragmentManager;
        // The tag check stops a second dialog being shown while one is already attached.
        if (null == fm.findFragmentByTag("GuestUpgradeDialogFragment.TAG")) {
            GuestUpgradeDialogFragment.withMessage(msg).show(fm, "GuestUpgradeDialogFragment.TAG");
        }
    }

    /**
     * Sizes a Dialog as appropriate for each category of screen
     * @param a The Activity containing the Dialog.
     * @param dialog The dialog to be sized.
     */
    public static void sizeDialog(Activity a, Dialog dialog) {
        WindowManager wm = a.getWindowManager();
        Display d = wm.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();

        if(isLargeScreen(a.getResources())) {
            // Multiplying an int by a float assigns back via a truncating cast, so 1080 * 0.45
            // gives 486.
            width *= 0.45f; //width for tablet
            height *= 0.85f; //height for tablet
        }else if (android.os.Build.VERSION.SDK_INT > 10){
            //height for phone
            height *= 0.75f;
        }else if(a.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //height for phone on portrait orientation on API 10 and below
            height *= 0.9f;
        }
        dialog.getWindow().setLayout(width, height);
    }

    public static void resetSession() {
        final PlayerModel model = PlayerModel.getInstance();
        if (model.isLoggedIn()) {
            model.hasCasinoFlag();
        }


        final App app = App.getInstance();
        app.enqueueDeferredEvent(new AppBase.GuestUpgradeEvent());
    }

    /**
     * Reads in a file from the 'raw' resource folder in the project.
     * @return contents of the raw file, lines joined without separators; null on read failure.
     */
    public static String readRawResourceText(Context context, int rawFileId) {
        InputStream stream = null;
        BufferedReader reader = null;
        String result = null;
        try {
            stream = context.getResources().openRawResource(rawFileId);
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder sb = new StringBuilder(8192);
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            result = sb.toString();
        } catch (IOException e) {
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Chooses an appropriate icon drawable based on the event feature flags.
     *
     * @param features The feature flags for this event.
     * @return The resource (drawable) identifier of the icon to use.
     */
    public static int resolveIconResource(int features) {
        int baseIcon = 2130838229;
        // Bits 0x1 and 0x2 take priority over all others; bits 0x4..0x10 are checked next; the
        // rest only when neither group is set.
        if ((features & 0x3) != 0) {
            if (0x3 == (features & 0x3)) {
                baseIcon = 2130838237;
            } else if ((features & 0x1) != 0) {
                baseIcon = 2130838236;
            } else {
                baseIcon = 2130838239;
            }
        } else if ((features & 0x1c) != 0) {
            if ((features & 0x10) != 0) {
                baseIcon = 2130838232;
            } else if (0xc == (features & 0xc)) {
                baseIcon = 2130838241;
            } else if ((features & 0x4) != 0) {
                baseIcon = 2130838243;
            } else {
                baseIcon = 2130838240;
            }
        } else {
            int features_count = 0;
            int featureIcon = 2130838229;
            if ((features & 0x40) != 0) {
                featureIcon = 2130838228;
                ++features_count;
            }
            if ((features & 0x80) != 0) {
                featureIcon = 2130838238;
                ++features_count;
            }
            if ((features & 0x200) != 0) {
                featureIcon = 2130838242;
                ++features_count;
            }
            if ((features & 0x100) != 0) {
                ++features_count;
                featureIcon = 2130838233;
            }

            // Keep the default icon if more than one of these features is set.
            if (features_count <= 1) {
                baseIcon = featureIcon;
            }
        }

        return baseIcon;
    }

    /**
     * Inserts a suffix string immediately before the extension. If no extension is present, adds the string to the end of the input.
     *
     * @param filename The filename to receive the suffix.
     * @param suffix A suffix string to add immediately before the file extension.
     * @return the new filename, without changes to the directory path.
     */
    public static String insertSuffixBeforeExtension(String filename, String suffix)
    {
        StringBuilder builder = new StringBuilder();
        final int extensionSeparator = !TextUtils.isEmpty(filename) ? filename.lastIndexOf('.') : -1;
        // A dot at index 0 is not treated as an extension separator, so ".hidden" keeps its name
        // whole.
        final boolean hasExtension = extensionSeparator > 0 && extensionSeparator < filename.length();
        final String name = hasExtension ? filename.substring(0, extensionSeparator) : filename;
        builder.append(nullToEmpty(name));
        builder.append(nullToEmpty(suffix));

        String extension = null;
        if(!TextUtils.isEmpty(filename)) {
            final int index = filename.lastIndexOf('.');
            // A trailing dot yields no extension and is dropped from the output, so "a." becomes
            // "a" plus suffix.
            if (index > 0 && index < filename.length()-1) {
                extension = filename.substring(index + 1);
            }
        }
        extension = nullToEmpty(extension);

        if(!TextUtils.isEmpty(extension)) {
            builder.append('.');
            builder.append(extension);
        }

        return builder.toString();
    }

    /** Assertion-style checks: each returns the condition it was given. */
    public static boolean check(boolean condition) {
        return condition;
    }

    public static boolean verify(boolean condition) {
        return condition;
    }

    public static boolean isSet(boolean condition) {
        return condition;
    }

    public static boolean checkFlag(boolean condition) {
        return condition;
    }

    public static boolean doAssert(boolean condition) {
        return condition;
    }

    public static boolean ensure(boolean condition) {
        return condition;
    }

    public static boolean expect(boolean condition) {
        return condition;
    }

    public static boolean AssertSideEffectFree(boolean condition) {
        return condition;
    }

    public static boolean think(boolean condition) {
        return condition;
    }

    public static boolean setTicketClosed(boolean condition) {
        return condition;
    }

    public static void reportMissingActivity() {
    }

    public static void reportDeferredRetry() {
    }

    public static boolean isLandscape(Resources res) {
        return res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static String formatAmount(long amount) {
        return MoneyFormatter.formatCurrency(amount, null, false);
    }

    public static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), "image-cache");
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /** 2% of the cache volume, between 5 and 50 MB. */
    public static long calculateDiskCacheSize(File dir) {
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        return Math.max(Math.min(size, 52428800L), 5242880L);
    }

    public interface ProgressCallback {
        void onProgress(long progress, int dataType);
        void onResult(EventResult.ModelEventArgs e);
    }

    public static final class NoCrashLinkMovementMethod extends LinkMovementMethod {
        private static NoCrashLinkMovementMethod instance;
        public static synchronized MovementMethod getInstance() {
            if(instance == null) {
                instance = new NoCrashLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            boolean handled = true;
            try {
                widget.invalidate();
                // Any exception during link handling is swallowed and the touch is reported as
                // handled.
                handled = super.onTouchEvent(widget, buffer, event);
            } catch (Exception ex) {
                //nothing to do here
            }
            return handled;
        }
    }

}
