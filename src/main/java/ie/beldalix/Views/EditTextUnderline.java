package ie.beldalix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that can show an extra error drawable state, so a state-list background can switch look
 * while setStateError(true) is in force.
 */
public class EditTextUnderline extends EditText {
	
	private static final int[] errorStateSet = { 2130772222 };
	
	// Stores the fact that the EditText is in the 'error' state or not.
	private boolean stateError = false;
	
	public EditTextUnderline(final Context context) {
		super(context);
	}
	
	public EditTextUnderline(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public int[] onCreateDrawableState(final int extraSpace) {
		// One extra slot is reserved so the error state can be merged without overflowing the
		// array the base class returns.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (this.stateError) {
			// Only added while in error; otherwise the state set matches a plain EditText.
			mergeDrawableStates(drawableState, errorStateSet);
		}
		return drawableState;
	}
	
	public void setStateError(final boolean error) {
		// Skipping unchanged values avoids a needless drawable-state rebuild.
		if (this.stateError != error) {
			// We need to change the state in order to make the drawables change
			// the current background
			this.stateError = error;
			refreshDrawableState();
		}
	}
}
