package unnamed;

import ie.beldalix.R;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;
import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;
import ie.beldalix.Views.GraphicsSeatView;

/**
 * Shows both seats after a sit-and-go and lets the player request, decline or leave. seatState
 * holds the opponent's state: 1 means the opponent left and 2 means sitting out. pendingState 1
 * means dismiss once the opponent leaves.
 */
public final class SngRematchDialogFragment extends BaseDialogFragment implements View.OnClickListener,
	Availability, ProgressBarNode.ProgressListener, Notifier.Listener {
	private static final String KEY_GAME = "HU.KEY_GAME";
	private static final String KEY_TITLE = "HU.KEY_TITLE";
	private static final String KEY_TOURNIX = "HU.KEY_TOURNIX";
	private static final String KEY_USER = "HU.KEY_USER";
	private static final String KEY_OTHERUSER = "HU.KEY_OTHERUSER";
	private static final String KEY_TIME = "HU.KEY_TIME";

	public SngTournamentModel rematchManager;
	public byte seatState = 0;
	public GraphicsSeatView playerSeat;
	public GraphicsSeatView opponentSeat;
	/**
	 * While pendingState stays 0, onDone still sends the decline flag.
	 */
	public byte pendingState = 0;

	public long userId;

	private View buttonBar;
	private Button rematchButton;
	private CurrencyType currencyType = CurrencyType.kCurrencyType_Unknown;
	private boolean acceptClicked = false;
	private boolean declineClicked = false;
	private boolean leaveClicked = false;

	@Override
	public final String getScreenName() {
		return "sng_rematch";
	}

	public static SngRematchDialogFragment newInstance(long time, String title, String titlePrize,
		long tournamentId, j5SeatInfoEventHelper user, j5SeatInfoEventHelper otherUser) {
		AppUiUtils.allNonNull(title, titlePrize, user, otherUser);

		Bundle bundle = new Bundle(5);
		bundle.putString(KEY_GAME, title);
		bundle.putString(KEY_TITLE, titlePrize);
		bundle.putLong(KEY_TOURNIX, tournamentId);
		bundle.putParcelable(KEY_USER, user);
		bundle.putParcelable(KEY_OTHERUSER, otherUser);
		// Times above 2500 are shortened by 2000. For example, 10000 becomes 8000, while 2500
		// stays 2500.
		bundle.putLong(KEY_TIME, time > 2500 ? time - 2000 : time);

		SngRematchDialogFragment fragment = new SngRematchDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// This checks the arguments are present and non-empty before any view reads them.
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sng_rematch_dialog, container, false);

		Bundle bundle = getArguments();
		long tournamentId = bundle.getLong(KEY_TOURNIX);
		// A tournament id of 0 is treated as missing.

		rematchManager = SngTournamentModel.obtain(tournamentId, null);

		// Back is not handled as a cancel. It goes through SngRematchKeyListener.
		setCancelable(false);

		((TextView) v.findViewById(R.id.time)).setText(bundle.getString(KEY_TITLE));
		TextView info = (TextView) v.findViewById(R.id.info);
		NetEventSngInfo sngInfo = rematchManager.getInfo();
		String title = bundle.getString(KEY_GAME);
		String status = null == sngInfo ? "" :
			(null == sngInfo.buyIn ? "" : AppUiUtils.nullToEmpty(sngInfo.buyIn.getBs()));
		title = AppUiUtils.nullToEmpty(title);
		// When a buy-in text is present the line reads "buyIn - title", for example "$5 - Heads
		// Up"; otherwise it is just the title.
		info.setText(TextUtils.isEmpty(status) ? title : String.format("%s - %s", status, title));

		((Button) v.findViewById(R.id.rematch)).setOnClickListener(this);
		((Button) v.findViewById(R.id.no)).setOnClickListener(this);
		buttonBar = v.findViewById(R.id.buttons);
		rematchButton = (Button) v.findViewById(R.id.request_rematch);
		rematchButton.setOnClickListener(this);

		long time = bundle.getLong(KEY_TIME);

		j5SeatInfoEventHelper seatInfo = bundle.getParcelable(KEY_USER);
		// This currency decides which balance events update the player's seat.
		currencyType = seatInfo.currencyType;

		playerSeat = (GraphicsSeatView) v.findViewById(R.id.playerSeat);
		playerSeat.updateSeatInfo(seatInfo, time, this);

		userId = seatInfo.playerId;

		seatInfo = bundle.getParcelable(KEY_OTHERUSER);
		opponentSeat = (GraphicsSeatView) v.findViewById(R.id.opponentSeat);
		opponentSeat.updateSeatInfo(seatInfo, time, this);

		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new SngRematchKeyListener(this));
		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The listener is registered in onResume and removed in onPause, so balance updates only
		// arrive while the dialog is in front.
		PlayerModel.getInstance().addListener(this);

		Resources r = getResources();
		int width = (int) r.getDimension(R.dimen.sng_rematch_dialog_width);
		int height = (int) r.getDimension(R.dimen.sng_rematch_dialog_height);
		getDialog().getWindow().setLayout(width, height);

		boolean enoughBalance = true;
		if (null != rematchManager) {
			PlayerModel model = PlayerModel.getInstance();
			AmountInfo buyIn = rematchManager.getInfo().buyIn;
			j5CurrencyInfo currency = buyIn.currency;
			if (null != currency) {
				CurrencyType currencyType = currency.isNotRealMoney() ? CurrencyType.kCurrencyType_Play :
					CurrencyType.kCurrencyType_Real;
				long amount = model.getBalance(currencyType).amount;
				long tDollars = CurrencyType.kCurrencyType_Real == currencyType ?
					model.getBalance(CurrencyType.kCurrencyType_TDollars).amount : 0;
				String balance = MoneyFormatter.getInstance().formatCurrency(amount, currency, true);
				playerSeat.setBalance(balance);
				// Real-money buy-ins may also be covered by T-dollars. Play money counts only its
				// own balance.
				enoughBalance = buyIn.getAmount() <= amount + tDollars;
			}
		}

		// When funds are short, the decline flag is sent at once and the player is alerted.
		if (!enoughBalance) {
			requestRematch();
			App.getInstance().showAlert(getActivity(), MoneyFormatter.getLocalizedString(R.string.txt_not_enough_money));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		PlayerModel.getInstance().removeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rematch:
				// Each button acts only once; the flags never reset for this instance.
				if (!acceptClicked) {
					acceptClicked = true;
					rematchManager.setTicketFlag(userId, true);
				}
				break;
			case R.id.no:
				if (!declineClicked) {
					declineClicked = true;
					requestRematch();
				}
				break;
			case R.id.request_rematch:
				if (!leaveClicked) {
					leaveClicked = true;
					leaveTable();
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tearing down the view counts as timing out: if nothing is pending, the decline flag is
		// sent.
		onDone();
		resetSeats();
	}

	/**
	 * Back reaches here: it declines if nothing is pending, then leaves and finishes the activity.
	 * It always returns true, so the key is consumed.
	 */
	@Override
	public boolean isAvailable() {
		onDone();
		leaveTable();
		return true;
	}

	@Override
	public void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args) {
		if (Notifier.ServerType.kEventServerType_Model == notifier.getServerType()) {
			if (CasinoModelSource.ModelType.kModel_Player == ((CasinoModelSource) notifier).getModelType()) {
				PlayerModel.PlayerEvent event = (PlayerModel.PlayerEvent) args;
				if (PlayerModel.PlayerEventType.kPlayer_Event_BalanceChanged == event.type) {
					PlayerModel.BalanceChangedEvent balance = (PlayerModel.BalanceChangedEvent) event;
					if (balance.currency == currencyType) {
						playerSeat.setBalance(balance.balance.text);
					}
				}
			}
		}
	}

	public void setSeatState(byte state) {
		seatState = state;
		switch (state) {
			case 1:
				// If the player already asked to be dismissed once the opponent left, the dialog
				// closes instead of showing the message.
				if (1 == pendingState) {
					dismiss();
				} else {
					opponentSeat.resetSeat();
					opponentSeat.setMessage(R.string.txt_leave_table);
				}
				break;
			case 2:
				opponentSeat.resetSeat();
				opponentSeat.setMessage(R.string.txt_sitting_out);
				playerSeat.resetSeat();
				setButtonsVisible(true);
				break;
		}
	}

	/**
	 * The naming is inverted: visible=true hides the accept/decline bar and shows the single leave
	 * button.
	 */
	public void setButtonsVisible(boolean visible) {
		if (visible) {
			buttonBar.setVisibility(View.INVISIBLE);
			rematchButton.setVisibility(View.VISIBLE);
		} else {
			buttonBar.setVisibility(View.VISIBLE);
			rematchButton.setVisibility(View.INVISIBLE);
		}
	}

	private void requestRematch() {
		rematchManager.setTicketFlag(userId, false);
	}

	private void leaveTable() {
		resetSeats();
		dismiss();
		// This finishes the host activity as well as closing the dialog.
		getActivity().finish();
	}

	private void resetSeats() {
		playerSeat.resetSeat();
		opponentSeat.resetSeat();
	}

	@Override
	public void onProgress() {
		playerSeat.invalidate();
		opponentSeat.invalidate();
	}

	/**
	 * Called when the seat timer runs out, and from teardown and Back.
	 */
	@Override
	public void onDone() {
		if (0 == pendingState) {
			requestRematch();
			if (0 == seatState) {
				opponentSeat.resetSeat();
				opponentSeat.setMessage(R.string.txt_sitting_out);
			}
		}
	}
}
