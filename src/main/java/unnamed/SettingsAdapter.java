/*
 * Builds the settings menu list. The constructor chooses items from player state and build flags
 * and sorts them by an order key; the adapter then renders them in two row types. Rows with one of
 * four listed ids use the red-dot layout, are disabled and get no click listener. All other rows
 * get a ButtonClickListener carrying their menu id, and onMenuItemClick maps a menu id to a web
 * page, fragment, activity or security-token request. On tablets, content replaces a container in
 * the menu fragment's child manager; otherwise the menu fragment's own manager is used.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.Activities.BuyInPrefsActivity;
import ie.beldalix.Activities.ChangePasswordActivity;
import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.AppBase.SecureTokenListener;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SettingsAdapter extends BaseAdapter {
	/**
	 * View type values; getViewTypeCount returns 2 to match these two.
	 */
	private static final int MENU_ITEM = 0;
	private static final int REDDOT_MENU_ITEM = 1;
	private static final int MENU_ITEM_LAYOUT = 2130903065;
	private static final int REDDOT_ITEM_LAYOUT = 2130903068;

	/**
	 * Ordered by sortOrder alone; menuId plays no part. Comparing keys 20 and 100 gives -80, so
	 * the item with key 20 comes first.
	 */
	public final static class MenuItem implements Comparable {
		public final int menuId;

		private int sortOrder;

		@Override
		public final int compareTo(Object another) {
			final int other = ((MenuItem) another).sortOrder;

			return sortOrder - other;
		}

		protected MenuItem(int menuId, int sortOrder) {
			super();
			this.menuId = menuId;
			this.sortOrder = sortOrder;
		}

	}

	/**
	 * Stored as the row's tag so a recycled row reuses its label view without another
	 * findViewById.
	 */
	static final class ViewHolder {
		public final TextView label;

		private ViewHolder(TextView label) {
			super();

			this.label = label;
		}

		public final void setLabel(String label) {
			this.label.setText(label);
		}
	}

	private final List<MenuItem> items;
	protected final Fragment fragment;
	/**
	 * Replaced by each startSecureAction call and registered with the app as a state listener.
	 */
	public SecureTokenListener requestCallback;

	/**
	 * Set once in the constructor from the menu fragment's resources; it chooses in-place
	 * fragments over separate activities throughout.
	 */
	boolean isTablet;

	/**
	 * Static dispatcher from a menu id to its action; ids with no case do nothing.
	 */
	static void onMenuItemClick(SettingsAdapter adapter, Fragment fragment, Button button, int menuId) {
		final FragmentActivity activity = fragment.getActivity();
		switch (menuId) {
		case 2131102505:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_About, 2131102505);
			break;
		case 2131102507:
			// Account history needs the permission check with code 1026 to pass; if it fails,
			// nothing further happens here.
			if (AppActivityHelper.checkPermissions(activity, 1026)) {
				if (adapter.isTablet) {
					adapter.startSecureAction(UrlProvider.UrlType.kUrl_Account_History, menuId);
					break;
				}
				// On phones the action is recorded on the app and a token is requested directly,
				// without the callback that startSecureAction registers.
				App.getInstance().pendingSecureAction = AppBase.SecureAction.kSecure_Action_Account_History;
				PlayerModel.getInstance().requestSecurityToken();
			}
			break;
		case 2131102508:
			adapter.showFragment(new EmailChangeFragment(), "ChangeEmailFragment.TAG");
			break;
		case 2131102509:
			if (adapter.isTablet) {
				adapter.showFragment(new ChangePasswordFragment(), "ChangePasswordFragment.TAG");
				break;
			}
			ChangePasswordActivity.start(activity, 1279);
			break;
		case 2131102510:
			// Players with the casino flag get the upgrade dialog instead of the personal details
			// screen.
			if (PlayerModel.getInstance().hasCasinoFlag()) {
				showGuestUpgradeDialog(fragment, 2131102670);
				break;
			}
			if (adapter.isTablet) {
				adapter.startSecureAction(UrlProvider.UrlType.kUrl_Change_Personal_Details, menuId);
				break;
			}
			// Before personal details open, a true flag is cached under the validation-prompt key.
			ObjectCache.INST.put("ValidateEmailFragment.KEY_SCHEDULE_VALIDATION_PROMPT", Boolean.valueOf(true));
			App.getInstance().openPersonalDetails();
			break;
		case 2131102517: {
			final FragmentManager fragmentManager = fragment.getFragmentManager();
			// The tag lookup stops repeated taps from showing a second dialog.
			if (fragmentManager.findFragmentByTag("GuestResetCurrentDialogFragment.TAG") == null) {
				new GuestResetCurrentDialogFragment().show(fragmentManager, "GuestResetCurrentDialogFragment.TAG");
			}
			break;
		}
		case 2131102519:
			adapter.showFragment(new EmailValidationFragment(), "ValidateEmailFragment.TAG");
			break;
		case 2131102524:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_EULA, 2131102524);
			break;
		case 2131102525:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_How_To_Play, 2131102525);
			break;
		case 2131102526:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_Privacy_Policy, 2131102526);
			break;
		case 2131102527:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_Site_Rules, 2131102527);
			break;
		case 2131102536:
			// This entry uses a different title id from its menu id.
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_Responsible_Gaming, 2131102539);
			break;
		case 2131102537:
			if (AppActivityHelper.checkPermissions(activity, 1026)) {
				if (adapter.isTablet) {
					adapter.showFragment(new SelfExclusionFragment(), "SelfExclusionFragment.TAG");
					break;
				}
				// In portrait an icon resource is passed to the holder activity; in landscape 0 is
				// passed.
				int iconRes = !AppUiUtils.isLandscape(fragment.getResources()) ? 2130837923 : 0;
				FragmentHolderActivity.launchWithBackground(activity, SelfExclusionFragment.class, iconRes);
			}
			break;
		case 2131102544:
			adapter.showFragment(new RewardSystemFragment(), "RewardSystemFragment.TAG");
			break;
		case 2131102673:
			showGuestUpgradeDialog(fragment, 2131102670);
			break;
		case 2131102847:
			if (adapter.isTablet) {
				adapter.startSecureAction(UrlProvider.UrlType.kUrl_Deposit_Limits, menuId);
				break;
			}
			App.getInstance().openDepositLimits();
			break;
		case 2131102848:
			adapter.showFragment(new LastHandHistoryFragment(), "LastHandHistoryFragment.TAG");
			break;
		case R.string.buyin_prefs_title:
			if (adapter.isTablet) {
				adapter.showFragment(new BuyInPrefsFragment(), "BuyInPrefsFragment.TAG");
				break;
			}
			activity.startActivity(new Intent(activity, BuyInPrefsActivity.class));
			break;
		case 2131102849: {
			if (adapter.isTablet) {
				adapter.showFragment(new TimeLimitsFragment(), "SessionTimeLimitFragment.TAG");
				break;
			}
			int iconRes = !AppUiUtils.isLandscape(fragment.getResources()) ? 2130837923 : 0;
			FragmentHolderActivity.launchWithBackground(activity, TimeLimitsFragment.class, iconRes);
			break;
		}
		case 2131102948:
			adapter.openWebPage(fragment, UrlProvider.UrlType.kUrl_CasinoGames, 2131102948);
			break;
		default:
			break;
		}
	}

	public SettingsAdapter(SettingsMenuFragment menuFragment) {
		super();

		// Each item carries a sort key, so items can be added in any order and Collections.sort
		// arranges them. For a casino-flag player the order runs 10, 19 (if isNotNet), 20, 21, 22,
		// 100, 101 and so on.
		List<MenuItem> currentItems = new ArrayList<MenuItem>();

		PlayerModel playerModel = PlayerModel.getInstance();
		final boolean hasCasinoFlag = playerModel.hasCasinoFlag();

		currentItems.add(new MenuItem(2131102518, 10));

		if (AppConfig.isNotNet) {
			currentItems.add(new MenuItem(2131102544, 19));
		}

		currentItems.add(new MenuItem(2131102510, 20));

		// Casino-flag players get the reset and upgrade items. Others get email, password, account
		// history and buy-in items, plus email validation when they lack the player role and time
		// limits when isNotNetFlag is set.
		if (hasCasinoFlag) {
			currentItems.add(new MenuItem(2131102517, 21));
			currentItems.add(new MenuItem(2131102673, 22));
		} else {
			currentItems.add(new MenuItem(2131102508, 30));
			currentItems.add(new MenuItem(2131102509, 50));
			currentItems.add(new MenuItem(2131102507, 60));
			currentItems.add(new MenuItem(R.string.buyin_prefs_title, 70));

			if (!playerModel.hasPlayerRole()) {
				currentItems.add(new MenuItem(2131102519,
						40));

			}

			if (AppConfig.isNotNetFlag) {
				currentItems.add(new MenuItem(2131102849, 109));
			}

		}

		currentItems.add(new MenuItem(2131102539, 100));
		currentItems.add(new MenuItem(2131102848, 101));

		// Self-exclusion is shown by default. For casino-flag players, or when isNjBrand is set,
		// it needs a login and a non-null playerInfo: isNjBrand requires accountState 3, and the
		// others require an unrestricted account.
		boolean showSelfExclusion = true;
		if (hasCasinoFlag || AppConfig.isNjBrand) {
			if (playerModel.playerInfo != null) {
				if (AppConfig.isNjBrand) {
					showSelfExclusion = playerModel.isLoggedIn()
							&& 3 == playerModel.playerInfo.accountState;
				} else {
					showSelfExclusion = playerModel.isLoggedIn()
							&& !playerModel.playerInfo.restricted;
				}
			} else {
				showSelfExclusion = false;
			}
		}
		if (showSelfExclusion) {
			currentItems.add(new MenuItem(2131102537, 110));
		}
		currentItems.add(new MenuItem(2131102536, 120));

		currentItems.add(new MenuItem(2131102528, 1000));
		currentItems.add(new MenuItem(2131102526, 1010));
		currentItems.add(new MenuItem(2131102524, 1020));
		currentItems.add(new MenuItem(2131102525, 1030));
		currentItems.add(new MenuItem(2131102527, 1040));
		if (PlayerModel.getInstance().isRealPlayAllowed()) {
			currentItems.add(new MenuItem(2131102948, 1050));
		}

		if (AppConfig.isNotNetFlag) {
			currentItems.add(new MenuItem(2131102505, 1060));

		}

		// After sorting, list positions follow the sort keys, not the order in which items were
		// added.
		Collections.sort(currentItems);

		items = currentItems;

		this.fragment = menuFragment;
		isTablet = AppUiUtils.isTablet(fragment.getResources());
	}

	@Override
	public boolean isEnabled(int position) {
		return MENU_ITEM == getItemViewType(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public int getItemViewType(int position) {

		// The four listed ids keep the red-dot type; every other id becomes a normal menu row.
		int reddot = REDDOT_MENU_ITEM;
		final int id = items.get(position).menuId;
		switch (id) {
		case 2131102518:
		case 2131102528:
		case 2131102534:
		case 2131102539:
			break;
		default:
			reddot = MENU_ITEM;
			break;
		}

		return reddot;
	}

	@Override
	public int getViewTypeCount() {

		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;

		// A convertView is reused only within its own view type, which getViewTypeCount and
		// getItemViewType together make sure of.
		if (getItemViewType(position) == REDDOT_MENU_ITEM) {
			if (convertView == null) {
				View inflateView = inflateView(parent, REDDOT_ITEM_LAYOUT);

				// Below API 11 the red-dot row is given an explicit background colour.
				if (Build.VERSION.SDK_INT < 11) {
					inflateView.setBackgroundColor(fragment.getResources()
							.getColor(2131492965));
				}

				// The two layouts use different label ids, so each holder is built from its own
				// layout.
				inflateView.setTag(new ViewHolder((TextView) inflateView
						.findViewById(2131558525)));
				convertView = inflateView;
			}
			view = bindView(1, position, convertView);
		} else {
			if (convertView == null) {
				View inflateView = inflateView(parent, MENU_ITEM_LAYOUT);
				inflateView.setTag(new ViewHolder((TextView) inflateView
						.findViewById(2131558522)));
				convertView = inflateView;
			}
			view = bindView(0, position, convertView);
		}

		return view;

	}

	/**
	 * Removes the first item with the email-validation id and notifies the list, stopping after
	 * one removal; if no such item exists, nothing changes.
	 */
	public final void removeValidateEmailItem() {
		for (final Iterator iterator = items.iterator(); iterator.hasNext();) {

			if (((MenuItem) iterator.next()).menuId != 2131102519) {
				continue;
			}

			iterator.remove();
			notifyDataSetChanged();

			break;
		}

	}

	/**
	 * Sets the localized label. Only MENU_ITEM rows get a new click listener on each bind,
	 * carrying the row's current menu id, so a recycled row acts on the item it now shows.
	 */
	private View bindView(int type, int position, View view) {
		AppUiUtils.allNonNull(view);

		final int menuId = items.get(position).menuId;
		final String menuItemLabel = MoneyFormatter.getLocalizedString(menuId);
		final ViewHolder vh = (ViewHolder) view.getTag();

		if (type == MENU_ITEM) {
			TextView textLabel = vh.label;

			ButtonClickListener textListener = new ButtonClickListener(
					SettingsAdapter.this, textLabel, menuId);
			vh.label.setOnClickListener(textListener);

		}
		vh.setLabel(menuItemLabel);

		return view;
	}

	/**
	 * Inflates with the application context rather than the activity.
	 */
	private View inflateView(ViewGroup parent, int layoutResourceId) {
		return LayoutInflater
				.from(fragment.getActivity().getApplicationContext()).inflate(
						layoutResourceId, parent, false);
	}

	private void startSecureAction(UrlProvider.UrlType actionType, int toDo) {
		final App app = App.getInstance();

		requestCallback = new CashierCallback(SettingsAdapter.this, actionType,
				toDo, app);
		app.addStateListener(requestCallback);
		PlayerModel.getInstance().requestSecurityToken();
	}

	private static void showGuestUpgradeDialog(Fragment fragment, int nextAction) {
		final FragmentManager fragmentManager = fragment
				.getFragmentManager();
		// The tag lookup prevents a second upgrade dialog from stacking on the first.
		if (fragmentManager.findFragmentByTag("GuestUpgradeDialogFragment.TAG") == null) {
			GuestUpgradeDialogFragment.withMessage(2131102670).show(fragmentManager,
					"GuestUpgradeDialogFragment.TAG");
		}

	}

	/**
	 * Fetches the URL for the given type, with argument 6, and shows it in a WebViewFragment under
	 * a shared tag.
	 */
	private void openWebPage(Fragment fragment, UrlProvider.UrlType urlType, int titleId) {
		final Fragment webViewFragment = WebViewFragment
				.newInstance(
						UrlProvider.getInstance().getUrl(urlType, 6), titleId);

		showFragment(webViewFragment, "AbstractWebViewFragment");
	}

	protected final void showFragment(Fragment fragment, String tag) {

		final FragmentActivity activity = this.fragment.getActivity();
		// Skipped when the host activity is gone or finishing. Tablets replace container
		// 2131558422 with animation inside the child manager; phones use the menu fragment's own
		// manager.
		if (null != activity && !activity.isFinishing()) {
			if (isTablet) {

				AppUiUtils.replaceFragmentWithAnimation(
						this.fragment.getChildFragmentManager(),
						2131558422, fragment, tag, tag);
			} else {
				AppUiUtils.replaceFragment(this.fragment.getFragmentManager(),
						fragment, tag, tag);
			}

		}
	}
}
