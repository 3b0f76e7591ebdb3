/*
 * Adds no members; dialog support comes from BaseFragment's DialogFragment.
 */
package unnamed;

public abstract class BaseDialogFragment2 extends BaseFragment {
}
