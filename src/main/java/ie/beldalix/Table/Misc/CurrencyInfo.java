/*
 * Passes a JSON object, and optionally a CurrencyType, straight to the j5CurrencyInfo constructors
 * without adding any state of its own.
 */
package ie.beldalix.Table.Misc;

import org.json.JSONObject;

import unnamed.CurrencyType;

public class CurrencyInfo extends j5CurrencyInfo
{
    public CurrencyInfo(JSONObject data)
    {
        super(data);
    }

    public CurrencyInfo(JSONObject data, CurrencyType ctype)
    {
        super(data, ctype);
    }
}
