/*
 * Sends a named command with a payload map, with a callback for the reply.
 */
package unnamed;

import java.util.Map;

public interface ScriptSubmitter {
    void submit(String command, Map payload,
            ScriptCallback callback);
}
