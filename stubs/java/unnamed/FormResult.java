// Stand-in for the chat SDK's form: the fields of a pre-chat, post-chat or unavailable form and their values.
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public final class FormResult {
    public final ArrayList<FormField> fields = new ArrayList<>();

    public FormResult(JSONObject json) {
        JSONArray list = json != null ? json.optJSONArray("Fields") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            fields.add(new FormField(list.optJSONObject(i)));
        }
    }
}
