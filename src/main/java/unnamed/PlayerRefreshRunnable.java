package unnamed;

import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Models.PlayerModel;

/**
 * When run, asks the shared PlayerModel instance to request a security token.
 */
public final class PlayerRefreshRunnable implements Runnable {
	
	public PlayerRefreshRunnable (TableFragment fragment) {
	}
	
	@Override
	public final void run() {
		PlayerModel.getInstance().requestSecurityToken();
	}
}
