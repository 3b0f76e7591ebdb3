/*
 * Drives one poker table screen. A j5SurfaceView renders a TableScene. Network hand and table
 * events reach onServerEvent, are filtered by tableId, and become seat, card, chip and button
 * updates. Player taps go back out as requests through sendRequest. Progress is kept in shared
 * fields (tableId, handId, seatState, betState, betOptions, and the sitOutPending and sitInNext
 * toggles), which updateSeatState and onHandBetOptions read to choose which buttons to show or
 * which action to send automatically. Order matters: onCreateView builds the surface, onStart
 * registers the listeners, onResume or onHandInfo attaches the renderer, and cleanUp unregisters
 * and leaves the table.
 */
package ie.beldalix.Fragments;

import unnamed.EventResult;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import ie.beldalix.Activities.TableActivity;
import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventGenericError;
import ie.beldalix.Network.Event.NetEventHandActive;
import ie.beldalix.Network.Event.NetEventHandAdvanceActions;
import ie.beldalix.Network.Event.NetEventHandBalance;
import ie.beldalix.Network.Event.NetEventHandBet;
import ie.beldalix.Network.Event.NetEventHandBetOptions;
import ie.beldalix.Network.Event.NetEventHandBoard;
import ie.beldalix.Network.Event.NetEventHandCap;
import ie.beldalix.Network.Event.NetEventHandDeal;
import ie.beldalix.Network.Event.NetEventHandDealer;
import ie.beldalix.Network.Event.NetEventHandEnd;
import ie.beldalix.Network.Event.NetEventHandError;
import ie.beldalix.Network.Event.NetEventHandFold;
import ie.beldalix.Network.Event.NetEventHandInfo;
import ie.beldalix.Network.Event.NetEventHandMuck;
import ie.beldalix.Network.Event.NetEventHandPots;
import ie.beldalix.Network.Event.NetEventHandReturn;
import ie.beldalix.Network.Event.NetEventHandSeatAll;
import ie.beldalix.Network.Event.NetEventHandSeatState;
import ie.beldalix.Network.Event.NetEventHandShow;
import ie.beldalix.Network.Event.NetEventHandStart;
import ie.beldalix.Network.Event.NetEventHandSubscribe;
import ie.beldalix.Network.Event.NetEventHandSweep;
import ie.beldalix.Network.Event.NetEventHandTimeBank;
import ie.beldalix.Network.Event.NetEventHandWarn;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Network.Event.NetEventPouchBuyInfo;
import ie.beldalix.Network.Event.NetEventTableAcceptSummons;
import ie.beldalix.Network.Event.NetEventTableBalance;
import ie.beldalix.Network.Event.NetEventTableBuy;
import ie.beldalix.Network.Event.NetEventTableBuyInfo;
import ie.beldalix.Network.Event.NetEventTableDecline;
import ie.beldalix.Network.Event.NetEventTableDisconnect;
import ie.beldalix.Network.Event.NetEventTableGame;
import ie.beldalix.Network.Event.NetEventTableLeave;
import ie.beldalix.Network.Event.NetEventTableOpen;
import ie.beldalix.Network.Event.NetEventTablePendingStatus;
import ie.beldalix.Network.Event.NetEventTableReconnect;
import ie.beldalix.Network.Event.NetEventTableReturn;
import ie.beldalix.Network.Event.NetEventTableSit;
import ie.beldalix.Network.Event.NetEventTableStand;
import ie.beldalix.Table.Misc.j5CurrencyInfo;
import ie.beldalix.Table.Misc.j5SeatInfoEventHelper;
import ie.beldalix.Table.Misc.j5SurfaceView;
import ie.beldalix.Table.Renderer.j5Card;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import unnamed.AccountRequest;
import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppUiUtils;
import unnamed.Availability;
import unnamed.BetButtonPanel;
import unnamed.BetController;
import unnamed.BetInfo2;
import unnamed.BetPanel;
import unnamed.BetView;
import unnamed.BoardLayout;
import unnamed.ButtonListener;
import unnamed.EventInfo;
import unnamed.CardSprite;
import unnamed.ChipStack;
import unnamed.ConditionFlags;
import unnamed.Confirmable;
import unnamed.CountdownTimer2;
import unnamed.CurrencyType;
import unnamed.DialogNoListener;
import unnamed.DialogReloadCancelListener;
import unnamed.DialogUtils;
import unnamed.DialogYesListener;
import unnamed.DrawerController;
import unnamed.ErrorText;
import unnamed.FragmentManagerBase;
import unnamed.BuyChipsDialog;
import unnamed.HandEvent;
import unnamed.HandLeaveEvent;
import unnamed.HandTimeEvent;
import unnamed.JsonMessage;
import unnamed.JsonUtil;
import unnamed.LabelSprite;
import unnamed.LayoutConfig;
import unnamed.ModelNotifier;
import unnamed.MoneyFormatter;
import unnamed.NetworkConnector;
import unnamed.NoFundsDialog;
import unnamed.Notification;
import unnamed.Notifier;
import unnamed.PlayerEvent;
import unnamed.PotInfo;
import unnamed.ReleaseRunnable;
import unnamed.SceneNode;
import unnamed.SessionRequest;
import unnamed.SpriteCache;
import unnamed.SpriteSheet;
import unnamed.TableFragmentEventListener;
import unnamed.TableScene;
import unnamed.TableStatics;
import unnamed.TextButton;
import unnamed.TextFormatter;
import unnamed.TicketList;
import unnamed.TopUpDialog;
import unnamed.Tween;
import unnamed.TweenManager;
import unnamed.UrlProvider;
import unnamed.GameType;
import unnamed.WebCashierFragment;
import unnamed.WidgetBinder;

/**
 * Base table screen. The variant hooks (isSng, isPouch, isRush, isJackpotSng, getSeatCount,
 * canSitIn) return neutral defaults here, and overrides select ring, pouch or tournament
 * behaviour. The implemented interfaces let dialogs, buttons, the secure-token request and the
 * notifiers call back in. Most handlers fetch the scene through getTable and return early while it
 * is null, so events that arrive before a renderer exists or after onDestroy are dropped.
 */
