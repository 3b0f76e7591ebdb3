/*
 * Scheduled-tournament lobby screen. TourneyListAdapter groups TournLobbyManager's events into
 * late-registration, sponsor-flagged and regular sections, each sorted by time, with a header row
 * before each section. While resumed the fragment listens to TournLobbyManager and CasinoModel,
 * joins the lobby stream through subscriptionState, and a 500 ms timer rebuilds the list; onPause
 * undoes all three. A primary row tap loads a SngTournamentModel, and its info event in
 * onServerEvent either joins directly or goes through openTournament, which shows or updates the
 * buy-in dialog held in App.activeRequest.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import ie.beldalix.R.id;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventTournLobbyOpen;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

public class TourneyLobbyFragment extends BalanceFragment implements Confirmable,Notifier.Listener
{
	/**
	 * Model loaded by the last primary row tap; onServerEvent reads it when its info arrives, and
	 * openTournamentInfo passes it on to openTournament.
	 */
	SngTournamentModel tournament;
	/**
	 * Created in onCreateView, so onServerEvent and the refresh timer expect the view to exist
	 * before they run.
	 */
	TourneyListAdapter adapter;

	/**
	 * Set by LobbyListAdapter.onPrimaryAction and cleared by the next tournament info event, so
	 * only the first info answer after a tap leads to a join or the buy-in dialog.
	 */
	boolean awaitingJoin = false;

	/**
	 * Created in each onResume and cancelled in onPause; a cancelled java.util.Timer cannot
	 * schedule again, so every resume needs a new one.
	 */
	private Timer refreshTimer;
	/**
	 * Whether the fragment is registered as a listener; applyVisibility uses it to make repeated
	 * calls with the same value no-ops.
	 */
	private boolean subscribed;
	/**
	 * Captured from settings in isVisible2; isReady sends its leave message with this stored
	 * value, not the current setting.
	 */
	private boolean realMoney;
	/**
	 * Lobby stream state: from 2, isVisible2 sends a join and moves to 1; from 1 or 3, isReady
	 * sends a leave and returns to 2. Starting at 2 lets the first onResume join.
	 */
	private int subscriptionState = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View ret = super.onCreateView(inflater, container, savedInstanceState);
		setHasOptionsMenu(true);

		{
			ListView listView = (ListView)ret.findViewById(id.list);

			// The adapter builds its sections in its constructor, so the list shows what
			// TournLobbyManager already holds before the first timer tick.
			this.adapter = new LobbyListAdapter(this, getActivity());

			{
				listView.setAdapter(this.adapter);
			}
		}

		return ret;
	}

	@Override
	public final String getScreenName()
	{
		return "tourneys_lobby";
	}

	@Override
	protected final int getLayoutId()
	{
		return 2130903215;
	}

	@Override
	protected final GameType.Type getProductType()
	{
		return null;
	}

	/**
	 * Does not reload the list; it shows a GameInfoDialogFragment built from mode 0 and a message
	 * resource. The list is refreshed by the timer and lobby events instead.
	 */
	@Override
	protected final void onRefresh()
	{
		int rush = 0;
		int msg = 2131102752;

		GameInfoDialogFragment infoDialog = GameInfoDialogFragment.newInstance(rush, msg);
		infoDialog.show(this.getFragmentManager(), "RushGameInfoDialogFragment");
	}

	private void applyVisibility(boolean show)
	{
		// Repeated calls with the same value return here, so each listener add is paired with
		// exactly one remove.
		if(this.subscribed == show)
		{
			return;
		}

		this.subscribed = show;

		if(show)
		{
			TournLobbyManager.getInstance().addListener(this);
			CasinoModel.getInstance().addListener(this);
			return;
		}

		TournLobbyManager.getInstance().removeListener(this);
		CasinoModel.getInstance().removeListener(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Listeners are added before isVisible2 sends the join, so lobby events answering it reach
		// onServerEvent.
		applyVisibility(true);
		isVisible2();

		this.refreshTimer = new Timer();
		// First tick runs at once, then every 500 ms; each tick only posts the refresh to the main
		// thread.
		this.refreshTimer.scheduleAtFixedRate(new RefreshTimerTask(this), 0L, 500L);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		applyVisibility(false);
		// isReady sends the leave and resets subscriptionState to 2, so the next onResume joins
		// again.
		isReady();

		this.refreshTimer.cancel();
	}

	/**
	 * Shows or updates a tournament's buy-in dialog. A registered player gets
	 * CasinoModel.restartWithConfigHash instead. If App.activeRequest already holds a dialog, a
	 * null model clears it without opening one, a model for another tournament leaves it alone,
	 * and a matching model is pushed in with setTournament. Only with no held dialog does
	 * TourneyDialogTask run behind the access check.
	 */
	public static void openTournament(Activity activity, FragmentManagerBase fragmentHost, NetEventSngInfo info, SngTournamentModel tournamentModel, Confirmable callback)
	{
		boolean show = !info.registered;

		if(!show)
		{
			CasinoModel.getInstance().restartWithConfigHash();
			return;
		}

		{
			if(App.getInstance().activeRequest != null)
			{
				if(tournamentModel == null)
				{
					App.getInstance().activeRequest = null;
					// With activeRequest cleared, the next call that has a model opens a fresh
					// dialog.
					return;
				}

				if(info.getIndex() != tournamentModel.tournamentId)
				{
					return;
				}

				// The held dialog keeps its bundleId; only the tournament model is replaced.
				long bundleId = App.getInstance().activeRequest != null ? App.getInstance().activeRequest.bundleId : 0L;
				{
					App.getInstance().activeRequest.setTournament(tournamentModel, 0L, bundleId);
				}
				return;
			}
		}

		// The buy-in currency's isRealMoney decides whether the access check runs for real or play
		// money.
		GameType.Currency2 currency = info.buyIn.currency.isRealMoney() ? GameType.Currency2.kCurrency_Real : GameType.Currency2.kCurrency_Play;
		{
			Runnable task = new TourneyDialogTask(info, callback, tournamentModel, activity, fragmentHost);
			App.getInstance().runWithAccessCheck(task, activity, currency, AppBase.UserActionRequirement.kUAR_GamePlay_Tournament);
		}
	}

	/**
	 * Acts only while the fragment is visible, so an info answer arriving after the screen is left
	 * opens no dialog.
	 */
	private void openTournamentInfo(NetEventSngInfo info)
	{
		if(this.isVisible())
		{
			openTournament(this.getActivity(), this.getFragmentManager(), info, this.tournament, this);
		}
	}

	/**
	 * Base adapter for the sectioned list. Flat positions run header, rows, header, rows: with
	 * sections of 2 and 3 tournaments, position 0 is the first header, 1 and 2 are rows, 3 is the
	 * second header and 4 to 6 are rows. Subclasses supply the two row actions.
	 */
	abstract class TourneyListAdapter extends BaseAdapter
	{
		private final Context context;

		private TourneyLobbyFragment owner;
		private StartTimeComparator sorter;

		/**
		 * List of SectionGroup, replaced wholesale by refresh; buildSections never adds an empty
		 * section.
		 */
		private List groups;

		TourneyListAdapter(Context context, byte marker)
		{
			this(context);
		}

		private TourneyListAdapter(Context context)
		{
			super();

			this.owner = TourneyLobbyFragment.this;

			// sorter must exist before buildSections runs below, since every section is sorted
			// with it.
			this.sorter = new StartTimeComparator((byte)0);
			this.context = context;

			this.groups = this.buildSections();
		}

		@Override
		public int getCount()
		{
			int ret = 0;
			int groupCount = this.groups.size();

			for(SectionGroup group : (List<SectionGroup>)this.groups)
			{
				ret += group.tourneys.size();
			}

			// One header per section is added to the row total: sections of 2 and 3 give 2 + 3 + 2
			// = 7.
			ret += groupCount;
			return ret;
		}

		@Override
		public Object getItem(int i)
		{
			return this.groups.get(i);
		}

		@Override
		public long getItemId(int i)
		{
			return (long)i;
		}

		@Override
		public boolean isEnabled(int i)
		{
			// Rows are not selectable as list items; interaction goes through each row's own
			// buttons.
			return false;
		}

		@Override
		public int getViewTypeCount()
		{
			return 2;
		}

		// 0 for a section header, 1 for a tournament row
		@Override
		public int getItemViewType(int position)
		{
			int ret = 0;
			int startIndex = 0;

			{
				// Walks section starts; the loop stops when position equals a start, leaving 0 for
				// a header. For sections of 2 and 3, position 3 stops at the second start, while
				// position 4 falls below the running end 7 and returns 1.
				for(int i = 0; i < this.groups.size() && position != startIndex; i++)
				{
					int groupSize = ((SectionGroup)this.groups.get(i)).tourneys.size();
					startIndex += groupSize + 1;

					if(position < startIndex)
					{
						ret = 1;
						break;
					}
				}
			}

			return ret;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			int viewType = this.getItemViewType(position);
			if(viewType == 0)
			{
				int startIndex = 0;
				String sectionTitle = null;

				if(convertView == null)
				{
					convertView = LayoutInflater.from(this.context).inflate(2130903214, parent, false);
				}

				TextView textView = (TextView)convertView.findViewById(2131559053);

				// Same walk over section starts as getItemViewType; the section starting at this
				// position supplies the header text.
				for(SectionGroup group : (List<SectionGroup>)this.groups)
				{
					if(position == startIndex)
					{
						sectionTitle = group.title;
						break;
					}

					int groupSize = group.tourneys.size();
					int endIndex = groupSize + 1;

					startIndex += endIndex;
				}

				{
					textView.setText(sectionTitle);
				}
			}
			else
			{
				RowHolder holder = null;
				NetEventTournLobbyOpen lobbyItem = null;

				if(convertView == null)
				{
					convertView = LayoutInflater.from(this.context).inflate(2130903211, parent, false);
					// The holder caches the row's child views in the tag; ListView recycles views
					// per view type, so a recycled row view carries a RowHolder.
					holder = new RowHolder(convertView);

					convertView.setTag(holder);
				}
				else
				{
					Object holderObj = convertView.getTag();
					holder = (RowHolder)holderObj;
				}

				int spanIndex = 0;

				{
					// Maps position to a row inside its section: spanIndex is the current
					// section's end, remaining counts positions up to it, and spanSize - remaining
					// is the row index. For sections of 2 and 3, position 4 gives spanIndex 7,
					// remaining 3, index 0 of the second section.
					for(int index = 0; index < this.groups.size(); index++)
					{
						int spanSize = ((SectionGroup)this.groups.get(index)).tourneys.size();
						spanIndex += spanSize + 1;

						int remaining = spanIndex - position;
						if(remaining > 0)
						{
							lobbyItem = (NetEventTournLobbyOpen)((SectionGroup)this.groups.get(index)).tourneys.get(spanSize - remaining);
							break;
						}
					}
				}

				{
					TextView nameView = holder.nameView;
					String game = lobbyItem.getGame();
					String name;

					// Limit and game prefix the name only when the game string is non-empty.
					if(game != null && !game.isEmpty())
					{
						name = lobbyItem.getLimit() + " " + game + " - " + lobbyItem.getName();
					}
					else
					{
						name = lobbyItem.getName();
					}

					nameView.setText(name);
				}

				{
					String subtitle;
					// Nonzero seat flags replace the server subtitle with the max player count and
					// a localized label, such as "9" plus the label for a nine-seat event.
					if(0L != lobbyItem.getSeatFlags())
					{
						MoneyFormatter.getInstance();

						String maxPlayers = String.valueOf(lobbyItem.getMaxPlayers());
						String playersLabel = MoneyFormatter.getLocalizedString(2131099707);

						subtitle = MoneyFormatter.fillPlaceholders("{0} {1}", new String[] { maxPlayers, playersLabel });
					}
					else
					{
						subtitle = lobbyItem.getSubtitle();
					}

					holder.subtitleView.setText(subtitle);
				}

				{
					boolean lateReg = lobbyItem.isLateReg();
					// State 3 selects a different status label and keeps the countdown to
					// startTime even for late-registration events.
					boolean lateStarted = 3 == lobbyItem.getStatus();

					String statusString = MoneyFormatter.getLocalizedString(2131102227);
					String timeString = null;
					String buttonString = null;

					{
						int state = lobbyItem.getStatus();
						switch(state)
						{
							case 0:
							case 1:
							{
								timeString = "---";
								{
									new StringBuilder().append("should not see this tourn state: ").append(lobbyItem.getStatus());
								}
								AppUiUtils.doNothingB();
							}
							break;
							case 2:
							case 3:
								statusString = lateStarted ? MoneyFormatter.getLocalizedString(2131102225) : MoneyFormatter.getLocalizedString(2131103082);

								// Countdown in whole seconds, clamped at 0 once the start has
								// passed: a start 90,500 ms away gives 90.
								long timeDelta = lobbyItem.startTime - System.currentTimeMillis();
								long timeSec = Math.max(0L, timeDelta / 1000L);

								timeString = AppUiUtils.formatDurationFull(timeSec);
								break;
							case 4:
								if(lateReg)
								{
									statusString = MoneyFormatter.getLocalizedString(2131103079);
								}

								timeString = MoneyFormatter.getLocalizedString(2131102224);
								break;
							case 5:
								timeString = MoneyFormatter.getLocalizedString(2131102219);
								break;
							case 6:
							case 7:
							case 8:
								timeString = "---";
								break;
							default:
							{
								timeString = "---";
								{
									new StringBuilder().append("unknown tourn state: ").append(lobbyItem.getStatus());
								}

							}
							break;
						}
					}

					holder.statusView.setText(statusString);

					{
						String timeRemaining;
						// A late-registration event outside state 3 shows the time left until
						// stdTime instead of the state's own text.
						if(lateStarted || !lateReg)
						{
							timeRemaining = timeString;
						}
						else
						{
							long timeDelta2 = lobbyItem.stdTime - System.currentTimeMillis();
							long timeSec2 = Math.max(0L, timeDelta2 / 1000L);

							timeRemaining = AppUiUtils.formatDurationFull(timeSec2);
						}

						holder.timeView.setText(timeRemaining);
					}

					// A zero buy-in shows a fixed localized string; a positive amount is formatted
					// with CasinoModel's points currency for play buy-ins and its real currency
					// otherwise, or shown as raw getBuyinBs text when the currency is unknown.
					if(0L < lobbyItem.getBuyinAmount())
					{
						CurrencyType currencyType = lobbyItem.getBuyinCurrency();
						if(CurrencyType.kCurrencyType_Unknown != currencyType)
						{
							j5CurrencyInfo currencyInfo = CurrencyType.kCurrencyType_Play == currencyType ? CasinoModel.getInstance().pointsCurrency : CasinoModel.getInstance().realCurrency;
							{
								boolean includeCurrency = true;
								String buyInString = MoneyFormatter.formatCurrency(lobbyItem.getBuyinAmount(), currencyInfo, includeCurrency, true);
								holder.buyInView.setText(buyInString);
							}
						}
						else
						{
							{
								holder.buyInView.setText(lobbyItem.getBuyinBs());
							}
						}
					}
					else
					{
						{
							holder.buyInView.setText(MoneyFormatter.getLocalizedString(2131102151));
						}
					}

					{
						holder.playersView.setText(String.valueOf(lobbyItem.getPlayers()));
					}

					{
						holder.maxPlayersView.setText(String.valueOf(lobbyItem.getMaxPlayers()));
					}

					{
						Button button = holder.actionButton;
						int state = lobbyItem.getStatus();
						long owningId = lobbyItem.getIndex();

						PlayerModel player = PlayerModel.getInstance();
						// Any nonzero ticket balance for this tournament counts as registered and
						// selects the registered label.
						boolean registered = 0L != player.getTicketBalance(owningId);

						boolean enabled = false;
						int string = -1;

						{
							// Only states 2, 3 and 4 enable the button; 5 to 8 show a disabled
							// label, and states 0, 1 or unknown leave no label, which becomes
							// "---" below.
							switch(state)
							{
								case 0:
								case 1:
								{
									buttonString = null;
									{
										new StringBuilder().append("should not see this tourn state: ").append(state);
									}
									AppUiUtils.doNothingB();
									break;
								}
								case 2:
								{
									enabled = true;

									if(registered)
									{
										string = 2131102984;
										button.setBackgroundResource(2130838102);
									}
									else
									{
										string = 2131102967;
										button.setBackgroundResource(2130838096);
									}

									String btnString = MoneyFormatter.getLocalizedString(string);
									buttonString = btnString;
									break;
								}
								case 3:
								case 4:
								{
									enabled = true;

									if(registered)
									{
										string = 2131102981;
									}
									else
									{
										string = 2131102967;
										button.setBackgroundResource(2130838096);
									}
									break;
								}
								case 5:
									string = 2131102219;
									break;
								case 6:
									string = 2131102218;
									break;
								case 7:
									string = 2131102226;
									break;
								case 8:
									string = 2131102221;
									break;
								default:
								{
									buttonString = null;
									{
										new StringBuilder().append("unknown tourn state: ").append(state);
									}

									break;
								}
							}
						}

						if(string != -1)
						{
							buttonString = MoneyFormatter.getLocalizedString(string);
						}

						{
							button.setEnabled(enabled);
							String safeString = AppUiUtils.nullToEmpty(buttonString);

							if(safeString.equals(""))
							{
								buttonString = "---";
							}

							button.setText(buttonString);
							Resources resources = this.owner.getResources();
							int padding = resources.getDimensionPixelSize(2131165317);

							// Padding is set on every bind, so recycled buttons get the same
							// padding whichever background they were last given.
							button.setPadding(padding, padding, padding, padding);
						}

						// New listeners are attached on every bind, so a recycled row acts on the
						// tournament it now shows.
						holder.actionButton.setOnClickListener(new TournLobbyOpenListener(this, lobbyItem));
					}

					{
						holder.infoButton.setOnClickListener(new TournLobbyDetailsListener(this, lobbyItem));
					}
				}
			}

			return convertView;
		}

		abstract void onPrimaryAction(NetEventTournLobbyOpen item);

		abstract void onSecondaryAction(NetEventTournLobbyOpen item);

		/**
		 * Called by RefreshPostTask and onServerEvent; swaps in a fresh section list and makes the
		 * ListView rebind.
		 */
		final void refresh()
		{
			this.groups = this.buildSections();
			this.notifyDataSetChanged();
		}

		/**
		 * Splits TournLobbyManager's events into late-registration, then sponsor-flagged, then the
		 * rest; the sponsor bit is tested only for events without late registration. Each
		 * non-empty list is sorted and wrapped with its localized title in that fixed order.
		 */
		private List buildSections()
		{
			List<NetEventTournLobbyOpen> totaistItems = new ArrayList<NetEventTournLobbyOpen>();
			List<NetEventTournLobbyOpen> regularItems = new ArrayList<NetEventTournLobbyOpen>();
			List<NetEventTournLobbyOpen> sponsorItems = new ArrayList<NetEventTournLobbyOpen>();

			{
				TournLobbyManager lobby = TournLobbyManager.getInstance();
				List<NetEventTournLobbyOpen> items = lobby.getEvents();

				for(NetEventTournLobbyOpen item : items)
				{
					boolean bTotaist = item.isLateReg();
					if(bTotaist)
					{
						totaistItems.add(item);
					}
					else
					{
						long sponsorFlag = 549755813888L;
						if(0L != (sponsorFlag & item.getOptions()))
						{
							sponsorItems.add(item);
						}
						else
						{
							regularItems.add(item);
						}
					}
				}
			}

			List ret = new ArrayList();

			if(totaistItems.size() > 0)
			{
				Collections.sort(totaistItems, this.sorter);

				SectionGroup group = new SectionGroup(MoneyFormatter.getLocalizedString(2131102152), totaistItems);
				ret.add(group);
			}

			if(sponsorItems.size() > 0)
			{
				Collections.sort(sponsorItems, this.sorter);

				SectionGroup group = new SectionGroup(MoneyFormatter.getLocalizedString(2131103068), sponsorItems);
				ret.add(group);
			}

			if(regularItems.size() > 0)
			{
				Collections.sort(regularItems, this.sorter);

				SectionGroup group = new SectionGroup(MoneyFormatter.getLocalizedString(2131102856), regularItems);
				ret.add(group);
			}

			return ret;
		}

		final class StartTimeComparator implements Comparator
		{
			private StartTimeComparator()
			{
				super();
			}

			StartTimeComparator(byte marker)
			{
				this();
			}

			/**
			 * Ascending by effective time (stdTime for late-registration events, startTime
			 * otherwise), then by name, then by index: two events at the same time named "A" and
			 * "B" put A first, and equal time and name fall back to the index.
			 */
			@Override
			public final int compare(Object first, Object second)
			{
				NetEventTournLobbyOpen firstItem = (NetEventTournLobbyOpen)first;
				NetEventTournLobbyOpen secondItem = (NetEventTournLobbyOpen)second;

				long firstTime;
				long secondTime;

				{
					if(firstItem.isLateReg())
					{
						firstTime = firstItem.stdTime;
					}
					else
					{
						firstTime = firstItem.startTime;
					}

					if(secondItem.isLateReg())
					{
						secondTime = secondItem.stdTime;
					}
					else
					{
						secondTime = secondItem.startTime;
					}
				}

				int ret;
				if(firstTime == secondTime)
				{
					ret = 0;
				}
				else if(firstTime > secondTime)
				{
					ret = 1;
				}
				else
				{
					ret = -1;
				}

				if(ret == 0)
				{
					String firstName = firstItem.getName();
					String secondName = secondItem.getName();

					{
						if(firstName.equals(secondName))
						{
							ret = 0;
						}
						else
						{
							ret = firstName.compareTo(secondName);
						}
					}

					if(ret == 0)
					{
						long firstId = firstItem.getIndex();
						long secondId = secondItem.getIndex();

						if(firstId == secondId)
						{
							ret = 0;
						}
						else if(firstId > secondId)
						{
							ret = 1;
						}
						else
						{
							ret = -1;
						}
					}
				}
				return ret;
			}
		}

		/**
		 * title fills the header row; tourneys holds the section's NetEventTournLobbyOpen items in
		 * sorted order.
		 */
		public final class SectionGroup
		{
			String title;
			List tourneys;

			public SectionGroup(String title, List tourneys)
			{
				this.title = title;
				this.tourneys = tourneys;
			}
		}

		final class RowHolder
		{
			public final TextView nameView;
			public final TextView subtitleView;

			public final TextView statusView;
			public final TextView timeView;

			public final TextView buyInView;
			public final TextView playersView;
			public final TextView maxPlayersView;

			public final Button actionButton;
			public final TextView infoButton;

			RowHolder(View holder)
			{
				super();

				// Every row view is looked up inside the list_row_tournament_lobby child, not the
				// inflated root.
				View rowItem = holder.findViewById(id.list_row_tournament_lobby);

				this.nameView = (TextView)rowItem.findViewById(id.lblName);
				this.subtitleView = (TextView)rowItem.findViewById(id.lblSubtitle);

				this.statusView = (TextView)rowItem.findViewById(id.lblStatus);
				this.timeView = (TextView)rowItem.findViewById(id.lblTime);

				this.buyInView = (TextView)rowItem.findViewById(id.lblBuyIn);
				this.playersView = (TextView)rowItem.findViewById(id.lblPlayers);
				this.maxPlayersView = (TextView)rowItem.findViewById(id.lblMaxPlayers);

				this.actionButton = (Button)rowItem.findViewById(id.btnAction);
				this.infoButton = (Button)rowItem.findViewById(id.btnInfo);
			}
		}
	}

	/**
	 * Dispatches model events: casino subscribe or unsubscribe resets subscriptionState to 2 and
	 * rejoins the lobby stream, scheduled-tourney lobby event types 0 to 5 rebuild the list, and a
	 * tournament info event completes a pending row tap.
	 */
	@Override
	public final void onServerEvent(Notifier sender, EventResult.ModelEventArgs args)
	{

		switch(sender.getServerType())
		{
			case kEventServerType_Model:
			{
				CasinoModelSource model = (CasinoModelSource)sender;
				Events.EventArgs modelArgs = args;

				switch(model.getModelType())
				{
					case kModel_Casino:
					{
						CasinoModel.CasinoEvent event = (CasinoModel.CasinoEvent)modelArgs;
						switch(event.type)
						{
							case kCasino_Event_Unsubscribe:
							case kCasino_Event_Subscribe:
							{
								// Forcing state 2 makes isVisible2 send a fresh join even when the
								// state was 1.
								this.subscriptionState = 2;
								this.isVisible2();
							}
							break;
						}
					}
					break;
					case kModel_Scheduled_Tourney:
					{
						TournLobbyManager.LobbyEvent event = (TournLobbyManager.LobbyEvent)modelArgs;
						int type = event.type;
						switch(type)
						{
							case 0:
							case 1:
							case 2:
								this.adapter.refresh();
								break;
							case 3:
							case 4:
							case 5:
								this.adapter.refresh();
								break;
						}
					}
					break;
					case kModel_Tournament:
					{
						SngTournamentModel.TournamentEvent event = (SngTournamentModel.TournamentEvent)modelArgs;

						switch(event.type)
						{
							case kTournament_Event_Info:
							{
								if(this.awaitingJoin)
								{
									// Cleared before anything else, so later info updates for the
									// same model do nothing here.
									this.awaitingJoin = false;

									if(this.tournament != null)
									{
										NetEventSngInfo info = this.tournament.getInfo();
										if(info != null)
										{
											int state = info.state;
											switch(state)
											{
												case 0:
												case 1:
												{
													new StringBuilder().append("should not see this tourn state: ").append(info.state);
													AppUiUtils.doNothingB();
													break;
												}
												case 2:
													// In state 2 a registered player goes straight to
													// requestJoin with the ticket balance; anyone else
													// gets the buy-in dialog through openTournamentInfo.
													if(info.registered)
													{
														PlayerModel.getInstance();
														long ticket = PlayerModel.getInstance().getTicketBalance(this.tournament.tournamentId);
														{
															PlayerModel.requestJoin(this.tournament.tournamentId, ticket);
														}
													}
													else
													{
														this.openTournamentInfo(info);
													}
													break;
												case 3:
												case 4:
												{
													PlayerModel player = PlayerModel.getInstance();
													long ticketAlt = player.getTicketBalance(this.tournament.tournamentId);

													// States 3 and 4 need both the registered flag and a
													// nonzero ticket balance to join; a guest facing a
													// real-money tournament gets the error, and the
													// break leaves the switch without joining.
													if(info.registered && ticketAlt != 0L)
													{
														if(player.isGuest() && !this.tournament.getInfo().currency.isNotRealMoney())
														{
															App app_ = App.getInstance();
															Activity act = app_.getCurrentActivity();
															if(act != null)
															{
																app_.showErrorRes(act, 369426403);
															}
															break;
														}
														{
															PlayerModel.joinTournament(ticketAlt, this.tournament.tournamentId, true);
														}
													}
													else
													{
														this.openTournamentInfo(info);
													}
												}
												break;
												case 5:
												case 6:
												case 7:
												case 8:
													// States 5 to 8 end the pending tap with no action.
													break;
												default:
												{
													new StringBuilder().append("unknown tourn state: ").append(info.state);
												}
												break;
											}
										}
									}
								}
							}
							break;
						}
					}
					break;
				}
			}
			break;
		}
	}

	/**
	 * Joins the lobby stream: rereads realMoney from settings and, only from state 2, clears
	 * TournLobbyManager's events, moves to state 1 and sends a lobby join whose flag is the
	 * negation of realMoney. Returns true in every case.
	 */
	@Override
	public final boolean isVisible2()
	{
		this.realMoney = settings.isRealMoneyEnabled();

		{
			if(2 == this.subscriptionState)
			{
				this.subscriptionState = 1;
				TournLobbyManager.getInstance().clear2();

				int priority = 34304;

				{
					NetworkConnector.sendEvent(LobbyRequest.createLobbyJoin(!this.realMoney, priority));
				}
			}
		}

		return true;
	}

	/**
	 * Leaves the lobby stream from state 1 or 3, sending PlayerEvent.forTournLobby with the stored
	 * realMoney and returning to state 2; in state 2 it sends nothing. Returns true in every case.
	 */
	@Override
	public final boolean isReady()
	{
		switch(this.subscriptionState)
		{
			case 1:
			case 3:
			{
				this.subscriptionState = 2;

				int priority = 34304;

				{
					NetworkConnector.sendEvent(PlayerEvent.forTournLobby(!this.realMoney, priority));
				}
			}
			break;
		}
		return true;
	}

	@Override
	public final String getTitle()
	{
		return "lobby_sched_tourneys";
	}

	@Override
	public final void onCurrencyChanged(GameType.Currency2 currency)
	{
		super.onCurrencyChanged(currency);

		// Leave first, then rejoin with the new setting. Reversed, isVisible2 would find state 1
		// and send nothing, and isReady would then leave the stream.
		this.isReady();
		this.isVisible2();
	}

	@Override
	public final int getPriority()
	{
		// Same value passed as the priority in the lobby join and leave events.
		return 34304;
	}
}
