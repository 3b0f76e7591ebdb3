package ie.beldalix;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;

import ie.beldalix.Activities.FragmentActivityBase;
import ie.beldalix.Models.PlayerModel;

import java.util.HashMap;

import unnamed.AppConfig;
import unnamed.Analytics;
import unnamed.AppUiUtils;
import unnamed.BaseDialogFragment;
import unnamed.GameType;
import unnamed.MoneyFormatter;
import unnamed.UrlProvider;

public class App extends AppBase {
	public static final Handler uiHandler = mainHandler;

	/** The analytics tracker under the names the screens use. */
	public Analytics eventBus;
	public Analytics eventLogger;
	public Analytics tracker;
	public final SoundPlayer sounds = new SoundPlayer();
	/** The buy-in dialog open over a table or a jackpot lobby. */
	public BaseDialogFragment getChipsDialog;
	public BaseDialogFragment chipsDialog;
	/** Tournament moves kept until their table opens, keyed by formatIdPair(tournament, entry). */
	public final HashMap pendingParams = new HashMap();

	@Override
	public void onCreate() {
		super.onCreate();
		eventBus = analytics;
		eventLogger = analytics;
		tracker = analytics;
	}

	@Override
	public final int getLoginActivityTitle(AppConfig.Brand i) {
		// The UK and DK brands each get a migration message key; every other brand gets the
		// general blocking message key.
		String localizedString = i == AppConfig.Brand.kUK ? "MOBILE_MIGRATION_NET_TO_UK_CREATE" : i == AppConfig.Brand.kDK ? "MOBILE_MIGRATION_NET_TO_DK_CREATE" : "FTT_GENERAL_BLOCKING_MESSAGE_16";
		return MoneyFormatter.getStringResourceId(getApplicationContext(), localizedString);
	}

	public static CashierUrl getCashierInfo(UrlProvider.UrlType type) {
		return getCashierUrl(type);
	}

	public final void buyChips() {
		openBuyChips();
	}

	/** Opens the shop for the table's money: play chips or the real-money cashier. */
	public final void postFragmentAction(boolean playMoney) {
		openShop(playMoney);
	}

	public final void runGuarded(Runnable runnable, Activity activity, GameType.Currency2 currency,
			UserActionRequirement request) {
		runWithAccessCheck(runnable, activity, currency, request);
	}

	public final void runGuardedWithFallback(Runnable runnable, Activity activity, GameType.Currency2 currency,
			UserActionRequirement request, Runnable personalDetailsAction) {
		runWithAccessCheck(runnable, activity, currency, request, personalDetailsAction);
	}

	public final void showBuyChipsDialog(Activity activity) {
		showBuyChips((FragmentActivityBase) activity);
	}

	public final void checkBeforeAction(Activity activity, GameType.Currency2 currency,
			UserActionRequirement request, Runnable runnable) {
		runIfNoPendingTransactions(activity, currency, request, runnable);
	}

	public final void verifyThenRun(boolean force, Runnable runnable, boolean quit) {
		checkOsVersion(force, runnable, quit);
	}

	public final void startTableWithEvent(long objectIx, GameType.Currency2 currency, GameType.Type objectType,
			long options, PlayerModel.PlayerEvent sitEvent, boolean ringPouch) {
		openTableWithEvent(objectIx, currency, objectType, options, sitEvent, ringPouch);
	}

	public final AlertDialog createBrandDialog(boolean quit, AppConfig.Brand brand, boolean kid) {
		return showLoginDialog(quit, brand, kid);
	}

	public final void notifyDeferredEvent(DeferredEvent event) {
		enqueueDeferredEvent(event);
	}

	public final void showRestriction(RestrictionEvent event) {
		showRestrictionFor(this, event);
	}

	public final void showMessage(String message, int length) {
		showToast(message, length);
	}

	public final void showMessage(Activity activity, String message) {
		showAlert(activity, message);
	}

	public final void logoutToLogin() {
		forceExitToLogin();
	}

	/** Registers the listener for the next secure token and asks the server for one. */
	public final void requestSecureToken(SecureTokenListener listener) {
		addStateListener(listener);
		PlayerModel.getInstance().requestSecurityToken();
	}

	public final void removeTokenListener(SecureTokenListener listener) {
		removeStateListener(listener);
	}

	/** The migrate request went out when the migrate screen set the region. */
	public static void submitMigration() {
		AppUiUtils.check(PlayerModel.getInstance().isInMigrationRegion());
	}

	public static void initBelneTra() {
		initExtensions();
	}

	public static void ensureInitialized() {
		initExtensions();
	}

	public static Class getCasinoFragmentClass() {
		return getExtensionActivity();
	}

	public static void openCasinoGames() {
		startExtensions();
	}

	public static void showCardScanner() {
		startExtensions();
	}

	public static void onWebFragmentDestroyed() {
		stopExtensions();
	}

	public final void onActivityResultReceived() {
		resetExtensions();
	}

	public static void onExternalActivityResult() {
		resetExtensions();
	}

	public static void processActivityResult() {
		resetExtensions();
	}

	/** Table sounds; a beep for each cue while the table sound is on. */
	public final class SoundPlayer {
		private ToneGenerator tones;

		public void play(int sound) {
			if (preferences != null && preferences.getSoundEnabled()) {
				if (tones == null) {
					tones = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
				}
				tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
			}
		}
	}
}
