// Stand-in for the support library's fragment manager under its obfuscated name; FragmentManagerBase does the work.
package unnamed;

import android.support.v4.app.Fragment;

public abstract class l extends android.support.v4.app.FragmentManager {
    /** Find by id. */
    public abstract Fragment a(int id);

    /** Pop back stack. */
    public abstract void c();

    /** Execute pending transactions. */
    public abstract boolean d();

    /** Back stack entry count. */
    public abstract int e();
}
