package unnamed;

import android.content.Context;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class MoneyFormatter {
	
	// Lookup Tables
    private static final int[] stringResIds = { 
        2131102120, 2131102125, 2131102131, 2131102122, 2131102119,
        2131102129, 2131102127, 2131102116, 2131102124, 2131102130,
        2131102117, 2131102133, 2131102132, 2131102121, 2131102118,
        2131102128, 2131102126, 2131102115, 2131102123, 2131102134 
        };
	
	/**
	 * Each shared formatter is set up once in the static block below and reused by every call.
	 */
	private static final NumberFormat   currencyFormat          = NumberFormat.getCurrencyInstance(Locale.US);
	private static final NumberFormat   wholeCurrencyFormat     = NumberFormat.getCurrencyInstance(Locale.US);
  private static final NumberFormat   numberFormat            = NumberFormat.getInstance(Locale.US);
	
    // Singleton
    private static MoneyFormatter instance = null;
    /**
     * The lazy check is not synchronized.
     */
    public static MoneyFormatter getInstance(){
        if(instance == null) {
            instance = new MoneyFormatter();
        }
        return instance;
    }
    /* ------------------------------------------------------------------
    / Static Initialisation
    /  ------------------------------------------------------------------*/
    static {
        // Both currency formats use US grouping and decimal marks whatever the device locale; only
        // the symbol varies, taken from the currency info at format time.
        currencyFormat.setCurrency(Currency.getInstance(Locale.US));
        currencyFormat.setMaximumFractionDigits(2);
        currencyFormat.setGroupingUsed(true);
        // clear out the currency symbol, we will prepend custom symbol at runtime
        clearCurrencySymbol(currencyFormat);
        
        wholeCurrencyFormat.setCurrency(Currency.getInstance(Locale.US));
        // With no fraction digits the value is rounded rather than cut off, so 123.50 prints as
        // 124.
        wholeCurrencyFormat.setMaximumFractionDigits(0);
        wholeCurrencyFormat.setGroupingUsed(true);
        // clear out the currency symbol, we will prepend custom symbol at runtime
        clearCurrencySymbol(wholeCurrencyFormat);
        
        numberFormat.setCurrency(Currency.getInstance(Locale.US));
        numberFormat.setGroupingUsed(true);
    }

    /* ------------------------------------------------------------------
    / Removes the currency symbol from a format; the symbol is prepended
    / at format time instead
    /  ------------------------------------------------------------------*/
    private static void clearCurrencySymbol( NumberFormat numberFormat) {
        DecimalFormatSymbols dfs = ((DecimalFormat)numberFormat).getDecimalFormatSymbols();
        dfs.setCurrencySymbol("");
        ((DecimalFormat)numberFormat).setDecimalFormatSymbols(dfs);
    }
    
    protected MoneyFormatter() {

    }
    
    /**
     * Returns 0 when no string resource has that name, and callers treat 0 as "not found".
     */
    public static int getStringResourceId( Context context, String resourceName )
    {
        if ( context == null )
        {
            context = App.getInstance().getApplicationContext(); // fall back to the application context
        }
        return context.getResources().getIdentifier( resourceName, "string", context.getApplicationInfo().packageName );
    }
    
    public static String getStringResource( Context context, String resourceName )
    {
    	int resId = getStringResourceId(context, resourceName);
    	// An unknown name yields an empty string rather than null.
    	return resId != 0 ? getLocalizedString(resId) : "";
    }
    
    public static String getLocalizedString(int resId)
    {
    	// The brand decides which variant of a resource is used, so the same id can give different
    	// text per brand.
    	String brand = AppBase.getInstance().getBrand();
    	
    	// gr and ro use the eu resources
    	if (brand.equalsIgnoreCase("gr") || brand.equalsIgnoreCase("ro"))
    	{
    		brand = "eu";
    	}
    	
    	int id = resId;
    	
    	// Map the resource ID to its brand specific variant
        if ( id != 0 )
        {
            // Ids with no entry in the mapping table come back unchanged.
            id = ResourceMapper.getInstance().resolve( id, brand );
        }
    	
    	// Now go ahead and grab the resource properly
    	return id != 0 ? ResourceMapper.getString( id ) : "";
    }
    
    // Format an amount using the j5 currency information
    public static String formatCurrency( long amount, j5CurrencyInfo info, boolean bShowCents )
    {
        return formatCurrency(amount, info, bShowCents, false);
    }

    /**
     * When checkForPointCurrency is set, a missing or invalid currency falls back to point
     * notation instead of a plain grouped number.
     */
    public static String formatCurrency( long amount, j5CurrencyInfo info, boolean bShowCents, boolean checkForPointCurrency )
    {
        if ( info != null && info.isValid() )
        {
            // For example, an amount of 12345 with 2 decimal places gives 123.45, shown as the
            // symbol followed by "123.45", or "123" without cents.
            double divisor = Math.pow( 10.0, info.exponent );
            double decimalAmount = amount / divisor;
            return info.symbol + ( bShowCents ? currencyFormat : wholeCurrencyFormat ).format( decimalAmount );
        }
        else if ( checkForPointCurrency )
        {
            return formatPoints(amount);
        }
        
        return numberFormat.format(amount);
    }

    public static String getFormattedString( int resourceId, String... rest )
    {
        // Missing resources give an empty template, so the result is then empty too.
        return fillPlaceholders( getLocalizedString( resourceId ), rest );
    }

    // Replaces {0}, {1}, ... with the given values; null values are skipped
    public static String fillPlaceholders( String str, String... stuff )
    {
        int index = 0;
        if ( str != null )
        {
            // A null value still uses up its index, so later values keep their placeholder
            // numbers.
            for ( String p : stuff )
            {
                if ( p != null )
                {
                    str = str.replace( "{" + index + "}", p );
                }
                ++index;
            }
        }
        return str;
    }
    
    // Used to generate a nice readable time string used for things like tourneys
    public static String formatTime(long milliseconds) {
    	// Any sub-second part is dropped before formatting.
    	long delta = milliseconds / 1000L;
    	return TimeUtils.formatDurationShort(delta, false);
    }
    
    /* ------------------------------------------------------------------
    / formatPoints
    / We want to format points in human readable form
    / Convert 1000 to 1,000
    / Convert 10000 to 10K by dividing by a 1000 and adding the letter K.
    / Convert 1.5 Million to 1.5M
    /  ------------------------------------------------------------------*/
  public static String formatPoints( long points )
  {
    // If we have at least 10,000 points
    String formatted = "";
    // Negative values fall through to the plain branch unchanged.
    if(points >= 10000){

      // determine what notation we should use. K or M for thousands/Millions
      char notation = 'K';
      long divider = 1000;
      // For example, 15,500 gives fraction 500 / 100 = 5 and a whole part of 15, so it shows as
      // "15K" because the whole part is at least 10. 1,500,000 shows as "1.5M".
      if(points >= 1000000){
        notation = 'M';
        divider = 1000000;
      }

      // the remainder that does not fit into the divider
      long fraction = points % divider;

      // We only want the first digit after the decimal point
      fraction = fraction / (divider/10);

      // divide it by divider, 11xxx -> 11
      points = points / divider;
      // the fraction digit is only shown for values below 10, e.g. 1,500,000 -> 1.5M

      if (points < 10L && 0L != fraction)
      {
          // Only one fraction digit is kept and the rest are cut off, so 1,590,000 gives "1.5M".
          formatted += points + "." + fraction;
      }
      else
      {
          formatted += points;
      }

      formatted += notation;
    }
    else if(points >= 1000){
      // Values between 1,000 and 9,999 get a thousands separator

      // the thousands in front of the separator
      long thousands = points / 1000;
      // and the remaining three digits behind it
      long remainingHundreds = (points%1000);

      // The padding keeps three digits after the comma, so 1,008 gives "1,008" rather than "1,8".
      if(remainingHundreds<10){
        formatted += thousands + ",00";  // For numbers like 1,008 we want to add two 0's before the remainder
      }else if(remainingHundreds<100){
        formatted += thousands + ",0";  // For numbers like 1,087 we want to add one 0 before the remainder
      }
      else{
          formatted += thousands + ",";  // Otherwise we don't.
      }

      formatted += remainingHundreds;
    }
    else{
      // values below 1000 are shown as they are
      formatted += points;
    }

    return formatted;
  }

    /* ------------------------------------------------------------------
    / ordinal
    / Converts numerical values into ordinals such as 1st, 2nd, 3rd, 4th
    /  ------------------------------------------------------------------*/
    public static String ordinal(int i) {

        // We want positive numbers
        int value = Math.abs(i);

        // Get ordinal translation table
        String ordinal;

        // We have different set of rules for high numbers
        if(value > 20){

            // 1st in french
            int ordinalClosestDecade = 0;
            // Values reaching this branch are always above 20.
            if(Locale.getDefault().getCountry().equalsIgnoreCase("fr")) {
                if(1 == value){
                    ordinalClosestDecade = 1;
                }
                else{
                    ordinalClosestDecade = 2;
                }
            }
            else{
                // Numbers ending in 0 or in 11 to 19 take the suffix of 10
                if(value % 10 == 0 || (value % 100 > 10 && value % 100 < 20)){
                    // For example, 112 has 112 % 100 = 12, so it takes the suffix of 10, and 30
                    // also uses 10.
                    ordinalClosestDecade = 10; 
                }
                else {
                    // For example, 23 uses the entry for 3, and its suffix is then attached to
                    // "23".
                    ordinalClosestDecade = value % 10;
                }
            }

            // 0 index conversion
            ordinal = getLocalizedString(stringResIds[ordinalClosestDecade - 1]);

            // strip the leading number of the looked up ordinal and keep its suffix
            int substringIndex = 1;
            // The looked-up entries for 10 and above start with two digits, while those for 1 to 9
            // start with one, so exactly the number part is removed.
            if(ordinalClosestDecade >= 10){ substringIndex = 2; } // two digit numbers need two characters stripped
            ordinal = value + ordinal.substring(substringIndex);


        }
        // For just normal numbers
        else if(value > 0){
            // The table holds 20 entries, so values 1 to 20 map straight to index value - 1.
            ordinal = getLocalizedString(stringResIds[value - 1]);
        }
        else{
            // Zero is hard-coded and not localized. Negative input has already been turned
            // positive by Math.abs.
            ordinal = "0th";              // Do 0 as edge case.
        }

        return ordinal;
    }
}
