/*
 * Abstract base that only passes the fragment manager up; subclasses supply the pages.
 */
package unnamed;

/**
 * Fragment pager adapter of the lobby tabs: keeps the saved state of the pages it destroys.
 */
public abstract class PagerAdapterBase extends SavedStatePagerAdapter {
    public PagerAdapterBase(FragmentManagerBase fragmentManager) {
        super(fragmentManager);
    }
}
