/*
 * Forwards each press of a TextButton to the table fragment's applyButtonState, so the fragment
 * updates from that button.
 */
package unnamed;

import ie.beldalix.Fragments.TableFragment;

public final class TableFragmentEventListener implements ButtonListener {
	
	private TableFragment fragment;
	
	public TableFragmentEventListener (TableFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onPressed (TextButton button) {	
		fragment.applyButtonState(button);	
	}
}
