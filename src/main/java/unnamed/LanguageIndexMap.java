package unnamed;

import java.util.HashMap;

/**
 * Language code to its row in a label sheet.
 */
public final class LanguageIndexMap extends HashMap<String, Integer> {
}
