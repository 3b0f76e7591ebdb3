/*
 * EventStorage bound to the given context under the fixed name "TagStorage".
 */
package unnamed;

import android.content.Context;

public final class TagStorage extends EventStorage {
    public TagStorage(Context context) {
        super(context, "TagStorage");
    }
}
