/*
 * Runs the lobby screen: a tabbed pager whose tab list is built in onCreate from configuration
 * flags, a sticky balance header, and handling of deep-link ids, back presses and post-login
 * popups. TabPagerAdapter builds one fragment per TabInfo entry through Fragment.instantiate and
 * keeps the live ones in a SparseArray, which setTab, selectTabById, handleAction and
 * onBackPressed read. BalanceHeader is registered on PlayerModel from onResume to onPause,
 * rebuilds its lines when a balance-changed event arrives, and has its checkbox states written to
 * preferences in onPause. The static tab indices are shared by every instance and shifted when
 * setCasinoEnabled inserts or removes the casino tab. A successful result for request 1026 is
 * queued in onActivityResult and acted on at the next onResume.
 */
package ie.beldalix.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.CoinsProgressBar;
import ie.beldalix.Views.KeyValueTextView;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountFragment;
import unnamed.AccountFragmentTabletHd;
import unnamed.ActionBarController;
import unnamed.AppConfig;
import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.BalanceFragment;
import unnamed.BaseFragment;
import unnamed.BaseVisibilityFragment;
import unnamed.CashierFragment;
import unnamed.CasinoModel;
import unnamed.CasinoModelSource;
import unnamed.ChipPurchasePopup;
import unnamed.CurrencyType;
import unnamed.DialogUtils;
import unnamed.EmailPromptHost;
import unnamed.EventResult;
import unnamed.ExitDialogListener;
import unnamed.FragmentManagerBase;
import unnamed.FragmentTransactionCompat;
import unnamed.GameType;
import unnamed.Limits;
import unnamed.LobbyCheckedChangeListener;
import unnamed.LobbyCurrencyToggleListener;
import unnamed.LobbyOptionsFragment;
import unnamed.LobbyRefreshRunnable;
import unnamed.LobbyTabSelectRunnable;
import unnamed.MobileIntroDialogFragment;
import unnamed.MoneyFormatter;
import unnamed.MyTournamentsFragment;
import unnamed.Notifier;
import unnamed.ObjectCache;
import unnamed.PagerAdapterBase;
import unnamed.ProgressDialogDismisser;
import unnamed.PromoListFragment;
import unnamed.SecondaryAccountFragment;
import unnamed.SecondaryAccountFragmentTablet;
import unnamed.ServerClock;
import unnamed.StringCallback;
import unnamed.TicketList;
import unnamed.TicketsFragment;

public class LobbyActivity2 extends FragmentActivityBase implements FragmentManagerBase.OnBackStackChangedListener, StringCallback, ActionBarController, EmailPromptHost
{

    /**
     * Positions in the tabs list, kept static so they outlive one activity instance. Position 0 is
     * always taken by the lobby tab, so mytournTabIndex is 0 only when no tournaments tab was
     * added, and updateTabBadge and setCasinoEnabled use 0 to mean "no such tab".
     */
    private static int mytournTabIndex, lobbyTabIndex, dealTabIndex;

    /**
     * Stays -1 when promoEnabled is false; selectTabById only selects it when it is 0 or more.
     */
    private static int promoTabIndex = -1;

    /**
     * Stays -1 unless onCreate adds the casino tab; setCasinoEnabled does nothing while it is
     * negative.
     */
    private static int casinoTabIndex = -1;


    /**
     * Binds the sticky header views to PlayerModel balances and the two checkboxes. The
     * constructor reads the saved preferences, refresh rebuilds the strings, and onServerEvent
     * calls setCurrency so that a balance change rebuilds everything.
     */
    public static final class BalanceHeader implements Notifier.Listener
    {

        /**
         * Set to the activity in onResume and cleared to null in onPause.
         */
        public ActionBarController controller;
        /**
         * Balance line for the selected currency. It is rebuilt in refresh and shown only while
         * balanceVisibleBox is unchecked.
         */
        private String text;
        /**
         * Line built from the Ftps balance for the ftpsText row.
         */
        private String balanceText;
        /**
         * Chosen once in the constructor from the saved preference. It changes only through
         * setCurrency.
         */
        public GameType.Currency2 currency;
        final View root;
        private KeyValueTextView valueText;
        final CheckBox balanceVisibleBox;
        final CheckBox realMoneyBox;

        final View realMoneyRow;
        final View playRow;
        private View ftpsRow;

        private CoinsProgressBar coinsBar;
        private KeyValueTextView ftpsText;


        /**
         * A checked balanceVisibleBox means the balance is hidden. The constructor checks it when
         * the stored visible flag is false, and onPause writes back the inverse. In that state the
         * value shows one of two fixed resource strings picked by realMoneyBox instead of the
         * amount. Callers must rebuild text first, as refresh does.
         */
        public final void updateBalanceText()
        {
            if (balanceVisibleBox.isChecked()) {
                valueText.setText(realMoneyBox.isChecked() ? 2131102247 : 2131102652);
                return;
            }
            else {
                valueText.setText(text);
                return;
            }
        }

        /**
         * Doubles as a plain reload: onServerEvent passes the current currency back in only to
         * trigger refresh.
         */
        public final void setCurrency(GameType.Currency2 currency2)
        {
            currency = currency2;
            refresh();
        }

