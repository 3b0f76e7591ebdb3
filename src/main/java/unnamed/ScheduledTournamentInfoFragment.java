/*
 * Shows the details of one scheduled tournament: status, countdown, buy-in, rebuy and add-on,
 * players, options, payouts and blind levels. onCreateView reads the tournament id from the
 * arguments, obtains its SngTournamentModel, fills a map from option keys to display info and
 * binds three adapters. While resumed, the fragment listens to the lobby, casino and tournament
 * models, and a timer schedules a RefreshTask every 500 ms; onPause undoes both. Server events
 * store the latest buy-in or stat event and call updateViews, which rebuilds all text and adapter
 * data from the model's current info, or closes the fragment for states 6 to 8 or a casino
 * subscription change.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewAnimator;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventSngLevels;
import ie.beldalix.Network.Event.NetEventSngStat;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * Implements ServerEvent.ConnectionListener so the event sources registered in setListening
 * deliver model events to onServerEvent.
 */
public final class ScheduledTournamentInfoFragment extends Fragment
	implements Confirmable, ServerEvent.ConnectionListener
{
	/**
	 * Display data for one tournament option: localized title, long description shown on click,
	 * and the resource drawn as the row's left compound drawable.
	 */
	final class OptionInfo
	{
		String title;
		String description;
		int iconRes;
	}

	/**
	 * Base adapter for the option grid; options holds option keys, which getView resolves through
	 * the enclosing fragment's optionInfos map, while click behaviour is left to subclasses
	 * through onOptionClicked.
	 */
	public abstract class OptionAdapter
		extends BaseAdapter
	{
		/**
		 * Option keys from NetEventSngInfo.getOptionList, assigned by updateViews; null means an
		 * empty grid.
		 */
		List options;

		private Context context;
		/**
		 * Captured enclosing fragment, used only to reach its optionInfos map.
		 */
		private ScheduledTournamentInfoFragment owner;

		public OptionAdapter(Context context)
		{
			owner = ScheduledTournamentInfoFragment.this;
			this.context = context;
		}

		@Override
		public int getCount()
		{
			// Before the first updateViews assigns options, the grid reports no items.
			if (options == null) {
				return 0;
			}

			return options.size();
		}

		@Override
		public Object getItem(int position)
		{
			// No bounds check; position must be below getCount().
			return options.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		public abstract void onOptionClicked(OptionInfo optionInfo);

		@Override
		public boolean areAllItemsEnabled()
		{
			// Returns false; isEnabled is not overridden, so the BaseAdapter default answers for
			// each row.
			return false;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;

			// Reuses a recycled row when given one, otherwise inflates a fresh row without
			// attaching it, since the grid attaches rows itself.
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater)
						context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(2130903250, parent,
						false);
			}
			else {
				view = convertView;
			}

			// Every key in options must have an entry in optionInfos, else the lookup gives null;
			// the inflated row itself is used as the TextView.
			OptionInfo optionInfo = (OptionInfo)owner.optionInfos.get(options.get(position));

			((TextView)view).setText(optionInfo.title);
			((TextView)view).setCompoundDrawablesWithIntrinsicBounds(optionInfo.iconRes, 0, 0, 0);

			// A new listener is set on each bind, so a recycled row never keeps the previous
			// option's click target.
			view.setOnClickListener(new ActionClickListener(this, optionInfo));

			return view;
		}
	}

	/**
	 * Adapter for the blind-level list; updateViews replaces levels with prebuilt LevelRow
	 * objects, so getView only copies their strings into the row's four TextViews.
	 */
	public final class LevelAdapter
		extends BaseAdapter
	{
		ArrayList levels;

		private Context context;

		/**
		 * Preformatted strings for one level row, computed once each time the list is rebuilt.
		 */
		public final class LevelRow
		{
			String levelText;
			String blindsText;
			String anteText;
			String timeText;

			/**
			 * A non-null blindsText overrides the formatted blind pair, and a zero ante or
			 * duration becomes an empty cell; for example ante 0 and seconds 600 give an empty
			 * ante and a formatted 600-second duration.
			 */
			public LevelRow(int levelNum, long sb, long bb, String blindsText, long ante, long seconds)
			{
				levelText = String.valueOf(levelNum);

				if (blindsText != null) {
					this.blindsText = blindsText;
				}
				else {
					// Only small and big blind are formatted here, with ante 0, because the ante
					// has its own column.
					this.blindsText = SngTournamentModel.formatLevel(sb, bb, 0, null, null);
				}

				anteText = (ante == 0 ? "" : MoneyFormatter.formatPoints(ante));
				// updateViews passes 0 for the last level, so the final row shows no time.
				timeText = (seconds == 0 ? "" : AppUiUtils.formatDurationFull(seconds));
			}
		}

		public LevelAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			return (levels != null ? levels.size() : 0);
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; getView reads rows directly from levels.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;

			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater)
						context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(2130903089, parent, false);
			}
			else {
				view = convertView;
			}

			// levels must hold only LevelRow objects, or this cast fails.
			LevelRow level = (LevelRow)levels.get(position);

			((TextView)view.findViewById(R.id.position)).setText(level.levelText);
			((TextView)view.findViewById(R.id.bs)).setText(level.blindsText);
			((TextView)view.findViewById(R.id.ante)).setText(level.anteText);
			((TextView)view.findViewById(R.id.time)).setText(level.timeText);

			return view;
		}
	}

	/**
	 * Adapter for the payout list: each row shows the ordinal of position + 1 (position 0 gives
	 * the ordinal for 1) and the prize string TicketsInfo returns for that position.
	 */
	public final class PayoutAdapter
		extends BaseAdapter
	{
		TicketsInfo payouts;

		private Context context;

		public PayoutAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			// Row count comes straight from TicketsInfo.getCount, and is zero until updateViews
			// assigns payouts.
			return (payouts != null ? payouts.getCount() : 0);
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;

			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater)
						context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				view = inflater.inflate(2130903192, parent, false);
			}
			else {
				view = convertView;
			}

			((TextView)view.findViewById(2131558935)).setText(MoneyFormatter.ordinal(position + 1));
			((TextView)view.findViewById(R.id.prize)).setText(payouts.getTicketBs(position));

			return view;
		}
	}

	/**
	 * Id read from the fragment arguments; also used to look up the player's ticket balance for
	 * the action button.
	 */
	long tournamentId;
	/**
	 * Model obtained in onCreateView; updateViews returns early while it is null, and setListening
	 * only registers with it when it exists.
	 */
	SngTournamentModel tournamentModel;
	/**
	 * Option key to display info, filled on each onCreateView; OptionAdapter resolves grid items
	 * through it.
	 */
	private HashMap<Object, OptionInfo> optionInfos;

	/**
	 * Whether listeners are registered, so setListening adds or removes them only on an actual
	 * change.
	 */
	private boolean listening;

	public ScheduledTournamentInfoFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(2130903213, container, false);

		// The arguments must carry the id under ARGS_OBJECT_IX; Bundle.getLong yields 0 when the
		// key is absent.
		tournamentId = getArguments().getLong(ARGS_OBJECT_IX);
		tournamentModel = SngTournamentModel.obtain(tournamentId, this);

		// A fresh map per view creation; a key put twice would keep only the last entry.
		optionInfos = new HashMap<Object, OptionInfo>();
		OptionInfo optionInfo;

		// Each block creates its own OptionInfo, since reusing one instance would make every map
		// entry share the last values written.
		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103078);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103056);
		optionInfo.iconRes = 2130838272;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_TURBO, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103077);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103055);
		optionInfo.iconRes = 2130838268;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SHORT_STACK, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103061);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103039);
		optionInfo.iconRes = 2130838248;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SEATS_2, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103062);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103040);
		optionInfo.iconRes = 2130838250;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SEATS_4, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103063);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103041);
		optionInfo.iconRes = 2130838251;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SEATS_5, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103064);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103042);
		optionInfo.iconRes = 2130838252;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SEATS_6, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103065);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103043);
		optionInfo.iconRes = 2130838253;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SEATS_8, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103073);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103051);
		optionInfo.iconRes = 2130838265;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_REBUYS, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103068);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103046);
		optionInfo.iconRes = 2130838258;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_FLIPOUT, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103075);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103053);
		optionInfo.iconRes = 2130838267;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SHOOTOUT, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103069);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103047);
		optionInfo.iconRes = 2130838259;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_BOUNTY, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103071);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103049);
		optionInfo.iconRes = 2130838261;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_MULTIDAY, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103070);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103048);
		optionInfo.iconRes = 2130838260;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_MULTIENTRY, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103074);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103052);
		optionInfo.iconRes = 2130838264;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_REENTRY, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103067);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103045);
		optionInfo.iconRes = 2130838257;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_ESCALATOR, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103072);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103050);
		optionInfo.iconRes = 2130838262;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_TOURNEY_OPTIONS_BEGINNER, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103066);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103044);
		optionInfo.iconRes = 2130838256;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_DEEP_STACK, optionInfo);

		optionInfo = new OptionInfo();
		optionInfo.title = MoneyFormatter.getLocalizedString(2131103076);
		optionInfo.description = MoneyFormatter.getLocalizedString(2131103054);
		optionInfo.iconRes = 2130838255;
		optionInfos.put(NetEventSngInfo.TournamentOption.kTOURNEY_OPTIONS_SUPER_STACK, optionInfo);

		// View references are cached for updateViews, which assumes every one of these ids exists
		// in the inflated layout.
		statusText = (TextView)view.findViewById(R.id.status);
		timeText = (TextView)view.findViewById(2131559024);
		buyInText = (TextView)view.findViewById(R.id.buy_in);
		payoutText = (TextView)view.findViewById(R.id.payout);
		rebuyStateText = (TextView)view.findViewById(R.id.rebuy_state);
		playersText = (TextView)view.findViewById(R.id.players);
		ticketCountText = (TextView)view.findViewById(R.id.ticket_count);
		rewardLabel = (TextView)view.findViewById(R.id.reward_label);
		rewardValue = (TextView)view.findViewById(R.id.reward_value);
		addonLabel = (TextView)view.findViewById(R.id.addon_label);
		addonValue = (TextView)view.findViewById(R.id.addon_value);
		averageText = (TextView)view.findViewById(R.id.average);
		levelTimeText = (TextView)view.findViewById(R.id.level_time);
		currentLevelText = (TextView)view.findViewById(R.id.current_level);
		nextLevelText = (TextView)view.findViewById(R.id.next_level);
		statsBlock = (View)view.findViewById(R.id.stats_block);
		levelBlock = (View)view.findViewById(R.id.level_block);
		chipsRow = (View)view.findViewById(R.id.chips_row);
		addonRow = (View)view.findViewById(R.id.addon_row);
		optionGrid = (GridView)view.findViewById(R.id.option_grid);
		modeGroup = (RadioGroup)view.findViewById(R.id.mode_group);
		contentAnimator = (ViewAnimator)view.findViewById(R.id.content_animator);
		ListView payoutList = (ListView)view.findViewById(R.id.payout_list);
		ListView levelList = (ListView)view.findViewById(R.id.blinds_list);
		actionButton = (Button)view.findViewById(R.id.tourn_action);

		// The concrete subclass is used so an option click shows its description toast.
		optionAdapter = new ScheduledOptionAdapter(this, getActivity());
		optionGrid.setAdapter(optionAdapter);

		RadioButton btn;
		// Two mode tabs are built from the same radio layout; their ids 0 and 1 double as
		// ViewAnimator child indexes in TabCheckListener2.
		btn = (RadioButton)inflater.inflate(2130903168, modeGroup, false);
		btn.setId(0);
		btn.setText(MoneyFormatter.getLocalizedString(2131103059));
		modeGroup.addView(btn);
		btn = (RadioButton)inflater.inflate(2130903168, modeGroup, false);
		btn.setId(1);
		btn.setText(MoneyFormatter.getLocalizedString(2131103058));
		modeGroup.addView(btn);
		// Checking tab 0 before the listener is attached selects the first tab without calling the
		// listener.
		modeGroup.check(0);
		modeGroup.setOnCheckedChangeListener(new TabCheckListener2(this));

		// Payout and level adapters start empty and are filled by updateViews.
		payoutAdapter = new PayoutAdapter(getActivity());
		payoutList.setAdapter(payoutAdapter);

		levelAdapter = new LevelAdapter(getActivity());
		levelList.setAdapter(levelAdapter);

		return view;
	}

	private PayoutAdapter payoutAdapter;
	private LevelAdapter levelAdapter;
	private OptionAdapter optionAdapter;

	private GridView optionGrid;
	private RadioGroup modeGroup;
	
	ViewAnimator contentAnimator;
	private Button actionButton;
	private TextView statusText;
	private TextView timeText;
	private TextView buyInText;
	private TextView payoutText;
	private TextView rebuyStateText;
	private TextView playersText;
	private TextView ticketCountText;
	private TextView rewardLabel;
	private TextView rewardValue;
	private TextView addonLabel;
	private TextView addonValue;
	private TextView averageText;
	private TextView levelTimeText;
	private TextView currentLevelText;
	private TextView nextLevelText;

	private View statsBlock;
	private View levelBlock;
	private View chipsRow;
	private View addonRow;

	/**
	 * Non-null only between onResume and onPause; onPause cancels and clears it so the next resume
	 * starts a new timer.
	 */
	private Timer refreshTimer;
	/**
	 * Latest buy-in event from the tournament model; once started, its entries count replaces
	 * info.entries in the players total.
	 */
	private SngTournamentModel.BuyInEvent buyIn;
	/**
	 * Latest stat event payload; while null, the stats and level blocks stay hidden.
	 */
	private NetEventSngStat tournamentStat;

	/**
	 * Refresh period in milliseconds for the timer started in onResume.
	 */
	private static final int REFRESH_INTERVAL = 500;

	/**
	 * Adds or removes this fragment as a listener on the lobby manager, the casino model and, when
	 * present, the tournament model; the early return makes repeated calls with the same value
	 * no-ops, keeping registrations paired.
	 */
	private void setListening(boolean listening)
	{
		if (this.listening == listening) {
			return;
		}

		this.listening = listening;

		if (listening)
		{
			TournLobbyManager.getInstance().addListener(this);

			CasinoModel.getInstance().addListener(this);

			// The tournament model may be null, in which case only the lobby and casino listeners
			// are registered.
			if (tournamentModel != null)
			{
				tournamentModel.addListener(this);
			}
		}
		else {
			TournLobbyManager.getInstance().removeListener(this);

			CasinoModel.getInstance().removeListener(this);

			if (tournamentModel != null)
			{
				tournamentModel.removeListener(this);
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		setListening(true);

		// The null check keeps a second resume without a pause from starting another timer.
		if (refreshTimer == null)
		{
			refreshTimer = new Timer();
			// First run is immediate (delay 0), then every REFRESH_INTERVAL ms; RefreshTask runs
			// on the timer thread and hands work to App.mainHandler.
			refreshTimer.scheduleAtFixedRate(
					new RefreshTask(this), 0, REFRESH_INTERVAL);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();

		setListening(false);

		if (refreshTimer != null)
		{
			// A cancelled Timer cannot be rescheduled, so it is dropped and recreated on the next
			// onResume.
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	/**
	 * Rebuilds every view from the model's current info; it returns without changes until both the
	 * model and its info exist, and for states 6, 7 and 8 it closes the fragment instead of
	 * drawing.
	 */
	final void updateViews()
	{
		String status = null;
		String time = null;
		boolean bailout = false;

		if (tournamentModel == null) {
			return;
		}

		NetEventSngInfo info = tournamentModel.getInfo();
		if (info == null) {
			return;
		}

		// States 2 and 3 count down to the start (3 marked as starting), 4 is running, and 5 and
		// above count as finished; for example state 4 gives isStarted true and state 5 gives
		// isFinished true with isStarted false.
		boolean isFinished = (info.state >= 5);
		boolean isStarted = (!isFinished && info.state == 4);
		boolean isLateReg = info.isLateReg();
		boolean isStarting = (info.state == 3);

		// Default status text, replaced below only for states 2 to 4.
		status = MoneyFormatter.getLocalizedString(2131102227);

		switch (info.state)
		{
		case 0:
		case 1:
			// States 0 and 1 keep the default status and show "---" as the time.
			new StringBuilder("should not see this tourn state: ").append(info.state);
			AppUiUtils.doNothingB();
			time = "---";
			break;

		case 2:
		case 3:
			status = (isStarting ?
				MoneyFormatter.getLocalizedString(2131102225)
				: MoneyFormatter.getLocalizedString(2131103082));

			// Seconds until start, clamped at zero; a start 90500 ms away gives 90 seconds by
			// integer division, and a start already passed gives 0.
			time = AppUiUtils.formatDurationFull(
				Math.max(0, (info.startTimeMillis - System.currentTimeMillis()) / 1000)
				);

			break;

		case 4:
			if (isLateReg) {
				status = MoneyFormatter.getLocalizedString(2131103079);
			}

			time = MoneyFormatter.getLocalizedString(2131102224);

			break;

		case 5:
			time = MoneyFormatter.getLocalizedString(2131102219);
			break;

		case 6:
		case 7:
		case 8:
			time = "---";
			// States 6 to 8 set bailout, so all view updates are skipped and closeSelf runs
			// instead.
			bailout = true;
			break;

		// Unknown states still go through the normal update, with "---" as the time and the
		// default status.
		default:
			new StringBuilder("unknown tourn state: ").append(info.state);
			time = "---";
			break;
		}

		if (!bailout)
		{
			statusText.setText(status);
			// During late registration, outside state 3, the time cell shows the remaining
			// registration seconds instead of the state's time text.
			timeText.setText((!isStarting && isLateReg ?
				AppUiUtils.formatDurationFull(info.getSecondsLeft())
				: time));

			// A positive amount is shown in its currency when one is attached, else as the raw bs
			// string; zero or less shows a fixed localized label.
			if (info.buyIn.getAmount() > 0)
			{
				j5CurrencyInfo currencyInfo = info.buyIn.currency;
				String buyIn = (currencyInfo != null ?
					MoneyFormatter.formatCurrency(info.buyIn.getAmount(), currencyInfo, true, true)
					: info.buyIn.getBs());

				buyInText.setText(buyIn);
			}
			else {
				buyInText.setText(MoneyFormatter.getLocalizedString(2131102151));
			}

			// Once running or finished, the rebuy cell switches to its alternate label.
			boolean isLastRegistration = (isStarted || isFinished);
			String rebuyStateText = (isLastRegistration ?
				MoneyFormatter.getLocalizedString(2131103081)
				: MoneyFormatter.getLocalizedString(2131102977));

			this.rebuyStateText.setText(rebuyStateText);

			// Reward rows follow a priority: a non-empty bounty wins; otherwise a non-empty rebuy
			// bs string fills both the reward and add-on rows; with neither, both rows are hidden.
			boolean hasReward = true;

			if (info.getBounty() != null && info.getBounty().length() > 0)
			{
				rewardLabel.setText(MoneyFormatter.getLocalizedString(2131103080));
				rewardValue.setText(info.getBounty());
			}
			else {
				// Missing rebuy JSON is treated as an empty bs string.
				String rebuyBs = (info.rebuy.hasJson() ? JsonUtils.getString("bs", info.rebuy.json) : "");

				if (rebuyBs != null && rebuyBs.length() > 0)
				{
					rewardLabel.setText(MoneyFormatter.getLocalizedString(2131102160));

					// Chip counts pass 0 as the fallback when JSON is absent; each value combines
					// formatted chips and the bs string in one localized pattern.
					long rebuyChips = (info.rebuy.hasJson() ? JsonUtils.getLong("chips", info.rebuy.json, 0) : 0);
					rewardValue.setText(
						MoneyFormatter.getFormattedString(2131103057, new String[] {
							MoneyFormatter.formatPoints(rebuyChips), rebuyBs })
						);

					addonLabel.setText(MoneyFormatter.getLocalizedString(2131103038));

					long addonChips = (info.addon.hasJson() ? JsonUtils.getLong("chips", info.addon.json, 0) : 0);
					String addonBs = (info.addon.hasJson() ? JsonUtils.getString("bs", info.addon.json) : "");
					addonValue.setText(
						MoneyFormatter.getFormattedString(2131103057, new String[] {
							MoneyFormatter.formatPoints(addonChips), addonBs })
						);
				}
				else {
					hasReward = false;
				}
			}

			// These rows are only ever set to GONE, so once hidden they stay hidden for the life
			// of this view.
			if (!hasReward) {
				chipsRow.setVisibility(View.GONE);
				addonRow.setVisibility(View.GONE);
			}

			boolean hasStats = (tournamentStat != null);
			// Both blocks follow whether a stat event has arrived.
			statsBlock.setVisibility(!hasStats ? View.GONE : View.VISIBLE);
			levelBlock.setVisibility(!hasStats ? View.GONE : View.VISIBLE);

			if (hasStats)
			{
				averageText.setText(tournamentStat.getAvg());

				// Level time is roundTime plus the milliseconds elapsed since roundStartMillis,
				// then converted to seconds; roundTime 60000 with 5000 ms elapsed gives 65
				// seconds, and a non-positive roundTime gives "---".
				long level_secs = 0;
				if (info.roundTime > 0)
				{
					level_secs = info.roundTime;

					if (info.roundStartMillis != 0) {
						level_secs += (System.currentTimeMillis() - info.roundStartMillis);
					}
				}

				level_secs /= 1000;

				String levelSeconds = (level_secs > 0 ?
					AppUiUtils.formatDurationFull(level_secs):"---");

				levelTimeText.setText(levelSeconds);

				String currentLevel = "";
				String nextLevel = "";
				TimedBetInfo bcur = tournamentStat.currentLevel;
				TimedBetInfo bnext = tournamentStat.level;

				// Both level entries must exist and the next one must have time left, otherwise
				// both cells show "---".
				if (bcur == null || bnext == null || bnext.getSecondsLeft() <= 0)
				{
					currentLevel = "---";
					nextLevel = "---";
				}
				else {
					long level_next = (bnext != null ? bnext.getSecondsLeft() : 0);
					nextLevel = (level_next < 0 ? "---" : AppUiUtils.formatDurationFull(level_next));

					BetInfo currentBet = bcur.bet;

					if (currentBet != null) {
						// Unlike LevelRow, the current level passes its ante and a localized
						// separator padded with spaces.
						currentLevel = SngTournamentModel.formatLevel(
							currentBet.getSmallBlind(), currentBet.getBigBlind(), currentBet.getAnte(),
							null, " " + MoneyFormatter.getLocalizedString(2131102412) + " ");
					}
					else {
						currentLevel = "---";
					}
				}

				currentLevelText.setText(currentLevel);
				nextLevelText.setText(nextLevel);
			}

			// Before the start this is info.players; once running, the stat's player count is used
			// when a stat exists.
			int playersNow = info.players;

			if (isStarted && tournamentStat != null) {
				playersNow = tournamentStat.getPlayers();
			}

			// The total after the slash is, while running, the buy-in event's entries if one
			// arrived, else info.entries; otherwise the formatted maximum player count, filled
			// into the "{0}/{1}" pattern.
			String totalPlayers = (isStarted ?
				String.valueOf(buyIn != null ? buyIn.entries : info.entries)
				: MoneyFormatter.formatPoints((long)info.getPlayersMax()));

			String usersString = MoneyFormatter.fillPlaceholders("{0}/{1}",
				new String[] { String.valueOf(playersNow), totalPlayers });
			playersText.setText(usersString);

			// The grid data is replaced on each update, and an empty option list hides the grid.
			optionAdapter.options = info.getOptionList();
			optionAdapter.notifyDataSetChanged();

			if (optionAdapter.getCount() == 0) {
				optionGrid.setVisibility(View.GONE);
			}

			TicketsInfo payout = info.payout;

			// The total is written first and then overwritten below by the summary.
			payoutText.setText(payout.getTotal());

			String payoutSummary;

			// A non-zero ticket index switches the summary to the max count followed by a
			// localized word; zero keeps the total.
			long ticketIx = payout.getTicketIx();
			if (0 != ticketIx) {
				MoneyFormatter.getInstance();
				payoutSummary = MoneyFormatter.fillPlaceholders("{0} {1}", new String[] {
					String.valueOf(payout.getMax()), MoneyFormatter.getLocalizedString(2131099707) });
			}
			else {
				payoutSummary = payout.getTotal();
			}

			payoutText.setText(payoutSummary);
			ticketCountText.setText(MoneyFormatter.getLocalizedString(2131102471) + " " +
				payout.getCount());

			payoutAdapter.payouts = payout;
			payoutAdapter.notifyDataSetChanged();

			// The flag tested by this mask in the options value decides isAllin, which changes
			// level numbering and naming below.
			boolean isAllin = (0 != (info.getOptions() & 0x8000000000L));

			// Each model level becomes one preformatted LevelRow; the list is rebuilt on every
			// update and replaces the adapter's data.
			ArrayList<NetEventSngLevels.BlindLevel> levels = tournamentModel.getLevels();
			ArrayList<LevelAdapter.LevelRow> levelList = new ArrayList<LevelAdapter.LevelRow>();
			int levelCount = levels.size();

			for (int i = 0; i < levelCount; ++i)
			{
				NetEventSngLevels.BlindLevel bl = levels.get(i);

				// with the all-in option, the levels after the first skip 13 numbers
				int levelIx = i;
				// With all-in, i=0 gives level 1 with a localized name, i=1 gives 15 and i=2 gives
				// 16; without it, each level is i+1.
				if (isAllin && i > 0) {
					levelIx += 13;
				}
				++levelIx;

				String levelName = (isAllin && i == 0 ?
					MoneyFormatter.getLocalizedString(2131102411)
					: null);

				// The last level gets duration 0, which LevelRow shows as an empty time cell.
				long level_duration = (i == levelCount - 1 ? 0 : bl.seconds);

				// The levelAdapter.new form is needed because LevelRow is an inner class of the
				// adapter instance.
				LevelAdapter.LevelRow lr = levelAdapter.new LevelRow(
						levelIx, bl.smallBlind, bl.bigBlind, levelName, bl.ante, level_duration);

				levelList.add(lr);
			}

			levelAdapter.levels = levelList;
			levelAdapter.notifyDataSetChanged();

			// update action button

			final Button btn = actionButton;
			// The state is taken before info.readFields runs, so the button follows the same state
			// as the text above even if readFields changes the fields.
			int tourn_state = info.state;
			info.readFields();
			int buttonTextRes = -1;

			// A non-zero ticket balance for this tournament counts as enrolled and chooses the
			// registered or rejoin variant.
			boolean enrolled = (0 != PlayerModel.getInstance().getTicketBalance(tournamentId));

			String buttonText = null;
			boolean enabled = false;

			switch (tourn_state)
			{
			case 0:
			case 1:
				new StringBuilder("should not see this tourn state: ").append(tourn_state);
				AppUiUtils.doNothingB();
				break;

			// Registration open: enrolled players get the registered style and listener, others
			// the register style and listener.
			case 2:
				enabled = true;

				if (enrolled) {
					buttonTextRes = 2131102984;
					btn.setBackgroundResource(2130838102);

					actionButton.setOnClickListener(new RegisteredClickListener(this));
				}
				else {
					buttonTextRes = 2131102967;
					btn.setBackgroundResource(2130838096);

					actionButton.setOnClickListener(new RegisterClickListener(this));
				}

				buttonText = MoneyFormatter.getLocalizedString(buttonTextRes);
				break;

			case 3:
			case 4:
				// States 3 and 4 keep the button enabled; enrolled players get rejoin, others late
				// registration bound to the current info.
				enabled = true;

				if (enrolled) {
					buttonTextRes = 2131102981;

					actionButton.setOnClickListener(new RejoinClickListener(this));
				}
				else {
					buttonTextRes = 2131102967;
					btn.setBackgroundResource(2130838096);

					actionButton.setOnClickListener(new LateRegisterClickListener(this, info));
				}

				break;

			// Final states only relabel the button, which stays disabled.
			case 5:
				buttonTextRes = 2131102219;
				break;

			case 6:
				buttonTextRes = 2131102218;
				break;

			case 7:
				buttonTextRes = 2131102226;
				break;

			case 8:
				buttonTextRes = 2131102221;
				break;

			default:
				new StringBuilder("unknown tourn state: ").append(tourn_state);
				break;
			}

			// -1 means no label was chosen, as in states 0, 1 and unknown ones, which then show
			// "---".
			if (buttonTextRes != -1) {
				buttonText = MoneyFormatter.getLocalizedString(buttonTextRes);
			}

			btn.setEnabled(enabled);
			// A null or empty label falls back to "---".
			btn.setText(AppUiUtils.nullToEmpty(buttonText).equals("") ? "---" : buttonText);

			// Fragment.getResources throws when not attached, so the padding is applied only while
			// an activity exists.
			if (getActivity() != null)
			{
				int padding = getResources().getDimensionPixelSize(2131165317);
				btn.setPadding(padding, padding, padding, padding);
			}
		}
		else {
			closeSelf();
		}
	}

	// used by the info click listeners
	static void openInfo(ScheduledTournamentInfoFragment fragment, NetEventSngInfo info)
	{
		// Opens the info dialog with this tournament's index and name, using the fragment's
		// activity.
		ScheduledTournamentInfoDialog.showInfo(fragment.getActivity(), info.getIndex(), info.getName());
	}

	// used by the register click listeners
	static void showBuyIn(ScheduledTournamentInfoFragment fragment, NetEventSngInfo info)
	{
		// Shows the buy-in dialog on the fragment's own manager, with the info, the fragment's
		// model and the fragment itself.
		BuyInDialog.show(fragment.getActivity(), fragment.getFragmentManager(), info,
			fragment.tournamentModel, fragment);
	}

	/**
	 * When hosted in a dialog that is showing, the dialog is dismissed; otherwise the
	 * fragment manager pops its back stack.
	 */
	private void closeSelf()
	{
		// Inside the dialog wrapper the parent's fragment manager is used, so a parent that is not
		// showing as a dialog pops that manager's back stack.
		Fragment parentFragment = this.getParentFragment();
		FragmentManagerCompat fragmentManager = null;
		boolean actOnParentNow;

		if (parentFragment instanceof ScheduledTournamentInfoDialog)
		{
			fragmentManager = parentFragment.getFragmentManager();
			actOnParentNow = ((ScheduledTournamentInfoDialog)parentFragment).getShowsDialog();
		}
		else {
			fragmentManager = this.getFragmentManager();
			actOnParentNow = false;
		}

		if (actOnParentNow) {
			((ScheduledTournamentInfoDialog)parentFragment).dismiss();
		}
		else {
			fragmentManager.popBackStack();
		}
	}

	//
	// @see ServerEvent.ConnectionListener
	//

	@Override
	public void onServerEvent(Notifier serverEvent, EventResult.ModelEventArgs event)
	{

		// Only tournament info, buy-in and stat events refresh the views, storing the buy-in or
		// stat first so updateViews sees it; casino subscribe or unsubscribe closes the fragment,
		// and everything else is ignored.
		switch (serverEvent.getServerType())
		{
		case kEventServerType_Model:
			ModelEvent modelEvent = (ModelEvent)serverEvent;

			switch (modelEvent.getModelType())
			{
			case kModel_Tournament:
				// The event argument is cast by model type, so tournament model events must arrive
				// as TournamentEvent objects.
				SngTournamentModel.TournamentEvent tourneyEvent = (SngTournamentModel.TournamentEvent)event;

				switch (tourneyEvent.type)
				{
				case kTournament_Event_Info:
					updateViews();
					break;

				case kTournament_Event_BuyIn:
					buyIn = (SngTournamentModel.BuyInEvent)tourneyEvent;
					updateViews();
					break;

				case kTournament_Event_Stat:
					tournamentStat = ((SngTournamentModel.StatEvent)tourneyEvent).stat;
					updateViews();
					break;

				default:
					break;
				}

				break;

			case kModel_Casino:
				CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent)event;

				switch (casinoEvent.type)
				{
				case kCasino_Event_Unsubscribe:
				case kCasino_Event_Subscribe:
					// dismiss when the casino subscription changes
					closeSelf();
					break;

				default:
					break;
				}

				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Argument key for the tournament id read in onCreateView.
	 */
	public static final String ARGS_OBJECT_IX = "ScheduledTournamentInfoFragment.ARGS_OBJECT_IX";
}
