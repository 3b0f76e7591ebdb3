/*
 * Full-screen dialog fragment that hosts a fragment supplied through a static field as its child
 * content, with a message chosen by the real-money argument. While resumed, it registers itself as
 * that fragment's string callback when the fragment is a WebCashierFragment. accept then replaces
 * the message, falling back to the default on empty input. Closing or cancelling dismisses the
 * dialog only once the hosted fragment is no longer active, then forwards to cancelListener.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

public final class TopUpDialog extends
		BaseDialogFragment implements View.OnClickListener, StringCallback {
	@Override
	public final String getTypeName() {
		return "top_up";
	}
	
	private TextView messageView;
	
	/**
	 * Shared by all instances; newInstance sets it, and onCreateView, onClick and registerCallback
	 * read it.
	 */
	private static Fragment parentFragment;
	
	public View.OnClickListener cancelListener;
	/**
	 * Shown when accept receives empty text; stays empty if no arguments were set.
	 */
	private String defaultMessage = "";
	private ImageButton closeButton;
	
	public static TopUpDialog newInstance(Fragment fragment, boolean isRealMoney) {
		// Expects that no other instance is still holding parentFragment.
		// Only one dialog can hold the static parentFragment at a time; onDestroy clears it.
		parentFragment = fragment;
		//the parent fragment is passed by reference through a static field.
		Bundle args = new Bundle(1);
		// The key is read back in onCreateView to pick the message.
		args.putBoolean("NF.REAL_MONEY", isRealMoney);
		TopUpDialog tud = new TopUpDialog();
		tud.setArguments(args);
		return tud;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateDialog, so the style applies to the dialog created there.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.top_up_dialog, container);
		closeButton = (ImageButton)v.findViewById(R.id.btn_title_cancel_popup);
		closeButton.setOnClickListener(this);
		FragmentActivity activity = getActivity();
		boolean activityGood = AppUiUtils.isActivityAlive(activity);
		// When the activity is gone, the view is returned without content or message, and
		// messageView stays null.
		if(activityGood) {
			
			// Places the shared static fragment into top_up_content, so it must not already be
			// attached elsewhere.
			getChildFragmentManager().beginTransaction().replace(R.id.top_up_content,
					parentFragment).commit();
			messageView = (TextView) v.findViewById(R.id.top_up_message);
			final Bundle args = this.getArguments();
			if(null != args) {
				defaultMessage = MoneyFormatter.getLocalizedString(args.getBoolean("NF.REAL_MONEY") ?
																				   R.string.txt_web_purchase_real_money : R.string.txt_web_purchase_virtual_money);
				messageView.setText(defaultMessage);
			}
		}
		return v;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = super.onCreateDialog(savedInstanceState);
		// Done here because window features must be requested before any content is set.
		dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Outside touches do not cancel, but back still cancels and routes through onCancel.
		dlg.setCanceledOnTouchOutside(false);
		return dlg;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// Treats cancel like a close-button click, so cancelListener runs as well.
		onClick(closeButton);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		registerCallback(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Clearing on pause stops the hosted fragment from calling accept while this dialog is not
		// resumed.
		registerCallback(null);
	}
	@Override
	public void onClick(View clicked) {
		// While the hosted fragment is still active, the dialog stays open and only cancelListener
		// runs.
		final boolean fragmentActive = AppUiUtils.isActiveFragment(parentFragment);
		if(!fragmentActive) {
			dismiss();
		}
		if(null != cancelListener) {
			cancelListener.onClick(clicked);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		parentFragment = null;
	}
	
	@Override
	public void accept(String address) {
		// Null or empty text restores the default message.
		if(TextUtils.isEmpty(address)) {
			address = defaultMessage;
		}
		messageView.setText(address);
	}
	
	private static void registerCallback(StringCallback callback) {
		// Other fragment types, and null, get no callback.
		if(parentFragment instanceof WebCashierFragment) {
			((WebCashierFragment)parentFragment).listener = callback;
		}
	}
}
