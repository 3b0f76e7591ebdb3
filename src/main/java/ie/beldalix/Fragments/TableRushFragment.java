/*
 * Runs a pooled fast-fold table, where the player joins a pool and is moved from table to table by
 * the server rather than sitting at one fixed table. setupSurface sends a single pool join, and
 * onCleanUp sends the matching leave. In between, onServerEvent handles pool events whose index
 * matches objectId, driving buy-in, seat and table changes, pauses, errors and the prize pick. The
 * pool description stored from the Pouch_Info event is the state most getters read, so they return
 * 0 or null until it arrives. The prize pick runs in order: SetPrizeBucket starts the picker,
 * onReady starts a 15-second countdown, onPromoAction records the pick, ClaimPrizes lays out and
 * reveals the prizes, and the next same-table seat event shows a toast of the win.
 */
package ie.beldalix.Fragments;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventHandBet;
import ie.beldalix.Network.Event.NetEventHandStart;
import ie.beldalix.Network.Event.NetEventPouchBuyIn;
import ie.beldalix.Network.Event.NetEventPouchBuyInfo;
import ie.beldalix.Network.Event.NetEventPouchClaimPrizes;
import ie.beldalix.Network.Event.NetEventPouchError;
import ie.beldalix.Network.Event.NetEventPouchInfo;
import ie.beldalix.Network.Event.NetEventPouchJoin;
import ie.beldalix.Network.Event.NetEventPouchLeave;
import ie.beldalix.Network.Event.NetEventPouchPause;
import ie.beldalix.Network.Event.NetEventPouchPlay;
import ie.beldalix.Network.Event.NetEventPouchQuickFold;
import ie.beldalix.Network.Event.NetEventPouchSeat;
import ie.beldalix.Network.Event.NetEventTablePendingStatus;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import unnamed.AccountRequest;
import unnamed.ActivityHelper;
import unnamed.BetInfo2;
import unnamed.BetView;
import unnamed.DrawerController;
import unnamed.EventResult;
import unnamed.GoldRushScreen;
import unnamed.ItemShowTask;
import unnamed.JsonUtil;
import unnamed.ListenerCallTask;
import unnamed.LobbyRequest;
import unnamed.MoneyFormatter;
import unnamed.NetworkConnector;
import unnamed.Notifier;
import unnamed.PlayerEvent;
import unnamed.PouchJoinRequest;
import unnamed.ProgressBarNode;
import unnamed.PouchLeaveRequest;
import unnamed.ShuffleNode;
import unnamed.EventInfo;
import unnamed.JsonMessage;
import unnamed.TableScene;
import unnamed.TextButton;
import unnamed.Utils;
import unnamed.text.ErrorText;

public class TableRushFragment extends TableFragment implements EventInfo, GoldRushScreen.GoldRushListener {
    /**
     * Set true when the pool join is sent and false on a subscribe error; while true, a non-forced
     * requestStandUp answers kCouldStandUp without calling the base class.
     */
    public boolean canStandUp = false;
    /**
     * Own seat view that carries the pick countdown; it is non-null only while a countdown is
     * running and is cleared through cancelCountdown.
     */
    private BetView countdownTimer;
    /**
     * Index of the prize button the player picked (0 to 2 in handleClaimPrizes), not a table seat;
     * written by onPromoAction and read when the prizes arrive.
     */
    private int currentSeat;
    /**
     * Becomes true on the first seat event that carries a nonzero table id and is never reset
     * here; it gates every pool sound played by this class.
     */
    private boolean hasSeated = false;
    /**
     * Keeps requestLeave to one outstanding request; cleared when this entry's Pouch_Leave arrives
     * or any Pouch_Join error comes back.
     */
    private boolean leaveRequested;
    /**
     * Prize kept from handleClaimPrizes until a seat event on the same table shows it in a toast;
     * dropped in onDestroy.
     */
    private NetEventPouchClaimPrizes.Prize lastClaimedPrize;
    /**
     * Latest pool description from Pouch_Info, nulled on Pouch_Unsubscribe; every pool getter
     * falls back to 0 or null while it is null.
     */
    private NetEventPouchInfo pouchInfo = null;
    /**
     * Set by onAccept and consumed by the next performAction, which puts the picker layout back
     * before the action runs.
     */
    private boolean prizeAnimationPending;
    /**
     * Pairs the join sent in setupSurface with the leave sent in onCleanUp, so each is sent at
     * most once per join.
     */
    private boolean sitInSent = false;
    /**
     * One-shot guard for leaveLobby; nothing here clears it.
     */
    private boolean subscribeRequested;

    /**
     * Static and handed the fragment so it can run from the lambda posted in onReady. Without a
     * seat for the local player no countdown starts, and countdownTimer stays null.
     */
    public static void startCountdown(TableRushFragment fragment) {
        TableScene scene = fragment.getTable();
        if (scene != null) {
            fragment.countdownTimer = scene.findSeat(PlayerModel.getInstance().playerId);
            if (fragment.countdownTimer == null) {
                return;
            }
            // The chip animation runs for 15000 ms, which is 15 seconds; progress ticks are
            // ignored, and only completion matters.
            fragment.countdownTimer.setChipAnimation(15000L, new ProgressBarNode.ProgressListener() {
                @Override
                public void onProgress() {
                }

                @Override
                public void onDone() {
                    // An unanswered pick takes the first prize box.
                    fragment.onPromoAction(0);
                }
            });
        }
    }

    @Override
    public final int getSeatCount() {
        // The seat count comes from the pool description, narrowed from its field type to int, and
        // is 0 until Pouch_Info arrives.
        return this.pouchInfo != null ? (int) this.pouchInfo.seats : 0;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the pool and entry ids from the saved bundle before any surface setup uses
        // objectId.
        readArguments(bundle);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Hands the pool id and entry id to the host activity before the base class saves state;
        // it is skipped when the fragment is already detached.
        TableActivity activity = (TableActivity) getActivity();
        if (activity != null) {
            activity.setParentIx(this.objectId);
            activity.setEntryIx(this.entryId);
        }
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        TableActivity activity = (TableActivity) getActivity();
        // The same hand-off as onSaveInstanceState, repeated on every pause.
        activity.setParentIx(this.objectId);
        activity.setEntryIx(this.entryId);
        super.onPause();
    }

