/*
 * Abstract contract for a contextual action mode. Subclasses supply title, subtitle, custom view,
 * menu and inflater access, plus invalidate and finish. The base holds a free-use tag object and
 * the title-optional flag. ActionModeCallback receives the mode and its Menu when the mode is
 * created and prepared, when an item is clicked, and when the mode is destroyed.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionModeBase {
	public Object tag;
	public boolean titleOptional;

	public abstract void setTitle(final CharSequence p0);

	public abstract void setTitle(final int p0);

	public abstract void setSubtitle(final CharSequence p0);

	public abstract void setSubtitle(final int p0);

	public abstract void setCustomView(final View p0);

	public void setTitleOptional(final boolean titleOptional) {
		this.titleOptional = titleOptional;
	}

	public abstract void invalidate();

	public abstract void finish();

	public abstract Menu getMenu();

	public abstract CharSequence getTitle();

	public abstract CharSequence getSubtitle();

	public abstract View getCustomView();

	public abstract MenuInflater getMenuInflater();

	/**
	 * Not floating by default; a subclass overrides this to report otherwise.
	 */
	public boolean isFloating() {
		return false;
	}

	public interface ActionModeCallback {
		boolean onCreateActionMode(final ActionModeBase p0, final Menu p1);

		boolean onPrepareActionMode(final ActionModeBase p0, final Menu p1);

		boolean onActionItemClicked(final ActionModeBase p0, final MenuItem p1);

		void onDestroyActionMode(final ActionModeBase p0);
	}
}
