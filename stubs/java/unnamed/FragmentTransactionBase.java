// Stand-in for the support library's fragment transaction: wraps the framework's FragmentTransaction.
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class FragmentTransactionBase extends FragmentTransaction {
    private final android.app.FragmentTransaction framework;

    FragmentTransactionBase(android.app.FragmentTransaction framework) {
        this.framework = framework;
    }

    @Override
    public FragmentTransactionBase add(int containerViewId, Fragment fragment, String tag) {
        framework.add(containerViewId, fragment.shell(), tag);
        return this;
    }

    @Override
    public FragmentTransactionBase add(int containerViewId, Fragment fragment) {
        framework.add(containerViewId, fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase add(Fragment fragment, String tag) {
        framework.add(fragment.shell(), tag);
        return this;
    }

    @Override
    public FragmentTransactionBase replace(int containerViewId, Fragment fragment, String tag) {
        framework.replace(containerViewId, fragment.shell(), tag);
        return this;
    }

    @Override
    public FragmentTransactionBase replace(int containerViewId, Fragment fragment) {
        framework.replace(containerViewId, fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase b(int containerViewId, Fragment fragment) {
        return replace(containerViewId, fragment);
    }

    /** Replace, under its obfuscated name. */
    public FragmentTransactionBase b(int containerViewId, Fragment fragment, String tag) {
        return replace(containerViewId, fragment, tag);
    }

    @Override
    public FragmentTransactionBase remove(Fragment fragment) {
        framework.remove(fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase hide(Fragment fragment) {
        framework.hide(fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase b(Fragment fragment) {
        return hide(fragment);
    }

    @Override
    public FragmentTransactionBase attach(Fragment fragment) {
        framework.attach(fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase detach(Fragment fragment) {
        framework.detach(fragment.shell());
        return this;
    }

    @Override
    public FragmentTransactionBase addToBackStack(String name) {
        framework.addToBackStack(name);
        return this;
    }

    @Override
    public FragmentTransactionBase disallowAddToBackStack() {
        framework.disallowAddToBackStack();
        return this;
    }

    /** The support library's view animations don't fit framework fragments (animators); they are left out. */
    @Override
    public FragmentTransactionBase setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        return this;
    }

    public FragmentTransactionBase setAnimations(int enter, int exit, int popEnter, int popExit) {
        return setCustomAnimations(enter, exit, popEnter, popExit);
    }

    @Override
    public boolean isEmpty() {
        return framework.isEmpty();
    }

    @Override
    public int commit() {
        return framework.commit();
    }

    @Override
    public int b() {
        return commit();
    }

    @Override
    public int commitAllowingStateLoss() {
        return framework.commitAllowingStateLoss();
    }
}
