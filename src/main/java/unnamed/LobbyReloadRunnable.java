/*
 * Task that disables the lobby controls, calls onSubscriptionChanged(true), then asks
 * SngLobbyFragment to enter its selected game.
 */
package unnamed;

final class LobbyReloadRunnable implements Runnable
{
    private SngLobbyFragment owner;

    LobbyReloadRunnable(SngLobbyFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.onEnabledChanged(false);
        owner.onSubscriptionChanged(true);
        owner.enterSelectedGame();
    }
}
