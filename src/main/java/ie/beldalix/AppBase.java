/*
 * Application singleton that links the network, casino and player models to the screens. onCreate
 * builds those singletons, registers this object as their listener and starts a connectivity
 * receiver; onServerEvent then handles network, casino, player and the app's own deferred events.
 * Player notices that need a screen (terms, migration, restrictions, table sits, the return to
 * login) go through DeferredEventHandler, which hands one event at a time back to the Application
 * branch of onServerEvent until nextDeferredEvent releases it. Cashier and purchase actions pass
 * runWithAccessCheck, and those needing a security token store a SecureAction until the token
 * event reaches handleSecurityToken. When no activity is current, many steps post themselves again
 * on mainHandler and wait.
 */
package ie.beldalix;

import unnamed.EventResult;
import unnamed.Notifier;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.Activities.FragmentHolderActivity;
import ie.beldalix.Activities.IntroActivity;
import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.Activities.LoginActivity;
import ie.beldalix.Activities.LoginActivityBase;
import ie.beldalix.Activities.MessageActivity;
import ie.beldalix.Activities.MigrateActivity;
import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.Activities.TableActivity;
import ie.beldalix.Activities.TermsActivity;
import ie.beldalix.Activities.WebCashierActivity;
import ie.beldalix.Activities.WebViewActivity;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Fragments.TableTournamentFragment;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Network.Event.NetEventPlayerTournEnter;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.AbstractWebViewFragment;
import unnamed.ActivityGateRunnable;
import unnamed.ActivityHelper;
import unnamed.AlertBuilder;
import unnamed.Analytics;
import unnamed.AppActivityHelper;
import unnamed.AppBaseActionRunnable;
import unnamed.AppBaseActivityTask;
import unnamed.AppBaseAmountTask;
import unnamed.AppBaseCodeTask;
import unnamed.AppBaseDialogTask;
import unnamed.AppBaseLoadTask;
import unnamed.AppBaseProductTask;
import unnamed.AppBaseResetTask;
import unnamed.AppBaseRestoreTask;
import unnamed.AppBaseRunnable;
import unnamed.AppBaseStartTask;
import unnamed.AppBaseStepRunnable;
import unnamed.AppBaseTaskRunnable;
import unnamed.AppBaseWakeTask;
import unnamed.AppConfig;
import unnamed.AppPreferences2;
import unnamed.AttributionListener;
import unnamed.BaseActivityRunnable;
import unnamed.BaseDialogFragment2;
import unnamed.BillingClient;
import unnamed.BelneTraFragment;
import unnamed.BuyChipsFragment;
import unnamed.CashierDialog;
import unnamed.CashierConfig;
import unnamed.CasinoModel;
import unnamed.ConditionalResetRunnable;
import unnamed.ConditionalRunnable;
import unnamed.CountdownDialog;
import unnamed.CurrencyType;
import unnamed.DepositLimitRunnable;
import unnamed.DepositNavigationTask;
import unnamed.DepositSecureTask;
import unnamed.DialogConfirmListener;
import unnamed.DialogDismissListener2;
import unnamed.DialogUtils;
import unnamed.EmailPromptHost;
import unnamed.ErrorText;
import unnamed.EventSource;
import unnamed.FragmentHost;
import unnamed.FragmentHostImpl;
import unnamed.GameType;
import unnamed.GuestWelcomeDialogFragment;
import unnamed.HasTitle;
import unnamed.ListenerNotifyTask;
import unnamed.LobbyRefreshRunnable2;
import unnamed.ModelEvent;
import unnamed.MoneyFormatter;
import unnamed.ModelEvents;
import unnamed.NemidLoginRunnable;
import unnamed.NetworkConnector;
import unnamed.NetworkIndicator;
import unnamed.NetworkState;
import unnamed.ObjectCache;
import unnamed.OptionalRunnable;
import unnamed.PendingRequest;
import unnamed.PlayerCheckTask;
import unnamed.PlayerPromptHandler;
import unnamed.ProductDetails;
import unnamed.PurchaseInfo;
import unnamed.PurchaseManager;
import unnamed.BuyChipsDialog;
import unnamed.PushClient;
import unnamed.RestrictionDialogFragment;
import unnamed.RestrictionRunnable;
import unnamed.RetryCallback;
import unnamed.ServerEvent;
import unnamed.ServerEvents;
import unnamed.SpriteCache;
import unnamed.Tasker;
import unnamed.TermsFragment;
import unnamed.TextFormatter;
import unnamed.TournamentEntry;
import unnamed.UpdateChecker;
import unnamed.UpgradeDialogClickListener;
import unnamed.UrlProvider;
import unnamed.Utils;
import unnamed.ValidateEmailDialogFragment;
import unnamed.WebCashierFragment;
import unnamed.WithdrawDialogListener;
import unnamed.WithdrawRedirectTask;

