/*
 * Shows a tappable info card as a dialog: an image above HTML-formatted localized text, both given
 * as resource ids in the arguments. Tapping the card dismisses it. The text id also decides the
 * screen name this dialog reports.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public final class GameInfoDialogFragment extends BaseDialogFragment {
	static final String KEY_IMG = "RushGameInfoDialogFragment.KEY_IMG";
	static final String KEY_TXT = "RushGameInfoDialogFragment.KEY_TXT";

	@Override
	public final String getScreenName() {
		String key = null;
		Bundle bundle = getArguments();
		// With no arguments, or with a text id not listed below, no case matches and the screen
		// name is null.
		int type = null != bundle ? bundle.getInt(KEY_TXT) : 0;

		switch (type) {
			case R.string.txt_info_sng:
				key = "info_sng";
				break;
			case R.string.txt_info_ring:
				key = "info_ring";
				break;
			case R.string.txt_info_casino:
				key = "info_casino";
				break;
			case R.string.txt_info_jpt:
				key = "info_jpt";
				break;
			case R.string.txt_info_rush:
				key = "info_rush";
				break;
		}

		return key;
	}

	public static GameInfoDialogFragment newInstance(int image, int text) {
		// Both resource ids travel in the arguments, so they survive the fragment being recreated.
		Bundle bundle = new Bundle(2);
		bundle.putInt(KEY_IMG, image);
		bundle.putInt(KEY_TXT, text);

		GameInfoDialogFragment fragment = new GameInfoDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The bundle is used directly afterwards, so this dialog must be created with arguments,
		// as newInstance does.
		AppUiUtils.allNonNull(bundle);

		int image = bundle.getInt(KEY_IMG);
		int text = bundle.getInt(KEY_TXT);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		TextView info = new TextView(getActivity());
		// Drawable ids go in left, top, right, bottom order, so only the top slot is filled and
		// the image sits above the text; 0 leaves a slot empty.
		info.setCompoundDrawablesWithIntrinsicBounds(0, image, 0, 0);
		// The localized string passes through TextFormatter and is then parsed as HTML, so markup
		// in the resource is rendered.
		info.setText(Html.fromHtml(TextFormatter.format(MoneyFormatter.getLocalizedString(text))));
		Resources r = getResources();
		info.setBackgroundColor(r.getColor(R.color.opaque_dark));
		info.setTextColor(r.getColor(R.color.dialog_light_grey));
		int padding = r.getDimensionPixelOffset(R.dimen.pad_small);
		info.setPadding(padding, padding, padding, padding);
		info.setOnClickListener(new GameInfoDismissListener(this));
		builder.setView(info);
		return builder.create();
	}
}
