/*
 * Dismisses the info dialog when its content is tapped.
 */
package unnamed;

import android.view.View;

final class GameInfoDismissListener implements View.OnClickListener {
	private GameInfoDialogFragment fragment;

	GameInfoDismissListener(GameInfoDialogFragment f) {
		fragment = f;
	}

	@Override
	public final void onClick(View v) {
		fragment.dismiss();
	}
}