        /**
         * Rebuilds the whole header in a fixed order. It syncs the real-money box, formats the
         * main line, shows it, refreshes the coins bar, formats the Ftps line and then decides
         * whether ftpsRow is shown.
         */
        public final void refresh()
        {
            boolean flag = true;
            PlayerModel playermodel = PlayerModel.getInstance();
            GameType.Currency2 currency2;
            int i;
            CurrencyType currencytype;
            // Applies only under the same flag that attaches the toggle listener in the
            // constructor, so the box matches the currency wherever it is interactive.
            if (((Boolean) (AppConfig.isNotNetFlag)).booleanValue()) {
                realMoneyBox.setChecked(currency == GameType.Currency2.kCurrency_Real);
            }
            currency2 = currency;
            // Only kCurrency_Real selects the real-money label and balance. Any other value,
            // including null, falls to play.
            if (GameType.Currency2.kCurrency_Real == currency2) {
                i = 2131102763;
                currencytype = CurrencyType.kCurrencyType_Real;
            } else {

                i = 2131102762;
                currencytype = CurrencyType.kCurrencyType_Play;
            }
            // A non-null CurrencyType is always passed here, so formatBalanceLine prints an
            // amount, not a ticket count.
            text = formatBalanceLine(playermodel, i, currencytype);

            updateBalanceText();
            coinsBar.refresh();
            balanceText = formatBalanceLine(playermodel, 2131101871, CurrencyType.kCurrencyType_Ftps);
            KeyValueTextView keyvaluetextview = ftpsText;
            keyvaluetextview.setText(balanceText);
            View view = ftpsRow;
            // The type is fixed to FTCoins, so the switch below always takes the FTCoins branch.
            CurrencyType currencytype1 = CurrencyType.kCurrencyType_FTCoins;
            long l = PlayerModel.getInstance().getBalance(currencytype1).units;
            int j;
            // Smallest balance that counts, scaled by the currency's decimal places
            switch (currencytype1)
            {
                case kCurrencyType_Ftps:
                    j = (int) Math.pow(10D, CasinoModel.getInstance().ftpsCurrency.decimals) * 20;
                    break;

                case kCurrencyType_FTCoins:
                    j = (int) Math.pow(10D, CasinoModel.getInstance().ftCoinsCurrency.decimals) * 1;
                    break;

                default:
                    j = 1;
                    break;
            }
            // flag starts true (row shown) and is cleared once the FTCoins units reach the
            // threshold. Example with 2 decimals: j = 10^2 * 1 = 100, so 99 units keeps ftpsRow
            // visible and 100 hides it.
            boolean flag2 = l >= j;
            if (flag2)
                flag = false;
            AppUiUtils.setVisibleOrGone(view, flag);
        }

        /**
         * Acts only on model events from the player model whose type is balance-changed. It casts
         * the notifier to CasinoModelSource and the args to PlayerEvent once the earlier checks
         * pass. Other events return without effect.
         */
        @Override
        public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs modeleventargs)
        {
            if (Notifier.ServerType.kEventServerType_Model != notifier.getServerType()) {
                return;
            }
            if (((CasinoModelSource) notifier).getModelType() == CasinoModelSource.ModelType.kModel_Player) {
                if (((PlayerModel.PlayerEvent) modeleventargs).type == PlayerModel.PlayerEventType.kPlayer_Event_BalanceChanged) {
                    setCurrency(currency);
                    return;

                }
            }

        }

        /**
         * Builds "label amount": the localized label for resource i, one space, then
         * AppUiUtils.formatAmount of the balance value. A null currencytype makes it append the
         * count of all tickets instead of an amount.
         */
        private static final String formatBalanceLine(PlayerModel playermodel, int i, CurrencyType currencytype)
        {
            StringBuilder builder = new StringBuilder();
            builder.append(MoneyFormatter.getLocalizedString(i));
            builder.append(' ');
            if (currencytype == null) {
                builder.append(playermodel.getTickets(TicketList.TicketType.ALL).size());
            } else {
                builder.append(AppUiUtils.formatAmount(playermodel.getBalance(currencytype).value));
            }
            return builder.toString();
        }

