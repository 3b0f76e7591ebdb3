/*
 * Runnable wrapper that lets the lobby's join be handed off and run later; run only calls
 * joinSelectedGame with the held fragment.
 */
package unnamed;

/**
 * Joins the jackpot lobby's selected game once the game-play check has passed.
 */
final class SpinnerDeferredTask implements Runnable {
    private final JackpotLobbyFragment fragment;

    SpinnerDeferredTask(JackpotLobbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        JackpotLobbyFragment.joinSelectedGame(fragment);
    }
}
