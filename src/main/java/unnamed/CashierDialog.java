/*
 * Hosts a chip-buying cashier inside a dialog whose content is a child fragment placed in the
 * buy-chips container. NET builds show a BuyChipsFragment; other brands show a WebCashierFragment
 * built from an optional URL argument, with this dialog set as its listener so accept can update
 * the price label. The child transaction goes on the back stack, which the BackKeyListener
 * installed in onStart pops on back presses.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ie.beldalix.App;

/**
 * Dialog which houses the cashier fragment used to buy chips.
 */
public final class CashierDialog extends BaseDialogFragment implements View.OnClickListener, StringCallback {
	
	@Override
	public final String getPopupName() {
		return "cashier";	
	}

	/**
	 * This dialog is the WebCashierFragment's listener; the string goes into the price label, so
	 * the view must already exist.
	 */
	@Override
	public final void accept(String s) {
		((TextView) getView().findViewById(R.id.fragment_buy_chips_price)).setText(s);
	}
	
	/**
	 * The link is stored only when it is non-null; create() passes null, which leaves
	 * getArguments() null, and onCreateView then uses a null URL.
	 */
	public static CashierDialog newInstance(String link) {
		CashierDialog dialog = new CashierDialog();
		if (link != null) {
			Bundle args = new Bundle(1);
			args.putString(KEY_URL, link);
			dialog.setArguments(args);
		}
		return dialog;
	}

	public static CashierDialog create() {
		return newInstance(null);
	}
	
	private static final String KEY_URL = "BuyPlayChipsDialogHD.KEY_URL";
	private static final String TAG_CASHIER_FRAGMENT = "BuyPlayChipsDialogHD.TAG";

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_buy_play_chips_hd, container);
		
		final FragmentManagerBase fm = getChildFragmentManager();

		root.findViewById(R.id.fragment_buy_chips_close).setOnClickListener(this);
		
		Fragment webCashier;
		// NET reuses a child fragment found under the BuyChipsFragment tag, or creates one; other
		// brands also wire the scan button.
		if(AppConfig.isNetBrand){
			webCashier = fm.findFragmentByTag("BuyChipsFragment");
			if (webCashier == null) {
				webCashier = new BuyChipsFragment();
			}
		}else{
			root.findViewById(R.id.fragment_buy_chips_scan).setOnClickListener(this);
			Bundle args = getArguments();
			webCashier = WebCashierFragment.newInstance("iap", 
						args != null ? args.getString(KEY_URL) : null, 
						R.string.FTT_LINK_BUY_CHIPS, false, "buy.chips", false,
						UrlProvider.UrlType.kUrl_Cashier_IntIAP.ordinal());
			((WebCashierFragment) webCashier).listener = this;
		}
		// The back-stack entry gives the back key something to pop; the dialog is dismissed once
		// the stack empties.
		fm.beginTransaction().replace(R.id.fragment_buy_chips_container, webCashier, TAG_CASHIER_FRAGMENT).addToBackStack((String) null).commit();
		return root;
	}
	
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The title feature has to be requested before content is set; outside touches are
		// ignored, so only the close button or the back key ends the dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
	
	@Override
	public final void onStart() {
		super.onStart();

		final Dialog dialog = getDialog();
		// getDialog() is null when the fragment is not shown as a dialog; otherwise the width
		// comes from a dimension resource and the height fills the parent.
		if (dialog == null) {
			return;
		}

		final Resources res = getResources();
		final int width = res.getDimensionPixelSize(R.dimen.cashier_width_large);
		dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
		dialog.setOnKeyListener(new BackKeyListener(this));
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.fragment_buy_chips_close:
				if (isResumed()) {
					dismiss();
				}
				break;
			case R.id.fragment_buy_chips_scan:
				App.getInstance().onScanPress(getView());
				break;
		}
	}
}
