/*
 * An Android Dialog subclass whose only constructor passes a null context.
 */
package unnamed;

import android.app.Dialog;

public final class BaseDialog extends Dialog {
	protected BaseDialog() {
		super(null);
	}
}
