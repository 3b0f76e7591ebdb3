/*
 * Drives the ring-game table screen: it rebuilds the pending seat request from the launching
 * intent, joins the table, and reacts to server table events to decide whether to auto sit, accept
 * a summons, or fetch buy-in info. The event handlers share the autoSitIn flag, the one-shot
 * sitEvent, betState and the buy-chips dialog held on App, so a buy-in request is skipped while a
 * dialog is open, and autoSitIn is cleared once the local seat buys. The fragment also serves as
 * the EventInfo for the buy-in dialog, answering its amount and label queries from handInfo and
 * from the NetEventTableBuyInfo the dialog was shown for.
 */
package ie.beldalix.Fragments;

import android.os.Bundle;
import android.view.View;

import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventHandSubscribe;
import ie.beldalix.Network.Event.NetEventTableAcceptSummons;
import ie.beldalix.Network.Event.NetEventTableBuy;
import ie.beldalix.Network.Event.NetEventTableBuyInfo;
import ie.beldalix.Network.Event.NetEventTableDecline;
import ie.beldalix.Network.Event.NetEventTableSit;
import ie.beldalix.Network.Event.NetEventTableStand;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import unnamed.AcceptSummonsRequest;
import unnamed.ActivityHelper;
import unnamed.AppUiUtils;
import unnamed.BetView;
import unnamed.BuyChipsDialog;
import unnamed.BuyInInfoRequest;
import unnamed.ConditionFlags;
import unnamed.EventInfo;
import unnamed.JsonMessage;
import unnamed.StandRequest;
import unnamed.TableScene;
import unnamed.TweenManager;

public class TableRingFragment extends TableFragment implements EventInfo {

    /**
     * Set on the first leaveLobby call so the stand request is sent at most once per fragment
     * instance.
     */
    private boolean ringStarted;

    /**
     * Converts whichever seat event the bundle carries into a SitGlobalEvent; with isQuickStart it
     * also moves the fragment to that event's object and table, so in that mode sitEvent must be
     * non-null before its ids are read, either from the bundle or from earlier state.
     */
    public final void restoreState(Bundle bundle, boolean isQuickStart) {
        PlayerModel.SeatEvent value = (PlayerModel.SeatEvent) bundle.get("sitEvent");
        // The three tests exclude each other and are checked in the order summons, global sit,
        // plain sit, so a value matching several types is classified by the first match; a value
        // of none of these types leaves sitEvent unchanged.
        boolean isSummonsEvent = value instanceof PlayerModel.SummonsEvent,
                isSitGlobalEvent = !isSummonsEvent && value instanceof PlayerModel.SitGlobalEvent,
                isSitEvent = !isSitGlobalEvent && !isSummonsEvent && value instanceof PlayerModel.SitEvent;

        if (isSitGlobalEvent)
            sitEvent = (PlayerModel.SitGlobalEvent) value;
        else if (isSummonsEvent)
            sitEvent = new PlayerModel.SitGlobalEvent((PlayerModel.SummonsEvent) value);
        else if (AppUiUtils.isSet(isSitEvent))
            sitEvent = new PlayerModel.SitGlobalEvent((PlayerModel.SitEvent) value);

        // For SNG tables objectId is kept as is; otherwise a missing key resets it to 0.
        if (!isSng()) {
            objectId = bundle.getLong("objectIx", 0L);
        }

        if (isQuickStart) {
            isPaused = false;
            long objectIx = sitEvent.objectId,
                    tableIx = sitEvent.tableId;
            entryId = sitEvent.entryId;
            // A different table id means leaving the current table and joining the new one; e.g.
            // tableId 12 with event table 15 clears the table and later joins 15, while equal ids
            // skip both steps.
            boolean didEnter = tableIx != tableId;
            // A new object id needs the surface torn down and rebuilt; the same object keeps its
            // surface and only the table may change.
            if (objectIx != objectId) {
                if (didEnter)
                    clearTable();
                onCleanUp();
                objectId = objectIx;
                setupSurface();
            }
            else {
                if (didEnter)
                    clearTable();
                objectId = objectIx;
            }
            setTableId(tableIx);
            if (didEnter)
                joinTable();
        }
    }