public class AppBase extends Application implements CountdownDialog.CountdownListener, ModelEvent, ServerEvent,
        ServerEvent.ConnectionListener {
    /**
     * Set in onCreate. getInstance casts it to App, so the running Application class must be App
     * or a subclass of it.
     */
    private static AppBase instance = null;
    /**
     * Bound to the main looper, so every delayed retry posted here runs on the UI thread, where
     * activities and dialogs may be touched.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Two connect-server choices. serverUrls further down refers to this same array object.
     */
    public static final AppConfig.Server[] connectServers = {AppConfig.Server.kProduction_ConnectServer,
            AppConfig.Server.kProduction_ConnectServer_Alternative_IP};
    /**
     * Alternates between 0 and 1 on each toggleFlag call.
     */
    public static int toggleIndex = 0;
    /**
     * Wall-clock milliseconds taken when the class is initialised. The BuyInPrefs branch compares
     * the current clock against it.
     */
    public static long startTime = System.currentTimeMillis();
    private static PackageInfo packageInfo = null;
    /**
     * Eight templates that showIpAddressDialog uses in rotation. Each is filled with the brand
     * code and the three dotted parts of a version string.
     */
    public static final String[] messageTemplates = {AppConfig.fulltiltUpdateUrl, AppConfig.updateUrlCom,
            AppConfig.updateUrlIpFallback, AppConfig.updateUrlEu, AppConfig.updateUrlPokerCom, AppConfig.updateUrlEuAlt,
            AppConfig.updateUrlPokerAlt, AppConfig.updateUrlPokerComAlt};
    /**
     * Position in messageTemplates. It is advanced before each use, so the first dialog uses index
     * 1 and index 0 is reached only after wrapping.
     */
    public static int messageIndex = 0;
    public static int callCount = 0;
    /**
     * Set by showIpAddressDialog. While it is true, checkIntro will not launch the intro screen.
     */
    public boolean busy;
    /**
     * Filled through setAttributes. getAttributesJson turns it into JSON.
     */
    private Map attributes;
    private ModelEventServer modelServer;
    /**
     * Blocks startNemIdLogin from scheduling a second NemID login while one is pending. logout
     * clears it.
     */
    private boolean nemIdPending;
    /**
     * Dialog last built by showLoginDialog. While it is showing, kPlayer_Event_PromptAcceptTerms
     * is dropped instead of being queued.
     */
    private AlertDialog currentDialog;
    /**
     * Limits the intro to one launch for each process lifetime.
     */
    private boolean introShown;
    /**
     * releaseRequest releases and clears it when a table opens or when one of the exit paths runs.
     */
    public BuyChipsDialog activeRequest;
    public boolean flagged;
    /**
     * Only the first Open_Lobby deferred event starts the lobby. The flag is never reset in this
     * class.
     */
    public boolean lobbyOpened;
    public WebCashierFragment webFragment;
    /**
     * Tournament id that joinPendingTournament must skip. It is reset to 0 on each fresh (not
     * resumed) login.
     */
    public long ignoredId;
    /**
     * Tournament id that joinPendingTournament prefers over other running tournaments. It is also
     * reset to 0 on a fresh login.
     */
    public long currentId;
    /**
     * Serialises screen-changing events. It is created in onCreate with this object as its
     * listener.
     */
    public DeferredEventHandler deferredQueue;
    /**
     * Records that an email-validation prompt was put off. flushEmailPrompt posts the follow-up
     * once and clears the flag.
     */
    public boolean emailPromptPending;
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList<>();
    /**
     * A non-null value counts as a pending navigation after login. It stops showPostLoginPopup
     * from running the lobby prompt.
     */
    public String pendingUrl = null;
    /**
     * Verification code used by the "ve" action. When it is empty, the validation dialog is shown
     * instead.
     */
    public String pendingVerification = null;
    /**
     * When set, connectToServer ignores the brand server and connects to this host on port 443.
     */
    public String overrideHost = null;
    /**
     * Progress of the post-login prompt. 0 means not yet decided, 1 means the lobby popup may be
     * scheduled, 3 means logged out or an authorization state of 3 or 4. logout resets it to 0.
     */
    public int loginStage = 0;
    /**
     * Action waiting for the next security token. While it is kSecure_Action_Invalid, tokens go to
     * stateListeners instead.
     */
    public SecureAction pendingSecureAction = SecureAction.kSecure_Action_Invalid;
    /**
     * Purchase waiting for a token under kSecure_Action_IAP. It is cleared when consumed and when
     * a token request fails.
     */
    public PurchaseInfo pendingIapPurchase = null;
    /**
     * Receivers of tokens that arrive with no pending secure action. A HashSet, so adding the same
     * listener twice keeps one entry.
     */
    private final Set<SecureTokenListener> stateListeners = new HashSet<>();
    /**
     * Set when a sit or summons starts opening a table, so the post-login lobby prompt is skipped.
     * logout clears it.
     */
    private boolean tableOpening = false;
    public AppPreferences2 preferences = null;
    /**
     * Held weakly so the application does not keep a finished activity alive. It is assigned
     * outside this class, and get() can return null.
     */
    public WeakReference<Activity> currentActivity = null;
    public PushClient pushClient = null;
    public SpriteCache networkMonitor = null;
    /**
     * Read by logout to choose between returning to login, leaving to the home screen or doing
     * nothing. It also gates showDialog retries and table confirmations.
     */
    private ExitMode exitMode = ExitMode.kExitMode_NoExit;
    /**
     * Cached brand code. getBrand fills it lazily and setBrand replaces it.
     */
    private String brand = null;
    public Analytics analytics = null;
    /**
     * Guest upgrade parked while the player is logged out. The back-to-login handler opens it and
     * then clears it.
     */
    private GuestUpgradeEvent pendingGuestUpgrade = null;
    /**
     * Counts scheduled retries of the accept-terms screen, so that at most one retry is posted at
     * a time.
     */
    private int termsDepth = 0;
    /**
     * Same guard as termsDepth, applied to the migration screen.
     */
    private int migrationDepth = 0;
    /**
     * Connectivity broadcast filter. onCreate registers the receiver with it and onTerminate
     * unregisters it.
     */
    private final IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    private final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver();
    /**
     * Last network type seen by ConnectivityReceiver. It starts as UNKNOWN, so the first broadcast
     * always records a state.
     */
    NetworkState networkState = NetworkState.UNKNOWN;
    public HashMap extras = new HashMap<>();

    /**
     * Static bridge for helper classes. It clears currentDialog, ignores the dialog argument and
     * always returns null.
     */
    public static AlertDialog clearCurrentDialog(AppBase base, AlertDialog dialog) {
        base.currentDialog = null;
        return null;
    }

    /**
     * Static bridge that stores the action and returns the same value, so callers can assign and
     * test in one expression.
     */
    public static SecureAction setPendingSecureAction(AppBase base, SecureAction action) {
        base.pendingSecureAction = action;
        return action;
    }

    /**
     * Static bridge that replaces the attribute map and returns it.
     */
    public static Map setAttributes(AppBase base, Map map) {
        base.attributes = map;
        return map;
    }

    /**
     * Presentation depends on screen class. Tablets get an in-place fragment on a table screen and
     * a cashier dialog elsewhere. Large screens get a dialog fragment. Phones get either a holder
     * activity or an in-place fragment.
     */
    public static void showBuyChips(FragmentActivityBase base) {
        Resources resources = base.getResources();
        FragmentHost fragments = base.b_3;
        if (Utils.isTablet(resources)) {
            if (base instanceof TableActivity) {
                Fragment fragment = fragments.findByTag("BuyChipsFragment");
                // Reusing a fragment found by tag keeps one BuyChipsFragment in the container
                // instead of stacking a new copy on each call.
                Fragment buyChips = fragment == null ? new BuyChipsFragment() : fragment;
                Utils.setActionBarTitle(base, MoneyFormatter.getLocalizedString(2131102583));
                Utils.setActionBarHomeUp(base, true);
                // The replacement goes on the back stack, so Back returns to the table view.
                fragments.begin().setAnimations(2130968594, 2130968593, 2130968592, 2130968595)
                        .replace(base.getContainerId(), buyChips, "BuyChipsFragment")
                        .addToBackStack((String) null).commit();
            } else {
                // On a tablet outside a table, the cashier dialog is shown instead of a fragment.
                // It is shown on every call, with no check for one already on screen.
                CashierDialog.create().show(fragments, "BuyPlayChipsDialogHD.TAG");
            }
        } else if (Utils.isLargeScreen(resources)) {
            // Shown only when no fragment with this tag exists, so repeated taps do not open
            // duplicate dialogs.
            if (fragments.findByTag("BuyChipsFragment") == null) {
                new BuyChipsFragment().show(fragments, "BuyChipsFragment");
            }
        } else if (-1 == base.getContainerId()) {
            FragmentHolderActivity.launch(base, BuyChipsFragment.class);
        } else if (fragments.findByTag("BuyChipsFragment") == null) {
            Utils.setActionBarTitle(base, MoneyFormatter.getLocalizedString(2131102583));
            Utils.setActionBarHomeUp(base, true);
            base.d().b().d(false);
            BuyChipsFragment buyChips = new BuyChipsFragment();
            fragments.begin().setAnimations(2130968594, 2130968593, 2130968592, 2130968595)
                    .replace(base.getContainerId(), buyChips, "BuyChipsFragment")
                    .addToBackStack((String) null).commit();
        }
    }

    /**
     * This and the following static forwarders let helper runnables and listeners in other files
     * reach private methods of the instance.
     */
    public static void openLoginActivityFor(AppBase base) {
        base.openLoginActivity();
    }

    public static void showAcceptTermsFor(AppBase base, AcceptTermsEvent event) {
        base.showAcceptTerms(event);
    }

    public static void showMigrationFor(AppBase base, PlayerMigrationEvent event) {
        base.showMigration(event);
    }

    public static void showRestrictionFor(AppBase base, RestrictionEvent event) {
        base.showRestriction(event);
    }

    public static void postLoginDialogFor(AppBase base, boolean balance, boolean popup, boolean pending) {
        base.postLoginDialog(balance, popup, pending);
    }

    /**
     * Sets nemIdPending to false whatever value is passed, and returns false.
     */
    public static boolean clearNemIdPending(AppBase base, boolean value) {
        base.nemIdPending = false;
        return false;
    }

    /**
     * Returns the value before the decrement: a depth of 1 returns 1 and leaves 0.
     * decrementMigrationDepth, in contrast, returns the value after the decrement.
     */
    public static int decrementTermsDepth(AppBase base) {
        return base.termsDepth--;
    }

    /**
     * Runs with the three flags that postLoginDialog carries. balance takes priority, then popup;
     * when both are false it tries to join a running tournament.
     */
    public static void showPostLoginPopup(AppBase base, boolean balance, boolean popup, boolean pending) {
        // The balance offer appears only when real money is enabled and a live, non-finishing
        // activity exists. Otherwise this branch does nothing and the other branches are not
        // tried.
        if (balance) {
            if (AppConfig.realMoneyEnabled) {
                Activity activity = base.getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Currency info for real money, used so that the real balance is formatted in
                    // its own currency inside the message.
                    j5CurrencyInfo info = CasinoModel.getInstance().getCurrencyInfo(CurrencyType.kCurrencyType_Real);
                    MoneyFormatter.getInstance();
                    String message = MoneyFormatter.getFormattedString(2131102917,
                            new String[]{MoneyFormatter.formatCurrency(PlayerModel.getInstance()
                                    .getBalance(CurrencyType.kCurrencyType_Real).amount, info, true)});
                    builder.setTitle(MoneyFormatter.getLocalizedString(2131102866));
                    builder.setMessage(Html.fromHtml(TextFormatter.format(message)));
                    // Only the positive button acts, through WithdrawDialogListener. The negative
                    // button has no listener and just closes the dialog.
                    builder.setPositiveButton(MoneyFormatter.getLocalizedString(2131102771), new WithdrawDialogListener(base));
                    builder.setNegativeButton(MoneyFormatter.getLocalizedString(2131102283), null);
                    builder.show();
                }
            }
        } else if (popup) {
            // The lobby prompt is skipped while a table is opening or a pending URL exists, so it
            // does not interrupt that navigation.
            if (!base.tableOpening && !pending) {
                base.checkLobbyPrompt();
            }
        } else {
            // When neither flag is set, a running tournament the player is in may be joined
            // directly.
            base.joinPendingTournament();
        }
    }

    public static int getTermsDepth(AppBase base) {
        return base.termsDepth;
    }

    /**
     * Pre-decrement: a depth of 1 returns 0.
     */
    public static int decrementMigrationDepth(AppBase base) {
        return --base.migrationDepth;
    }

    public static int getMigrationDepth(AppBase base) {
        return base.migrationDepth;
    }

    public static boolean isNemIdPending(AppBase base) {
        return base.nemIdPending;
    }

    public static void startNemIdLoginFor(AppBase base) {
        base.startNemIdLogin();
    }

    /**
     * Alias of connectServers. Both names refer to the same array.
     */
    public static final AppConfig.Server[] serverUrls = connectServers;

    public final JSONObject getAttributesJson() {
        // Returns null rather than an empty object when there are no attributes, so callers can
        // omit the field.
        return attributes != null && !attributes.isEmpty() ? new JSONObject(attributes) : null;
    }

    private void notifyDeferredEvent(AppEvent event) {
        for (Object callback : callbacks) {}
    }

    public static boolean isFeatureFlagOn() {
        return false;
    }

    /**
     * Dispatches a text action word, compared without regard to case. Unknown words do nothing. An
     * empty word fails the expect check and is ignored.
     */
    public final void handleAction(String action) {
        if (Utils.expect(!TextUtils.isEmpty(action))) {
            if (action.equalsIgnoreCase("depositlimits")) {
                // Each money action runs only after the access checks in the called method.
                openDepositLimits();
            } else if (action.equalsIgnoreCase("deposit")) {
                openDeposit();
            } else if (action.equalsIgnoreCase("withdraw")) {
                if (AppConfig.realMoneyEnabled) {
                    // Withdraw is checked against real currency. WithdrawRedirectTask runs only if
                    // every check passes.
                    runWithAccessCheck(new WithdrawRedirectTask(this), getCurrentActivity(),
                            GameType.Currency2.kCurrency_Real, UserActionRequirement.kUAR_Withdraw);
                }
            } else if (action.equalsIgnoreCase("iap")) {
                openBuyChips();
            } else if (action.equalsIgnoreCase("nemid")) {
                if (PlayerModel.getInstance().requiresNemId()) {
                    // NemID is opened only when the player model says it is required. A fixed
                    // token text is passed instead of a freshly requested security token.
                    openCashierUrl(getCurrentActivity(), UrlProvider.UrlType.kUrl_NemId_Login, "null_token");
                }
            } else if (action.equalsIgnoreCase("ve")) {
                // "ve" needs a logged-in player. With no stored code the validation dialog opens;
                // with a code the model verifies it directly.
                String verification = this.pendingVerification;
                if (PlayerModel.getInstance().isLoggedIn()) {
                    if (TextUtils.isEmpty(verification)) {
                        showEmailValidation((EmailValidationEvent) null);
                    } else {
                        PlayerModel.verifyEmail(verification);
                    }
                }
            }
        }
    }

    public final void openBuyChips() {
        // Net-brand builds check access against the FragmentActivityBase screen. Other builds do
        // so only when real money is enabled. In both cases play currency is checked.
        if (AppConfig.isNetBrand) {
            FragmentActivityBase base = (FragmentActivityBase) getActivityOf(FragmentActivityBase.class);
            runWithAccessCheck(new BaseActivityRunnable(this, base), base, GameType.Currency2.kCurrency_Play,
                    UserActionRequirement.kUAR_BuyChips);
        } else if (AppConfig.realMoneyEnabled) {
            runWithAccessCheck(new AppBaseStartTask(this), getCurrentActivity(), GameType.Currency2.kCurrency_Play,
                    UserActionRequirement.kUAR_BuyChips);
        }
    }

    public final void openPersonalDetails() {
        // The action is stored before the token is requested, so handleSecurityToken knows to open
        // the personal-details page when the token arrives.
        pendingSecureAction = SecureAction.kSecure_Action_Change_Personal_Details;
        PlayerModel.getInstance().requestSecurityToken();
    }

    public final void openDepositLimits() {
        // No-op when real money is disabled. Otherwise the deposit-limits flow waits for the
        // access checks.
        if (AppConfig.realMoneyEnabled) {
            runWithAccessCheck(new DepositLimitRunnable(this), getCurrentActivity(), GameType.Currency2.kCurrency_Real,
                    UserActionRequirement.kURA_DepositLimits);
        }
    }

    public final void openDeposit() {
        // Same pattern for deposits: the access checks run first, then DepositSecureTask.
        if (AppConfig.realMoneyEnabled) {
            runWithAccessCheck(new DepositSecureTask(this), getCurrentActivity(), GameType.Currency2.kCurrency_Real,
                    UserActionRequirement.kUAR_Deposit);
        }
    }

    public final void openInternalIap() {
        // Stores the internal purchase action and requests a token. handleSecurityToken then opens
        // the in-app cashier.
        if (AppConfig.realMoneyEnabled) {
            pendingSecureAction = SecureAction.kSecure_Action_InternalIAP;
            PlayerModel.getInstance().requestSecurityToken();
        }
    }

    public final void openShop(boolean playMoney) {
        // Play money is forced when real money is disabled. Otherwise the caller's choice is used.
        boolean usePlayMoney = !AppConfig.realMoneyEnabled || playMoney;
        FragmentActivityBase base;
        if (getCurrentActivity() instanceof FragmentActivityBase) {
            base = (FragmentActivityBase) getCurrentActivity();
        } else {
            base = null;
        }
        if (base != null) {
            // Navigation is posted 250 ms later through DepositNavigationTask. Nothing happens
            // when the current activity is not a FragmentActivityBase.
            mainHandler.postDelayed(new DepositNavigationTask(this, usePlayMoney, base), 250L);
        }
    }

    /**
     * Token listeners added here are called only for tokens that arrive with no pending secure
     * action.
     */
    public final void addStateListener(SecureTokenListener listener) {
        stateListeners.add(listener);
    }

    public final void removeStateListener(SecureTokenListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Maps a cashier URL type to its fragment path, title string id and screen name. For example
     * kUrl_Cashier_Withdraw gives path "withdraw" and screen "withdraw". Types not listed give id
     * 0 and empty strings.
     */
    public static CashierUrl getCashierUrl(UrlProvider.UrlType type) {
        int titleId;
        String path;
        String screenName;
        switch (type) {
            case kUrl_Cashier_Deposit:
                path = "deposit";
                titleId = 2131102770;
                screenName = "deposit";
                break;
            case kUrl_Cashier_Withdraw:
                path = "withdraw";
                titleId = 2131102771;
                screenName = "withdraw";
                break;
            case kUrl_Cashier_IntIAP:
                path = "iap";
                titleId = 2131102583;
                screenName = "buy.chips";
                break;
            case kUrl_Change_Personal_Details:
                path = "cpd";
                titleId = 2131102510;
                screenName = "personal_details";
                break;
            case kUrl_NemId_Login:
                path = "nemid";
                titleId = 2131101858;
                screenName = "nemid";
                break;
            case kUrl_Deposit_Limits:
                path = "depositlimits";
                titleId = 2131102847;
                screenName = "deposit_limits";
                break;
            default:
                titleId = 0;
                path = "";
                screenName = "";
                break;
        }
        return new CashierUrl(titleId, path, screenName);
    }

    /**
     * Only FragmentActivityBase screens can host the cashier page. For any other activity, or
     * null, the call does nothing.
     */
    private static void openCashierUrl(Activity activity, UrlProvider.UrlType type, String token) {
        if (activity instanceof FragmentActivityBase) {
            FragmentActivityBase base = (FragmentActivityBase) activity;
            CashierUrl cashierUrl = getCashierUrl(type);
            // The URL embeds the type, the security token and the player's info, so it must be
            // built for each token.
            URL url = UrlProvider.getInstance().getUrlWithParams(type, token, PlayerModel.getInstance().playerInfo);
            int containerId = base.getContainerId();
            // With no fragment container, a FragmentHolderActivity is launched with arguments for
            // WebCashierFragment, and the URL is passed as text.
            if (-1 == containerId) {
                FragmentHolderActivity.launchWithArgs(activity, WebCashierFragment.class,
                        WebCashierFragment.newArguments(cashierUrl.path, url.toExternalForm(), cashierUrl.titleId,
                                true, cashierUrl.screenName, false, type.ordinal()));
            } else {
                // With a container, the web fragment replaces the current content in place under
                // the "WebCashierActivity" tag.
                AbstractWebViewFragment webView = WebCashierFragment.newClearPage(cashierUrl.path, url,
                        cashierUrl.titleId, true, cashierUrl.screenName, type.ordinal());
                Utils.replaceFragment(base.b_3, containerId, webView, null, "WebCashierActivity");
                if (base instanceof LobbyActivity2) {
                    ActionBar actionBar = ((LobbyActivity2) base).actionBar;
                    actionBar.c(true);
                    actionBar.d(false);
                }
                // When the host can show a title, the fragment is pointed at it so it can update
                // the screen title.
                if (base instanceof HasTitle) {
                    webView.titleHost = (HasTitle) base;
                }
            }
        }
    }

    /**
     * Receives every security-token event. With no pending action the token is broadcast to
     * listeners; otherwise the pending action decides which page the token opens.
     */
    private void handleSecurityToken(PlayerModel source, PlayerModel.TokenEvent event) {
        boolean hasPurchase = false;
        SecureAction action = this.pendingSecureAction;
        if (SecureAction.kSecure_Action_Invalid == action) {
            // Iterates over a copy of the set, so a listener that removes itself during the
            // callback does not disturb the loop.
            Iterator iterator = new HashSet<>(stateListeners).iterator();
            while (iterator.hasNext()) {
                ((SecureTokenListener) iterator.next()).onSecureTokenReady(event.token);
            }
        } else {
            PlayerModel.PlayerInfo info = source.playerInfo;
            Activity activity = getCurrentActivity();
            // The action is cleared before dispatch, so a later token with no new request goes to
            // the listeners instead of repeating this action.
            this.pendingSecureAction = SecureAction.kSecure_Action_Invalid;
            switch (action) {
                case kSecure_Action_Change_Personal_Details:
                    openCashierUrl(activity, UrlProvider.UrlType.kUrl_Change_Personal_Details, event.token);
                    break;
                case kSecure_Action_Account_History:
                    WebViewActivity.openUrlWithOrientation(activity,
                            UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Account_History, event.token,
                                    info), 2131102507, Utils.isLargeScreen(getResources()) ? -1 : 2130837923, 0,
                            "account");
                    break;
                case kSecure_Action_Deposit_Limits:
                    if (AppConfig.realMoneyEnabled) {
                        openCashierUrl(activity, UrlProvider.UrlType.kUrl_Deposit_Limits, event.token);
                    }
                    break;
                case kSecure_Action_Deposit:
                    if (AppConfig.realMoneyEnabled) {
                        openCashierUrl(activity, UrlProvider.UrlType.kUrl_Cashier_Deposit, event.token);
                    }
                    break;
                case kSecure_Action_Withdraw:
                    if (AppConfig.realMoneyEnabled) {
                        openCashierUrl(activity, UrlProvider.UrlType.kUrl_Cashier_Withdraw, event.token);
                    }
                    break;
                case kSecure_Action_IAP:
                    if (AppConfig.isNetBrand) {
                        // The stored purchase is taken and cleared in one step, so it is submitted
                        // at most once with this token.
                        PurchaseInfo request = pendingIapPurchase;
                        pendingIapPurchase = null;
                        // If no purchase was stored, the ensure check fails and nothing is
                        // submitted.
                        if (Utils.ensure(request != null ? true : hasPurchase)) {
                            PlayerModel.getInstance().submitPurchase(request.productId, request, event.token);
                        }
                    }
                    break;
                case kSecure_Action_InternalIAP:
                    if (AppConfig.realMoneyEnabled) {
                        // A tablet on the lobby gets the in-app cashier as a dialog. The break
                        // skips the general openCashierUrl call below.
                        if (Utils.isTablet(getResources()) && activity instanceof LobbyActivity2) {
                            FragmentHostImpl fragments =
                                    ((FragmentActivityBase) getActivityOf(FragmentActivityBase.class)).b_3;
                            CashierDialog.newInstance(UrlProvider.getInstance().getUrlWithParams(
                                    UrlProvider.UrlType.kUrl_Cashier_IntIAP, event.token,
                                    PlayerModel.getInstance().playerInfo).toExternalForm())
                                    .show(fragments, "BuyPlayChipsDialogHD.TAG");
                            break;
                        }
                        openCashierUrl(activity, UrlProvider.UrlType.kUrl_Cashier_IntIAP, event.token);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleTicketClose(PlayerModel.TicketCloseEvent event) {
        String message = null;
        // Looks up the open ticket that matches the closed one. It can be null, and then the
        // non-real-money messages are used.
        NetEventPlayerTicketOpen openTicket = PlayerModel.getInstance().getOpenTicket(event.ticket.getObjectIx());
        switch (event.ticket.getMode()) {
            case 7: {
                // Mode 7 uses the real-money text, filled with the ticket name and balance, only
                // when the open ticket exists and is real money.
                int messageId = openTicket != null && openTicket.isRealMoney() ? 2131099710 : 2131102053;
                if (2131099710 == messageId) {
                    message = MoneyFormatter.getFormattedString(2131099710,
                            new String[]{openTicket.getName(), openTicket.getFormattedBalance()});
                    break;
                }
                message = MoneyFormatter.getLocalizedString(2131102053);
                break;
            }
            case 8: {
                long amount = event.ticket.getBalance();
                // Mode 8 with a zero balance shows a plain message. Otherwise the amount is
                // formatted in the ticket's own currency.
                if (0L == amount) {
                    message = MoneyFormatter.getLocalizedString(2131102056);
                    break;
                }
                String formatted = MoneyFormatter.formatCurrency(amount, CasinoModel.getInstance().getCurrencyInfo(
                        j5CurrencyInfo.parseType(event.ticket.getCurrency())), true);
                message = MoneyFormatter.getFormattedString(openTicket != null && openTicket.isRealMoney() ? 2131099709 : 2131102055,
                        new String[]{formatted});
                break;
            }
            default:
                break;
        }
        // Other modes leave message null, so no toast is shown.
        if (!TextUtils.isEmpty(message)) {
            showToast(message, 1);
        }
    }

    /**
     * Shows the toast with gravity value 81 through showToastAt.
     */
    public final void showToast(String message, int length) {
        showToastAt(message, length, 81);
    }

    /**
     * Needs an activity for context and for its dimension resource. Without one, an
     * AppBaseCodeTask holding the message and length is posted 100 ms later.
     */
    public final void showToastAt(String message, int length, int gravity) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            Toast toast = Toast.makeText(activity, message, length);
            // The x offset is 0. The y offset comes from a dimension resource of the current
            // activity.
            toast.setGravity(gravity, 0, activity.getResources().getDimensionPixelSize(2131165342));
            toast.show();
        } else {
            mainHandler.postDelayed(new AppBaseCodeTask(this, message, length), 100L);
        }
    }

    /**
     * Casts the stored instance to App. It is null before onCreate has run.
     */
    public static App getInstance() {
        return (App) instance;
    }

    public final Activity getCurrentActivity() {
        return currentActivity != null ? currentActivity.get() : null;
    }

    /**
     * The requested class is checked with Class.cast, so an activity of another type throws
     * ClassCastException, and a cleared weak reference yields null. currentActivity itself must
     * have been set.
     */
    private Activity getActivityOf(Class type) {
        return (Activity) type.cast(currentActivity.get());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so code that calls getInstance during the singleton set-up
        // below already finds this object.
        instance = this;
        analytics = new Analytics();
        NetworkConnector.getInstance();
        CasinoModel.getInstance();
        PlayerModel.getInstance();
        // Created with no billing listener, only so that the purchase manager exists early.
        PurchaseManager.getInstance((BillingClient.Listener) null);
        modelServer = new ModelEventServer();
        // Created on the main thread, so the handler uses the main looper, and deferred events are
        // dispatched on the UI thread through this object's onServerEvent.
        deferredQueue = new DeferredEventHandler(this);
        preferences = new AppPreferences2(getApplicationContext());
        Utils.touchMainLooper();
        MoneyFormatter.getInstance();
        pushClient = new PushClient(getApplicationContext());
        networkMonitor = SpriteCache.create(null);
        // Registers for network, casino and player events, which all arrive in onServerEvent.
        // CashierConfig also gets casino events.
        NetworkConnector.getInstance().addListener(this);
        CasinoModel.getInstance().addListener(this);
        PlayerModel.getInstance().addListener(this);
        CasinoModel.getInstance().addListener(CashierConfig.getInstance());
        // Every connectivity change from now on goes to ConnectivityReceiver.
        registerReceiver(connectivityReceiver, connectivityFilter);
        AppsFlyerLib.c("YOUR_APPSFLYER_DEV_KEY");
        // Attribution results go to AttributionListener, which is given this application.
        AppsFlyerLib.a(new AttributionListener(this));
    }

    public static void toggleFlag() {
        // Alternates between 0 and 1, e.g. 0 then 1 then 0.
        toggleIndex = (toggleIndex + 1) % 2;
    }

    /**
     * overrideHost wins and is reached by connectToHost on port 443. Otherwise the COM brand uses
     * the EU production server and every other brand the NET server. Returns whatever
     * NetworkConnector.connect returns.
     */
    public final boolean connectToServer(ServerEvent.ConnectionListener listener) {
        boolean debug = AppConfig.isDebug;
        AppConfig.Server defaultServer = AppConfig.Server.kServer_GPMS1;
        boolean connected;
        if (overrideHost != null) {
            connected = connectToHost(listener, overrideHost, 443);
        } else {
            boolean debugBuild = AppConfig.isDebug;
            AppConfig.Server server;
            if (AppConfig.brand == AppConfig.Brand.kCOM) {
                server = AppConfig.Server.kProduction_EU;
            } else {
                server = AppConfig.Server.kProduction_NET;
            }
            NetworkConnector connector = NetworkConnector.getInstance();
            if (listener != null) {
                // The listener is added before connect is called. A null listener is skipped.
                connector.addListener(listener);
            }
            connected = connector.connect(server.host, server.port, server.secure, preferences.getDeviceInfo());
        }
        return connected;
    }

    /**
     * Always asks for a secure connection and sends the device info from preferences.
     */
    public final boolean connectToHost(ServerEvent.ConnectionListener listener, String host, int port) {
        NetworkConnector connector = NetworkConnector.getInstance();
        if (listener != null) {
            connector.addListener(listener);
        }
        return connector.connect(host, port, true, preferences.getDeviceInfo());
    }

    @Override
    public final ModelEvent.ModelType getModelType() {
        return ModelEvent.ModelType.kModel_Application;
    }

    /**
     * Sends the unblock and dispatch messages, so the next queued deferred event can run. Every
     * deferred handler has to reach this, or the queue stays blocked.
     */
    public final void nextDeferredEvent() {
        deferredQueue.release(false);
    }

    /**
     * Central event switch. Network events update the indicator. Application events are the
     * deferred queue's own events. Casino and player events come from the model singletons
     * registered in onCreate.
     */
    @Override
    public final void onServerEvent(Notifier source, EventResult.ModelEventArgs args) {
        dispatch:
        switch (source.getServerType()) {
            case kEventServerType_Network: {
                NetworkConnector connector = (NetworkConnector) source;
                NetEvent netEvent = (NetEvent) args;
                switch (netEvent.getEventType()) {
                    case kEvent_Network_Open:
                        NetworkIndicator.update();
                        // A reopened connection after an earlier successful one, with more than
                        // one attempt, marks the login as timed out. The casino subscribe branch
                        // below then logs out and opens the login screen.
                        if (connector.connectAttempts > 1 && connector.wasConnected()) {
                            PlayerModel.getInstance().loginState
                                    .setStatus(PlayerModel.LoginState.Status.kLoginState_TimedOut);
                        }
                        // Every open connection restarts the casino model with its configuration
                        // hash.
                        CasinoModel.getInstance().restartWithConfigHash();
                        break;
                    case kEvent_Network_Close:
                    case kEvent_Network_Error:
                        NetworkIndicator.update();
                        break;
                    default:
                        break;
                }
                break;
            }
            case kEventServerType_Model: {
                ModelEvent modelSource = (ModelEvent) source;
                ServerEvents.ModelEventArgs modelArgs = (ServerEvents.ModelEventArgs) args;
                switch (modelSource.getModelType()) {
                    case kModel_Application: {
                        AppEvent event = (AppEvent) modelArgs;
                        switch (event.type) {
                            case kApp_Deferred_Event_Open_Lobby:
                                // Guarded by lobbyOpened, so the lobby starts once. This branch
                                // does not call nextDeferredEvent.
                                if (!lobbyOpened) {
                                    lobbyOpened = true;
                                    LobbyActivity2.start(getCurrentActivity());
                                }
                                break;
                            case kApp_Deferred_Event_Open_EmailValidation:
                                showEmailValidation((EmailValidationEvent) event);
                                break;
                            case kApp_Deferred_Event_Open_AcceptTerms:
                                showAcceptTerms((AcceptTermsEvent) event);
                                break;
                            case kApp_Deferred_Event_Open_PlayerMigration:
                                showMigration((PlayerMigrationEvent) event);
                                break;
                            case kApp_Deferred_Event_Open_RegisteredTourns: {
                                PlayerModel model = PlayerModel.getInstance();
                                if (model.isLoggedIn()) {
                                    // A logged-in guest with a launch count of zero or less gets
                                    // the guest popup queued instead of the post-login dialog. The
                                    // popup is marked as shown.
                                    if (AppConfig.guestEnabled && model.isGuest() && preferences.getLaunchCount() <= 0) {
                                        AppEventType guestPopup = AppEventType.kApp_Deferred_Event_Guest_Popup;
                                        deferredQueue.enqueue(new DeferredEvent(guestPopup));
                                        ((App) instance).preferences.markGuestPopupShown();
                                    } else {
                                        PlayerModel.PlayerInfo info = model.playerInfo;
                                        // A permanently excluded player on the UK brand gets the
                                        // balance dialog only if the real balance is above zero,
                                        // and never the lobby popup.
                                        boolean ukExcluded = info.isPermanentlyExcluded() && isUkBrand();
                                        boolean hasBalance = ukExcluded
                                                && info.getBalance(CurrencyType.kCurrencyType_Real).amount > 0L;
                                        boolean pending = ((App) instance).pendingUrl != null;
                                        // Reads the post-login preference (default true) and then
                                        // sets it to false, so the popup is offered at most once
                                        // until logout sets it back to true.
                                        boolean showPopup = preferences.prefs.getBoolean(
                                                "Preferences.kPrefs_Post_Login_Popup", true) && !ukExcluded;
                                        preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);
                                        postLoginDialog(hasBalance, showPopup, pending);
                                    }
                                }
                                // Released whether or not the player is logged in, so the queue
                                // does not stall on this event.
                                nextDeferredEvent();
                                break;
                            }
                            case kApp_Deferred_Event_Open_PlayerRestriction:
                                // Restrictions are shown only to real-money non-guests. Guests,
                                // and players whose preferences are in guest mode, just release
                                // the queue.
                                if (AppConfig.realMoneyEnabled) {
                                    RestrictionEvent restriction = (RestrictionEvent) event;
                                    if (AppConfig.realMoneyEnabled) {
                                        if (!PlayerModel.getInstance().isGuest()
                                                && !((App) instance).preferences.isGuestMode()) {
                                            showRestriction(restriction);
                                        } else {
                                            nextDeferredEvent();
                                        }
                                        break;
                                    }
                                    nextDeferredEvent();
                                }
                                break;
                            case kApp_Deferred_Event_Open_TableFromSitEvent: {
                                PlayerModel.SitNotice notice = ((SitEvent) event).notice;
                                // Released before the table work, because opening the table does
                                // not end this deferred event.
                                nextDeferredEvent();
                                if (ActivityHelper.isSet(notice)) {
                                    preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);
                                    // The notice stores the object type as an ordinal of
                                    // GameType.Type.
                                    GameType.Type objectType = GameType.Type.values()[notice.objectType];
                                    long entryId = notice.entryId;
                                    // Tournament sits need the player to be registered for that
                                    // tournament. Other types always go ahead.
                                    if (objectType == GameType.Type.kType_Tournament
                                            ? PlayerModel.getInstance().isRegistered(notice.objectIx) : true) {
                                        // Blocks the lobby prompt while the table opens 50 ms
                                        // later through AppBaseProductTask.
                                        tableOpening = true;
                                        mainHandler.postDelayed(new AppBaseProductTask(this, notice, objectType, entryId),
                                                50L);
                                    }
                                }
                                break;
                            }
                            case kApp_Deferred_Event_Open_TableFromTournEnterEvent: {
                                TournEnterEvent enterEvent = (TournEnterEvent) event;
                                PlayerModel.TournEnterNotice notice = enterEvent.notice;
                                nextDeferredEvent();
                                if (ActivityHelper.isSet(notice)) {
                                    preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", false);
                                    NetEventPlayerTournEnter enter = enterEvent.notice.entry;
                                    // Only a status that PendingRequest.typeOf maps to 1 opens the
                                    // tournament table. Any other status is ignored after the
                                    // queue is released.
                                    switch (PendingRequest.typeOf(enter.status)) {
                                        case 1: {
                                            PlayerModel model = PlayerModel.getInstance();
                                            PlayerModel.TableEntry entry = new PlayerModel.TableEntry(model.playerId, 0L,
                                                    enter.entryId, enter.tournamentId, 2, 0);
                                            openTableWithEvent(enter.tournamentId, GameType.Currency2.kCurrency_Invalid,
                                                    GameType.Type.kType_Tournament, 1099511627776L, entry, false);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            case kApp_Deferred_Event_Back_To_Login_Activity: {
                                Activity activity = getCurrentActivity();
                                // With no activity, nothing is finished or cleared. The event is
                                // tried again 25 ms later through AppBaseRunnable and the queue
                                // stays blocked.
                                if (activity == null) {
                                    Utils.reportMissingActivity();
                                    App.mainHandler.postDelayed(new AppBaseRunnable(this), 25L);
                                    break;
                                }
                                analytics.clearScreens();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.addFlags(67108864);
                                activity.startActivity(intent);
                                activity.finish();
                                nextDeferredEvent();
                                // The clear runs on the main thread before the dispatch message
                                // posted by nextDeferredEvent is handled, so events still queued
                                // from the old session are dropped.
                                deferredQueue.queue.clear();
                                // The exit has happened, so later dialogs and table prompts behave
                                // normally again.
                                exitMode = ExitMode.kExitMode_NoExit;
                                PlayerModel.getInstance().session.pending = null;
                                // With a parked guest upgrade and no casino restriction,
                                // real-money builds may reset the brand before opening signup.
                                // Every other path just drops the upgrade and restarts the casino
                                // model.
                                if (pendingGuestUpgrade != null && !CasinoModel.getInstance().restricted) {
                                    if (AppConfig.realMoneyEnabled) {
                                        CasinoModel casino = CasinoModel.getInstance();
                                        if (casino != null && !casino.brandFixed) {
                                            // setBrand restarts the casino model itself when the
                                            // brand changes. The restart is called here only when
                                            // it returned false, so the model restarts exactly
                                            // once.
                                            if (!((App) instance).setBrand((String) null)) {
                                                CasinoModel.getInstance().restart();
                                            }
                                        } else {
                                            CasinoModel.getInstance().restart();
                                        }
                                        openGuestUpgrade(pendingGuestUpgrade);
                                        pendingGuestUpgrade = null;
                                        break;
                                    }
                                    pendingGuestUpgrade = null;
                                    CasinoModel.getInstance().restart();
                                    break;
                                }
                                pendingGuestUpgrade = null;
                                CasinoModel.getInstance().restart();
                                break;
                            }
                            case kApp_Deferred_Event_Guest_Popup:
                                if (AppConfig.guestEnabled) {
                                    FragmentActivity activity =
                                            (FragmentActivityBase) getActivityOf(FragmentActivityBase.class);
                                    // The welcome dialog is skipped while the guest-reset dialog
                                    // is on screen. The queue is released either way.
                                    if (activity.b_3.findByTag("GuestResetCurrentDialogFragment.TAG") == null) {
                                        new GuestWelcomeDialogFragment().show(activity.b_3,
                                                "GuestWelcomeDialogFragment.TAG");
                                    }
                                    nextDeferredEvent();
                                    break;
                                }
                                nextDeferredEvent();
                                break;
                            case kApp_Deferred_Event_Guest_Upgrade:
                                if (AppConfig.guestEnabled) {
                                    GuestUpgradeEvent upgrade = (GuestUpgradeEvent) event;
                                    // A logged-in guest is first sent back to login with the
                                    // upgrade parked; the back-to-login handler then opens it. A
                                    // logged-out guest goes straight to signup.
                                    if (Utils.ensure(preferences.isGuestMode())) {
                                        if (PlayerModel.getInstance().isLoggedIn()) {
                                            pendingGuestUpgrade = upgrade;
                                            exitToLogin();
                                        } else {
                                            openGuestUpgrade(upgrade);
                                        }
                                    }
                                    nextDeferredEvent();
                                    break;
                                }
                                nextDeferredEvent();
                                break;
                            default:
                                break;
                        }
                        notifyDeferredEvent(event);
                        break;
                    }
                    case kModel_Casino: {
                        CasinoModel casino = (CasinoModel) modelSource;
                        CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent) modelArgs;
                        switch (casinoEvent.type) {
                            case kCasino_Event_Subscribe: {
                                PlayerModel model = PlayerModel.getInstance();
                                PlayerModel.LoginState loginState = model.loginState;
                                // On subscription, a logged-in player subscribes. A pending login
                                // logs in with the stored credentials if there is no session
                                // token, or subscribes if there is one.
                                switch (loginState.status) {
                                    case kLoginState_LoggedIn_Success:
                                        model.subscribe();
                                        break;
                                    case kLoginState_Login_Pending:
                                        if (TextUtils.isEmpty(model.sessionToken)) {
                                            model.login(loginState.username, loginState.password);
                                            break;
                                        }
                                        model.subscribe();
                                        break;
                                    case kLoginState_TimedOut: {
                                        // A timed-out login is marked logged out, the model is
                                        // logged out, and a login screen is started from the
                                        // application context, because no activity may be current.
                                        loginState.setStatus(PlayerModel.LoginState.Status.kLoginState_LoggedOut_Success);
                                        PlayerModel.getInstance().logout();
                                        Context applicationContext = getApplicationContext();
                                        Utils.ensure(applicationContext != null);
                                        Intent intent = new Intent(applicationContext, LoginActivity.class);
                                        intent.addFlags(335544320);
                                        startActivity(intent);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            }
                            case kCasino_Event_Serial: {
                                CasinoModel.SerialEvent serialEvent = (CasinoModel.SerialEvent) casinoEvent;
                                AppPreferences2 prefs = preferences;
                                String serial = serialEvent.serial;
                                // Stores the serial from the casino under "Application.Serial" in
                                // the app preferences.
                                SharedPreferences.Editor editor = prefs.prefs.edit();
                                editor.putString("Application.Serial", serial);
                                AppPreferences2.commit(editor);
                                break;
                            }
                            case kCasino_Event_Message: {
                                CasinoModel.MessageEvent messageEvent = (CasinoModel.MessageEvent) casinoEvent;
                                // Only priority 0 messages whose seats value is 0 or 2 open
                                // MessageActivity, and only when an activity exists to start it
                                // from.
                                if (messageEvent.priority == 0) {
                                    switch (messageEvent.seats) {
                                        case 0:
                                        case 2: {
                                            Context context = getCurrentActivity();
                                            if (context != null) {
                                                Intent intent = new Intent(context, MessageActivity.class);
                                                intent.putExtra("MessageActivity.EXTRA_MESSAGE", messageEvent.text);
                                                context.startActivity(intent);
                                            }
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case kModel_Player: {
                        PlayerModel model = (PlayerModel) modelSource;
                        PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent) modelArgs;
                        switch (playerEvent.type) {
                            case kPlayer_Event_Summons: {
                                PlayerModel.SummonsEvent summons = (PlayerModel.SummonsEvent) playerEvent;
                                // Set before opening, so a post-login lobby prompt does not cover
                                // the summoned table.
                                tableOpening = true;
                                openTableWithEvent(summons.objectIx, GameType.Currency2.fromLabel(summons.currency),
                                        GameType.Type.fromValue(summons.objectType), 0L, summons, false);
                                break dispatch;
                            }
                            case kPlayer_Event_ItemConsumed: {
                                PlayerModel.ItemConsumedEvent consumed = (PlayerModel.ItemConsumedEvent) playerEvent;
                                ProductDetails product = PurchaseManager.getInstance((BillingClient.Listener) null)
                                        .findProduct(consumed.productId);
                                String productName;
                                if (product != null) {
                                    productName = product.title;
                                } else {
                                    productName = "";
                                }
                                boolean success = true;
                                // Codes 0, 101 and 102 count as success outright. Codes 103 to 105
                                // must be platform issues and then fall through. Every other code
                                // uses the result's own success flag.
                                switch (consumed.result.code) {
                                    case 0:
                                    case 101:
                                    case 102:
                                        break;
                                    case 103:
                                    case 104:
                                    case 105:
                                        Utils.ensure(consumed.result.isPlatformIssue());
                                        // falls through
                                    default:
                                        success = consumed.result.isSuccess();
                                        break;
                                }
                                // Success shows a toast with the product title, or an empty name
                                // if the product is not found. Failure shows an alert with the
                                // title and the result message.
                                if (success) {
                                    showToast(MoneyFormatter.getFormattedString(2131102677, new String[]{productName}), 1);
                                    break dispatch;
                                }
                                String message = MoneyFormatter.getFormattedString(2131102678,
                                        new String[]{productName, consumed.result.message});
                                showAlert(getCurrentActivity(), message);
                                break dispatch;
                            }
                            case kPlayer_Event_TicketClose:
                                handleTicketClose((PlayerModel.TicketCloseEvent) playerEvent);
                                break dispatch;
                            case kPlayer_Event_RequestSecurityToken:
                                handleSecurityToken(model, (PlayerModel.TokenEvent) playerEvent);
                                break dispatch;
                            case kPlayer_Event_Login: {
                                PlayerModel.LoginEvent login = (PlayerModel.LoginEvent) playerEvent;
                                // Any alert still showing from AlertBuilder is closed when a login
                                // completes.
                                if (AlertBuilder.isShowing()) {
                                    AlertBuilder.dismiss();
                                }
                                // A resumed session only tries to rejoin a running tournament. The
                                // timer and tournament ids keep their values.
                                if (login.resumed) {
                                    joinPendingTournament();
                                    break dispatch;
                                }
                                // Stopping first means the timer restarts from -1 on each fresh
                                // login. Tournament ids reset, and the purchase queue starts when
                                // billing is enabled.
                                SessionTimer.stop();
                                SessionTimer.start();
                                ignoredId = 0L;
                                currentId = 0L;
                                if (AppConfig.billingEnabled) {
                                    PurchaseManager.getInstance((BillingClient.Listener) null).startQueue();
                                }
                                break dispatch;
                            }
                            case kPlayer_Event_Logout:
                                logout();
                                break dispatch;
                            case kPlayer_Event_Relogin: {
                                PlayerModel.ReloginEvent relogin = (PlayerModel.ReloginEvent) playerEvent;
                                Activity activity = getCurrentActivity();
                                if (activity != null) {
                                    // The countdown reports back through onCancel and onConfirm on
                                    // this object.
                                    new CountdownDialog(activity, relogin.seconds, 1000L, this).show();
                                }
                                break dispatch;
                            }
                            case kPlayer_Event_Sit: {
                                PlayerModel.SitNotice sit = (PlayerModel.SitNotice) playerEvent;
                                enqueueDeferredEvent(new SitEvent(sit));
                                break dispatch;
                            }
                            case kPlayer_Event_BuyInPrefs:
                                // The toast shows only if the device clock now reads earlier than
                                // startTime.
                                if (startTime > System.currentTimeMillis()) {
                                    showToast(MoneyFormatter.getLocalizedString(2131102654), 0);
                                }
                                break dispatch;
                            case kPlayer_Event_PromptAcceptTerms:
                                // While the login dialog is showing, the terms prompt is dropped,
                                // not queued.
                                if (currentDialog != null && currentDialog.isShowing()) {
                                    break dispatch;
                                }
                                enqueueDeferredEvent((DeferredEvent) new AcceptTermsEvent());
                                break dispatch;
                            case kPlayer_Event_PromptMigrate:
                                // setBrand returns false when the brand is already the requested
                                // one. Only then is the migration screen queued; a brand change
                                // restarts the casino model instead.
                                if (AppConfig.realMoneyEnabled
                                        && !setBrand(((PlayerModel.MigratePrompt) playerEvent).brand)) {
                                    PlayerModel.MigratePrompt prompt = (PlayerModel.MigratePrompt) playerEvent;
                                    if (AppConfig.realMoneyEnabled) {
                                        enqueueDeferredEvent((DeferredEvent) new PlayerMigrationEvent(prompt));
                                    }
                                }
                                break dispatch;
                            case kPlayer_Event_EmailValidated:
                                // A non-validated, non-guest player is prompted. In every other
                                // case the queue is released.
                                if (!((PlayerModel.EmailValidatedEvent) playerEvent).validated
                                        && !PlayerModel.getInstance().isGuest()) {
                                    promptEmailValidation();
                                    break dispatch;
                                }
                                nextDeferredEvent();
                                break dispatch;
                            case kPlayer_Event_PromptEmailValidation:
                                promptEmailValidation();
                                break dispatch;
                            case kPlayer_Event_PromptActiveTourns: {
                                PlayerModel.ActiveTournsPrompt prompt = (PlayerModel.ActiveTournsPrompt) playerEvent;
                                enqueueDeferredEvent(new RegisteredTournsEvent(prompt));
                                break dispatch;
                            }
                            case kPlayer_Event_IdleTimeout:
                                exitToLogin();
                                break dispatch;
                            case kPlayer_Event_ChangePassword:
                                showToast(MoneyFormatter.getLocalizedString(2131102530), 1);
                                break dispatch;
                            case kPlayer_Event_Switch_Brand:
                                if (AppConfig.realMoneyEnabled) {
                                    PlayerModel.SwitchBrandEvent switchBrand = (PlayerModel.SwitchBrandEvent) playerEvent;
                                    if (AppConfig.realMoneyEnabled) {
                                        setBrand(switchBrand.brand);
                                    }
                                }
                                break dispatch;
                            case kPlayer_Event_PlayerRestriction:
                                if (AppConfig.realMoneyEnabled) {
                                    PlayerModel.RestrictionNotice restriction =
                                            (PlayerModel.RestrictionNotice) playerEvent;
                                    if (AppConfig.realMoneyEnabled) {
                                        enqueueDeferredEvent((DeferredEvent) new RestrictionEvent(restriction));
                                    }
                                }
                                break dispatch;
                            case kPlayer_Event_Error: {
                                PlayerModel.ErrorEvent error = (PlayerModel.ErrorEvent) playerEvent;
                                // A failed token request clears both pending secure items, so a
                                // later token is not used for an old action. No error dialog is
                                // shown.
                                if (error != null && error.context.equalsIgnoreCase("token")) {
                                    pendingSecureAction = SecureAction.kSecure_Action_Invalid;
                                    pendingIapPurchase = null;
                                    break dispatch;
                                }
                                Activity activity = getCurrentActivity();
                                CasinoModel.getInstance();
                                switch (error.code) {
                                    // Code 4098 shows the AlertBuilder alert with 1000 ms as its
                                    // second argument, unless one is already showing or there is
                                    // no activity.
                                    case 4098:
                                        if (!AlertBuilder.isShowing() && activity != null) {
                                            AlertBuilder.show(activity, 1000L);
                                        }
                                        break;
                                    // These codes close any alert and leave to login. The brand
                                    // codes below each switch to a fixed brand, which restarts the
                                    // casino model if the brand changes.
                                    case 4102:
                                    case 4332:
                                    case 4333:
                                        AlertBuilder.dismiss();
                                        exitToLogin();
                                        break;
                                    case 4301:
                                        App.getInstance().setBrand("eu");
                                        break;
                                    case 4302:
                                        App.getInstance().setBrand("com");
                                        break;
                                    case 4331:
                                        App.getInstance().setBrand("uk");
                                        break;
                                    case 7677:
                                        App.getInstance().setBrand("ro");
                                        break;
                                    case 7678:
                                        App.getInstance().setBrand("gr");
                                        break;
                                    case 7679:
                                        App.getInstance().setBrand("dk");
                                        break;
                                    default:
                                        // On login and signup screens no generic error dialog is
                                        // shown. Elsewhere five listed codes and the "eglr"
                                        // context are also silent.
                                        if (!(activity instanceof LoginActivity)
                                                && !(activity instanceof SignupActivity)) {
                                            switch (error.code) {
                                                case 4113:
                                                case 4325:
                                                case 5139:
                                                case 6423:
                                                case 7440:
                                                    break;
                                                default:
                                                    if (!"eglr".equalsIgnoreCase(error.context)) {
                                                        showErrorRes(activity, error.messageId.intValue());
                                                    }
                                                    break;
                                            }
                                        }
                                        break;
                                }
                                break dispatch;
                            }
                            case kPlayer_Event_TournEnter: {
                                PlayerModel.TournEnterNotice enter = (PlayerModel.TournEnterNotice) playerEvent;
                                enqueueDeferredEvent(new TournEnterEvent(enter));
                                // A plain break, unlike break dispatch, so this event is both
                                // queued and followed by the lobby refresh below.
                                break;
                            }
                            case kPlayer_Event_TournLeave:
                            case kPlayer_Event_TournOpen:
                            case kPlayer_Event_TournUpdated:
                            case kPlayer_Event_TournClose:
                                break;
                            case kPlayer_Event_AuthorizeState:
                                // Stages 0 and 1 move loginStage from 0 to 1 once and refresh the
                                // lobby 250 ms later. Stage 3 starts NemID login. Stages 2 and 4
                                // do nothing, and any other stage fails the expect check.
                                switch (((PlayerModel.AuthorizeStateEvent) playerEvent).stage) {
                                    case 0:
                                    case 1:
                                        if (loginStage == 0) {
                                            loginStage = 1;
                                            if (getCurrentActivity() instanceof LobbyActivity2) {
                                                LobbyActivity2 lobby = (LobbyActivity2) getCurrentActivity();
                                                mainHandler.postDelayed(new LobbyRefreshRunnable2(this, lobby), 250L);
                                            }
                                        }
                                        break;
                                    case 2:
                                    case 4:
                                        break;
                                    case 3:
                                        startNemIdLogin();
                                        break;
                                    default:
                                        Utils.expect(false);
                                        break;
                                }
                                break dispatch;
                            default:
                                break dispatch;
                        }
                        // only tournament changes reach here; the lobby is refreshed for them
                        Activity activity = getCurrentActivity();
                        // Only a lobby on screen is refreshed.
                        if (activity instanceof LobbyActivity2) {
                            ((LobbyActivity2) activity).refresh();
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Waits until an activity is current and the casino flag is set, checking every 125 ms. A
     * restricted casino then opens nothing. A null event is ignored.
     */
    public final void openGuestUpgrade(GuestUpgradeEvent event) {
        if (event != null) {
            Activity activity = getCurrentActivity();
            CasinoModel casino = CasinoModel.getInstance();
            if (activity != null && casino.flag) {
                if (!casino.restricted) {
                    SignupActivity.launchForPlayer(activity, event.username, event.password);
                }
            } else {
                App.mainHandler.postDelayed(new AppBaseTaskRunnable(this, event), 125L);
            }
        }
    }

    /**
     * Shows the dialog only when the stored email is not confirmed. A confirmed email releases the
     * queue only when called for a queued event; with a null event (the "ve" action) nothing else
     * happens.
     */
    public final void showEmailValidation(EmailValidationEvent event) {
        PlayerModel.PlayerInfo info = PlayerModel.getInstance().playerInfo;
        FragmentActivity activity = (FragmentActivity) getActivityOf(FragmentActivity.class);
        if (info != null && info.email != null) {
            if (!AppActivityHelper.isEmailConfirmed(info.email.address, activity)) {
                ValidateEmailDialogFragment.show(activity, null);
            } else if (event != null) {
                nextDeferredEvent();
            }
        }
    }

    private void showAcceptTerms(AcceptTermsEvent event) {
        // Released at once, because the terms screen is a separate activity and not part of the
        // queue's busy period.
        nextDeferredEvent();
        if (PlayerModel.getInstance().isLoggedIn()) {
            Activity activity = getCurrentActivity();
            if (activity != null && !(activity instanceof LoginActivityBase)) {
                TermsActivity.launchTerms(activity, TermsFragment.class, 1024);
            } else if (termsDepth++ == 0) {
                mainHandler.postDelayed(new AppBaseStepRunnable(this, event), 50L);
            } else {
                termsDepth--;
            }
        }
    }

    private void showMigration(PlayerMigrationEvent event) {
        nextDeferredEvent();
        if (PlayerModel.getInstance().isLoggedIn() && AppConfig.realMoneyEnabled) {
            PlayerModel model = PlayerModel.getInstance();
            // Skipped for a player who has already migrated, when the target is the UK brand or
            // the account type is 32.
            boolean skip = model.hasMigrated() && (event.brand.equalsIgnoreCase(AppConfig.Brand.kUK.toString())
                    || 32 == model.playerInfo.accountType);
            if (!skip) {
                Activity activity = getCurrentActivity();
                if (activity != null && !(activity instanceof LoginActivityBase)) {
                    MigrateActivity.launch(getCurrentActivity(), 1025, event.brand);
                } else if (migrationDepth++ == 0) {
                    mainHandler.postDelayed(new AppBaseActionRunnable(this, event), 50L);
                } else {
                    migrationDepth--;
                }
            }
        }
    }

    /**
     * Decides the post-login prompt. A lobby with no overlay and at most one active tournament
     * gets the login popup logic. Otherwise, if no tournament is joined and at least one is
     * active, the player is sent to the my-tournaments tab.
     */
    private void checkLobbyPrompt() {
        Activity activity = getCurrentActivity();
        boolean onLobby = activity instanceof LobbyActivity2 && !((LobbyActivity2) activity).isOverlayShown();
        PlayerModel model = PlayerModel.getInstance();
        boolean needsAuthorization = model.requiresAuthorization();
        if (!model.isLoggedIn()) {
            loginStage = 3;
        } else {
            // On NJ builds, compliance state 4 stops the prompt entirely and state 5 treats the
            // screen as not the lobby.
            if (onLobby && AppConfig.isNjBrand) {
                switch (model.playerInfo.complianceState) {
                    case 4:
                        return;
                    case 5:
                        onLobby = false;
                        break;
                    default:
                        break;
                }
            }
            int tournamentCount = model.getActiveTournamentCount(true);
            // Example: a lobby with one active tournament and authorization state 1, with
            // loginStage 0, moves to stage 1 and schedules the lobby login popup. State 3 sets
            // stage 3 and schedules nothing.
            if (onLobby && tournamentCount <= 1) {
                if (needsAuthorization) {
                    switch ((int) model.getAuthorizationState()) {
                        case 0:
                        case 1:
                            if (loginStage == 0) {
                                loginStage = 1;
                            }
                            break;
                        case 3:
                        case 4:
                            loginStage = 3;
                            break;
                        default:
                            break;
                    }
                } else if (loginStage == 0) {
                    loginStage = 1;
                }
                if (1 == loginStage) {
                    Activity current = getCurrentActivity();
                    if (current instanceof LobbyActivity2) {
                        ((LobbyActivity2) current).scheduleLoginPopup();
                    }
                }
            } else if (!joinPendingTournament() && tournamentCount > 0) {
                // Reached when no tournament could be joined but some are active. Shows an alert,
                // then selects the "mytourn" tab on the lobby.
                showAlertRes(getCurrentActivity(), 2131102442);
                Activity current = getCurrentActivity();
                if (current instanceof LobbyActivity2) {
                    ((LobbyActivity2) current).selectTabById("mytourn");
                }
            }
        }
    }

    private void postLoginDialog(boolean balance, boolean popup, boolean pending) {
        // Defers the decision 125 ms through ActivityGateRunnable, which carries the three flags.
        mainHandler.postDelayed(new ActivityGateRunnable(this, balance, popup, pending), 125L);
    }

    private void showRestriction(RestrictionEvent event) {
        FragmentActivity activity = (FragmentActivityBase) getActivityOf(FragmentActivityBase.class);
        // The cashier web screen is not used to host the dialog, and without a host the call
        // retries every 50 ms. The "restriction" tag prevents duplicates.
        if (activity != null && !(activity instanceof WebCashierActivity)) {
            FragmentHost fragments = activity.b_3;
            if (fragments.findByTag("restriction") == null) {
                RestrictionDialogFragment.newInstance(event).show(fragments, "restriction");
            }
        } else {
            mainHandler.postDelayed(new RestrictionRunnable(this, event), 50L);
        }
    }

    /**
     * Resets the per-session state: the timer, the dialog, the flags, loginStage, the post-login
     * popup preference, pending tournaments, the object cache and the purchase state. The exit
     * mode then decides where to go.
     */
    private void logout() {
        SessionTimer.stop();
        DialogUtils.dismissCurrent();
        tableOpening = false;
        nemIdPending = false;
        loginStage = 0;
        preferences.setBooleanPref("Preferences.kPrefs_Post_Login_Popup", true);
        PlayerModel.getInstance().pendingTournaments.clear();
        ObjectCache.INST.cache.evictAll();
        if (AppConfig.billingEnabled) {
            PurchaseManager.getInstance((BillingClient.Listener) null).reset();
        }
        // ExitToLogin queues the back-to-login deferred event. ExitToHomeScreen disconnects the
        // network and finishes the current activity. NoExit stays where it is.
        switch (exitMode) {
            case kExitMode_ExitToLogin:
                openLoginActivity();
                break;
            case kExitMode_ExitToHomeScreen: {
                NetworkConnector.getInstance().disconnect();
                Activity activity = getCurrentActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Runs only for a logged-in player who needs NemID and has none pending. A usable
     * FragmentActivityBase starts it after 100 ms; otherwise ConditionalResetRunnable is posted
     * after 250 ms.
     */
    private void startNemIdLogin() {
        if (!nemIdPending) {
            PlayerModel model = PlayerModel.getInstance();
            if (model.isLoggedIn() && model.requiresNemId()) {
                nemIdPending = true;
                Activity activity = getCurrentActivity();
                if (activity instanceof FragmentActivityBase && !activity.isFinishing()) {
                    if (nemIdPending) {
                        mainHandler.postDelayed(new NemidLoginRunnable(this), 100L);
                    }
                } else {
                    mainHandler.postDelayed(new ConditionalResetRunnable(this), 250L);
                }
            }
        }
    }

    public int getLoginActivityTitle(AppConfig.Brand brand) {
        // Returns the same string id whatever the brand.
        return 2131102773;
    }

    /**
     * Builds a non-cancelable dialog that must be answered. The second button is neutral when quit
     * is set and negative otherwise, and both buttons share one UpgradeDialogClickListener.
     */
    public final AlertDialog showLoginDialog(boolean quit, AppConfig.Brand brand, boolean kid) {
        Activity activity = getCurrentActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String message = MoneyFormatter.getLocalizedString(getLoginActivityTitle(brand));
        String title = MoneyFormatter.getLocalizedString(2131102561);
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(Html.fromHtml(TextFormatter.format(message)));
        UpgradeDialogClickListener listener = new UpgradeDialogClickListener(this, kid, quit);
        builder.setPositiveButton(MoneyFormatter.getLocalizedString(2131101856), listener);
        String negativeLabel = MoneyFormatter.getLocalizedString(quit ? 2131102833 : 2131102835);
        if (quit) {
            builder.setNeutralButton(negativeLabel, listener);
        } else {
            builder.setNegativeButton(negativeLabel, listener);
        }
        // Stored so that accept-terms prompts are dropped while it is showing. clearCurrentDialog
        // resets it.
        currentDialog = builder.create();
        DialogUtils.showTracked(currentDialog);
        return currentDialog;
    }

    private void openLoginActivity() {
        // The no-argument DeferredEvent is the back-to-login event, so this queues the return
        // instead of starting the activity now.
        enqueueDeferredEvent(new DeferredEvent());
    }

    public final void flushEmailPrompt() {
        // The flag is cleared before posting, so repeated calls post AppBaseResetTask only once.
        if (emailPromptPending) {
            emailPromptPending = false;
            mainHandler.post(new AppBaseResetTask(this));
        }
    }

    public final void promptEmailValidation() {
        PlayerModel model = PlayerModel.getInstance();
        // Guests are not asked to validate. The queue is released and a guest upgrade starts.
        if (model.isGuest()) {
            nextDeferredEvent();
            model.startGuestUpgrade();
        } else {
            Activity activity = getCurrentActivity();
            if (activity instanceof EmailPromptHost) {
                boolean blocked = ObjectCache.INST.getBoolean("ValidateEmailFragment.KEY_BLOCK_VALIDATION_PROMPT", false);
                boolean queued = ObjectCache.INST.getBoolean("AppDeferredEventOpenEmailValidation.IN_QUEUE", false);
                boolean scheduled = ObjectCache.INST.getBoolean("ValidateEmailFragment.KEY_SCHEDULE_VALIDATION_PROMPT",
                        false);
                // Queued only when no block, queued or scheduled flag is set, and the queued flag
                // is then raised. A scheduled prompt is instead deferred through
                // emailPromptPending, with the queued flag removed.
                if (!blocked && !queued && !scheduled) {
                    ObjectCache.INST.put("AppDeferredEventOpenEmailValidation.IN_QUEUE", Boolean.valueOf(true));
                    enqueueDeferredEvent((DeferredEvent) new EmailValidationEvent());
                } else if (scheduled) {
                    emailPromptPending = true;
                    ObjectCache.INST.remove("AppDeferredEventOpenEmailValidation.IN_QUEUE");
                }
            } else if (activity instanceof LoginActivity || activity instanceof SignupActivity) {
                // On login and signup screens the prompt is only marked pending for later.
                emailPromptPending = true;
            }
        }
    }

    @Override
    public final void onCancel() {
        // Cancelling the relogin countdown leaves to login.
        exitToLogin();
    }

    @Override
    public final void onConfirm() {
        // Confirming the countdown marks the login state as logged in.
        PlayerModel.getInstance().loginState.setStatus(PlayerModel.LoginState.Status.kLoginState_LoggedIn_Success);
    }

    /**
     * NJ builds always use the NJ code. NET builds use the configured code. Others read
     * "General.Brand" from preferences, defaulting to the configured code. An empty result falls
     * back to the configured code. The value is cached.
     */
    public final String getBrand() {
        if (AppConfig.isNjBrand) {
            if (brand == null) {
                brand = AppConfig.Brand.kNJ.code;
            }
            Utils.expect(AppConfig.Brand.kNJ.code.equals(brand));
        } else if (brand == null) {
            AppPreferences2 prefs = preferences;
            brand = AppConfig.isNetBrand ? AppConfig.brand.code
                    : prefs.prefs.getString("General.Brand", AppConfig.brand.code);
        }
        if (TextUtils.isEmpty(brand)) {
            brand = AppConfig.brand.code;
            Utils.ensure(brand != null);
        }
        return brand;
    }

    private boolean isUkBrand() {
        return getBrand().equalsIgnoreCase("uk");
    }

    /**
     * Returns true only when the brand actually changes. NET and NJ builds are pinned to their own
     * code, and any other value fails the ensure check.
     */
    public final boolean setBrand(String newBrand) {
        boolean changed = true;
        String target;
        if (AppConfig.isNetBrand) {
            if (newBrand != null) {
                Utils.ensure(newBrand.equalsIgnoreCase(AppConfig.Brand.kNET.code));
            }
            target = AppConfig.Brand.kNET.code;
        } else if (AppConfig.isNjBrand) {
            if (newBrand != null) {
                Utils.ensure(newBrand.equalsIgnoreCase(AppConfig.Brand.kNJ.code));
            }
            target = AppConfig.Brand.kNJ.code;
        } else {
            // With no brand given, the casino token is used. If it is empty, the brand flips:
            // "com" becomes EU, and anything else becomes COM.
            if (newBrand == null) {
                target = CasinoModel.getInstance().token;
                if (TextUtils.isEmpty(target)) {
                    Utils.expect(false);
                    if (getBrand().equalsIgnoreCase(AppConfig.Brand.kCOM.code)) {
                        target = AppConfig.Brand.kEU.code;
                    } else {
                        target = AppConfig.Brand.kCOM.code;
                    }
                }
            } else {
                target = newBrand;
            }
            // Only six brand codes are accepted. Others fail the ensure check but are still used.
            Utils.ensure(target.equalsIgnoreCase(AppConfig.Brand.kCOM.code)
                    || target.equalsIgnoreCase(AppConfig.Brand.kEU.code)
                    || target.equalsIgnoreCase(AppConfig.Brand.kUK.code)
                    || target.equalsIgnoreCase(AppConfig.Brand.kDK.code)
                    || target.equalsIgnoreCase(AppConfig.Brand.kGR.code)
                    || target.equalsIgnoreCase(AppConfig.Brand.kRO.code));
        }
        // Changing brand persists it (except on NET builds), updates the cache and restarts the
        // casino model, e.g. from "eu" to "uk". Setting the current brand again, compared without
        // regard to case, returns false and restarts nothing.
        if (!getBrand().equalsIgnoreCase(target)) {
            AppPreferences2 prefs = preferences;
            if (!AppConfig.isNetBrand) {
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("General.Brand", target);
                AppPreferences2.commit(editor);
            }
            brand = target;
            CasinoModel.getInstance().restart();
        } else {
            changed = false;
        }
        return changed;
    }

    public final ExitMode getExitMode() {
        return exitMode;
    }

    public final void setExitMode(ExitMode mode) {
        exitMode = mode;
    }

    /**
     * From a login screen the bundle is retried after 250 ms through AppBaseRestoreTask.
     * Real-money tables first need personal details and no limited access; otherwise TableActivity
     * starts and the chip request is released.
     */
    public final void openTableActivity(Bundle bundle, Activity activity) {
        boolean openTable = false;
        PlayerModel model = PlayerModel.getInstance();
        boolean realMoney = bundle.getBoolean("real_money", false);
        PlayerModel.PlayerInfo info = model.playerInfo;
        boolean hasActivity = activity != null;
        if (hasActivity) {
            if (activity instanceof LoginActivity) {
                mainHandler.postDelayed(new AppBaseRestoreTask(this, bundle), 250L);
            } else {
                if (realMoney && model.requiresPersonalDetails()) {
                    openPersonalDetails();
                } else if (info.limitedAccess && realMoney) {
                    showErrorRes(activity, 369426403);
                } else {
                    openTable = hasActivity;
                }
                if (openTable) {
                    Intent intent = new Intent(activity, TableActivity.class);
                    intent.setFlags(335544320);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(android.R.anim.fade_in, 2130968588);
                    releaseRequest();
                }
            }
        }
    }

    public final void handleSitBundle(Bundle bundle) {
        Activity activity = getCurrentActivity();
        // A missing activity or a login screen means the sit must be retried later. Being already
        // on a table may mean the fragment can be reloaded in place.
        boolean onTable = activity instanceof TableActivity;
        boolean retryLater = activity == null || activity instanceof LoginActivity;
        boolean proceed = !onTable;
        if (!proceed) {
            GameType.Type objectType = (GameType.Type) bundle.getSerializable("objectType");
            TableFragment fragment = ((TableActivity) activity).getTableFragment();
            // A table fragment with table id 0 and a tournament bundle reloads the tournament in
            // place and stops here. Every other case goes on to open the table.
            if (fragment != null && 0L == fragment.tableId) {
                if (GameType.Type.kType_Tournament == objectType && fragment instanceof TableTournamentFragment) {
                    ((TableTournamentFragment) fragment).reload(bundle, true);
                } else {
                    proceed = true;
                }
            } else {
                proceed = true;
            }
        }
        if (proceed) {
            if (retryLater) {
                mainHandler.postDelayed(new AppBaseLoadTask(this, bundle), 250L);
            } else {
                boolean checkSit;
                // In the lobby, any open back-stack entry other than the scheduled-tournament
                // container means a screen is in front, so the sit needs checking. Other
                // activities are always checked.
                if (!onTable && activity instanceof LobbyActivity2) {
                    FragmentHost fragments = ((LobbyActivity2) activity).b_3;
                    int entryCount = fragments.getBackStackCount();
                    // the scheduled tournament info container does not count as an open screen
                    checkSit = (fragments.findByTag("ScheduledTournamentInfoContainer.TAG") != null
                            ? entryCount - 1 : entryCount) > 0;
                } else {
                    checkSit = true;
                }
                if (checkSit) {
                    // The stored sit object may be a TableEntry, a summons or a sit notice, and
                    // each becomes a TableEntry. Anything else yields null and the table opens
                    // directly.
                    PlayerModel.PlayerEvent sitObject = (PlayerModel.PlayerEvent) bundle.get("sitEvent");
                    PlayerModel.TableEntry entry;
                    if (sitObject != null) {
                        boolean isSummons = sitObject instanceof PlayerModel.SummonsEvent;
                        boolean isEntry = !isSummons && sitObject instanceof PlayerModel.TableEntry;
                        boolean isSit = !isEntry && !isSummons && sitObject instanceof PlayerModel.SitNotice;
                        if (isEntry) {
                            entry = (PlayerModel.TableEntry) sitObject;
                        } else if (isSummons) {
                            entry = new PlayerModel.TableEntry((PlayerModel.SummonsEvent) sitObject);
                        } else if (Utils.expect(isSit)) {
                            entry = new PlayerModel.TableEntry((PlayerModel.SitNotice) sitObject);
                        } else {
                            entry = null;
                        }
                    } else {
                        entry = null;
                    }
                    if (entry != null) {
                        String tournamentName = PlayerModel.getInstance().getTournamentName(entry.tournamentId);
                        Runnable task = new AppBaseActivityTask(this, bundle, activity);
                        // No action is taken while an exit is in progress. Kinds 1 and 3 run the
                        // task at once and kind 2 may ask first.
                        if (ExitMode.kExitMode_NoExit == exitMode) {
                            switch (entry.kind) {
                                case 1:
                                    task.run();
                                    break;
                                case 2: {
                                    Activity current = getCurrentActivity();
                                    // For kind 2 with no current activity, the expect check fails
                                    // and the task runs directly. On a login screen nothing
                                    // happens.
                                    if (Utils.expect(current != null)) {
                                        if (!(current instanceof LoginActivity)) {
                                            TableActivity tableActivity;
                                            if (current instanceof TableActivity) {
                                                tableActivity = (TableActivity) current;
                                            } else {
                                                tableActivity = null;
                                            }
                                            boolean confirm;
                                            if (tableActivity != null) {
                                                TableFragment fragment = tableActivity.getTableFragment();
                                                // On a table, a confirmation is needed unless the
                                                // fragment is a tournament table with no SNG info, a
                                                // state above 4, or no seat for this player.
                                                boolean seatedOrOther = !(fragment instanceof TableTournamentFragment);
                                                if (!seatedOrOther) {
                                                    NetEventSngInfo info =
                                                            ((TableTournamentFragment) fragment).getSngInfo();
                                                    seatedOrOther = info != null && info.state <= 4
                                                            && fragment.getTable() != null
                                                            && fragment.getTable().findSeat(
                                                                    PlayerModel.getInstance().playerId) != null;
                                                }
                                                confirm = seatedOrOther;
                                            } else {
                                                confirm = true;
                                            }
                                            if (tableActivity != null && confirm
                                                    && tableActivity.getTableFragment() instanceof TableTournamentFragment) {
                                                // Example: seated at a running tournament 10, an
                                                // entry for tournament 12 asks first. An entry for
                                                // tournament 10 does nothing, because the player is
                                                // already there.
                                                confirm = ((TableTournamentFragment) tableActivity.getTableFragment())
                                                        .getSngInfo().getIndex() != entry.tournamentId;
                                                if (!confirm) {
                                                    break;
                                                }
                                            }
                                            // The positive button runs the task through
                                            // DialogDismissListener2, and the negative button
                                            // drops the sit. A finishing activity fails the ensure
                                            // check, and the task runs directly.
                                            if (confirm && Utils.ensure(!current.isFinishing())) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(current);
                                                String message = MoneyFormatter.getFormattedString(2131102957,
                                                        new String[]{tournamentName});
                                                builder.setTitle(MoneyFormatter.getLocalizedString(2131102958));
                                                builder.setMessage(message);
                                                builder.setPositiveButton(MoneyFormatter.getLocalizedString(2131101856),
                                                        new DialogDismissListener2(this, task));
                                                builder.setNegativeButton(MoneyFormatter.getLocalizedString(2131102283), null);
                                                builder.show();
                                                break;
                                            }
                                            task.run();
                                        }
                                        break;
                                    }
                                    task.run();
                                    break;
                                }
                                case 3:
                                    task.run();
                                    break;
                                default:
                                    Utils.expect(false);
                                    break;
                            }
                        }
                    } else {
                        openTableActivity(bundle, activity);
                    }
                } else {
                    openTableActivity(bundle, activity);
                }
            }
        }
    }

    /**
     * Packs the table request into a bundle under fixed keys and passes it to handleSitBundle. The
     * real_money key is true only for real currency. Any exception is swallowed.
     */
    public final void openTableWithEvent(long objectIx, GameType.Currency2 currency, GameType.Type objectType,
            long options, PlayerModel.PlayerEvent sitEvent, boolean ringPouch) {
        try {
            Bundle bundle = new Bundle();
            if (sitEvent != null) {
                bundle.putSerializable("sitEvent", sitEvent);
            }
            bundle.putLong("objectIx", objectIx);
            bundle.putSerializable("objectType", objectType);
            bundle.putBoolean("real_money", currency == GameType.Currency2.kCurrency_Real);
            bundle.putLong("options", options);
            bundle.putBoolean("isRingPouch", ringPouch);
            handleSitBundle(bundle);
        } catch (Exception e) {}
    }

    public final void showDialog(Activity activity, String message, String title, Runnable complete) {
        // A null activity falls back to the current one. If there is still none, and no exit is
        // under way, the dialog is retried in 125 ms through AppBaseDialogTask. A finishing
        // activity drops it.
        if (activity == null) {
            activity = getCurrentActivity();
        }
        if (activity == null) {
            if (exitMode == ExitMode.kExitMode_NoExit) {
                mainHandler.postDelayed(new AppBaseDialogTask(this, message, title, complete), 125L);
            }
        } else if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            Spanned htmlText = Html.fromHtml(TextFormatter.format(message));
            // An empty title uses the default title string. The message is formatted and read as
            // HTML, and the button runs complete through DialogConfirmListener.
            builder.setTitle(TextUtils.isEmpty(title) ? MoneyFormatter.getLocalizedString(2131102561) : title)
                    .setMessage(htmlText)
                    .setPositiveButton(MoneyFormatter.getLocalizedString(2131101856), new DialogConfirmListener(this, complete))
                    .show();
        }
    }

    public final void showAlert(Activity activity, String message) {
        showDialog(activity, message, MoneyFormatter.getLocalizedString(2131102561), null);
    }

    public final void showAlertRes(Activity activity, int messageResId) {
        // Uses the default title string id together with the given message id.
        showAlertResWithAction(activity, messageResId, 2131102561, null);
    }

    public final void showAlertResWithAction(Activity activity, int messageResId, int titleResId, Runnable action) {
        showDialog(activity, MoneyFormatter.getLocalizedString(messageResId), MoneyFormatter.getLocalizedString(titleResId), action);
    }

    public final void showErrorRes(Activity activity, int messageCode) {
        // Error codes become text through ErrorText rather than string resources.
        showFormattedMessage(activity, messageCode, null, null);
    }

    private void showFormattedMessage(Activity activity, int messageCode, String param, Runnable completion) {
        // The message is built with "\n" as its separator. When param is present it fills the
        // message placeholders.
        String message = ErrorText.build(messageCode, "\n");
        showDialog(activity, param != null ? MoneyFormatter.fillPlaceholders(message, new String[]{param}) : message,
                MoneyFormatter.getLocalizedString(2131102561), completion);
    }

    public final void showSelfExclusion(Activity activity) {
        PlayerModel.PlayerInfo info = PlayerModel.getInstance().playerInfo;
        String supportInfo = info.getSupportInfo();
        // Permanently excluded UK players see a named string resource. Everyone else sees an
        // error-code message. Both include the player's support info.
        if (isUkBrand() && info.isPermanentlyExcluded()) {
            showDialog(activity, MoneyFormatter.fillPlaceholders(MoneyFormatter.getStringResource(activity,
                    "MOBILE_PLAYER_SELF_EXCLUSION_NO_AUTO_EXPIRE"), new String[]{supportInfo}),
                    MoneyFormatter.getLocalizedString(2131102561), null);
        } else {
            showFormattedMessage(activity, 336073758, supportInfo, null);
        }
    }

    private void releaseRequest() {
        BuyChipsDialog request = this.activeRequest;
        if (request != null) {
            // Cleared before release, so a nested call cannot release the same request twice.
            this.activeRequest = null;
            AppActivityHelper.release(request);
        }
    }

    public final void forceExitToLogin() {
        // Runs logout directly, without waiting for the player model.
        releaseRequest();
        exitMode = ExitMode.kExitMode_ExitToLogin;
        logout();
    }

    public final void exitToLogin() {
        releaseRequest();
        // logout reads exitMode, so it is set before the model logs out. The exit then ends on the
        // login screen.
        exitMode = ExitMode.kExitMode_ExitToLogin;
        PlayerModel.getInstance().logout();
    }

    public final void exitToHomeScreen() {
        releaseRequest();
        // Same as exitToLogin, but the logout path disconnects and finishes the activity.
        exitMode = ExitMode.kExitMode_ExitToHomeScreen;
        PlayerModel.getInstance().logout();
    }

    private PackageInfo getPackageInfoCached() {
        // Looked up once and kept in a static field. A lookup failure leaves it null, and it is
        // tried again on the next call.
        if (packageInfo == null) {
            try {
                packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {}
        }
        return packageInfo;
    }

    public final String getVersionName() {
        PackageInfo info = getPackageInfoCached();
        // Falls back to a fixed version string when the package info cannot be read.
        return info != null ? info.versionName : "1.9.25";
    }

    public final void enqueueDeferredEvent(DeferredEvent event) {
        // Null events are not queued.
        if (Utils.allNonNull(new Object[]{event})) {
            deferredQueue.enqueue(event);
        }
    }

    /**
     * The intro shows only when the stored intro version differs from IntroActivity's version. It
     * needs an activity and a connection; otherwise the check is posted again 50 ms later.
     */
    public final void checkIntro() {
        boolean firstLaunch = AppPreferences2.firstLaunch;
        if (!preferences.getIntroVersion().equalsIgnoreCase(
                Utils.nullToEmpty(IntroActivity.getVersion(getApplicationContext())))) {
            if (getCurrentActivity() != null && NetworkConnector.getInstance().isConnected()) {
                // Once per process, and never while the update-address dialog has set busy. The
                // flag passed to launch is the inverse of firstLaunch.
                if (!introShown && !((App) instance).busy) {
                    introShown = true;
                    IntroActivity.launch(getCurrentActivity(), !firstLaunch);
                }
            } else {
                mainHandler.postDelayed(new AppBaseWakeTask(this), 50L);
            }
        }
    }

    @Override
    public final void removeListener(Notifier.Listener listener) {
        modelServer.removeListener(listener);
    }

    @Override
    public final ServerEvent.ServerType getServerType() {
        return modelServer.getServerType();
    }

    /**
     * With no activity, the call is retried every 500 ms through AppBaseAmountTask. The version
     * from timestamp must split into exactly three dotted parts, or no dialog appears.
     */
    public final void showIpAddressDialog(long timestamp) {
        Activity activity = getCurrentActivity();
        busy = true;
        if (activity == null) {
            App.mainHandler.postDelayed(new AppBaseAmountTask(this, timestamp), 500L);
        } else {
            Tasker popup = new Tasker(activity);
            UpdateChecker.getInstance();
            String[] parts = Utils.versionToString(timestamp).split("\\.");
            if (parts != null && 3 == parts.length) {
                // Rotates the template: with messageIndex 7 the next is 0, so repeated calls cycle
                // through all eight.
                messageIndex = (messageIndex + 1) % 8;
                popup.show(MoneyFormatter.fillPlaceholders(messageTemplates[messageIndex],
                        new String[]{AppConfig.brand.code, parts[0], parts[1], parts[2]}),
                        new RetryCallback(this, activity, timestamp));
            }
        }
    }

    /**
     * Prefers the running tournament whose id is currentId. If that is missing and at most one is
     * active, the first running one is used. Entries that are cancelled, not in state 4, or equal
     * to ignoredId are skipped. Returns whether a join was requested.
     */
    private boolean joinPendingTournament() {
        PlayerModel model = PlayerModel.getInstance();
        TournamentEntry current = null;
        TournamentEntry target;
        if (model.isLoggedIn()) {
            List<TournamentEntry> tournaments = model.getTournaments();
            for (TournamentEntry entry : tournaments) {
                if (entry != null && !entry.cancelled && 4L == entry.state && entry.id == currentId
                        && entry.id != ignoredId) {
                    current = entry;
                    break;
                }
            }
            target = current;
            if (current == null && model.getActiveTournamentCount(true) <= 1) {
                for (TournamentEntry entry : tournaments) {
                    if (entry != null && !entry.cancelled && 4L == entry.state && entry.id != ignoredId) {
                        target = entry;
                        break;
                    }
                }
            }
        } else {
            target = null;
        }
        if (target != null) {
            PlayerModel.joinTournament(target.objectIx, target.id, target.getEntryKind());
        }
        return target != null;
    }

    /**
     * From API 21 it takes the first running app process. Earlier it takes the package of the top
     * task's activity. Either is compared with this package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        String processName;
        if (Build.VERSION.SDK_INT >= 21) {
            processName = activityManager.getRunningAppProcesses().get(0).processName;
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            processName = !runningTasks.isEmpty() ? runningTasks.get(0).topActivity.getPackageName() : null;
        }
        return context.getPackageName().equals(processName);
    }

    public final void showBelneTra(String department, Object target) {
        // An existing fragment only has its dialog shown again. Otherwise a new one is created
        // with the department argument and the target object.
        BaseDialogFragment2 existing = getBelneTraFragment();
        if (existing == null) {
            BelneTraFragment fragment = new BelneTraFragment();
            fragment.target = target;
            Bundle args = new Bundle(1);
            args.putString("department", department);
            fragment.setArguments(args);
            fragment.show(((FragmentActivityBase) getActivityOf(FragmentActivityBase.class)).b_3, "BelneTraFragment");
        } else {
            existing.getDialog().show();
        }
    }

    public final BelneTraFragment getBelneTraFragment() {
        // Returns null when no FragmentActivityBase is current or no fragment has the tag.
        FragmentActivity activity = (FragmentActivityBase) getActivityOf(FragmentActivityBase.class);
        FragmentHost fragments;
        if (activity != null) {
            fragments = activity.b_3;
        } else {
            fragments = null;
        }
        return fragments != null ? (BelneTraFragment) fragments.findByTag("BelneTraFragment") : null;
    }

    public static void dismissBelneTra() {
        // The fragment is told to reconnect before it is dismissed.
        BelneTraFragment fragment = ((App) instance).getBelneTraFragment();
        if (fragment != null) {
            fragment.reconnect();
            fragment.dismiss();
        }
    }

    public static void initExtensions() {}

    public static boolean hasExtensions() {
        return false;
    }

    public static void startExtensions() {}

    public static void stopExtensions() {}

    public static Class getExtensionActivity() {
        return null;
    }

    public void onScanPress(View view) {}

    public static void resetExtensions() {}

    public static boolean isExtensionActive() {
        return false;
    }

    public static String formatIdPair(long first, long second) {
        // Fills the "{0}.{1}" template with the two numbers in decimal.
        return MoneyFormatter.fillPlaceholders("{0}.{1}", new String[]{String.valueOf(first), String.valueOf(second)});
    }

    /**
     * Counts running or upcoming tournaments (state up to 4, not cancelled) that have either flag
     * bit in 0x10000000010. Any such entry shows a toast instead of running the action.
     */
    public final void runIfNoPendingTransactions(Activity activity, GameType.Currency2 currency,
            UserActionRequirement request, Runnable runnable) {
        int pending = 0;
        for (TournamentEntry entry : (List<TournamentEntry>) PlayerModel.getInstance().getTournaments()) {
            if (entry != null && !entry.cancelled && entry.state <= 4L && 0L != (0x10000000010L & entry.flags)) {
                pending++;
            }
        }
        if (pending > 0) {
            showToast(MoneyFormatter.getLocalizedString(2131103035), 1);
        } else {
            runWithAccessCheck(runnable, activity, currency, request);
        }
    }

    /**
     * Convenience overload with no personal-details action.
     */
    public final void runWithAccessCheck(Runnable runnable, Activity activity, GameType.Currency2 currency,
            UserActionRequirement request) {
        runWithAccessCheck(runnable, activity, currency, request, null);
    }

    /**
     * Runs runnable only if every gate passes: activity permission, not a real-money guest, not
     * self-excluded (withdraw exempt), no missing personal details, withdrawal allowed, and the
     * restriction flags for the request. A failed gate shows its own message.
     */
    public final void runWithAccessCheck(Runnable runnable, Activity activity, GameType.Currency2 currency,
            UserActionRequirement request, Runnable personalDetailsAction) {
        Utils.expect(runnable != null);
        PlayerModel model = PlayerModel.getInstance();
        App app = (App) instance;
        // A null activity, or a failed permission check, silently does nothing.
        if (activity != null && AppActivityHelper.checkPermissions(activity, 1026)) {
            boolean realMoney = currency == GameType.Currency2.kCurrency_Real;
            if (realMoney && model.isGuest()) {
                // The guest upgrade message depends on the case: suspended first, then deposit,
                // then withdraw, then a general message.
                Utils.showGuestUpgradeDialog(activity,
                        PlayerModel.getInstance().isSuspended() ? 2131102669
                        : request == UserActionRequirement.kUAR_Deposit ? 2131102666
                        : request == UserActionRequirement.kUAR_Withdraw ? 2131102672 : 2131102668);
            } else if (request != UserActionRequirement.kUAR_Withdraw && model.isSelfExcluded(!realMoney)) {
                app.showSelfExclusion(activity);
            } else if (realMoney && model.requiresPersonalDetails()) {
                // A PlayerCheckTask is posted 1000 ms later, in addition to the personal-details
                // action or page.
                mainHandler.postDelayed(new PlayerCheckTask(this, model, app), 1000L);
                if (personalDetailsAction != null) {
                    personalDetailsAction.run();
                } else {
                    app.openPersonalDetails();
                }
            } else if (model.isWithdrawBlocked() && request == UserActionRequirement.kUAR_Withdraw) {
                app.showAlertRes((Activity) null, 2131102587);
            } else {
                boolean suspended = model.isSuspended();
                boolean allowed = true;
                long flags;
                // Without player info all restriction flags count as clear.
                if (model.playerInfo == null) {
                    flags = 0L;
                } else {
                    flags = model.playerInfo.restrictionFlags;
                }
                int errorCode;
                int messageId;
                switch (request) {
                    case kUAR_GamePlay_Ring:
                        // Example: flags 0x80 block ring play with the first error code. Flags 0
                        // for a suspended real-money player pass this bit but fail the second
                        // check and get the second error code.
                        allowed = 0L == (0x80L & flags);
                        errorCode = 336073759;
                        if (allowed && realMoney) {
                            allowed = AppConfig.realMoneyEnabled && !suspended && 0L == (flags & 0x100000L);
                            errorCode = 419830040;
                        }
                        messageId = 0;
                        break;
                    case kUAR_GamePlay_Rush:
                        allowed = 0L == (0x40080L & flags);
                        errorCode = 369366543;
                        if (allowed && realMoney) {
                            allowed = AppConfig.realMoneyEnabled && !suspended && 0L == (flags & 0x100000L);
                            errorCode = 369366056;
                        }
                        messageId = 0;
                        break;
                    case kUAR_GamePlay_Tournament:
                        allowed = 0L == (0x2000L & flags);
                        errorCode = 319033399;
                        if (allowed && realMoney) {
                            allowed = AppConfig.realMoneyEnabled && !suspended && 0L == (flags & 0x100000L);
                            errorCode = 319034172;
                        }
                        messageId = 0;
                        break;
                    case kUAR_GamePlay_JSNG:
                        allowed = 0L == (4L & flags);
                        errorCode = 289476842;
                        if (allowed && realMoney) {
                            allowed = AppConfig.realMoneyEnabled && !suspended && 0L == (flags & 0x100000L);
                            errorCode = 319034172;
                        }
                        messageId = 0;
                        break;
                    case kUAR_GamePlay_Casino:
                        allowed = 0L == (0x200000L & flags);
                        if (allowed && realMoney) {
                            allowed = AppConfig.realMoneyEnabled && !suspended && 0L == (flags & 0x100000L);
                        }
                        // Casino play shows an alert string instead of an error code.
                        messageId = 2131102021;
                        errorCode = 0;
                        break;
                    case kUAR_Deposit:
                        // Deposits need real money enabled, bit 0x40 clear, no suspension and the
                        // cashier allowed. A suspended player gets the error code instead of the
                        // alert.
                        allowed = AppConfig.realMoneyEnabled && 0L == (flags & 0x40L) && !suspended
                                && model.isCashierAllowed(false);
                        if (suspended) {
                            messageId = 0;
                            errorCode = 271384555;
                            break;
                        }
                        messageId = 2131099701;
                        errorCode = 0;
                        break;
                    case kURA_DepositLimits:
                        allowed = AppConfig.realMoneyEnabled;
                        messageId = 2131099701;
                        errorCode = 0;
                        break;
                    case kUAR_Withdraw: {
                        // Example: flag 0x4000000 set makes blocked false, so withdraw is allowed.
                        // Flags 0 with the cashier not allowed make it depend on real money, no
                        // suspension and bit 0x4000 clear.
                        boolean canWithdraw = AppConfig.realMoneyEnabled && !suspended && 0L == (0x4000L & flags);
                        boolean blocked = 0L == (flags & 0x4000000L) && !model.isCashierAllowed(true);
                        allowed = !blocked || canWithdraw;
                        if (suspended) {
                            messageId = 0;
                            errorCode = 271384555;
                            break;
                        }
                        messageId = 2131099701;
                        errorCode = 0;
                        break;
                    }
                    case kUAR_BuyChips:
                        allowed = model.canBuyChips();
                        messageId = 2131102683;
                        errorCode = 0;
                        break;
                    default:
                        errorCode = 0;
                        messageId = 0;
                        break;
                }
                // A failed gate must supply an error code or a message id. An error code takes
                // priority over the message id.
                if (!allowed) {
                    Utils.expect(errorCode != 0 || messageId != 0);
                    if (errorCode != 0) {
                        app.showErrorRes(activity, errorCode);
                    } else {
                        showAlertRes(activity, messageId);
                    }
                    if (activity instanceof FragmentActivityBase) {
                        FragmentActivityBase base = (FragmentActivityBase) activity;
                        ActionBar bar = base.d().b();
                        boolean hideBar = base.hidesActionBar();
                        // Also handles the action bar of activities that hide it.
                        if (bar != null && hideBar) {
                            bar.i();
                        }
                    }
                } else {
                    runnable.run();
                }
            }
        }
    }

    /**
     * In the call below, runnable goes into an OptionalRunnable before any path runs it.
     */
    public final void checkOsVersion(boolean force, Runnable runnable, boolean quit) {
        Runnable wrapped = new OptionalRunnable(this, runnable);
        Activity activity = getCurrentActivity();
        CasinoModel casino = CasinoModel.getInstance();
        int warningMode = casino.seatLimit;
        // An SDK level at or above casino.seatCount always means mode 0. Below it,
        // casino.seatLimit picks the mode.
        switch (Build.VERSION.SDK_INT >= casino.seatCount ? 0 : warningMode) {
            case 1:
            case 2: {
                boolean mandatory = 2 == warningMode;
                int launchCount = preferences.getLaunchCount();
                // Mode 1 is not mandatory. Without force it warns only on even launch counts:
                // count 3 skips straight on and count 4 shows the dialog. Mode 2 always shows it.
                if (!mandatory && !force && launchCount % 2 != 0) {
                    wrapped.run();
                    break;
                }
                showDialog(activity, MoneyFormatter.getFormattedString(2131102810,
                        new String[]{Build.VERSION.RELEASE, "21", "{dummy@email.com}"}), null,
                        new ConditionalRunnable(this, mandatory, quit, wrapped));
                break;
            }
            case 3:
                // Mode 3 only shows an alert. The wrapped runnable is not run.
                showAlert(activity, MoneyFormatter.getFormattedString(2131102805, new String[]{"21", "{dummy@email.com}"}));
                break;
            default:
                wrapped.run();
                break;
        }
    }

    /**
     * Actions that runWithAccessCheck checks against player state.
     */
    public enum UserActionRequirement {
        kUAR_GamePlay_Ring,
        kUAR_GamePlay_Rush,
        kUAR_GamePlay_Tournament,
        kUAR_GamePlay_JSNG,
        kUAR_GamePlay_Casino,
        kURA_DepositLimits,
        kUAR_Deposit,
        kUAR_Withdraw,
        kUAR_BuyChips
    }

    /**
     * Session timer, shared statically. A single thread runs ListenerNotifyTask every minute after
     * login; minutes counts up from -1 and listeners get formatted text.
     */
    public static final class SessionTimer {
        private static ScheduledExecutorService executor;
        private static ScheduledFuture future;
        private static final List<TimerListener> listeners = new ArrayList<>();
        private static int minutes = -1;

        /**
         * Starts only when no executor exists, so repeated calls do not stack timers. The first
         * run is immediate.
         */
        static void start() {
            if (executor == null) {
                future = (executor = Executors.newSingleThreadScheduledExecutor())
                        .scheduleAtFixedRate(new ListenerNotifyTask(), 0L, 60000L, TimeUnit.MILLISECONDS);
            }
        }

        public static int nextMinute() {
            // Pre-increment: starting from -1 the first call returns 0.
            return ++minutes;
        }

        public static List getListeners() {
            return listeners;
        }

        public static String getElapsedText() {
            return formatElapsed();
        }

        /**
         * Cancels the task, shuts the thread down, drops all listeners and resets minutes to -1,
         * so the next start counts from the beginning.
         */
        public static void stop() {
            if (future != null) {
                future.cancel(true);
                future = null;
            }
            if (executor != null) {
                executor.shutdownNow();
                executor = null;
            }
            if (listeners != null) {
                listeners.clear();
            }
            minutes = -1;
        }

        private static String formatElapsed() {
            // Negative minutes count as 0, e.g. 5 minutes give 300 seconds to the formatter.
            return Utils.formatDurationShort(Math.max(0, minutes) * 60, true);
        }

        /**
         * A new listener gets the current text at once, without waiting for the next minute.
         */
        public static void addListener(TimerListener listener) {
            if (listener != null) {
                listeners.add(listener);
                listener.onElapsed(formatElapsed());
            }
        }

        public static void removeListener(TimerListener listener) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }

        public interface TimerListener {
            void onElapsed(String text);
        }
    }

    /**
     * Records each change of network type. It tells the connector only when the device goes
     * offline or comes back online.
     */
    final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            NetworkState state = Utils.getNetworkType(context);
            AppBase app = AppBase.this;
            if (app.networkState != state) {
                NetworkConnector connector = NetworkConnector.getInstance();
                NetworkState previous = app.networkState;
                app.networkState = state;
                try {
                    boolean offline = state == NetworkState.NO_NETWORK;
                    boolean wasOffline = previous == NetworkState.NO_NETWORK;
                    // Example: WIFI to MOBILE sends nothing; NO_NETWORK to WIFI sends message 4100
                    // with the new state's ordinal. Send errors are ignored.
                    if (offline != wasOffline) {
                        connector.messenger.send(Message.obtain(null, 4100, state.ordinal(), 0));
                    }
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Main-thread queue of deferred events. Events pass one at a time to the listener; busy stays
     * set until release, so every handler must release, or the queue stops.
     */
    public static final class DeferredEventHandler extends Handler {
        ArrayDeque<DeferredEvent> queue = new ArrayDeque<>();
        private Messenger messenger = new Messenger(this);
        private ServerEvent.ConnectionListener listener;
        private boolean busy;

        protected DeferredEventHandler(ServerEvent.ConnectionListener listener) {
            // The listener is the application, which gets each event as a model event from itself.
            this.listener = listener;
            busy = false;
        }

        /**
         * Queues the event, then asks for a dispatch. With a null event only the dispatch is
         * requested, which the retry path uses.
         */
        public final void enqueue(DeferredEvent event) {
            try {
                if (event != null) {
                    messenger.send(Message.obtain(this, 1001, event));
                }
                messenger.send(Message.obtain(this, 1002));
            } catch (RemoteException e) {}
        }

        /**
         * Unblocks first, then dispatches the next event, or with clear empties the queue.
         */
        public final void release(boolean clear) {
            try {
                messenger.send(Message.obtain(this, 1003));
                messenger.send(Message.obtain(this, !clear ? 1002 : 1004));
            } catch (RemoteException e) {}
        }

        // 1001 queues an event, 1002 dispatches the next one, 1003 unblocks, 1004 clears the queue
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                case 1001:
                    queue.add((DeferredEvent) message.obj);
                    break;
                case 1002:
                    // Nothing is dispatched while one event is in flight or the queue is empty.
                    if (!busy && !queue.isEmpty()) {
                        AppBase app = AppBase.getInstance();
                        // Dispatch needs a current activity. Without one the event stays queued
                        // and a new dispatch message is posted, so it is retried until an activity
                        // appears.
                        if (app.getCurrentActivity() != null) {
                            busy = true;
                            // Marked busy before the call, so an event queued during the handler
                            // waits its turn.
                            listener.onServerEvent(app, (ServerEvents.ModelEventArgs) queue.poll());
                            break;
                        }
                        Utils.reportDeferredRetry();
                        enqueue(null);
                    }
                    break;
                case 1003:
                    busy = false;
                    break;
                case 1004:
                    queue.clear();
                    busy = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Restriction notice for the queue. It holds the message text and the prompt mode shown by
     * RestrictionDialogFragment.
     */
    public static final class RestrictionEvent extends DeferredEvent {
        public final String message;
        public final PlayerPromptHandler.PromptMode restrictionType;

        public RestrictionEvent(PlayerModel.RestrictionNotice notice) {
            super(AppEventType.kApp_Deferred_Event_Open_PlayerRestriction);
            restrictionType = notice.type;
            message = notice.message;
        }

        /**
         * Builds the message from a localized string id instead of a model notice.
         */
        public RestrictionEvent(int messageResId, PlayerPromptHandler.PromptMode type) {
            super(AppEventType.kApp_Deferred_Event_Open_PlayerRestriction);
            message = MoneyFormatter.getLocalizedString(messageResId);
            restrictionType = type;
            System.out.println(String.format("RESTR: %s, %s", message, type.toString()));
        }
    }

    /**
     * The prompt is accepted but its contents are not kept.
     */
    public static final class RegisteredTournsEvent extends DeferredEvent {
        protected RegisteredTournsEvent(PlayerModel.ActiveTournsPrompt prompt) {
            super(AppEventType.kApp_Deferred_Event_Open_RegisteredTourns);
        }
    }

    /**
     * Keeps the target brand that showMigration checks and passes to MigrateActivity.
     */
    public static final class PlayerMigrationEvent extends DeferredEvent {
        public final String brand;

        protected PlayerMigrationEvent(PlayerModel.MigratePrompt prompt) {
            super(AppEventType.kApp_Deferred_Event_Open_PlayerMigration);
            brand = prompt.brand;
        }
    }

    public static final class AcceptTermsEvent extends DeferredEvent {
        protected AcceptTermsEvent() {
            super(AppEventType.kApp_Deferred_Event_Open_AcceptTerms);
        }
    }

    public static final class EmailValidationEvent extends DeferredEvent {
        protected EmailValidationEvent() {
            super(AppEventType.kApp_Deferred_Event_Open_EmailValidation);
        }
    }

    public static final class LobbyEvent extends DeferredEvent {
        public LobbyEvent() {
            super(AppEventType.kApp_Deferred_Event_Open_Lobby);
        }
    }

    /**
     * Carries the tournament entry notice, whose entry status decides whether a table opens.
     */
    public static final class TournEnterEvent extends DeferredEvent {
        public final PlayerModel.TournEnterNotice notice;

        public TournEnterEvent(PlayerModel.TournEnterNotice notice) {
            super(AppEventType.kApp_Deferred_Event_Open_TableFromTournEnterEvent);
            this.notice = notice;
        }
    }

    /**
     * Carries the sit notice read in the TableFromSitEvent branch.
     */
    public static final class SitEvent extends DeferredEvent {
        private PlayerModel.SitNotice notice;

        public SitEvent(PlayerModel.SitNotice notice) {
            super(AppEventType.kApp_Deferred_Event_Open_TableFromSitEvent);
            this.notice = notice;
        }
    }

    /**
     * Credentials for signup after the guest account is upgraded.
     */
    public static final class GuestUpgradeEvent extends DeferredEvent {
        public final String username;
        public final String password;

        public GuestUpgradeEvent(String username, String password) {
            super(AppEventType.kApp_Deferred_Event_Guest_Upgrade);
            this.username = username;
            this.password = password;
        }

        /**
         * Copies the stored login credentials. The player must be a logged-in guest, or the ensure
         * check fails.
         */
        public GuestUpgradeEvent() {
            super(AppEventType.kApp_Deferred_Event_Guest_Upgrade);
            PlayerModel model = PlayerModel.getInstance();
            Utils.ensure(model.isLoggedIn() && model.isGuest());
            PlayerModel.LoginState loginState = model.loginState;
            username = loginState.username;
            password = loginState.password;
        }
    }

    /**
     * Base of every queued event. The no-argument form is the back-to-login event used by
     * openLoginActivity.
     */
    public static class DeferredEvent extends AppEvent {
        protected DeferredEvent(AppEventType type) {
            super(type);
        }

        public DeferredEvent() {
            this(AppEventType.kApp_Deferred_Event_Back_To_Login_Activity);
        }
    }

    /**
     * Event carried to onServerEvent. Its type selects the Application branch case, and it
     * defaults to unknown until the constructor sets it.
     */
    public abstract static class AppEvent extends ModelEvents.Base {
        AppEventType type = AppEventType.kApp_Event_Unknown;

        protected AppEvent(AppEventType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return String.format("AppDefferedEvent[%s]", type);
        }
    }

    /**
     * Makes the application report a Model server type, so events from the deferred queue go
     * through the Model branch of onServerEvent.
     */
    static final class ModelEventServer extends EventSource {
        @Override
        public final ServerEvent.ServerType getServerType() {
            return ServerEvent.ServerType.kEventServerType_Model;
        }
    }

    /**
     * Path, title id and screen name for a cashier page, from getCashierUrl.
     */
    public static final class CashierUrl {
        public final int titleId;
        public final String path;
        public final String screenName;

        public CashierUrl(int titleId, String path, String screenName) {
            this.titleId = titleId;
            this.path = path;
            this.screenName = screenName;
        }
    }

    /**
     * Gets security tokens that arrive with no pending secure action.
     */
    public interface SecureTokenListener {
        void onSecureTokenReady(String token);
    }

    /**
     * Variant whose default method sends the token to onToken.
     */
    public interface TokenListener extends SecureTokenListener {
        void onToken(String token);

        @Override
        default void onSecureTokenReady(String token) {
            onToken(token);
        }
    }

    /**
     * What the next security token will be used for. Invalid means broadcast to listeners.
     */
    public enum SecureAction {
        kSecure_Action_Invalid,
        kSecure_Action_Change_Personal_Details,
        kSecure_Action_Account_History,
        kSecure_Action_Deposit_Limits,
        kSecure_Action_Deposit,
        kSecure_Action_Withdraw,
        kSecure_Action_IAP,
        kSecure_Action_InternalIAP
    }

    /**
     * Where logout goes after the session ends.
     */
    public enum ExitMode {
        kExitMode_NoExit,
        kExitMode_ExitToLogin,
        kExitMode_ExitToHomeScreen
    }

    /**
     * Deferred event types. Each Open and Guest value has its own case in the Application branch
     * of onServerEvent.
     */
    public enum AppEventType {
        kApp_Event_Unknown,
        kApp_Deferred_Event_Open_Lobby,
        kApp_Deferred_Event_Open_EmailValidation,
        kApp_Deferred_Event_Open_AcceptTerms,
        kApp_Deferred_Event_Open_PlayerMigration,
        kApp_Deferred_Event_Open_RegisteredTourns,
        kApp_Deferred_Event_Open_PlayerRestriction,
        kApp_Deferred_Event_Open_TableFromSitEvent,
        kApp_Deferred_Event_Open_TableFromTournEnterEvent,
        kApp_Deferred_Event_Back_To_Login_Activity,
        kApp_Deferred_Event_Guest_Popup,
        kApp_Deferred_Event_Guest_Upgrade
    }
}
