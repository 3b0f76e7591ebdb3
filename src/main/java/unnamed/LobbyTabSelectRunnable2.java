/*
 * Deferred action that asks the lobby activity to switch to a tab by its string id. It is posted
 * to the main handler after back-stack pops, so the switch runs on a later main-thread pass.
 */
package unnamed;

import ie.beldalix.Activities.LobbyActivity2;

final class LobbyTabSelectRunnable2 implements Runnable
{

    private LobbyActivity2 activity;
    private String tabName;

    LobbyTabSelectRunnable2(LobbyTicketClickListener listener, LobbyActivity2 activity, String tabName)
    {
        this.activity = activity;
        this.tabName = tabName;
    }

    @Override
    public final void run()
    {
        activity.selectTabById(this.tabName);
    }
}