    @Override
    protected void setupSurface() {
    }

    @Override
    protected void onCleanUp() {
    }

    @Override
    protected JsonMessage getPendingRequest() {
        return null;
    }

    @Override
    public boolean canSitIn() {
        return false;
    }

    @Override
    public final void updateButtons() {
        super.updateButtons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TweenManager.getInstance();
        // Only the seat event and objectId are restored here; the table switch itself runs later
        // from onViewCreated.
        restoreState(getActivity().getIntent().getExtras(), false);
    }


    @Override
    public final void onHandSubscribe(NetEventHandSubscribe netEventHandSubscribe) {
        super.onHandSubscribe(netEventHandSubscribe);
        // Cleared when a summons is accepted, because the buy-in info for that case is requested
        // from onTableAcceptSummons instead.
        boolean needBuyInfo = true;
        TableScene tableView = getTable();
        // betState is reset on each subscribe and set to 1 only at the end, when chips are not
        // fetched.
        betState = 0;
        if (autoSitIn && this.sitEvent != null) {
            PlayerModel.SitGlobalEvent sitGlobalEvent = this.sitEvent;
            // The pending seat request is consumed once; a later subscribe sees null and skips
            // this branch.
            this.sitEvent = null;
            int gameType = sitGlobalEvent.gameType;
            if (tableView != null) {
                // Seats are rotated by the event's gameType value before the local seat is looked
                // up.
                tableView.rotateSeats(gameType);
            }
            int seatIndex = sitGlobalEvent.seatIndex;
            BetView seat = tableView != null ?
                    tableView.findSeat(getMyPlayerId()) : null;
            boolean isWinner = seat != null ?
                    seat.isWinner() : false;
            boolean highlighted = (seat != null && ActivityHelper.flagsFor(seat.action).
                    selected);
            boolean isAllIn = (seat != null && seat.isAllIn());
            // With no seat found, isWinner, highlighted and isAllIn are all false, so autoSitIn
            // becomes true.
            if (seat == null || isWinner || !seat.isLocalPlayer()) {
                // A summons is accepted only when the event has a nonzero stake and the seat's
                // action flags mark it selected; otherwise autoSitIn stays true unless the seat is
                // all-in and not a winner.
                if (0L == sitGlobalEvent.stake || !highlighted) {
                    autoSitIn = isWinner || !isAllIn;
                } else {
                    sendRequest(AcceptSummonsRequest.createAcceptSummons(tableId, seatIndex));
                    needBuyInfo = false;
                }
            } else {
                autoSitIn = isWinner || !isAllIn;
            }
        }
        // Tickets are requested on every subscribe, whichever branch ran above.
        onSeatLocked();
        if (autoSitIn) {
            if (needBuyInfo) {
                sendRequest(BuyInInfoRequest.createBuyInfo(tableId));
            }
        } else {
            BetView myState = tableView != null ?
                    tableView.findSeat(getMyPlayerId()) : null;
            ConditionFlags flags = myState != null ?
                    ActivityHelper.flagsFor(myState.action) : null;
            // && binds before ||, so non-ring tables always go to onGetChips even without a seat;
            // on ring tables chips are fetched only when the seat's flags accept currentBet.
            if (flags != null && flags.evaluate(currentBet) || !isRing()) {
                onGetChips();
            } else {
                betState = 1;
            }
        }
    }

    @Override
    public final void onTableSit(NetEventTableSit netEventTableSit) {
        super.onTableSit(netEventTableSit);
        TableScene tableView = getTable();
        if (tableView != null) {
            int seatIndex = netEventTableSit.seatIndex;
            BetView seat = tableView.getSeat(seatIndex);
            if (seat != null && seat.isLocalPlayer()) {
                ConditionFlags flags = ActivityHelper.flagsFor(seat.action);
                // The view is rotated around the local player's seat index, and buy info is
                // requested only when that seat's action flags are highlighted.
                tableView.rotateSeats(seatIndex);
                if (flags.highlighted) {
                    sendRequest(BuyInInfoRequest.createBuyInfo(tableId));
                }
            }
        }
    }

