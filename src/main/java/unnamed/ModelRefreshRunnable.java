/*
 * Runnable that calls refreshModel on the ActivityFragmentManager it was given, so a model refresh
 * can be posted or scheduled.
 */
package unnamed;

final class ModelRefreshRunnable implements Runnable{

    private ActivityFragmentManager owner;

    ModelRefreshRunnable(ActivityFragmentManager owner){
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.refreshModel();
    }

}
