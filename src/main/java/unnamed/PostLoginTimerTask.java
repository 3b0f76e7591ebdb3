package unnamed;

import ie.beldalix.Models.PlayerModel;

import java.util.TimerTask;

final class PostLoginTimerTask extends TimerTask {

    PostLoginTimerTask(PostLoginPopupDialog d) {
    }

    /**
     * Dismisses the popup window once logged in, otherwise sends a login request.
     */
    @Override
    public final void run() {

        // Runs on the Timer thread, so the model may not exist yet.
        PlayerModel model = PlayerModel.getInstance();

        if (model == null) {
            return;
        }

        if (model.isLoggedIn()) {
            PostLoginPopupDialog.dismissPopup();
        } else {
            // Until logged in, a login request is sent on every tick.
            model.sendLoginRequest();
        }
    }
}
