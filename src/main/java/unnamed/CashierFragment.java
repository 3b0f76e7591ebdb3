/*
 * Cashier dialog fragment. It inflates a layout chosen by brand and screen size, wires the
 * deposit, withdraw, tickets, in-app purchase and login controls, and shows the player's balance
 * per currency. While resumed it listens to PlayerModel: a balance event updates one label, a
 * play-chip reload restarts the countdown, a recover event refreshes every label, and each model
 * event clears the loading state. isAvailable also serves as back handling: it pops nested screens
 * and reports whether the back stack had any entries. accept sets the action bar title.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.TabletHdLayout;

public final class CashierFragment extends BaseDialogFragment implements View.OnClickListener, StringCallback, Availability, Notifier.Listener, EventListener2 {
	private Button depositButton;
	private Button withdrawButton;
	private ProgressBar progressBar;
	private Button ticketsButton;
	private LinearLayout loginRow;
	private Button iapButton;
	private TextView balanceLabel;
	/**
	 * Set once in onCreate from the tablet check. It picks the layout, decides whether a tab
	 * controller exists, and decides whether tickets open as a separate dialog.
	 */
	private boolean isHdLayout;
	/**
	 * Created only when isHdLayout is true. onResume and onPause touch it only under that same
	 * check.
	 */
	private TabletHeaderManager tabController;

	@Override
	public final boolean isAvailable() {
		FragmentManagerBase localFragmentManagerBase = getFragmentManager();
		boolean bool;
		// With an empty back stack this returns false, and the dialog's back-key handler then
		// dismisses the cashier.
		if (localFragmentManagerBase.getBackStackEntryCount() > 0) {
			Fragment localObject = localFragmentManagerBase.findFragmentById(2131558608);
			// Checks the fragment in the inner container, falling back to the other container on
			// tablets when the first one is empty. If that fragment is not active, the title is
			// reset and one entry is popped. True is returned for any non-empty stack, even when
			// nothing was popped.
			if (!AppUiUtils.isActiveFragment(localObject == null && AppUiUtils.isTablet(getResources())
					? localFragmentManagerBase.findFragmentById(2131558422) : localObject)) {
				accept(null);
				localFragmentManagerBase.popBackStack();
			}
			bool = true;
		} else {
			bool = false;
		}
		return bool;
	}

	@Override
	public final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		AppUiUtils.setActionBarHomeUp(getActivity(), true);
		// Extensions are initialised only when this boolean resource is false.
		if (!getResources().getBoolean(2131230723)) {
			App.getInstance();
			getActivity();
			App.initExtensions();
		}
		this.isHdLayout = AppUiUtils.isTablet(getResources());
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		App.getInstance();
		// dismissBelneTra runs on every destroy, whether or not the menu item ever called
		// showBelneTra.
		App.dismissBelneTra();
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing drops items added earlier, including any from super. The config lookup tries
		// the "cashier" entry and falls back to the "*" entry.
		menu.clear();
		CashierConfig config = CashierConfig.getInstance();
		CashierConfig.Entry entry = (CashierConfig.Entry) config.entries.get("cashier");
		if (entry == null) {
			entry = (CashierConfig.Entry) config.entries.get("*");
		}
		// bit 1 of the entry flags enables the cashier menu
		if (((config.visible && entry != null ? entry.visibleFlag : 0) & 1) != 0
				&& CashierConfig.getCashierId("cashier") != null) {
			// When config.visible is false or no entry is found, the mask is 0 and the menu stays
			// empty. A cashier id for "cashier" is also required.
			inflater.inflate(2131623937, menu);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 2131559168: {
				// The selected item is handed to showBelneTra with the "cashier" key. Any other id
				// goes to super.
				App.getInstance().showBelneTra("cashier", item);
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// Sets the default title once the activity exists, since accept needs getActivity() to
		// reach the action bar.
		accept(null);
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView;
		// The net brand uses its own layout and never binds the deposit or withdraw buttons, so
		// those fields stay null there.
		if (AppConfig.isNetBrand) {
			localView = paramLayoutInflater.inflate(AppUiUtils.isTablet(getResources()) ? 2130903110 : 2130903108,
					paramViewGroup, false);
		} else {
			localView = paramLayoutInflater.inflate(this.isHdLayout ? 2130903103 : 2130903105,
					paramViewGroup, false);
			this.depositButton = ((Button) localView
					.findViewById(2131558618));
			this.depositButton.setOnClickListener(this);
			this.withdrawButton = ((Button) localView
					.findViewById(2131558619));
			this.withdrawButton.setOnClickListener(this);
		}
		this.progressBar = (ProgressBar) localView.findViewById(2131558624);
		this.ticketsButton = ((Button) localView.findViewById(2131558620));
		this.ticketsButton.setOnClickListener(this);
		if (AppConfig.useRemoteCashierConfig) {
			boolean depositHidden = RemoteConfig.INSTANCE.isHidden("cashier",
					"deposit", false);
			this.depositButton.setVisibility(depositHidden ? 8 : 0);
			boolean withdrawHidden = RemoteConfig.INSTANCE.isHidden("cashier",
					"withdraw", false);
			this.withdrawButton.setVisibility(withdrawHidden ? 8 : 0);
		}
		this.iapButton = ((Button) localView.findViewById(2131558621));
		this.loginRow = ((LinearLayout) localView.findViewById(2131558622));
		this.balanceLabel = ((TextView) localView.findViewById(2131558623));
		// The purchase button is wired only when isNjBrand is false and the player can buy chips.
		// Otherwise it is removed from the layout (8 is View.GONE).
		if ((!AppConfig.isNjBrand)
				&& (PlayerModel.getInstance().canBuyChips())) {
			this.iapButton.setOnClickListener(this);
			AppUiUtils.hideKeyboard(this.iapButton);
		} else {
			this.iapButton.setVisibility(8);
		}
		// The login row is hidden only when the purchase button is visible and either the net
		// brand is active or the activity lacks login support. In every other case the row becomes
		// clickable.
		if ((this.iapButton.getVisibility() == 0)
				&& ((AppConfig.isNetBrand) || (!ActivityHelper.supportsLogin(getActivity())))) {
			this.loginRow.setVisibility(8);
		} else {
			this.loginRow.setOnClickListener(this);
		}
		// Host activities other than LobbyActivity2 skip these action bar changes.
		if ((getActivity() instanceof LobbyActivity2)) {
			ActionBar actionBar = ((LobbyActivity2) getActivity()).actionBar;
			actionBar.d(false);
			if (this.isHdLayout) {
				actionBar.a(getResources().getDrawable(2130838279));
			}
		}
		setHasOptionsMenu(true);
		if (this.isHdLayout) {
			// On the net brand the root view is itself the TabletHdLayout; otherwise it is looked
			// up inside the root. The header manager gets the child fragment manager.
			TabletHdLayout layout = (TabletHdLayout) (AppConfig.isNetBrand ? localView : localView.findViewById(2131558609));
			this.tabController = new TabletHeaderManager(
					getChildFragmentManager(), layout,
					2131102248);
			localView.findViewById(2131558425);
		}
		return localView;
	}

	@Override
	public final void onViewCreated(View paramView, Bundle paramBundle) {
		super.onViewCreated(paramView, paramBundle);
		AppUiUtils.hideKeyboard(paramView);
	}

	@Override
	public final Dialog onCreateDialog(Bundle paramBundle) {
		Dialog localDialog = super.onCreateDialog(paramBundle);
		// Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before the dialog's
		// content is set. Touches outside the dialog do not cancel it.
		localDialog.getWindow().requestFeature(1);
		localDialog.setCanceledOnTouchOutside(false);
		localDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public final boolean onKey(DialogInterface paramAnonymousDialogInterface,
					int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent) {
				boolean bool = true;
				// back key released: go back inside the cashier or close it
				if (4 == paramAnonymousKeyEvent.getKeyCode() && 1 == paramAnonymousKeyEvent.getAction()) {
					// isAvailable first tries to pop an inner screen, and the dialog is dismissed
					// only when the back stack was empty. The key is consumed in both cases, while
					// other keys return false and fall through.
					if (!isAvailable()) {
						dismiss();
					}
				} else {
					bool = false;
				}
				return bool;
			}
		});
		return localDialog;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The tab registration, model listener and countdown started here are undone in onPause,
		// so model events arrive only while the fragment is resumed.
		if (this.isHdLayout) {
			this.tabController.register();
		}
		PlayerModel.getInstance().addListener(this);
		// Clears any leftover loading state and redraws every balance from the model's current
		// data.
		setLoading(false);
		refreshBalances();
		// findViewById returns null when the chosen layout lacks the id, hence the check.
		if (null != this.balanceLabel) {
			AppUiUtils.startCountdown(this.balanceLabel);
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		if (this.isHdLayout) {
			this.tabController.unregister();
		}
		PlayerModel.getInstance().removeListener(this);
		AppUiUtils.cancelCountdown();
	}

	@Override
	public final void onClick(View paramView) {
		switch (paramView.getId()) {
		case 2131558618: {
			App.getInstance().handleAction("deposit");
			break;
		}
		case 2131558619: {
			App.getInstance().handleAction("withdraw");
			break;
		}
		case 2131558620: {
			TicketList.TicketType localCashierType = TicketList.TicketType.ALL;
			// On tablets the tickets list opens as a separate dialog fragment, with the ticket
			// type index in its arguments, and the case ends there.
			if (this.isHdLayout) {
				Bundle localBundle = new Bundle(1);
				localBundle.putInt("TicketsDialogHD.KEY_TYPE", localCashierType.index);
				CashierDialogFragment localDialogFragment = new CashierDialogFragment();
				localDialogFragment.setArguments(localBundle);
				localDialogFragment.show(getFragmentManager(),
						"TicketsDialogHD.TAG");
				break;
			}
			TicketsFragment localTicketsFragment = TicketsFragment.newInstance(localCashierType);
			// On phones the inner container is replaced only while the activity is alive and no
			// "CashierTicketsFragment" tag is found in the child manager. The transaction joins
			// the back stack, so isAvailable can pop it on back.
			if (!getActivity().isFinishing() && getChildFragmentManager()
					.findFragmentByTag("CashierTicketsFragment") == null && AppUiUtils.isActivityAlive(getActivity())) {
				if ((Object) localTicketsFragment instanceof WebCashierFragment) {
					((WebCashierFragment) (Object) localTicketsFragment).listener = this;
				} else {
					// When the new fragment is not a WebCashierFragment, the title is set to a
					// fixed localized string. Otherwise this fragment becomes its listener.
					accept(MoneyFormatter.getLocalizedString(2131099699));
				}
				FragmentTransactionBase localTransaction = getFragmentManager().beginTransaction();
				localTransaction.setCustomAnimations(2130968584, 2130968585, 2130968586, 2130968587);
				localTransaction.replace(2131558608, localTicketsFragment, "CashierTicketsFragment")
						.addToBackStack((String) null).commit();
			}
			break;
		}
		case 2131558621: {
			App.getInstance().handleAction("iap");
			break;
		}
		case 2131558622: {
			final FragmentActivity localFragmentActivity = getActivity();
			// The first requireLogin call passes false. The runnable repeats it with true and, on
			// success, turns on the loading state and asks PlayerModel to refresh. The next model
			// event turns loading off again.
			ActivityHelper.requireLogin(localFragmentActivity, false,
					new Runnable() {
						@Override
						public final void run() {
							if (ActivityHelper.requireLogin(localFragmentActivity,
									true, null)) {
								setLoading(true);
								PlayerModel.getInstance();
								PlayerModel.requestRefresh();
							}
						}
					});
			break;
		}
		default:
			break;
		}
	}

	@Override
	public final String getPrefKey() {
		return "cashier";
	}

	private void refreshBalances() {
		PlayerModel playerModel = PlayerModel.getInstance();
		// Reads all five currencies in turn. updateBalanceLabel decides which ones have a label,
		// so on the net brand only the play balance is written.
		updateBalanceLabel(
				CurrencyType.kCurrencyType_Real, playerModel.getBalance(CurrencyType.kCurrencyType_Real));
		updateBalanceLabel(
				CurrencyType.kCurrencyType_Play, playerModel.getBalance(CurrencyType.kCurrencyType_Play));
		updateBalanceLabel(
				CurrencyType.kCurrencyType_TDollars, playerModel.getBalance(CurrencyType.kCurrencyType_TDollars));
		updateBalanceLabel(
				CurrencyType.kCurrencyType_Ftps, playerModel.getBalance(CurrencyType.kCurrencyType_Ftps));
		updateBalanceLabel(
				CurrencyType.kCurrencyType_FTCoins, playerModel.getBalance(CurrencyType.kCurrencyType_FTCoins));
	}

	@Override
	public final void onServerEvent(Notifier paramNotifier,
			EventResult.ModelEventArgs paramModelEventArgs) {
		// Only player-model events with a live view are handled. setLoading(false) still runs for
		// every model-type event, even from other models or after the view is gone.
		if (paramNotifier.getServerType() == Notifier.ServerType.kEventServerType_Model) {
			CasinoModelSource localCasinoModelSource = (CasinoModelSource) paramNotifier;
			if (localCasinoModelSource.getModelType() == CasinoModelSource.ModelType.kModel_Player && getView() != null) {
				switch (((PlayerModel.PlayerEvent) paramModelEventArgs).type) {
				case kPlayer_Event_PlayChipsReload: {
					PlayerModel.PlayChipsReloadEvent localPlayChipsReloadEvent = (PlayerModel.PlayChipsReloadEvent) paramModelEventArgs;
					if (this.balanceLabel != null) {
						AppUiUtils.startCountdown(this.balanceLabel);
					}
					// The toast appears only for a positive amount, which is passed as the
					// format's single argument; a reload of 500 formats the string with "500".
					// Duration 1 is Toast.LENGTH_LONG.
					if (localPlayChipsReloadEvent.amount > 0L) {
						String str = MoneyFormatter.getFormattedString(2131102829,
								new String[] { String.valueOf(localPlayChipsReloadEvent.amount) });
						App.getInstance().showToast(str, 1);
					}
					break;
				}
				case kPlayer_Event_BalanceChanged: {
					PlayerModel.BalanceChangedEvent localBalanceChangedEvent = (PlayerModel.BalanceChangedEvent) paramModelEventArgs;
					updateBalanceLabel(localBalanceChangedEvent.currency, localBalanceChangedEvent.balance);
					break;
				}
				case kPlayer_Event_Recover:
					refreshBalances();
					break;
				default:
					break;
				}
			}
			setLoading(false);
		}
	}

	private void updateBalanceLabel(CurrencyType paramCurrencyType,
			PlayerModel.Balance paramBalance) {
		// Each currency maps to its own TextView, and on the net brand every currency except play
		// maps to none. A missing view or a null balance leaves the screen unchanged.
		TextView localTextView = null;
		View localView = getView();
		if (localView != null) {
			boolean isNet = AppConfig.isNetBrand;
			switch (paramCurrencyType) {
			case kCurrencyType_Play:
				localTextView = (TextView) localView.findViewById(2131558616);
				break;
			case kCurrencyType_Real:
				if (!isNet) {
					localTextView = (TextView) localView.findViewById(2131558612);
				}
				break;
			case kCurrencyType_Ftps:
				if (!isNet) {
					localTextView = (TextView) localView.findViewById(2131558613);
				}
				break;
			case kCurrencyType_TDollars:
				if (!isNet) {
					localTextView = (TextView) localView.findViewById(2131558615);
				}
				break;
			case kCurrencyType_FTCoins:
				if (!isNet) {
					localTextView = (TextView) localView.findViewById(2131558614);
				}
				break;
			default:
				break;
			}
			if ((localTextView != null) && (paramBalance != null)) {
				localTextView.setText(paramBalance.text);
			}
		}
	}

	final void setLoading(boolean paramBoolean) {
		// true shows the progress bar and disables the buttons and the login row. false hides the
		// bar and enables the buttons, but enables the login row only when player info exists with
		// a login count above zero.
		if (progressBar != null) {
			progressBar.setVisibility(paramBoolean ? 0 : 8);
		}
		AppUiUtils.setEnabledAll(!paramBoolean, new View[] { depositButton, withdrawButton, iapButton });
		if (paramBoolean) {
			loginRow.setEnabled(false);
		} else {
			PlayerModel.PlayerInfo localPlayerInfo = PlayerModel.getInstance().playerInfo;
			boolean bool = (localPlayerInfo != null) && (localPlayerInfo.loginCount > 0);
			loginRow.setEnabled(bool);
		}
	}

	@Override
	public final void accept(String paramString) {
		String str = paramString;
		// TextUtils.isEmpty treats null and "" alike, so both fall back to the fixed localized
		// title.
		if (TextUtils.isEmpty(paramString)) {
			str = MoneyFormatter.getLocalizedString(2131103011);
		}
		AppUiUtils.setActionBarTitle(getActivity(), str);
	}
}