public class TableFragment extends Fragment
        implements AppBase.SecureTokenListener, Availability, Confirmable, ButtonListener, Notifier.Listener {
    /**
     * Indexed by BetInfo2 type in performAction. Types 0 to 13 take their analytics name from
     * here, types 32 to 35 are named inline there, and any other type sends no tap event.
     */
    private static String[] actionTapNames;
    /**
     * Indexed by TextButton.variant in onPressed. Variants 0 to 4 map to a name, and larger
     * variants send no analytics event.
     */
    private static String[] buttonTapNames;
    /**
     * Set by joinTable and cleared by clearTable, so the leave request goes out at most once per
     * join.
     */
    private boolean joined;
    /**
     * Makes finishActivity run its cleanup and finish only on the first call, even though back,
     * leave, confirmation and network-close paths can all reach it.
     */
    private boolean finishing;
    /**
     * Latches the forced stand-up in requestStandUp. Repeated forced calls skip the lobby request
     * and the finish, but they still return kDidStandUp.
     */
    private boolean standUpRequested;
    /**
     * Cached so that setShowWaiting only rewrites the headline when the value actually flips.
     */
    private boolean showWaiting;
    /**
     * Holds the view id of the button pressed in the no-funds dialog. onSecureTokenReady reads it
     * later to choose the deposit page or the chip-purchase page, so it must be set before the
     * token request completes.
     */
    private int cashierType;
    /**
     * Play state of the local player. It is set to 1 while the play button is offered, and on a
     * ring table blind options are then folded automatically. It becomes 2 once the player chooses
     * to play or is found playing. onHandStart can also copy another value from
     * TableActivity.playNowState.
     */
    public int betState;
    /**
     * Built in readArguments only when both the parent id and the table id are non-zero. It also
     * supplies entryId when the bundle path leaves the parent id at zero.
     */
    public PlayerModel.SitGlobalEvent sitEvent;
    /**
     * Acts as the fold-to-any-bet toggle. It is seeded from TableActivity.foldToAnyBet, set by the
     * variant-2 seat button, and cleared at hand end. While set, fold, quick-fold and check
     * options are sent automatically in onHandBetOptions, and onHandAdvanceActions does nothing.
     */
    public boolean sitOutPending;
    /**
     * One-shot toggle seeded from TableActivity.sitOutNextBB. When set, the next blind option at
     * position 2, 4, 5 or 8 is answered with a fold and the flag clears. refreshSeatOptions also
     * clears it whenever its button is not offered.
     */
    public boolean sitInNext;
    protected boolean isPaused;
    /**
     * Created lazily by getBetController, using the scene that exists at that first call, and
     * dropped in cleanUp.
     */
    private BetController betController = null;
    /**
     * Built once in onCreateView and nulled in onDestroy. getTable reaches the scene through this
     * view's renderer, so a null here makes every scene lookup return null.
     */
    public j5SurfaceView surfaceView = null;
    /**
     * Last list handed to setActions. updateActionBar only reopens the bet dialog when this list
     * is non-empty.
     */
    protected ArrayList currentActions = null;
    /**
     * Binds the scene's action buttons. It is created on the first setActions and unbound in
     * cleanUp. The enabled flag is inverted: showing the bar calls setEnabled(false), hiding it
     * calls setEnabled(true), so "not enabled" means the actions are on screen.
     */
    private WidgetBinder actionBar = null;
    /**
     * Stored by setActions. hideActionBar consults it when asked to hide only on the player's
     * turn, and onHandBetOptions consults it before forcing betState to 2.
     */
    private boolean myTurn = false;
    /**
     * Recomputed by setActions. When true, updateActionBar also nudges the active seat without
     * being forced.
     */
    private boolean isFullRing = false;
    /**
     * Pairs the listener registration in onStart with the removal in cleanUp, so neither happens
     * twice.
     */
    private boolean registered = false;
    /**
     * Parent object id (for example the pouch id). It is used instead of tableId for pouch buy-ins
     * and play requests, and sent with the join request.
     */
    public long objectId = 0L;
    /**
     * Current hand id. It is used by the isPlaying checks on seat flags, zeroed by clearHand, and
     * set from the table-open event.
     */
    public long handId = 0L;
    public long currentBet = 0L;
    /**
     * Snapshot taken by PotAnimation when it is created. If the value has changed when the timer
     * fires, the stale animation is skipped. clearHand resets it to 0.
     */
    int handNumber = 0;
    /**
     * Id of the joined table. Hand and table events whose index differs from it are ignored in
     * onServerEvent, and 0 means no table.
     */
    public long tableId = 0L;
    /**
     * Raw state bits of the local seat, decoded through ActivityHelper.flagsFor. updateSeatState
     * stores a new value only when its low four bits are not 8 and the local seat is on the scene.
     */
    private int seatState = 0;
    /**
     * Entry id sent with pouch play and buy-in requests, and written into the buy-in dialog bundle
     * under "entryIz".
     */
    public long entryId = 0L;
    /**
     * Latest hand info. It supplies the limit, blinds, buy-in range and currency. Getters built on
     * it return 0 or null until the first kEvent_Hand_Info arrives.
     */
    protected NetEventHandInfo handInfo = null;
    /**
     * Latest bet options. Its index and state are echoed in every bet, fold and time request, so
     * those paths rely on it being non-null. startPlaying and the retry on bet errors replay it
     * through onHandBetOptions.
     */
    private NetEventHandBetOptions betOptions = null;
    /**
     * When false, declining the get-chips dialog does not force a stand-up, and showBuyIn never
     * buys in without showing the dialog.
     */
    protected boolean autoSitIn = true;
    /**
     * Local sitting-out flag. It is updated through setSittingOut from seat, buy, table-open and
     * busted-balance events, and read by refreshSeatOptions, updateSeatState and showBuyIn.
     */
    boolean sittingOut = false;
    /**
     * Game name from kEvent_Table_Game. showBuyIn uses it as the dialog title for non-pouch ring
     * tables.
     */
    public String tableName = "";
    public ButtonListener uiListener = new TableFragmentEventListener(this);
    /**
     * Identity hash captured at construction. It doubles as the tween layer key, so cleanUp can
     * finish only the tweens this fragment owns.
     */
    public final int fragmentId = hashCode();
    /**
     * Starts equal to fragmentId. cleanUp zeroes it, so the tween sweep runs only on the first
     * cleanup.
     */
    private int ownerToken = fragmentId;

    static {
        TableStatics.class.getName();
        new Pair<>(false, null);
        // Position in the array equals the action type. For example, type 4 yields "fold", which
        // performAction reports as "tap:fold". Slot 0 is null, so a type-0 action reports nothing.
        actionTapNames = new String[]{null, "sitout", "bb", "post", "fold", "check", "call", "bet", "raise",
                "complete", "qfold", "bringIn", "dblbet", "dblraise"};
        // Looked up by button variant in onPressed. For example, a variant-4 press reports
        // "tap:requestTime".
        buttonTapNames = new String[]{"rebuy", "info", "buyin", "leave", "requestTime"};
    }

    public static int getCashierType(TableFragment fragment) {
        return fragment.cashierType;
    }

    /**
     * Returns the stored value so callers can assign and use it in one expression.
     */
    public static int setCashierType(TableFragment fragment, int type) {
        fragment.cashierType = type;
        return type;
    }

    /**
     * Static forwarder that lets outside helpers open the top-up dialog through the private
     * showTopUpDialog.
     */
    public static void showTopUp(TableFragment fragment, Fragment content) {
        fragment.showTopUpDialog(content);
    }

    /**
     * Runs the access check for real currency with the deposit requirement. Once it passes, a
     * secure token is requested with this fragment as listener, and onSecureTokenReady opens the
     * page chosen by cashierType.
     */
    public static void openDeposit(TableFragment fragment) {
        App.getInstance().runWithAccessCheck(() -> App.getInstance().requestSecureToken(fragment), fragment.getActivity(),
                GameType.Currency2.kCurrency_Real, AppBase.UserActionRequirement.kUAR_Deposit);
    }

    /**
     * Same flow as openDeposit, but for play currency with the buy-chips requirement.
     */
    public static void openBuyChips(TableFragment fragment) {
        App.getInstance().runWithAccessCheck(() -> App.getInstance().requestSecureToken(fragment), fragment.getActivity(),
                GameType.Currency2.kCurrency_Play, AppBase.UserActionRequirement.kUAR_BuyChips);
    }

    public static NoFundsDialog findNoFundsDialog(TableFragment fragment) {
        return fragment.getNoFundsDialog();
    }

    /**
     * When the activity owns a drawer, the leave button is collapsed and marked selected, which
     * this class uses to hide a button. The scene then takes the mode computed by getActionState.
     * The scene must already exist, because it is dereferenced without a check.
     */
    public void updateButtons() {
        TableScene table = getTable();
        if (getActivity() instanceof DrawerController.Listener) {
            TextButton leaveButton = table.getLeaveButton();
            if (leaveButton != null) {
                leaveButton.setExpanded(false);
                leaveButton.setSelected(true);
            }
        }
        table.setState(getActionState());
    }

    /**
     * Reads the launch ids from the given bundle, or from the activity's intent extras when the
     * bundle is null. The activity must be a TableActivity. A sit event under "sitEvent" takes the
     * parent and entry ids from the activity. Otherwise the ids come from "objectIx", "tableIx"
     * and "entryIz".
     */
    protected final void readArguments(Bundle bundle) {
        TweenManager.getInstance();
        if (bundle == null) {
            bundle = getActivity().getIntent().getExtras();
        }
        TableActivity activity = (TableActivity) getActivity();
        Object sitExtra = bundle.get("sitEvent");
        long parentId;
        long tableId;
        long entryId;
        // Both sit-event forms read the parent id (only when the event and activity exist) and the
        // entry id from the activity, and leave the table id at 0, so no SitGlobalEvent is built
        // below.
        if (sitExtra instanceof PlayerModel.SitEvent) {
            if ((PlayerModel.SitEvent) bundle.get("sitEvent") != null && activity != null) {
                parentId = activity.getParentIx();
            } else {
                parentId = 0L;
            }
            entryId = activity != null ? activity.getEntryIx() : 0L;
            tableId = 0L;
        } else if (sitExtra instanceof PlayerModel.SitGlobalEvent) {
            if ((PlayerModel.SitGlobalEvent) bundle.get("sitEvent") != null && activity != null) {
                parentId = activity.getParentIx();
            } else {
                parentId = 0L;
            }
            entryId = activity != null ? activity.getEntryIx() : 0L;
            tableId = 0L;
        } else {
            // Plain launch: for example objectIx 7, tableIx 42 and entryIz 3 give parent 7 and
            // table 42, which then builds a SitGlobalEvent below.
            parentId = bundle.getLong("objectIx");
            tableId = bundle.getLong("tableIx");
            entryId = bundle.getLong("entryIz");
        }
        this.entryId = entryId;
        // With a known parent, the parent id is stored and pushed back to the activity, and
        // tableId is set even when it is 0. The SitGlobalEvent is only created once a table id is
        // also known.
        if (0L != parentId) {
            objectId = parentId;
            activity.setParentIx(parentId);
            setTableId(tableId);
            if (0L != tableId) {
                sitEvent = new PlayerModel.SitGlobalEvent(PlayerModel.getInstance().playerId, tableId, entryId,
                        parentId, 2, 0);
            }
        } else {
            // Without a parent, objectIx is re-read with a default of 0. An existing sitEvent's
            // entry id overrides the one just read.
            long storedObjectId = objectId = bundle.getLong("objectIx", 0L);
            this.entryId = sitEvent != null ? sitEvent.entryId : entryId;
            activity.setParentIx(storedObjectId);
        }
    }

    /**
     * Syncs the seat panel's three toggle buttons with the local seat's flags. The low button is
     * sit out, the high button is the fold toggle mirrored from sitOutPending, and the mid button
     * mirrors sitInNext. flags stays null when the player has no seat, and every use of it is
     * guarded by seated. The scene's seat panel is expected to exist, because its buttons are used
     * without a check.
     */
    private void refreshSeatOptions() {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.findSeat(PlayerModel.getInstance().playerId);
            boolean seated = seat != null;
            ConditionFlags flags;
            if (seated) {
                flags = ActivityHelper.flagsFor(seat.action);
            } else {
                flags = null;
            }
            // A player without a seat counts as active here, so the sit-out button shows as
            // pressed. It stays collapsed, though, because it is only expanded for a seated
            // player.
            boolean activeOrAway = !seated || flags.active;
            boolean playing = seated && flags.isPlaying(handId);
            boolean pending = seated && flags.pending;
            // 0x400 marks a pending sit-out request for the seat
            boolean pendingSitOut = seated && (flags.bits & 0x400) != 0;
            BetButtonPanel sitOutPanel = table.getSeatPanel();
            TextButton sitOutButton;
            if (sitOutPanel != null) {
                sitOutButton = sitOutPanel.lowBetButton;
            } else {
                sitOutButton = null;
            }
            // Sit-out shows only for a seated player who is not sitting out by either the seat
            // flags or the local flag. It is pressed while active or while a sit-out is pending.
            sitOutButton.setExpanded(seated && !flags.sittingOut && !sittingOut);
            sitOutButton.setPressedState(activeOrAway || pendingSitOut);
            BetButtonPanel pendingPanel = table.getSeatPanel();
            TextButton pendingButton;
            if (pendingPanel != null) {
                pendingButton = pendingPanel.highBetButton;
            } else {
                pendingButton = null;
            }
            // The fold toggle is offered only while the seat plays this hand and is neither
            // waiting nor pending. sitOutPending is rewritten to false whenever the seat is not
            // playing, so the toggle cannot survive into a hand the player is out of.
            pendingButton.setExpanded(playing && !flags.waiting && !pending);
            boolean autoFold = playing && sitOutPending;
            pendingButton.setPressedState(autoFold);
            sitOutPending = autoFold;
            BetButtonPanel sitInPanel = table.getSeatPanel();
            TextButton sitInButton;
            if (sitInPanel != null) {
                sitInButton = sitInPanel.midBetButton;
            } else {
                sitInButton = null;
            }
            // Sit-in-next needs a seated ring player (not pouch, not tournament) who is playing
            // and not waiting, or whose seat is pending. When it is not offered, sitInNext is
            // forced off, so a stale toggle cannot fold a later blind.
            boolean canSitIn = seated && !isPouch() && !isSng() && (playing && !flags.waiting || pending);
            sitInButton.setExpanded(canSitIn);
            sitInNext = sitInNext && canSitIn;
            sitInButton.setPressedState(sitInNext);
        }
    }

    /**
     * Handles seat-menu buttons, and only while the menu is open. Variant -1 only refreshes the
     * toggles. Any other variant first closes the menu. Variant 0 sends a leave or a return,
     * variant 1 flips sitInNext, and variant 2 records the fold toggle.
     */
    public final void applyButtonState(TextButton button) {
        TableScene table = getTable();
        if (table != null && table.isMenuOpen()) {
            if (button.variant == -1) {
                refreshSeatOptions();
            } else {
                table.toggleMenu();
            }
            switch (button.variant) {
                case 0: {
                    BetView seat = table.findSeat(PlayerModel.getInstance().playerId);
                    if (seat != null) {
                        boolean canAct = seat.canAct();
                        boolean marked = seat.isMarked();
                        // A seat that can neither act nor is marked sends the leave request and
                        // drops a pending sit-in-next. Any other seat sends the time-return
                        // request instead.
                        if (!canAct && !marked) {
                            if (!marked) {
                                sendRequest(HandEvent.forLeave(tableId));
                                if (sitInNext) {
                                    sitInNext = false;
                                    refreshSeatOptions();
                                }
                            }
                        } else {
                            sendRequest(HandTimeEvent.forReturn(tableId));
                        }
                    }
                    table.resetButtons();
                    break;
                }
                case 1:
                    sitInNext = !sitInNext;
                    break;
                case 2:
                    // Takes the toggle's pressed state as the new fold-to-any-bet value. Only
                    // switching it on triggers the immediate check below.
                    sitOutPending = button.pressed;
                    boolean actNow = actionBar != null && myTurn;
                    if (sitOutPending) {
                        table.toggleMenu();
                        table.resetButtons();
                        // During the player's turn the choice is applied at once. For example, if
                        // the first action button currently carries a fold (type 4), pressing the
                        // toggle sends that fold immediately. Types 5, 10 and 36 are handled the
                        // same way, and any other type waits for the next options.
                        if (actNow) {
                            TextButton primaryButton = table.getA1Button();
                            if (primaryButton != null) {
                                BetInfo2 current = primaryButton.style;
                                if (current != null) {
                                    switch (current.getType()) {
                                        case 4:
                                        case 5:
                                        case 10:
                                        case 36:
                                            performAction(current);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reports whether the flag flipped. Callers use the result to decide whether the seat state
     * needs a forced refresh.
     */
    public final boolean setSittingOut(boolean on) {
        boolean changed = on != sittingOut;
        sittingOut = on;
        return changed;
    }

    private synchronized void notifyTurn() {}

    /**
     * A null request sends nothing and returns false. Otherwise the result of
     * NetworkConnector.sendEvent is returned, and callers hide the action bar only when it is
     * true.
     */
    public static boolean sendRequest(JsonMessage request) {
        return request != null && NetworkConnector.sendEvent(request);
    }

    /**
     * Builds the surface only on the first call and returns the same view on later calls. The two
     * toggles are copied from the activity first, so refreshSeatOptions sees the user's saved
     * choices. The renderer starts without a scene, and setupSurface lets variants add to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (surfaceView == null) {
            sitInNext = ((TableActivity) getActivity()).sitOutNextBB;
            sitOutPending = ((TableActivity) getActivity()).foldToAnyBet;
            j5SurfaceView view = new j5SurfaceView(getActivity());
            view.setKeepScreenOn(true);
            surfaceView = view;
            view.setZOrderMediaOverlay(true);
            view.setCanvasRenderer(new j5SurfaceView.CanvasRenderer(null));
            setupSurface();
        }
        return surfaceView;
    }

    /**
     * Does nothing unless the variant reports a positive seat count. Otherwise it creates and
     * attaches a renderer when none exists yet, then resumes the render thread. Ring tables leave
     * getSeatCount at 0 here and get their renderer in onHandInfo instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        int seatCount = getSeatCount();
        if (seatCount > 0) {
            j5SurfaceView view = surfaceView;
            if (AppUiUtils.verify(view != null)) {
                if (view.renderer == null) {
                    j5SurfaceView.CanvasRenderer renderer = new j5SurfaceView.CanvasRenderer(getTable());
                    view.setCanvasRenderer(renderer);
                    renderer.attachTable(this, seatCount, isSng(), isPouch());
                }
                j5SurfaceView.RenderThread renderThread = view.renderThread;
                if (renderThread != null) {
                    renderThread.resume();
                }
            }
        }
    }

    /**
     * Runs from onDestroy and finishActivity, so it can run twice. Listener removal is guarded by
     * registered, the tween sweep by ownerToken, and the leave by a non-zero tableId and joined.
     * It clears the global get-chips dialog reference, unbinds the action bar, closes the bet
     * dialog, and finally asks for a garbage collection.
     */
    protected void cleanUp() {
        App.getInstance().getChipsDialog = null;
        if (registered) {
            registered = false;
            NetworkConnector.getInstance().removeListener(this);
            PlayerModel.getInstance().removeListener(this);
        }
        clearTable();
        onCleanUp();
        if (actionBar != null) {
            actionBar.setEnabled(true);
            actionBar.bind(null, false);
            actionBar = null;
        }
        hideBetDialog();
        betController = null;
        // Tweens in the shared TweenManager whose layer equals this fragment's id are marked
        // finished and then removed by removeDone. Tweens belonging to other tables stay.
        if (ownerToken == this.fragmentId) {
            ownerToken = 0;
            TweenManager tweenManager = TweenManager.getInstance();
            int owner = this.fragmentId;
            for (Tween tween : (ArrayList<Tween>) tweenManager.tweens) {
                if (tween != null && tween.layer == owner) {
                    tween.finished = true;
                }
            }
            tweenManager.removeDone();
        }
        System.gc();
    }

    /**
     * Tears down rendering after cleanUp. On the SDK version tested by AppConfig, ReleaseRunnable
     * runs while holding the render thread's lock when a thread exists. The view is then detached
     * from its holder, the surface released, and the thread and renderer references dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cleanUp();
        j5SurfaceView view = surfaceView;
        if (view != null) {
            if (AppConfig.isSdkVersion10()) {
                Runnable runnable = new ReleaseRunnable(this);
                if (view.renderThread != null) {
                    synchronized (view.renderThread) {
                        runnable.run();
                    }
                } else {
                    runnable.run();
                }
            }
            // Clearing the field before the thread stops makes getTable return null, so any event
            // delivered during teardown is ignored by the handlers.
            surfaceView = null;
            j5SurfaceView.RenderThread renderThread = view.renderThread;
            if (renderThread != null) {
                renderThread.clearEvent();
            }
            view.stopRenderThread(true);
            SurfaceHolder holder = view.getHolder();
            AppUiUtils.verify(holder != null);
            if (holder != null) {
                holder.removeCallback(view);
                holder.getSurface().release();
            }
            view.renderThread = null;
            view.renderer = null;
        }
    }

    /**
     * Registers with the network and player model once. onStop does not unregister, so events keep
     * updating the scene while the fragment is stopped, until cleanUp removes the listeners.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!registered) {
            registered = true;
            NetworkConnector.getInstance().addListener(this);
            PlayerModel.getInstance().addListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Variant hooks with base answers of false. Subclasses override them to become rush, pouch,
     * tournament, multi-table or jackpot tables, and many branches in this class switch on them.
     */
    public boolean isRush() {
        return false;
    }

    public boolean isPouch() {
        return false;
    }

    public boolean isSng() {
        return false;
    }

    public boolean isMultiTable() {
        return false;
    }

    public boolean isJackpotSng() {
        return false;
    }

    public void onTableReady() {}

    public void onSpinFinished() {}

    /**
     * Anything that is neither a tournament nor a pouch counts as ring, including the base class
     * and rush tables.
     */
    public boolean isRing() {
        return !isSng() && !isPouch();
    }

    protected void setupSurface() {}

    protected void onCleanUp() {}

    public boolean canSitIn() {
        return false;
    }

    /**
     * Returns the big blind for "NL" or "PL" limits (case-insensitive) and the small blind for any
     * other limit. For example, "FL" with blinds 1/2 returns 1. It returns 0 before hand info
     * arrives. showBuyIn multiplies the result by blind counts from the buy-in settings.
     */
    public long getBlindValue() {
        return handInfo != null
                ? !handInfo.limit.equalsIgnoreCase("NL") && !handInfo.limit.equalsIgnoreCase("PL")
                        ? handInfo.bet.smallBlind : handInfo.bet.bigBlind
                : 0L;
    }

    /**
     * Tests bit 0x8000 of the hand info flags. The result locks the bet controller, picks the
     * bet-panel caption, and selects mode 2 in getActionState.
     */
    private boolean isMyTable() {
        return handInfo != null && (handInfo.flags & 0x8000) != 0;
    }

    public long getMinBuyIn() {
        return handInfo != null ? handInfo.minAmount : 0L;
    }

    public long getMaxBuyIn() {
        return handInfo != null ? handInfo.maxAmount : 0L;
    }

    public void onGetChips() {}

    public j5CurrencyInfo getCurrency() {
        return handInfo != null ? handInfo.currency : null;
    }

    /**
     * Reads the bbet value from the hand info's bet data, and returns 0 before hand info arrives.
     */
    public final long getTableMax() {
        return handInfo != null ? handInfo.bet.bbet : 0L;
    }

    /**
     * Supplies the request sent for a type-10 action. The base returns null, so sendRequest
     * reports false and the action bar stays.
     */
    protected JsonMessage getPendingRequest() {
        return null;
    }

    protected final void requestReturn() {
        if (sendRequest(HandTimeEvent.forReturn(tableId))) {
            hideActionBar(false);
        }
    }

    /**
     * Marks the player as playing and then replays the last bet options, so blinds that were being
     * folded while betState was 1 are now offered or posted.
     */
    protected final void startPlaying() {
        betState = 2;
        hideActionBar(false);
        if (betOptions != null) {
            onHandBetOptions(betOptions);
        }
    }

    /**
     * Sends simple actions straight to the server. Any action carrying extras opens the bet dialog
     * instead. Bet and fold requests echo betOptions.index and state, so the options must have
     * arrived. A successful send hides the action bar, and the chosen type is reported to
     * analytics afterwards.
     */
    protected void performAction(BetInfo2 action) {
        if (action != null && !action.hasExtras()) {
            long amount = action.getAmount();
            byte type = action.getType();
            switch (type) {
                case 3:
                    // Post actions (type 3) are only sent for bet positions 1 to 8. An option
                    // without a betOption, or at any other position, is ignored.
                    switch (action.betOption != null ? action.betOption.position : (byte) 0) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            if (sendRequest(HandEvent.forBet(tableId, betOptions.index, betOptions.state, amount))) {
                                hideActionBar(false);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    if (sendRequest(HandEvent.forFold(tableId, betOptions.index, betOptions.state))) {
                        hideActionBar(false);
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 11:
                case 12:
                case 13:
                    if (sendRequest(HandEvent.forBet(tableId, betOptions.index, betOptions.state, amount))) {
                        hideActionBar(false);
                    }
                    break;
                case 10:
                    if (sendRequest(getPendingRequest())) {
                        hideActionBar(false);
                    }
                    break;
                case 32:
                    onGetChips();
                    break;
                case 33:
                    // "Play" starts playing locally on a ring table that has an id. On a pouch it
                    // sends the play request with the parent and entry ids. In every other case
                    // nothing is sent.
                    if (isRing() && 0L != tableId) {
                        startPlaying();
                        break;
                    }
                    if (isPouch() && sendRequest(AccountRequest.createPlay(objectId, entryId))) {
                        hideActionBar(false);
                    }
                    break;
                case 34:
                    requestReturn();
                    break;
                case 35:
                    if (isSng()) {
                        sendRequest(SessionRequest.createReady(tableId, entryId));
                    }
                    break;
                default:
                    break;
            }
            String tapName;
            // Names the tap for analytics. Types below 14 come from actionTapNames, and 32 to 35
            // are spelled out here. For example, type 33 is reported as "tap:play".
            if (type < actionTapNames.length) {
                tapName = actionTapNames[type];
            } else {
                switch (type) {
                    case 32:
                        tapName = "getchips";
                        break;
                    case 33:
                        tapName = "play";
                        break;
                    case 34:
                        tapName = "dealmein";
                        break;
                    case 35:
                        tapName = "iamready";
                        break;
                    default:
                        tapName = null;
                        break;
                }
            }
            if (tapName != null) {
                String event = MoneyFormatter.fillPlaceholders("tap:{0}", new String[]{tapName});
                App.getInstance().analytics.sendEvent("table", event, null);
            }
        } else {
            showBetDialog(action);
        }
    }

    /**
     * Without a table the answer is back-to-lobby. With a table it is also back-to-lobby when the
     * seat is not playing this hand and either has flags or is locally sitting out. For example, a
     * seat playing the current hand gives kCouldStandUp, and a seat whose hand is over gives
     * kCanBackToLobby.
     */
    public StandUpState resolveStandUpState(ConditionFlags flags) {
        StandUpState state;
        if (0L == this.tableId) {
            state = StandUpState.kCanBackToLobby;
        } else {
            state = StandUpState.kCouldStandUp;
        }
        if (StandUpState.kCanBackToLobby != state) {
            boolean seated = flags != null;
            if (!(seated && flags.isPlaying(handId)) && (seated || sittingOut)) {
                state = StandUpState.kCanBackToLobby;
            }
        }
        return state;
    }

    /**
     * The base body only reports a failed verify. Variants provide the real leave.
     */
    protected void leaveLobby() {
        AppUiUtils.verify(false);
    }

    protected StandUpState backToLobbyState(ConditionFlags flags) {
        leaveLobby();
        return StandUpState.kCanBackToLobby;
    }

    /**
     * Forced stand-up that leaves the activity running.
     */
    public final void standUp() {
        requestStandUp(true, false);
    }

    /**
     * In forced mode, the first call asks to go back to the lobby (except on tournaments or while
     * disconnected), can finish the activity, and every forced call returns kDidStandUp. In normal
     * mode it leaves directly when allowed, or asks for confirmation with trigger 1, which
     * onConfirmResult resolves. While disconnected it reports kDidStandUp, so callers do not
     * finish the activity themselves.
     */
    public StandUpState requestStandUp(boolean force, boolean finish) {
        ConditionFlags flags = ActivityHelper.flagsFor(seatState);
        StandUpState result;
        if (force) {
            if (!standUpRequested) {
                standUpRequested = true;
                if (!isSng() && NetworkConnector.getInstance().isConnected()) {
                    backToLobbyState(flags);
                }
                if (finish) {
                    finishActivity();
                }
            }
            result = StandUpState.kDidStandUp;
        } else {
            AppUiUtils.check(!isSng());
            StandUpState state = resolveStandUpState(flags);
            switch (state) {
                case kCanBackToLobby:
                    leaveLobby();
                    break;
                case kCouldStandUp: {
                    // The yes answer for trigger 1 runs leaveLobby and finishActivity in
                    // onConfirmResult.
                    showDialogWithButtons(MoneyFormatter.getLocalizedString(2131102401),
                            MoneyFormatter.getLocalizedString(isSng() ? 2131102966 : 2131101807), 1,
                            MoneyFormatter.getLocalizedString(2131102285), MoneyFormatter.getLocalizedString(2131102283), null);
                    break;
                }
                default:
                    break;
            }
            result = NetworkConnector.getInstance().isConnected() ? state : StandUpState.kDidStandUp;
        }
        return result;
    }

    /**
     * Dispatches scene buttons by variant. 2 is leave, 3 is get chips, 4 requests extra time, 5 to
     * 8 run the button's attached action, and 9 to 11 are forwarded to the scene as a selection.
     * Analytics then uses the same variant as index into buttonTapNames.
     */
    @Override
    public void onPressed(TextButton button) {
        int id = button.variant;
        switch (id) {
            case 2:
                if (StandUpState.kCanBackToLobby == requestStandUp(false, true)) {
                    finishActivity();
                }
                break;
            case 3:
                onGetChips();
                break;
            case 4:
                // The time request needs both a table and the options of the current decision,
                // because it carries betOptions.index.
                if (0L != tableId && betOptions != null) {
                    sendRequest(HandTimeEvent.forTime(tableId, betOptions.index));
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                performAction(button.style);
                break;
            case 9:
            case 10:
            case 11:
                getTable().onButtonSelected(button);
                break;
            default:
                break;
        }
        String tapName;
        if (id < buttonTapNames.length) {
            tapName = buttonTapNames[id];
        } else {
            tapName = null;
        }
        if (tapName != null) {
            String event = MoneyFormatter.fillPlaceholders("tap:{0}", new String[]{tapName});
            App.getInstance().analytics.sendEvent("table", event, null);
        }
    }

    /** Back, or the menu's lobby item, acts like the leave button; the table handles it. */
    public boolean onBackToLobby() {
        if (StandUpState.kCanBackToLobby == requestStandUp(false, true)) {
            finishActivity();
        }
        // Returns true in every case, including when only the confirmation dialog was opened.
        return true;
    }

    /**
     * Base seat count of 0. With it, onResume skips renderer setup and isMultiSeat answers true.
     */
    public int getSeatCount() {
        return 0;
    }

    public final int getSeatState() {
        return seatState;
    }

    public static int getMyPlayerId() {
        return PlayerModel.getInstance().playerId;
    }

    /**
     * These setters return whether the stored value changed. clearHand and the table-open handler
     * use that to decide whether the scene needs a reset.
     */
    private boolean setHandNumber(int handNumber) {
        boolean changed = this.handNumber != handNumber;
        this.handNumber = handNumber;
        return changed;
    }

    private boolean setHandId(long handId) {
        boolean changed = this.handId != handId;
        this.handId = handId;
        return changed;
    }

    public final boolean setTableId(long tableId) {
        boolean changed = this.tableId != tableId;
        this.tableId = tableId;
        return changed;
    }

    /**
     * Both setters run before the results are combined, so the hand id and hand number are both
     * zeroed even when the first one already changed.
     */
    public final boolean clearHand() {
        boolean handIdChanged = setHandId(0L);
        return setHandNumber(0) || handIdChanged;
    }

    /**
     * Returns null before a renderer is attached and after onDestroy, so callers must check the
     * result.
     */
    public final TableScene getTable() {
        TableScene table = null;
        if (surfaceView != null) {
            j5SurfaceView.CanvasRenderer renderer = surfaceView.renderer;
            if (renderer != null) {
                table = renderer.getTable();
            }
        }
        return table;
    }

    /**
     * Zeroes tableId before sending the leave, so hand and table events for the old table stop
     * matching in onServerEvent. The leave is sent only if this fragment had joined.
     */
    protected final void clearTable() {
        long tableId = this.tableId;
        if (0L != tableId) {
            setTableId(0L);
            if (joined) {
                joined = false;
                sendRequest(HandLeaveEvent.forLeave(tableId));
            }
        }
    }

    /**
     * Sends the request built by HandEvent.forRaise with the table and parent ids, once per join.
     * Nothing is sent while tableId is 0.
     */
    protected final void joinTable() {
        long tableId = this.tableId;
        if (0L != tableId && !joined) {
            joined = true;
            sendRequest(HandEvent.forRaise(tableId, objectId));
        }
    }

    /**
     * Runs cleanUp and finishes the host only on the first call. The host must be a TableActivity
     * that is not already finishing.
     */
    public final void finishActivity() {
        if (!finishing) {
            finishing = true;
            cleanUp();
            Activity activity = getActivity();
            if (activity != null && AppUiUtils.check(activity instanceof TableActivity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Shows a non-cancelable alert whose text is first run through TextFormatter and then parsed
     * as HTML. Its single button gets a DialogReloadCancelListener with the inverse of leaveTable.
     * Nothing is shown when the activity is gone or finishing.
     */
    protected final void showMessage(String text, boolean leaveTable) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            Spanned message = Html.fromHtml(TextFormatter.format(text));
            builder.setTitle(MoneyFormatter.getLocalizedString(2131102561)).setMessage(message).setCancelable(false)
                    .setPositiveButton(MoneyFormatter.getLocalizedString(2131101856), new DialogReloadCancelListener(this, !leaveTable));
            Dialog dialog = builder.create();
            DialogUtils.showTracked(dialog);
            dialog.show();
        }
    }

    /**
     * Trigger 1 is the stand-up confirmation: yes leaves and finishes. Trigger 2 belongs to the
     * get-chips dialog: the global reference is cleared, and a no answer with autoSitIn forces a
     * stand-up that also finishes the activity. Other triggers are ignored.
     */
    public void onConfirmResult(int triggerId, Confirmable.Response response, Bundle args) {
        switch (triggerId) {
            case 1:
                if (Confirmable.Response.kYes == response) {
                    leaveLobby();
                    finishActivity();
                }
                break;
            case 2:
                App.getInstance().getChipsDialog = null;
                if (Confirmable.Response.kNo == response && autoSitIn) {
                    requestStandUp(true, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes trigger 3 to the dialog regardless of the argument. onConfirmResult has no case for
     * 3, so either answer ends there.
     */
    protected final TableFragment showConfirmDialog(String title, String message, int triggerId) {
        return showDialogWithButtons(title, message, 3, null, null, null);
    }

    /**
     * Missing title or button captions are replaced by localized defaults. Both listeners are
     * built with this fragment and the trigger id. Returns this for chaining, even when no dialog
     * was shown because the activity was gone or finishing.
     */
    private TableFragment showDialogWithButtons(String title, String message, int triggerId, String yes, String no,
            Bundle args) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title == null ? MoneyFormatter.getLocalizedString(2131102561) : title).setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(yes == null ? MoneyFormatter.getLocalizedString(2131101856) : yes,
                            new DialogYesListener(this, triggerId, null))
                    .setNegativeButton(no == null ? MoneyFormatter.getLocalizedString(2131102284) : no,
                            new DialogNoListener(this, triggerId, null));
            Dialog dialog = builder.create();
            DialogUtils.showTracked(dialog);
            dialog.show();
        }
        return this;
    }

    /**
     * Binds the controller to whatever scene exists on the first call, which is null if no
     * renderer is attached yet.
     */
    private BetController getBetController() {
        if (betController == null) {
            betController = new BetController(getTable());
        }
        return betController;
    }

    /**
     * An action with extras disables the leave and buy-in buttons, hands the extras to the bet
     * controller anchored on the action button, and opens the dialog. The extras are removed from
     * the action, so they are handed over only once. Any other action closes the dialog. Nothing
     * happens without a scene.
     */
    private TableFragment showBetDialog(BetInfo2 action) {
        if (getTable() != null) {
            if (action != null && action.hasExtras()) {
                setButtonsEnabled(false);
                Bundle dialogArgs = action.extras;
                action.extras = null;
                getBetController().setLocked(isMyTable());
                getBetController().configure(dialogArgs, getBetAnchorButton(), getCurrency()).refresh(true);
            } else {
                hideBetDialog();
            }
        }
        return this;
    }

    /**
     * Only acts once a controller exists. It re-enables the buttons disabled by showBetDialog and
     * refreshes the controller closed. On a jackpot tournament it re-expands the info panel.
     */
    private void hideBetDialog() {
        if (betController != null) {
            setButtonsEnabled(true);
            betController.refresh(false);
            TableScene table = getTable();
            if (isJackpotSng() && table != null) {
                table.getInfoPanel().setExpanded(true);
            }
        }
    }

    /**
     * A drawer-owning activity is told about the change instead of the leave button being toggled.
     * The buy-in button follows the enabled state in both cases.
     */
    private void setButtonsEnabled(boolean enabled) {
        TableScene table = getTable();
        if (table != null) {
            if (getActivity() instanceof DrawerController.Listener) {
                ((DrawerController.Listener) getActivity()).onDrawerToggled(enabled);
            } else {
                TextButton leaveButton = table.getLeaveButton();
                if (leaveButton != null) {
                    leaveButton.setExpanded(enabled);
                }
            }
            TextButton buyInButton = table.getBuyinButton();
            if (buyInButton != null) {
                buyInButton.setExpanded(enabled);
            }
        }
    }

    /**
     * Uses action button A3, or A2 when A3 is selected, which is how this class hides a button
     * (see setActions and onHandAdvanceActions). A3 must exist, since it is checked without a null
     * test.
     */
    private TextButton getBetAnchorButton() {
        TextButton button = null;
        TableScene table = getTable();
        if (table != null) {
            button = table.getA3Button();
            if (button.isSelected()) {
                button = table.getA2Button();
            }
        }
        return button;
    }

    /**
     * Showing marks the bar as shown and reopens the bet dialog only when the fragment is visible,
     * actions exist, a controller is set and the anchor button is visible. Otherwise
     * showBetDialog(null) closes it. Hiding closes the dialog. A full ring table, or a forced
     * call, also nudges the active seat.
     */
    protected final void updateActionBar(WidgetBinder bar, boolean show, boolean force) {
        BetInfo2 action = null;
        if (bar != null) {
            if (show) {
                bar.setEnabled(false);
                if (isVisible() && currentActions != null && currentActions.size() > 0
                        && ActivityHelper.isSet(getBetController())) {
                    TextButton anchor = getBetAnchorButton();
                    if (anchor != null && !anchor.isSelected()) {
                        action = anchor.style;
                    }
                }
                showBetDialog(action);
            } else {
                bar.setEnabled(true);
                hideBetDialog();
            }
            if (isFullRing || force) {
                TableScene table = getTable();
                if (table != null) {
                    table.nudgeActiveSeat(show);
                }
            }
        }
    }

    /**
     * Writes the message line on the scene, or does nothing without one.
     */
    protected final void setMessageText(String text) {
        TableScene table = getTable();
        if (table != null) {
            table.setMessage(text);
        }
    }

    protected void showStatus(String text) {
        setMessageText(text);
    }

    /**
     * Hides only a bar that is currently shown. When onlyOnTurn is set, it hides only on the
     * player's turn, or on a tournament whose variant allows sitting in.
     */
    protected final void hideActionBar(boolean onlyOnTurn) {
        if (actionBar != null && !actionBar.enabled && (isSng() && canSitIn() || !onlyOnTurn || myTurn)) {
            updateActionBar(actionBar, false, true);
        }
    }

    /**
     * Binds the action bar on first use, then hides every button. Each listed action whose type is
     * non-zero restyles the button at the slot given by its getCount, and slots past the button
     * array are dropped. For example, a fold with count 0 and a call with count 1 restyle buttons
     * 0 and 1. Both the list and myTurn are stored for later checks.
     */
    public final WidgetBinder setActions(ArrayList actions, boolean myTurn) {
        currentActions = actions;
        TableScene table = getTable();
        if (actionBar == null) {
            actionBar = new WidgetBinder().bind(table, true);
        }
        TextButton[] buttons = actionBar.widgets;
        this.myTurn = myTurn;
        for (TextButton button : buttons) {
            if (button != null) {
                button.setSelected(true);
            }
        }
        for (int i = 0; i < buttons.length; i++) {
            BetInfo2 action;
            if (actions.size() > i) {
                action = (BetInfo2) actions.get(i);
            } else {
                action = null;
            }
            if (action != null && action.getType() != 0) {
                int slot = action.getCount();
                TextButton button;
                if (slot < buttons.length) {
                    button = buttons[slot];
                } else {
                    button = null;
                }
                if (button != null) {
                    button.setStyle(action);
                }
            }
        }
        // Counts as full ring only on a 9-seat scene with at least two actions whose second one is
        // enabled.
        isFullRing = table != null && actions != null && actions.size() > 1
                && ((BetInfo2) actions.get(1)).enabled && 9 == table.getSeatCount();
        return actionBar;
    }

    /**
     * Clears the waiting text before writing. Doing it the other way round would let
     * setShowWaiting(false) erase the new headline.
     */
    protected final void showHeadline(String text) {
        setShowWaiting(false);
        TableScene table = getTable();
        if (table != null) {
            table.setHeadline(text);
        }
    }

    /**
     * Writes a headline only when the flag flips. Showing on a tournament with a table fills "< 1
     * min" into a formatted string, other tables get a plain localized text, and hiding clears the
     * headline.
     */
    public final TableFragment setShowWaiting(boolean show) {
        if (showWaiting != show) {
            showWaiting = show;
            TableScene table = getTable();
            if (table != null) {
                table.setHeadline(show
                        ? isSng() && 0L != tableId ? MoneyFormatter.getFormattedString(2131102482, new String[]{"< 1 min"})
                                : MoneyFormatter.getLocalizedString(2131102150)
                        : null);
            }
        }
        return this;
    }

    /**
     * Returns "N/A" before hand info arrives. Otherwise the title is built from the limit, the
     * game and optionally the stakes. A positive ante extends the stakes, for example "1/2"
     * followed by the localized ante word and the formatted ante amount.
     */
    public String describeHand(boolean includeStakes) {
        String title;
        if (handInfo == null) {
            title = "N/A";
        } else {
            String stakes = handInfo.getStakes();
            long ante = handInfo.bet.ante;
            if (ante > 0L) {
                String prefix = stakes + " " + MoneyFormatter.getLocalizedString(2131102412) + " ";
                MoneyFormatter.getInstance();
                stakes = prefix + MoneyFormatter.formatCurrency(ante, handInfo.currency, true, true);
            }
            title = ActivityHelper.formatTitle(handInfo.limit, handInfo.game, !includeStakes ? null : stakes);
        }
        return title;
    }

    public void onHandSubscribe(NetEventHandSubscribe subscribe) {}

    protected String getHandLabel() {
        return "";
    }

    /**
     * Only a two-seat table counts as not multi-seat, so the base count of 0 answers true.
     */
    public final boolean isMultiSeat() {
        return 2 != getSeatCount();
    }

    /**
     * Moves the dealer highlight and hides the seat menu on multi-seat tables. It reports start
     * analytics keyed by game kind and clears the cap panel and status. The activity's one-shot
     * choices (fold to any bet, sit out next blind, play-now state) are copied in and reset there,
     * with -1 meaning no play-now choice. It requires a TableActivity host.
     */
    public void onHandStart(NetEventHandStart start) {
        TableScene table = getTable();
        if (table != null) {
            table.moveHighlight(start.buttonSeat);
            table.setMenuHidden(isMultiSeat());
            String key;
            String param;
            if (isRing()) {
                key = "start.ring";
                param = getSeatCount() + " - " + describeHand(true);
            } else if (isSng()) {
                key = isJackpotSng() ? "start.jp" : "start.sng";
                param = getHandLabel();
            } else {
                key = "start";
                param = describeHand(true);
            }
            App.getInstance().analytics.sendEvent("table", key, param);
            table.getHandPanel().animateTo(false);
            table.setStatus((String) null);
            TableActivity activity = (TableActivity) getActivity();
            sitOutPending = activity.foldToAnyBet;
            activity.foldToAnyBet = false;
            if (activity.sitOutNextBB) {
                sitInNext = true;
                activity.sitOutNextBB = false;
            }
            if (activity.playNowState >= 0) {
                betState = activity.playNowState;
                activity.playNowState = -1;
            }
        }
    }

    /**
     * Records the hand first, while handId still holds the finished hand. clearHand then zeroes
     * the ids, and the scene is reset only if they actually changed. The fold toggle is dropped at
     * every hand end once the scene exists.
     */
    public void onHandEnd(NetEventHandEnd end) {
        recordHandHistory(end, PlayerModel.Hand.HandStatus.COMPLETED);
        setShowWaiting(false);
        boolean cleared = clearHand();
        TableScene table = getTable();
        if (AppUiUtils.check(table != null)) {
            if (cleared) {
                table.reset(false);
            }
            table.getHandPanel().animateTo(false);
            table.setStatus((String) null);
            sitOutPending = false;
        }
    }

    /**
     * A non-zero scene state wins. Otherwise tournaments give 4 and ring tables give 3. Because
     * isRing covers everything that is not a tournament or pouch, the values 2 (my table) and 1
     * are only reached on a pouch.
     */
    public int getActionState() {
        int mode = getTable().getState();
        if (mode == 0) {
            if (isSng()) {
                mode = 4;
            } else if (isRing()) {
                mode = 3;
            } else if (isMyTable()) {
                mode = 2;
            } else {
                mode = 1;
            }
        }
        return mode;
    }

    /**
     * Stores the info first so the getters see it. A ring table without a scene attaches the
     * renderer with the seat count from the info and arranges the seats. The surface view must
     * exist at that point.
     */
    public void onHandInfo(NetEventHandInfo info) {
        this.handInfo = info;
        TableScene table = getTable();
        if (isRing()) {
            if (table == null) {
                surfaceView.renderer.attachTable(this, this.handInfo.seats, false, false);
                table = getTable();
                isRush();
                table.arrangeSeats();
            }
            if (table.getBuyinButton() != null) {
                table.getBuyinButton().setText(MoneyFormatter.getLocalizedString(2131102392));
            }
        }
        // The preferred seat from the info is 1-based, with 0 meaning none. For example, 3 rotates
        // the seats so index 2 takes the preferred place. The title and bet-panel caption are then
        // refreshed.
        if (table != null) {
            int preferredSeat = info.getSeatIndex();
            if (preferredSeat > 0) {
                preferredSeat--;
                table.rotateSeats(preferredSeat);
            }
            table.setTitle(describeHand(true));
            BetPanel betPanel = table.getRightPanel();
            String caption = MoneyFormatter.getLocalizedString(isMyTable() ? 2131102567 : 2131102569);
            if (ActivityHelper.isSet(betPanel.maxPotButton)) {
                betPanel.maxPotButton.setText(caption);
            }
        }
    }

    /**
     * Rebuilds every seat, from the last index down, from a full snapshot: player, chips, waiting
     * mark and flags. A state of 0 leaves the seat's action untouched. Other players that are
     * waiting show the waiting bubble. The local seat only triggers a seat-state update when its
     * state or its sitting-out flag changed. Returns when the loop runs out.
     */
    public void onHandSeatAll(NetEventHandSeatAll seatAll) {
        TableScene table = getTable();
        if (ActivityHelper.isSet(table)) {
            String waitingText = MoneyFormatter.getLocalizedString(2131102656);
            int index = seatAll.getSeatCount();
            while (true) {
                index--;
                if (index < 0) {
                    return;
                }
                j5SeatInfoEventHelper helper;
                if (index >= 0 && index < seatAll.getSeatCount()) {
                    helper = (j5SeatInfoEventHelper) seatAll.seats.get(index);
                } else {
                    helper = null;
                }
                if (helper != null) {
                    BetView seat = table.getSeat(helper.seat);
                    if (ActivityHelper.isSet(seat)) {
                        seat.setPlayer(helper.playerId, helper.name != null ? helper.name : "",
                                helper.avatar != null ? helper.avatar : null);
                        seat.setStatusText(helper.chips);
                        table.markSeatWaiting(seat);
                        seat.setFlags(helper.flags);
                        boolean me = seat.isLocalPlayer();
                        boolean sitOutChanged = me && setSittingOut(helper.sittingOut);
                        int state = helper.state;
                        boolean otherState = state != 0 && state != seatState;
                        // setAction runs only for non-zero states because of the short-circuit. A
                        // state that differs from the stored seatState counts as a change even
                        // when the seat already held it.
                        boolean stateChanged = state != 0 && seat.setAction(state) || otherState;
                        if (!me) {
                            if (seat.isWaiting()) {
                                seat.showBubble(waitingText, true);
                            }
                        } else if (stateChanged || sitOutChanged) {
                            updateSeatState(state, stateChanged || sitOutChanged, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Remembers the pot bet and animates the bet on the betting seat. When that seat is the local
     * one, the seat state is refreshed with force.
     */
    public void onHandBet(NetEventHandBet bet) {
        TableScene table = getTable();
        if (table != null) {
            currentBet = bet.potBet;
            BetView seat = table.getSeat(bet.seatIndex);
            if (seat != null) {
                seat.onBetEvent(bet);
                if (seat.isLocalPlayer()) {
                    updateSeatState(seatState, true, false);
                }
            }
        }
    }

    /**
     * Animates each dealt card face down onto its seat, unless the quick-deal preference is on.
     * Ranks above 12 are clamped to 13 and flagged as pictures. The card's position in the deal
     * and the deal size are passed so seat.addChip can stagger them. The round comes from
     * deal.maxCards.
     */
    private void onHandDeal(NetEventHandDeal deal) {
        TableScene table = getTable();
        if (table != null) {
            boolean animate = !App.getInstance().preferences.isQuickDeal();
            byte round = deal.maxCards;
            System.currentTimeMillis();
            for (int i = 0; i < deal.cards.size(); i++) {
                int index = Math.abs(i);
                NetEventHandDeal.DealtCard dealtCard;
                if (index < deal.cards.size()) {
                    dealtCard = (NetEventHandDeal.DealtCard) deal.cards.get(index);
                } else {
                    dealtCard = deal.new DealtCard();
                }
                if (dealtCard != null) {
                    BetView seat = table.getSeat(dealtCard.seatIndex);
                    if (seat != null) {
                        byte value = dealtCard.card;
                        byte suit = j5Card.suitOf(value);
                        byte rank = j5Card.rankOf(value);
                        seat.addChip(new CardSprite(seat.context, suit, rank > 12 ? (byte) 13 : rank, rank > 12)
                                .setHidden(true), -1, round, animate, i, deal.cards.size());
                    }
                }
            }
        }
    }

    /**
     * Turns a seat's cards face up. When exactly 3 cards are shown with a maximum of 7 and the
     * seat holds a different number of sprites, the extra slots are redealt with rank and suit 14
     * at negative indexes. For example, 7 held sprites are redealt at -7 to -1. The method returns
     * from inside that loop.
     */
    private void onHandShow(NetEventHandShow show) {
        TableScene table = getTable();
        if (table != null) {
            boolean fullBoard;
            if (3 == show.getCardCount() && 7 == show.max) {
                fullBoard = true;
            } else {
                fullBoard = false;
            }
            BetView seat = table.getSeat(show.seatIndex);
            if (seat != null) {
                seat.setCollapsed(false);
                for (int i = 0; i < show.getCardCount(); i++) {
                    byte card;
                    if (i >= 0 && i < show.getCardCount()) {
                        card = show.cards[i];
                    } else {
                        card = 0;
                    }
                    byte rank = j5Card.rankOf(card);
                    seat.dealChip(i, j5Card.suitOf(card), rank, show.max, false, fullBoard);
                }
                ArrayList cards = seat.chips;
                if (fullBoard && show.getCardCount() != cards.size()) {
                    int size = cards.size();
                    while (true) {
                        size--;
                        if (size < 0) {
                            return;
                        }
                        seat.dealChip(-(size + 1), (byte) 14, (byte) 14, show.max, false, false);
                    }
                }
            }
        }
    }

    /**
     * A seat index at or beyond the seat count addresses every seat that can act. For example,
     * index 6 on a 6-seat table resets the timer of all acting seats. Each addressed seat has its
     * timer cleared and gets the remaining time. Once a local seat is hit, "mine" stays true, and
     * the turn sound plays.
     */
    private void onHandWarn(NetEventHandWarn warn) {
        TableScene table = getTable();
        if (table != null) {
            byte seatCount = table.getSeatCount();
            long time = warn.timeLeft;
            boolean mine;
            if (warn.seatIx >= seatCount) {
                int index = seatCount;
                mine = false;
                while (--index >= 0) {
                    BetView seat = table.getSeat(index);
                    if (seat != null && seat.canAct()) {
                        table.clearTimerForSeat(seat, true);
                        seat.setPot(time);
                        if (!mine && !seat.isLocalPlayer()) {
                            mine = false;
                            continue;
                        }
                        mine = true;
                    }
                }
            } else {
                BetView seat = table.getSeat(warn.seatIx);
                if (seat != null) {
                    table.clearTimerForSeat(seat, true);
                    seat.setPot(time);
                    mine = seat.isLocalPlayer();
                } else {
                    mine = false;
                }
            }
            if (mine) {
                App.getInstance().sounds.play(0);
                notifyTurn();
            }
        }
    }

    /**
     * Builds chip stacks from the entries of one pot and flies each row to the receiving seat in
     * 550 ms, then clears that pot's bucket and updates the seat's balance text. The seat loses
     * its broke state when the amount is positive. Button state is reset even when the seat is
     * missing.
     */
    private void onHandBalance(NetEventHandBalance balance) {
        TableScene table = getTable();
        if (table != null) {
            int pot = balance.potIndex;
            BetView seat = table.getSeat(balance.seatIndex);
            if (seat != null) {
                PointF position = seat.getAbsolutePosition();
                TableScene.SeatSlots group = table.new SeatSlots();
                // Type bits 0x30 move the stack group up by 8. For example, pot 1 with type 0x10
                // uses group 9. The x offset centres one sprite-sheet tile on the seat.
                int groupIndex = pot + ((balance.type & 0x30) == 0 ? 0 : 8);
                float offsetX = seat.getWidth2() / 2.0F - SpriteSheet.getTileWidth() / 2;
                float offsetY = seat.getHeight2() / 2.0F;
                for (int row = 0; row < balance.getCount(); row++) {
                    ArrayList chips;
                    if (row >= 0 && row < balance.getCount()) {
                        chips = (ArrayList) balance.entries.get(row);
                    } else {
                        chips = null;
                    }
                    if (chips != null) {
                        for (int i = 0; i < chips.size(); i++) {
                            group.addSlot(groupIndex, row, ((Byte) chips.get(i)).byteValue(), null);
                        }
                        SceneNode stack = group.getSlot(row);
                        if (stack != null) {
                            table.addSprite(stack, 1, false);
                            table.addSprite(stack, 1, false);
                            stack.pinned = true;
                            stack.animateWithIndex(position.x + offsetX, position.y + offsetY, 550L, 0, 6);
                        }
                    }
                }
                ArrayList groups = table.potBuckets;
                TableScene.SeatSlots existing;
                if (groups.size() > pot) {
                    existing = (TableScene.SeatSlots) groups.get(pot);
                } else {
                    existing = null;
                }
                if (existing != null) {
                    existing.clearSlots();
                }
                seat.setStatusText(balance.balanceString);
                if (seat.broke && balance.amount > 0L) {
                    seat.setBroke(false);
                }
            }
            table.resetButtons();
        }
    }

    /**
     * Type 256 only resets the buttons. Any other sweep plays the sweep sound and moves every
     * seat's bet chips to its pot position in 490 ms. The seat's chip list is then replaced, its
     * handNumber zeroed and the status line cleared.
     */
    private void onHandSweep(NetEventHandSweep sweep) {
        TableScene table = getTable();
        if (table != null) {
            table.resetButtons();
            if (sweep.type != 256) {
                App.getInstance().sounds.play(6);
                for (int i = 0; i < sweep.getEntryCount(); i++) {
                    NetEventHandSweep.SweepEntry entry;
                    if (i >= 0 && i < sweep.getEntryCount()) {
                        entry = (NetEventHandSweep.SweepEntry) sweep.entries.get(i);
                    } else {
                        entry = sweep.new SweepEntry();
                    }
                    BetView seat = table.getSeat(entry.seatIx);
                    if (seat != null) {
                        int potIndex = entry.potIx;
                        TableScene seatTable = seat.getTable();
                        PotInfo potLayout;
                        if (seatTable != null) {
                            potLayout = seatTable.layout.getPot(potIndex);
                        } else {
                            potLayout = null;
                        }
                        ArrayList chips = seat.betChips;
                        int size = chips.size();
                        while (true) {
                            size--;
                            if (size < 0) {
                                break;
                            }
                            ChipStack chip = (ChipStack) chips.get(size);
                            if (chip != null) {
                                chip.setParent((SceneNode) null);
                                // Chips are detached in any case, but they are only animated when
                                // the seat is still attached to a scene. The pot position comes
                                // from that scene's layout.
                                if (seatTable != null) {
                                    chip.pinned = true;
                                    chip.animateWithIndex(potLayout.position.x, potLayout.position.y, 490L, 0, 6);
                                }
                            }
                        }
                        seat.betChips = new ArrayList<>();
                        seat.handNumber = 0L;
                        table.setStatus((String) null);
                    }
                }
            }
        }
    }

    /**
     * Counts the seats whose flags report them as playing the current hand. It returns 0 when
     * there is no hand or no scene. onHandBetOptions uses the count to spot heads-up blinds and to
     * auto-post with more than two players.
     */
    private byte countPlayersInHand() {
        int count = 0;
        long handId = this.handId;
        TableScene table = getTable();
        if (0L != handId && table != null) {
            int index = getSeatCount();
            while (--index >= 0) {
                BetView seat = table.getSeat(index);
                if (seat != null && ActivityHelper.flagsFor(seat.action).isPlaying(handId)) {
                    count++;
                    count = (byte) count;
                }
            }
        }
        return (byte) count;
    }

    /**
     * Turns the server's options into at most four action buttons, or answers them automatically.
     * An open bet dialog with the bar showing is left alone and the options are dropped. The
     * options are stored before any automatic send, because sends echo their index and state.
     * Automatic folds, posts and bets end the loop early and keep the bar hidden. Otherwise
     * pressed pre-selection buttons are tried first, then the bar is shown.
     */
    private void onHandBetOptions(NetEventHandBetOptions options) {
        TableScene table = getTable();
        if (table != null) {
            if (getBetController().isActive()) {
                if (actionBar != null && !actionBar.enabled) {
                    return;
                }
                hideBetDialog();
            }
            this.betOptions = options;
            BetView seat = table.getSeat(options.seatIndex);
            if (seat != null) {
                // A lone kind-10 option is a quick fold. It bypasses the normal build and is
                // offered on its own in slot 0.
                boolean onlyQuickFold = 1 == options.options.size() && 10 == options.getOption(0).kind;
                BetInfo2[] actions = {null, null, null, null};
                boolean showActions = true;
                if (seat.canAct() && !onlyQuickFold) {
                    Bundle args = null;
                    // Bet bounds for the dialog go into a bundle: moMin, moMid, moMax (-1 when
                    // missing), the increment, potLimit when limit is 1, and the raw amounts under
                    // b1 to b3. args is set to null after the first option placed, so only the
                    // option processed first carries these extras.
                    NetEventHandBetOptions.BetAmount minAmount = options.getBetAmount(0);
                    NetEventHandBetOptions.BetAmount midAmount = options.getBetAmount(1);
                    NetEventHandBetOptions.BetAmount maxAmount = options.getBetAmount(2);
                    long min;
                    if (minAmount != null) {
                        min = minAmount.amount;
                        long mid = midAmount != null ? midAmount.amount : -1L;
                        long max = maxAmount != null ? maxAmount.amount : -1L;
                        args = new Bundle();
                        args.putBoolean("potLimit", options.limit == 1);
                        args.putLong("moMin", min);
                        args.putLong("moMid", mid);
                        args.putLong("moMax", max);
                        args.putLong("moInc", options.increment);
                        args.putSerializable("b1", minAmount);
                        args.putSerializable("b2", midAmount);
                        args.putSerializable("b3", maxAmount);
                    } else {
                        min = 0L;
                    }
                    // Options are processed from the last of the first four down to index 0, so
                    // the highest one gets the dialog bundle.
                    int index = Math.min(4, options.options.size());
                    boolean pouch = isPouch();
                    boolean ring = isRing();
                    boolean ringGame;
                    if (!pouch && ring) {
                        ringGame = true;
                    } else {
                        ringGame = false;
                    }
                    boolean postingAllowed;
                    // Postings at positions 3 to 5, 7 and 8 are auto-posted only on multi-seat
                    // tables where the player already chose to play.
                    if (isMultiSeat() && 2 == betState) {
                        postingAllowed = true;
                    } else {
                        postingAllowed = false;
                    }
                    byte playersInHand = countPlayersInHand();
                    while (true) {
                        index--;
                        if (index < 0) {
                            break;
                        }
                        NetEventHandBetOptions.BetOption option = options.getOption(index);
                        String suffix;
                        if (option.label != null) {
                            suffix = " " + option.label;
                        } else {
                            suffix = "";
                        }
                        String label;
                        boolean holdPost;
                        boolean enabled;
                        boolean autoPost;
                        switch (option.kind) {
                            // Kind 3 is a post. Positions 1 and 2 are enabled and auto-posted only
                            // on non-pouch ring tables, and on other table kinds they move
                            // betState from 1 to 2. On a ring table they are held when only two
                            // players are in the hand and posting is not yet allowed. Position 6
                            // always auto-posts. Unknown positions stay disabled without a label.
                            case 3: {
                                int labelId;
                                switch (option.position) {
                                    case 1:
                                    case 2:
                                        if (!ringGame && 1 == betState) {
                                            betState = 2;
                                            hideActionBar(false);
                                        }
                                        holdPost = 2 == playersInHand && !postingAllowed && ringGame;
                                        labelId = option.position == 2 ? 2131102377 : 2131102390;
                                        autoPost = ringGame;
                                        enabled = ringGame;
                                        break;
                                    case 3:
                                        enabled = true;
                                        autoPost = postingAllowed;
                                        labelId = 2131102387;
                                        holdPost = false;
                                        break;
                                    case 4:
                                        enabled = true;
                                        autoPost = postingAllowed;
                                        labelId = 2131102386;
                                        holdPost = false;
                                        break;
                                    case 5:
                                        enabled = true;
                                        autoPost = postingAllowed;
                                        labelId = 2131102385;
                                        holdPost = false;
                                        break;
                                    case 6:
                                        holdPost = false;
                                        labelId = 2131102375;
                                        enabled = true;
                                        autoPost = true;
                                        break;
                                    case 7:
                                        enabled = true;
                                        autoPost = postingAllowed;
                                        labelId = 2131102376;
                                        holdPost = false;
                                        break;
                                    case 8:
                                        enabled = true;
                                        autoPost = postingAllowed;
                                        labelId = 2131102378;
                                        holdPost = false;
                                        break;
                                    default:
                                        enabled = false;
                                        autoPost = false;
                                        holdPost = false;
                                        labelId = 0;
                                        break;
                                }
                                // An empty or missing localized text leaves the label null rather
                                // than showing just the suffix.
                                if (labelId != 0) {
                                    String text = MoneyFormatter.getLocalizedString(labelId);
                                    if (text != null && !text.isEmpty()) {
                                        label = text + suffix;
                                    } else {
                                        label = null;
                                    }
                                } else {
                                    label = null;
                                }
                                break;
                            }
                            case 4:
                                label = MoneyFormatter.getLocalizedString(2131102384);
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 5:
                                label = MoneyFormatter.getLocalizedString(2131102382);
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 6:
                                label = MoneyFormatter.getLocalizedString(2131102381) + suffix;
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 7:
                            case 12:
                                label = MoneyFormatter.getLocalizedString(2131102379) + suffix;
                                // Bet and raise kinds take the minimum bet amount when one was
                                // sent. A zero minimum keeps the option's own amount.
                                if (0L != min) {
                                    option.amount = min;
                                }
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 8:
                            case 13:
                                label = MoneyFormatter.getLocalizedString(2131102389) + suffix;
                                if (0L != min) {
                                    option.amount = min;
                                }
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 9:
                                label = MoneyFormatter.getLocalizedString(2131102383) + suffix;
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            case 11:
                                label = MoneyFormatter.getLocalizedString(2131102380) + suffix;
                                autoPost = false;
                                enabled = true;
                                holdPost = false;
                                break;
                            default:
                                label = null;
                                holdPost = false;
                                enabled = false;
                                autoPost = false;
                                break;
                        }
                        // The bet dialog receives the option's label as its prefix.
                        if (args != null) {
                            args.putString("prefix", label);
                        }
                        BetInfo2 action = new BetInfo2(option, enabled, label, args);
                        // Automatic answers apply only to enabled options on multi-seat tables.
                        // Two-seat tables always get buttons.
                        if (enabled && isMultiSeat()) {
                            byte type = option.kind;
                            boolean autoFold = this.sitOutPending;
                            // An auto-post that is not held marks the player as playing before the
                            // fold test, so the fold test below no longer folds it on a ring
                            // table.
                            if (autoPost && !holdPost) {
                                betState = 2;
                            }
                            // Folds when a ring player has not chosen to play (betState 1) and the
                            // option is not held, or when the fold toggle is on and the option is
                            // a fold (4) or quick fold (10). For example, with the toggle on and a
                            // kind-4 option, the fold is sent at once.
                            boolean waitOrFold = !holdPost && 1 == betState && ring
                                    || autoFold && (4 == type || 10 == type);
                            boolean manual = !waitOrFold;
                            boolean fold = autoFold || waitOrFold;
                            // A pending sit-in-next turns the blind positions 2, 4, 5 and 8 into a
                            // fold and consumes the flag, so only one blind is skipped.
                            if (manual && sitInNext) {
                                switch (type) {
                                    case 3:
                                        switch (option.position) {
                                            case 2:
                                            case 4:
                                            case 5:
                                            case 8:
                                                sitInNext = false;
                                                manual = false;
                                                fold = true;
                                                break;
                                            default:
                                                break;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // On betState 1 the seat is marked auto-folded, which suppresses the
                            // fold bubble in the fold event. The fold is sent and the loop ends,
                            // so later options are not built.
                            if (!manual && fold) {
                                if (betState == 1) {
                                    seat.autoFolded = true;
                                }
                                sendRequest(HandEvent.forFold(this.tableId, this.betOptions.index,
                                        this.betOptions.state));
                                showActions = false;
                                break;
                            }
                            // A held post hides the buttons but keeps building the remaining
                            // options.
                            if (holdPost) {
                                showActions = false;
                            } else {
                                // The option is sent through performAction, the bar is hidden, and
                                // the loop ends.
                                if (autoPost) {
                                    performAction(action);
                                    showActions = false;
                                    hideActionBar(false);
                                    break;
                                }
                                // Posts with more than two players in the hand, and checks (5) or
                                // check-folds (36) under the fold toggle, are answered with a
                                // direct bet request for the option's amount.
                                if (3 == type && playersInHand > 2 || autoFold && (5 == type || 36 == type)) {
                                    showActions = false;
                                    sendRequest(HandEvent.forBet(this.tableId, this.betOptions.index,
                                            this.betOptions.state, option.amount));
                                    break;
                                }
                            }
                        }
                        // The option's own index picks the slot, so the server controls the button
                        // order.
                        byte slot = option.index;
                        if (args != null) {
                            action.amount = seat.handNumber;
                        }
                        actions[slot] = action;
                        args = null;
                    }
                } else if (onlyQuickFold) {
                    NetEventHandBetOptions.BetOption option = options.getOption(0);
                    if (option != null) {
                        actions[0] = new BetInfo2(option, true, MoneyFormatter.getLocalizedString(2131102388), null);
                    }
                }
                TextButton[] buttons = table.getSeatButtons();
                // Pre-selected buttons are tried first. Only if none of them fired does the bar
                // appear: betState is forced to 2 when myTurn was already set, the actions are
                // shown and the menu is toggled.
                boolean applied = showActions && applyActions(buttons, actions);
                table.resetButtons();
                if (!applied && showActions) {
                    if (myTurn) {
                        betState = 2;
                    }
                    updateActionBar(setActions(collectActions(actions[0], actions[1], actions[2], actions[3]), true),
                            showActions, false);
                    table.toggleMenu();
                }
            }
        }
    }

    /**
     * Applies each seat's state from the event's stack field, from the last seat down. The local
     * seat triggers a non-forced update when the scene's action or the stored seatState differs.
     * Returns when the loop runs out.
     */
    private void onHandSeatState(NetEventHandSeatState seatStates) {
        TableScene table = getTable();
        if (table != null) {
            int index = seatStates.getSeatCount();
            while (true) {
                index--;
                if (index < 0) {
                    return;
                }
                NetEventHandSeatState.SeatStatus status;
                if (index >= 0 && index < seatStates.getSeatCount()) {
                    status = seatStates.seats[index];
                } else {
                    status = null;
                }
                if (status != null) {
                    BetView seat = table.getSeat(status.seatIx);
                    if (seat != null) {
                        int state = status.stack;
                        boolean otherState = state != seatState;
                        if ((seat.setAction(state) || otherState) && seat.isLocalPlayer()) {
                            updateSeatState(status.stack, false, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the pre-selection buttons shown before the player's turn, from a bitmask: 1 fold, 2
     * check, 4 call, 0x40 bet, 0x200 raise. Nothing happens while the fold toggle is on, on pouch
     * tables, or when the seat is broke, the event is missing or its mask is 0.
     */
    private void onHandAdvanceActions(NetEventHandAdvanceActions advance) {
        if (!sitOutPending && (isRing() || isSng())) {
            TableScene table = getTable();
            if (table != null) {
                BetView seat = table.findSeat(getMyPlayerId());
                if (seat != null) {
                    boolean broke = seat.broke;
                    TextButton[] buttons = table.getSeatButtons();
                    if (buttons != null) {
                        boolean none = broke || advance == null || advance.data == 0;
                        boolean check = !none && (advance.data & 2) != 0;
                        boolean call = !none && (advance.data & 4) != 0;
                        boolean fold = !none && (advance.data & 1) != 0;
                        boolean raise = !none && (advance.data & 0x200) != 0;
                        boolean bet = !none && (advance.data & 0x40) != 0;
                        int visibleMask = 0;
                        if (!none) {
                            int nextIndex = 0;
                            int nextBit;
                            // Button 0 holds fold/check: type 36 when both are offered, 4 for fold
                            // only, 5 for check only. Without either, the call moves down into
                            // button 0. It is restyled and unpressed only when the type changes,
                            // so a user's pre-selection survives identical updates.
                            if (!fold && !check) {
                                nextBit = 1;
                            } else {
                                TextButton button = buttons[0];
                                int type;
                                if (fold && check) {
                                    type = 36;
                                } else if (fold) {
                                    type = 4;
                                } else {
                                    type = 5;
                                }
                                BetInfo2 current = button.style;
                                if (current == null || current.getType() != type) {
                                    int labelId = 2131103019;
                                    if (fold && check) {
                                        labelId = 2131103020;
                                    } else if (fold) {
                                        labelId = 2131103021;
                                    }
                                    String label = MoneyFormatter.getLocalizedString(labelId);
                                    button.setStyle(new BetInfo2((byte) type, true, label, null));
                                    button.setPressedState(false);
                                }
                                visibleMask = 1;
                                nextBit = 2;
                                nextIndex = 1;
                            }
                            // Call goes into the next free button with the call amount in its
                            // label. A changed amount or type unpresses it, so a pre-selection
                            // made for a smaller call cannot fire.
                            if (call) {
                                TextButton button = buttons[nextIndex];
                                long amount = advance.getCall();
                                BetInfo2 current = button.style;
                                if (current == null || current.getType() != 6 || current.getAmount() != amount) {
                                    MoneyFormatter.getInstance();
                                    String label = MoneyFormatter.getFormattedString(2131103018,
                                            new String[]{MoneyFormatter.formatCurrency(amount, handInfo.currency, true)});
                                    NetEventHandBetOptions.BetOption option = new NetEventHandBetOptions.BetOption((byte) 6,
                                            (byte) 0, (byte) 0, amount, label);
                                    button.setStyle(new BetInfo2((byte) 6, true, label, option, null));
                                    button.setPressedState(false);
                                }
                                visibleMask |= nextBit;
                            }
                            // Bet or raise lands in button 2. A raise with a non-zero minimum uses
                            // that minimum as both amount and label total. Otherwise the amount is
                            // getBet and the label shows getMin plus getBet. For example, a raise
                            // with min 400 shows and sends 400.
                            if (bet || raise) {
                                long raiseAmount = advance.getMin();
                                long amount;
                                if (raise && 0L != raiseAmount) {
                                    amount = raiseAmount;
                                } else {
                                    amount = advance.getBet();
                                }
                                int type;
                                if (raise) {
                                    type = 7;
                                } else {
                                    type = 8;
                                }
                                TextButton button = buttons[2];
                                AppUiUtils.verify(button != null);
                                long total = !raise || 0L == raiseAmount ? raiseAmount + advance.getBet()
                                        : raiseAmount;
                                MoneyFormatter.getInstance();
                                String formatted = MoneyFormatter.formatCurrency(total, handInfo.currency, true);
                                String label;
                                if (raise) {
                                    label = MoneyFormatter.getFormattedString(2131103017, new String[]{formatted});
                                } else {
                                    label = MoneyFormatter.getLocalizedString(2131102389) + " " + formatted;
                                }
                                NetEventHandBetOptions.BetOption option = new NetEventHandBetOptions.BetOption((byte) type,
                                        (byte) 0, (byte) 0, amount, label);
                                BetInfo2 current = button.style;
                                button.setStyle(new BetInfo2((byte) type, true, label, option, null));
                                if (current == null || current.getType() != type || current.getAmount() != amount) {
                                    button.setPressedState(false);
                                }
                                visibleMask |= 4;
                            }
                            // Bit i of the mask keeps button i visible. For example, fold plus
                            // call gives mask 0b011, which hides button 2. Hidden buttons are also
                            // unpressed so they cannot fire later.
                            for (TextButton button : buttons) {
                                boolean hidden;
                                if (!none && (visibleMask & 1) != 0) {
                                    hidden = false;
                                } else {
                                    hidden = true;
                                }
                                button.setSelected(hidden);
                                if (hidden) {
                                    button.setPressedState(false);
                                }
                                visibleMask >>= 1;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the seat state first, then picks how to report the error. Code 5177 always gives
     * the failure popup. On a failed bet, codes 5381 and 5385 replay the last options and then
     * report failure, while the other bet codes stay silent. Other requests show an error for
     * "accept_summons", for "buy" (with the leave flag), and for codes 5135 and 5150.
     */
    private void onGenericError(NetEventGenericError error) {
        if (error != null) {
            refreshSeatState();
            boolean showFailure;
            outer:
            switch (error.getErrorCode()) {
                case 5177:
                    showFailure = true;
                    break;
                default:
                    switch (error.getEventType2()) {
                        case kEvent_Hand_Bet:
                            if (this.betOptions != null) {
                                boolean retry;
                                switch (error.getError() & 0xffff) {
                                    case 5376:
                                    case 5377:
                                    case 5378:
                                    case 5379:
                                    case 5382:
                                    case 5383:
                                    case 5384:
                                    case 5386:
                                    case 5387:
                                        retry = false;
                                        break;
                                    case 5381:
                                    case 5385:
                                        retry = true;
                                        break;
                                    default:
                                        retry = false;
                                        break;
                                }
                                if (retry) {
                                    onHandBetOptions(this.betOptions);
                                    refreshSeatState();
                                    showFailure = true;
                                    break outer;
                                }
                            }
                            break;
                        default: {
                            String minBuyIn;
                            // For code 4113 the table's minimum buy-in is formatted and passed as
                            // the message parameter. This needs hand info.
                            if (4113 == error.getErrorCode()) {
                                MoneyFormatter.getInstance();
                                minBuyIn = MoneyFormatter.formatCurrency(handInfo.minAmount, handInfo.currency, true);
                            } else {
                                minBuyIn = null;
                            }
                            String request = error.getTypeName().toLowerCase();
                            boolean showError;
                            if (!request.equals("accept_summons")) {
                                if (request.equals("buy")) {
                                    showEventError(null, error.getError(), true, minBuyIn);
                                    showError = false;
                                } else {
                                    switch (error.getErrorCode()) {
                                        case 5135:
                                        case 5150:
                                            showError = true;
                                            break;
                                        default:
                                            showError = false;
                                            break;
                                    }
                                }
                            } else {
                                showError = true;
                            }
                            if (showError) {
                                showEventError(null, error.getError(), false, minBuyIn);
                            }
                            break;
                        }
                    }
                    showFailure = false;
                    break;
            }
            if (showFailure) {
                App.getInstance().sounds.play(0);
                // The failure popup puts the quoted request type name in front of the error suffix
                // and is shown with the leave flag.
                showEventError("'" + error.getTypeName() + "' failed. ", error.getError(), true, null);
            }
        }
    }

    /**
     * Seats the arriving player with name, avatar text, balance and flags. The event's position is
     * the new seat state, and the local seat gets a non-forced update when it changed.
     */
    public void onTableSit(NetEventTableSit sit) {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.getSeat(sit.seatIndex);
            if (seat != null) {
                String avatar = String.valueOf(sit.avatar);
                seat.setPlayer(sit.userIndex, sit.userName, avatar);
                seat.setStatusText(sit.balance);
                seat.setFlags((long) sit.flags);
                int state = sit.position;
                boolean otherState = state != seatState;
                if ((seat.setAction(state) || otherState) && seat.isLocalPlayer()) {
                    updateSeatState(sit.position, false, false);
                }
            }
        }
    }

    /**
     * A buy clears broke and, for the local seat, the sitting-out flag. A positive amount shows a
     * bubble. The seat state is refreshed with force when the state or the sitting-out flag
     * changed.
     */
    public void onTableBuy(NetEventTableBuy buy) {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.getSeat(buy.seatIndex);
            if (seat != null) {
                boolean me = seat.isLocalPlayer();
                boolean sitOutChanged = me && setSittingOut(false);
                seat.setStatusText(buy.stake);
                seat.setBroke(false);
                if (buy.amount > 0L) {
                    seat.showBubble(MoneyFormatter.getLocalizedString(2131102416), false);
                }
                boolean otherState = buy.position != seatState;
                boolean stateChanged = seat.setAction(buy.position) || otherState;
                if ((stateChanged || sitOutChanged) && me) {
                    updateSeatState(buy.position, stateChanged || sitOutChanged, false);
                }
            }
        }
    }

    /**
     * Finds the seat by user id rather than seat index. It updates the local seat state only when
     * its state changed.
     */
    public void onTableStand(NetEventTableStand stand) {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.findSeat(stand.getUserIndex());
            if (seat != null) {
                boolean otherState = stand.position != seatState;
                if ((seat.setAction(stand.position) || otherState) && seat.isLocalPlayer()) {
                    updateSeatState(stand.position, false, false);
                }
            }
        }
    }

    /**
     * Shared by leave and return events. For the local player, sitInNext is dropped, and a return
     * to a multi-seat table in a waiting state resets betState to 1, so blinds are folded again
     * until the player chooses to play. The local seat is updated from its stored action after
     * setAction.
     */
    public void _handleLeaveOrReturn(NetEventTableLeave leave) {
        TableScene table = getTable();
        boolean me = leave.userIndex == getMyPlayerId();
        if (me) {
            sitInNext = false;
            if (isMultiSeat() && leave.getEventType() == NetEvent.EventType.kEvent_Table_Ret
                    && ActivityHelper.flagsFor(leave.position).waiting) {
                betState = 1;
            }
        }
        if (table != null) {
            BetView seat = table.findSeat(leave.userIndex);
            if (seat != null) {
                AppUiUtils.check(me == seat.isLocalPlayer());
                if (me) {
                    boolean otherState = leave.position != seatState;
                    if (seat.setAction(leave.position) || otherState) {
                        updateSeatState(seat.action, false, false);
                    }
                } else {
                    seat.setAction(leave.position);
                }
            }
        }
    }

    /**
     * Clears the disconnected mark and sets the connected flag. The seat is redrawn only when the
     * flag actually changed.
     */
    private void onTableReconnect(NetEventTableReconnect reconnect) {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.findSeat(reconnect.userIndex);
            if (seat != null) {
                seat.setDisconnected(false);
                if (BetView.differs(true, seat.connected)) {
                    seat.connected = true;
                    seat.invalidate();
                }
            }
        }
    }

    /**
     * Only other players are marked disconnected. The local seat ignores the event.
     */
    private void onTableDisconnect(NetEventTableDisconnect disconnect) {
        TableScene table = getTable();
        if (table != null) {
            BetView seat = table.findSeat(disconnect.userIndex);
            if (seat != null && !seat.isLocalPlayer()) {
                seat.setDisconnected(true);
            }
        }
    }

    public void onTableBuyInfo(NetEventTableBuyInfo info) {}

    /**
     * Bit 2 of the status sets or clears bit 0x400 of the seat's action. A change on the local
     * seat forces a seat-state refresh, and the seat is redrawn in either case.
     */
    public void onTablePendingStatus(NetEventTablePendingStatus status) {
        TableScene table = getTable();
        if (table != null) {
            byte seatIndex = status.seatIndex;
            if (seatIndex < table.getSeatCount() && table != null) {
                boolean pending = 0L != (status.status & 2L);
                BetView seat = table.getSeat(seatIndex);
                int before = seat.action;
                if (pending) {
                    seat.action |= 0x400;
                } else {
                    seat.action &= ~0x400;
                }
                if (seat.isLocalPlayer() && before != seat.action) {
                    updateSeatState(seat.action, true, false);
                }
                seat.invalidate();
            }
        }
    }

    public void onTableDecline(NetEventTableDecline decline) {}

    public void onTableAcceptSummons(NetEventTableAcceptSummons summons) {}

    /**
     * Shows the error text unless the low 16 bits are 4113 while the seat is sitting out, standing
     * or excluded. Codes 4316 to 4318 show a currency message with the matching player limit
     * value. Other codes go through showMessage with the parameter filled in. The 4113 case opens
     * a single no-funds dialog instead.
     */
    protected final void showEventError(String text, long error, boolean leaveTable, String param) {
        ConditionFlags flags = ActivityHelper.flagsFor(seatState);
        if (!flags.sittingOut && !flags.standing && !flags.excluded || 4113 != (int) (error & 0xffffL)) {
            String message = AppUiUtils.nullToEmpty(text);
            if (0L != error) {
                message = message + ErrorText.Code.suffix(error);
            }
            PlayerModel.PlayerInfo playerInfo = PlayerModel.getInstance().playerInfo;
            switch ((int) (error & 0xffffL)) {
                case 4316:
                    AppUiUtils.showCurrencyMessage(message, playerInfo.firstLimitValue, 2131102997);
                    break;
                case 4317:
                    AppUiUtils.showCurrencyMessage(message, playerInfo.secondLimitValue, 2131103002);
                    break;
                case 4318:
                    AppUiUtils.showCurrencyMessage(message, playerInfo.thirdLimitValue, 2131103000);
                    break;
                default:
                    showMessage(param != null ? MoneyFormatter.fillPlaceholders(message, new String[]{param})
                            : message, leaveTable);
                    break;
            }
        } else {
            FragmentManagerBase fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                j5CurrencyInfo info = getCurrency();
                if (info != null && getNoFundsDialog() == null) {
                    App.getInstance().requestSecureToken((AppBase.SecureTokenListener) this);
                    // Reload is offered only for play money with a minimum buy-in of at most 1000.
                    // For example, 500 offers it and 2000 does not.
                    boolean offerReload = info.isPlayMoney() && getMinBuyIn() <= 1000L;
                    NoFundsDialog dialog = NoFundsDialog.newInstance(AppUiUtils.nullToEmpty(param), info.isRealMoney(),
                            offerReload, false);
                    // The button id chosen becomes cashierType before the deposit or chip path
                    // starts, so onSecureTokenReady knows which page to open.
                    dialog.addFundsListener = view -> {
                        cashierType = view.getId();
                        // The cashier below listens for its token past this dialog's close.
                        dialog.dismissListener = null;
                        ActivityHelper.dismissDialog(getNoFundsDialog());
                        if (cashierType == 2131558914) {
                            openDeposit(this);
                        } else if (cashierType == 2131558915) {
                            openBuyChips(this);
                        }
                    };
                    // Dismissing the dialog without choosing removes this fragment as listener for
                    // the token requested above.
                    dialog.dismissListener = () -> App.getInstance().removeStateListener((AppBase.SecureTokenListener) this);
                    dialog.show(fragmentManager, "NoFundsDialog.TAG");
                }
            }
        }
    }

    /**
     * Re-applies the stored seat state with force, so the buttons are recomputed even when the
     * state did not change.
     */
    protected final boolean refreshSeatState() {
        return updateSeatState(seatState, true, false);
    }

    /**
     * Recomputes the leave caption and the single standing action (get chips, play, deal me in)
     * from a seat state. States whose low four bits are 8 are ignored. A state is stored only
     * while the local seat is on the scene, yet changed is returned as true even when nothing was
     * stored.
     */
    protected boolean updateSeatState(int state, boolean force, boolean quiet) {
        boolean changed;
        if ((state & 0xf) != 8 && (state != this.seatState || force)) {
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            TableScene table = getTable();
            if (table != null && table.findSeat(getMyPlayerId()) != null) {
                this.seatState = state;
                ConditionFlags flags = ActivityHelper.flagsFor(state);
                refreshSeatOptions();
                TextButton leaveButton = table.getLeaveButton();
                int leaveLabelId;
                // The leave caption is the lobby text for back-to-lobby and the stand-up text
                // otherwise. An unexpected value reports a failed verify and falls through to the
                // lobby text.
                switch (resolveStandUpState(flags)) {
                    default:
                        {
                            AppUiUtils.verify(false);
                        }
                    case kCanBackToLobby:
                        leaveLabelId = 2131102395;
                        break;
                    case kCouldStandUp:
                        leaveLabelId = 2131102397;
                        break;
                    case kDidStandUp:
                        leaveLabelId = 2131102397;
                        break;
                }
                boolean offerChips;
                // Chips are offered to a player who is sitting out, by the local flag or the seat
                // flags, but not standing.
                if (!flags.standing && (sittingOut || flags.sittingOut)) {
                    offerChips = true;
                } else {
                    offerChips = false;
                }
                boolean inHand = flags.inHand;
                boolean playing = flags.isPlaying(handId);
                boolean active;
                // An inactive seat still counts as active when it is marked on the scene and not
                // playing the current hand.
                if (!flags.active) {
                    TableScene current = getTable();
                    boolean marked;
                    if (current != null) {
                        marked = true;
                    } else {
                        marked = false;
                    }
                    if (marked) {
                        BetView me = current.findSeat(getMyPlayerId());
                        if (me != null && me.isMarked()) {
                            marked = true;
                        } else {
                            marked = false;
                        }
                    }
                    if (!marked || playing) {
                        active = false;
                    } else {
                        active = true;
                    }
                } else {
                    active = true;
                }
                // A seat found playing moves betState from 1 or lower to 2, so its blinds are no
                // longer auto-folded.
                if (playing && 1 >= betState) {
                    betState = 2;
                }
                boolean noTable;
                if (0L == this.tableId) {
                    noTable = true;
                } else {
                    noTable = false;
                }
                boolean sng = isSng();
                int labelId;
                int actionType;
                // Get chips (32) wins when offered. A seated or waiting player gets play (33)
                // either without a table on non-ring kinds, or with a table on a ring table while
                // betState is at most 1, which also sets betState to 1. An active player not in
                // the hand gets deal me in (34), with a tournament or ring label.
                if (offerChips && !sng || !active && !inHand || noTable) {
                    if (offerChips) {
                        labelId = 2131102392;
                        actionType = 32;
                    } else if (flags.seated || flags.waiting) {
                        boolean ring = isRing();
                        if (noTable && !ring || !noTable && betState <= 1 && ring) {
                            betState = 1;
                            labelId = 2131102396;
                            actionType = 33;
                        } else {
                            actionType = 0;
                            labelId = 0;
                        }
                    } else {
                        actionType = 0;
                        labelId = 0;
                    }
                } else if (!inHand) {
                    labelId = sng ? 2131102393 : 2131102391;
                    actionType = 34;
                } else {
                    actionType = 0;
                    labelId = 0;
                }
                // A single action is shown as a non-turn bar and the bet dialog is closed. With no
                // action and not the player's turn, the bar is hidden.
                if (actionType != 0) {
                    setActions(collectActions(new BetInfo2((byte) actionType, true,
                            MoneyFormatter.getLocalizedString(labelId), null), null, null, null), false).setEnabled(false);
                    hideBetDialog();
                } else if (!myTurn) {
                    hideActionBar(false);
                }
                leaveButton.setText(MoneyFormatter.getLocalizedString(leaveLabelId));
            }
        }
        return changed;
    }

    /**
     * Routes notifier events. Network close forces a stand-up that finishes the activity. Hand and
     * table events apply only when their index equals tableId, and exceptions thrown while
     * handling them are swallowed. Player-model events can dismiss the no-funds dialog. Each
     * branch breaks out, so handling does not fall through to the next server type.
     */
    @Override
    public void onServerEvent(Notifier notifier, EventResult.ModelEventArgs payload) {
        switch (notifier.getServerType()) {
            case kEventServerType_Network:
                {
                    NetEvent event = (NetEvent) payload;
                    NetEvent.EventType type = event.getEventType();
                    try {
                        switch (type.eventClass) {
                            case kEventClass_Network:
                                if (NetEvent.EventType.kEvent_Network_Close == event.getEventType()) {
                                    requestStandUp(true, true);
                                }
                                break;
                            case kEventClass_Hand:
                                if (event != null && event.getIndex() == this.tableId) {
                                    switch (event.getEventType()) {
                                        case kEvent_Hand_Bet:
                                            onHandBet((NetEventHandBet) event);
                                            break;
                                        case kEvent_Hand_Subscribe:
                                            onHandSubscribe((NetEventHandSubscribe) event);
                                            break;
                                        case kEvent_Hand_Start:
                                            onHandStart((NetEventHandStart) event);
                                            break;
                                        case kEvent_Hand_End:
                                            onHandEnd((NetEventHandEnd) event);
                                            break;
                                        case kEvent_Hand_Info:
                                            onHandInfo((NetEventHandInfo) event);
                                            break;
                                        case kEvent_Hand_Dealer:
                                            {
                                                NetEventHandDealer dealer = (NetEventHandDealer) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    table.moveHighlight(dealer.buttonIndex);
                                                }
                                                break;
                                            }
                                        // Bit i of the frame marks seat i as active. For example,
                                        // 0b101 activates seats 0 and 2. A local seat that became
                                        // inactive hides the bar unless the stored seat state is
                                        // still active. One that became active plays a sound.
                                        // States of 12 or more also reset the buttons.
                                        case kEvent_Hand_Active:
                                            {
                                                NetEventHandActive active = (NetEventHandActive) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    int index = table.getSeatCount();
                                                    while (--index >= 0) {
                                                        BetView seat = table.getSeat(index);
                                                        if (seat != null) {
                                                            boolean seatActive;
                                                            if ((active.frame & 1 << index) != 0) {
                                                                seatActive = true;
                                                            } else {
                                                                seatActive = false;
                                                            }
                                                            if (seat.setSittingOut(!seatActive) && seat.isLocalPlayer()) {
                                                                if (!seatActive) {
                                                                    if (!ActivityHelper.flagsFor(seatState).active) {
                                                                        hideActionBar(false);
                                                                    }
                                                                    continue;
                                                                }
                                                                App.getInstance().sounds.play(8);
                                                            }
                                                        }
                                                    }
                                                    if (active.state >= 12) {
                                                        table.resetButtons();
                                                    }
                                                }
                                                break;
                                            }
                                        case kEvent_Hand_Seat:
                                            onHandSeatAll((NetEventHandSeatAll) event);
                                            break;
                                        // A state of 0 is ignored. Otherwise the local seat is
                                        // updated when its action or the stored seat state
                                        // changed.
                                        case kEvent_Hand_Return:
                                            {
                                                NetEventHandReturn handReturn = (NetEventHandReturn) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    BetView seat = table.getSeat(handReturn.seatIndex);
                                                    if (seat != null) {
                                                        int state = handReturn.seatPosition;
                                                        if (state != 0 && (seat.setAction(state) || state != seatState)
                                                                && seat.isLocalPlayer()) {
                                                            updateSeatState(handReturn.seatPosition, false, false);
                                                        }
                                                    }
                                                }
                                                break;
                                            }
                                        case kEvent_Hand_Muck:
                                            {
                                                NetEventHandMuck muck = (NetEventHandMuck) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    BetView seat = table.getSeat(muck.seatIndex);
                                                    if (seat != null) {
                                                        seat.setCollapsed(false);
                                                    }
                                                }
                                                break;
                                            }
                                        // Rush tables record the hand as folded. The fold bubble
                                        // is skipped for a fold this client sent automatically,
                                        // and that mark is consumed. The seat's cards are
                                        // collapsed either way.
                                        case kEvent_Hand_Fold:
                                            {
                                                NetEventHandFold fold = (NetEventHandFold) event;
                                                if (isRush()) {
                                                    recordHandHistory(fold, PlayerModel.Hand.HandStatus.FOLDED);
                                                }
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    BetView seat = table.getSeat(fold.seatIndex);
                                                    if (seat != null) {
                                                        boolean autoFolded = seat.autoFolded;
                                                        seat.autoFolded = false;
                                                        if (!autoFolded) {
                                                            seat.showBubble(MoneyFormatter.getLocalizedString(2131102421), false);
                                                        }
                                                        seat.setCollapsed(true);
                                                    }
                                                }
                                                break;
                                            }
                                        // Flies new board cards from above the scene into the row
                                        // chosen by runIt. Position and gap come from the layout's
                                        // "bc" object, defaulting to 0. Cards normally append
                                        // after the existing board cards. On run-it 1 or 2, kinds
                                        // 4 and 5 go to slot kind-1 and others use their index.
                                        // The first card carries sound 3.
                                        case kEvent_Hand_Board:
                                            {
                                                NetEventHandBoard board = (NetEventHandBoard) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    byte[] cards = board.cards;
                                                    int length = cards.length;
                                                    SpriteCache skin = TableScene.getSkin();
                                                    LayoutConfig layout = table.layout;
                                                    float layoutX = 0.0F;
                                                    float layoutY = 0.0F;
                                                    int gap = 0;
                                                    JSONObject object = LayoutConfig.getObject("bc", layout.json);
                                                    if (object != null) {
                                                        layoutX = LayoutConfig.getFloat("x", object);
                                                        layoutY = LayoutConfig.getFloat("y", object);
                                                        gap = JsonUtil.getInt2("gap", object, 0);
                                                    }
                                                    BoardLayout boardLayout = new BoardLayout(layoutX, layoutY, gap);
                                                    float rowY = boardLayout.position.y
                                                            + TableScene.boardRowOffsets[board.runIt % 3];
                                                    float rowX = boardLayout.position.x;
                                                    for (int i = 0; i < length; i++) {
                                                        byte value = cards[i];
                                                        byte rank = j5Card.rankOf(value);
                                                        byte suit = j5Card.suitOf(value);
                                                        boolean picture = rank > 12;
                                                        CardSprite card = new CardSprite(table.getContext(), suit, rank,
                                                                picture);
                                                        int slot = table.boardCards.size();
                                                        switch (board.runIt) {
                                                            case 1:
                                                            case 2:
                                                                switch (board.kind) {
                                                                    case 4:
                                                                    case 5:
                                                                        slot = board.kind - 1;
                                                                        break;
                                                                    default:
                                                                        slot = i;
                                                                        break;
                                                                }
                                                                break;
                                                            default:
                                                                break;
                                                        }
                                                        table.boardCards.add(card);
                                                        float cardWidth = card.getWidth2() + boardLayout.gap;
                                                        float cardHeight = card.getHeight2();
                                                        // The row is centred for five cards. For example,
                                                        // slot 2 with width 40 and gap 4 lands at 88 plus
                                                        // the scaled layout x minus 110. The start x uses
                                                        // the height scale.
                                                        float endX = slot * cardWidth + (480.0F * skin.screenScale.width
                                                                * rowX - 5.0F * cardWidth / 2.0F);
                                                        float endY = 300.0F * skin.screenScale.height * rowY
                                                                - cardHeight / 2.0F;
                                                        PointF end = new PointF(endX, endY);
                                                        PointF start = new PointF(480.0F * skin.screenScale.height / 2.0F,
                                                                -card.getHeight2());
                                                        card.setPosition(start);
                                                        table.addSprite(card.setHidden(true), 1, false);
                                                        table.addSprite(card, 29, true);
                                                        Tween tween = new Tween(card, start, end, 350L, -1L);
                                                        tween.configure(1.0F, 29, 1).soundHandle = i == 0 ? 3 : 0;
                                                        TweenManager.getInstance().addTween(tween, true);
                                                    }
                                                }
                                                break;
                                            }
                                        case kEvent_Hand_Deal:
                                            onHandDeal((NetEventHandDeal) event);
                                            break;
                                        case kEvent_Hand_Show:
                                            onHandShow((NetEventHandShow) event);
                                            break;
                                        case kEvent_Hand_Warn:
                                            onHandWarn((NetEventHandWarn) event);
                                            break;
                                        case kEvent_Hand_Balance:
                                            onHandBalance((NetEventHandBalance) event);
                                            break;
                                        case kEvent_Hand_Sweep:
                                            onHandSweep((NetEventHandSweep) event);
                                            break;
                                        // Run as a PotAnimation after 490 ms, or immediately when
                                        // the mode is 1.
                                        case kEvent_Hand_Pots:
                                            {
                                                NetEventHandPots pots = (NetEventHandPots) event;
                                                if (getTable() != null) {
                                                    new PotAnimation(handNumber, pots, true,
                                                            1 == pots.mode ? 0L : 490L);
                                                }
                                                break;
                                            }
                                        case kEvent_Hand_BO:
                                            onHandBetOptions((NetEventHandBetOptions) event);
                                            break;
                                        case kEvent_Hand_SS:
                                            onHandSeatState((NetEventHandSeatState) event);
                                            break;
                                        case kEvent_Hand_TB:
                                            {
                                                NetEventHandTimeBank timeBank = (NetEventHandTimeBank) event;
                                                TableScene table = getTable();
                                                if (ActivityHelper.isSet(table)) {
                                                    table.onTimeBank(timeBank);
                                                }
                                                break;
                                            }
                                        case kEvent_Hand_AdvanceActions:
                                            onHandAdvanceActions((NetEventHandAdvanceActions) event);
                                            break;
                                        case kEvent_Hand_Error:
                                            onGenericError((NetEventHandError) event);
                                            break;
                                        // While hand info exists and the cap has not ended, the
                                        // panel shows the formatted current value and total. The
                                        // label is redrawn only when its text changed, and the
                                        // panel collapses otherwise.
                                        case kEvent_Hand_Cap:
                                            {
                                                NetEventHandCap cap = (NetEventHandCap) event;
                                                boolean hidden;
                                                if (this.handInfo != null && cap != null && !cap.ended) {
                                                    hidden = false;
                                                } else {
                                                    hidden = true;
                                                }
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    if (!hidden) {
                                                        String pattern = MoneyFormatter.getLocalizedString(2131103022);
                                                        MoneyFormatter.getInstance();
                                                        String current = MoneyFormatter.formatCurrency(cap.value,
                                                                this.handInfo.currency, true);
                                                        MoneyFormatter.getInstance();
                                                        String text = MoneyFormatter.fillPlaceholders(pattern,
                                                                new String[]{current, MoneyFormatter.formatCurrency(cap.total,
                                                                        this.handInfo.currency, true)});
                                                        LabelSprite capLabel = table.getHandPanel();
                                                        if (LabelSprite.stringsDiffer(text, capLabel.label)) {
                                                            capLabel.label = text;
                                                            capLabel.invalidate();
                                                        }
                                                    }
                                                    table.getHandPanel().animateTo(!hidden);
                                                }
                                                break;
                                            }
                                        default:
                                            break;
                                    }
                                }
                                break;
                            case kEventClass_Table:
                                if (event != null && event.getIndex() == this.tableId) {
                                    switch (event.getEventType()) {
                                        // Takes the table and hand ids and the sitting-out flag
                                        // from the open event. It clears the waiting headline on
                                        // non-tournament tables once a hand number is set, and
                                        // arranges the seats.
                                        case kEvent_Table_Open:
                                            {
                                                NetEventTableOpen open = (NetEventTableOpen) event;
                                                setTableId(open.getTableIx());
                                                setHandId(open.handIndex);
                                                setSittingOut(open.sittingOut);
                                                if (!isSng() && handNumber != 0) {
                                                    setShowWaiting(false);
                                                }
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    isRush();
                                                    table.arrangeSeats();
                                                }
                                                break;
                                            }
                                        // Clears the hand ids. The following call has no effect on
                                        // the scene.
                                        case kEvent_Table_Close:
                                            {
                                                boolean cleared = clearHand();
                                                if (getTable() != null && cleared) {
                                                    isRush();
                                                }
                                                break;
                                            }
                                        case kEvent_Table_Sit:
                                            onTableSit((NetEventTableSit) event);
                                            break;
                                        case kEvent_Table_Buy:
                                            onTableBuy((NetEventTableBuy) event);
                                            break;
                                        case kEvent_Table_Stand:
                                            onTableStand((NetEventTableStand) event);
                                            break;
                                        case kEvent_Table_Leave:
                                            _handleLeaveOrReturn((NetEventTableLeave) event);
                                            break;
                                        case kEvent_Table_Ret:
                                            _handleLeaveOrReturn((NetEventTableReturn) event);
                                            break;
                                        case kEvent_Table_Reconnect:
                                            onTableReconnect((NetEventTableReconnect) event);
                                            break;
                                        case kEvent_Table_Disconnect:
                                            onTableDisconnect((NetEventTableDisconnect) event);
                                            break;
                                        // Stores the game name and retitles the scene. Missing
                                        // stakes fall back to the hand info, which must exist
                                        // then. A positive ante is appended as in describeHand.
                                        case kEvent_Table_Game:
                                            {
                                                NetEventTableGame game = (NetEventTableGame) event;
                                                this.tableName = game.game;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    String stakes = game.getStakes();
                                                    if (stakes == null) {
                                                        stakes = this.handInfo.getStakes();
                                                    }
                                                    long ante = game.bet.ante;
                                                    if (ante > 0L) {
                                                        String prefix = stakes + " " + MoneyFormatter.getLocalizedString(2131102412)
                                                                + " ";
                                                        MoneyFormatter.getInstance();
                                                        stakes = prefix + MoneyFormatter.formatCurrency(ante, getCurrency(), true);
                                                    }
                                                    table.setTitle(ActivityHelper.formatTitle(game.limit, this.tableName,
                                                            stakes));
                                                }
                                                break;
                                            }
                                        // Updates the seat's balance text. A busted flag on the
                                        // local seat becomes the sitting-out flag, and a change
                                        // forces a seat-state refresh.
                                        case kEvent_Table_Balance:
                                            {
                                                NetEventTableBalance balance = (NetEventTableBalance) event;
                                                TableScene table = getTable();
                                                if (table != null) {
                                                    BetView seat = table.getSeat(balance.seatIndex);
                                                    if (seat != null) {
                                                        seat.setStatusText(balance.balance);
                                                    }
                                                    if (seat != null && seat.isLocalPlayer() && setSittingOut(balance.busted)) {
                                                        updateSeatState(seatState, true, false);
                                                    }
                                                }
                                                break;
                                            }
                                        case kEvent_Table_BuyInfo:
                                            onTableBuyInfo((NetEventTableBuyInfo) event);
                                            break;
                                        case kEvent_Table_PendingStatus:
                                            onTablePendingStatus((NetEventTablePendingStatus) event);
                                            break;
                                        case kEvent_Table_Decline:
                                            onTableDecline((NetEventTableDecline) event);
                                            break;
                                        case kEvent_Table_AcceptSummons:
                                            onTableAcceptSummons((NetEventTableAcceptSummons) event);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
            case kEventServerType_Model:
                {
                    ModelNotifier modelNotifier = (ModelNotifier) notifier;
                    Notification.Payload modelPayload = (Notification.Payload) payload;
                    switch (modelNotifier.getModelType()) {
                        case kModel_Player:
                            {
                                PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent) modelPayload;
                                switch (playerEvent.type) {
                                    // A chip reload that reaches the minimum buy-in closes the
                                    // no-funds dialog and runs the dismissal hook.
                                    case kPlayer_Event_PlayChipsReload:
                                        {
                                            PlayerModel.PlayChipsReloadEvent reload =
                                                    (PlayerModel.PlayChipsReloadEvent) modelPayload;
                                            NoFundsDialog noFunds = getNoFundsDialog();
                                            if (noFunds != null && reload.amount >= getMinBuyIn()) {
                                                noFunds.dismiss();
                                                onNoFundsDismissed();
                                            }
                                            break;
                                        }
                                    // A balance in the table's currency that reaches the minimum
                                    // buy-in closes the no-funds dialog. The dismissal hook runs
                                    // only if no top-up dialog is open. A drawer-owning activity
                                    // is told about the dismissal in any case.
                                    case kPlayer_Event_BalanceChanged:
                                        {
                                            PlayerModel.BalanceChangedEvent changed =
                                                    (PlayerModel.BalanceChangedEvent) modelPayload;
                                            CurrencyType currency = changed.currency;
                                            PlayerModel.Balance balance = changed.balance;
                                            NoFundsDialog noFunds = getNoFundsDialog();
                                            if (noFunds != null && getCurrency().currency == currency
                                                    && balance.amount >= getMinBuyIn()) {
                                                ActivityHelper.dismissDialog(noFunds);
                                                if (getTopUpDialog() == null) {
                                                    onNoFundsDismissed();
                                                }
                                            }
                                            if (getActivity() instanceof DrawerController.Listener) {
                                                ((DrawerController.Listener) getActivity()).onDismissed();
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
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Wraps one action in the list form expected by setActions.
     */
    protected final ArrayList wrapAction(BetInfo2 action) {
        return collectActions(action, null, null, null);
    }

    /**
     * Drops null entries, so positions shift. For example, (null, call, null, raise) gives [call,
     * raise]. setActions places buttons by each action's getCount, so the shift does not move
     * them.
     */
    private static ArrayList collectActions(BetInfo2 first, BetInfo2 second, BetInfo2 third,
            BetInfo2 fourth) {
        ArrayList list = new ArrayList<>();
        if (first != null) {
            list.add(first);
        }
        if (second != null) {
            list.add(second);
        }
        if (third != null) {
            list.add(third);
        }
        if (fourth != null) {
            list.add(fourth);
        }
        return list;
    }

    /**
     * Works out the buy-in from EventInfo getters: funds, room under the table maximum, mode and
     * minimum. It then buys in directly or opens the BuyChipsDialog. Pouch tables whose maximum
     * buy-in is below the source's toast a notice and raise the amount later. Nothing happens
     * without currency info.
     */
    protected final void showBuyIn(NetEvent event, EventInfo source) {
        j5CurrencyInfo info;
        if (source != null) {
            info = source.getCurrency2();
        } else {
            info = null;
        }
        if (info != null) {
            CurrencyType currency = info.currency;
            PlayerModel model = PlayerModel.getInstance();
            NetEventPlayerTicketOpen ticket = model.getOpenTicket(source.getLimitFor(event));
            long available = model.getBalance(currency).amount;
            long topUpMin = source.getDuration();
            long minBuyIn = source.getAmountFor(event);
            boolean topUp = source.isFlaggedFor(event);
            boolean belowMax;
            if (!topUp) {
                NetEventPouchBuyInfo pouchInfo;
                if (event instanceof NetEventPouchBuyInfo) {
                    pouchInfo = (NetEventPouchBuyInfo) event;
                } else {
                    pouchInfo = null;
                }
                if (pouchInfo != null) {
                    pouchInfo.getMaxBuyIn();
                    long maxBuyIn = getMaxBuyIn();
                    long sourceMax = source.getBetFor(event);
                    if (maxBuyIn < sourceMax) {
                        belowMax = true;
                    } else {
                        belowMax = false;
                    }
                    if (belowMax) {
                        String message = MoneyFormatter.getFormattedString(2131102047,
                                new String[]{MoneyFormatter.formatCurrency(sourceMax, info, true)});
                        App.getInstance().showToast(message, 1);
                    }
                } else {
                    belowMax = false;
                }
            } else {
                belowMax = false;
            }
            long stack = source.getPayoutFor(event);
            long committed = source.getFeeFor(event) + stack;
            int buyInMode = source.getCountFor(event);
            long tableMax;
            if (topUp) {
                tableMax = source.getBalance();
            } else {
                tableMax = source.getBetFor(event);
            }
            ConditionFlags flags = ActivityHelper.flagsFor(seatState);
            boolean playing = flags.isPlaying(handId);
            boolean notInHand = !(0L != this.tableId && 0L != handId);
            // A seat playing a live hand may take up to the whole table maximum. Otherwise the
            // committed fee and stack are subtracted. For example, maximum 1000 with 300 committed
            // leaves 700.
            long room = playing && !notInHand ? tableMax : tableMax - committed;
            if (info.isRealMoney()) {
                // On real money, top-up mode 2 uses the open ticket's balance, or falls back to
                // mode 1 without a ticket. A short balance in mode 0 or 2 looks for the unsettled
                // ticket with the largest balance and switches to mode 2 if it covers the minimum.
                if (topUp) {
                    if (buyInMode == 2) {
                        if (ticket == null) {
                            buyInMode = 1;
                        } else {
                            available = ticket.getBalance();
                        }
                    }
                } else if (available < minBuyIn) {
                    switch (buyInMode) {
                        case 0:
                        case 2:
                            {
                                ticket = null;
                                long bestValue = 0L;
                                // Each loop keeps the previous best when the entry is not better.
                                // For example, tickets of 50, 200 and 120 leave the 200 ticket.
                                for (Map.Entry entry : (Set<Map.Entry>) model.tickets.entrySet()) {
                                    NetEventPlayerTicketOpen value = (NetEventPlayerTicketOpen) entry.getValue();
                                    if (value != null && !value.isSettled() && value.getBalance() > bestValue) {
                                        bestValue = value.getBalance();
                                    } else {
                                        value = ticket;
                                    }
                                    ticket = value;
                                }
                                if (ticket != null && ticket.getBalance() >= minBuyIn) {
                                    available = ticket.getBalance();
                                    buyInMode = 2;
                                }
                                break;
                            }
                        default:
                            break;
                    }
                }
            }
            long amount = Math.min(available, room);
            boolean rebuy;
            // A player who is sitting out, or has auto sit-in on, buys at the source minimum.
            // Otherwise the top-up step is the minimum.
            if (!sittingOut && !autoSitIn) {
                rebuy = false;
            } else {
                rebuy = true;
            }
            long minimum;
            if (rebuy) {
                minimum = source.getAmountFor(event);
            } else {
                minimum = topUpMin;
            }
            if (flags.pending) {
                hideActionBar(false);
            }
            // A non-positive amount becomes 0. The pouch notice case raises it to at least the
            // source maximum.
            if (amount <= 0L) {
                amount = 0L;
            } else if (belowMax) {
                amount = Math.max(minimum, source.getBetFor(event));
            }
            // With amount 0, the no-chips message is shown unless the minimum is above the amount
            // and the balance is below the minimum. For example, balance 0 and minimum 100 still
            // opens the dialog, with the amount raised to 100.
            if (!(minimum > amount && available < minimum) && amount <= 0L) {
                long pending = source.getFeeFor(event);
                String message = MoneyFormatter.getLocalizedString(pending > 0L ? 2131102241 : 2131102242);
                if (pending > 0L) {
                    MoneyFormatter.getInstance();
                    message = MoneyFormatter.fillPlaceholders(message,
                            new String[]{MoneyFormatter.formatCurrency(pending, info, true)});
                }
                showMessage(message, true);
            } else {
                Bundle bundle = new Bundle();
                long entry = entryId;
                long target = !isPouch() ? this.tableId : objectId;
                if (minimum > amount) {
                    amount = minimum;
                }
                bundle.putLong("entryIz", entryId);
                bundle.putLong("objectIx", !isPouch() ? this.tableId : objectId);
                bundle.putLong("moMin", minimum);
                bundle.putLong("moMax", amount);
                bundle.putLong("moInc", topUpMin);
                bundle.putString("name", isRing() && !isPouch() ? this.tableName : source.getTitle());
                bundle.putString("game", source.getLabel());
                bundle.putString("minmax", source.getDescription());
                bundle.putString("balance", model.getBalance(currency).text);
                bundle.putLong("balanceAmount", model.getBalance(currency).amount);
                bundle.putString("stakes", source.getFooter());
                bundle.putInt("buyinMode", buyInMode);
                bundle.putBoolean("topUp", topUp);
                bundle.putLong("tableMax", tableMax);
                String autoRebuy = MoneyFormatter.getLocalizedString(2131102238);
                PlayerModel.BuyInSettings settings = model.buyInSettings;
                long defaultBuyIn;
                if (settings != null) {
                    int defaultBlinds;
                    int rebuyBlinds;
                    // "FL" sources take the fixed-limit blind counts. Flag bit 1 turns on auto
                    // rebuy: bit 2 rebuys at the minimum, otherwise rebuy blinds times the blind,
                    // never below the minimum and capped at the amount. Bit 4 sets the default
                    // buy-in. For example, 100 blinds of 2 gives 200, capped at an amount of 150.
                    if (source.getSubtitle().equalsIgnoreCase("FL")) {
                        defaultBlinds = Integer.valueOf(settings.defaultBlindsFixedLimit);
                        rebuyBlinds = Integer.valueOf(settings.rebuyBlindsFixedLimit);
                    } else {
                        defaultBlinds = Integer.valueOf(settings.defaultBlinds);
                        rebuyBlinds = Integer.valueOf(settings.rebuyBlinds);
                    }
                    boolean autoRebuyOn = (Integer.valueOf(settings.flags).intValue() & 1) != 0;
                    long bigBlind = getBlindValue();
                    if (autoRebuyOn) {
                        long rebuyAmount;
                        if ((Integer.valueOf(settings.flags).intValue() & 2) != 0) {
                            rebuyAmount = source.getAmountFor(event);
                        } else {
                            rebuyAmount = rebuyBlinds * bigBlind;
                        }
                        if (rebuyAmount < source.getAmountFor(event)) {
                            rebuyAmount = source.getAmountFor(event);
                        }
                        long capped = rebuyAmount > amount ? amount : rebuyAmount;
                        MoneyFormatter.getInstance();
                        autoRebuy = MoneyFormatter.formatCurrency(capped, info, true);
                    }
                    defaultBuyIn = (Integer.valueOf(settings.flags).intValue() & 4) != 0
                            ? Math.min(defaultBlinds * bigBlind, amount) : minimum;
                } else {
                    defaultBuyIn = minimum;
                }
                if (!belowMax) {
                    amount = defaultBuyIn;
                }
                // Flag 0x10 with enough funds and auto sit-in buys without a dialog. Ring tables
                // send mode 0 for a rebuy and 2 otherwise, and pouches send a buy-in for the
                // parent and entry. Otherwise an existing tagged get-chips dialog is reused, or a
                // new one is shown and stored globally.
                if (settings != null && 16 == (Integer.valueOf(settings.flags).intValue() & 0x10) && amount >= minimum
                        && autoSitIn) {
                    if (!isPouch()) {
                        NetworkConnector.sendEvent(HandEvent.forBuy(this.tableId, amount, 0L,
                                rebuy ? (byte) 0 : (byte) 2));
                    } else {
                        NetworkConnector.sendEvent(PlayerEvent.forBuyin(target, entry, 0L, amount));
                    }
                } else {
                    bundle.putLong("defaultBuyIn", amount);
                    bundle.putString("autorebuy", autoRebuy);
                    bundle.putBoolean("ringRebuy", !rebuy);
                    bundle.putBoolean("forPouch", isPouch());
                    if (isSng()) {
                        bundle.putBoolean("tourn", true);
                        bundle.putBoolean("tournInfo", true);
                    }
                    App.getInstance().getChipsDialog =
                            (BuyChipsDialog) getFragmentManager().findFragmentByTag("j5GetChipsDialog");
                    if (App.getInstance().getChipsDialog == null) {
                        App.getInstance().getChipsDialog = BuyChipsDialog.newInstance(bundle,
                                isRing() ? this.tableId : objectId, ticket, info, getGameType(), null);
                        App.getInstance().getChipsDialog.show(getFragmentManager(), "j5GetChipsDialog");
                    }
                }
            }
        }
    }

    /**
     * Asks for a normal stand-up that may finish the activity, so this call can open the
     * confirmation dialog or leave. Only a back-to-lobby answer reports unavailable.
     */
    @Override
    public boolean isAvailable() {
        return requestStandUp(false, true) != StandUpState.kCanBackToLobby;
    }

    /**
     * Runs the first visible, pressed pre-selection button that fits the new options. Fold fires
     * directly. Call, bet and raise fire only when they match one of the first three options.
     * Check fires only when fold is not the first option. Check/fold folds when fold is first and
     * checks otherwise. Returns true once one fired.
     */
    private boolean applyActions(TextButton[] buttons, BetInfo2[] actions) {
        boolean handled = false;
        if (buttons != null && buttons.length > 0) {
            BetInfo2 first = actions[0];
            BetInfo2 second = actions[1];
            BetInfo2 third = actions[2];
            boolean foldFirst;
            if (first != null && (10 == first.getType() || 4 == first.getType())) {
                foldFirst = true;
            } else {
                foldFirst = false;
            }
            handled = false;
            for (TextButton button : buttons) {
                if (button != null && !button.isSelected() && button.pressed) {
                    BetInfo2 current = button.style;
                    AppUiUtils.check(current != null);
                    if (current != null) {
                        boolean matches;
                        if (!current.matches(first) && !current.matches(second) && !current.matches(third)) {
                            matches = false;
                        } else {
                            matches = true;
                        }
                        done: {
                            fallback: {
                                switch (current.getType()) {
                                    case 4:
                                        performAction(button.style);
                                        handled = true;
                                        break done;
                                    case 5:
                                        if (!foldFirst) {
                                            break;
                                        }
                                        break fallback;
                                    case 6:
                                        if (matches) {
                                            performAction(button.style);
                                            handled = true;
                                        }
                                        break fallback;
                                    case 7:
                                    case 8:
                                        if (matches) {
                                            performAction(button.style);
                                            handled = true;
                                        }
                                        break fallback;
                                    case 36:
                                        break;
                                    default:
                                        break fallback;
                                }
                                // Check/fold pre-selection: fold when folding is offered, otherwise check
                                if (first == null) {
                                    AppUiUtils.check(false);
                                } else {
                                    performAction(new BetInfo2(foldFirst ? (byte) 4 : (byte) 5, true,
                                            first.label, null));
                                    handled = true;
                                }
                            }
                        }
                        if (handled) {
                            return handled;
                        }
                    }
                }
            }
        }
        return handled;
    }

    /**
     * Rush is tested before ring because rush tables also count as ring. A jackpot tournament is
     * tested before the plain tournament.
     */
    public final TicketList.TicketType getGameType() {
        return isRush() ? TicketList.TicketType.RUSH
                : isRing() ? TicketList.TicketType.RING
                        : isJackpotSng() ? TicketList.TicketType.JACKPOTSNG
                                : isSng() ? TicketList.TicketType.SNG : TicketList.TicketType.ALL;
    }

    /**
     * The base body only reports a failed verify. Variants that lock seats provide their own.
     */
    protected void onSeatLocked() {
        AppUiUtils.verify(false);
    }

    /**
     * The id stored from the no-funds dialog selects the deposit page or the chip-purchase page,
     * with the token and player info built into its URL. Any other id ignores the token.
     */
    @Override
    public final void onSecureTokenReady(String token) {
        switch (cashierType) {
            case 2131558914:
                showTopUpDialog(WebCashierFragment.newPage("deposit",
                        UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_Deposit, token,
                                PlayerModel.getInstance().playerInfo),
                        2131102770, "deposit", UrlProvider.UrlType.kUrl_Cashier_Deposit.ordinal()));
                break;
            case 2131558915:
                showTopUpDialog(WebCashierFragment.newPage("iap",
                        UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_IntIAP, token,
                                PlayerModel.getInstance().playerInfo),
                        2131102583, "buy.stake", UrlProvider.UrlType.kUrl_Cashier_IntIAP.ordinal()));
                break;
            default:
                break;
        }
    }

    /**
     * The no-funds dialog is looked up in the fragment manager by tag, while the top-up dialog
     * lives in the child manager. Each lookup returns null when none is showing.
     */
    private NoFundsDialog getNoFundsDialog() {
        return (NoFundsDialog) getFragmentManager().findFragmentByTag("NoFundsDialog.TAG");
    }

    private TopUpDialog getTopUpDialog() {
        return (TopUpDialog) getChildFragmentManager().findFragmentByTag("j5TopUpDialog.TAG");
    }

    /**
     * Opens at most one top-up dialog. Its currency mode comes from getCurrency, which needs hand
     * info, and cancelling it runs the no-funds dismissal hook.
     */
    private void showTopUpDialog(Fragment content) {
        FragmentManagerBase childManager = getChildFragmentManager();
        if (getTopUpDialog() == null) {
            AppUiUtils.check(content != null);
            TopUpDialog dialog = TopUpDialog.newInstance(content, getCurrency().isRealMoney());
            dialog.cancelListener = view -> onNoFundsDismissed();
            dialog.show(childManager, "j5TopUpDialog.TAG");
        }
    }

    /**
     * The base body only reports a failed verify. Variants supply what happens after funds are
     * added.
     */
    public void onNoFundsDismissed() {
        AppUiUtils.verify(false);
    }

    /**
     * Reads per-seat results from the event's "hs" object, keyed by seat index. The local result
     * is read only when the local seat index is below 10. Occupied seats are listed when their
     * result is present and at least 0 on completion, or above 0 on a fold. A completed hand whose
     * "st" value is above 1, or missing (default 16), is recorded as INCOMPLETE.
     */
    private void recordHandHistory(NetEvent event, PlayerModel.Hand.HandStatus status) {
        JSONObject scores = (JSONObject) NetEvent.getValue(event.getJson(), "hs", (Object) null);
        if (scores != null) {
            int playerId = PlayerModel.getInstance().playerId;
            BetView mySeat = getTable().findSeat(playerId);
            int mySeatIndex = mySeat != null ? mySeat.slotCount : Integer.MAX_VALUE;
            long myResult = 0L;
            if (mySeatIndex < 10) {
                myResult = NetEvent.getLong(scores, String.valueOf(mySeatIndex), 0L);
            }
            List list = new ArrayList<>();
            int seatCount = getSeatCount();
            for (int i = 0; i < seatCount; i++) {
                BetView seat = getTable().getSeat(i);
                if (seat != null && !seat.isSeatEmpty()) {
                    long result = NetEvent.getLong(scores, String.valueOf(i), Long.MIN_VALUE);
                    if (result != Long.MIN_VALUE
                            && result > (status == PlayerModel.Hand.HandStatus.COMPLETED ? -1 : 0)) {
                        list.add(new PlayerModel.NameLabel(seat.getPlayerName(), result));
                    }
                }
            }
            int state = NetEvent.getInt(scores, "st", 16);
            PlayerModel.Hand.HandStatus finalStatus = status == PlayerModel.Hand.HandStatus.COMPLETED && state > 1
                    ? PlayerModel.Hand.HandStatus.INCOMPLETE : status;
            PlayerModel.HandInfo summary = new PlayerModel.HandInfo(isRush() || isPouch() ? GameType.Type.kType_Rush
                    : isSng() ? GameType.Type.kType_Tournament : GameType.Type.kType_Ring, handInfo);
            PlayerModel.NameLabel mine = new PlayerModel.NameLabel(PlayerModel.getInstance().playerInfo.name, myResult);
            PlayerModel.Hand hand = new PlayerModel.Hand(handId, summary, finalStatus, list, mine);
            PlayerModel.getInstance().handHistory.add(hand);
        }
    }

    /**
     * Applies a hand's pots after an optional delay. A hand number captured at creation discards
     * the update if the hand moved on. Run-it boards get a second pass 490 ms later, with the
     * repeat flag off.
     */
    public final class PotAnimation extends CountdownTimer2 {
        private TableFragment fragment;
        private NetEventHandPots pots;
        private boolean firstPass;
        private int handNumber;

        public PotAnimation(int handNumber, NetEventHandPots pots, boolean firstPass, long delay) {
            // Negative delays are clamped to 0 before reaching the timer base.
            super(delay <= 0L ? 0L : delay);
            fragment = TableFragment.this;
            this.pots = pots;
            this.firstPass = firstPass;
            this.handNumber = handNumber;
            // If the base constructor created no timer, the pots are applied right away inside the
            // constructor.
            if (timer == null) {
                onTimeout();
            }
        }

        @Override
        public final void onTimeout() {
            TableScene table = fragment.getTable();
            if (table != null && handNumber == fragment.handNumber) {
                for (int i = 0; i < pots.getPotCount(); i++) {
                    NetEventHandPots current = pots;
                    NetEventHandPots.Pot pot;
                    if (i >= 0 && i < current.getPotCount()) {
                        pot = (NetEventHandPots.Pot) current.pots.get(i);
                    } else {
                        pot = null;
                    }
                    if (pot != null) {
                        boolean repeat;
                        // On the first pass of a run-it, each pot applied schedules its own
                        // follow-up pass over all pots.
                        if (firstPass && pots.runIt) {
                            repeat = true;
                        } else {
                            repeat = false;
                        }
                        table.applyPots(pot, pots.showStakes, repeat);
                        if (repeat) {
                            fragment.new PotAnimation(handNumber, pots, false, 490L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Outcome of a leave request. kCouldStandUp needs confirmation, kDidStandUp means it was
     * handled or the connection is down, and kCanBackToLobby means the screen can close.
     */
    public enum StandUpState {
        kCouldStandUp,
        kDidStandUp,
        kCanBackToLobby
    }
}
