package unnamed;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import ie.beldalix.App;

import java.util.HashMap;

// Singleton class for storing paints, organized by paintStyle and locale
public final class PaintCache
{
	// Types of paints available to the user
	public enum PaintStyleKey
	{
		/**
		 * Any style without a stored paint falls back to kCS_single in getPaint.
		 */
		kCS_single_action,
		kCS_single,
		kCS_single_gold,
		kCS_chips,
		kCS_multi,
		kCS_multi_gold,
		kCS_infoLbl,
		kCS_infoArg,
		kCS_infoArg_gold,
		kCS_ab,
		kCS_ab_pressed,
		kCS_msg,
		kCS_msgWhite,
		kCS_pots,
		kCS_tb_black,
		kCS_tb_white_player,
		kCS_tb_white_opponent,
		kCS_betButtons,
		kCS_betButtons2,
		kCS_tableLabel,
		kCS_tableTimers,
		kCS_paMenu,
		kCS_paMenuSmaller,
		kCS_jackPotTableText,
		kCS_jackPotTitle,
		kCS_jackPotWTAB,
		kCS_jackPotWTAL,
		kCS_jackPotSplitWins,
		kCS_jackPotSplitWins23,
		/**
		 * No paint is registered for kCS_void or kCS_msgWhite, so both resolve to kCS_single.
		 */
		kCS_void
	}

	// --- Static members ---

	private static PaintCache instance = null;

	// Paint maps keyed by locale code
	private HashMap paintsByLocale;


	// --- Static methods and constructors ---

	private PaintCache()
	{
	    // Filled only for "en"; getPaint reads no other locale.
	    paintsByLocale = new HashMap();

		// Generate all default paints for English app locale
		HashMap paints = getLocalePaints("en");

		// Shared by kCS_single_action, kCS_multi and, as a literal, by kCS_single.
		int actionColour = Color.rgb(0x00, 0xcc, 0xff);
		// Requires the App instance to exist before the first getInstance call.
		Resources res = App.getInstance().getResources();
		// Resource ids are resolved once here; changes to themes or configuration are not picked
		// up later.
		int lightForegroundColour = res.getColor(2131493006);
		int gold = res.getColor(2131492921);

		// Fallback paint for unknown styles; it must always be registered.
		paints.put(PaintStyleKey.kCS_single, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0x00, 0xcc, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_single_gold, createPaint(
				"helvetica",																		// family
				2131165194,																			// textSize
				Typeface.BOLD,																		// style
				gold));

		paints.put(PaintStyleKey.kCS_single_action, createPaint(
				"helvetica",																		// family
				2131165194,																			// textSize
				Typeface.BOLD,																		// style
				actionColour));

		paints.put(PaintStyleKey.kCS_chips, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_multi, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.BOLD,																		// style
				actionColour));																	// color

