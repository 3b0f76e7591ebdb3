/*
 * Supplies SngLobbyFragment with its own fixed title string and priority, using the shared
 * sng_lobby layout.
 */
package unnamed;

import ie.beldalix.R;
public class LobbySngNetFragment extends SngLobbyFragment
{

	@Override
	public final String getTitle() {
		return "lobby_sng_net";
	} 	

	@Override
	public final int getPriority() {
		return 33281;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.sng_lobby;
	}
}