    @Override
    public final void onTableAcceptSummons(NetEventTableAcceptSummons netEventTableAcceptSummons) {
        // Only the local player's acceptance triggers the buy-in info request that follows a
        // summons.
        if (getTable() != null && netEventTableAcceptSummons.userIndex == getMyPlayerId()) {
            AppUiUtils.checkFlag(autoSitIn);
            sendRequest(BuyInInfoRequest.createBuyInfo(tableId));
        }
    }

    @Override
    public final void onTableStand(NetEventTableStand netEventTableStand) {
        super.onTableStand(netEventTableStand);
        // Ring games close the activity when the local player stands; SNG tables stay open.
        if (netEventTableStand.getUserIndex() == getMyPlayerId()) {
            if (!isSng()) {
                finishActivity();
            }
        }
    }

    @Override
    public final void onTableBuy(NetEventTableBuy netEventTableBuy) {
        super.onTableBuy(netEventTableBuy);
        TableScene tableView = getTable();
        if (tableView != null) {
            BetView seat = tableView.getSeat(netEventTableBuy.seatIndex);
            if (seat != null && seat.isLocalPlayer()) {
                // Clearing autoSitIn makes the next onHandSubscribe take the non-auto path instead
                // of requesting buy info again.
                autoSitIn = false;
            }
        }
    }

    @Override
    public final void onTableBuyInfo(NetEventTableBuyInfo netEventTableBuyInfo) {
        if (netEventTableBuyInfo.getUserIndex() == getMyPlayerId()) {
            // Passes this fragment as the EventInfo, so the dialog reads its values through the
            // getters below with this buy-info event.
            showBuyIn(netEventTableBuyInfo, this);
        }
    }


    @Override
    protected final void leaveLobby() {
        if (!ringStarted) {
            ringStarted = true;
            // A zero tableId means no table was set, so nothing is sent, but ringStarted is still
            // set and later calls do nothing.
            if (0L != tableId) {
                sendRequest(StandRequest.createStand(tableId));
            }
        }
    }

    @Override
    protected final void onSeatLocked() {
        // Tickets are refreshed for the current table and game type, with 0L passed as the third
        // argument.
        PlayerModel.getInstance().
                requestTickets(tableId, getGameType(), 0L);
    }

    @Override
    public final void onNoFundsDismissed() {
        // Dismissing the no-funds notice retries the buy-in flow under the same guards as
        // onGetChips.
        onGetChips();
    }

    @Override
    public final void onGetChips() {
        // An open buy-chips dialog blocks a second request; onTableDecline clears the reference.
        if (App.getInstance().activeRequest != null) {
            return;
        }
        // Without handInfo the count defaults to 10, which is not below 10, so the method returns;
        // e.g. 9 players go on to request tickets and buy info, while 10 or more do nothing.
        int playerCount = handInfo != null ? handInfo.getPlayerCount() : 10;
        boolean isLocked = playerCount < 10;
        if (!isLocked) {
            return;
        }
        onSeatLocked();
        sendRequest(BuyInInfoRequest.createBuyInfo(tableId));
    }

    @Override
    public int getSeatCount() {
        // seats is narrowed to int, and the count is 0 before any hand info arrives.
        return handInfo != null ? (int) handInfo.seats : 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In auto-sit mode objectId holds the table id to join; it is moved into the table id and
        // zeroed before joining.
        if (autoSitIn) {
            setTableId(objectId);
            objectId = 0;
            joinTable();
        }
        else if (sitEvent != null) {
            PlayerModel.SitGlobalEvent sitGlobalEvent = sitEvent;
            clearTable();
            onCleanUp();
            objectId = sitGlobalEvent.objectId;
            setTableId(sitGlobalEvent.tableId);
            entryId = sitGlobalEvent.entryId;
            setupSurface();
        }
    }


