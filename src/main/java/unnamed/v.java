/*
 * Abstract adapter whose only addition is a constructor that casts its manager argument to
 * FragmentManagerBase for the superclass.
 */
package unnamed;

/**
 * Fragment pager adapter under the support library's obfuscated name: pages are attached and
 * detached, as SwitcherPagerAdapter does.
 */
public abstract class v extends SwitcherPagerAdapter {
    public v(l fragmentManager) {
        super((FragmentManagerBase) fragmentManager);
    }
}
