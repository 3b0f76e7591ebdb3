/*
 * Adds nothing to BaseDialogFragment2; subclasses inherit its behavior unchanged.
 */
package unnamed;

public abstract class BaseDialogFragment extends BaseDialogFragment2 {
}
