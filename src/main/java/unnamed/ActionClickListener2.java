/*
 * Turns clicks into a selection of one fixed home menu item, delivered to the owning
 * ToolbarWrapper's window callback.
 */
package unnamed;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	private ToolbarWrapper owner;
	private SimpleMenuItem item;

    ActionClickListener2(final ToolbarWrapper owner) {
		this.owner = owner;
		this.item = new SimpleMenuItem(this.owner.toolbar.getContext(), 0, android.R.id.home, 0, 0, this.owner.title);
    }

    @Override
    public final void onClick(final View view) {
    	// Clicks are ignored until a callback exists and menuPrepared is true; feature id 0 is
    	// Window.FEATURE_OPTIONS_PANEL.
    	if(owner.windowCallback != null && this.owner.menuPrepared) {
    		owner.windowCallback.onMenuItemSelected(0, this.item);
    	}
    }
}
