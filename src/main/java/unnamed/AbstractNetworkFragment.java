package unnamed;

public abstract class AbstractNetworkFragment extends GalleryLobbyFragment {
}
