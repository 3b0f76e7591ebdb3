/*
 * When run, passes Utils.check whether the player model has stopped requiring personal details.
 */
package unnamed;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

/**
 * Follow-up check a second after personal details were asked for.
 */
public final class PlayerCheckTask implements Runnable {

	private PlayerModel model;

	public PlayerCheckTask(AppBase base, PlayerModel model, App app) {
		this.model = model;
	}

	@Override
	public void run() {
		// The value is negated, so true means the details are no longer needed.
		Utils.check(!model.requiresPersonalDetails());
	}
}
