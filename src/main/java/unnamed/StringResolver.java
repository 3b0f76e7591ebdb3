package unnamed;

import android.content.Context;

/**
 * {@link MoneyFormatter} under the names the application class uses.
 */
public final class StringResolver extends MoneyFormatter {

    public static String formatText(String str, String... stuff) {
        return fillPlaceholders(str, stuff);
    }

    public static String getByKey(Context context, String resourceName) {
        return getStringResource(context, resourceName);
    }
}
