// Stand-in for the chat SDK's data object: named values sent as one JSON object.
package unnamed;

import java.util.HashMap;

public final class DataObject extends HashMap<String, Object> {
}
