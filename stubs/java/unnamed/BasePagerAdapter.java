// Stand-in for another name of the support library's PagerAdapter.
package unnamed;

public abstract class BasePagerAdapter extends PagerAdapter {
}
