package unnamed;

/**
 * A gallery lobby page fed by the lobby lists the server sends for its product.
 */
public abstract class AbstractNetworkFragment extends GalleryLobbyFragment {
    protected abstract GameType.Type getProductType();

    @Override
    protected GameType.Type getGameType() {
        return getProductType();
    }
}
