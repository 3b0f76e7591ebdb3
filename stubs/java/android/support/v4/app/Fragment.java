// Stand-in for android.support.v4.app.Fragment: a plain object hosted by a framework fragment (its shell).
package android.support.v4.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import unnamed.FragmentManagerBase;
import unnamed.FragmentSavedStateCreator;

public class Fragment {
    private Shell shell;
    private FragmentManagerBase childManager;

    /** The framework fragment that hosts a support fragment and hands its lifecycle on to it. */
    public static class Shell extends android.app.DialogFragment {
        Fragment target;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            if (target == null) {
                target = android.support.v4.app.Fragment.instantiate(activity, getArguments().getString("support:class"), null);
                target.shell = this;
            }
            target.onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (!(target instanceof DialogFragment))
                setShowsDialog(false);
            target.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return ((DialogFragment) target).onCreateDialog(savedInstanceState);
        }

        Dialog createDialog(Bundle savedInstanceState) {
            return super.onCreateDialog(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return target.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            target.onViewCreated(view, savedInstanceState);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            if (getDialog() != null) { // the support library's dialog fragment takes the dialog's listeners over
                getDialog().setOnCancelListener(null);
                getDialog().setOnDismissListener(null);
            }
            super.onActivityCreated(savedInstanceState);
            target.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onStart() {
            super.onStart();
            target.onStart();
        }

        @Override
        public void onResume() {
            super.onResume();
            target.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            target.onPause();
        }

        @Override
        public void onStop() {
            super.onStop();
            target.onStop();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            target.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            target.onDestroy();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            target.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            target.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            target.onConfigurationChanged(newConfig);
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            target.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onPrepareOptionsMenu(Menu menu) {
            target.onPrepareOptionsMenu(menu);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return target.onOptionsItemSelected(item);
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            target.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            ((DialogFragment) target).onCancel(dialog);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (target instanceof DialogFragment)
                ((DialogFragment) target).onDismiss(dialog);
        }
    }

    /** A fragment's state kept while it is removed, as the framework saved it. */
    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator CREATOR = new FragmentSavedStateCreator();
        final android.app.Fragment.SavedState state;

        SavedState(android.app.Fragment.SavedState state) {
            this.state = state;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            state = in.readParcelable(loader);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(state, flags);
        }
    }

    /** The framework fragment that stands for this one, made on first use. */
    public final Shell shell() {
        if (shell == null) {
            shell = new Shell();
            shell.target = this;
            Bundle args = new Bundle();
            args.putString("support:class", getClass().getName());
            shell.setArguments(args);
        }
        return shell;
    }

    /** The state the framework saves for this fragment, or null when it isn't added. */
    public final SavedState saveState(android.app.FragmentManager manager) {
        android.app.Fragment.SavedState state = manager.saveFragmentInstanceState(shell());
        return state != null ? new SavedState(state) : null;
    }

    public static Fragment of(android.app.Fragment fragment) {
        return fragment instanceof Shell ? ((Shell) fragment).target : null;
    }

    public static Fragment instantiate(Context context, String name, Bundle args) {
        try {
            Fragment fragment = (Fragment) context.getClassLoader().loadClass(name).newInstance();
            if (args != null)
                fragment.setArguments(args);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
    }

    public static Fragment instantiate(Context context, String name) {
        return instantiate(context, name, null);
    }

    public void setArguments(Bundle args) {
        shell().getArguments().putBundle("support:args", args);
    }

    public final Bundle getArguments() {
        return shell().getArguments().getBundle("support:args");
    }

    public final FragmentActivity getActivity() {
        return (FragmentActivity) shell().getActivity();
    }

    public final FragmentManagerBase getFragmentManager() {
        if (shell().getFragmentManager() == null)
            return null;
        Fragment parent = getParentFragment();
        return parent != null ? parent.getChildFragmentManager() : getActivity().b_3;
    }

    public final FragmentManagerBase getChildFragmentManager() {
        if (childManager == null)
            childManager = new FragmentManagerBase(shell().getChildFragmentManager(), getActivity());
        return childManager;
    }

    public final Fragment getParentFragment() {
        return of(shell().getParentFragment());
    }

    /** Whether it sits in a parent fragment, as a pane of a larger screen, rather than on its own. */
    public final boolean isAttached() {
        return getParentFragment() != null;
    }

    public View getView() {
        return shell().getView();
    }

    public final Resources getResources() {
        return shell().getResources();
    }

    public final String getString(int resId) {
        return shell().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return shell().getString(resId, formatArgs);
    }

    public final String getTag() {
        return shell().getTag();
    }

    public final int getId() {
        return shell().getId();
    }

    public final boolean isAdded() {
        return shell().isAdded();
    }

    public final boolean isVisible() {
        return shell().isVisible();
    }

    public final boolean isResumed() {
        return shell().isResumed();
    }

    public void setInitialSavedState(SavedState state) {
        shell().setInitialSavedState(state != null ? state.state : null);
    }

    public final boolean getUserVisibleHint() {
        return shell().getUserVisibleHint();
    }

    public void setMenuVisibility(boolean menuVisible) {
        shell().setMenuVisibility(menuVisible);
    }

    public final void setHasOptionsMenu(boolean hasMenu) {
        shell().setHasOptionsMenu(hasMenu);
    }

    public void startActivity(Intent intent) {
        shell().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        shell().startActivityForResult(intent, requestCode);
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }
}
