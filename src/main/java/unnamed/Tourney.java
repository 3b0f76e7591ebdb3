/*
 * Marker type that only inherits the constants of ListConstants and adds none of its own.
 */
package unnamed;

public interface Tourney extends ListConstants {
}