    @Override
    public final void onTableDecline(NetEventTableDecline netEventTableDecline) {
        super.onTableDecline(netEventTableDecline);
        if (netEventTableDecline.userIndex == getMyPlayerId()) {
            BuyChipsDialog buyChipsDialog = App.getInstance().activeRequest;
            if (buyChipsDialog != null) {
                // The shared reference is cleared before dismissing so onGetChips is no longer
                // blocked by this dialog.
                App.getInstance().activeRequest = null;
                buyChipsDialog.dismissDialog();
            }
        }
    }

    @Override
    public final long getAmountFor(NetEvent netEvent) {
        // netEvent must be a NetEventTableBuyInfo or null; another type throws ClassCastException,
        // and null yields 0.
        NetEventTableBuyInfo netEventTableBuyInfo = (NetEventTableBuyInfo) netEvent;
        return netEventTableBuyInfo != null ? netEventTableBuyInfo.getMinAmount() : 0L;
    }

    @Override
    public final long getBalance() {
        // The balance reported is the hand info's maxAmount, and getBetFor returns the same value.
        return handInfo != null ? handInfo.maxAmount : 0L;
    }

    @Override
    public final long getBetFor(NetEvent netEvent) {
        return getBalance();
    }

    @Override
    public final String getDescription() {
        return handInfo != null ? handInfo.description : null;
    }

    @Override
    public final j5CurrencyInfo getCurrency2() {
        return handInfo != null ? handInfo.currency : null;
    }

    @Override
    public final String getLabel() {
        return handInfo != null ? handInfo.getStakes() : null;
    }

    @Override
    public final long getDuration() {
        // Reports the hand info's incAmount as the duration, or 0 without hand info.
        return handInfo != null ? handInfo.incAmount : 0L;
    }

    @Override
    public final String getTitle() {
        // Title and description both come from handInfo.description.
        return handInfo != null ? handInfo.description : null;
    }

    @Override
    public final String getSubtitle() {
        return handInfo != null ? handInfo.limit : null;
    }

    @Override
    public final String getFooter() {
        return describeHand(false);
    }

    @Override
    public final long getPayoutFor(NetEvent netEvent) {
        NetEventTableBuyInfo netEventTableBuyInfo = (NetEventTableBuyInfo) netEvent;
        return netEventTableBuyInfo != null ? netEventTableBuyInfo.getAmount() : 0L;
    }

    @Override
    public final long getFeeFor(NetEvent netEvent) {
        return 0L;
    }

    @Override
    public final int getCountFor(NetEvent netEvent) {
        // Returns 0 when there is no event or the summed buy-in is not positive, 1 when it is
        // positive with ticket index 0, and 2 when it is positive with a nonzero ticket; e.g. a
        // summed buy-in of 500 with ticket 0 gives 1, and with ticket 7 gives 2.
        int nresid2 = 0;
        NetEventTableBuyInfo netEventTableBuyInfo2 = (NetEventTableBuyInfo) netEvent;
        if (netEventTableBuyInfo2 != null)
        {
            long nticketNo = netEventTableBuyInfo2.getTicketIndex();
            long nbuyInVal = netEventTableBuyInfo2.getBuyinAmount() + NetEventTableBuyInfo.getDefaultAmount();
            PlayerModel.getInstance();
            boolean nexists = (0L != nticketNo && nbuyInVal > 0L);
            if (!nexists && nbuyInVal > 0L)
            {
                nresid2 = 1;
            }
            if (nexists)
            {
                nresid2 = 2;
            }
        }
        return nresid2;
    }

    @Override
    public final boolean isFlaggedFor(NetEvent netEvent) {
        TableScene tableView = getTable();
        BetView av = tableView != null ? tableView.findSeat(getMyPlayerId()) : null;
        // && binds before ||: true when the local seat is all-in, or when the event's payout
        // amount is positive even without a seat.
        return av != null && av.isAllIn() || getPayoutFor(netEvent) > 0L;
    }

    @Override
    public final long getLimitFor(NetEvent netEvent) {
        // Only a NetEventTableBuyInfo, as judged by AppUiUtils.isSet on the instanceof result,
        // yields its ticket index; anything else gives 0.
        return AppUiUtils.isSet(netEvent instanceof NetEventTableBuyInfo) ?
                ((NetEventTableBuyInfo) netEvent).getTicketIndex() : 0L;
    }
}
