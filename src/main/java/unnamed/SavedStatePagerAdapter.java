/*
 * Pager adapter that keeps one fragment per position and saves the state of each fragment it
 * removes, so a page rebuilt later starts from that saved state. Adds and removes made during an
 * update pass collect in one transaction, which is opened lazily and committed in finishUpdate.
 * fragments and savedStates are lists indexed by position and padded with nulls. saveState and
 * restoreState carry both lists through a Bundle, and subclasses supply getItem to create the
 * fragment for a position.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class SavedStatePagerAdapter extends BasePagerAdapter {

        private final FragmentManagerBase fragmentManager;
        /**
         * The open transaction for the current update pass; it is null between passes.
         */
        private FragmentTransactionCompat transaction;
    /**
     * Saved fragment state per position, null wherever none has been saved.
     */
    private ArrayList savedStates = new ArrayList();
    /**
     * Live fragment per position, null wherever that page is not instantiated.
     */
    private ArrayList fragments = new ArrayList();
    private Fragment currentPrimary = null;

    public SavedStatePagerAdapter(FragmentManagerBase fragmentManager) {
        this.transaction = null;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment existFragment;
        // Reuses the existing fragment for this position instead of creating a second one.
        if (this.fragments.size() > i && (existFragment = (Fragment) this.fragments.get(i)) != null) {
            return existFragment;
        }

        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(i);
        // Saved state must be set before the fragment is added, so that it is applied when the
        // fragment is created.
        if (this.savedStates.size() > i) {
            Fragment.SavedState savedState = (Fragment.SavedState) this.savedStates.get(i);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        while (this.fragments.size() <= i) {
            this.fragments.add(null);
        }

        // New pages start with the menu hidden and not visible to the user; setPrimaryItem turns
        // both on for the current page only.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(i, fragment);
        this.transaction.add(viewGroup.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        Fragment fragment = (Fragment) obj;

        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // Pads the list so index i exists. For example, destroying position 3 with an empty list
        // first adds four nulls.
        while (this.savedStates.size() <= i) {
            this.savedStates.add(null);
        }
        this.savedStates.set(i, this.fragmentManager.saveFragmentState(fragment));
        // This relies on position i already having been padded by instantiateItem.
        this.fragments.set(i, null);

        this.transaction.remove(fragment);
    }

    @Override
    public final void setPrimaryItem(ViewGroup viewGroup, int i, Object obj) {
        Fragment fragment = (Fragment) obj;
        if (fragment != this.currentPrimary) {
            if (this.currentPrimary != null) {
                this.currentPrimary.setMenuVisibility(false);
                this.currentPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.currentPrimary = fragment;
        }
    }

    @Override
    public final void finishUpdate(ViewGroup viewGroup) {
        // commitAllowingStateLoss lets the commit go ahead even after the activity has saved its
        // state. execPendingActions is then called on the manager, and the transaction is cleared
        // so the next pass opens a new one.
        if (this.transaction != null) {
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            this.fragmentManager.execPendingActions();
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return ((Fragment) obj).getView() == view;
    }

    @Override
    public final Parcelable saveState() {
        Bundle bundle = null;
        // The bundle stays null when there are neither saved states nor live fragments.
        if (this.savedStates.size() > 0) {
            bundle = new Bundle();
            Fragment.SavedState[] savedStates = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(savedStates);
            bundle.putParcelableArray("states", savedStates);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = (Fragment) this.fragments.get(i);
            if (fragment != null) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The key is "f" plus the position, e.g. "f2"; restoreState parses the number back
                // after this prefix.
                String str = "f" + i;
                this.fragmentManager.putFragment(bundle, str, fragment);
            }
        }
        return bundle;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
        if (parcelable != null) {
            Bundle bundle = (Bundle) parcelable;
            bundle.setClassLoader(classLoader);
            Parcelable[] states = bundle.getParcelableArray("states");
            // Both lists are replaced with the bundle's contents, not merged with them.
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    this.savedStates.add((Fragment.SavedState) states[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // Every key starting with "f" is treated as a fragment key, so the rest of the key
                // must be an integer or parseInt throws.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);
                    if (fragment != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start with the menu hidden until setPrimaryItem picks
                        // the current page.
                        fragment.setMenuVisibility(false);
                        this.fragments.set(index, fragment);
                    } else {
                        Log.w("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    public abstract Fragment getItem(int i);
}
