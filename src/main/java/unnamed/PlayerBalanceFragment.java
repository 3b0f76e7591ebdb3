/*
 * Shows the player's balance panel and sends its buttons to cashier pages. handleClick stores the
 * tapped button id in mPendingAction and runs App access checks with runnables that end in a
 * security token request; when the token arrives through onSecureTokenReady, that stored id picks
 * which WebCashierFragment page showFragment opens. State and back-stack listeners are added in
 * onResume and removed in onPause, and when the back stack empties the shared callback is told
 * with null. Play mode is decided at each view creation from the showPlay argument and the play
 * balance.
 */
package unnamed;

import ie.beldalix.R;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;

public class PlayerBalanceFragment extends Fragment implements View.OnClickListener,
        AppBase.SecureTokenListener, FragmentManagerBase.OnBackStackChangedListener, Availability {

    /**
     * showPlay is the only argument; a fragment created without arguments acts as if it were
     * false.
     */
    public static PlayerBalanceFragment newInstance(boolean showPlay) {
        Bundle args = new Bundle(1);
        args.putBoolean("showPlay", showPlay);
        PlayerBalanceFragment f;
        f = new PlayerBalanceFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mShowPlay = args.getBoolean("showPlay", false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(2130903205, container,
                false);
        headerView = (TextView) v.findViewById(R.id.header);
        balanceView = (TextView) v.findViewById(R.id.balance);
        ftpsView = (TextView) v.findViewById(R.id.ftps);

        infoView = (TextView) v.findViewById(R.id.info);
        statusView = (TextView) v.findViewById(R.id.status);
        // Loyalty scheme 0 counts as classic both here and in getBalanceText, so the status label
        // and the shown currency stay in step.
        boolean classic = PlayerModel.getInstance().getLoyaltyScheme() == 0L;
        statusView.setText(classic ? 2131101870 : 2131102761);

        String fmt = getBalanceText();
        ftpsView.setText(fmt);

        levelView = (TextView) v.findViewById(R.id.level);

        Button btnBonus = (Button) v.findViewById(R.id.btnBonus);
        primaryButton = (Button) v.findViewById(R.id.btnPrimary);
        // Play mode needs showPlay and a play balance under 1000: an amount of 999 turns it on and
        // 1000 does not.
        boolean playMode = mShowPlay && PlayerModel.getInstance().getBalance(CurrencyType.kCurrencyType_Play).amount
                < 1000L;
        mPlayMode = playMode;
        v.findViewById(R.id.levelPrefix).setVisibility(
                playMode ? View.VISIBLE : View.GONE);
        btnBonus.setVisibility(playMode ? View.GONE : View.VISIBLE);
        // The primary button gets this fragment as listener in play mode, and the bonus button
        // gets it otherwise.
        if (playMode) {
            primaryButton.setOnClickListener(this);
        } else {
            btnBonus.setOnClickListener(this);
        }

        buyChipsButton = (Button) v.findViewById(R.id.btnBuyChips);
        // The buy-chips button is hidden when showPlay is off or isNjBrand is set; otherwise its
        // styling follows play mode.
        if (!mShowPlay || AppConfig.isNjBrand) {
            buyChipsButton.setVisibility(View.GONE);
        } else {
            buyChipsButton.setOnClickListener(this);
            buyChipsButton.setVisibility(View.VISIBLE);
            if (playMode) {
                buyChipsButton.setBackgroundResource(2130838096);
                buyChipsButton.setTextColor(getResources().getColor(2131492963));
            } else {
                buyChipsButton.setBackgroundResource(2130838101);
                buyChipsButton.setTextColor(getResources().getColorStateList(2131493022));
            }
        }
        // The texts come from public fields that default to empty strings; values assigned after
        // this point do not reach the views.
        headerView.setText(headerText);
        balanceView.setText(subtitleText);
        infoView.setText(footerText);
        return v;
    }

    /**
     * Uses FT coins under loyalty scheme 0 and Ftps otherwise, and returns that balance's display
     * text; a missing balance yields an empty string.
     */
    public static String getBalanceText() {
        String fmt;
        PlayerModel p = PlayerModel.getInstance();
        boolean classic = p.getLoyaltyScheme() == 0L;
        CurrencyType currency;
        if (classic) {
            currency = CurrencyType.kCurrencyType_FTCoins;
        } else {
            currency = CurrencyType.kCurrencyType_Ftps;
        }

        fmt = formatBalance(p, currency);
        return fmt;
    }

    private static String formatBalance(PlayerModel p, CurrencyType currency) {
        PlayerModel.Balance b = p.getBalance(currency);
        String balance = "";
        if (b != null) {
            balance = AppUiUtils.nullToEmpty(b.displayText);
        }
        return balance;
    }


    @Override
    public void onResume() {
        super.onResume();
        // In play mode the buttons are re-enabled through setLoadingState(false) and the level
        // countdown starts, which onPause cancels.
        if (mPlayMode) {
            setLoadingState(false);
            if (levelView != null) {
                AppUiUtils.startCountdown(levelView);
            }
        }
        // Added here and removed in onPause, so token and back-stack events arrive only while the
        // page is resumed.
        App.getInstance().addStateListener(this);
        getFragmentManager().addBackStackListener((FragmentManagerBase.OnBackStackChangedListener) this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mPlayMode) {
            AppUiUtils.cancelCountdown();
        }
        App.getInstance().removeStateListener(this);
        getFragmentManager().removeBackStackListener(this);
    }

    /**
     * Pops one entry and returns true when the back stack is not empty; on an empty stack it
     * clears callback and returns false.
     */
    @Override
    public final boolean isAvailable() {
        FragmentManagerBase fm;
        fm = getFragmentManager();
        boolean retValue;
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            retValue = true;
        } else {
            callback = null;
            retValue = false;
        }
        return retValue;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        handleClick(id);
    }

    @Override
    public final void onBackStackChanged() {
        int entryCount = getFragmentManager().getBackStackEntryCount();
        // Only an empty back stack reports to the callback, with null; for example, this happens
        // when the last page added by showFragment is popped.
        if (entryCount == 0) {
            StringCallback target = callback;
            if (target != null) {
                target.accept(null);
            }
        }
    }

    public final void handleClick(int id) {
        // Stored first because onSecureTokenReady reads it later to pick the page.
        mPendingAction = id;
        switch (id) {
        case R.id.btnBonus: {
            GameType.Currency2 ftCurrency = GameType.Currency2.kCurrency_Real;
            AppBase.UserActionRequirement action = AppBase.UserActionRequirement.kUAR_Deposit;
            // RefreshPlayerRunnable requests a token while the bonus id is pending;
            // ResetAndRefreshRunnable, the last argument, sets -2 first so the token opens
            // personal details instead.
            RefreshPlayerRunnable refreshRunnable = new RefreshPlayerRunnable(this);
            ResetAndRefreshRunnable fallback = new ResetAndRefreshRunnable(this);
            App app = App.getInstance();
            FragmentActivity activity = getActivity();
            app.runWithAccessCheck(refreshRunnable, activity, ftCurrency, action, fallback);
            break;
        }
        case R.id.btnBuyChips: {
            GameType.Currency2 requiredCurrency = GameType.Currency2.kCurrency_Play;
            AppBase.UserActionRequirement action = AppBase.UserActionRequirement.kUAR_BuyChips;
            BuyChipsRunnable buyChipsFragment = new BuyChipsRunnable(this);
            App app = App.getInstance();
            FragmentActivity activity = getActivity();
            app.runWithAccessCheck(buyChipsFragment, activity, requiredCurrency, action);
            break;
        }
        case R.id.btnPrimary: {
            LoginThenRefreshRunnable refreshRunnable;
            FragmentActivity a = getActivity();
            refreshRunnable = new LoginThenRefreshRunnable(this, a);
            // The primary button goes through login first, and LoginThenRefreshRunnable then
            // checks login again before refreshing.
            ActivityHelper.requireLogin(a, false, refreshRunnable);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Maps mPendingAction to a cashier page: -2 opens personal details, the bonus id opens deposit
     * and the buy-chips id opens in-app purchase. Each URL is built from the token and the current
     * playerInfo, and any other value opens nothing.
     */
    @Override
    public final void onSecureTokenReady(String token) {
        java.net.URL url;
        switch (mPendingAction) {
        case -2: {
            url = UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Change_Personal_Details,
                    token, PlayerModel.getInstance().playerInfo);
            showFragment(WebCashierFragment.newPage("cpd", url, 2131102510, "personal_details",
                    UrlProvider.UrlType.kUrl_Change_Personal_Details.ordinal()), "WebCashierActivity");
            break;
        }
        case R.id.btnBonus: {
            url = UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_Deposit,
                    token, PlayerModel.getInstance().playerInfo);
            showFragment(WebCashierFragment.newPage("deposit", url, 2131102770, "deposit",
                    UrlProvider.UrlType.kUrl_Cashier_Deposit.ordinal()), "WebCashierActivity");
            break;
        }
        case R.id.btnBuyChips: {
            url = UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_IntIAP,
                    token, PlayerModel.getInstance().playerInfo);
            showFragment(WebCashierFragment.newPage("iap", url, 2131102583, "buy.chips",
                    UrlProvider.UrlType.kUrl_Cashier_IntIAP.ordinal()), "WebCashierActivity");
            break;
        }
        default:
            break;
        }
    }

    /**
     * Does nothing unless the activity is alive. backStackName serves as the fragment tag, while
     * the back-stack entry itself is unnamed; hiding this fragment and adding that entry lets a
     * pop return to this panel and fire onBackStackChanged.
     */
    void showFragment(Fragment f, String backStackName) {
        if (AppUiUtils.isActivityAlive(getActivity())) {
            if (f instanceof WebCashierFragment) {
                WebCashierFragment webFragment = (WebCashierFragment) f;
                webFragment.listener = callback;
            }
            FragmentManagerBase fm = getFragmentManager();
            fm.beginTransaction().setCustomAnimations(2130968584,
                    2130968585, 2130968586,
                    2130968587)
                    .replace(2131558990, f, backStackName)
                    .addToBackStack((String) null).hide(this).commit();
        }
    }

    /**
     * Loading disables the buy-chips and primary buttons. Otherwise buy chips is enabled, and the
     * primary button is enabled only if playerInfo exists with transferCount above zero, so a
     * count of 0 keeps it disabled.
     */
    public final void setLoadingState(boolean loading) {
        boolean enable = !loading;
        AppUiUtils.setEnabledAll(enable, new View[] {buyChipsButton});
        boolean enableTransfer;
        if (loading) {
            enableTransfer = false;
        } else {
            boolean enable2 = false;
            PlayerModel.PlayerInfo pi = PlayerModel.getInstance().playerInfo;
            if (pi != null) {
                if (pi.transferCount > 0) {
                    enable2 = true;
                }
            }
            enableTransfer = enable2;
        }
        primaryButton.setEnabled(enableTransfer);
    }

    public static final String TAG = PlayerBalanceFragment.class.getName();

    public TextView headerView;
    public TextView balanceView;

    public TextView levelView;
    private TextView statusView;
    public TextView infoView;
    private Button primaryButton;
    private Button buyChipsButton;
    /**
     * Passed to WebCashierFragment pages in showFragment and told with null when the back stack
     * empties; isAvailable clears it.
     */
    public StringCallback callback;
    public String headerText = "";
    public String subtitleText = "";
    public String footerText = "";

    private boolean mPlayMode;

    /**
     * Package-private so ResetAndRefreshRunnable can set -2 before requesting a token.
     */
    int mPendingAction;

    public TextView ftpsView;
    private boolean mShowPlay;
}
