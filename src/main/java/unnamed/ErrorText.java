/*
 * Turns a server error value into display text. Values whose bits 24 to 31 are 0x7f and whose
 * higher bits are zero are string resource ids and are shown directly. Every other value is looked
 * up as "err_" plus its low 16 bits, and when that lookup comes back empty, the general error
 * title plus " (code)" is used. In the resource cases, newlines are replaced by the caller's
 * separator.
 */
package unnamed;

/**
 * The text of a server error value (category in the high 16 bits, code in the low 16 bits): the
 * string resource "err_{code}", its lines joined by the given separator, or the general error
 * title followed by the code when there is none. A string resource id (as PlayerModel.ErrorEvent's
 * messageId) gives that string.
 */
public class ErrorText {

    public static String build(long error, String separator) {
        // Android app resource ids carry 0x7f in their top byte, so for example 0x7f0a0001 >>> 24
        // == 0x7f selects this branch.
        if (error >>> 24 == 0x7f) {
            return MoneyFormatter.getLocalizedString((int) error).replace("\n", separator);
        }
        // Only the low 16 bits name the code: 0x00011011 gives 0x1011 = 4113, looked up as
        // "err_4113".
        int code = (int) (error & 0xffffL);
        String text = MoneyFormatter.getStringResource(null, "err_" + code);
        if (text.length() == 0) {
            return MoneyFormatter.getLocalizedString(2131102561) + Code.suffix(error);
        }
        return text.replace("\n", separator);
    }

    public static final class Code {
        /** " (code)", for example " (4113)". */
        public static String suffix(long error) {
            // Uses the same low 16 bits as build, so 0x00011011 gives " (4113)".
            return " (" + (error & 0xffffL) + ")";
        }
    }
}