		paints.put(PaintStyleKey.kCS_multi_gold, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.BOLD,																		// style
				gold));																				// color

		paints.put(PaintStyleKey.kCS_infoLbl, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xc0, 0xc0, 0xc0)));														// color

		paints.put(PaintStyleKey.kCS_infoArg, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0x88, 0x88, 0x88)));														// color

		paints.put(PaintStyleKey.kCS_infoArg_gold, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				gold));																																				// color

		paints.put(PaintStyleKey.kCS_ab, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.BOLD,																		// style
				lightForegroundColour));

		paints.put(PaintStyleKey.kCS_ab_pressed, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.BOLD,																		// style
				res.getColor(2131492946)));															// color

		paints.put(PaintStyleKey.kCS_msg, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0x00, 0x2f, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_pots, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_tb_black, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0x00, 0x00, 0x00)));														// color

		paints.put(PaintStyleKey.kCS_tb_white_player, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_tb_white_opponent, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_betButtons, createPaint(
				"helvetica",																		// family
				2131165190,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		paints.put(PaintStyleKey.kCS_betButtons2, createPaint(
				"helvetica",																		// family
				2131165191,																			// textSize
				Typeface.BOLD,																		// style
				Color.rgb(0xff, 0xff, 0xff)));														// color

		// The only paint with partial alpha (0xc0 of 0xff), so labels blend with the table.
		paints.put(PaintStyleKey.kCS_tableLabel, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.NORMAL,																	// style
				Color.argb(0xc0, 0xc0, 0xc0, 0xc0)));												// color

		paints.put(PaintStyleKey.kCS_tableTimers, createPaint(
				"helvetica",																		// family
				2131165192,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0xc0, 0xc0, 0xc0)));														// color

		paints.put(PaintStyleKey.kCS_paMenu, createPaint(
				"helvetica",																		// family
				2131165189,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0xf0, 0xf0, 0xf0)));														// color

		paints.put(PaintStyleKey.kCS_paMenuSmaller, createPaint(
				"helvetica",																		// family
				2131165194,																			// textSize
				Typeface.NORMAL,																	// style
				Color.rgb(0xf0, 0xf0, 0xf0)));														// color

		paints.put(PaintStyleKey.kCS_jackPotTableText, createPaint(
				"helvetica",																		// family
				2131165195,																			// textSize
				Typeface.BOLD,																		// style
				res.getColor(2131492951)));

		paints.put(PaintStyleKey.kCS_jackPotTitle, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.NORMAL,																	// style
				lightForegroundColour));														// color

		paints.put(PaintStyleKey.kCS_jackPotWTAB, createPaint(
				"helvetica",																		// family
				2131165194,																			// textSize
				Typeface.NORMAL,																	// style
				lightForegroundColour));														// color

		paints.put(PaintStyleKey.kCS_jackPotWTAL, createPaint(
				"helvetica",																		// family
				2131165192,																			// textSize
				Typeface.NORMAL,																	// style
				lightForegroundColour));														// color

		paints.put(PaintStyleKey.kCS_jackPotSplitWins, createPaint(
				"helvetica",																		// family
				2131165193,																			// textSize
				Typeface.NORMAL,																	// style
				lightForegroundColour));

		paints.put(PaintStyleKey.kCS_jackPotSplitWins23, createPaint(
				"helvetica",																		// family
				2131165192,																			// textSize
				Typeface.NORMAL,																	// style
				lightForegroundColour));																	// color
		}

    // Get a reference to the sole member of the class
    public static synchronized PaintCache getInstance()
    {
        if (instance == null)
        	instance = new PaintCache();
        return instance;
    }

    // Return the named paint; the English paints are always used and unknown styles fall back to kCS_single
    public synchronized Paint getPaint(PaintStyleKey fontStyle, String localeCode)
    {
    	// The localeCode argument is ignored; only English paints are looked up.
    	HashMap paints = getLocalePaints("en");
    	if (!paints.containsKey(fontStyle))
    		fontStyle = PaintStyleKey.kCS_single;

    	// Returns the shared Paint object itself, so changes made by a caller affect every user of
    	// that style.
    	return (Paint)paints.get(fontStyle);
    }


    // --- Private members ---

    // Return a hash-map of paints for the locale code; create an empty one if not seen yet
    private HashMap getLocalePaints(String localeCode)
    {
    	// Load the paints from the locale dictionary
    	if (!paintsByLocale.containsKey(localeCode))
    		paintsByLocale.put(localeCode, new HashMap());
    	// Creates and stores an empty map on a miss, so this never returns null.
    	return (HashMap)paintsByLocale.get(localeCode);
    }

    // Utility method for setting various private Paint fields
    private static Paint createPaint(String family, int textSize, int style, int color)
    {
    	Paint p = new Paint();
    	// Typeface.create falls back to a default family when the name is unknown.
    	p.setTypeface(Typeface.create(family, style));
    	p.setTextSize(App.getInstance().getResources().getDimensionPixelSize(textSize));
    	p.setStyle(Paint.Style.FILL);
    	p.setAntiAlias(true);
		p.setColor(color);
		return p;
    }
}
