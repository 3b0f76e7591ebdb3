/*
 * Decodes the account background once the root view has been measured, then removes itself so this
 * happens once per listener.
 */
package unnamed;

import ie.beldalix.R;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private AccountFragment fragment;
	private View view;

	LayoutListener(AccountFragment f, View v) {
		fragment = f;
		view = v;
	}

	@Override
	public final void onGlobalLayout() {
		int width = view.getMeasuredWidth();
		int height = view.getMeasuredHeight();
		// The stored drawable is what onSaveInstanceState later saves, letting a recreated
		// fragment skip this listener.
		fragment.backgroundDrawable = AppUiUtils.decodeScaledDrawable(view.getResources(),
			R.drawable.home_scrn_bg, width, height);

		// HONEYCOMB is API 11, so the fade-in from transparent over 222 ms runs on API 12 and
		// later; older versions set the background without animation.
		boolean deadBranch = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
		if (deadBranch) {
			Drawable drawable = fragment.backgroundDrawable;
			view.setAlpha(0);
			AppUiUtils.setBackgroundCompat(view, drawable);
			view.animate().alpha(1).setDuration(222);
		} else {
			AppUiUtils.setBackgroundCompat(view, fragment.backgroundDrawable);
		}

		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.removeGlobalOnLayoutListener(this);
	}
}
