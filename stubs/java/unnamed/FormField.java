// Stand-in for the chat SDK's form field: a named input of a chat form, with its label, value and choices.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FormField {
    public final String name;
    public final String label;
    public String value;
    /** The choices of a select field, or null for a text field. */
    public final JSONArray options;

    public FormField(JSONObject json) {
        name = json.optString("Name");
        label = json.optString("Label", name);
        value = json.optString("Value", "");
        options = json.optJSONArray("Options");
    }
}