    /**
     * Relabels the leave button and offers at most one action: a type-32 action while sitting out,
     * a type-33 action when not auto sitting in on a non-ring table, and nothing otherwise. With z
     * true it also runs the kUP table animation and, once seated on a non-ring table, plays sound
     * 14. The menu is always unhidden, and the fragment is returned for chaining.
     */
    private TableFragment setButtonsEnabled(boolean z) {
        TableScene scene = getTable();
        if (scene != null) {
            scene.getLeaveButton().setText(MoneyFormatter.getLocalizedString(2131102395));
            BetInfo2 betInfo2;
            if (this.sittingOut) {
                betInfo2 = new BetInfo2((byte) 32, true, MoneyFormatter.getLocalizedString(2131102392), null);
            } else if (!this.autoSitIn && !isRing()) {
                betInfo2 = new BetInfo2((byte) 33, true, MoneyFormatter.getLocalizedString(2131102396), null);
            } else {
                betInfo2 = null;
            }
            if (betInfo2 != null) {
                // The single action is wrapped into a list and replaces the action bar contents.
                updateActionBar(setActions(wrapAction(betInfo2), false), true, false);
            }
            if (z) {
                scene.runTableAnimation(TableScene.AnimationType.kUP, false);
                if (this.hasSeated && !isRing()) {
                    App.getInstance().pushClient.play(14);
                }
            }
            scene.setMenuHidden(false);
        }
        return this;
    }

    @Override
    public final boolean isPouch() {
        return true;
    }

    @Override
    public final boolean isSng() {
        return false;
    }

    @Override
    public final void onGetChips() {
        // Asks for the player's tickets, then asks for buy-in info only when the app has no
        // request in flight. It runs after Pouch_Join and 250 ms after Pouch_Subscribe.
        onSeatLocked();
        if (App.getInstance().activeRequest == null) {
            sendRequest(PlayerEvent.forBuyinInfo(this.objectId, this.entryId));
        }
    }

    @Override
    public final boolean canSitIn() {
        // Pool tables never offer the ordinary sit-in; seating comes only from pool seat events.
        return false;
    }

    @Override
    public final j5CurrencyInfo getCurrency() {
        // Returns the same currency as getCurrency2, and null before the pool description arrives.
        if (this.pouchInfo != null) {
            return this.pouchInfo.currency;
        }
        return null;
    }

    @Override
    public final String describeHand(boolean z) {
        // Once a hand is known, the base description is used. Before that, the title is built from
        // the pool's limit and game, with stakes added only when z is true, and "N/A" is returned
        // when the pool is unknown.
        if (this.handInfo != null) {
            return super.describeHand(z);
        }
        return this.pouchInfo != null ? ActivityHelper.formatTitle(this.pouchInfo.limit, this.pouchInfo.game, z ? this.pouchInfo.stakes : null) : "N/A";
    }

    @Override
    public final boolean isRush() {
        return true;
    }

    @Override
    public final TableFragment.StandUpState requestStandUp(boolean z, boolean z2) {
        // A forced request (z true) or canStandUp false goes to the base class. Otherwise the
        // result is kCouldStandUp with no request made; for example, after the join is sent and
        // before any subscribe error, a non-forced call returns kCouldStandUp.
        return (z || !this.canStandUp) ? super.requestStandUp(z, z2) : TableFragment.StandUpState.kCouldStandUp;
    }

    /**
     * Back, or the menu's lobby item: in the pool there is no seat to stand up from, so the entry
     * is given up and the table closed.
     */
    @Override
    public final boolean onBackToLobby() {
        // Passes z true, so the base stand-up path always runs here whatever canStandUp holds;
        // returning true marks the back action as handled.
        requestStandUp(true, true);
        return true;
    }

    @Override
    protected final void setupSurface() {
        // Surface setup can run again, so sitInSent makes it send the pool join only once and
        // enable the instant stand-up answer.
        if (!this.sitInSent) {
            this.sitInSent = true;
            this.canStandUp = true;
            sendRequest(PouchJoinRequest.createPouchJoin(this.objectId));
        }
    }

    @Override
    protected final void onCleanUp() {
        // The id is copied and the field zeroed first, so a second cleanup does nothing; the leave
        // is sent only if a join went out. With objectId at 0, later pool events no longer match
        // the filter in onServerEvent.
        long objectId = this.objectId;
        if (0L != objectId) {
            this.objectId = 0L;
            if (this.sitInSent) {
                this.sitInSent = false;
                sendRequest(PouchLeaveRequest.createPouchLeave(objectId));
            }
        }
    }

    @Override
    protected final JsonMessage getPendingRequest() {
        // The pending request is a quick fold addressed by the current pool, table and entry ids.
        return PlayerEvent.forQuickFold(this.objectId, this.tableId, this.entryId);
    }

    public final void getNoFundsDialog() {
        // Sends AccountRequest.createPlay for this pool entry; the Buyin handler calls it when the
        // player is off table, not auto sitting in, and not on a ring table.
        sendRequest(AccountRequest.createPlay(this.objectId, this.entryId));
    }

    @Override
    public final void onTablePendingStatus(NetEventTablePendingStatus netEventTablePendingStatus) {
        // After the base handling, a pending-status event for the local player's seat that is
        // marked hides the action bar when the only action offered is type 10; indices at or
        // beyond the scene's seat count are ignored.
        super.onTablePendingStatus(netEventTablePendingStatus);
        TableScene scene = getTable();
        if (scene != null) {
            byte seatIndex = netEventTablePendingStatus.seatIndex;
            if (seatIndex < scene.getSeatCount() && scene != null) {
                BetView seat = scene.getSeat(seatIndex);
                if (seat != null && seat.isLocalPlayer() && seat.isMarked()) {
                    autoFoldIfAlone(false);
                }
            }
        }
    }

    @Override
    protected final void leaveLobby() {
        // The flag is set before the entry check, so a call made while entryId is still 0 sends
        // nothing and blocks every later call.
        if (!this.subscribeRequested) {
            this.subscribeRequested = true;
            if (0L != this.entryId) {
                sendRequest(LobbyRequest.createLeave(this.objectId, this.entryId));
            }
        }
    }

    @Override
    public final void onHandStart(NetEventHandStart netEventHandStart) {
        super.onHandStart(netEventHandStart);
        // A hand starting, or a bet being placed, means the player is in play, so the waiting
        // indicator is cleared in both handlers.
        setShowWaiting(false);
    }

