package unnamed;

/**
 * Loaded by name when the table fragment class initialises.
 */
public final class TableStatics {
}
