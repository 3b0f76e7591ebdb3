/*
 * Adapts the ring-table fragment to tournament tables. setupSurface subscribes this fragment to
 * the SngTournamentModel for objectId, and most getters read that model's NetEventSngInfo, falling
 * back to a default while it is null. onServerEvent is the main dispatcher: tournament model
 * events drive the status line, the break countdown, the level header, elimination and rematch
 * handling, table moves and the final-table background. Handlers share the fields phase, state,
 * handInProgress, h4hActive, resumePending and eliminationTimer. reload needs onCleanUp to run
 * before the new ids are read, so the old listener is removed under the old objectId.
 */
package ie.beldalix.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventHandEnd;
import ie.beldalix.Network.Event.NetEventHandInfo;
import ie.beldalix.Network.Event.NetEventHandSeatAll;
import ie.beldalix.Network.Event.NetEventHandStart;
import ie.beldalix.Network.Event.NetEventSngEliminate;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Network.Event.NetEventSngMove;
import ie.beldalix.Network.Event.NetEventSngReBuy;
import ie.beldalix.Network.Event.NetEventSngRematch;
import ie.beldalix.Network.Event.NetEventSngStat;
import ie.beldalix.Table.Misc.j5CurrencyInfo;
import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;
import ie.beldalix.Table.Misc.j5SurfaceView;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.BaseDialog;
import unnamed.CasinoModelSource;
import unnamed.ChipsRequest;
import unnamed.Confirmable;
import unnamed.CountdownTimer2;
import unnamed.ConditionFlags;
import unnamed.CurrencyType;
import unnamed.DrawerController;
import unnamed.EventResult;
import unnamed.FragmentManagerBase;
import unnamed.JsonMessage;
import unnamed.JsonUtil;
import unnamed.LobbyRequest;
import unnamed.MoneyFormatter;
import unnamed.NetworkConnector;
import unnamed.Notifier;
import unnamed.RegistrationRequest;
import unnamed.ResultNode;
import unnamed.SessionRequest;
import unnamed.SngCountdown;
import unnamed.SngInfoPanel;
import unnamed.SngRematchDialogFragment;
import unnamed.SngTournamentModel;
import unnamed.SpriteCache;
import unnamed.BetView;
import unnamed.ShuffleNode;
import unnamed.TableScene;
import unnamed.TextButton;
import unnamed.TimestampedCountDown;

public class TableTournamentFragment extends TableRingFragment
{
	/**
	 * Holds the running break countdown timer; remaining holds the string resource id that
	 * applyTimerState stores and each tick formats, not a time.
	 */
	public final class CountdownTimer
	{
		TimestampedCountDown timer = null;

		public int remaining = 0;

		/**
		 * Stops the timer if one exists and returns this for chaining. The reference is kept, so a
		 * later cancel reaches the same timer again.
		 */
		public final CountdownTimer cancel()
		{
			if (null != timer)
				timer.cancel();

			return this;
		}
	}

	/**
	 * A 2500 ms timer whose timeout clears the status only while resumePending is still set;
	 * showStatus resets that flag, so any status shown in between wins.
	 */
	public final class DelayedResumeTimer extends CountdownTimer2
	{
		private TableTournamentFragment owner;

		public DelayedResumeTimer()
		{
			super(2500L);

			owner = TableTournamentFragment.this;
		}

		@Override
		public final void onTimeout()
		{
			if (owner.resumePending)
				owner.showStatus((String) null);
		}
	}

	/**
	 * A 6000 ms timer whose timeout clears the message text.
	 */
	public final class DelayedMessageTimer extends CountdownTimer2
	{
		private TableTournamentFragment owner;

		public DelayedMessageTimer()
		{
			super(6000L);

			owner = TableTournamentFragment.this;
		}

		@Override
		public final void onTimeout()
		{
			owner.setMessageText((String) null);
		}
	}

	/**
	 * Break countdown state shared by applyTimerState, showStatus, onHandEnd and cleanUp. state
	 * holds the last timer event code (0 to 3, set to 1 once a countdown starts), endTime the
	 * wall-clock millis at which the countdown ends, and active whether a countdown was started.
	 */
	public final class TournamentState
	{
		private TableTournamentFragment owner = TableTournamentFragment.this;

		CountdownTimer countdown = owner.new CountdownTimer();

		long endTime = 0L;

		/**
		 * Starts at 3, so onHandEnd shows no waiting message until a break event with code 0
		 * arrives.
		 */
		int state = 3;

		boolean active = false;
	}

	/**
	 * Set by setupSurface; while null, getSngInfo returns null and the getters return their
	 * defaults.
	 */
	private SngTournamentModel tournament;

	private TournamentState state = new TournamentState();

	/**
	 * True from onHandStart until onHandEnd; showWaitingMessage uses it to pick its text for mtt
	 * tournaments.
	 */
	private boolean handInProgress;

	/**
	 * Returns null until a tournament model is attached, so most callers below check for null
	 * first.
	 */
	public final NetEventSngInfo getSngInfo()
	{
		return tournament != null ? tournament.getInfo() : null;
	}

	private NetEventSngReBuy rebuy = null;

	/**
	 * Status-line sub-state read and written by showStatus: 0 normal, 1 or 2 meaning a cleared
	 * status is replaced by a fixed text (see showStatus).
	 */
	private int phase = 0;

	private boolean h4hActive = false;

	protected boolean resumePending = false;

