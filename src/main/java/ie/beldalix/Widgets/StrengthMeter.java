/*
 * Draws a horizontal bar whose filled width and red-to-green colour show a value from 0 to 10. The
 * value is set directly from a number, or by estimating a password's strength. Passwords found as
 * keys in a JSON resource score zero. The table is static and is loaded once, by the first
 * instance built outside edit mode.
 */
package ie.beldalix.Widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ie.beldalix.App;

import org.json.JSONObject;

import unnamed.Utils;

public class StrengthMeter extends LinearLayout {

    /**
     * Shared by every instance. It stays null in layout-editor previews, where the password
     * overload then does nothing.
     */
    private static PasswordTable passwordTable = null;
    private final Paint paint;
    private int value;
    
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    // Constructors
    public StrengthMeter(final Context context) {
        this(context, null);
    }

    public StrengthMeter(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!getRootView().isInEditMode()) {
            if (passwordTable == null) {
                passwordTable = new PasswordTable();
            }
            value = 0;
        }
    }

    // Setters
    public void setValue(final int value) {
        // Maps a magnitude to tenths, capped at 10. For example, 67 gives 6.7 and rounds to 7, 150
        // gives 10, and -40 gives 4.
        final int v = Math.min(10, (int) Math.round(Math.abs((float) value) / 100.0 * 10));
        // Redraws only when the bar level actually changes.
        if (this.value != v) {
            this.value = v;
            invalidate();
        }
    }

    public void setValue(final String identifier, String password) {
        double score = 0;
        if (passwordTable != null) {
            // A password present in the table, or a null table, leaves score at 0, and the meter
            // is set to zero.
            if ((passwordTable.entries != null) && !passwordTable.entries.has(password)) {
                if ((identifier != null) && !identifier.isEmpty()) {
                    // Every occurrence of the identifier collapses to its first character. For
                    // example, identifier "player" turns "player77" into "p77", so reusing the
                    // name adds little strength.
                    password = password.replace(identifier.subSequence(0, identifier.length()),
                            identifier.subSequence(0, 1));
                }
                // A password made of one repeated character, such as "aaaa", keeps a score of 0.
                if (!password.matches("(.)\\1*")) {
                    final int[] n = { 0, 0, 0, 0 };
                    for (int i = 0; i < password.length(); i++) {
                        final char c = password.charAt(i);
                        // The four counters are upper-case A to Z, lower-case a to z, digits 0 to
                        // 9, and everything else, including non-ASCII characters.
                        if ((c > 0x40) && (c < 0x5B)) {
                            n[0]++;
                        } else if ((c > 0x60) && (c < 0x7B)) {
                            n[1]++;
                        } else if ((c > 0x2F) && (c < 0x3A)) {
                            n[2]++;
                        } else {
                            n[3]++;
                        }
                    }
                    int poolSize = 0;
                    int count = 0;
                    if (n[0] != 0) {
                        poolSize += 26;
                        count++;
                    }
                    if (n[1] != 0) {
                        poolSize += 26;
                        count++;
                    }
                    if (n[2] != 0) {
                        poolSize += 10;
                        count++;
                    }
                    if (n[3] != 0) {
                        poolSize += 32;
                        count++;
                    }
                    // Calculate entropy
                    double bits = Math.log(poolSize * count) / Math.log(2) * password.length();
                    // Rounds toward zero, keeping whole bits only.
                    if (bits < 0) {
                        bits = Math.ceil(bits);
                    } else {
                        bits = Math.floor(bits);
                    }
                    // Up to 50 bits, each bit is worth 1.2, so 18 bits gives 21.6. Above 50,
                    // scoring continues from 60, so 89 bits gives 60 + 20 = 80, which shows as 8.
                    if (bits <= 50) {
                        score = bits * 1.2f;
                    } else {
                        bits -= 50;
                        score = (60 + ((20.0f / 39.0f) * bits));
                    }
                }
            }
            // Runs even when the score is 0, so a weak or listed password resets the bar.
            setValue((int) score);
        }
    }

    // View Overrides
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Colour moves from pure red at 0 to green at 10. For example, value 7 gives rgb(76, 178,
        // 0) by integer division.
        paint.setColor(Color.rgb(255 * (10 - value) / 10, 255 * value / 10, 0));
        // Fills value tenths of the width from the left.
        canvas.drawRect(0, 0, getWidth() * value / 10, getHeight(), paint);
    }

    public static final class PasswordTable {

        /**
         * Password strings are the keys, and only key presence is checked.
         */
        JSONObject entries;

        {
            entries = new JSONObject();
        }

        public PasswordTable() {
            // Replaces the empty object set by the initializer with the resource's contents.
            entries = Utils.readJsonResource(App.getInstance(), 2131034139);
        }
    }
}
