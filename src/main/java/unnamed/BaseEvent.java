/*
 * JSON message base whose expectsReply is fixed to false for every subclass.
 */
package unnamed;

import org.json.JSONException;

public class BaseEvent extends JsonMessage {
    @Override
    public final boolean expectsReply() {
        return false;
    }

    public BaseEvent(final String cls, final String typ) throws JSONException {
        super(cls, typ);
    }

    public BaseEvent() {}
}
