/*
 * LobbyData inherits everything from ListConstants and adds nothing.
 */
package unnamed;

public interface LobbyData extends ListConstants {
}