        /**
         * currency must be set before realMoneyBox is checked below. Non-net brands read
         * "Preferences.Lobby.RealMoney", and when that key is absent it defaults to true only if
         * the player lacks the casino flag. Net brands always start in play money.
         */
        private BalanceHeader(View view)
        {
            GameType.Currency2 currency1;
            if (!AppConfig.isNetBrand) {
                AppPreferences2 preferences = App.getInstance().preferences;
                boolean flag = !PlayerModel.getInstance().hasCasinoFlag();
                boolean flag2 = preferences.prefs.getBoolean("Preferences.Lobby.RealMoney", flag);
                if (flag2) {
                    currency1 = GameType.Currency2.kCurrency_Real;
                } else {
                    currency1 = GameType.Currency2.kCurrency_Play;
                }
            } else {
                currency1 = GameType.Currency2.kCurrency_Play;
            }
            currency = currency1;
            root = view;
            valueText = (KeyValueTextView) root.findViewById(2131558788);
            balanceVisibleBox = (CheckBox) root.findViewById(2131558790);
            CheckBox checkbox2 = balanceVisibleBox;
            CheckBox checkbox3;
            LobbyCheckedChangeListener lobbycheckedchangelistener;
            boolean flag4;
            int i;
            // Inverts the stored visible flag: a stored false gives a checked box, matching the
            // inversion onPause writes back.
            if (!App.getInstance().preferences.prefs.getBoolean("Preferences.Lobby.Balance.Visible", true)) {
                flag4 = true;
            } else {
                flag4 = false;
            }
            checkbox2.setChecked(flag4);
            checkbox3 = balanceVisibleBox;
            // The listener is attached after setChecked, so the initial state does not fire it.
            lobbycheckedchangelistener = new LobbyCheckedChangeListener(this);
            checkbox3.setOnCheckedChangeListener(lobbycheckedchangelistener);
            realMoneyBox = (CheckBox) root.findViewById(R.id.real_money_box);

            // 4 is View.INVISIBLE: on net brands the box keeps its layout space but cannot be seen
            // or tapped.
            if (AppConfig.isNetBrand)
                i = 4;
            else
                i = android.view.View.VISIBLE;
            realMoneyBox.setVisibility(i);
            CheckBox checkbox;
            boolean flag1;
            LobbyCurrencyToggleListener lobbycurrencytogglelistener;
            // The box is checked before its listener is attached, so restoring the saved currency
            // does not fire a toggle.
            if (AppConfig.isNotNetFlag) {
                checkbox = realMoneyBox;
                if (currency == GameType.Currency2.kCurrency_Real)
                    flag1 = true;
                else
                    flag1 = false;
                checkbox.setChecked(flag1);
                lobbycurrencytogglelistener = new LobbyCurrencyToggleListener(this);
                realMoneyBox.setOnCheckedChangeListener(lobbycurrencytogglelistener);
            }
            realMoneyRow = root.findViewById(2131558791);
            playRow = root.findViewById(2131559114);
            ftpsRow = root.findViewById(2131559115);
            coinsBar = (CoinsProgressBar) root.findViewById(2131559117);
            ftpsText = (KeyValueTextView) root.findViewById(2131559116);
            // 8 is View.GONE. The row stays hidden until the activity's setMenuVisible shows it.
            realMoneyRow.setVisibility(8);
            AppUiUtils.allNonNull(new Object[]{root, valueText});
        }

    }

    /**
     * Serves pages and syncs the pager with the action bar tabs. It keeps instantiated fragments
     * by position in fragments, and selectedTab and lastSelectedTab feed onStop and
     * onSaveInstanceState.
     */
    final class TabPagerAdapter extends PagerAdapterBase
            implements ViewPager.e, ActionBar.b
    {



        /**
         * Last selected position below tabLimit. onStop stores it, and onCreate clamps it back
         * into range on a fresh start.
         */
        int selectedTab;
        /**
         * Every selected position, unclamped. onSaveInstanceState saves it for a restore.
         */
        int lastSelectedTab;
        private LobbyActivity2 activity;
        /**
         * Holds only pages between instantiateItem and destroyItem, so lookups by position can
         * return null for pages not alive.
         */
        final SparseArray fragments = new SparseArray();
        /**
         * Either 1 or 2, set by setTabLimit. It starts from isRealPlayAllowed, and
         * setCasinoEnabled replaces it later.
         */
        int tabLimit = 1;
        private final Context context;
        private final ActionBar actionBar;
        private final ViewPager viewPager;

        /**
         * activity is bound to the enclosing LobbyActivity2, not to the parameter. The application
         * context is kept for Fragment.instantiate, so pages are not created with an activity
         * reference.
         */
        private TabPagerAdapter(ActionBarActivity activity, ViewPager pager)
        {
            super(activity.b_3);
            this.activity = LobbyActivity2.this;
            context = activity.getApplicationContext();
            actionBar = activity.d().b();
            viewPager = pager;
            setTabLimit(PlayerModel.getInstance().isRealPlayAllowed());
        }

        /**
         * Returns null when the page at i is not currently instantiated.
         */
        public final BaseVisibilityFragment getFragment(int i)
        {
            return (BaseVisibilityFragment) fragments.get(i);
        }

        /**
         * Records each live fragment and pushes the analytics screen for the tab onCreate chose.
         */
        @Override
        public final Object instantiateItem(ViewGroup viewgroup, int i)
        {
            final BaseVisibilityFragment fragment = (BaseVisibilityFragment) super.instantiateItem(viewgroup, i);
            // Give the restored fragment state the support library's class loader
            try {
                Field field = Fragment.class.getDeclaredField("mSavedFragmentState");
                field.setAccessible(true);
                Bundle bundle = (Bundle) field.get(fragment);
                if (bundle != null)
                    bundle.setClassLoader(Fragment.class.getClassLoader());
            } catch (Exception e)
            {
            }
            if (fragment != null) {
                // currentTab holds the tab chosen in onCreate. Resetting it to -1 makes the screen
                // push happen once, on the first creation of that page.
                if (i == activity.currentTab) {
                    activity.currentTab = -1;
                    App.getInstance().analytics.pushScreen(fragment.getScreenName());
                }
                fragments.put(i, fragment);
            }



            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            // Removed before the base class tears the page down, so fragments never points at a
            // destroyed page.
            fragments.remove(i);
            super.destroyItem(viewgroup, i, obj);
        }

        /**
         * Creates a new fragment from the stored class name each time the base adapter needs one.
         * Every TabInfo class therefore needs a public no-argument constructor.
         */
        @Override
        public final Fragment getItem(int i)
        {
            String s = ((TabInfo) activity.tabs.get(i)).className;
            BaseFragment basefragment = (BaseFragment) Fragment.instantiate(context, s);
            // Fragments learn their pager position through position.
            basefragment.position = i;

            return basefragment;
        }

        /**
         * Returns -2 for every page, the support library's PagerAdapter.POSITION_NONE value. Each
         * notifyChanged then rebuilds all pages, which setCasinoEnabled relies on after shifting
         * tab positions.
         */
        @Override
        public final int getItemPosition()
        {
            return -2;
        }

        @Override
        public final void a(int i, float f, int j)
        {
        }

        @Override
        public final void a_(int i)
        {
        }

        /**
         * Forwards the page index to the action bar only when c() returns 2. onCreate also passes
         * 2 to f() and uses it as the default for the saved "KEY_NAV_MODE" value.
         */
        @Override
        public final void b_(int i)
        {
            if (2 == actionBar.c())
            {
                actionBar.d(i);
                return;
            }
        }

        /**
         * Follows the live tabs list, so it changes when setCasinoEnabled adds or removes the
         * casino entry.
         */
        @Override
        public final int getCount()
        {
            return activity.tabs.size();
        }

        /**
         * Tab callback. It moves the pager only when c differs, sets the title from the tab's
         * title resource, records the selection and pushes a non-empty screen name for a live
         * page. On non-large screens it then sets a drawable chosen by the tab's title resource.
         * Large screens get only c(false).
         */
        @Override
        public final void a(ActionBar.a a1)
        {
            ActionBar.a tab = a1;
            java.lang.String s;
            int i = tab.a();
            if (viewPager.c != i)
                viewPager.setCurrentItem(i);
            actionBar.a(getPageTitle(i));
            lastSelectedTab = i;

            // Example: with tabLimit 1 only position 0 is remembered, and with 2 positions 0 and 1
            // are. Higher tabs never become the stored default.
            if (i < tabLimit)
                selectedTab = i;
            BaseVisibilityFragment fragment = getFragment(i);
            if (fragment != null) {
                s = fragment.getScreenName();
                if (!TextUtils.isEmpty(s)) {
                    App.getInstance().analytics.pushScreen(s);

                }
            }
            if (!AppUiUtils.isLargeScreen(activity.getResources())) {
                TabInfo tabinfo = (TabInfo) activity.tabs.get(i);
                // For these two tabs a live fragment configures the action bar itself through
                // onActionBarReady. Without one, a fixed drawable and d(true) stand in.
                if (tabinfo.titleRes == 2131101738) {
                    BaseVisibilityFragment fragment2 = getFragment(i);
                    if (fragment2 != null) {
                        fragment2.onActionBarReady(actionBar);
                        return;

                    }
                    else
                    {
                        actionBar.a(activity.getResources().getDrawable(2130837936));
                        actionBar.d(true);
                    }

                }

                else if (tabinfo.titleRes == 2131102948) {
                    BaseVisibilityFragment fragment3 = getFragment(i);
                    if (fragment3 != null) {
                        fragment3.onActionBarReady(actionBar);

                    }
                    else
                    {
                        actionBar.a(activity.getResources().getDrawable(2130837926));
                        actionBar.d(true);
                    }

                }

                else
                {
                    int k;
                    int i2;
                    int j1;
                    boolean flag;
                    i2 = tabinfo.titleRes;
                    // k is used only as a yes/no marker. The single title that sets it also gets
                    // the matching image set on the custom view below.
                    switch (i2) {
                        case 2131102529:
                            j1 = 2130837931;
                            k = -1;
                            break;
                        case 2131102740:
                            j1 = 2130837927;
                            k = 2130837943;
                            break;
                        case 2131102975:
                            j1 = 2130837932;
                            k = -1;
                            break;
                        case 2131103012:
                            j1 = 2130837933;
                            k = -1;
                            break;
                        default:
                            j1 = 2130837923;
                            k = -1;
                            break;
                    }
                    actionBar.a(activity.getResources().getDrawable(j1));
                    if (-1 != k)
                        flag = true;
                    else
                        flag = false;
                    actionBar.d(flag);
                    if (flag)
                        ((ImageView) actionBar.b().findViewById(2131558673)).setImageResource(2130837943);
                }

            }

            else {
                actionBar.c(false);
            }
        }

        @Override
        public final CharSequence getPageTitle(int i)
        {
            return MoneyFormatter.getLocalizedString(((TabInfo) activity.tabs.get(i)).titleRes);
        }


        /**
         * true gives a limit of 2, false gives 1.
         */
        public final void setTabLimit(boolean flag)
        {
            tabLimit = ((flag)) ? 2 : 1;
        }

    }

    /**
     * Describes one tab. The class is kept by name so getItem can use Fragment.instantiate.
     * titleRes supplies the title and drives the per-tab action bar choices, and iconRes is put on
     * the action bar tab.
     */
    static final class TabInfo
    {

        final String className;
        final int titleRes;
        final int iconRes;

        TabInfo(Class<?> class1, int i, int j)
        {
            super();
            className = class1.getName();
            titleRes = i;
            iconRes = j;
        }
    }

    /**
     * Built in onCreate. Its order defines pager positions and the static indices, and
     * setCasinoEnabled inserts or removes the casino entry in place.
     */
    private List tabs;


    /**
     * Static copy of the casino state. onCreate resets it from AppConfig.isComBrandAlias, and
     * setCasinoEnabled changes it.
     */
    private static boolean casinoEnabled;

    /**
     * Fixed at construction from AppConfig.isNotNetFlag. It decides whether the promo tab exists
     * and sizes the initial list.
     */
    private final boolean promoEnabled;

    private TabPagerAdapter pagerAdapter;

    /**
     * Tab opened by onCreate. TabPagerAdapter resets it to -1 once that page is created.
     */
    private int currentTab;

    private ViewPager viewPager;

    private BalanceHeader header;


    public ActionBar actionBar;

    private Menu menu;

    private ProgressBar progressBar;

    /**
     * Request codes queued by onActivityResult for the next onResume. push and pop make it
     * last-in, first-out.
     */
    private ArrayDeque pendingResults;

    /**
     * Makes checkPostLoginPopups act only once per activity instance.
     */
    private boolean loginHandled;

    /**
     * True until the first onResume. It gates nextDeferredEvent and scheduleLoginPopup.
     */
    private boolean firstResume;

    /**
     * Lazily cached content frame, see getContentFrame.
     */
    private FrameLayout contentFrame;

    /**
     * View added by setMode and removed by refresh. null means no overlay is shown.
     */
    private View overlayView;

    public static ActionBar getActionBar(LobbyActivity2 lobbyactivity2)
    {
        return lobbyactivity2.actionBar;
    }

    /**
     * Acts only on the first call. When loginStage is 1 or 2 and the player is logged in, it moves
     * the stage to 3 and shows either a restriction alert or one intro dialog tagged
     * "post_login_popup". loginHandled is set true at the end in every case, so a call made before
     * login completes also suppresses later popups from this instance.
     */
    public final void checkPostLoginPopups()
    {
        App app = App.getInstance();
        PlayerModel playermodel = PlayerModel.getInstance();
        if (!loginHandled) {
            switch (app.loginStage) {
            case 1:
            case 2:
                if (playermodel.isLoggedIn()) {
                    app.loginStage = 3;
                    // Avoids showing dialogs on an activity that is already closing.
                    if (!isFinishing())
                    {
                        boolean flag = playermodel.isDkRestricted();
                        loginHandled = true;
                        if (flag) {
                            String s = MoneyFormatter.getLocalizedString(2131102755);
                            long l;
                            String s1;
                            if (playermodel.playerInfo != null)
                                l = playermodel.playerInfo.restrictionEnd;
                            else
                                l = Limits.maxTime;
                            // Days left until the restriction ends; 30 when no end is known
                            if (Limits.maxTime != l) {
                                ServerClock serverclock = ServerClock.getInstance();
                                long now = new Date().getTime() / 1000L;
                                // Server time of the end, minus local time, both in seconds.
                                // Negative gaps clamp to 0, and integer division by 86400 rounds
                                // down. Example: 200000 s left gives "2".
                                long left = serverclock.toDate(l).getTime() / 1000L - now;
                                s1 = String.valueOf((left < 0L ? 0L : left) / 86400L);
                            } else {
                                s1 = "30";
                            }
                            app.showAlert(this, MoneyFormatter.fillPlaceholders(s, new String[]{s1}));
                            // Restricted players get only the alert, never the intro popup.
                            break;
                        }
                        (AppConfig.isNetBrand ? new MobileIntroDialogFragment() : new ChipPurchasePopup()).show(b_3, "post_login_popup");
                    }
                }
                break;
            default:
                break;
            }
            loginHandled = true;
        }
    }

    /**
     * Skipped when there is no tournaments tab. Otherwise the badge text is the tournament count,
     * or an empty string for zero, e.g. 3 tournaments gives "3".
     */
    public final void updateTabBadge()
    {
        if (mytournTabIndex != 0)
        {
            List list = PlayerModel.getInstance().getTournaments();
            int i = list.size();
            String s = (i > 0) ? String.valueOf(i) : "";
            actionBar.h(mytournTabIndex).a(s);
            return;
        }
    }

    @Override
    public final boolean isEnabled()
    {
        // Reports whether the header's real-money box is checked.
        return header.realMoneyBox.isChecked();
    }

    @Override
    public final void accept(String s)
    {
        // Passes the string to the same action bar call the tab callback uses with the page title.
        actionBar.a(s);
    }

    @Override
    public final boolean isShowing()
    {
        return super.isShowing();
    }

    @Override
    public final boolean handleAction(BaseVisibilityFragment basevisibilityfragment)
    {
        // The page at viewPager.c must be alive, since getFragment returns null otherwise and
        // equals is called on the result.
        return pagerAdapter.getFragment(viewPager.c).equals(basevisibilityfragment);
    }

    public static boolean isCasinoEnabled()
    {
        return casinoEnabled;
    }

    /**
     * Runs only on isComBrandAlias brands, when the casino tab exists, the state actually changes
     * and f() returns non-null. The casino position itself never moves. Tabs after it shift by
     * one, tabLimit follows the flag, and the pager is rebuilt.
     */
    public final void setCasinoEnabled(boolean flag)
    {
        if (!AppConfig.isComBrandAlias)
            return;

        if (casinoTabIndex >= 0 && flag != casinoEnabled) {
            ActionBar.a a1;
            a1 = (actionBar != null) ? actionBar.f() : null;
            if (a1 != null)
            {
                // Old position, read before the list changes, so the reselection below can map it
                // to the new layout.
                final int i = a1.a();

                casinoEnabled = flag;
                List tabslocal = tabs;
                if (!flag) {
                    actionBar.g(casinoTabIndex);
                    tabs.remove(casinoTabIndex);
                    dealTabIndex--;
                    // The 0 check keeps an absent tournaments tab at 0.
                    if (mytournTabIndex != 0)
                        mytournTabIndex--;
                    promoTabIndex--;

                } else {
                    ActionBar.a tab = actionBar.e();
                    App.getInstance();
                    Class casinoClass = App.getExtensionActivity();
                    tabslocal.add(casinoTabIndex, new TabInfo(casinoClass, 2131102948, 2130838153));
                    tab.a(((TabInfo) tabslocal.get(casinoTabIndex)).iconRes);
                    tab.a(pagerAdapter);
                    actionBar.a(tab, casinoTabIndex);
                    dealTabIndex++;
                    if (mytournTabIndex != 0)
                        mytournTabIndex++;
                    promoTabIndex++;
                }
                pagerAdapter.setTabLimit(flag);
                pagerAdapter.observable.notifyChanged();
                // Only positions at or after the casino tab move. l = i + 1 when enabling and i -
                // 1 when disabling. Example: casino at 1 and the user on tab 2, disabling gives l
                // = 1, the same tab's new position. The progress dialog is dismissed by a runnable
                // posted 1500 ms later.
                if (i >= casinoTabIndex)
                {
                    final ProgressDialog dlg = new ProgressDialog(this);
                    dlg.setMessage(MoneyFormatter.getLocalizedString(2131102830));
                    dlg.show();
                    int k = -1;
                    if (!flag)
                        k = 1;

                    int l = i - k;
                    App.mainHandler.postDelayed(new ProgressDialogDismisser(this, dlg), 1500L);
                    if ((promoEnabled || flag) && l > 0)
                        actionBar.d(l - 1);

                    actionBar.d(l);
                    pagerAdapter.observable.notifyChanged();
                }


            }
        }
    }


    /**
     * pendingResults must exist before onActivityResult can run.
     */
    public LobbyActivity2()
    {
        promoEnabled = AppConfig.isNotNetFlag;
        firstResume = true;
        pendingResults = new ArrayDeque();
    }

    /**
     * The list order defines positions: lobby 0, then casino, promo and my tournaments when
     * enabled, then two account tabs. Example with everything enabled: lobby 0, casino 1, promo 2,
     * tournaments 3, account 4, secondary account 5.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if (tabs == null)
        {
            boolean flag = promoEnabled;
            int i = 8;
            if (flag)
            {
                i = 9;
            }
            List list = new ArrayList(i);
            list.add(new TabInfo(LobbyOptionsFragment.class, 2131101738, 2130838156));
            lobbyTabIndex = list.size() - 1;

            // Re-read from configuration on each build. onResume later applies the saved casino
            // preference once the player is logged in.
            casinoEnabled = AppConfig.isComBrandAlias;
            if (casinoEnabled)
            {
                App.getInstance();
                Class casinoClass = App.getExtensionActivity();
                list.add(new TabInfo(casinoClass, 2131102948, 2130838153));
                casinoTabIndex = list.size() - 1;
            }
            AppBase.getInstance();
            App.initExtensions();
            if ((flag)) {
                list.add(new TabInfo(PromoListFragment.class, 2131102529, 2130838157));
                promoTabIndex = list.size() - 1;
            }
            if (CasinoModel.getInstance().showFeatures) {
                list.add(new TabInfo(MyTournamentsFragment.class, 2131102975, 2130838162));
                mytournTabIndex = list.size() - 1;
            }
            // Tablets use different account fragment classes with the same titles and icons.
            if (AppUiUtils.isTablet(getResources()))

            {
                list.add(new TabInfo(AccountFragmentTabletHd.class, 2131103010, 2130838151));
                list.add(new TabInfo(SecondaryAccountFragmentTablet.class, 2131103012, 2130838155));

            }
            else

            {
                list.add(new TabInfo(AccountFragment.class, 2131103010, 2130838151));
                list.add(new TabInfo(SecondaryAccountFragment.class, 2131103012, 2130838155));
            }

            tabs = list;
        }

        if (getResources().getBoolean(R.bool.logo_alignment)) {
            Resources resources = this.getResources();
            // Looks up the platform action bar title by its "android" package identifier. The
            // lookup can return null, hence the check.
            TextView textView = (TextView) getWindow().getDecorView().findViewById(resources.getIdentifier("action_bar_title", "id", "android"));
            if (textView != null)
                textView.setMinWidth(resources.getDimensionPixelOffset(R.dimen.app_logo_width));
        }

        setContentView(R.layout.lobby_layout_a);
        viewPager = (ViewPager) findViewById(R.id.lobby_content_view);
        ViewPager viewpager = viewPager;
        // The support ViewPager raises values below 1 to 1, so one neighbour page is still kept on
        // each side.
        viewpager.setOffscreenPageLimit(0);
        progressBar = (ProgressBar) findViewById(R.id.tournamentProgressBar);

        View view = findViewById(R.id.lobby_header_sticky);
        // The header must exist before onResume registers it and before refresh runs.
        header = new BalanceHeader(view);
        ViewPager viewpager1 = viewPager;
        TabPagerAdapter pagerAdapter1 = new TabPagerAdapter(this, viewpager1);
        pagerAdapter = pagerAdapter1;
        TabPagerAdapter tabPagerAdapter1 = pagerAdapter;
        viewPager.setOnPageChangeListener(tabPagerAdapter1);
        TabPagerAdapter tabPagerAdapter2 = pagerAdapter;
        viewPager.setAdapter(tabPagerAdapter2);
        actionBar = super.d().b();
        if (AppUiUtils.isTablet(getResources()))
        {
            actionBar.a(true);
            actionBar.c(false);
            actionBar.c(2130837830);
            actionBar.b(2130837830);
        }
        else
        {
            actionBar.a(R.layout.action_bar_progress);
        }
        // Tabs must exist before the index-based calls below.
        populateTabs();
        actionBar.f(2);
        if (bundle != null)
        {
            // A restore uses the saved tab and mode, with defaults 0 and 2. onBackStackChanged
            // then re-syncs the bar with the restored back stack.
            currentTab = bundle.getInt("LobbyActivity2.KEY_TAB_INDEX", 0);
            actionBar.d(currentTab);
            int k = bundle.getInt("LobbyActivity2.KEY_NAV_MODE", 2);
            actionBar.f(k);


            onBackStackChanged();
            return;
        } else
        {

            // A fresh start uses the stored selection clamped to tabLimit - 1. Example: stored 3
            // with tabLimit 1 gives 0. Analytics screens are cleared only when this differs from
            // the bar's a().
            int i1 = App.getInstance().preferences.prefs.getInt("Preferences.kPrefs_GetChips_Last_Game_Index", 0);
            int j1 = pagerAdapter.tabLimit - 1;
            int k1 = Math.min(i1, j1);
            currentTab = k1;
            int l1 = actionBar.a();
            if (k1 != l1) {
                App.getInstance().analytics.clearScreens();
                actionBar.d(k1);
                return;
            }
        }
    }

    private void populateTabs()
    {
        ActionBar actionbar = actionBar;
        // Adds one tab per TabInfo, each with its icon and the adapter as listener, only when g()
        // returns 0.
        if (actionbar.g() == 0)
        {
            Iterator iterator = tabs.iterator();
            do
            {
                if (!iterator.hasNext())
                    return;
                TabInfo tabinfo = (TabInfo) iterator.next();
                ActionBar.a a1 = actionBar.e();
                int j = tabinfo.iconRes;
                a1.a(j);
                a1.a(pagerAdapter);
                actionBar.a(a1);
            }
            while (true);
        }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        boolean wasFirstResume = firstResume;
        if (wasFirstResume)
        {
            // Done once per instance, on the first resume only.
            App.getInstance().nextDeferredEvent();
            firstResume = (false);
        }
        // At most one queued result is handled per resume.
        if (!(pendingResults).isEmpty()) {
            if (!(pendingResults).isEmpty()) {
                switch ((Integer) pendingResults.pop()) {
                    case 1026:
                        App.getInstance().promptEmailValidation();
                        break;
                    default:
                        break;
                }
            }
        }
        // Registrations here are undone in onPause, so the header only receives events while the
        // activity is in the foreground.
        b_3.addBackStackListener(this);
        PlayerModel playermodel = PlayerModel.getInstance();
        BalanceHeader balanceheader = header;
        playermodel.addListener(balanceheader);
        BalanceHeader balanceheader1 = header;
        balanceheader1.controller = this;
        balanceheader1.refresh();
        PlayerModel.PlayerInfo playerinfo = PlayerModel.getInstance().playerInfo;
        // Assumes playerInfo is non-null here.
        if (playerinfo.pendingUpdate) {
            PlayerModel playermodel1 = PlayerModel.getInstance();
            PlayerModel.PlayerInfo model = playermodel1.playerInfo;
            long l = model.updateId;
            PlayerModel.getInstance();
            PlayerModel.requestRefresh();
        }
        updateTabBadge();
        String s = App.getInstance().pendingUrl;
        // The pending URL is consumed once and cleared, so the next resume does not repeat it.
        if (s != null && !s.isEmpty())
        {
            selectTabById(s);
            App.getInstance().pendingUrl = null;
        }
        App.getInstance().flushEmailPrompt();


        if (wasFirstResume)
            scheduleLoginPopup();


        // Reapplies the saved casino choice on every resume while logged in. setCasinoEnabled
        // itself ignores repeats of the current state.
        if (PlayerModel.getInstance().isLoggedIn())
            setCasinoEnabled(App.getInstance().preferences.getCasinoEnabled());
    }

    /**
     * Only login stages 1 and 2 post the runnable, 500 ms later on the main handler. Other stages
     * do nothing.
     */
    public final void scheduleLoginPopup()
    {
        App app = App.getInstance();
        switch (app.loginStage) {

            case 1:
            case 2:
                App.mainHandler.postDelayed(new LobbyRefreshRunnable(this), 500L);

                break;
            default:
                break;
        }


    }

    /**
     * Dispatches a deep-link id. Lobby sub-tab ids go to the lobby fragment, named tabs are
     * selected only when their index exists, play modes start extensions, "tickets" and "web" open
     * pages, and anything else goes to App.handleAction. pendingVerification is cleared after
     * every id.
     */
    public final void selectTabById(String s)
    {
        boolean flag = false;
        String as[] = new String[5];
        as[0] = "rush";
        as[1] = "ring";
        as[2] = "sng";
        as[3] = "jsng";
        as[4] = "tourney";
        int i = 0;
        // Exact, case-sensitive match against the five lobby ids. A null id matches none of them
        // and falls through to App.handleAction.
        do {

            if (i >= as.length)
                break;
            if (as[i].equals(s)) {
                flag = true;
                break;
            }
            i++;

        } while (true);
        if (flag)
        {
            BaseVisibilityFragment basevisibilityfragment = pagerAdapter.getFragment(viewPager.c);
            if (basevisibilityfragment instanceof LobbyOptionsFragment)
            {
                LobbyOptionsFragment lobbyoptionsfragment = (LobbyOptionsFragment) basevisibilityfragment;
                lobbyoptionsfragment.selectTab(s);
            } else
            {
                // When the lobby page is not the current one, the id is left in ObjectCache under
                // this key before switching to the lobby tab.
                ObjectCache.INST.put("LobbyActivity2.KEY_SELECTED_TAB_ID", s);
                actionBar.d(lobbyTabIndex);
            }
        } else
        if ("promo".equals(s))
        {
            if (promoTabIndex >= 0)
                actionBar.d(promoTabIndex);
        } else
        if ("casino".equals(s))
        {
            if (casinoTabIndex >= 0)
                actionBar.d(casinoTabIndex);
        } else
        if ("deal".equals(s))
        {
            if (dealTabIndex >= 0)
                actionBar.d(dealTabIndex);
        } else
        if ("blackjack".equals(s))
            openPlayMode(1);
        else
        if ("roulette".equals(s))
            openPlayMode(2);
        else
        if ("live".equals(s))
            openPlayMode(4);
        else
        if ("slots".equals(s))
            openPlayMode(3);
        else
        if ("tickets".equals(s))
        {
            // Replaces the container content with a ticket list tagged "LobbyActivity2".
            AppUiUtils.replaceFragment(b_3, TicketsFragment.newInstance(TicketList.TicketType.ALL), null, "LobbyActivity2");
            ActionBar actionbar = actionBar;
            actionbar.e(2131099699);
        } else
        if ("web".equals(s))
        {
            String s1 = App.getInstance().pendingVerification;
            WebViewActivity.openPage(this, s1, MoneyFormatter.getLocalizedString(2131102266), 0, "web");
        } else
        if ("mytourn".equals(s))
        {
            if (mytournTabIndex >= 0)
                actionBar.d(mytournTabIndex);
        } else
        {
            App.getInstance().handleAction(s);
        }
        App.getInstance().pendingVerification = null;
    }

    private void openPlayMode(int i)
    {
        // Looks up the current pager fragment, then calls App.startExtensions.
        BaseVisibilityFragment basevisibilityfragment = pagerAdapter.getFragment(viewPager.c);
        App.getInstance();
        App.startExtensions();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Mirrors onResume, so the header stops receiving model events while paused.
        PlayerModel.getInstance().removeListener(header);
        b_3.removeBackStackListener(this);
        AppPreferences2 appapepreferences = App.getInstance().preferences;
        boolean flag = header.realMoneyBox.isChecked();
        appapepreferences.setBooleanPref("Preferences.Lobby.RealMoney", flag);
        // Stores the inverse of the box, because checked means hidden. Example: a checked box
        // stores Visible=false.
        boolean flag1 = header.balanceVisibleBox.isChecked() ^ true;
        appapepreferences.setBooleanPref("Preferences.Lobby.Balance.Visible", flag1);
        header.controller = null;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        AppPreferences2 prefs = App.getInstance().preferences;
        int i = pagerAdapter.selectedTab;
        // Read back in onCreate as the starting tab.
        prefs.setIntPref("Preferences.kPrefs_GetChips_Last_Game_Index", i);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean flag = super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(2131623941, menu);
        // Kept so onBackStackChanged can show or hide the cashier item.
        this.menu = menu;
        return flag;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean flag = true;
        int i = menuitem.getItemId();
        switch (i) {
            case android.R.id.home:
                onBackPressed();
                break;

            // Opens the cashier only when none is already tagged "CashierFragment" and isShowing()
            // is true. It replaces the container content and adds the change to the back stack, so
            // back returns to the lobby. Tablets and phones use different animation sets.
            case 2131559172:
            {
                FragmentManagerBase fragmentmanagerbase = b_3;
                if ((CashierFragment) fragmentmanagerbase.findFragmentByTag("CashierFragment") == null) {
                    CashierFragment cashierfragment = new CashierFragment();
                    if (super.isShowing()) {
                        FragmentTransactionCompat fragmenttransactioncompat = fragmentmanagerbase.beginTransaction();
                        if (AppUiUtils.isTablet(getResources())) {
                            fragmenttransactioncompat.setCustomAnimations(2130968594, 2130968593, 2130968592, 2130968595);
                        } else {
                            fragmenttransactioncompat.setCustomAnimations(2130968598, 2130968591, 2130968590, 2130968599);
                        }
                        fragmenttransactioncompat.replace(2131558793, cashierfragment, "CashierFragment").addToBackStack((String) null).commit();
                    }
                }
                break;
            }

            default:
                flag = super.onOptionsItemSelected(menuitem);
                break;

        }

        return flag;
    }

    /**
     * Same container the cashier and ticket pages are placed into.
     */
    @Override
    public final int getContainerId()
    {
        return 2131558793;
    }

    @Override
    public void onBackPressed()
    {
        FragmentManagerBase fragmentmanagerbase;
        boolean flag;
        int i;
        fragmentmanagerbase = b_3;
        // When AppUiUtils.isActiveFragment reports true for the container's fragment, nothing else
        // happens.
        flag = (!AppUiUtils.isActiveFragment(fragmentmanagerbase.findFragmentById(getContainerId())));
        if (!flag)
            return;

        // Back first pops any stacked page. Only with an empty stack, and when the current pager
        // page is not active, does it ask to exit to the login screen.
        i = fragmentmanagerbase.getBackStackEntryCount();

        if (i > 0)
        {
            fragmentmanagerbase.popBackStack();
        } else
        {
            BaseVisibilityFragment basevisibilityfragment2 = pagerAdapter.getFragment(viewPager.c);
            if (!AppUiUtils.isActiveFragment(basevisibilityfragment2))
            {
                App app = App.getInstance();
                AppBase.ExitMode exitmode = AppBase.ExitMode.kExitMode_ExitToLogin;
                if (!isFinishing())
                {
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                    builder.setMessage(MoneyFormatter.getLocalizedString(2131102553));
                    builder.setPositiveButton(MoneyFormatter.getLocalizedString(2131101856), new ExitDialogListener(app, exitmode));
                    // The negative button has no listener, so it only closes the dialog.
                    builder.setNegativeButton(MoneyFormatter.getLocalizedString(2131102283), null);
                    android.app.AlertDialog alertdialog = builder.create();
                    DialogUtils.showTracked(alertdialog);
                    alertdialog.show();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // Written before super, and read back by onCreate under the same keys.
        bundle.putInt("LobbyActivity2.KEY_NAV_MODE", actionBar.c());
        bundle.putInt("LobbyActivity2.KEY_TAB_INDEX", pagerAdapter.lastSelectedTab);
        super.onSaveInstanceState(bundle);
    }

    /** True while a page is stacked over the lobby tabs. */
    public final boolean isOverlayShown()
    {
        return b_3.getBackStackEntryCount() > 0;
    }

    /**
     * Called on every stack change and after a restore. With a page stacked over the tabs, it
     * posts mode 0 through setProgressVisible(false), hides the cashier item and calls b(true).
     * With an empty stack all three reverse. Tablets also call c() with the same state.
     */
    @Override
    public final void onBackStackChanged()
    {
        boolean flag = false;
        boolean flag2 = true;
        if (b_3.getBackStackEntryCount() > 0) {
            flag = true;
        }
        setProgressVisible(!flag);
        if (flag) {
            flag2 = false;
        }
        if (menu != null)
        {
            MenuItem menuitem = menu.findItem(2131559172);
            if (menuitem != null) {
                menuitem.setVisible(flag2);
            }
        }
        boolean flag4 = flag;
        actionBar.b(flag4);

        boolean flag5 = AppUiUtils.isTablet(getResources());
        if (flag5)
        {
            actionBar.c(flag);
            return;

        }

        return;
    }

    /**
     * Pushes the currency to every live BalanceFragment, including those inside a
     * LobbyOptionsFragment's own adapter. Every nested page there must be a BalanceFragment, or
     * the cast fails.
     */
    @Override
    public final void setTab(GameType.Currency2 currency)
    {
        SparseArray sparsearray = pagerAdapter.fragments;
        for (int i = 0; i < sparsearray.size(); i++)
        {
            BaseVisibilityFragment basevisibilityfragment = (BaseVisibilityFragment) sparsearray
                    .get(sparsearray.keyAt(i));
            if (basevisibilityfragment instanceof BalanceFragment) {
                ((BalanceFragment) basevisibilityfragment).setCurrency(currency);
            } else if (basevisibilityfragment instanceof LobbyOptionsFragment) {
                LobbyOptionsFragment lobbyoptionsfragment = (LobbyOptionsFragment) basevisibilityfragment;
                SparseArray sparsearray1 = lobbyoptionsfragment.pagerAdapter.fragments;
                for (int j = 0; j < sparsearray1.size(); j++) {
                    BalanceFragment balancefragment = (BalanceFragment) (BaseVisibilityFragment) sparsearray1.get(sparsearray1
                            .keyAt(j));
                    balancefragment.setCurrency(currency);
                }
            }
        }
    }

    @Override
    public final void setProgressVisible(boolean flag)
    {
        ActionBar actionbar;
        actionbar = actionBar;

        // The target is 2 when flag is true and 0 otherwise. The runnable is posted only when c()
        // differs, so repeating the current state does nothing. Posting defers the change until
        // the current call returns.
        int i = actionbar.c();
        int j = 0;
        if (flag)
            j = 2;
        if (i != j) {
            LobbyTabSelectRunnable lobbytabselectrunnable = new LobbyTabSelectRunnable(this, j);
            App.mainHandler.post(lobbytabselectrunnable);
        }
    }

    private FrameLayout getContentFrame()
    {
        FrameLayout framelayout = contentFrame;
        if (framelayout == null)
        {
            // 0x1020002 is android.R.id.content. A null lookup is not cached, so the next call
            // searches again.
            contentFrame = (FrameLayout) findViewById(0x1020002);
            return contentFrame;
        } else
        {
            return framelayout;
        }
    }

    @Override
    public final void refresh()
    {
        // Undoes setMode by removing the overlay and calling h(). It does nothing when no overlay
        // is shown.
        if (overlayView != null)
        {
            FrameLayout framelayout = getContentFrame();
            View view = overlayView;
            framelayout.removeView(view);
            overlayView = null;
            actionBar.h();
        }
    }

    @Override
    public final void setBackVisible(boolean flag)
    {
        BalanceHeader balanceheader;
        boolean flag1;
        balanceheader = header;
        flag1 = AppConfig.isNotNetFlag;
        if (flag1)
        {
            CheckBox checkbox = balanceheader.realMoneyBox;
            int i;
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the box keeps its space when hidden.
            if (flag)
                i = 0;
            else
                i = 4;
            checkbox.setVisibility(i);
        }
    }

    @Override
    public final void setHomeEnabled(boolean flag)
    {
        View view = progressBar;
        AppUiUtils.setVisibleOrGone(view, flag);
    }

    @Override
    public final void setMenuVisible(boolean flag)
    {
        BalanceHeader balanceheader;
        balanceheader = header;
        AppUiUtils.setVisibleOrGone(balanceheader.realMoneyRow, flag);
        // The play row is always shown, whatever the flag.
        AppUiUtils.setVisibleOrGone(balanceheader.playRow, true);
    }

    @Override
    public final void setMode(int i)
    {
        boolean flag = getResources().getBoolean(R.bool.logo_alignment);
        // Adds at most one overlay, and none when logo_alignment is true. refresh removes it.
        if (overlayView == null && !flag)
        {
            FrameLayout framelayout = this.getContentFrame();
            View view = new View(this);
            view.setBackgroundResource(2130837591);
            framelayout.addView(view);
            overlayView = view;
            actionBar.i();
        }
    }

    @Override
    public final void setSearchVisible(boolean flag)
    {
        BalanceHeader balanceheader;
        balanceheader = header;
        View view = balanceheader.root;
        // 0 is View.VISIBLE. The header is changed only when it differs from the requested state.
        if (flag != (view.getVisibility() == 0)) {
            AppUiUtils.setVisibleOrGone(view, flag);
        }
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ie.beldalix.Activities.LobbyActivity2.class);
        // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if a lobby already runs in the task, the
        // activities above it are finished instead of a second lobby being stacked.
        intent.setFlags(0x4000000);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent)
    {
        super.onActivityResult(i, j, intent);
        // -1 is Activity.RESULT_OK. Only request 1026 is queued, to be handled in onResume, which
        // runs after this callback. Request 666 resets extensions only when the result is not OK.
        if (-1 == j) {
            switch (i) {
                case 1026:
                    pendingResults.push(i);
                    break;
                default:
                    break;
            }
        } else if (i == 666) {
            App.getInstance();
            App.resetExtensions();
        }
    }

    public boolean onScanPress(MenuItem menuitem)
    {
        // getCurrentFocus may be null when no view has focus. Returning true marks the press as
        // handled.
        App.getInstance().onScanPress(getCurrentFocus());
        return true;
    }

    @Override
    protected final int getSoftInputMode()
    {
        // 0x23 combines SOFT_INPUT_ADJUST_PAN (0x20) and SOFT_INPUT_STATE_ALWAYS_HIDDEN (0x03).
        return 0x23;

    }

    /**
     * Ignores its parameter and checks the app's current activity instead. At login stage 1 or 2 a
     * lobby in front runs checkPostLoginPopups. Otherwise the stage moves to 3, and no popup
     * shows.
     */
    public static void checkPopupsIfLobby(LobbyActivity2 lobbyactivity2)
    {

        App app = App.getInstance();
        switch (app.loginStage) {
            case 1:

            case 2:
            {
                Activity activity = app.getCurrentActivity();
                if (activity instanceof LobbyActivity2)
                {
                    ((LobbyActivity2) activity).checkPostLoginPopups();
                    break;
                }
                app.loginStage = 3;
                break;
            }
            default:
                break;
        }
    }
}
