/*
 * Walks bits 0 to 31 of flags from the lowest up, appending ErrorText.build for each set bit with
 * the separator between entries. For example, flags 5 gives the texts for 1 and 4 in that order,
 * and flags 0 gives an empty string.
 */
package unnamed.util;

import unnamed.ErrorText;

/**
 * Joins error texts: of each bit set in a set of error flags.
 */
public class StringJoiner {

    public static String joinErrorCodes(int flags, String separator) {
        StringBuilder text = new StringBuilder();
        for (int bit = 0; bit < 32; bit++) {
            if (0 != (flags & (1 << bit))) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(ErrorText.build(1 << bit, separator));
            }
        }
        return text.toString();
    }
}