	/**
	 * Dialog reference that is cancelled and cleared on a new own elimination and cleared when
	 * confirm id 5 returns; onPressed checks it for button variant 0.
	 */
	private BaseDialog eliminationTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		readArguments(savedInstanceState);
	}

	/**
	 * Also copies the ids to the host, which must be a TableActivity or the casts throw
	 * ClassCastException.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		((TableActivity) getActivity()).setParentIx(objectId);
		((TableActivity) getActivity()).setEntryIx(entryId);

		outState.putLong("objectIx", objectId);
		outState.putLong("entryIz", entryId);
		outState.putLong("tableIx", tableId);

		super.onSaveInstanceState(outState);
	}

	/**
	 * requestStandUp below returns kCouldStandUp on every path, so this returns true. The call can
	 * still unregister, stand up or open the leave confirmation as a side effect.
	 */
	public final boolean canStandUp()
	{
		return requestStandUp(false, true) == TableFragment.StandUpState.kCouldStandUp;
	}

	/**
	 * Also stops the break countdown and drops a pending resume, so neither keeps changing the
	 * status after cleanup.
	 */
	@Override
	protected final void cleanUp()
	{
		super.cleanUp();

		resumePending = false;

		state.countdown.cancel();

		state.active = false;
	}

	/**
	 * Returns 0 before tournament info is loaded.
	 */
	@Override
	public final int getSeatCount()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? (int) info.getSeats() : 0;
	}

	@Override
	public final boolean isPouch()
	{
		return false;
	}

	@Override
	public final boolean isSng()
	{
		return true;
	}

	/**
	 * True only when info has both the finalTable and mtt flags set.
	 */
	@Override
	public final boolean isMultiTable()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? info.finalTable && info.mtt : false;
	}

	@Override
	public final boolean isJackpotSng()
	{
		final NetEventSngInfo info = getSngInfo();

		// jackpot option bit
		return info != null ? 0L != (info.getOptions() & 0x10000000000L) : false;
	}

	@Override
	public final boolean isRush()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null && info.rush == true;
	}

	/**
	 * getSngState returns 7 while info is missing, so sitting in is allowed both without info and
	 * from state 5 upward.
	 */
	@Override
	public final boolean canSitIn()
	{
		return getSngState() >= 5;
	}

	@Override
	public final j5CurrencyInfo getCurrency()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? info.currency : null;
	}

	/**
	 * autoSitIn is cleared before the base class builds the view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		autoSitIn = false;

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * For a "NL" limit (any case) this is the bet's big blind; for any other limit it is "bbet"
	 * read from the bet json, defaulting to 0. It is 0 without info.
	 */
	@Override
	public final long getBlindValue()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? (info.getLimit().equalsIgnoreCase("NL") ? info.bet.getBigBlind() : JsonUtil.getLong("bbet", info.bet.json, 0L)) : 0L;
	}

	/**
	 * handInProgress is cleared before showWaitingMessage runs, so the text is chosen as if no
	 * hand is running. The message is shown only when the last timer event was 0.
	 */
	@Override
	public final void onHandEnd(final NetEventHandEnd event)
	{
		super.onHandEnd(event);

		handInProgress = false;

		if (state.state == 0)
			showWaitingMessage(getSngInfo());
	}

	/**
	 * Every status change first cancels the break countdown and any pending delayed resume. When
	 * phase is 1 or 2 and the status is null, the null is replaced. If getSngState() is 5 or more,
	 * phase drops to 0 and nothing reaches the base class. Otherwise phase is set to 2 and a
	 * recursive call shows a fixed localized text; that inner call turns 2 back into 1, so phase
	 * ends at 1.
	 */
	@Override
	public final void showStatus(String status)
	{
		this.resumePending = false;

		state.countdown.cancel();

		state.active = false;

		if (phase == 2)
			phase = 1;

		if (status == null && 1 == phase)
		{
			if (getSngState() >= 5)
			{
				phase = 0;
			}
			else
			{
				phase = 2;
				showStatus(MoneyFormatter.getLocalizedString(2131102477));
			}
		}
		else
		{
			super.showStatus(status);
		}
	}

	/**
	 * The activity is finished after the base call whatever state the base returns, and that state
	 * is passed on unchanged.
	 */
	@Override
	public final StandUpState backToLobbyState(ConditionFlags flags)
	{
		StandUpState result;

		result = super.backToLobbyState(flags);

		finishActivity();

		return result;
	}

	/**
	 * Only jackpot tables change canStand here, based on the tournament state. In state 2 a
	 * registered entry is unregistered and may stand; states 3 and 4 keep the caller's value; any
	 * other state allows standing. If standing is still refused, confirmation id 3 opens and
	 * onConfirmResult handles the answer. The base result is discarded and kCouldStandUp is always
	 * returned.
	 */
	@Override
	public final StandUpState requestStandUp(boolean canStand, boolean quit)
	{
		if (isJackpotSng())
		{
			final NetEventSngInfo info = getSngInfo();

			if (info != null)
			{
				switch (info.state)
				{
				case 2:
					if (!info.registered)
					{
					}
					else
					{
						// tournament is non-null here because info came from it.
						NetworkConnector.sendEvent(RegistrationRequest.createUnregister(tournament.tournamentId, entryId));

						canStand = true;
					}
					break;

				case 3:
				case 4:
					break;

				default:
					canStand = true;
					break;
				}
			}
		}

		if (canStand)
			super.requestStandUp(canStand, quit);
		else
			showConfirmDialog(
					MoneyFormatter.getLocalizedString(2131102401),
					MoneyFormatter.getLocalizedString(2131102966),
					3
					);

		return StandUpState.kCouldStandUp;
	}

	/**
	 * 7 stands in for the state while no info is loaded; canSitIn, showStatus, resumeTable and the
	 * event handlers compare against this value.
	 */
	private int getSngState()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? info.state : 7;
	}

	/**
	 * Shows the time left until the countdown ends, or clears the status once it has passed.
	 */
	public final TableTournamentFragment onPromoAction(int statusId)
	{
		// Remaining time is endTime minus the current time. For example, an endTime 90000 ms ahead
		// formats 90000 ms into the localized text's placeholder. A negative remainder clears the
		// status instead.
		final long duration = state.endTime - new Date().getTime();

		if (duration < 0)
		{
			showStatus((String) null);
		}
		else
		{
			final String timerText = MoneyFormatter.formatTime(duration);
			final String statusText = MoneyFormatter.getLocalizedString(statusId);

			showStatus(MoneyFormatter.fillPlaceholders(statusText, new String[]
			{ timerText }));
		}

		return this;
	}

	/**
	 * Writes the paused flag into info and shows the paused text, or clears the status when
	 * unpausing. It does nothing before info loads.
	 */
	private TableTournamentFragment setButtonsEnabled(boolean pause)
	{
		final NetEventSngInfo info = getSngInfo();

		if (info != null)
		{
			info.paused = pause;

			showStatus(info.paused ? MoneyFormatter.getLocalizedString(2131102470) : null);
		}

		return this;
	}

	/**
	 * Only stores the level in info; nothing is redrawn here.
	 */
	private TableTournamentFragment setLevel(int level)
	{
		final NetEventSngInfo info = getSngInfo();

		if (info != null)
		{
			info.level = level;
		}

		return this;
	}

	/**
	 * Switches the fragment to tableId_ after clearing the current table, and joins only for a
	 * nonzero id. A seat index outside the table, such as 9 on a 6-seat table, falls back to 0
	 * before seats are rotated. On jackpot tables that seat is filled locally with the player's
	 * own avatar, id and name and marked waiting. With no table id, the seat state is refreshed
	 * locally.
	 */
	private void resumeTable(long tableId_, int seatIndex)
	{
		clearTable();

		setTableId(tableId_);

		if (0 != tableId)
			joinTable();

		// Tournaments below state 4 show the waiting overlay.
		boolean started = getSngState() >= 4;

		if (!started)
			setShowWaiting(true);

		TableScene table = getTable();

		if (table != null)
		{
			table.getLeaveButton().setText(MoneyFormatter.getLocalizedString(2131102395));

			table.reset(true);

			if (seatIndex < 0 || seatIndex >= table.getSeatCount())
				seatIndex = 0;

			table.rotateSeats(seatIndex);

			if (isJackpotSng())
			{
				final BetView seat = table.getSeat(seatIndex);
				final PlayerModel.PlayerAccount account = PlayerModel.getInstance().playerInfo;

				if (seat != null)
				{
					seat.setChipLevel(account.avatar);
					seat.updatePlayer(account.playerId, account.name, "");
					seat.setAction(2);

					table.markSeatWaiting(seat);
				}
			}

			hideActionBar(false);

			if (0 == tableId)
				updateSeatState(getSeatState(), true, false);
		}
	}

	/**
	 * event is a break-mode code and value a duration in ms. Code 0 shows the waiting message.
	 * Code 2 ends the break: it clears status and countdown, resets the level to 0, refreshes the
	 * seat and shows the paused text again if paused. Code 3 only restarts a countdown that is
	 * already active. Code 1 (and active 3) falls through to start the countdown. Any other code
	 * is only recorded in state.state.
	 */
	private TableTournamentFragment applyTimerState(int event, long value)
	{
		final NetEventSngInfo info = getSngInfo();

		state.state = event;

		switch (event)
		{
		case 0:
			phase = 0;

			showWaitingMessage(info);
			return this;

		case 1:
			break;

		case 2:
			phase = 0;

			showStatus((String) null);

			state.countdown.cancel();

			setLevel(0);
			updateSeatState(getSeatState(), true, false);

			if (info != null && info.paused)
				setButtonsEnabled(true);

			return this;

		case 3:
			if (state.active)
				break;

			return this;

		default:
			return this;
		}

		// After falling through, the recorded event becomes 1, so onHandEnd shows no waiting
		// message during the countdown.
		state.state = 1;
		phase = 0;

		showStatus((String) null);

		// A countdown starts only for more than 250 ms. For example, value 90000 sets endTime to
		// now plus 90000 and creates a timer with a 250 ms interval. The label id depends on
		// whether the tournament state is 4.
		if (value > 250)
		{
			state.active = true;

			final int labelId = getSngState() == 4 ? 2131102480 : 2131102482;

			state.endTime = value + new Date().getTime();

			final CountdownTimer countdown = state.countdown;

			countdown.cancel();
			countdown.remaining = labelId;
			countdown.timer = new TimestampedCountDown(value, 250L)
			{
				@Override
				public void onTick(long millisUntilFinished)
				{
					onPromoAction(countdown.remaining);
				}

				@Override
				public void onFinish()
				{
					onPromoAction(countdown.remaining);
				}
			};
			countdown.timer.start();
		}

		if (info != null)
			setLevel(info.level);

		return this;
	}

	/**
	 * Precedence is (mtt && handInProgress) || finalTable, so a final table always gets the first
	 * text, and an mtt table gets it only mid-hand. Null info gets the second text.
	 */
	private void showWaitingMessage(NetEventSngInfo info)
	{
		showStatus(MoneyFormatter.getLocalizedString(
				info != null && (info.mtt && handInProgress || info.finalTable) ? 2131102457
						: 2131102484
				));
	}

	/**
	 * After a successful base update that is not a ready update, the level is written back into
	 * info once the tournament state is 3 or more.
	 */
	@Override
	protected final boolean updateSeatState(int seatIndex, boolean abandoned, boolean ready)
	{
		final boolean result = super.updateSeatState(seatIndex, abandoned, ready);
		final NetEventSngInfo info = getSngInfo();

		if (result && info != null && !ready && getSngState() >= 3)
			setLevel(info.level);

		return result;
	}

	/**
	 * The title is built from limit, game and name, and is empty before info loads.
	 */
	@Override
	protected final String getHandLabel()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? ActivityHelper.formatTitle(info.getLimit(), info.getGame(), info.getName()) : "";
	}

	/**
	 * Takes over this waiting table for the tournament in the bundle: the old tournament is let
	 * go, the new ids are read and, when asked, its model is subscribed.
	 */
	public final void reload(Bundle bundle, boolean subscribe)
	{
		// onCleanUp must come first: it needs the old objectId to detach the listener, and it
		// zeroes that id before the new ids are read.
		onCleanUp();
		readArguments(bundle);

		if (subscribe)
			setupSurface();
	}

	/**
	 * Does nothing for id 0. Otherwise it detaches from the previous model before obtaining the
	 * one for id, records id as App.currentId, and clears App.ignoredId if it matched, undoing
	 * what onConfirmResult set on leaving.
	 */
	@Override
	protected final void setupSurface()
	{
		final long id = objectId;

		if (0 != id)
		{
			if (tournament != null)
				tournament.removeListener(this);

			tournament = SngTournamentModel.obtain(id, this);

			App app = App.getInstance();
			app.currentId = id;

			if (id == app.ignoredId)
				app.ignoredId = 0;
		}
	}

	/**
	 * Runs only while objectId is nonzero. The tournament reference is kept after the listener is
	 * removed, so getSngInfo still returns its last info.
	 */
	@Override
	protected final void onCleanUp()
	{
		if (0 != objectId)
		{
			objectId = 0;

			if (tournament != null)
				tournament.removeListener(this);
		}
	}

	/**
	 * Button variant 0 is consumed here and never reaches the base class; every other variant is
	 * passed on.
	 */
	@Override
	public final void onPressed(TextButton button)
	{
		switch (button.variant)
		{
		case 0:
			if (null == eliminationTimer)
			{
				getSngInfo();
			}
			break;

		default:
			super.onPressed(button);
			break;
		}
	}

	/**
	 * The pending request is a quick fold built from the object, table and entry ids.
	 */
	@Override
	protected final JsonMessage getPendingRequest()
	{
		return LobbyRequest.createQuickFold(objectId, tableId, entryId);
	}

	/**
	 * Id 3 is the leave confirmation opened by requestStandUp. On yes, isSng is always true here,
	 * so currentId is cleared and this tournament is marked as ignored before the activity
	 * finishes. Id 5 only forgets eliminationTimer.
	 */
	@Override
	public final void onConfirmResult(int what, Confirmable.Response response, Bundle arguments)
	{
		switch (what)
		{
		case 3:
			if (Confirmable.Response.kYes == response)
			{
				App app = App.getInstance();

				if (isSng())
				{
					app.currentId = 0L;
					app.ignoredId = objectId;
				}

				finishActivity();
			}
			break;

		case 5:
			eliminationTimer = null;
			break;

		default:
			super.onConfirmResult(what, response, arguments);
			break;
		}
	}

	/**
	 * Marks a hand as running and resets the jackpot animation to done. Jackpot tables deselect
	 * the pot sprite and expand the info panel. Stats are then requested, and a move parked in
	 * App.pendingParams under the tournament and entry id pair is applied.
	 */
	@Override
	public final void onHandStart(final NetEventHandStart event)
	{
		super.onHandStart(event);

		handInProgress = true;

		final TableScene table = getTable();

		if (table != null)
		{
			table.jackpotState = TableScene.JackpotState.kJackpotAnimation_Done;

			if (isJackpotSng())
			{
				table.potSprite.setSelected(false);
				table.getInfoPanel().setExpanded(true);
			}
		}

		requestStatus();

		if (tournament != null)
		{
			final App app = App.getInstance();
			final String key = AppBase.formatIdPair(tournament.tournamentId, entryId);
			// moveToTable removes this entry using the move's own index and entry index.
			final NetEventSngMove move = app.pendingParams.containsKey(key) ? (NetEventSngMove) app.pendingParams.get(key) : null;

			if (move != null)
				moveToTable(move);
		}
	}

	/**
	 * handInfo's seat index is 1-based, with 0 meaning not seated, so option and prize checks use
	 * seat - 1. Only jackpot tables start with deal false. In state 3, when the seat's option is
	 * not set, the prize spin starts if prizeIndex is within the amount labels. Without a spin,
	 * the prize highlight is refreshed instead.
	 */
	public final void onAccept()
	{
		final TableScene table = getTable();

		if (table != null && handInfo != null)
		{
			final boolean jackpot = isJackpotSng();
			boolean deal = !jackpot;
			final byte seat = handInfo.getSeatIndex();

			final NetEventSngInfo info = getSngInfo();

			if (seat > 0 && info != null && 3 == info.state && !info.hasOption(seat - 1))
			{
				table.getStage(isMultiSeat() ? 1 : 0);

				if (!deal)
				{
					final String[] amounts = info.getAmountLabels();
					final int prizeIndex = info.prizeIndex;

					// The ordinal test accepts any animation state declared at or before
					// kJackpotAnimation_Pending, so a spin already started or finished is not
					// restarted.
					if (prizeIndex < amounts.length && table.jackpotState.ordinal() <= TableScene.JackpotState.kJackpotAnimation_Pending.ordinal())
					{
						table.jackpotState = TableScene.JackpotState.kJackpotAnimation_Running;

						setShowWaiting(false);

						if (getActivity() instanceof DrawerController.Listener)
							((DrawerController.Listener) getActivity()).onDrawerToggled(false);

						table.getCenterWidget().spin(prizeIndex, amounts, info.payout.getCount() > 1);
						table.potSprite.setSelected(true);

						deal = true;
					}
				}
			}

			if (jackpot && !deal)
				updateAwaitingState(false);
		}
	}

	@Override
	public final void onHandInfo(NetEventHandInfo event)
	{
		super.onHandInfo(event);

		// The highlight refresh is posted to App.mainHandler instead of running inline.
		App.mainHandler.post(() -> updateAwaitingState(false));
	}

	/**
	 * isPaused guards this block so it runs once, and the block itself sets the flag. A registered
	 * player whose own seat (1-based, converted to 0-based) shows a seated action is stood up.
	 */
	@Override
	public final void onHandSeatAll(NetEventHandSeatAll event)
	{
		super.onHandSeatAll(event);

		if (!isPaused)
		{
			isPaused = true;

			final NetEventSngInfo info = getSngInfo();

			if (info != null && info.registered)
			{
				final TableScene table = getTable();

				if (table != null)
				{
					int seatOurs = handInfo.getSeatIndex();

					if (seatOurs > 0)
					{
						seatOurs--;

						final BetView seat = table.getSeat(seatOurs);

						if (seat != null && ActivityHelper.flagsFor(seat.action).seated)
							standUp();
					}
				}
			}
		}
	}

	@Override
	public final void onServerEvent(Notifier args, EventResult.ModelEventArgs result)
	{
		// Only model-server notifiers are cast to CasinoModelSource; any other source leaves
		// source null and goes straight to the base class.
		final CasinoModelSource source = args.getServerType() == Notifier.ServerType.kEventServerType_Model ? (CasinoModelSource) args : null;

		if (source != null && source.getModelType() == CasinoModelSource.ModelType.kModel_Tournament)
		{
			final SngTournamentModel.TournamentEvent event = (SngTournamentModel.TournamentEvent) result;
			// The rematch dialog is looked up once by tag and is null when none is showing; the
			// Rematch, Flags and Error cases use it.
			final SngRematchDialogFragment rematchDialog = (SngRematchDialogFragment) getFragmentManager().findFragmentByTag("TournHeadsUpRematchDialog.TAG");

			switch (event.type)
			{
			default:
				break;

			// Spins to the prize index chosen by the server, but only on jackpot tables where the
			// option for the player's own seat (1-based seat, 0-based option) is set.
			case kTournament_Event_SelectJackpotPrize:
			{
				final SngTournamentModel.SelectJackpotPrizeEvent jackpotEvent = (SngTournamentModel.SelectJackpotPrizeEvent) event;

				if (isJackpotSng())
				{
					final TableScene table = getTable();

					if (table != null && handInfo != null)
					{
						final byte seat = handInfo.getSeatIndex();
						final int prizeIx = seat - 1;

						if (seat > 0)
						{
							final NetEventSngInfo info = getSngInfo();

							if (info != null && info.hasOption(prizeIx))
							{
								setShowWaiting(false);

								if (getActivity() instanceof DrawerController.Listener)
									((DrawerController.Listener) getActivity()).onDrawerToggled(false);

								final String[] amounts = info.getAmountLabels();

								table.getCenterWidget().spin(jackpotEvent.prizeIndex, amounts, info.payout.getCount() > 1);
							}
						}
					}
				}
				break;
			}

			// Attaches the renderer with the seat count, feeds info to the info panel, and builds
			// the header with the buy-in appended when positive. It then replays a stored
			// sitEvent, then shows the paused text or, in state 3, starts the countdown. For
			// example, getSecondsLeft 45 gives applyTimerState(1, 45000).
			case kTournament_Event_Info:
			{
				final j5SurfaceView.CanvasRenderer renderer = //
				surfaceView != null ? //
						surfaceView.renderer : null;

				final NetEventSngInfo info = getSngInfo();

				if (info != null && renderer != null)
				{
					renderer.attachTable(this, info.getSeats(), true, false);

					final TableScene table = getTable();

					if (table != null)
					{
						if (info.state >= 4 && isJackpotSng() && info.payout.getCount() > 1)
							table.markStarted(true);

						final ResultNode resultPanel = table.getInfoPanel();

						resultPanel.info = info;
						resultPanel.invalidate();

						table.getLeaveButton().setExpanded(true);

						String title = info.getStakes();
						final long buyIn = info != null ? info.buyIn.getAmount() : 0;

						if (buyIn > 0)
						{
							final String prefix = title + " " + MoneyFormatter.getLocalizedString(2131102412) + " ";

							MoneyFormatter.getInstance();
							title = prefix + MoneyFormatter.formatCurrency(buyIn, info.currency, true, true);
						}

						setTableHeader(table, info.getName(), info.getLimit(), info.getGame(), title);

						// sitEvent is cleared before use, so it is replayed once only.
						final PlayerModel.SitGlobalEvent buffer = this.sitEvent;

						this.sitEvent = null;

						if (buffer != null)
							resumeTable(buffer.tableId, buffer.seatIndex);

						if (info.paused == true)
						{
							setButtonsEnabled(true);
						}
						else
						{
							switch (info.state)
							{
							default:
								break;

							case 3:
								applyTimerState(1, info.getSecondsLeft() * 1000L);
								break;
							}
						}
					}
				}

				requestStatus();

				break;
			}

			// Reacts to the new model state: 3 and 4 run onAccept; 5 refreshes the seat and shows
			// a text based on payout count; 6 and 8 finish the activity; 7 shows a status and a
			// message and resets stats. Afterwards the table message is set for current state 2
			// and cleared for state 3.
			case kTournament_Event_StateChanged:
			{
				final NetEventSngInfo info = getSngInfo();

				switch (((SngTournamentModel.StateChangedEvent) event).state)
				{
				case 3:
				case 4:
					onAccept();
					break;

				default:
					break;

				case 5:
					updateSeatState(getSeatState(), true, false);

					// phase is zeroed before the status call, so its old value is kept to decide
					// whether the replaced status is cleared first.
					final int previousPhase = phase;

					phase = 0;

					if (2 == previousPhase)
						showStatus((String) null);

					showStatus(MoneyFormatter.getLocalizedString(info != null && info.payout.getCount() > 1 ? 2131102461 : 2131102462));

					updateStats((SngTournamentModel.StatEvent) null);
					break;

				case 6:
				case 8:
					finishActivity();

					break;

				case 7:
					showStatus(MoneyFormatter.getLocalizedString(2131102408));
					showMessage(MoneyFormatter.getLocalizedString(2131102483), false);

					updateStats((SngTournamentModel.StatEvent) null);
					break;
				}

				final TableScene table = getTable();

				if (table != null)
				{
					switch (getSngState())
					{
					default:
						break;

					case 2:
						table.setMessage(MoneyFormatter.getLocalizedString(2131102150));
						break;

					case 3:
						table.setMessage((String) null);
						break;
					}
				}

				break;
			}

			// The header title is the level's stakes, followed by a localized word and the
			// formatted buy-in when the buy-in is positive. The title is also stored in
			// handInfo.stakes2 and shown as the message text.
			case kTournament_Event_Level:
			{
				final String levelName = ((SngTournamentModel.LevelEvent) event).stakes;
				final NetEventSngInfo info = getSngInfo();
				// Without info the buy-in is 0, so the branch below that reads info.currency only
				// runs when info exists.
				final long buyIn = info != null ? info.buyIn.getAmount() : 0;

				String title = levelName;

				if (buyIn > 0)
				{
					final String prefix = levelName + " " + MoneyFormatter.getLocalizedString(2131102412) + " ";

					MoneyFormatter.getInstance();
					title = prefix + MoneyFormatter.formatCurrency(buyIn, info.currency, true, true);
				}

				final TableScene table = getTable();

				// The header is built only once info is loaded, since getName is called on it.
				if (table != null && info != null)
					setTableHeader(table, info.getName(), info.getLimit(), info.getGame(), title);

				if (handInfo != null)
					handInfo.stakes2 = title;

				setMessageText(MoneyFormatter.fillPlaceholders(MoneyFormatter.getLocalizedString(2131102469), new String[]
				{ title }));

				new DelayedMessageTimer();

				requestStatus();

				break;
			}

			// The toast is shown only for this player's own entry; the pros flag picks one of two
			// texts, each filled with the name and balance text.
			case kTournament_Event_Bounty:
			{
				SngTournamentModel.BountyEvent bounty = (SngTournamentModel.BountyEvent) event;

				if (bounty.entryIndex == entryId)
				{
					final int resourceId = bounty.pros ? 2131102474 : 2131102454;
					final String message = MoneyFormatter.fillPlaceholders(MoneyFormatter.getLocalizedString(resourceId), new String[]
							{ bounty.name, bounty.balanceText });

					App.getInstance().showToast(message, Toast.LENGTH_LONG);
				}

				break;
			}

			// The break json's "ms" value, or 0 without json, becomes the countdown length; 0 is
			// too short to start a countdown in applyTimerState.
			case kTournament_Event_Break:
			{
				final SngTournamentModel.BreakEvent info = (SngTournamentModel.BreakEvent) event;

				applyTimerState(info.breakInfo.getMode(), info.breakInfo.hasJson() ? JsonUtil.getLong("ms", info.breakInfo.json, 0L) : 0L);
				break;
			}

			// Ignored for other entries and once the tournament state is 7. The elimination kind
			// picks a text: 0, 1 to 3, 4 and 5 each map to an id, and other kinds show no text.
			// Position is 0-based, so getPosition 2 is shown as ordinal(3).
			case kTournament_Event_Eliminate:
			{
				final SngTournamentModel.EliminateEvent info = (SngTournamentModel.EliminateEvent) event;
				final NetEventSngEliminate eliminate = info.eliminate;

				if (eliminate.getEntryIndex() != entryId)
				{
				}
				else if (7 == getSngState())
				{
				}
				else
				{
					// The payout-based status text is shown only when the tournament state is
					// above 4.
					final boolean announce = getSngState() > 4;

					final NetEventSngInfo tournInfo = getSngInfo();
					boolean finalTable = tournInfo != null ? tournInfo.finalTable : false;

					if (announce)
					{
						final String statusKey = MoneyFormatter.getLocalizedString(tournInfo != null && tournInfo.payout != null && tournInfo.payout.getCount() > 1 ? 2131102461
								: 2131102462);

						showStatus(statusKey);
					}

					updateSeatState(getSeatState(), true, false);
					hideActionBar(true);

					final String text;
					int resourceId = 0;

					switch (eliminate.getKind())
					{
					case 0:
						resourceId = 2131102458;
						break;

					case 1:
					case 2:
					case 3:
						resourceId = 2131102488;
						break;

					case 4:
						resourceId = 2131102486;
						break;

					case 5:
						resourceId = 2131102487;
						break;

					default:
						break;
					}

					// A previous elimination dialog is cancelled before the new text is shown.
					if (null != eliminationTimer)
					{
						eliminationTimer.cancel();
						eliminationTimer = null;
					}

					if (0 != resourceId)
					{
						text = MoneyFormatter.fillPlaceholders(MoneyFormatter.getLocalizedString(resourceId), new String[]
						{ MoneyFormatter.ordinal(1 + eliminate.getPosition()), eliminate.getBalanceText() });

						final NetEventSngEliminate.RematchInfo rematchInfo = eliminate.getRematch();

						// Without rematch info the text is a plain message; with it the rematch
						// dialog opens after 250 ms on the main handler.
						if (rematchInfo == null)
							showMessage(text, false);
						else
							{
							final String message = text;
							App.mainHandler.postDelayed(() -> showRematchDialog(message, rematchInfo, info), 250);
						}
					}

					final TableScene table = getTable();

					if (table != null)
						table.getTournamentPanel().reset();
				}

				break;
			}

			// Only a true finalTable flag acts: it releases the center widget, reloads the skin
			// bitmap, sets it as the background and shows a toast.
			case kTournament_Event_FinalTable:
				final boolean finalTable = ((SngTournamentModel.FinalTableEvent) event).finalTable;

				if (finalTable)
				{
					final TableScene table = getTable();

					if (table != null)
					{
						final SpriteCache skin = TableScene.getSkin();

						if (skin != null)
						{
							if (table.getCenterWidget() != null)
								table.getCenterWidget().release();

							skin.reloadBitmapA(getActivity(), 2130838274);

							table.backgroundSprite.setBitmap(skin.bitmapMutable);

							App.getInstance().showToast(MoneyFormatter.getLocalizedString(2131102155), Toast.LENGTH_LONG);
						}
					}
				}

				break;

			// Repeats of the current value, and jackpot tournaments, are ignored. Otherwise one of
			// two texts is shown, and switching off sets resumePending and constructs a
			// DelayedResumeTimer.
			case kTournament_Event_H4H:
				boolean active = ((SngTournamentModel.H4HEvent) event).head4Head;

				if (h4hActive == active || tournament.isJackpot())
				{
				}
				else
				{
					h4hActive = active;

					showStatus(MoneyFormatter.getLocalizedString(active ? 2131102467 : 2131102466));

					if (!active)
					{
						resumePending = true;

						new DelayedResumeTimer();
					}
				}
				break;

			case kTournament_Event_Stat:
				final SngTournamentModel.StatEvent statInfo = (SngTournamentModel.StatEvent) event;

				updateStats(statInfo);
				break;

			case kTournament_Event_Pause:
				final SngTournamentModel.PauseEvent pauseEvent = (SngTournamentModel.PauseEvent) event;

				setButtonsEnabled(pauseEvent.paused);

				break;

			case kTournament_Event_Rematch:
			{
				final NetEventSngRematch rematch = ((SngTournamentModel.RematchEvent) event).rematch;
				// A decided rematch gives reply 1 and an undecided one gives 2.
				final int newReply = rematch.isDecided() ? 1 : 2;

				// When the reply's entry index equals the dialog's userId, pendingState is stored
				// and the seats are redrawn: reply 1 dismisses the dialog when seatState is 1,
				// otherwise it marks the player seat; reply 2 resets both seats and shows the
				// buttons. Replies from any other entry update the dialog's seat state instead.
				if (rematchDialog == null)
				{
				}
				else if (rematchDialog.userId == rematch.getEntryIndex())
				{
					rematchDialog.pendingState = (byte) newReply;

					switch (newReply)
					{
					default:
						break;

					case 0:
						if (2 == rematchDialog.seatState)
						{
							rematchDialog.opponentSeat.resetSeat();
							rematchDialog.opponentSeat.setMessage(2131102146);

							rematchDialog.playerSeat.resetSeat();
							rematchDialog.setButtonsVisible(true);
						}
						else
						{
							rematchDialog.setButtonsVisible(false);
						}

						break;

					case 1:
						if (1 == rematchDialog.seatState)
						{
							rematchDialog.dismiss();
						}
						else
						{
							rematchDialog.playerSeat.resetSeat();
							rematchDialog.playerSeat.setMessage(2131102143);
							rematchDialog.setButtonsVisible(true);
						}

						break;

					case 2:
						rematchDialog.playerSeat.resetSeat();
						rematchDialog.playerSeat.setMessage(2131102146);
						rematchDialog.opponentSeat.resetSeat();
						rematchDialog.setButtonsVisible(true);
						break;
					}
				}
				else
				{
					rematchDialog.setSeatState((byte) newReply);
				}

				break;
			}

			// When bit 0x40 is set in the rematch manager's info flags, the dialog's seat state
			// becomes 2.
			case kTournament_Event_Flags:
				if (rematchDialog != null)
				{
					final NetEventSngInfo flagsParam = rematchDialog.rematchManager.getInfo();

					if (flagsParam != null && 0 != (flagsParam.flags & 0x40L))
						rematchDialog.setSeatState((byte) 2);
				}

				break;

			case kTournament_Event_Move:
				final SngTournamentModel.MoveEvent moveEvent = (SngTournamentModel.MoveEvent) event;

				moveToTable(moveEvent.move);

				break;

			case kTournament_Event_Error:
				final SngTournamentModel.ErrorEvent errorEvent = (SngTournamentModel.ErrorEvent) event;

				// A "rematch" error (any case) shows the dialog's buttons again.
				if (rematchDialog != null && "rematch".equalsIgnoreCase(errorEvent.error.getTypeName()))
				{
					rematchDialog.setButtonsVisible(true);
				}

				break;
			}
		}
		else if (source != null && source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
		{
			// balance changes need no handling here
			switch (((PlayerModel.PlayerEvent) result).type)
			{
			case kPlayer_Event_BalanceChanged:
				break;
			}
		}

		// The base class receives every event, whatever its source or type, after the handling
		// above.
		super.onServerEvent(args, result);
	}

	/**
	 * Action state 5 is used for jackpot tables, 4 for all others.
	 */
	@Override
	public final int getActionState()
	{
		return isJackpotSng() ? 5 : 4;
	}

	/**
	 * The name becomes the title; limit, game and the stakes title form the secondary line.
	 */
	private static void setTableHeader(TableScene table, String name, String limit, String game, String title)
	{
		table.setTitle(name);
		table.setSecondaryMessage(ActivityHelper.formatTitle(limit, game, title));
	}

	/**
	 * Does nothing for table index 0 or the current table. Otherwise it drops the parked move,
	 * clears the table, and adopts the move's entry, table and object ids. It then sets table
	 * state 4, joins, shows a toast and reshows the action bar.
	 */
	private void moveToTable(final NetEventSngMove move)
	{
		final TableScene table = getTable();

		if (table != null)
		{
			if (move.getTableIndex() == 0 || tableId == move.getTableIndex())
			{
			}
			else
			{
				final App app = App.getInstance();
				final String key = AppBase.formatIdPair(move.getIndex(), move.getEntryIndex());

				app.pendingParams.remove(key);

				clearTable();

				entryId = move.getEntryIndex();
				setTableId(move.getTableIndex());
				objectId = move.getIndex();

				table.setState(4);
				joinTable();

				App.getInstance().showToast(MoneyFormatter.getLocalizedString(2131102154), Toast.LENGTH_LONG);

				hideActionBar(false);
			}
		}
	}

	/**
	 * Sets the center widget's prize highlight and payout total label; with delayed set, it runs
	 * 345 ms later on the main handler.
	 */
	private void updateAwaitingState(boolean delayed)
	{
		final TableScene table = getTable();

		if (table != null)
		{
			final ShuffleNode center = table.getCenterWidget();

			if (center != null)
			{
				final NetEventSngInfo info = getSngInfo();

				// Until info is loaded, no prize index is highlighted and the label is empty.
				final String label = info != null ? info.payout.getTotal() : "";
				final int prizeIndex = info != null ? info.prizeIndex : Integer.MAX_VALUE;

				if (delayed)
					App.mainHandler.postDelayed(() -> center.applyHighlight(prizeIndex, label), 345);
				else
					center.applyHighlight(prizeIndex, label);
			}
		}
	}

	/**
	 * Sends the ready request for this object and entry, schedules the delayed highlight, and
	 * posts a drawer-open call when the host listens for drawer toggles.
	 */
	@Override
	public final void onTableReady()
	{
		super.onTableReady();

		NetworkConnector.sendEvent(SessionRequest.createReady(objectId, entryId));

		updateAwaitingState(true);

		if (getActivity() instanceof DrawerController.Listener)
			App.mainHandler.post(() -> ((DrawerController.Listener) getActivity()).onDrawerToggled(true));
	}

	/**
	 * Does nothing if a rematch dialog is already showing. Seat 0 is this player, with the wallet
	 * balance in the buy-in currency; seat 1 is the opponent, with an empty balance. The current
	 * table is set as TableScene.instance before the dialog is shown. If the JSON cannot be built,
	 * the text is shown as a plain message instead.
	 */
	public final void showRematchDialog(String message, NetEventSngEliminate.RematchInfo rematchInfo, SngTournamentModel.EliminateEvent info)
	{
		final FragmentManagerBase manager = getFragmentManager();
		final SngRematchDialogFragment dialogFragment = (SngRematchDialogFragment) manager.findFragmentByTag("TournHeadsUpRematchDialog.TAG");

		if (dialogFragment == null)
		{
			try
			{
				final PlayerModel model = PlayerModel.getInstance();
				final JSONObject seat1Data = new JSONObject();

				seat1Data.put("entryIz", info.eliminate.getEntryIndex());
				seat1Data.put("seatIz", 0);
				seat1Data.put("avatar", model.playerInfo.avatar);
				seat1Data.put("usrIx", model.userId);
				seat1Data.put("name", model.playerInfo.name);
				seat1Data.put("ps", 4);

				final CurrencyType currencyType = this.getSngInfo().buyIn.currency.type;

				seat1Data.put("bs", model.getWallet(currencyType).balance);
				seat1Data.put("currencyType", currencyType.ordinal());

				final j5SeatInfoEventHelper seat1 = new j5SeatInfoEventHelper(seat1Data);
				final JSONObject seat2Data = new JSONObject();

				seat2Data.put("entryIz", rematchInfo.entryIndex);
				seat2Data.put("seatIz", 1);
				seat2Data.put("avatar", rematchInfo.avatar);
				seat2Data.put("usrIx", rematchInfo.userIndex);
				seat2Data.put("name", rematchInfo.name);
				seat2Data.put("ps", 4);
				seat2Data.put("bs", "");

				final j5SeatInfoEventHelper seat2 = new j5SeatInfoEventHelper(seat2Data);

				TableScene.instance = this.getTable();

				SngRematchDialogFragment.newInstance(rematchInfo.milliseconds, describeHand(false), message, tournament.tournamentId, seat1, seat2).show(manager, "TournHeadsUpRematchDialog.TAG");
			}
			catch (final JSONException e)
			{

				showMessage(message, false);
			}
		}
	}

	/**
	 * The panel is reset unless a stat event is given, info exists and the state is 4. Otherwise
	 * it stores the stat, sets the deadline and restarts a countdown (created once with a 500 ms
	 * interval). It then mirrors the paused flag and attaches the tournament as its source.
	 */
	private void updateStats(final SngTournamentModel.StatEvent statInfo)
	{
		final TableScene table = getTable();

		if (table == null)
			return;

		final SngInfoPanel panel = table.getTournamentPanel();

		if (null == panel)
			return;

		final NetEventSngInfo info = getSngInfo();

		if (statInfo == null || info == null || info.state != 4)
		{
			panel.reset();
		}
		else
		{
			final NetEventSngStat stat = statInfo.stat;
			final boolean paused = info != null ? info.paused : false;

			panel.stat = stat;

			if (panel.stat != null)
			{
				// The deadline is now plus the level's remaining ms, floored at 0. For example,
				// getMs 120000 puts the deadline two minutes ahead.
				panel.deadline = Math.max(0L, stat.level.getMs() + (new Date()).getTime());

				if (null == panel.countdown)
					panel.countdown = new SngCountdown(panel, stat.level.getMs(), 500L);

				panel.countdown.restartTimer();
			}

			panel.stopped = paused;
			panel.invalidate();

			panel.setSource(tournament);
		}
	}

	/**
	 * Always allows going back to the lobby, whatever the flags.
	 */
	@Override
	public final StandUpState resolveStandUpState(ConditionFlags flags)
	{
		return StandUpState.kCanBackToLobby;
	}

	/**
	 * Stats are requested only with a nonzero object id and in state 4, the only state in which
	 * updateStats fills the panel.
	 */
	private void requestStatus()
	{
		if (0 != objectId)
		{
			final NetEventSngInfo info = getSngInfo();

			if (info != null && info.state == 4)
				sendRequest(ChipsRequest.createStat(objectId, entryId));
		}
	}

	/**
	 * Returns the buy-in's currency, or null before info loads.
	 */
	public final j5CurrencyInfo getBuyInCurrency()
	{
		final NetEventSngInfo info = getSngInfo();

		return info != null ? info.buyIn.currency : null;
	}

}
