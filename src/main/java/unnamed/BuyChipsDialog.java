/*
 * Builds and runs a buy-in dialog fragment where the player picks an amount on a money tab or a
 * tickets tab, then sends a table buy, a pouch buy-in or a tournament registration through
 * NetworkConnector. onCreate reads the five-entry argument bundle made by newInstance.
 * onCreateView fills a ViewAnimator with panels at fixed child indexes 0 to 4, which
 * animateToChild switches between. Amounts always pass through setRange and applyProgress, which
 * keep currentAmount inside rangeMin..rangeMax and on a multiple of step; the seek bar, the +/-
 * buttons and the selected ticket all feed them. onResume registers the fragment on the player,
 * tournament and casino models and onDestroy removes it; onServerEvent then refreshes tickets,
 * balances, tournament texts and button states. App's activeRequest holds the live instance, which
 * onCreate and onCreateView check and which dismissDialog and onDestroy clear.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventSngStat;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Покупка чипсов. Фрагмент, предназначенный для использования в диалоге.
 */
public final class BuyChipsDialog extends BaseDialogFragment implements View.OnClickListener, StringCallback, Notifier.Listener {
	/**
	 * Values of buyinMode, read from the "buyinMode" info argument when the initial tab is chosen:
	 * RealMoneyOnly forces the money tab, TicketOnly prefers the tickets tab when tickets exist,
	 * and Undefined chooses from the wallet balance.
	 */
	private static final int kBuyinMode_Undefined = 0;
	private static final int kBuyinMode_RealMoneyOnly = 1;
	private static final int kBuyinMode_TicketOnly = 2;

	/**
	 * Shared by all instances and only incremented inside pack, so each packed bundleId gets new
	 * upper bits.
	 */
	private static long idCounter;
	/**
	 * Static, so the latest onCreate of any instance sets it for all of them; it gates the tickets
	 * tab, selectTicket and hasTickets.
	 */
	private static boolean tourneyMode;

	/**
	 * From the "tableMax" argument; after a play-chips reload the range is widened to at least
	 * this value.
	 */
	private long tableMax;
	/**
	 * Target index sent with pouch buy-ins and table buys.
	 */
	private long objectIx;
	/**
	 * From the "entryIz" argument; setTournament replaces it with any non-zero entry, and it goes
	 * into pouch buy-ins and unregister requests.
	 */
	private long entryIndex;
	private boolean forPouch;
	private boolean ringRebuy;
	/**
	 * The nested "info" bundle; most display strings and amount limits are read from it rather
	 * than from the top-level arguments.
	 */
	private Bundle infoArgs;
	private TicketList.TicketType ticketType;
	/**
	 * Tournament index from newInstance, used to obtain the tournament model, reload tickets and
	 * build tournType 1 registrations.
	 */
	private long parentIx;
	/**
	 * Cancelled and cleared in onPause, because onStatUpdate only creates a timer when this is
	 * null.
	 */
	private TimestampedCountDown countDownTimer;
	private NetEventSngStat sngStat;
	/**
	 * Copied from the tournament info's paused flag; when true, updateStats leaves the time label
	 * as it is.
	 */
	private boolean statHasDeadline;
	private View infoView;
	private TicketListAdapter ticketAdapter;
	private ListView ticketList;
	private Button actionButton;
	/**
	 * True only for tournType 1 tournaments whose moMin is zero; the money tab, the range stubs
	 * and the balance checkbox are then skipped.
	 */
	private boolean noBuyInRange;
	/**
	 * Makes the listener registration in onResume run once per created view; onCreateView requires
	 * it to be false.
	 */
	private boolean resumeHandled;

	protected long minAmount;
	protected long maxAmount;
	protected long increment;
	protected long defaultBuyIn;
	protected boolean topUp;
	/**
	 * Raw list of NetEventPlayerTicketOpen shown on the tickets tab; filterTickets rebuilds it,
	 * and a ticket-only top-up holds just the preset ticket.
	 */
	protected ArrayList tickets;
	/**
	 * Packed request id from pack; tournament registration requests carry it, TournEnter events
	 * are matched against it, and setTournament ignores calls with any other id.
	 */
	public long bundleId;
	protected NetEventPlayerTicketOpen selectedTicket;
	/**
	 * Set when a tournament request is sent; scheduleDismiss closes the dialog only while it is
	 * set.
	 */
	protected boolean actionPending;
	protected ViewAnimator flipper;
	PlayerBalanceFragment chipsFragment;
	private boolean started;
	private Button secondaryButton;
	Button primaryButton;
	private TabHost tabHost;
	boolean isTourn;
	/**
	 * When set, the info panel opens at once and its close control dismisses the whole dialog
	 * instead of returning to child 0.
	 */
	boolean showTournInfo;
	/**
	 * onCreate accepts only 0 and 1; 1 adds casino listening, the wide buy-in text and the fixed
	 * prize label.
	 */
	private int tournType;

	/**
	 * While true, animateToChild and the initial jump to the info panel do nothing.
	 */
	boolean busy = false;
	private SngTournamentModel tournament = null;
	/**
	 * The amount sent with every buy or registration; setRange sets it to -1 until applyProgress
	 * clamps it.
	 */
	protected long currentAmount = 0L;
	/**
	 * rangeMin, rangeMax and step define the selectable amounts; filterTickets also uses rangeMin
	 * as the lowest ticket balance it keeps.
	 */
	long rangeMin = 0L;
	long rangeMax = 0L;
	protected long step = 0L;
	/**
	 * Cleared when a ticket reload changes the count while the tickets tab is selected, which
	 * hides the badge.
	 */
	protected boolean showTicketCount = true;
	long savedTicketAmount = 0L;
	long savedMoneyAmount = 0L;
	protected j5CurrencyInfo currency = null;
	/**
	 * One of the kBuyinMode values, read fresh in each onCreateView.
	 */
	private int buyinMode = kBuyinMode_Undefined;
	/**
	 * Wall-clock millisecond time at which the current stat level ends; updateStats counts down to
	 * it.
	 */
	private long endTime = 0L;
	private Animation.AnimationListener animationListener = new PanelAnimationListener(this);
	private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
	private boolean dismissed = false;
	/**
	 * Posted by scheduleDismiss; going through dismissDialog means a late run after an earlier
	 * close does nothing.
	 */
	private final Runnable refreshRunnable = this::dismissDialog;
	/**
	 * Title saved by the first accept call so that a null string can restore it; onDestroy resets
	 * it.
	 */
	private String originalTitle = null;

	/**
	 * Static route into the private selectTicket that takes the dialog as an explicit argument.
	 */
	static void selectTicketAt(BuyChipsDialog dialog, int position) {
		dialog.selectTicket(position);
	}

	// Maps a seek bar position (0..1000) to an amount within the range, snapped to the step.
	static long progressToAmount(BuyChipsDialog dialog, int progress) {
		// With rangeMin 100, rangeMax 1100, step 50 and progress 500, the offset is 500 * 1000 /
		// 1000 = 500 and the sum 600 gives 12 steps, so the result is 600; both divisions are long
		// divisions, so fractions are dropped before Math.round sees them.
		return Math.round((dialog.rangeMin + Math.round(progress * (dialog.rangeMax - dialog.rangeMin) / 1000L)) / dialog.step)
				* dialog.step;
	}

	@Override
	public final String getScreenName() {
		return "get_chips_popup";
	}

	/**
	 * Builds a new list from the player's tickets of ticketType. A ticket is kept only if its
	 * currency type matches the dialog's, it is not closed, its endTime equals Limits.maxTime and,
	 * unless topping up, its balance is at least rangeMin, so setRange must run first.
	 */
	private ArrayList filterTickets() {
		final PlayerModel model = PlayerModel.getInstance();
		List list = model.getTickets(ticketType);
		ArrayList dest = new ArrayList();
		for (NetEventPlayerTicketOpen ticket : (List<NetEventPlayerTicketOpen>) list) {
			CurrencyType ticketCurrency = j5CurrencyInfo.parseType(ticket.getCurrency());
			final boolean enabled = currency.type == ticketCurrency
					&& (topUp || ticket.getBalance() >= rangeMin)
					&& !ticket.isClosed() && Limits.maxTime == ticket.endTime;
			if (enabled) {
				dest.add(ticket);
			}
		}
		// Lists of zero or one ticket are not sorted; longer lists are ordered by TICKET_ORDER, so
		// index 0 is the ticket that selectTicket(0) picks.
		if (dest.size() > 1) {
			Collections.sort(dest, NetEventPlayerTicketOpen.TICKET_ORDER);
		}
		return dest;
	}