    @Override
    public final void onHandBet(NetEventHandBet netEventHandBet) {
        super.onHandBet(netEventHandBet);
        setShowWaiting(false);
    }

    private void autoFoldIfAlone(boolean z) {
        // Acts only when exactly one action of type 10 is on offer. With z true, as when this
        // entry's QuickFold event arrives, a bubble is shown on the player's own seat first; with
        // z false, as from a pending status, the action bar is just hidden.
        if (this.currentActions != null && 1 == this.currentActions.size() && 10 == ((BetInfo2) this.currentActions.get(0)).getType()) {
            if (z) {
                TableScene scene = getTable();
                if (scene != null) {
                    BetView findSeat = scene.findSeat(getMyPlayerId());
                    if (findSeat != null) {
                        findSeat.showBubble(MoneyFormatter.getLocalizedString(2131102421), false);
                    }
                }
            }
            hideActionBar(false);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the remembered prize so no toast appears later, and clears the countdown's chip
        // animation.
        super.onDestroy();
        this.lastClaimedPrize = null;
        cancelCountdown();
    }

    @Override
    public final void onPromoAction(int i) {
        // The countdown is cancelled before the pick is recorded, whether the pick came from a tap
        // or from the timeout calling with index 0. The event goes out through
        // NetworkConnector.sendEvent rather than sendRequest, and ClaimPrizes later reads the
        // index stored here.
        cancelCountdown();
        this.currentSeat = i;
        NetworkConnector.sendEvent(PlayerEvent.forCheckpointPouch(this.objectId, this.entryId, i));
    }

    @Override
    public final void onAccept() {
        TableScene scene = getTable();
        if (scene != null) {
            ShuffleNode shuffleNode = scene.getCenterWidget();
            if (shuffleNode != null) {
                TextButton button = shuffleNode.getTable().getBuyinButton();
                if (button != null) {
                    float x = (shuffleNode.getTable().getBackgroundWidth() - button.getWidth2()) / 2.0F;
                    button.moveTo(new PointF(x, button.position.y));
                    button.setText(MoneyFormatter.getLocalizedString(2131102574));
                    button.setSelected(false);
                }
            }
            this.prizeAnimationPending = true;
        }
    }

    @Override
    protected final void performAction(BetInfo2 betInfo2) {
        // Runs once per onAccept. It slides the player's seat to spinStartX over 600 ms, sets the
        // picker to state 7, moves the buy-in button back to savedX, and calls
        // applyViewState(false) to undo the SetPrizeBucket layout. The base action runs in every
        // case.
        if (this.prizeAnimationPending) {
            this.prizeAnimationPending = false;
            TableScene scene = getTable();
            if (scene != null) {
                ShuffleNode shuffleNode = scene.getCenterWidget();
                if (shuffleNode != null) {
                    BetView findSeat = shuffleNode.getTable().findSeat(PlayerModel.getInstance().playerId);
                    findSeat.animateWithIndex(shuffleNode.spinStartX, findSeat.position.y, 600L, 0, -1);
                    shuffleNode.picker.setState(7);
                    TextButton button = shuffleNode.getTable().getBuyinButton();
                    if (button != null) {
                        button.moveTo(new PointF(shuffleNode.savedX, button.position.y));
                    }
                }
                applyViewState(scene, false);
            }
        }
        super.performAction(betInfo2);
    }

    @Override
    public final void onReady() {
        // startCountdown is posted to the view's queue rather than run in place; with no view, no
        // countdown starts.
        View view = getView();
        if (view != null) {
            view.post(() -> startCountdown(this));
        }
    }

    private void cancelCountdown() {
        // Clears the chip animation and forgets the seat, so repeated calls do nothing.
        if (this.countdownTimer != null) {
            this.countdownTimer.clearChips();
            this.countdownTimer = null;
        }
    }

    /**
     * Arranges three prizes so that the one the server awarded sits under the button the player
     * picked. The other two are ordered at random, then the buttons are animated and revealed in
     * turn.
     */
    private void handleClaimPrizes(NetEventPouchClaimPrizes netEventPouchClaimPrizes) {
        if (netEventPouchClaimPrizes != null) {
            int selected = this.currentSeat;
            int claimed = 0;
            // Finds the array position of the prize whose index matches the event's index; when
            // none matches, claimed stays 0.
            for (int index = 0; index < netEventPouchClaimPrizes.prizes.length; index++) {
                if (netEventPouchClaimPrizes.index == netEventPouchClaimPrizes.prizes[index].index) {
                    claimed = index;
                    break;
                }
            }
            int first = 0;
            int second = 0;
            // Move the claimed prize under the button the player picked
            if (claimed != selected) {
                netEventPouchClaimPrizes.swapPrizes(claimed, selected);
            } else {
                selected = claimed;
            }
            // The two positions not picked are worked out from the pick. For example, if the pick
            // is 2 and the claimed prize sat at 0, positions 0 and 2 are swapped, and then 0 and 1
            // are the pair that may be swapped. A pick outside 0 to 2 leaves both at 0, so the
            // random swap does nothing.
            switch (selected) {
                case 0:
                    first = 1;
                    second = 2;
                    break;
                case 1:
                    first = 0;
                    second = 2;
                    break;
                case 2:
                    first = 0;
                    second = 1;
                    break;
                default:
                    break;
            }
            // Randomly shuffle the two prizes that were not picked
            if (Math.random() > 0.5) {
                netEventPouchClaimPrizes.swapPrizes(first, second);
            }
            // The prize now under the picked button is kept for the toast shown at the next
            // same-table seat event.
            this.lastClaimedPrize = netEventPouchClaimPrizes.prizes[selected];
            TableScene scene = getTable();
            ShuffleNode shuffleNode;
            if (scene != null) {
                shuffleNode = scene.getCenterWidget();
            } else {
                shuffleNode = null;
            }
            if (shuffleNode != null) {
                // The reveal sound plays only once the player has been seated at a table.
                if (this.hasSeated) {
                    App.getInstance().pushClient.play(21);
                }
                int picked = this.currentSeat;
                if (shuffleNode.picker != null) {
                    GoldRushScreen goldRushScreen = shuffleNode.picker;
                    GoldRushScreen.PromoButton highlighted = null;
                    if (goldRushScreen.buttons != null) {
                        int index = 0;
                        while (index < goldRushScreen.buttons.length) {
                            GoldRushScreen.PromoButton promoButton = goldRushScreen.buttons[index];
                            NetEventPouchClaimPrizes.Prize prize;
                            if (netEventPouchClaimPrizes.prizes == null) {
                                prize = null;
                            } else {
                                prize = netEventPouchClaimPrizes.prizes[index];
                            }
                            boolean isPicked = index == picked;
                            // Cash prizes, which have an empty ticketIx, show an amount with a
                            // label or a currency fallback, and text height is a quarter of the
                            // button width only on the picked button. Ticket prizes show their
                            // label, and every button gets the quarter-width height.
                            float width2 = promoButton.getWidth2() / 4.0F;
                            promoButton.subtitle = null;
                            boolean isEmpty = TextUtils.isEmpty(prize.ticketIx);
                            if (isEmpty) {
                                if (!isPicked) {
                                    width2 = 0.0F;
                                }
                                promoButton.textHeight = width2;
                                promoButton.title = prize.amount;
                                promoButton.subtitle = prize.getLabel();
                                if (TextUtils.isEmpty(promoButton.subtitle)) {
                                    promoButton.subtitle = GoldRushScreen.PromoButton.getLocalizedLabel(prize.currency);
                                }
                            } else {
                                promoButton.textHeight = width2;
                                promoButton.title = prize.getLabel();
                            }
                            promoButton.selected2 = isPicked;
                            // Base size is twice the dimension resource in pixels. It is scaled by
                            // 0.8 for a picked cash prize, 0.6 for a picked ticket and 0.35 for
                            // unpicked buttons. In variant 1 with a base of 40 px, a picked cash
                            // button gets size 32, height 32 and gap 8, and an unpicked one gets
                            // size 14, height -63 and gap 35.
                            promoButton.textSize = promoButton.owner3.context.getResources().getDimensionPixelSize(2131165203) * 2;
                            promoButton.textGap = 0.0F;
                            switch (GoldRushScreen.variant) {
                                case 1: {
                                    float size = promoButton.textSize;
                                    promoButton.textSize = (promoButton.selected2 ? isEmpty ? 0.8F : 0.6F : 0.35F) * size;
                                    promoButton.textHeight = promoButton.selected2 ? (float) (int) promoButton.textSize : (int) -(promoButton.textSize * 4.5);
                                    promoButton.textGap = promoButton.selected2 ? (float) (int) (promoButton.textSize / 4.0F) : (int) (promoButton.textSize * 2.5);
                                    break;
                                }
                                default: {
                                    float size = promoButton.textSize;
                                    promoButton.textSize = (promoButton.selected2 ? isEmpty ? 0.8F : 0.6F : 0.35F) * size;
                                    // Default variant: picked height is twice the text size (32
                                    // gives 64), and unpicked height is minus one eighth (14 gives
                                    // -1.75).
                                    promoButton.textHeight = promoButton.selected2 ? promoButton.textSize * 2.0F : -(promoButton.textSize / 8.0F);
                                    break;
                                }
                            }
                            promoButton.animating = true;
                            // Each button records its own animation start on the uptime clock,
                            // which keeps running while the device sleeps but not while it is
                            // powered off.
                            promoButton.startTime = SystemClock.uptimeMillis();
                            if (GoldRushScreen.PromoButton.isSelected(promoButton)) {
                                // The last button that GoldRushScreen reports as selected becomes
                                // the one revealed first.
                                highlighted = promoButton;
                            }
                            index++;
                        }
                    }
                    // The screen enters state 6 before the reveal sequence is scheduled.
                    goldRushScreen.setState(6);
                    if (highlighted != null) {
                        // The highlighted button is revealed at once, and each other button
                        // follows 400 ms after the one before. The listener task is posted after
                        // the last of them: with three buttons, reveals come at 400 and 800 ms and
                        // the listener at 1200 ms. With no highlighted button, neither reveals nor
                        // the listener task are scheduled.
                        highlighted.select();
                        int delay;
                        if (goldRushScreen.buttons != null) {
                            delay = 400;
                            // Reveal the other buttons one after another
                            for (GoldRushScreen.PromoButton promoButton : goldRushScreen.buttons) {
                                if (!promoButton.equals(highlighted)) {
                                    App.mainHandler.postDelayed(new ItemShowTask(goldRushScreen, promoButton), delay);
                                    delay += 400;
                                }
                            }
                        } else {
                            delay = 400;
                        }
                        App.mainHandler.postDelayed(new ListenerCallTask(goldRushScreen), delay);
                    }
                }
            }
        }
    }

    private void applyViewState(TableScene scene, boolean z) {
        // z true is passed when the prize picker opens and z false when it closes. A host that
        // listens to the drawer gets a toggle to !z; otherwise the leave button's selected state
        // takes z.
        if (getActivity() instanceof DrawerController.Listener) {
            ((DrawerController.Listener) getActivity()).onDrawerToggled(!z);
        } else {
            scene.getLeaveButton().setSelected(z);
        }
        scene.getBuyinButton().setSelected(z);
        scene.getRightPanel().setSelected(z);
        scene.potSprite.setSelected(z);
        scene.setOptionsHidden(z);
        // Options are hidden with z, while the menu and the table label take the opposite state.
        scene.setMenuHidden(!z);
        scene.showLabel = !z;
    }

    @Override
    public final void onServerEvent(Notifier notifier, EventResult.ModelEventArgs modelEventArgs) {
        // Only network events reach the pool switch; other server types, and network events that
        // are not pool events, go straight to the base handler.
        Utils.doNothing();
        switch (notifier.getServerType()) {
            case kEventServerType_Network: {
                NetEvent netEvent = (NetEvent) modelEventArgs;
                NetEvent.EventType eventType = netEvent.getEventType();
                switch (eventType.eventClass) {
                    case kEventClass_Pouch:
                        // Pool events for another pool, or arriving after cleanup zeroed objectId,
                        // are skipped here but still passed to the base handler below.
                        if (netEvent != null && netEvent.getIndex() == this.objectId) {
                            switch (netEvent.getEventType()) {
                                case kEvent_Pouch_Join: {
                                    NetEventPouchJoin netEventPouchJoin = (NetEventPouchJoin) netEvent;
                                    // The join assigns this fragment's entry id, which every later
                                    // per-entry check compares against.
                                    this.entryId = netEventPouchJoin.entryIndex;
                                    TableScene scene = getTable();
                                    if (ActivityHelper.isSet(scene)) {
                                        scene.centerHighlight();
                                        scene.onPouchJoin(netEventPouchJoin);
                                        scene.reset(true);
                                        // On non-ring tables the kUP animation runs inside instant
                                        // mode, so the table jumps to its raised layout without
                                        // visible motion.
                                        if (!isRing()) {
                                            scene.setInstantMode(true);
                                            scene.runTableAnimation(TableScene.AnimationType.kUP, true);
                                            scene.setInstantMode(false);
                                        }
                                    }
                                    // After joining, the player is marked as sitting out, offered
                                    // the sit action, and a buy-in info request is sent.
                                    setSittingOut(true);
                                    setButtonsEnabled(false);
                                    onGetChips();
                                    break;
                                }
                                case kEvent_Pouch_Buyin: {
                                    NetEventPouchBuyIn netEventPouchBuyIn = (NetEventPouchBuyIn) netEvent;
                                    if (netEventPouchBuyIn.entryIx == this.entryId) {
                                        TableScene scene = getTable();
                                        if (scene != null) {
                                            setSittingOut(false);
                                            byte seatCount = scene.getSeatCount();
                                            int seatIx = netEventPouchBuyIn.seatIx;
                                            BetView seat;
                                            // The bubble goes on the seat named by the event; an
                                            // index past the scene's seats falls back to the
                                            // player's own seat.
                                            if (seatIx < seatCount) {
                                                seat = scene.getSeat(seatIx);
                                            } else {
                                                seat = scene.findSeat(getMyPlayerId());
                                            }
                                            if (seat != null) {
                                                seat.showBubble(MoneyFormatter.getLocalizedString(2131102416), false);
                                            }
                                            refreshSeatState();
                                            // Only while not yet placed at a table: auto sit-in
                                            // runs the k321 animation and hides the bar, and
                                            // otherwise non-ring tables call getNoFundsDialog.
                                            // autoSitIn is cleared afterwards in every case.
                                            if (0L == this.tableId) {
                                                setButtonsEnabled(false);
                                                if (this.autoSitIn) {
                                                    scene.runTableAnimation(TableScene.AnimationType.k321, false);
                                                    hideActionBar(false);
                                                } else if (!isRing()) {
                                                    getNoFundsDialog();
                                                }
                                            }
                                            this.autoSitIn = false;
                                        }
                                    }
                                    break;
                                }
                                case kEvent_Pouch_Subscribe: {
                                    // On non-ring tables, subscribing sets betState to 2. The chip
                                    // request is delayed by 250 ms, and auto sit-in survives only
                                    // while no entry exists, in which case requestLeave is sent.
                                    if (!isRing()) {
                                        this.betState = 2;
                                    }
                                    App.mainHandler.postDelayed(this::onGetChips, 250L);
                                    this.sitEvent = null;
                                    this.autoSitIn = this.autoSitIn && 0L == this.entryId;
                                    if (this.autoSitIn) {
                                        requestLeave();
                                    }
                                    break;
                                }
                                case kEvent_Pouch_QuickFold:
                                    if (((NetEventPouchQuickFold) netEvent).entryIndex == this.entryId) {
                                        autoFoldIfAlone(true);
                                    }
                                    break;
                                case kEvent_Pouch_Unsubscribe:
                                    // Dropping the pool description sends every pool getter back
                                    // to its 0 or null default.
                                    this.pouchInfo = null;
                                    break;
                                case kEvent_Pouch_Buyinfo:
                                    // The buy-in dialog is given this fragment as its EventInfo,
                                    // so it reads the get...For values defined at the end of the
                                    // class.
                                    showBuyIn((NetEventPouchBuyInfo) netEvent, this);
                                    break;
                                case kEvent_Pouch_Play:
                                    // Play for this entry ends auto sit-in and hides the action
                                    // bar.
                                    if (((NetEventPouchPlay) netEvent).entryIndex == this.entryId) {
                                        this.autoSitIn = false;
                                        hideActionBar(false);
                                    }
                                    break;
                                case kEvent_Pouch_Info: {
                                    NetEventPouchInfo netEventPouchInfo = (NetEventPouchInfo) netEvent;
                                    this.pouchInfo = netEventPouchInfo;
                                    if (getTable() == null) {
                                        // A table scene is attached with the pool's seat count the
                                        // first time the pool description arrives.
                                        surfaceView.renderer.attachTable(this, this.pouchInfo.seats, false, true);
                                    }
                                    TableScene scene = getTable();
                                    if (scene != null) {
                                        NetEventPouchInfo current = this.pouchInfo;
                                        boolean cappedNoLimit;
                                        // A limit beginning with "cap" (any case) loses its first
                                        // four characters, and anything left other than "pl" or
                                        // "fl" counts as capped no-limit. "Cap NL" gives "nl",
                                        // which is true, so the state is 2; "Cap PL" gives "pl",
                                        // which is false, so the state is 1; a bare "cap" leaves
                                        // "", which is true.
                                        if (current.limit.toLowerCase().startsWith("cap")) {
                                            String lowerCase = current.limit.toLowerCase();
                                            if (lowerCase.startsWith("cap")) {
                                                lowerCase = lowerCase.substring(Math.min(4, lowerCase.length()));
                                            }
                                            cappedNoLimit = !("pl".equals(lowerCase) || "fl".equals(lowerCase));
                                        } else {
                                            cappedNoLimit = false;
                                        }
                                        scene.setState(cappedNoLimit ? 2 : 1);
                                        if (scene.getBuyinButton() != null) {
                                            scene.getBuyinButton().setText(MoneyFormatter.getLocalizedString(2131102392));
                                        }
                                        scene.setPrefix(netEventPouchInfo.name);
                                        scene.setTitle(ActivityHelper.formatTitle(netEventPouchInfo.limit, netEventPouchInfo.game, netEventPouchInfo.stakes));
                                    }
                                    break;
                                }
                                // Only this entry's leave clears the guard and closes the
                                // activity.
                                case kEvent_Pouch_Leave:
                                    if (((NetEventPouchLeave) netEvent).entryIndex == this.entryId) {
                                        this.leaveRequested = false;
                                        finishActivity();
                                    }
                                    break;
                                case kEvent_Pouch_Seat: {
                                    NetEventPouchSeat netEventPouchSeat = (NetEventPouchSeat) netEvent;
                                    if (netEventPouchSeat.getIndex() == this.objectId) {
                                        if (this.entryId == 0L) {
                                            // A seat event can arrive before Pouch_Join; the first
                                            // one then supplies the entry id.
                                            this.entryId = netEventPouchSeat.entryIndex;
                                        }
                                        if (netEventPouchSeat.entryIndex == this.entryId) {
                                            TableScene scene = getTable();
                                            if (scene != null) {
                                                hideActionBar(true);
                                                // With tableId 5, an event for table 7 is both a
                                                // change and a switch. From tableId 0, table 7 is a
                                                // change but not a switch. An event for table 0
                                                // while at table 5 is a change with no new table.
                                                boolean tableChanged = netEventPouchSeat.tableIndex != this.tableId;
                                                scene.getHandPanel().animateTo(false);
                                                if (tableChanged) {
                                                    scene.centerHighlight();
                                                }
                                                boolean switchingTables = 0L != this.tableId && netEventPouchSeat.tableIndex != 0;
                                                if (tableChanged) {
                                                    // On a change, the old table and hand are cleared
                                                    // before the new id is adopted, and the waiting
                                                    // indicator is shown only when the new id is
                                                    // nonzero.
                                                    clearTable();
                                                    clearHand();
                                                    setTableId((long) netEventPouchSeat.tableIndex);
                                                    boolean seated = 0L != this.tableId;
                                                    setShowWaiting(seated);
                                                    scene.reset(true);
                                                    if (!seated) {
                                                        if (isRing()) {
                                                            scene.refreshSeats(true);
                                                        }
                                                        PlayerModel.getInstance();
                                                        PlayerModel.isMockMode();
                                                    }
                                                } else if (0L == this.tableId && isRing()) {
                                                    setShowWaiting(true);
                                                }
                                                // A seat index past the scene's seats falls back to
                                                // 0 before the seats are rotated.
                                                int seatIndex = netEventPouchSeat.seatIndex;
                                                if (seatIndex >= scene.getSeatCount()) {
                                                    seatIndex = 0;
                                                }
                                                scene.rotateSeats(seatIndex);
                                                setSittingOut(netEventPouchSeat.busted);
                                                // At a table: on a change, sound 13 plays when
                                                // switching and 14 on the first arrival. A switch
                                                // picks its animation from the user's style: 1
                                                // fades, 0 and 2 show nothing, and any other value
                                                // slides. A first arrival uses kDOWN, and an
                                                // animation runs only when the table changed.
                                                if (0L != this.tableId) {
                                                    this.hasSeated = true;
                                                    if (tableChanged) {
                                                        if (this.hasSeated && !isRing()) {
                                                            App.getInstance().pushClient.play(switchingTables ? 13 : 14);
                                                        }
                                                        scene.getCaption().animateFade(false);
                                                    }
                                                    TableScene.AnimationType animationType = TableScene.AnimationType.kNone;
                                                    if (switchingTables) {
                                                        switch (App.getInstance().preferences.getAnimationStyle()) {
                                                            case 0:
                                                            case 2:
                                                                break;
                                                            case 1:
                                                                animationType = TableScene.AnimationType.kFade;
                                                                break;
                                                            default:
                                                                animationType = TableScene.AnimationType.kSlide;
                                                                break;
                                                        }
                                                    } else {
                                                        animationType = TableScene.AnimationType.kDOWN;
                                                    }
                                                    if (TableScene.AnimationType.kNone != animationType && tableChanged) {
                                                        scene.runTableAnimation(animationType, false);
                                                    }
                                                    // Every at-table path ends here: staying on the same
                                                    // table shows the pending prize toast once, while a
                                                    // change calls joinTable.
                                                    if (!tableChanged) {
                                                        // Tell the player which prize was won
                                                        if (this.lastClaimedPrize != null) {
                                                            NetEventPouchClaimPrizes.Prize prize = this.lastClaimedPrize;
                                                            // The prize value goes into a localized template;
                                                            // for play-money prizes, another localized word is
                                                            // appended through the "{0} {1}" pattern.
                                                            String text = Utils.nullToEmpty(prize != null
                                                                    ? MoneyFormatter.getFormattedString(2131102658,
                                                                    new String[]{"play".equals(prize.currency)
                                                                    ? MoneyFormatter.fillPlaceholders("{0} {1}",
                                                                    new String[]{prize.getValue(), MoneyFormatter.getLocalizedString(2131102652)})
                                                                    : prize.getValue()}) : null);
                                                            // A duration of 0 is Toast.LENGTH_SHORT and gravity
                                                            // 48 is Gravity.TOP, so the toast sits at the top of
                                                            // the screen; the prize is then forgotten, so it
                                                            // shows only once.
                                                            Toast toast = Toast.makeText(getActivity(), text, 0);
                                                            toast.setGravity(48, 0, 0);
                                                            toast.show();
                                                            this.lastClaimedPrize = null;
                                                        }
                                                        break;
                                                    }
                                                    joinTable();
                                                    break;
                                                }
                                                // Reached only while the player is off table: the
                                                // seat is filled from the event when a player name
                                                // is present, and its action is 2 while sitting out
                                                // and 4 otherwise.
                                                BetView seatView = scene.getSeat(seatIndex);
                                                setSittingOut(netEventPouchSeat.busted);
                                                if (seatView != null) {
                                                    if (netEventPouchSeat.playerName != null) {
                                                        seatView.setChipLevel(netEventPouchSeat.avatar);
                                                        seatView.updatePlayer(netEventPouchSeat.userIndex, netEventPouchSeat.playerName, netEventPouchSeat.balanceText);
                                                        scene.markSeatWaiting(seatView);
                                                    }
                                                    seatView.setAction(this.sittingOut ? 2 : 4);
                                                }
                                                // Being seated and not sitting out ends auto sit-in.
                                                if (this.autoSitIn && !this.sittingOut) {
                                                    this.autoSitIn = false;
                                                }
                                                if (seatView != null) {
                                                    updateSeatState(seatView.action, true, false);
                                                }
                                                boolean noTable = 0L == this.tableId;
                                                if (!this.autoSitIn && !noTable) {
                                                    break;
                                                }
                                                // On ring tables, the waiting indicator follows
                                                // currentBet being 0. A ring player with no table,
                                                // no auto sit-in and a changed table is sent
                                                // requestReturn instead of the sit action.
                                                boolean isRing = isRing();
                                                if (isRing) {
                                                    setShowWaiting(0L == this.currentBet);
                                                }
                                                if (isRing && noTable && !this.autoSitIn && tableChanged) {
                                                    requestReturn();
                                                    break;
                                                }
                                                setButtonsEnabled(true);
                                            }
                                        }
                                    }
                                    break;
                                }
                                case kEvent_Pouch_Pause: {
                                    // The pause flag is kept in the pool description because Play
                                    // errors read it. The status line shows a paused message while
                                    // paused and is cleared on resume.
                                    boolean paused = ((NetEventPouchPause) netEvent).paused;
                                    if (this.pouchInfo != null) {
                                        this.pouchInfo.pause = paused;
                                    }
                                    showStatus(paused ? MoneyFormatter.getLocalizedString(2131102403) : null);
                                    break;
                                }
                                case kEvent_Pouch_Error: {
                                    // Each branch sets message, extra and critical. A null message
                                    // shows nothing, "" shows the error code alone, and a
                                    // non-empty message gets a trailing space.
                                    NetEventPouchError netEventPouchError = (NetEventPouchError) netEvent;
                                    String empty = "";
                                    int subCode = netEventPouchError.getErrorCode();
                                    String message;
                                    String extra;
                                    boolean critical;
                                    // category >> 8 == 16 matches any error category from 4096 to 4351
                                    // (0x1000 to 0x10FF). With error code 5639 that whole range is
                                    // shown at once as a multi-line message, and the per-request
                                    // handling below is skipped.
                                    if (netEventPouchError.getErrorCode() == 5639 && 16 == netEventPouchError.getErrorCategory() >> 8) {
                                        showEventError(ErrorText.build(netEventPouchError.getError(), "\n"), 0L, false, null);
                                        message = null;
                                        extra = null;
                                        critical = false;
                                    } else {
                                        switch (netEventPouchError.getEventType2()) {
                                            case kEvent_Pouch_Join: {
                                                // Any join error clears the leave guard so
                                                // requestLeave can be sent again.
                                                this.leaveRequested = false;
                                                // Error 5687 carries milliseconds under "ms" in its
                                                // JSON, shown as a short duration in seconds; for
                                                // example, 90000 becomes 90.0, which truncates to
                                                // 90.
                                                if (subCode == 5687) {
                                                    showEventError(MoneyFormatter.getFormattedString(2131102048,
                                                            new String[]{Utils.formatDurationShort((long) (JsonUtil.getLong("ms", netEventPouchError.getJson(), 0L)
                                                            / 1000.0), false)}), 0L, false, null);
                                                    message = null;
                                                    extra = null;
                                                    critical = false;
                                                    break;
                                                }
                                                // Only the low 16 bits are compared, so an error of
                                                // 0x21010 becomes 0x1010, which is 4112.
                                                int errorValue = (int) (netEventPouchError.getError() & 0xffffL);
                                                Bundle bundle = new Bundle();
                                                String amount;
                                                boolean stop;
                                                // 4112 opens the activity's dialog 1 unless the
                                                // activity is finishing, and suppresses the message.
                                                // 4113, when the pool is known, passes the formatted
                                                // minimum buy-in as the extra text.
                                                if (4112 == errorValue) {
                                                    Activity activity = (TableActivity) getActivity();
                                                    if (!activity.isFinishing()) {
                                                        activity.showDialog(1);
                                                    }
                                                    amount = null;
                                                    stop = true;
                                                } else if (4113 == errorValue && this.pouchInfo != null) {
                                                    MoneyFormatter.getInstance();
                                                    amount = MoneyFormatter.formatCurrency(this.pouchInfo.minAmount, getCurrency(), true);
                                                    stop = false;
                                                } else {
                                                    amount = null;
                                                    stop = false;
                                                }
                                                // The bundle only carries the two values into
                                                // message and extra; a stop leaves the message null,
                                                // and anything else gives "".
                                                bundle.putBoolean("stop", stop);
                                                bundle.putString("arg1", amount);
                                                extra = bundle.getString("arg1");
                                                message = bundle.getBoolean("stop") ? null : "";
                                                critical = false;
                                                break;
                                            }
                                            // Buy-in and stand errors are always shown and marked
                                            // critical.
                                            case kEvent_Pouch_Buyin:
                                            case kEvent_Pouch_Stand:
                                                critical = true;
                                                message = "";
                                                extra = null;
                                                break;
                                            case kEvent_Pouch_Subscribe:
                                                // A subscribe error turns off the instant stand-up
                                                // answer, so later non-forced stand-ups go through
                                                // the base class, and nothing is shown.
                                                this.canStandUp = false;
                                                message = null;
                                                extra = null;
                                                critical = false;
                                                break;
                                            case kEvent_Pouch_QuickFold:
                                            case kEvent_Pouch_Unsubscribe:
                                            case kEvent_Pouch_Buyinfo:
                                                message = null;
                                                extra = null;
                                                critical = false;
                                                break;
                                            case kEvent_Pouch_Play:
                                                // A Play error is suppressed while the pool is
                                                // paused and is shown as critical otherwise.
                                                message = this.pouchInfo != null && this.pouchInfo.pause ? null : empty;
                                                critical = true;
                                                extra = null;
                                                break;
                                            default:
                                                // Error types not listed above are shown as
                                                // non-critical.
                                                message = "";
                                                extra = null;
                                                critical = false;
                                                break;
                                        }
                                    }
                                    if (message != null) {
                                        showEventError(message.length() != 0 ? message + " " : message, netEventPouchError.getError(), critical, extra);
                                    }
                                    break;
                                }
                                case kEvent_Pouch_ClaimPrizes:
                                    handleClaimPrizes((NetEventPouchClaimPrizes) netEvent);
                                    break;
                                // Opening the prize picker hides the table controls and passes
                                // this fragment as the picker listener; sound 19 plays only once
                                // the player has been seated.
                                case kEvent_Pouch_SetPrizeBucket: {
                                    TableScene scene = getTable();
                                    if (scene != null) {
                                        applyViewState(scene, true);
                                        ShuffleNode shuffleNode = scene.getCenterWidget();
                                        if (shuffleNode != null) {
                                            shuffleNode.startPick(this);
                                            if (this.hasSeated) {
                                                App.getInstance().pushClient.play(19);
                                            }
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Pool events reach the base handler whether or not they matched this pool
                        // or were handled above.
                        super.onServerEvent(notifier, modelEventArgs);
                        return;
                    default:
                        super.onServerEvent(notifier, modelEventArgs);
                        return;
                }
            }
            default:
                break;
        }
        super.onServerEvent(notifier, modelEventArgs);
    }

    @Override
    protected final void onSeatLocked() {
        // Tickets are requested for this pool's id and game type.
        PlayerModel.getInstance();
        PlayerModel.requestTickets(this.objectId, getGameType(), 0L);
    }

    @Override
    public final j5CurrencyInfo getCurrency2() {
        if (this.pouchInfo != null) {
            return this.pouchInfo.currency;
        }
        return null;
    }

    @Override
    public final long getBlindValue() {
        if (this.pouchInfo != null) {
            // For "NL" or "PL" limits (any case) the big blind is used; any other limit, such as
            // "FL", uses bbet; 0 is returned before the pool is known.
            return (!this.pouchInfo.limit.equalsIgnoreCase("NL") && !this.pouchInfo.limit.equalsIgnoreCase("PL")) ? this.pouchInfo.bet.bbet : this.pouchInfo.bet.bigBlind;
        }
        return 0L;
    }

    @Override
    public final String getLabel() {
        if (this.pouchInfo != null) {
            return this.pouchInfo.stakes;
        }
        return null;
    }

    @Override
    public final boolean isFlaggedFor(NetEvent netEvent) {
        // True when balance plus pending is non-zero; a null event is false.
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        return netEventPouchBuyInfo != null && 0L != netEventPouchBuyInfo.pending + netEventPouchBuyInfo.balance;
    }

    @Override
    public final long getLimitFor(NetEvent netEvent) {
        if (netEvent instanceof NetEventPouchBuyInfo) {
            // Buy-info events report their ticketIx; any other event type gives 0.
            return ((NetEventPouchBuyInfo) netEvent).ticketIx;
        }
        return 0L;
    }

    @Override
    public final int getCountFor(NetEvent netEvent) {
        // Gives 2 when tickets exist and balance plus pending is positive, 1 when there are no
        // tickets but the total is positive, and 0 otherwise or for null. For example, ticketIx 3
        // with pending 500 gives 2, and ticketIx 0 with balance 100 gives 1.
        int count = 1;
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        if (netEventPouchBuyInfo != null) {
            int tickets = netEventPouchBuyInfo.ticketIx;
            long total = netEventPouchBuyInfo.balance + netEventPouchBuyInfo.pending;
            boolean hasTickets = tickets != 0 && total > 0L;
            boolean hasFunds = !hasTickets && total > 0L;
            if (hasTickets) {
                count = 2;
            } else if (!hasFunds) {
                count = 0;
            }
        } else {
            count = 0;
        }
        return count;
    }

    @Override
    public final long getAmountFor(NetEvent netEvent) {
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        // The larger of the event's maximum buy-in and the pool minimum; 2000 against 1000 gives
        // 2000.
        return Math.max(netEventPouchBuyInfo != null ? netEventPouchBuyInfo.getMaxBuyIn() : 0L, getMinBuyIn());
    }

    @Override
    public final long getMinBuyIn() {
        return this.pouchInfo != null ? this.pouchInfo.minAmount : 0L;
    }

    @Override
    public final long getBalance() {
        // Returns the pool's maxAmount rather than a player balance; getBetFor uses it as its
        // floor.
        if (this.pouchInfo != null) {
            return this.pouchInfo.maxAmount;
        }
        return 0L;
    }

    @Override
    public final long getBetFor(NetEvent netEvent) {
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        // Takes the larger of the event's minimum buy-in and its maxAmount, then raises the result
        // to at least the pool's maxAmount.
        return Math.max(netEventPouchBuyInfo != null ? Math.max(netEventPouchBuyInfo.getMinBuyIn(), netEventPouchBuyInfo.getMaxAmount()) : 0L, getBalance());
    }

    @Override
    public final String getDescription() {
        // These getters pass raw pool fields to the buy-in dialog, each returning null or 0 while
        // the pool description is absent.
        if (this.pouchInfo != null) {
            return this.pouchInfo.minMax;
        }
        return null;
    }

    @Override
    public final long getDuration() {
        if (this.pouchInfo != null) {
            return this.pouchInfo.incAmount;
        }
        return 0L;
    }

    @Override
    public final String getTitle() {
        if (this.pouchInfo != null) {
            return this.pouchInfo.name;
        }
        return null;
    }

    @Override
    public final String getSubtitle() {
        if (this.pouchInfo != null) {
            return this.pouchInfo.limit;
        }
        return null;
    }

    @Override
    public final String getFooter() {
        // The footer is the hand description without stakes.
        return describeHand(false);
    }

    @Override
    public final long getPayoutFor(NetEvent netEvent) {
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        if (netEventPouchBuyInfo != null) {
            // Payout is the balance and fee is the pending amount; their sum is the total that
            // isFlaggedFor and getCountFor test.
            return netEventPouchBuyInfo.balance;
        }
        return 0L;
    }

    @Override
    public final long getFeeFor(NetEvent netEvent) {
        NetEventPouchBuyInfo netEventPouchBuyInfo = (NetEventPouchBuyInfo) netEvent;
        if (netEventPouchBuyInfo != null) {
            return netEventPouchBuyInfo.pending;
        }
        return 0L;
    }

    @Override
    public final void onNoFundsDismissed() {
        // Dismissing the dialog turns auto sit-in back on before the request; Buyin, Play or seat
        // events clear it later.
        this.autoSitIn = true;
        requestLeave();
    }

    /**
     * Returns true only when a request was actually sent; while the guard is set, further calls
     * return false and send nothing.
     */
    private boolean requestLeave() {
        boolean z;
        if (!this.leaveRequested) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.leaveRequested = true;
            sendRequest(AccountRequest.createJoin(this.objectId));
        }
        return z;
    }
}
