/*
 * SngLobbyFragment variant with its own fixed title string, priority value and the sng_lobby
 * layout; it ties the refresh button to the enabled state, stops any pending reload when paused,
 * and refreshes data on currency changes.
 */
package unnamed;

import ie.beldalix.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LobbySngComFragment extends SngLobbyFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected final void onEnabledChanged(boolean enabled)
	{
		refreshButton.setEnabled(enabled);
	}

	@Override public void onPause() {
		super.onPause();
		cancelReload();
	}

	@Override
	public final void onCurrencyChanged(final GameType.Currency2 currency) {
		// A currency change that arrives before the galleries are ready is dropped, not queued.
		if (areGalleriesReady()) {
			getGameType().setCurrency(currency);
			new SngLobbyFragment.SngLobbyDataSource().refresh();
		}
	}

	@Override
	public final String getTitle() {
		return "lobby_sng_com";
	}

	@Override
	public final int getPriority() {
		return 33280;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.sng_lobby;
	}
}