	/**
	 * Puts exactly five entries into the arguments, which onCreate checks with args.size() == 5,
	 * so adding an argument means changing that check as well.
	 */
	public static BuyChipsDialog newInstance(Bundle tournyInfo, long tournyIndex, NetEventPlayerTicketOpen ticket,
			j5CurrencyInfo currency, TicketList.TicketType ticketType, SngTournamentModel model) {
		final Bundle arguments = new Bundle(5);
		arguments.putBundle("info", tournyInfo);
		arguments.putParcelable("ticket", ticket);
		arguments.putParcelable("currency", currency);
		arguments.putInt("ticketType", ticketType.index);
		arguments.putLong("parentIx", tournyIndex);
		final BuyChipsDialog dialog = new BuyChipsDialog();
		// bundleId is still 0 at this point and setTournament compares against it, so the model is
		// attached before onCreate gives the instance its packed id.
		dialog.setTournament(model, 0L, dialog.bundleId);
		dialog.setArguments(arguments);
		return dialog;
	}

	/**
	 * Reads only bit 0 of the value: 9 gives 1 and 10 gives 0.
	 */
	public static int getLowBits(long val) {
		return (int) (1L & val);
	}

	// Packs a running counter with the given value in the low bits.
	public static long pack(long val) {
		// With idCounter at 0 and val 1, the counter becomes 1 and the result is (1 << 3) | 1 = 9;
		// a val above 7 would overlap the counter bits.
		return (++idCounter) << 3 | val;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Checks that no other instance holds activeRequest, then claims the slot, which
		// dismissDialog and onDestroy clear.
		AppUiUtils.check(App.getInstance().activeRequest == null || App.getInstance().activeRequest == this);
		App.getInstance().activeRequest = this;
		infoArgs = args.getBundle("info");
		isTourn = infoArgs.getBoolean("tourn", false);
		showTournInfo = infoArgs.getBoolean("tournInfo", false);
		// Writes the static flag, so the change also affects any other instance that is still
		// alive.
		tourneyMode = AppConfig.isNotNetFlag || isTourn;
		tournType = infoArgs.getInt("tournType", 0);
		long id = 0;
		// For tournaments the tournType (0 or 1) becomes the low bits of the packed id; other
		// dialogs pack 0.
		if (isTourn) {
			AppUiUtils.check(tournType == 0 || tournType == 1);
			id = tournType;
		}
		this.bundleId = pack(id);
		AppUiUtils.check(args != null && args.size() == 5);
		currency = (j5CurrencyInfo) args.getParcelable("currency");
		selectedTicket = (NetEventPlayerTicketOpen) args.getParcelable("ticket");
		parentIx = args.getLong("parentIx");
		ticketType = TicketList.TicketType.fromIndex(args.getInt("ticketType", TicketList.TicketType.ALL.index));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Removes the platform title bar; the visible title lives in the inflated panel, where
		// accept can change it.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Nulling the timer lets onStatUpdate start a fresh one after resume.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		Dialog dialog = getDialog();
		if (dialog != null) {
			// The key listener is detached while paused and attached again in onResume.
			dialog.setOnKeyListener(null);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.setOnKeyListener(keyListener);
		}
		// Registration runs once even though onResume can be called many times; onCreateView is
		// the only place that resets the flag.
		if (!resumeHandled) {
			resumeHandled = true;
			PlayerModel.getInstance().addListener(this);
			if (isTourn) {
				// If newInstance already attached a model, only the listener is added; otherwise
				// the model for parentIx is obtained with this fragment as its listener.
				if (tournament == null) {
					tournament = SngTournamentModel.obtain(parentIx, this);
				} else {
					tournament.addListener(this);
				}
				// tournType 1 also listens to casino events and joins App's callback list; the
				// contains check prevents a duplicate entry.
				if (1 == tournType) {
					AppBase base = App.getInstance();
					if (!base.callbacks.contains(this)) {
						base.callbacks.add(this);
					}
					CasinoModel.getInstance().addListener(this);
				}
			}
		}
		// The level list is rebound on each resume so it shows the tournament model's current
		// levels; tournament must be non-null here.
		if (isTourn) {
			((ListView) flipper.findViewById(2131558756)).setAdapter(
					new LevelListAdapter(getActivity(), 2130903141, tournament.getLevels()));
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		AppUiUtils.check(App.getInstance().activeRequest == null || App.getInstance().activeRequest == this);
		App.getInstance().activeRequest = this;

		final boolean isRealMoney = currency.isRealMoney();

		// resumeHandled must still be false here, because the registration block in onResume
		// depends on it.
		AppUiUtils.check(!resumeHandled);
		resumeHandled = false;
		actionPending = false;
		buyinMode = infoArgs.getInt("buyinMode", kBuyinMode_Undefined);
		topUp = infoArgs.getBoolean("topUp", false);
		minAmount = infoArgs.getLong("moMin", 0);
		// maxAmount and increment both default to minAmount, so a bundle with only moMin allows
		// that single amount.
		maxAmount = infoArgs.getLong("moMax", minAmount);

		defaultBuyIn = infoArgs.getLong("defaultBuyIn");
		increment = infoArgs.getLong("moInc", minAmount);
		forPouch = infoArgs.getBoolean("forPouch", false);
		objectIx = infoArgs.getLong("objectIx");
		entryIndex = infoArgs.getLong("entryIz");
		ringRebuy = infoArgs.getBoolean("ringRebuy", false);
		tableMax = infoArgs.getLong("tableMax");
		noBuyInRange = isTourn && tournType == 1 && minAmount == 0;

		// Panels are added to the flipper at fixed indexes that onClick, onServerEvent and
		// animateToChild rely on: 0 here, 1 for the brand panel, 2 for tickets, 3 and 4 for
		// tournaments.
		View root = inflater.inflate(2130903202, container);
		setCancelable(false);
		flipper = (ViewAnimator) root.findViewById(2131558985);

		View view = inflater.inflate(2130903201, null);
		view.findViewById(2131558981).setOnClickListener(this);
		view.findViewById(2131558979).setOnClickListener(this);

		NetEventSngInfo sngInfo = getSngInfo();
		// A non-empty tournament name is used as the title; otherwise a localized default is
		// shown.
		String title = isTourn && sngInfo != null ? sngInfo.getName() : null;
		TextFormatter.setFormattedText(view, 2131558980,
				TextUtils.isEmpty(title) ? MoneyFormatter.getLocalizedString(2131101704) : title);
		flipper.addView(view, 0);

		// Child 1 depends on the brand: a panel holding a BuyChipsFragment when isNetBrand,
		// otherwise a plain panel; each has a back control that onClick handles.
		if (AppConfig.isNetBrand) {
			View panel = inflater.inflate(2130903203, null);
			BuyChipsFragment shopFragment = new BuyChipsFragment();
			// The child fragment transaction is committed only when AppUiUtils.isActivityAlive
			// reports the activity alive.
			if (AppUiUtils.isActivityAlive(getActivity())) {
				getChildFragmentManager().beginTransaction().replace(2131558987, shopFragment).commit();
			}
			panel.findViewById(2131558986).setOnClickListener(this);
			flipper.addView(panel, 1);
		} else {
			View panel = inflater.inflate(2130903204, null);
			panel.findViewById(2131558988).setOnClickListener(this);
			flipper.addView(panel, 1);
		}
		// Child 2, the ticket panel, is added in exactly the cases that set tourneyMode.
		if (AppConfig.isNotNetFlag || isTourn) {
			View panel = inflater.inflate(2130903208, null);
			panel.findViewById(2131559014).setOnClickListener(this);
			flipper.addView(panel, 2);
		}
		// The ViewStubs are inflated with tournament or non-tournament layouts, and later lookups
		// through flipper need them to be visible first.
		ViewStub infoValuesStub = (ViewStub) flipper.findViewById(2131558982);
		infoValuesStub.setLayoutResource(isTourn ? 2130903140 : 2130903139);
		infoValuesStub.setVisibility(View.VISIBLE);
		setTextById(2131558702, infoArgs.getString("game"));
		// Table name, stakes, limits, balance and auto-rebuy texts exist only in the
		// non-tournament layout.
		if (!isTourn) {
			setTextById(2131558699, infoArgs.getString("name"));
			setTextById(2131558700, infoArgs.getString("stakes"));
			setTextById(2131558701, infoArgs.getString("minmax"));
			setTextById(2131558703, infoArgs.getString("balance"));
			setTextById(2131558704, infoArgs.getString("autorebuy"));
		}
		if (!noBuyInRange) {
			ViewStub ticketListStub = (ViewStub) flipper.findViewById(2131558983);
			ticketListStub.setLayoutResource(isTourn ? 2130903145 : 2130903144);
			ticketListStub.setVisibility(View.VISIBLE);
		}
		ViewStub balanceStub = (ViewStub) flipper.findViewById(2131558984);
		balanceStub.setLayoutResource(isTourn ? 2130903147 : 2130903146);
		balanceStub.setVisibility(View.VISIBLE);
		// Must come before filterTickets below, which reads rangeMin.
		setRange(minAmount, maxAmount, increment);
		if (!isTourn) {
			// The seek bar runs 0..1000 to match progressToAmount and applyProgress, and it is
			// disabled when min and max leave nothing to choose.
			getSeekBar().setMax(1000);
			boolean hasRange = maxAmount > minAmount;
			getSeekBar().setEnabled(hasRange);
			getSeekBar().setOnSeekBarChangeListener(new SeekBarListener(this));
		}
		// A top-up skips the default buy-in, so currentAmount stays at the value setRange produced
		// from -1, which is rangeMin rounded down to a step multiple.
		if (!topUp) {
			applyProgress(defaultBuyIn);
		}
		boolean tourneyMode = BuyChipsDialog.tourneyMode;
		if (!noBuyInRange) {
			flipper.findViewById(2131558747).setVisibility(tourneyMode ? View.VISIBLE : View.INVISIBLE);
			flipper.findViewById(2131558743).setOnClickListener(this);
		}
		bindButtons();
		// A ticket-only top-up with a preset ticket uses just that ticket and skips the filter.
		if (topUp && buyinMode == kBuyinMode_TicketOnly && selectedTicket != null) {
			tickets = new ArrayList(1);
			tickets.add(selectedTicket);
		} else {
			tickets = filterTickets();
		}
		final RepeatTouchListener listener = new RepeatTouchListener(this);
		tabHost = (TabHost) flipper.findViewById(2131558978);
		AppUiUtils.check(tabHost != null);
		tabHost.setup();
		if (!noBuyInRange) {
			TabHost.TabSpec spec = tabHost.newTabSpec("tabMoney");
			spec.setIndicator(createTabIndicator(inflater,
					MoneyFormatter.getLocalizedString(isRealMoney ? 2131102581 : 2131102460), 0));
			spec.setContent(2131558738);
			tabHost.addTab(spec);
		}
		// The tickets tab exists only in tourney mode or when there is no buy-in range, and it is
		// added after the money tab.
		if (tourneyMode || noBuyInRange) {
			getButton().setOnClickListener(this);
			TabHost.TabSpec spec = tabHost.newTabSpec("tabTickets");
			// The badge count is zero, and so hidden, for top-ups and when there is no buy-in
			// range.
			int count = !noBuyInRange && !topUp ? tickets.size() : 0;
			spec.setIndicator(createTabIndicator(inflater, MoneyFormatter.getLocalizedString(2131099707), count));
			spec.setContent(2131558747);
			tabHost.addTab(spec);
			// Tournaments enable this tab when tickets exist; other dialogs enable it for
			// real-money currencies.
			setTabEnabled(1, isTourn ? hasTickets() : isRealMoney);
			ticketAdapter = new TicketListAdapter(getActivity(), tickets, currency);
			actionButton = (Button) flipper.findViewById(2131558752);
			actionButton.setOnClickListener(this);
			ticketList = (ListView) flipper.findViewById(2131559016);
			ticketList.setAdapter(ticketAdapter);
			ticketList.setOnItemClickListener(new ItemClickListener(this));
			// Selects the first sorted ticket; with an empty list selectedTicket becomes null.
			selectTicket(0);
			if (noBuyInRange) {
				boolean hasTickets = hasTickets();
				if (hasTickets) {
					// Without a buy-in range, the top of the range is the selected or first
					// ticket's balance capped by maxAmount; a balance of 300 with maxAmount 500
					// gives 300.
					long hi = Math.min(selectedTicket != null ? selectedTicket.getBalance()
							: ((NetEventPlayerTicketOpen) tickets.get(0)).getBalance(), maxAmount);
					setRange(minAmount, hi, increment);
				}
				updateActionButton();
				getButton().setEnabled(hasTickets);
			} else {
				tabHost.setOnTabChangedListener(new TabChangeListener(this, sngInfo));
			}
		}
		// Chooses the first tab from buyinMode. The default case opens tickets only when the
		// wallet balance is below minAmount and tickets exist; a balance of 40 with minAmount 50
		// opens the tickets tab.
		if (!AppConfig.isNetBrand && !noBuyInRange) {
			long walletBalance = infoArgs.getLong("balanceAmount", 0);
			switch (buyinMode) {
			case kBuyinMode_RealMoneyOnly:
				tabHost.setCurrentTab(0);
				setTabEnabled(1, false);
				break;
			case kBuyinMode_TicketOnly:
				if (hasTickets()) {
					tabHost.setCurrentTab(1);
					setTabEnabled(0, false);
				} else {
					tabHost.setCurrentTab(0);
				}
				break;
			default:
				tabHost.setCurrentTab(walletBalance < minAmount && hasTickets() ? 1 : 0);
				break;
			}
			// A top-up locks the player to the chosen tab by disabling the other one.
			if (topUp) {
				setTabEnabled(tabHost.getCurrentTab() == 0 ? 1 : 0, false);
			}
			updateTicketBadge();
			updateActionButton();
		}
		if (isTourn) {
			flipper.findViewById(2131558719).setOnClickListener(this);
			View setView = inflater.inflate(2130903148, null);
			setView.findViewById(2131558754).setOnClickListener(this);
			flipper.addView(setView, 3);
			if (!noBuyInRange) {
				// The balance checkbox appears only for real-money currencies whose
				// kCurrencyType_TDollars wallet has a positive balance.
				boolean realMoneyCheckVisible = isRealMoney
						&& PlayerModel.getInstance().getWallet(CurrencyType.kCurrencyType_TDollars).balance > 0L;
				View balanceCheckbox = flipper.findViewById(2131558745);
				balanceCheckbox.setVisibility(realMoneyCheckVisible ? View.VISIBLE : View.GONE);
				flipper.findViewById(2131558746).setVisibility(realMoneyCheckVisible ? View.VISIBLE : View.GONE);
				if (realMoneyCheckVisible) {
					balanceCheckbox.setOnClickListener(this);
				}
				refreshBalanceText();
			}
			TicketsInfo payout = sngInfo != null ? sngInfo.payout : null;
			// The info panel becomes child 4 when the payout has a non-empty third ticket string
			// or showTournInfo is set.
			if (!TextUtils.isEmpty(payout != null ? payout.getTicketBs(2) : null) || showTournInfo) {
				infoView = inflater.inflate(2130903143, null);
				View infoButton = view.findViewById(2131558712);
				infoButton.setVisibility(View.VISIBLE);
				infoButton.setOnClickListener(this);
				infoView.findViewById(2131558725).setOnClickListener(this);
				flipper.addView(infoView, 4);
				bindSngInfo(sngInfo, payout);
				// A null event makes onStatUpdate show dashes in the stat fields until a stat
				// event arrives.
				onStatUpdate(null);
				// Jumps to the info panel without animation when the dialog was opened to show
				// tournament info.
				if (showTournInfo && !busy && flipper.getCurrentView() != flipper.getChildAt(4)) {
					flipper.setInAnimation(null);
					flipper.setOutAnimation(null);
					flipper.setDisplayedChild(4);
				}
			}
		} else {
			// Outside tournaments the ticket +/- buttons follow hasTickets, and all four +/-
			// buttons share one RepeatTouchListener.
			Button increaseButton = (Button) flipper.findViewById(2131558751);
			Button decreaseButton = (Button) flipper.findViewById(2131558750);
			increaseButton.setEnabled(hasTickets());
			decreaseButton.setEnabled(hasTickets());
			increaseButton.setOnTouchListener(listener);
			decreaseButton.setOnTouchListener(listener);
			flipper.findViewById(2131558741).setOnTouchListener(listener);
			flipper.findViewById(2131558740).setOnTouchListener(listener);
		}
		if (!noBuyInRange) {
			updateButtonStates();
		}
		if (AppConfig.isNotNetFlag) {
			flipper.findViewById(2131558989).setOnClickListener(this);
		}
		return root;
	}

	/**
	 * Does nothing until tournament info, payout and the info panel all exist. Payout strings are
	 * read by index from 0 up to the first empty one, so entries "A", "B", "" give a two-row list.
	 */
	private void bindSngInfo(NetEventSngInfo sng, TicketsInfo info) {
		if (sng != null && info != null && infoView != null) {
			String title = sng.getName();
			if (TextUtils.isEmpty(title)) {
				title = MoneyFormatter.getLocalizedString(2131102982);
			}
			TextFormatter.setFormattedText(infoView, 2131558726, title);
			TextFormatter.setFormattedText(infoView, 2131558727, String.valueOf(tournament.tournamentId));
			infoView.findViewById(2131558728).setVisibility(showTournInfo ? View.VISIBLE : View.GONE);
			TextFormatter.setFormattedText(infoView, 2131558735, info.getTotal());
			TextFormatter.setFormattedText(infoView, 2131558736, String.valueOf(info.getMax()));
			ArrayList texts = new ArrayList();
			for (int i = 0;; i++) {
				String payout = info.getTicketBs(i);
				if (TextUtils.isEmpty(payout)) {
					break;
				} else {
					texts.add(i, payout);
				}
			}
			ListView payoutList = (ListView) flipper.findViewById(2131558737);
			payoutList.setAdapter(new SimpleListAdapter(getActivity(), 2130903142, texts));
		}
	}

	/**
	 * Stats are shown only for a non-null event while the tournament info state is 4; every other
	 * case, including the null call from onCreateView, sets all six fields to dashes.
	 */
	private void onStatUpdate(SngTournamentModel.StatEvent event) {
		NetEventSngInfo info = getSngInfo();
		if (event != null && info != null && info.state == 4) {
			sngStat = event.stat;
			long timeLeft = sngStat.level.getMs();
			// endTime is now plus the level's remaining time; 90000 ms left puts the deadline 90 s
			// ahead.
			endTime = new Date().getTime() + timeLeft;
			statHasDeadline = info != null && info.paused;
			if (timeLeft > 0) {
				// An existing timer is left running and no new one is created; a new TickTimer
				// gets the remaining time and 500 as its interval argument.
				if (countDownTimer == null) {
					countDownTimer = new TickTimer(this, timeLeft, 500L);
					countDownTimer.restartTimer();
				}
			} else {
				// With no time left, the stats are drawn once right away.
				updateStats();
			}
		} else {
			TextFormatter.setFormattedText(infoView, 2131558730, "---");
			TextFormatter.setFormattedText(infoView, 2131558732, "---");
			TextFormatter.setFormattedText(infoView, 2131558734, "---");
			TextFormatter.setFormattedText(infoView, 2131558729, "---");
			TextFormatter.setFormattedText(infoView, 2131558731, "---");
			TextFormatter.setFormattedText(infoView, 2131558733, "---");
		}
	}

	/**
	 * Reads sngStat, so it must run after onStatUpdate has stored one. The time label is filled
	 * only when not paused, the distribution mode is 2, the level has time left and the remaining
	 * time is not negative.
	 */
	final void updateStats() {
		TextFormatter.setFormattedText(infoView, 2131558729, sngStat.getMax());
		TextFormatter.setFormattedText(infoView, 2131558731, sngStat.getAvg());
		TextFormatter.setFormattedText(infoView, 2131558733, sngStat.getMin());
		ModeInfo dist = sngStat.distribution;
		TimedBetInfo level = sngStat.level;
		if (dist != null && level != null && level.bet != null) {
			if (!statHasDeadline) {
				TextFormatter.setFormattedText(infoView, 2131558732, "---");
				if (dist.getMode() == 2 && level.getMs() > 0) {
					final Date now = new Date();
					// With endTime 100000 and now 40000, left is 60000 and is passed to
					// formatTime.
					final long left = endTime - now.getTime();
					if (left >= 0) {
						String timeLbl = MoneyFormatter.formatTime(left);
						TextFormatter.setFormattedText(infoView, 2131558732, timeLbl);
					}
				}
			}
			// The blind text is small blind, a slash and big blind, plus the localized ante word
			// and the ante when the ante is non-zero.
			if (level.hasJson()) {
				String info = MoneyFormatter.formatPoints(level.bet.getSmallBlind()) + "/";
				info += MoneyFormatter.formatPoints(level.bet.getBigBlind());
				if (0 != level.bet.getAnte()) {
					info += " " + MoneyFormatter.getLocalizedString(2131102412) + " ";
					info += MoneyFormatter.formatPoints(level.bet.getAnte());
				}
				TextFormatter.setFormattedText(infoView, 2131558734, info);
			}
			// The position label is written only when the player count is positive, filling the
			// localized template with position and count.
			int players = sngStat.getPlayers();
			if (players > 0) {
				String pos = MoneyFormatter.formatPoints(sngStat.getPosition());
				String lbl = MoneyFormatter.fillPlaceholders(MoneyFormatter.getLocalizedString(2131103026),
						new String[] { pos, String.valueOf(players) });
				TextFormatter.setFormattedText(infoView, 2131558730, lbl);
			}
		}
	}

	/**
	 * Called from both onStart and setTournament; it runs only after onStart and with a model
	 * attached, so whichever happens last triggers the refresh.
	 */
	private void refreshIfReady() {
		if (started && tournament != null) {
			refreshTournament();
			refreshBalance();
		}
	}

	/**
	 * Ignored unless id equals bundleId. A zero entry keeps the current entryIndex, and replacing
	 * the model moves the listener from the old model to the new one.
	 */
	public final void setTournament(SngTournamentModel model, long entry, long id) {
		if (id == bundleId) {
			if (0L != entry) {
				entryIndex = entry;
			}
			if (model != tournament) {
				if (tournament != null) {
					tournament.removeListener(this);
				}
				tournament = model;
				if (tournament != null) {
					tournament.addListener(this);
					if (getSngInfo() != null) {
						refreshIfReady();
					}
				}
			}
		}
	}

	/**
	 * Needs started and tournament info; fills the buy-in, range, ticket, prize and level texts
	 * and rebinds the info panel.
	 */
	private final void refreshTournament() {
		NetEventSngInfo sng = getSngInfo();
		if (sng != null && started) {
			TicketsInfo info = sng.payout;
			boolean reducedView = tournType != 1;
			// Without a buy-in range a localized text replaces the buy-in value.
			setTextById(2131558714, noBuyInRange ? MoneyFormatter.getLocalizedString(2131102151) : sng.buyIn.getBs());
			// For a subscribed tournament the buy-in range rows are hidden.
			if (tournament != null && tournament.isSubscribed) {
				AppUiUtils.setVisibleOrGone(flipper.findViewById(2131558706), false);
				AppUiUtils.setVisibleOrGone(flipper.findViewById(2131558707), false);
			} else {
				String buyinInfo = null;
				// Without a range, the text is CasinoModel's points and realMoney values, each
				// formatted in the dialog currency.
				if (noBuyInRange) {
					CasinoModel casino = CasinoModel.getInstance();
					long minBuyIn = casino.points;
					long maxBuyIn = casino.realMoney;
					MoneyFormatter fmt = MoneyFormatter.getInstance();
					buyinInfo = fmt.formatCurrency(minBuyIn, currency, true) + " - " + fmt.formatCurrency(maxBuyIn, currency, true);
				} else if (reducedView) {
					if (info != null) {
						// A non-zero ticket index shows the payout max followed by the tickets
						// label; otherwise the payout total is shown.
						if (0L != info.getTicketIx()) {
							MoneyFormatter fmt = MoneyFormatter.getInstance();
							buyinInfo = fmt.fillPlaceholders("{0} {1}", new String[] { String.valueOf(info.getMax()),
									MoneyFormatter.getLocalizedString(2131099707) });
						} else {
							buyinInfo = info.getTotal();
						}
					}
				} else {
					// For tournType 1 with a range, the text spans 2x to 2000x the buy-in amount;
					// an amount of 50 gives 100 - 100000 in the dialog currency.
					long amount = sng.buyIn.getAmount();
					MoneyFormatter fmt = MoneyFormatter.getInstance();
					buyinInfo = fmt.formatCurrency(2L * amount, currency, true) + " - "
							+ fmt.formatCurrency(amount * 2000L, currency, true);
				}
				if (!TextUtils.isEmpty(buyinInfo)) {
					setTextById(2131558707, buyinInfo);
				}
			}
			// INVISIBLE rather than GONE keeps the space of the ticket rows when they are hidden
			// in the tournType 1 view.
			int visibility = reducedView ? View.VISIBLE : View.INVISIBLE;
			flipper.findViewById(2131558709).setVisibility(visibility);
			flipper.findViewById(2131558708).setVisibility(visibility);
			flipper.findViewById(2131558711).setVisibility(visibility);
			flipper.findViewById(2131558710).setVisibility(visibility);
			if (reducedView && info != null) {
				setTextById(2131558709, info.getTicketBs(0));
				String nameStr = info.getTicketBs(1);
				setTextById(2131558711, TextUtils.isEmpty(nameStr) ? "---" : nameStr);
			}
			bindSngInfo(sng, info);
			refreshPrizeText();
			final int level = sng.level;

			// Levels are shown one-based, so level 0 appears as 1.
			setTextById(2131558717, MoneyFormatter.getFormattedString(2131102960, new String[] { String.valueOf(level + 1) }));
			setTextById(2131558718, tournament.getLevelText(level));
			setTextById(2131558716, tournament.getLevelDuration(level));
		}
	}

	/**
	 * Views that are missing are skipped, because several ids exist in only one of the tournament
	 * or non-tournament layouts.
	 */
	private final void setTextById(int textId, String text) {
		TextView textView = (TextView) flipper.findViewById(textId);
		if (textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Reuses a balance fragment found by its tag, or creates one with this fragment as its
	 * callback; refreshBalance then fills it.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (AppConfig.isNotNetFlag) {
			FragmentManagerBase fm = getChildFragmentManager();
			chipsFragment = (PlayerBalanceFragment) fm.findFragmentByTag(PlayerBalanceFragment.TAG);
			if (chipsFragment == null && AppUiUtils.isActivityAlive(getActivity())) {
				chipsFragment = PlayerBalanceFragment.newInstance(currency.isNotRealMoney());
				chipsFragment.callback = this;
				fm.beginTransaction().replace(2131558990, chipsFragment, PlayerBalanceFragment.TAG).commit();
			}
			refreshBalance();
		}
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The info button opens child 4, another control opens the levels panel at 3, the back
		// controls return to 0, and the action button opens the ticket panel at 2.
		case 2131558712:
			animateToChild(4, true);
			break;
		case 2131558719:
			animateToChild(3, true);
			break;
		case 2131558725:
			// When the dialog was opened on the info panel, closing that panel closes the dialog.
			if (showTournInfo) {
				dismissDialog();
			} else {
				animateToChild(0, false);
			}
			break;
		// Both buy buttons, one on each tab, send the request.
		case 2131558743:
		case 2131558753:
			try {
				int ticketIx;
				// The ticket index is 0 (no ticket) unless there is no buy-in range, or tourney
				// mode is on with the tickets tab selected and tickets present; then it is the
				// selected ticket's objectIx, or the first ticket's.
				if (!noBuyInRange && (!tourneyMode || !isTicketsTabSelected() || !hasTickets())) {
					ticketIx = 0;
				} else {
					ticketIx = (int) (selectedTicket != null ? selectedTicket.getObjectIx()
							: ((NetEventPlayerTicketOpen) tickets.get(0)).getObjectIx());
				}
				if (isTourn) {
					// actionPending blocks a second tournament send; only an unexpected tournType
					// resets it here.
					if (!actionPending) {
						actionPending = true;
						switch (tournType) {
						case 0: {
							// A registered player gets an unregister request instead, and only
							// while the info state is below 3.
							if (isSngLocked()) {
								if (getSngInfo() != null && getSngInfo().state < 3) {
									NetworkConnector.sendEvent(RegistrationRequest.createUnregister(tournament.tournamentId,
											entryIndex));
								}
								break;
							}
							NetworkConnector.sendEvent(PlayerEvent.forRegister(tournament.tournamentId, currentAmount,
									isRealMoneyChecked(), ticketIx, bundleId));
						}
							break;
						case 1: {
							NetworkConnector.sendEvent(RegisterMessage.create(parentIx, isRealMoneyChecked(), ticketIx,
									currency.isNotRealMoney(), currentAmount, bundleId,
									SngTournamentModel.FreerollType.kJSNGFRT_None));
						}
							break;
						default:
							AppUiUtils.check(false);
							actionPending = false;
							break;
						}
					}
				} else if (forPouch) {
					// Pouch buy-ins carry the object, entry, ticket and amount.
					NetworkConnector.sendEvent(PlayerEvent.forBuyin(objectIx, entryIndex, ticketIx, currentAmount));
				} else {
					// A ring rebuy sets the flag byte to 2, otherwise 0.
					byte rebuyFlags = !ringRebuy ? (byte) 0 : (byte) 2;
					NetworkConnector.sendEvent(HandEvent.forBuy(objectIx, currentAmount, (long) ticketIx, rebuyFlags));
				}
			} catch (Exception e) {
			}
			// The dialog closes right after the send, whether or not the send threw.
			dismissDialog();
			break;
		case 2131558745:
			refreshBalanceText();
			break;
		case 2131558752:
			animateToChild(2, true);
			break;
		case 2131558754:
		case 2131558986:
		case 2131559014:
			animateToChild(0, false);
			break;
		case 2131558979:
			dismissDialog();
			break;
		case 2131558981:
			// With isNetBrand the chips purchase goes through an access check; other brands slide
			// to the panel at child 1.
			if (AppConfig.isNetBrand) {
				final App app = App.getInstance();
				app.runWithAccessCheck(new ConnectionCheckTask(this, app), getActivity(), GameType.Currency2.kCurrency_Play,
						AppBase.UserActionRequirement.kUAR_BuyChips);
			} else {
				animateToChild(1, true);
			}
			break;
		case 2131558988:
			// The back control is ignored while a child popup is open in the balance container.
			if (!isChildPopupShown()) {
				animateToChild(0, false);
			}
			break;
		case 2131558989:
			App.getInstance().onScanPress(getView());
			break;
		default:
			break;
		}
	}

	/**
	 * True only when a fragment sits in the balance container, the child back stack is not empty
	 * and that fragment reports itself available; the fragment must implement Availability.
	 */
	final boolean isChildPopupShown() {
		FragmentManagerBase fm = getChildFragmentManager();
		final Fragment fragment = fm.findFragmentById(2131558990);
		return fragment != null && fm.getBackStackEntryCount() > 0 ? ((Availability) fragment).isAvailable() : false;
	}

	/**
	 * The count badge is visible only for a positive count.
	 */
	private View createTabIndicator(LayoutInflater inflater, String text, int count) {
		View view = inflater.inflate(2130903206, null);
		view.setBackgroundResource(2130837773);
		TextView label = (TextView) view.findViewById(2131559001);
		label.setText(text);
		label.setTextColor(getResources().getColorStateList(2131493024));
		TextView counter = (TextView) view.findViewById(2131559002);
		counter.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
		counter.setText(String.valueOf(count));
		return view;
	}

	@Override
	public final void onStart() {
		// started must be set before refreshIfReady, which checks it.
		super.onStart();
		started = true;
		refreshIfReady();
		Dialog dialog = getDialog();
		if (dialog != null) {
			int width = getResources().getDimensionPixelSize(2131165261);
			int height = getResources().getDimensionPixelSize(2131165258);
			dialog.getWindow().setLayout(width, height);
		}
		// Marks the host action bar busy while the dialog is visible; onStop refreshes it again.
		setActivityBusy(true);
	}

	@Override
	public final void onStop() {
		super.onStop();
		setActivityBusy(false);
	}

	/**
	 * Only hosts that implement ActionBarController are changed.
	 */
	private void setActivityBusy(boolean busy) {
		FragmentActivity activity = getActivity();
		if (activity instanceof ActionBarController) {
			final ActionBarController ctrl = (ActionBarController) activity;
			if (busy) {
				ctrl.setMode(2130837591);
			} else {
				ctrl.refresh();
			}
		}
	}

	private SeekBar getSeekBar() {
		return (SeekBar) flipper.findViewById(2131558742);
	}

	protected final Button getButton() {
		return (Button) flipper.findViewById(2131558753);
	}

	protected final Button getActionButton() {
		return actionButton;
	}

	/**
	 * Tournaments show no amount here; other dialogs write it to the amount view of the selected
	 * tab.
	 */
	protected final void showAmount(long amount) {
		if (!isTourn) {
			MoneyFormatter fmt = MoneyFormatter.getInstance();
			final String txt = fmt.formatCurrency(amount, currency, true);
			int id = isTicketsTabSelected() ? 2131558748 : 2131558739;
			TextView cashView = (TextView) flipper.findViewById(id);
			if (cashView != null) {
				cashView.setText(txt);
			}
		}
	}

	/**
	 * Only for tournaments: maps a tournament info state to the buy button's text, background and
	 * enabled flag. States 0, 1 and unknown states keep the current text; the button is the
	 * money-tab or tickets-tab one by selected tab, or the tickets one without a range.
	 */
	protected final void updateButtonsForState(int state) {
		int background = 2130838096;
		if (isTourn) {
			boolean regFlag = isSngLocked();
			Button view;
			boolean enabled;
			if (noBuyInRange) {
				view = (Button) flipper.findViewById(2131558753);
				enabled = hasTickets();
			} else {
				view = (Button) flipper.findViewById(!isTicketsTabSelected() ? 2131558743 : 2131558753);
				enabled = true;
			}
			String text;
			switch (state) {
			case 0:
			case 1:
				text = null;
				break;
			// State 2 picks its label and background from the registered flag and is always
			// enabled.
			case 2:
				text = MoneyFormatter.getLocalizedString(regFlag ? 2131102984 : 2131102416);
				background = regFlag ? 2130838102 : 2130838096;
				enabled = true;
				break;
			case 3:
			case 4:
				// In states 3 and 4 a registered player's button is enabled only while PlayerModel
				// still lists the registration; otherwise it follows late registration.
				if (regFlag) {
					text = MoneyFormatter.getLocalizedString(3 == state ? 2131102225 : 2131102981);
					enabled = PlayerModel.getInstance().isRegistered(tournament.tournamentId);
					break;
				}
				enabled = tournament.isLateRegOpen();
				text = null;
				break;
			// States 5 to 8 disable the button and give it a fixed label.
			case 5:
				text = MoneyFormatter.getLocalizedString(2131102219);
				enabled = false;
				break;
			case 6:
				text = MoneyFormatter.getLocalizedString(2131102218);
				enabled = false;
				break;
			case 7:
			case 8:
				text = MoneyFormatter.getLocalizedString(2131102226);
				enabled = false;
				break;
			default:
				text = null;
				break;
			}
			view.setBackgroundResource(background);
			view.setEnabled(enabled);
			if (text != null) {
				view.setText(text);
			}
		}
	}

	/**
	 * Sets currentAmount to -1 so the following applyProgress always counts as a change and
	 * redraws; -1 is then clamped to rangeMin.
	 */
	protected final void setRange(long min, long max, long inc) {
		rangeMin = min;
		rangeMax = max;
		step = inc;
		currentAmount = -1;
		applyProgress(currentAmount);
	}

	/**
	 * Clamps the value to the range and rounds it down to a multiple of step, and returns whether
	 * currentAmount changed. With 100..1100 and step 50, 730 becomes 700 and 2000 becomes 1100; a
	 * step of 0 throws ArithmeticException on the division.
	 */
	protected final boolean applyProgress(long progress) {
		boolean changed = false;
		progress = Math.min(Math.max(progress, rangeMin), rangeMax);
		progress = step * (progress / step);
		changed = progress != currentAmount;
		if (changed) {
			currentAmount = progress;
			showAmount(progress);
			if (!isTourn) {
				if (!isTicketsTabSelected()) {
					SeekBar seek = getSeekBar();
					if (AppUiUtils.allNonNull(new Object[] { seek })) {
						// Seek progress is (value - min) * 1000 / (max - min), written with both
						// signs flipped, so 700 in 100..1100 gives 600; equal bounds use 1 as the
						// divisor and give 0.
						long range = 0L != rangeMin - rangeMax ? rangeMin - rangeMax : 1;
						seek.setProgress(Math.round((rangeMin - progress) * 1000L / range));
					}
				} else {
					View featureImageView = flipper.findViewById(2131558749);
					if (AppUiUtils.allNonNull(new Object[] { featureImageView })) {
						// The feature image shows only when a selected ticket's balance differs
						// from the chosen amount.
						int visible = !hasTickets() || selectedTicket == null || currentAmount == selectedTicket.getBalance() ? View.INVISIBLE
								: View.VISIBLE;
						featureImageView.setVisibility(visible);
					}
				}
			}
		}
		return changed;
	}

	/**
	 * Chooses which +/- pair setButtonsEnabled drives, based on the tab selected at the time of
	 * the call.
	 */
	protected final void bindButtons() {
		if (isTicketsTabSelected()) {
			primaryButton = (Button) flipper.findViewById(2131558751);
			secondaryButton = (Button) flipper.findViewById(2131558750);
		} else {
			primaryButton = (Button) flipper.findViewById(2131558741);
			secondaryButton = (Button) flipper.findViewById(2131558740);
		}
	}

	/**
	 * Increment is enabled when rangeMax is positive and not yet reached; decrement when the
	 * amount is positive and above rangeMin. Both are off on an empty tickets tab, so at 100 in
	 * 100..1100 only increment is on.
	 */
	protected final void updateButtonStates() {
		final boolean incrementEnabled;
		final boolean decrementEnabled;
		if (!isTicketsTabSelected() || hasTickets()) {
			incrementEnabled = rangeMax > 0 && currentAmount != rangeMax;
			decrementEnabled = currentAmount > 0 && currentAmount != rangeMin;
		} else {
			incrementEnabled = false;
			decrementEnabled = false;
		}
		setButtonsEnabled(incrementEnabled, decrementEnabled);
	}

	/**
	 * The badge on tab 1 shows only when counting is on, the dialog is not a top-up, the money tab
	 * is selected, tickets exist and tab 1 is enabled.
	 */
	protected final void updateTicketBadge() {
		TabWidget bar = tabHost.getTabWidget();
		View tabView = bar.getChildAt(1);
		if (tabView != null) {
			TextView counter = (TextView) tabView.findViewById(2131559002);
			final int numTickets = tickets.size();
			final boolean visible = showTicketCount && !topUp && !isTicketsTabSelected() && numTickets > 0
					&& isTabEnabled(1);
			counter.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
			counter.setText(String.valueOf(numTickets));
		}
	}

	/**
	 * Without tickets the action button gets a fallback text that depends on noBuyInRange, and
	 * with tickets it keeps the text set by selectTicket; top-ups keep it disabled.
	 */
	private void updateActionButton() {
		final boolean enabled = hasTickets();
		setActionEnabled(enabled && !topUp);
		if (!enabled) {
			if (!isTourn) {
				flipper.findViewById(2131558749).setVisibility(View.INVISIBLE);
			}
			final int btnId = noBuyInRange ? 2131102161 : 2131102054;
			actionButton.setText(MoneyFormatter.getLocalizedString(btnId));
		}
		int sizeId = enabled ? 2131165259 : 2131165260;
		int val = getResources().getDimensionPixelSize(sizeId);
		actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
	}

	/**
	 * Picks the kCurrencyType_TDollars wallet when the checkbox is ticked, otherwise the play or
	 * real wallet by the dialog currency. The range is capped at the wallet balance, or at the
	 * selected ticket's balance on the tickets tab; maxAmount 5000 and a balance of 3000 give
	 * rangeMax 3000.
	 */
	private void refreshBalance() {
		final PlayerModel model = PlayerModel.getInstance();
		final CurrencyType type;
		if (isRealMoneyChecked()) {
			type = CurrencyType.kCurrencyType_TDollars;
		} else if (currency.isNotRealMoney()) {
			type = CurrencyType.kCurrencyType_Play;
		} else {
			type = CurrencyType.kCurrencyType_Real;
		}
		final long balance = model.getWallet(type).balance;
		final String cash = MoneyFormatter.formatCurrency(balance, CasinoModel.getInstance().getCurrencyInfo(type), true);
		setTextById(2131558703, cash);
		final long amount = isTicketsTabSelected() && selectedTicket != null ? selectedTicket.getBalance() : balance;
		if (amount < maxAmount) {
			setRange(minAmount, Math.min(maxAmount, amount), increment);
		}
		// Copies the wallet texts and ticket count into the balance fragment's fields, and into
		// its views once they exist.
		if (AppConfig.isNotNetFlag && this.chipsFragment != null) {
			String header = model.getWallet(CurrencyType.kCurrencyType_Play).balanceText;
			String text = model.getWallet(CurrencyType.kCurrencyType_Real).balanceText;
			model.getWallet(CurrencyType.kCurrencyType_Ftps);
			String label = String.valueOf(model.getTickets(TicketList.TicketType.ALL).size());

			final PlayerBalanceFragment c = this.chipsFragment;

			c.headerText = text;
			c.subtitleText = header;
			c.footerText = label;
			final View view = c.getView();
			if (view != null) {
				c.headerView.setText(text);
				c.balanceView.setText(header);
				c.ftpsView.setText(PlayerBalanceFragment.getBalanceText());
				c.infoView.setText(label);
				if (AppUiUtils.check(c.levelView != null)) {
					AppUiUtils.startCountdown(c.levelView);
				}
				view.invalidate();
			}
			// A disabled money tab is enabled again once the balance reaches minAmount, and
			// maxAmount is lowered to that balance.
			if (!topUp && !isTabEnabled(0) && balance >= minAmount) {
				maxAmount = Math.min(maxAmount, balance);
				setTabEnabled(0, true);
			}
		}
		if (isTourn && getSngInfo() != null) {
			updateButtonsForState(getSngInfo().state);
		}
	}

	protected final void setButtonsEnabled(boolean first, boolean second) {
		if (primaryButton != null) {
			primaryButton.setEnabled(first);
		}
		if (secondaryButton != null) {
			secondaryButton.setEnabled(second);
		}
	}

	/**
	 * Looks the TabHost up through flipper rather than the field, so it returns false before the
	 * view exists.
	 */
	private boolean isTicketsTabSelected() {
		TabHost aTabHost = null;
		if (flipper != null) {
			aTabHost = (TabHost) flipper.findViewById(2131558978);
		}
		return aTabHost != null && aTabHost.getCurrentTab() == 1;
	}

	private void setTabEnabled(int index, boolean enabled) {
		TabWidget widget = null;
		if (tabHost != null) {
			widget = tabHost.getTabWidget();
		}
		if (widget != null && widget.getTabCount() >= index) {
			View tabView = widget.getChildTabViewAt(index);
			if (tabView != null) {
				tabView.setEnabled(enabled);
				TextView title = (TextView) tabView.findViewById(2131559001);
				title.setEnabled(enabled);
			}
		}
	}

	/**
	 * Unlike setTabEnabled this has no null checks, so tabHost and the tab at index must exist.
	 */
	private boolean isTabEnabled(int index) {
		TabWidget widget;
		widget = tabHost.getTabWidget();
		View tabView = widget.getChildTabViewAt(index);
		boolean enabled = tabView.isEnabled();
		return enabled;
	}

	/**
	 * The dismissed flag makes repeat calls do nothing, such as a delayed refreshRunnable after an
	 * explicit close; the first call releases activeRequest.
	 */
	public final void dismissDialog() {
		if (!dismissed) {
			AppUiUtils.check(App.getInstance().activeRequest == this);
			dismissed = true;
			ActivityHelper.dismissFragment(this);
			App.getInstance().activeRequest = null;
		}
	}

	/**
	 * Handles only model events. Player events update tickets, balances and the tracked
	 * tournament; tournament events update tab locks, stats and errors; casino errors show
	 * messages. Errors, and enter or leave events matching this dialog, call scheduleDismiss.
	 */
	@Override
	public final void onServerEvent(Notifier serverEvent, EventResult.ModelEventArgs meArgs) {
		if (Notifier.ServerType.kEventServerType_Model == serverEvent.getServerType()) {
			modelSwitch:
			switch (((CasinoModelSource) serverEvent).getModelType()) {
			case kModel_Player: {
				PlayerModel.PlayerEvent event = (PlayerModel.PlayerEvent) meArgs;
				switch (event.type) {
				case kPlayer_Event_FindTourn: {
					PlayerModel.FindTournamentEvent tournEvent = (PlayerModel.FindTournamentEvent) meArgs;
					final long tournId = tournEvent.tournamentIx;
					// A non-zero id requests tickets of type SNG for that tournament and switches
					// to its model, moving the listener over.
					if (0 != tournId) {
						PlayerModel.getInstance();
						PlayerModel.requestTickets(tournId, TicketList.TicketType.SNG, 0L);
						if (tournament != null) {
							tournament.removeListener(this);
						}
						tournament = SngTournamentModel.obtain(tournId, this);
						tournament.isSubscribed = tournEvent.subscribed;
					}
				}
					break;
				case kPlayer_Event_TicketsUpdate:
					// Outside tourney mode ticket updates are ignored. A reload flag requests
					// tickets again; otherwise the list and the adapter are rebuilt from
					// filterTickets.
					if (tourneyMode) {
						PlayerModel.TicketsUpdateEvent pt = (PlayerModel.TicketsUpdateEvent) event;
						if (tourneyMode) {
							if (pt.needsReload) {
								PlayerModel.getInstance();
								PlayerModel.requestTickets(parentIx, ticketType, 0L);
							} else {
								int oldNum = tickets.size();
								ticketAdapter.clear();
								tickets = filterTickets();
								for (NetEventPlayerTicketOpen t : (ArrayList<NetEventPlayerTicketOpen>) tickets) {
									ticketAdapter.add(t);
								}
								int newNum = tickets.size();
								// An empty list disables the tickets tab for top-ups and
								// tournaments, leaves the ticket panel, zeroes the amount shown on
								// the tickets tab and clears the selection.
								if (newNum == 0) {
									if (topUp || isTourn) {
										setTabEnabled(1, false);
										tabHost.setCurrentTab(0);
									}
									if (flipper.getDisplayedChild() == 2) {
										animateToChild(0, false);
									}
									if (isTicketsTabSelected()) {
										showAmount(0);
										setButtonsEnabled(false, false);
										getButton().setEnabled(false);
									}
									selectedTicket = null;
								} else {
									// Tickets arriving in a list that was empty enable the tab and
									// buttons again, except for top-ups.
									if (!topUp && oldNum == 0 && newNum > 0) {
										setTabEnabled(1, true);
										setActionEnabled(true);
										getButton().setEnabled(true);
									}
									selectTicket(0);
									if (newNum > 0 && oldNum != newNum) {
										showTicketCount = !isTicketsTabSelected();
									}
								}
								updateActionButton();
								updateTicketBadge();
								refreshBalance();
							}
						}
					}
					break;
				case kPlayer_Event_TournUpdated:
					refreshPrizeText();
					break;
				case kPlayer_Event_Error: {
					if (chipsFragment != null)
						chipsFragment.setLoadingState(false);
				}
					break;
				case kPlayer_Event_PlayChipsReload: {
					PlayerModel.ChipsReloadEvent reload = (PlayerModel.ChipsReloadEvent) meArgs;
					if (chipsFragment != null)
						chipsFragment.setLoadingState(false);

					refreshBalance();

					// The toast appears only for a positive reload amount; the range is then
					// widened to at least tableMax.
					if (reload.amount > 0) {
						String resId = MoneyFormatter.getFormattedString(2131102829,
								new String[] { String.valueOf(reload.reloaded) });
						App.getInstance().showToast(resId, Toast.LENGTH_LONG);
					}

					setRange(minAmount, Math.max(maxAmount, tableMax), increment);
				}
					break;
				case kPlayer_Event_BalanceChanged:
					refreshBalance();
					break;
				case kPlayer_Event_TournEnter: {
					PlayerModel.TournEnterEvent tournEvent = (PlayerModel.TournEnterEvent) meArgs;
					// Matched against bundleId, the packed request id.
					if (tournEvent.tournamentIx == bundleId) {
						scheduleDismiss();
					}
				}
					break;
				case kPlayer_Event_TournLeave: {
					PlayerModel.TournLeaveEvent tournEvent = (PlayerModel.TournLeaveEvent) meArgs;
					if (tournament != null && tournEvent.info.tournamentIx == tournament.tournamentId) {
						scheduleDismiss();
					}
				}
					break;
				default:
					break;
				}
			}
				break;
			case kModel_Tournament: {
				final SngTournamentModel.TournamentEvent event = (SngTournamentModel.TournamentEvent) meArgs;
				switch (event.type) {
				// Levels and Stat events are handled here and leave the switch without the state
				// refresh further down.
				case kTournament_Event_Levels:
					refreshTournament();
					break modelSwitch;
				case kTournament_Event_StateChanged:
				case kTournament_Event_BuyIn:
				case kTournament_Event_Withdraw: {
					// When tickets exist, a registered player keeps only the current tab enabled;
					// otherwise both tabs are enabled.
					boolean locked = isSngLocked();
					if (hasTickets()) {
						if (locked) {
							setTabEnabled(tabHost.getCurrentTab() == 0 ? 1 : 0, false);
						} else {
							setTabEnabled(0, true);
							setTabEnabled(1, true);
						}
					}
					if (flipper != null) {
						View moneyType = flipper.findViewById(2131558745);
						if (moneyType.getVisibility() == View.VISIBLE) {
							moneyType.setEnabled(!locked);
						}
					}
				}
					break;
				case kTournament_Event_Info:
					break;
				case kTournament_Event_Stat:
					onStatUpdate((SngTournamentModel.StatEvent) meArgs);
					break modelSwitch;
				case kTournament_Event_Error: {
					SngTournamentModel.ErrorEvent errorEvent = (SngTournamentModel.ErrorEvent) event;
					String errorMsg = ErrorText.build(errorEvent.error.getError(), "\n");
					PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;
					AppUiUtils.allNonNull(new Object[] { playerInfo });
					// Error code 4113 opens the no-funds dialog, 4316 to 4318 show currency
					// messages with the matching playerInfo texts, and any other code shows a
					// plain alert.
					switch (errorEvent.error.getErrorCode()) {
					case 4113:
						showNoFundsDialog();
						break;
					case 4316:
						AppUiUtils.showCurrencyMessage(errorMsg, playerInfo.regClosedInfo, 2131102997);
						break;
					case 4317:
						AppUiUtils.showCurrencyMessage(errorMsg, playerInfo.lateRegClosedInfo, 2131103002);
						break;
					case 4318:
						AppUiUtils.showCurrencyMessage(errorMsg, playerInfo.maxNotReachedInfo, 2131103000);
						break;
					default:
						App.getInstance().showAlert(getActivity(), errorMsg);
						break;
					}
					scheduleDismiss();
				}
					break modelSwitch;
				default:
					break modelSwitch;
				}
				// StateChanged, BuyIn, Withdraw and Info events reach this point; they refresh the
				// button state from the sending model's info and redraw the texts.
				SngTournamentModel model = (SngTournamentModel) serverEvent;
				NetEventSngInfo info = model != null ? model.getInfo() : null;
				if (info != null) {
					updateButtonsForState(info.state);
				}
				refreshTournament();
			}
				break;
			case kModel_Casino: {
				final CasinoModel.CasinoEvent e = (CasinoModel.CasinoEvent) meArgs;
				switch (e.eventType) {
				case kCasino_Event_Error: {
					CasinoModel.ErrorEvent errEvent = (CasinoModel.ErrorEvent) meArgs;
					// Code 4113 opens the no-funds dialog, as it does for tournament errors; other
					// codes show the error resource.
					if (errEvent.error.getErrorCode() == 4113) {
						showNoFundsDialog();
					} else {
						App.getInstance().showErrorRes(getActivity(), errEvent.error.getError());
					}
					scheduleDismiss();
				}
					break;
				default:
					break;
				}
			}
				break;
			default:
				break;
			}
		}
	}

	private NetEventSngInfo getSngInfo() {
		return tournament != null ? tournament.getInfo() : null;
	}

	/**
	 * True only when tournament info exists and reports registered.
	 */
	private boolean isSngLocked() {
		NetEventSngInfo sng = getSngInfo();
		return sng != null && sng.registered;
	}

	/**
	 * tournType 1 shows a fixed label; other tournaments show the player count.
	 */
	private void refreshPrizeText() {
		NetEventSngInfo info = getSngInfo();
		if (info != null) {
			String text;
			switch (tournType) {
			case 1:
				text = MoneyFormatter.getLocalizedString(2131102717);
				break;
			default:
				text = String.valueOf(info.players);
				break;
			}
			setTextById(2131558715, text);
		}
	}

	/**
	 * Marks the dialog dismissed and releases activeRequest, so later dismissDialog calls do
	 * nothing, then removes the listeners added in onResume. A tournament dialog not opened for
	 * info requests orientation 1 (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) unless a boolean
	 * resource is set.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		dismissed = true;
		App.getInstance().activeRequest = null;
		Activity a = getActivity();
		if (isTourn && !showTournInfo && (a != null) && (!getResources().getBoolean(2131230723))
				&& (a.getRequestedOrientation() != 1)) {
			a.setRequestedOrientation(1);
		}
		if (flipper != null) {
			flipper.removeAllViews();
		}
		PlayerModel.getInstance().removeListener(this);
		if (isTourn) {
			if (tournament != null) {
				tournament.removeListener(this);
			}
			if (tournType == 1) {
				App.getInstance().callbacks.remove(this);
				CasinoModel.getInstance().removeListener(this);
			}
		}
		originalTitle = null;
	}

	/**
	 * Skipped while busy or when the target panel is already shown; forward and back moves use
	 * different animation pairs, and RefreshTask2 is posted after the in-animation's duration.
	 */
	final void animateToChild(int index, boolean forward) {
		if (!busy && flipper.getCurrentView() != flipper.getChildAt(index)) {
			final Animation in = AnimationUtils.loadAnimation(getActivity(), forward ? 2130968594 : 2130968592);
			flipper.setInAnimation(in);
			flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), forward ? 2130968593 : 2130968595));
			flipper.setDisplayedChild(index);
			App.mainHandler.postDelayed(new RefreshTask2(this), flipper.getInAnimation().getDuration());
			if (in != null) {
				in.setAnimationListener(animationListener);
			}
		}
	}

	/**
	 * Outside tourney mode or for an out-of-range position, selectedTicket is cleared. The action
	 * button shows the ticket name, with its formatted balance in parentheses when positive. On
	 * the tickets tab the range is capped by that balance, so balance 300, maxAmount 500 and min
	 * 50 give 50..300, and except for top-ups the amount is reset to defaultBuyIn.
	 */
	private void selectTicket(int position) {
		if (tourneyMode && position >= 0 && position < tickets.size()) {
			selectedTicket = (NetEventPlayerTicketOpen) tickets.get(position);
			TicketListAdapter adapter = ticketAdapter;
			adapter.selectedPosition = position;
			adapter.notifyDataSetChanged();
			String text;
			if (selectedTicket.getBalance() > 0) {
				MoneyFormatter fmt = MoneyFormatter.getInstance();
				String balanceString = fmt.formatCurrency(selectedTicket.getBalance(), currency, true);
				text = selectedTicket.getName() + " (" + balanceString + ")";
			} else {
				text = selectedTicket.getName();
			}
			actionButton.setText(text);
			if (isTicketsTabSelected()) {
				setRange(minAmount, Math.min(maxAmount, selectedTicket.getBalance()), increment);
				if (!topUp) {
					applyProgress(defaultBuyIn);
				}
				updateButtonStates();
			}
		} else {
			selectedTicket = null;
		}
	}

	/**
	 * Always false outside tourney mode, even when tickets are loaded.
	 */
	final boolean hasTickets() {
		return tourneyMode && tickets != null && tickets.size() > 0;
	}

	/**
	 * The add icon is shown only while the button is enabled.
	 */
	private void setActionEnabled(boolean enabled) {
		actionButton.setEnabled(enabled);
		Drawable addIcon = enabled ? getResources().getDrawable(2130838120) : null;
		actionButton.setCompoundDrawablesWithIntrinsicBounds(null, null, addIcon, null);
	}

	/**
	 * Switches the labels and balance text between the kCurrencyType_TDollars wallet and the
	 * dialog currency's wallet, following the checkbox.
	 */
	private void refreshBalanceText() {
		PlayerModel pm = PlayerModel.getInstance();
		final boolean realMoneyChecked = isRealMoneyChecked();
		final int label = realMoneyChecked ? 2131102963 : 2131102959;
		final String text = realMoneyChecked ? pm.getWallet(CurrencyType.kCurrencyType_TDollars).balanceText
				: pm.getWallet(currency.type).balanceText;
		setTextById(2131558746, MoneyFormatter.getLocalizedString(realMoneyChecked ? 2131102964 : 2131102962));
		setTextById(2131558713, MoneyFormatter.getLocalizedString(label));
		setTextById(2131558703, text);
	}

	/**
	 * Only tournaments with a range have the checkbox; otherwise this returns false without
	 * touching any view.
	 */
	private boolean isRealMoneyChecked() {
		return isTourn && !noBuyInRange && ((CheckBox) flipper.findViewById(2131558745)).isChecked();
	}

	/**
	 * Dismisses after 500 ms, and only after a request has been sent, so earlier errors leave the
	 * dialog open.
	 */
	private final void scheduleDismiss() {
		if (actionPending) {
			App.mainHandler.postDelayed(refreshRunnable, 500L);
		}
	}

	/**
	 * Shown only when no dialog with this tag exists and tournament info is present; the buy-chips
	 * option is offered for play-money buy-ins of 1000 or less.
	 */
	private void showNoFundsDialog() {
		final FragmentManagerBase fm = getFragmentManager();
		if ((NoFundsDialog) fm.findFragmentByTag("NoFundsDialog.TAG") == null && getSngInfo() != null) {
			long ticketPrice = getSngInfo().buyIn.getAmount();
			final boolean buyChips = currency.isNotRealMoney() && ticketPrice <= 1000;
			MoneyFormatter fmt = MoneyFormatter.getInstance();
			NoFundsDialog dlg = NoFundsDialog.newInstance(fmt.formatCurrency(ticketPrice, currency, true), currency.isRealMoney(),
					buyChips, true);
			dlg.extraClickListener = new PanelClickListener(this);
			dlg.show(fm, "NoFundsDialog.TAG");
		}
	}

	/**
	 * Changes the title on the currently displayed panel if that panel has the title view; the
	 * first call saves the original text and a null text restores it.
	 */
	@Override
	public final void accept(String text) {
		TextView labelView = (TextView) flipper.getCurrentView().findViewById(2131558980);
		if (labelView != null) {
			if (originalTitle == null) {
				originalTitle = labelView == null ? "" : labelView.getText().toString();
			}
			if (text == null) {
				labelView.setText(originalTitle);
			} else {
				labelView.setText(text);
			}
		}
	}
}
