/*
 * Back-stack listener for RateMyAppFragment: whenever the stack has fewer than two entries, it
 * calls the fragment's accept(null), which restores the default action bar title.
 */
package unnamed;

final class RateMyAppBackStackListener implements
        FragmentManagerBase.OnBackStackChangedListener {
    RateMyAppBackStackListener(RateMyAppFragment owner) {
        mOwner = owner;
    }

    @Override
    public final void onBackStackChanged() {
        RateMyAppFragment frag = mOwner;
        FragmentManagerBase fm = frag.getFragmentManager();
        int entryCount;
        entryCount = fm.getBackStackEntryCount();
        if (entryCount < 2) {
            frag.accept(null);
        }
    }

    private RateMyAppFragment mOwner;
}
