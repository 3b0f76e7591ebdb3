/*
 * Delivers a loaded drawable to the c view of a history row holder. The view is shown only while
 * it still carries the tag captured when the callback was created.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.belnetra.sdk.BelneTraListViewHistory;

public final class ImageLoadCallback implements DrawableTarget {
	private BelneTraListViewHistory.c holder;
	private Object tag;

	public ImageLoadCallback(final BelneTraListViewHistory.a adapter, final Object o, final BelneTraListViewHistory.c holder) {
		this.tag = o;
		this.holder = holder;
	}

	@Override
	public final void setDrawable(final Drawable drawable) {
		// The check compares by identity. If c's tag changed in the meantime, the drawable is
		// dropped.
		if (this.tag == this.holder.c.getTag()) {
			this.holder.c.setVisibility(0);
			this.holder.c.setImageDrawable(drawable);
		}
	}

	@Override
	public final void clear() {
		this.holder.c.setVisibility(8);
	}
}
