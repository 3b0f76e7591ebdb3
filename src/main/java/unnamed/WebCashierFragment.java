package unnamed;

import ie.beldalix.R;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ZoomButtonsController;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebCashierFragment extends AbstractWebViewFragment
		implements HeaderContent, Availability, Notifier.Listener {

	/**
	 * Bundle keys written by newArguments and read back in onCreate, onActivityCreated and
	 * onCreateOptionsMenu; the two public ones are also reachable from outside this class.
	 */
	private static final String EXTRA_URL = "WebCashierFragment.EXTRA_URL";
	private static final String EXTRA_TITLE = "WebCashierFragment.EXTRA_TITLE";
	private static final String EXTRA_CLEAR_AB = "WebCashierFragment.EXTRA_CLEAR_AB";
	public static final String EXTRA_GAI_SCREENNAME = "WebCashierFragment.EXTRA_GAI_SCREENNAME";
	private static final String EXTRA_SCREENNAME = "WebCashierFragment.EXTRA_SCREENNAME";
	private static final String EXTRA_DOAUTOPOP = "WebCashierFragment.EXTRA_DOAUTOPOP";
	public static final String EXTRA_URLTYPE = "WebCashierFragment.EXTRA_URLTYPE";

	/*!
	 * \brief
	 * Forwards player model events to the page in the WebView.
	 */
	@Override
	public final void onServerEvent(final Notifier source, final EventResult.ModelEventArgs eventArgs) {
		// The casts below rely on these checks: a model-type source is cast to CasinoModelSource,
		// and once it is the player model the arguments are cast to PlayerModel.PlayerEvent.
		if (Notifier.ServerType.kEventServerType_Model == source.getServerType()) {
			final CasinoModelSource casinoModelSource = (CasinoModelSource) source;
			final EventResult.ModelEventArgs modelEvent = (EventResult.ModelEventArgs) eventArgs;

			if (CasinoModelSource.ModelType.kModel_Player == casinoModelSource.getModelType()) {
				switch (((PlayerModel.PlayerEvent) modelEvent).type) {
					case kPlayer_Event_JurisdictionalStateChange_DK:
						sendJurisdictionalState((PlayerModel.JurisdictionalStateChangeEvent) modelEvent);
						break;

					case kPlayer_Event_TransferState:
						// Posting queues the javascript: call on the WebView's UI thread instead
						// of loading it from inside this callback.
						webView.post(new TransferStateRunnable(this,
								((PlayerModel.TransferStateEvent) modelEvent).transferTime));
						break;

					case kPlayer_Event_AuthorizeState:
						// States 1 and 3 unwind the history to the root and pop the root too, so
						// isAvailable pops the fragment; state 1 does this only when the page was
						// opened with the kUrl_NemId_Login URL type.
						switch (((PlayerModel.AuthorizeStateEvent) modelEvent).state) {
							case 1:
								if (UrlProvider.UrlType.kUrl_NemId_Login.ordinal() == urlType) {
									goBackToRoot(true);
								}
								break;

							case 2:
							case 4:
								// We don't need to do anything.
								break;

							case 3:
								goBackToRoot(true);
								break;

							default:
								// Unknown authorize states are ignored.
								break;
						}
						break;

					default:
						break;
				}
			}
		}
	}

	private void sendJurisdictionalState(final PlayerModel.JurisdictionalStateChangeEvent modelEvent) {
		// The four fields of modelEvent.info become the object the page receives; if any put
		// throws JSONException, the catch drops the event and nothing is posted.
		final JSONObject jsData = new JSONObject();
		try {
			jsData.put("reason", modelEvent.info.getReason());
			jsData.put("stateFrom", modelEvent.info.getOld());
			jsData.put("stateTo", modelEvent.info.getNew());
			jsData.put("status", modelEvent.info.getState());

			webView.post(new JurisdictionalStateRunnable(this, jsData));
		}
		catch (JSONException ignored) {
		}
	}

	/*
	 * Parses a command sent by the page through an ftpmc:// URL.
	*/
	static final class BridgeCommand {
		public BridgeCommand(final String cmd) {
			try {
				if (cmd.toLowerCase().startsWith("ftpmc://")) {
					final String json = cmd.substring(8);
					final JSONObject jso = new JSONObject(json);

					final String funcName = jso.getString("functionname");
					if (funcName.equalsIgnoreCase("push")) {
						command = 1;
					}
					else if (funcName.equalsIgnoreCase("pop")) {
						command = 2;
					}
					else if (funcName.equalsIgnoreCase("prepopall")) {
						command = 3;
					}
					else if (funcName.equalsIgnoreCase("popall")) {
						command = 4;
					}
					else if (funcName.equalsIgnoreCase("openurl")) {
						command = 5;
					}
					else if (funcName.equalsIgnoreCase("ping")) {
						command = 6;
					}
					else if (funcName.equalsIgnoreCase("show")) {
						command = 7;
					}
					else if (funcName.equalsIgnoreCase("showCardScannerIcon")) {
						command = 8;
					}
					else {
						command = 0;
					}

					args = jso.getJSONArray("args");
				}
			}
			catch (JSONException ignored) { ignored.getMessage(); AppUiUtils.doNothing(); }
		}

		/// Returns the first argument, or an empty string.
		public final String getArg(final int i) {
			// The empty default is returned when args is null, when it is empty or when reading
			// throws; openurl and show check for it with TextUtils.isEmpty before acting.
			String result = "";
			try {
				if (null != args) {
					if (args.length() > 0) {
						result = args.getString(0);
					}
				}
			}
			catch (JSONException ignored) { ignored.getMessage(); AppUiUtils.doNothing(); }

			return result;
		}

		/**
		 * 0 means no recognised command; 1 to 8 follow the order of the names tested in the
		 * constructor.
		 */
		int command;

		JSONArray args;
	}

	/// History-keeping class.
	final class HistoryStack extends ArrayDeque {
		// Routes through popPage so the title listener is notified.
		@Override
		public final Object pop() {
			return popPage();
		}

		// Routes through pushPage so the title listener is notified.
		@Override
		public final void push(final Object str) {
			pushPage((String) str);
		}

		/*!
		 * \brief
		 * Pops the top page and notifies the listener of the new top page.
		 * \return
		 * The popped page title.
		 */
		public final String popPage() {
			// super.pop takes the head, which is the most recent push, and throws
			// NoSuchElementException on an empty stack, so callers test isEmpty or size first.
			// When the pop empties the stack, no title is sent here; goBack then calls
			// isAvailable, which notifies null.
			final String result = (String) super.pop();

			if (!isEmpty()) {
				// ArrayDeque has no notifyListener, so this calls the enclosing fragment's.
				// Example: with [Payment, Root], popPage returns Payment and notifies Root.
				notifyListener((String) peek());
			}

			return result;
		}

		/*!
		 * \brief
		 * Pushes a page and notifies the listener.
		 * \param pageTitle
		 * New page title.
		 */
		public final void pushPage(final String pageTitle) {
			// ArrayDeque rejects null, so a null title throws NullPointerException here before any
			// listener is notified.
			super.push(pageTitle);
			notifyListener(pageTitle);
		};
	}

	/*!
	 * \brief
	 * PageLoadClient that also handles ftpmc:// commands and mailto: links from the page.
	 */
	final class CashierWebViewClient extends AbstractWebViewFragment.PageLoadClient {
		@Override
		public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
			if (owner.isResumed()) {
				if (url.startsWith("ftpmc://")) {
					final BridgeCommand mbc = new BridgeCommand(url);

					switch (mbc.command) {
						case 1: // push
						{
							// A missing or non-string argument gives an empty string, which fails
							// the pattern and pushes an empty title.
							final String arg = mbc.getArg(0);
							// Decodes leading %XX escapes byte by byte.
							final Matcher matcher = Pattern.compile("((%([0-9a-fA-F]){2})+).*?").matcher(arg);
							// Decoded output is never longer than the input, so arg.length() bytes
							// are enough. A '%' without two hex digits after it is copied as is.
							byte[] bytes = new byte[arg.length()];
							int decodedLength = 0;
							// matches() needs the whole string to fit, and the lazy .*? absorbs
							// whatever follows the first run of escapes, so this holds exactly
							// when arg starts with %XX; escapes later in the string are then
							// decoded too. Example: "%41%42c%43" gives bytes 41 42 63 43,
							// decodedLength 4, title "ABcC".
							if (matcher.matches()) {
								for (int i = 0; i < arg.length(); i++) {
									// The i + 2 < length test guarantees both digit positions
									// exist; i += 2 together with the loop's i++ then skips the
									// whole three-character escape.
									if (arg.charAt(i) == '%' && i + 2 < arg.length()
											&& Character.digit(arg.charAt(i + 1), 16) >= 0
											&& Character.digit(arg.charAt(i + 2), 16) >= 0) {
										bytes[decodedLength] = (byte) Integer.parseInt(arg.substring(i + 1, i + 3), 16);
										i += 2;
									}
									else {
										bytes[decodedLength] = (byte) arg.charAt(i);
									}
									decodedLength++;
								}
							}
							else {
								// An argument that does not start with an escape is copied one
								// byte per char through a (byte) cast.
								bytes = new byte[arg.length()];
								for (int i = 0; i < bytes.length; i++) {
									bytes[i] = (byte) arg.charAt(i);
								}
								decodedLength = bytes.length;
							}
							// new String decodes the bytes with the platform default charset, and
							// pushPage makes the result the top title.
							owner.history.pushPage(new String(bytes, 0, decodedLength));
							break;
						}

						case 2: // pop
							// Pops one title; if that empties the stack, goBack calls isAvailable,
							// which pops the fragment.
							owner.goBack(true);
							break;

						case 3: // prepopall
							// prepopall keeps the root title and re-notifies it, whereas popall
							// also pops the root, so isAvailable pops the fragment.
							owner.goBackToRoot(false);
							break;

						case 4: // popall
							owner.goBackToRoot(true);
							break;

						case 5: // openurl
							final String externalUrl = mbc.getArg(0);
							try {
								if (!TextUtils.isEmpty(externalUrl)) {
									// setComponent(null) leaves the choice of app to the system,
									// and CATEGORY_BROWSABLE limits it to activities that accept
									// browser links; a failing startActivity, such as one with no
									// handler, is swallowed.
									final Intent intent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(externalUrl));
									intent.addCategory(Intent.CATEGORY_BROWSABLE);
									intent.setComponent(null);
									owner.startActivity(intent);
								}
							}
							catch (final Exception ignored) { ignored.getMessage(); AppUiUtils.doNothing(); }
							break;

						case 6: // ping
							// elapsedRealtime counts time since boot, so the stored activity time
							// is unaffected by wall-clock changes.
							NetworkConnector.getInstance().lastActivityTime = SystemClock.elapsedRealtime();

							final String script = String.format(
									"mobile.pong(%s);", "1.0.1");

							// LoadScriptRunnable adds the javascript: prefix and loads the reply
							// on the WebView's thread.
							owner.webView.post(new LoadScriptRunnable(owner, script));
							break;

						case 7: // show
							NetworkConnector.getInstance().lastActivityTime = SystemClock.elapsedRealtime();

							try {
								final String deeplink = mbc.getArg(0);
								if (!TextUtils.isEmpty(deeplink)) {
									final FragmentManager fragmentManager = owner.getFragmentManager();
									// Example: with 0 back-stack entries popAll is false and the
									// fragment stays on its root title; with 1 or more the root is
									// popped too, and isAvailable pops this fragment before the
									// deep link is shown.
									int backStackEntries = fragmentManager
											.getBackStackEntryCount();
									final boolean popAll = backStackEntries > 0;
									owner.goBackToRoot(popAll);
									// PageShowRunnable runs 125 ms later on App.mainHandler, after
									// the navigation above has been requested; any exception on
									// this path is swallowed by the catch below.
									App.mainHandler.postDelayed(new PageShowRunnable(owner, deeplink),
											125L);
								}
							}
							catch (Exception ignored) { ignored.getMessage(); AppUiUtils.doNothing(); }
							break;

						case 8: // show card scanner
							// Extensions start unless RemoteConfig reports cardscan as disabled;
							// onDestroyView stops them again.
							if (!RemoteConfig.INSTANCE.isDisabled("cardscan", true)) {
								App.getInstance();
								App.startExtensions();
							}
							break;
					}
				}
				else if (url.startsWith("mailto:")) {
					// The link is split into recipient, body, subject and cc for an ACTION_SEND
					// intent typed message/rfc822. The true return keeps the WebView from loading
					// the link even when no app can take the intent.
					final MailTo email = MailTo.parse(url);
					final Intent intent = new Intent(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email.getTo()});
					intent.putExtra(Intent.EXTRA_TEXT, email.getBody());
					intent.putExtra(Intent.EXTRA_SUBJECT, email.getSubject());
					intent.putExtra(Intent.EXTRA_CC, email.getCc());
					intent.setType("message/rfc822");

					try {
						owner.startActivity(intent);
					}
					catch (Exception ignored) { ignored.getMessage(); AppUiUtils.doNothing(); }

					return true;
				}
			}

			return false;
		}

		@Override
		public final void onReceivedHttpAuthRequest(
				final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
		}

		@Override
		public final void onReceivedError(
				final WebView view, final int errorCode, final String description, final String failingUrl) {
		}

		@Override
		public final void onReceivedSslError(
				final WebView view, final SslErrorHandler handler, final SslError error) {
		}

		/**
		 * Gives the client's code the enclosing fragment's webView, history and navigation
		 * methods.
		 */
		private final WebCashierFragment owner = WebCashierFragment.this;
	}

	/// History stack.
	final HistoryStack history = new HistoryStack();

	public final void loadUrl(final String url) {
		// TextUtils.isEmpty treats null and the empty string alike, so both are ignored.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		final Bundle args = getArguments();
		// Needs the arguments built by newArguments: EXTRA_TITLE holds a string resource id that
		// is localized into the root history title.
		String pageTitle = MoneyFormatter.getLocalizedString(args.getInt(EXTRA_TITLE));

		// The root title is pushed before loading starts, so history holds the one entry that
		// goBackToRoot keeps and that isAvailable treats as the last page.
		history.pushPage(pageTitle);
		final String url = args.getString(EXTRA_URL);
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// clear bypasses popPage, so no title is announced. Stopping extensions and clearing
		// App.webFragment undo what the card-scanner command and newInstance set up.
		history.clear();
		App.getInstance();
		App.stopExtensions();
		App.getInstance().webFragment = null;
	}

	/*!
	 * \brief
	 * Go back one page in history.
	 */
	void goBack(final boolean popOut) {
		// Example with [Payment, Root]: goBack(true) pops Payment and notifies Root, and a second
		// goBack(true) empties the stack so isAvailable pops the fragment. goBack(false) pops
		// nothing and only re-notifies the top title.
		if (history.isEmpty()) {
			isAvailable();
		}
		else if (popOut) {
			history.pop();
			if (history.isEmpty()) {
				isAvailable();
			}
		}
		else {
			notifyListener((String) history.peek());
		}
	}

	/*!
	 * \brief
	 * Go back to the root of history.
	 * \param empty
	 * Pops the root page too if true.
	 */
	private void goBackToRoot(final boolean empty) {
		// Each pop notifies the new top title, so the intermediate titles are announced on the way
		// down; on an empty stack the loop is skipped and goBack pops the fragment.
		while (history.size() > 1) {
			history.pop();
		}

		goBack(empty);
	}

	/*!
	 * \details
	 * Pops the fragment when at the history root, otherwise asks the page to go back.
	 * \return
	 * true if the step was handled.
	 */
	@Override
	public final boolean isAvailable() {
		final boolean result;
		// Fewer than two titles means the page is at its root: the listener gets null, and the
		// result comes from popFragment.
		if (history.size() < 2) {
			notifyListener((String) null);
			result = super.popFragment();
		}
		else {
			// With two or more titles the step is handed to the page through GoBackRunnable and
			// true is returned at once. History shrinks only if autoPop is set or the page later
			// sends a pop command.
			result = true;

			if (isProgressShowing()) {
				webView.stopLoading();
			}

			webView.post(new GoBackRunnable(this));
		}

		return result;
	}

	// HeaderContent::getTitle
	@Override
	public final String getTitle() {
		// peek returns null on an empty stack, so the title is null after the last pop or after
		// onDestroyView.
		return (String) history.peek();
	}

	// HeaderContent::getButtons
	@Override
	public final HeaderButton[] getButtons() {
		// A new ScanButton is built on every call; its isVisible returns false.
		return new HeaderButton[] {
			new ScanButton(this, android.R.drawable.ic_menu_camera,
					new ScanClickListener(this))
		};
	}

	/*!
	 * \details
	 * Builds the fragment arguments.
	 * \param url
	 * The URL page to show.
	 * \param title
	 * The string resource of the screen caption.
	 * \param reset
	 * true to clear the action bar menu.
	 */
	public static Bundle newArguments(final String source, final String url, final int title, boolean reset, final String screenName, final boolean doautopop, final int urlTyp) {
		// All seven values go into one Bundle that later lifecycle methods read back; urlTyp is
		// compared with UrlProvider.UrlType ordinals such as kUrl_NemId_Login.
		final Bundle result = new Bundle(6);

		result.putString(EXTRA_SCREENNAME, source);
		result.putString(EXTRA_URL, AppUiUtils.nullToEmpty(url));
		result.putInt(EXTRA_TITLE, title);
		result.putBoolean(EXTRA_CLEAR_AB, reset);
		result.putString(EXTRA_GAI_SCREENNAME, screenName);
		result.putBoolean(EXTRA_DOAUTOPOP, doautopop);
		result.putInt(EXTRA_URLTYPE, urlTyp);

		return result;
	}
	public static WebCashierFragment newInstance(final String source, final String url, final int title, boolean reset, final String screenName, final boolean doautopop, final int urlTyp) {
		// Registers the new fragment as App.webFragment before it is attached; onDestroyView
		// clears that reference again.
		final WebCashierFragment result = new WebCashierFragment();
		final App main = App.getInstance();
		main.webFragment = result;
		result.setArguments(newArguments(source, url, title, reset, screenName, doautopop, urlTyp));

		return result;
	}
	public static WebCashierFragment newPage(final String source, final URL url, final int caption, final String screenName, final int urlTyp) {
		// The URL overload converts with toExternalForm; both newPage forms leave the clear flag
		// and autoPop off.
		return newInstance(source, url.toExternalForm(), caption, false, screenName, false, urlTyp);
	}
	public static WebCashierFragment newPage(final String source, final String url, final int caption, final String screenName, final int urlTyp) {
		return newInstance(source, url, caption, false, screenName, false, urlTyp);
	}
	public static WebCashierFragment newAutoPopPage(final String source, final URL url, final int caption, final String screenName, final int urlTyp) {
		// Uses R.string.lc_transaction_request as the title and sets autoPop, so each
		// mobile.back() that GoBackRunnable sends is followed by popping one title.
		return newInstance(source, url.toExternalForm(), R.string.lc_transaction_request, false, screenName, true, urlTyp);
	}
	public static WebCashierFragment newClearPage(final String source, final URL url, final int caption, final boolean reset, final String screenName, final int urlTyp) {
		// Always passes true for the clear flag, so onCreate enables the options menu and
		// onCreateOptionsMenu clears the existing items.
		return newInstance(source, url.toExternalForm(), caption, true, screenName, false, urlTyp);
	}

	private Menu menu;
	/**
	 * Stored as an ordinal int so it travels in the Bundle; Bundle.getInt gives 0 for a missing
	 * key, so this default survives only when there are no arguments at all.
	 */
	private int urlType = UrlProvider.UrlType.kUrl_Null.ordinal();
	boolean autoPop; // Pops the history after mobile.back() has been sent to the page.

	public WebCashierFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle args = getArguments();


		// Absent arguments are tolerated here, unlike in onActivityCreated and
		// onCreateOptionsMenu, which read them unchecked.
		if (args != null) {

			int type = args.getInt(EXTRA_URLTYPE);
			urlType = type;
			autoPop = args.getBoolean(EXTRA_DOAUTOPOP);
			if (args.getBoolean(EXTRA_CLEAR_AB)) {
				// Without this call onCreateOptionsMenu is not invoked for this fragment, so menu
				// changes happen only on pages built with the clear flag.
				setHasOptionsMenu(true);
			}
			// The inherited url field receives the EXTRA_GAI_SCREENNAME value; the page URL itself
			// is read from EXTRA_URL in onActivityCreated.
			url = AppUiUtils.nullToEmpty(args.getString(EXTRA_GAI_SCREENNAME));
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		final View result = super.onCreateView(inflater, container, savedInstanceState);
		// The WebView exists only after super.onCreateView, so the clients and settings are
		// applied afterwards.
		webView.setWebViewClient(new CashierWebViewClient());
		webView.setWebChromeClient(new AbstractWebViewFragment.AlertChromeClient());
		WebSettings settings = webView.getSettings();
		// Pinch zoom stays on while the on-screen buttons are hidden. Below API 11 the
		// getZoomButtonsController method is reached by reflection, and any failure leaves the
		// buttons shown.
		settings.setBuiltInZoomControls(true);
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Use the API 11+ calls to disable the controls
			settings.setDisplayZoomControls(false);
		} else {
			// Use the reflection magic to make it work on earlier APIs
			try {
				Method m = webView.getClass().getMethod("getZoomButtonsController");
				ZoomButtonsController z = (ZoomButtonsController) m.invoke(webView, null);
				z.getContainer().setVisibility(View.GONE);
			} catch (Exception e) {
				// do nothing
			}
		}
		return result;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		boolean searching = false;
		// On large screens inside a CashierFragment the menu is left as the superclass made it,
		// neither cleared nor inflated.
		if (AppUiUtils.isLargeScreen(getResources()) && getParentFragment() instanceof CashierFragment) {
			searching = true;
		}
		    if (!searching) {
			    this.menu = menu;
		        Bundle args = getArguments();
		        if (args.getBoolean(EXTRA_CLEAR_AB)) {
			        menu.clear();
		        }
	            boolean legacyMode = AppConfig.isLegacyMode;
		        inflater.inflate(R.menu.web_cashier_fragment_preset, menu);

			    // The preset must contain menu_space, because findItem's result is used without a
			    // null check.
			    menu.findItem(R.id.menu_space).setVisible(false);
	        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		boolean ret = false;

		// Only menu_chat is consumed here; every other item goes to the superclass.
		if (R.id.menu_chat == item.getItemId()) {
			// chat goes here
			App.getInstance().showBelneTra("realmoney", item);
			ret = true;

		} else ret = super.onOptionsItemSelected(item);
		return ret;
	}

	private LayoutHelper layoutHelper;

	@Override
		public void onResume() {
			super.onResume();
			// A helper is built only when none exists; onPause drops it, so each resume after a
			// pause creates a new one.
			if (layoutHelper == null) {
				layoutHelper = new LayoutHelper(getActivity(), webView);
				final LayoutHelper helper = layoutHelper;
				if (helper.getViewTreeObserver() != null) {
					// -1 marks the heights as not yet measured; onPause restores the content
					// height only when maxViewHeight is 0 or more.
					helper.maxViewHeight = -1;
					helper.maxVisibleHeight = -1;
					App.mainHandler.postDelayed(new LayoutListenerRunnable(helper), 250L);
				}
			}
			// Registering here and removing in onPause means player events reach the page only
			// while the fragment is resumed.
			PlayerModel.getInstance().addListener(this);
		}

	@Override
	public void onDestroy() {
		super.onDestroy();
		final PlayerModel model = PlayerModel.getInstance();
		if (model.isLoggedIn() && model.requiresNemId() && UrlProvider.UrlType.kUrl_NemId_Login.ordinal() == urlType) {
			//The user closed (backed) the cashier before completing the verification!
			//Logout now.
			App.getInstance().exitToLogin();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AppUiUtils.hideKeyboard(webView);

		if (layoutHelper != null) {
			final LayoutHelper helper = layoutHelper;
			final ViewTreeObserver observer = helper.getViewTreeObserver();
			if (observer != null) {
				// removeOnGlobalLayoutListener exists from API 16; older versions only have
				// removeGlobalOnLayoutListener.
				if (Build.VERSION.SDK_INT >= 16) {
					observer.removeOnGlobalLayoutListener(helper.layoutListener);
				} else {
					observer.removeGlobalOnLayoutListener(helper.layoutListener);
				}
			}
			if (helper.maxViewHeight >= 0) {
				helper.contentView.getLayoutParams().height = helper.maxViewHeight;
				helper.contentView.requestLayout();
			}
			// Dropping the content view, activity and helper releases them while paused; the next
			// onResume builds a new helper.
			helper.contentView = null;
			helper.activity = null;
			layoutHelper = null;
		}
		PlayerModel.getInstance().removeListener(this);
	}
}
