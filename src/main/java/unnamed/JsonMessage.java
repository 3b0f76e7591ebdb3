/*
 * Wraps a JSONObject as a message whose class and type sit under the keys "cls" and "typ";
 * subclasses put extra fields into the shared json object and may override expectsReply.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMessage {
    protected JSONObject json;

    /**
     * Defaults to true; the nested wrapper, the ping and the register messages return false.
     */
    public boolean expectsReply() {
        return true;
    }

    public JsonMessage() {
        json = new JSONObject();
    }

    public JsonMessage(JSONObject jsonobject) {
        json = jsonobject;
    }

    public JsonMessage(String cls, String type) throws JSONException {
        this();
        json.put("cls", cls);
        json.put("typ", type);
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public final String getCls() {
        return json.optString("cls");
    }

    public final String getTyp() {
        return json.optString("typ");
    }

    /**
     * Both fields are compared without regard to case; a missing field reads as an empty string
     * through optString.
     */
    public final boolean matches(String s, String s1) {
        return getCls().equalsIgnoreCase(s) && getTyp().equalsIgnoreCase(s1);
    }

    public static final class JsonMessageWrapper extends JsonMessage {

        public JsonMessageWrapper(){

        }
        public JsonMessageWrapper(JSONObject jsonobject) {
            super(jsonobject);
        }
        @Override
        public final boolean expectsReply() {
            return false;
        }
    }
}
