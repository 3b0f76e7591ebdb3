/*
 * Supplies pager pages as fragments tagged by container id and position. Tagged fragments are
 * reused by attaching them, and destroyed pages are detached rather than removed. The attach, add
 * and detach calls of one pager update share a lazily begun transaction, which finishUpdate
 * commits and executes at once. setPrimaryItem tracks the single fragment whose menu visibility
 * and user-visible hint are on.
 */
package unnamed;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter that attaches and detaches fragments instead of removing them.
 * - no saved state
 */
public abstract class SwitcherPagerAdapter extends PagerAdapter
{
  private final FragmentManagerBase fragmentManager;
  /**
   * Pending transaction shared by instantiateItem and destroyItem until finishUpdate commits it;
   * null when nothing is pending.
   */
  private FragmentTransactionCompat transaction = null;
  private Fragment currentFragment = null;

  public SwitcherPagerAdapter(FragmentManagerBase fm)
  {
    fragmentManager = fm;
  }

  public abstract Fragment getItem(int position);

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    if (transaction == null)
    {
      transaction = fragmentManager.beginTransaction();
    }

    // The position doubles as the item id, so container 7 at position 2 always gets the tag
    // 'android:switcher:7:2'.
    final long itemId = position; // My abstraction over ID
    final String name = makeFragmentName(container.getId(), itemId);

    // Do we already have this fragment?
    Fragment fragment = fragmentManager.findFragmentByTag(name);
    // A fragment found by its tag was added before, so it is reattached instead of calling getItem
    // again.
    if (fragment != null)
    {
      transaction.attach(fragment);
    }
    else
    {
      fragment = getItem(position);
      transaction.add(container.getId(), fragment, makeFragmentName(container.getId(), itemId));
    }
    // New or reattached pages start hidden, and only setPrimaryItem turns their menu and hint on.
    if (fragment != currentFragment)
    {
      fragment.setMenuVisibility(false);
      fragment.setUserVisibleHint(false);
    }

    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    if (transaction == null)
    {
      transaction = fragmentManager.beginTransaction();
    }

    transaction.detach((Fragment) object);
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object)
  {
    Fragment fragment = (Fragment) object;

    if (fragment != currentFragment)
    {
      if (currentFragment != null)
      {
        currentFragment.setMenuVisibility(false);
        currentFragment.setUserVisibleHint(false);
      }
      if (fragment != null)
      {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      currentFragment = fragment;
    }
  }

  @Override
  public void finishUpdate(ViewGroup container)
  {
    if (transaction != null)
    {
      // Clearing transaction after the commit makes the next update begin a fresh one.
      transaction.commit();
      transaction = null;
      // Runs the committed attach, add and detach before returning instead of leaving them queued.
      fragmentManager.execPendingActions();
    }
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return ((Fragment) object).getView() == view;
  }

  /**
   * No state is saved or restored, so pages are rebuilt through instantiateItem's tag lookup.
   */
  public void restoreState(Parcelable state, ClassLoader loader) {}
  public Parcelable saveState() { return null; }

  private static String makeFragmentName(int viewId, long id)
  {
    return "android:switcher:" + viewId + ":" + id;
  }
}
