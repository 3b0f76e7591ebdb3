/*
 * Adds nothing to GalleryLobbyFragment; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class BaseLobbyFragment extends GalleryLobbyFragment {
}
