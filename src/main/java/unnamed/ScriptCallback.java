package unnamed;

/**
 * Takes the result of a command a ScriptSubmitter sent.
 */
public interface ScriptCallback {
}
