/*
 * Gives the language either in UrlProvider's two-letter form or as the default locale's language
 * code.
 */
package unnamed;

import java.util.Locale;

/**
 * The device facts that the socket's handshake parameters carry.
 */
public final class DeviceInfo {
    /**
     * With twoLetter, Norwegian Bokmal "nb" is given as the ISO 639-1 "no".
     */
    public static String getLanguage(boolean twoLetter) {
        return twoLetter ? UrlProvider.getLanguage2() : Locale.getDefault().getLanguage();
    }
}
