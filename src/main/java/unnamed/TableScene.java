/*
 * Builds and draws a card-table scene on an Android Canvas. The scene holds seats, pot chip
 * stacks, board cards, panels and buttons, all kept in numbered drawing stages. initialize creates
 * everything once from a LayoutConfig. After that, network events (onPouchJoin, applyPots,
 * onTimeBank) and the owning fragment change sprites and text, and the setters flag the scene
 * dirty for draw. draw, the text setters and addSprite/removeSprite all synchronize on the scene,
 * so rendering and updates run one at a time. Seat lookups pass through a display-to-layout map
 * built by rotateSeats, and the turn timer is the "evRT" button, which a SeatTimer ticker drives.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.text.Layout;
import android.util.Pair;

import ie.beldalix.App;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Fragments.TableRushFragment;
import ie.beldalix.Network.Event.NetEventHandPots;
import ie.beldalix.Network.Event.NetEventHandTimeBank;
import ie.beldalix.Network.Event.NetEventPouchJoin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

import unnamed.PaintCache.PaintStyleKey;

public final class TableScene
{
    /**
     * draw hides the table title while this is kJackpotAnimation_Running; no other value is tested
     * here.
     */
    public JackpotState jackpotState = JackpotState.kJackpotAnimation_Unknown;
    /**
     * While this is 0, draw paints only the black fill and skips every stage and panel; setState
     * changes it.
     */
    private int          state        = 0;
    private boolean      started      = false;
    /**
     * Set by markDirty and read and cleared by draw, always under the scene lock.
     */
    private boolean      dirty        = false;
    public boolean       enabled      = true;
    /**
     * Display seat index to index in seats; null until rotateSeats runs, and mapSeatIndex passes
     * indices through unchanged while it is null.
     */
    private int[]        seatMap      = null;
    private String       title        = null;
    /**
     * When non-empty, draw shows it before the title, joined as "prefix - title".
     */
    public String        prefix       = null;
    /**
     * Shown through captionView by setStatus rather than drawn directly by draw.
     */
    private String       status       = null;
    /**
     * draw shows message in preference to secondaryMessage when both are set; only one of the two
     * appears.
     */
    private String       message      = null;
    private String       secondaryMessage = null;
    /**
     * Drawn by draw in a boxed label above the message area; reset clears it.
     */
    private String       headline     = null;

    /**
     * Three buttons made by initialize with menu ids 9, 10 and 11; onButtonSelected keeps at most
     * one of them pressed.
     */
    private TextButton[] actionButtons;

    public static final float[] SEAT_Y_OFFSETS = {0.0F, -0.07F, 0.07F};

    // /////////////////////////////////////////////////////////////////

    public final class SeatSlots
    {
        /**
         * Each SeatSlots holds the chip stacks of one pot, up to four, indexed by contributor 0 to
         * 3; owner is the enclosing scene, which receives the sprites.
         */
        private TableScene owner = TableScene.this;

        /**
         * Set by applyPots to the pot amount; it becomes the label of stack 0 when that stack is
         * created.
         */
        String key = null;

        private ChipStack[] slots = new ChipStack[4];

        public SeatSlots()
        {
            slots[3] = null;
            slots[2] = null;
            slots[1] = null;
            slots[0] = null;
        }

        /**
         * Walks indices 3 down to 0; each present stack is nulled here and removed from the stage
         * list it is attached to (its items). Returns this for chaining.
         */
        public final SeatSlots clearSlots()
        {
            int i = 4;
            while (--i >= 0)
            {
                SceneNode slot = getSlot(i);
                if (slot != null)
                {
                    slots[i] = null;
                    owner.removeSprite(slot, slot.items, false);
                }
            }
            return this;
        }

        public final ChipStack getSlot(int aIndex)
        {
            // Out-of-range indices such as -1 or 4 yield null instead of throwing.
            return aIndex >= 0 && aIndex < 4 ? slots[aIndex] : null;
        }

        /**
         * Adds one chip of aAmount to stack aIndex, creating the stack on the first call for that
         * index; an index outside 0 to 3 does nothing.
         */
        public final SeatSlots addSlot(int aPosition, int aIndex, byte aAmount, String aLabel)
        {
            PotInfo pot = null;
            if (aIndex >= 0 && aIndex < 4)
            {
                ChipStack chips = getSlot(aIndex);
                boolean first = chips == null;
                if (first)
                {
                    // only the first slot carries the label
                    chips = new ChipStack(owner.getContext(), aIndex != 0 ? null : aLabel);
                    slots[aIndex] = chips;
                }
                // Runs on every call, so repeated calls for one index pile chips onto the same
                // stack.
                chips.addChip(aAmount);
                if (first)
                {
                    LayoutConfig layout = owner.layout;
                    // Without a layout or a pot at aPosition the new stack keeps its default
                    // position but is still added to the scene.
                    if (layout != null)
                        pot = layout.getPot(aPosition);
                    if (pot != null)
                    {
                        PointF origin = pot.position;
                        PointF target = new PointF();
                        float x = origin.x;
                        // Stacks fan out from the pot origin by one tile per index. Example: tile
                        // width 20, index 2, xDirection -1 gives x = origin.x - 40, while any
                        // other direction gives origin.x + 40.
                        int offset = SpriteSheet.getTileWidth() * aIndex;
                        target.x = (pot.xDirection == -1 ? -1 : 1) * offset + x;
                        target.y = origin.y;
                        chips.moveTo(target);
                    }
                    // Added to stage 12 only when created, so later chips don't add the sprite
                    // twice.
                    owner.addSprite(chips, 12, false);
                }
            }
            return this;
        }
    }

    // /////////////////////////////////////////////////////////////////

    public final int getState() {return state;}

    /**
     * Chooses up to four bitmap resources for the new state: background, primary, secondary and
     * backdrop, where -1 means none. Nothing happens when aState equals the current state, so
     * repeat calls cost nothing.
     */
    public final void setState(int aState)
    {
        if (aState != state)
        {
            // Background used by states 1 to 4 unless state 4 runs in rush mode; state 5 replaces
            // it.
            int background = 2130837591;
            int secondary;
            int primary;
            int backdrop;

            switch (aState)
            {
            case 1:
                // State 1 picks its centre image from whether the owning fragment is a rush table;
                // without a fragment it takes the non-rush one.
                primary = fragment == null || !fragment.isRush() ? 2130837592 : 2130838191;
                secondary = -1;
                backdrop = -1;
                break;
            case 2:
                backdrop = -1;
                secondary = -1;
                primary = -1;
                break;
            default:
                // Any unlisted state is drawn like state 3.
                // fall through
            case 3:
                secondary = -1;
                primary = 2130838191;
                backdrop = -1;
                break;
            case 4:
                // In rush mode state 4 swaps the background and leaves the centre widget empty;
                // otherwise it matches state 3.
                if (rushMode)
                {
                    background = 2130838274;
                    secondary = -1;
                    primary = -1;
                    backdrop = -1;
                    break;
                }
                secondary = -1;
                primary = 2130838191;
                backdrop = -1;
                break;
            case 5:
                primary = 2130837906;
                secondary = 2130837905;
                backdrop = 2130837909;
                background = 2130837907;
                break;
            }
            final Context context = App.getInstance().getApplicationContext();
            final SpriteCache skin = SpriteCache.getInstance();

            // With no primary image the centre widget drops its bitmaps. Otherwise each reload
            // into SpriteCache must come before the matching bitmap field is read and handed to
            // the widget.
            if (-1 == primary)
            {
                centerWidget.release();
            }
            else
            {
                skin.reloadBitmapB(context, primary);
                skin.reloadBitmapC(context, secondary);
                centerWidget.setBitmaps(skin.bitmapSecondary, skin.bitmapPrimary);
                skin.reloadBitmapD(context, backdrop);
                centerWidget.setBackdrop(skin.bitmapTertiary);
            }
            // The background is reloaded for every state change, including those that clear the
            // centre widget.
            skin.reloadBitmapA(context, background);
            backgroundSprite.setBitmap(skin.bitmapMutable);

            // The new state is stored only after the bitmaps are in place, and then the scene is
            // flagged for redraw.
            state = aState;
            markDirty(true);
        }
    }

    /**
     * Only the first call has any effect. It sets started, reloads the shared background bitmap
     * and gives it to backgroundSprite.
     */
    public final void markStarted(boolean aSet)
    {
        if (!started)
        {
            started = true;
            final SpriteCache skin = SpriteCache.getInstance();
            skin.reloadBitmapA(App.getInstance().getApplicationContext(), started ? 2130837908 : 2130837907);
            backgroundSprite.setBitmap(skin.bitmapMutable);
        }
    }

    // /////////////////////////////////////////////////////////////////

    public static SpriteCache getSkin() {return SpriteCache.getInstance();}

    /**
     * The seat count comes from layout.tableType in initialize and is narrowed to a byte here.
     */
    public final byte getSeatCount() {return (byte) seats.size();}

    /**
     * Created by initialize. A non-null layout also tells a repeat initialize call to skip
     * building, and release clears it.
     */
    public LayoutConfig layout = null;

    /**
     * Chip stacks that reset flies off the top edge before replacing this list with an empty one.
     */
    public ArrayList<ChipStack> pendingSprites = new ArrayList<>();
    /**
     * Seats in layout order; a seat's stackIndex is its position here, which differs from the
     * display index that seatMap maps.
     */
    private ArrayList<BetView> seats          = new ArrayList<>();

    /**
     * Buttons from the layout's button array, keyed by label; a button without a label is stored
     * under "", and a later duplicate label replaces the earlier entry.
     */
    HashMap<String, TextButton> namedButtons = new HashMap<>();
    /** The owning fragment's id (tweens are tagged with it), its button listener, and the node a touch went down on. */
    public int tableId;
    public ButtonListener tableInfo;
    public Pair<SceneNode, PointF> pendingPair;

    /**
     * Built from skin.bitmapSeptenary; moveHighlight and centerHighlight slide it around the
     * table.
     */
    public SceneNode potSprite = null;

    /**
     * Created the first time the k321 animation runs and then reused for later runs.
     */
    private FrameAnimation countdown = null;

    /**
     * Indexed by pot index; applyPots pads it with nulls, so entries may be null.
     */
    public ArrayList<SeatSlots> potBuckets = new ArrayList<>();
    /** Board cards dealt this hand; a run-it-twice board draws its rows at these offsets. */
    public ArrayList<CardSprite> boardCards = new ArrayList<>();
    public static final float[] boardRowOffsets = {0.0F, -0.09F, 0.09F};
    /**
     * Ticker behind the turn-timer text; release cancels it and sets it to null.
     */
    private SeatTimer timers = new SeatTimer();

    private BetSlider        leftPanel       = null;
    private BetPanel         rightPanel      = null;
    private TableLabel       actionPanel     = null;
    private ResultNode       infoPanel       = null;
    private LabelSprite        handPanel       = null;
    private TimerOverlay     optionsPanel    = null;

    private TimedFadeOverlay captionView     = null;
    private SngInfoPanel     tournamentPanel = null;
    private ShuffleNode      centerWidget    = null;

    private BetButtonPanel   seatPanel       = null;
    private TextButton       menuButton      = null;

    public Pair pair = null;

    public ButtonListener buttonListener;

    /**
     * Source of the Context that every child sprite is built with, through getContext.
     */
    TableFragment fragment;

    public TableScene(TableFragment aFragment)
    {
        fragment = aFragment;
    }

    public final ShuffleNode getCenterWidget() {return centerWidget;}

    /**
     * Returns null after release or while the fragment has no activity.
     */
    public final Context getContext()
    {
        TableFragment parent = this.fragment;
        return parent != null ? parent.getActivity() : null;
    }

    public final TimedFadeOverlay getCaption() {return captionView;}

    /**
     * Tears the scene down. The ticker is cancelled, every sprite in every stage is released and
     * the stage lists are emptied, and then the references are dropped.
     */
    public final void release()
    {
        SeatTimer timer = timers;
        if (timer != null)
        {
            timer.cancel();
            timers = null;
        }

        if (stages != null)
        {
            for (int iList = 0; iList < stages.size(); iList++)
            {
                ArrayList<SceneNode> list = stages.get(iList);
                if (list != null && !list.isEmpty())
                {
                    // Each stage is walked through a copy, so the loop is unaffected if a sprite's
                    // release edits the live list.
                    ArrayList<SceneNode> copy = new ArrayList<>(list);
                    for (SceneNode sprite : copy)
                        sprite.release();
                    list.clear();
                    copy.clear();
                }
            }
            // With stages null, draw skips all sprites, getStage returns null and addSprite adds
            // nothing.
            stages = null;
        }

        layout         = null;
        pendingSprites = null;
        seats          = null;
        namedButtons   = null;
        potSprite      = null;
        countdown      = null;
        potBuckets     = null;
        timers         = null;
        leftPanel      = null;
        rightPanel     = null;
        actionPanel    = null;
        handPanel      = null;
        optionsPanel   = null;
        captionView    = null;
        fragment       = null;
        buttonListener = null;
        seatPanel      = null;
        menuButton     = null;
        actionButtons  = null;

        // The static reference is cleared only if it still points here, so a scene that has since
        // called initialize stays registered.
        if (instance == this)
            instance = null;
    }

    /**
     * Language code 0 keeps the regular menu style; every other code gets the smaller style.
     */
    public static PaintStyleKey getMenuStyle()
    {
        PaintStyleKey style = PaintStyleKey.kCS_paMenu;
        switch (AppUiUtils.languageCodeFor(UrlProvider.getLanguage2()))
        {
        case 0:
            break;
        default:
            style = PaintStyleKey.kCS_paMenuSmaller;
            break;
        }
        return style;
    }

    // ///////////////////////////////////////

    public static TableScene instance;

    /**
     * Sets the static instance on every call, but builds children only on the first call, guarded
     * by layout being null. Stage numbers set draw order, because draw walks stages from first to
     * last. The background and centre widget go in stage 1, the menu in stage 2, seats in stage 3
     * and buttons in stage 28.
     */
    public final TableScene initialize(TableFragment aParent, int aTableType, boolean aCompactMode, boolean aInteractive)
    {
        instance = this;
        if (layout == null)
        {
            // The mode flags are captured only when the scene is first built; later calls do not
            // update them.
            compactMode = aCompactMode;
            rushMode    = aParent.isRush();
            canBet      = aInteractive;

            layout = new LayoutConfig(getContext(), aTableType);
            final SpriteCache skin = SpriteCache.getInstance();

            backgroundSprite = new SceneNode(getContext(), skin.bitmapMutable);
            addSprite(backgroundSprite, 1, false);
            centerWidget = new ShuffleNode(getContext());
            addSprite(centerWidget, 1, false);

            final int seatCount  = layout.tableType;
            // Half the seat bitmap's size is used so that the layout point becomes the seat's
            // centre. Example: an 80x60 bitmap at layout point (200,100) gives a top-left of
            // (160,70).
            final int halfWidth  = skin.selectBitmap(false, false).getWidth() / 2;
            final int halfHeight = skin.selectBitmap(false, false).getHeight() / 2;

            for (int i = 0; i < seatCount; i++)
            {
                final ScaledPosition seatPosition = layout.getSeat(i);
                final BetView seat = new BetView(getContext());
                PointF position = seatPosition.position;
                position.x -= (float) halfWidth;
                position.y -= (float) halfHeight;
                seat.stackIndex = i;
                seat.moveTo(position);
                seat.setAnchorPosition(position);
                // Seats start hidden and are also registered as touch listeners, so they receive
                // touches through listeners.
                seat.visible = false;
                addListener((TouchListener) seat);
                seats.add(seat);
                addSprite(seat, 3, false);
            }

            potSprite = new SceneNode(getContext(), skin.bitmapSeptenary);
            addSprite(potSprite, 1, false);

            // Runs before rotateSeats has built a map, so seat 0 here is the first layout seat.
            moveHighlight(0);

            // The left, right and seat panels are not added to any stage; draw paints them itself
            // after all stages, so they appear above every staged sprite.
            leftPanel = new BetSlider(getContext(), this);
            leftPanel.setSelected(true);
            leftPanel.setOwner(this);
            leftPanel.flipSide();
            rightPanel = new BetPanel(getContext(), this);
            rightPanel.setSelected(true);
            rightPanel.resetMirror();
            actionPanel = new TableLabel(getContext(), this);
            actionPanel.setSelected(true);
            actionPanel.setOwner(this);
            addSprite(actionPanel, 1, false);
            infoPanel = new ResultNode(getContext(), this);
            infoPanel.setOwner(this);
            addSprite(infoPanel, 1, false);
            handPanel = new LabelSprite(getContext(), this);
            handPanel.setSelected(true);
            handPanel.setOwner(this);
            addSprite(handPanel, 1, false);
            optionsPanel = new TimerOverlay(getContext(), this);
            optionsPanel.setOwner(this);
            addSprite(optionsPanel, 1, false);
            captionView = new TimedFadeOverlay(getContext(), layout);
            captionView.setOwner(this);
            captionView.setSelected(true);
            addSprite(captionView, 1, false);
            // Takes whatever buttonListener holds at this moment; a listener assigned later does
            // not reach this panel.
            seatPanel = new BetButtonPanel(getContext(), this, false, buttonListener);
            seatPanel.setSelected(true);

            final PointF menuPosition = layout.getPaMenuPosition();
            menuButton = new TextButton(getContext(), skin.cursors,
                    new MenuButton((int) menuPosition.x, (int) menuPosition.y, "pa_menu", false, false, new PointF(0.0F, 0.0F), false, false), -1);
            menuButton.setHighlighted(true);
            menuButton.setSelected(true);
            menuButton.setButtonListener(new TableEventForwarder(this));

            addSprite(menuButton, 2, false);

            // These three use menu ids 9 to 11 of the layout and report to the fragment, in the
            // top button stage.
            actionButtons = new TextButton[3];

            for (int i = 0; i < actionButtons.length; i++)
            {
                final TextButton button = new TextButton(getContext(), skin.effects, layout.getMenuButton(i + 9, false), i + 9);
                button.setHighlighted(true);
                button.alignment = Layout.Alignment.ALIGN_NORMAL;
                button.multiline = true;
                final PaintStyleKey style = getMenuStyle();
                button.setSkins(style, style);
                button.setButtonListener(fragment);
                actionButtons[i] = button;
                addSprite(button, 28, false);
            }

            if (compactMode)
            {
                tournamentPanel = new SngInfoPanel(getContext());
                addSprite(tournamentPanel, 1, false);
            }

            // The index in the layout's button array decides the frames. Index 0 uses numerals
            // only in compact mode, 2 uses letters, 3 uses symbols unless compact, 4 uses
            // bannersA, and 5 to 8 use chips. Index 1 and any others get no button.
            final JSONArray buttons = layout.getButtonsArray();
            for (int i = 0; i < buttons.length(); i++)
            {
                ArrayList frames = null;
                switch (i)
                {
                case 0:
                    if (aCompactMode)
                    {
                        frames = skin.numerals;
                        break;
                    }
                    frames = null;
                    break;
                case 2:
                    frames = skin.letters;
                    break;
                case 3:
                    if (!compactMode)
                    {
                        frames = skin.symbols;
                        break;
                    }
                    // In compact mode index 3 is skipped entirely, going straight to the next
                    // entry.
                    continue;
                case 4:
                    frames = skin.bannersA;
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                    frames = skin.chips;
                    break;
                default:
                    break;
                }
                if (frames != null)
                {
                    TextButton button = null;
                    switch (i)
                    {
                    case 0:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        button = new TextButton(getContext(), frames, layout.getMenuButton(i, false), i);
                        // Plain buttons get a two-unit inset scaled to the screen and unit scale,
                        // so drawSprite draws them with canvas scaling.
                        button.inset = (int) skin.scaleX(2.0F);
                        button.scaleX = 1.0F;
                        button.scaleY = 1.0F;
                        break;
                    case 4:
                        // Only index 4 builds a TableBetPanel, and getTimer casts the "evRT" entry
                        // to that type.
                        button = new TableBetPanel(getContext(), frames, layout.getMenuButton(i, false), i);
                        button.setHighlighted(true);
                        break;
                    default:
                        break;
                    }
                    if (button != null)
                    {
                        button.setButtonListener(fragment);
                        addSprite(button, 28, false);
                        namedButtons.put(button.label != null ? button.label : "", button);
                    }
                }
            }
        }

        return this;
    }

    final int getBackgroundHeight()
    {
        SpriteCache skin = SpriteCache.getInstance();
        // Both size getters return 0 until a background bitmap has been loaded.
        return skin != null && skin.bitmapMutable != null ? skin.bitmapMutable.getHeight() : 0;
    }

    public final int getBackgroundWidth()
    {
        SpriteCache skin = SpriteCache.getInstance();
        return skin != null && skin.bitmapMutable != null ? skin.bitmapMutable.getWidth() : 0;
    }

    public SceneNode backgroundSprite;

    public int buttonYOffsets;

    public boolean compactMode = false;
    private boolean rushMode   = false;
    private boolean canBet     = false;

    public final boolean isDirty() {synchronized (this) {return dirty;}}

    /**
     * Sets the flag under the scene lock; draw reads and clears it under the same lock.
     */
    public final TableScene markDirty(boolean aIsDirty)
    {
        synchronized (this)
        {
            dirty = true;
            return this;
        }
    }

    // ///////////////////////////////////
    // A: Return a child view
    // ///////////////////////////////////

    public final BetSlider      getLeftPanel()       {return leftPanel;}
    public final BetPanel       getRightPanel()      {return rightPanel;}
    public final BetButtonPanel getSeatPanel()       {return seatPanel;}

    public final TableLabel     getActionPanel()     {return actionPanel;}
    public final ResultNode     getInfoPanel()       {return infoPanel;}
    public final LabelSprite      getHandPanel()       {return handPanel;}
    public final SngInfoPanel   getTournamentPanel() {return tournamentPanel;}

    /**
     * Returns null once release has set namedButtons to null.
     */
    private TableBetPanel getTimer() {return namedButtons != null ? (TableBetPanel) namedButtons.get("evRT") : null;}
    public final TextButton getBuyinButton() {return namedButtons.get("evBuyin");}
    public final TextButton getLeaveButton() {return namedButtons.get("evLeave");}
    public final TextButton getA1Button()    {return namedButtons.get("evA1");}
    public final TextButton getA2Button()    {return namedButtons.get("evA2");}
    public final TextButton getA3Button()    {return namedButtons.get("evA3");}

    // ///////////////////////////////////

    public final boolean isInteractive() {return !compactMode && canBet;}

    /**
     * When false, draw leaves out the title beside the centre widget.
     */
    public boolean showLabel = true;

    // /////////////////////////////////////////////////////////////////

    public final TableScene refreshSeats(boolean aForce)
    {
        // Has every seat re-apply its flags; returns this for chaining.
        for (BetView seat : seats)
            seat.applyFlags(true, true);
        return this;
    }

    public final TableScene arrangeSeats()
    {
        // reset runs first, which clears status, chips, pots and board cards. Visible seats then
        // glide back to their absolute positions over 125 ms, or jump there when animations are
        // off.
        reset(false);
        for (BetView seat : seats)
        {
            if (seat.visible)
            {
                PointF position = seat.getAbsolutePosition();
                long duration = App.getInstance().preferences.isAnimationEnabled() ? 125L : 0L;
                seat.animateTo(position.x, position.y, duration);
            }
        }
        return this;
    }

    // ///////////////////////////////////

    public final TableScene onPouchJoin(NetEventPouchJoin aEvent)
    {
        // Rotates the map so that display seat 0 is the layout's local seat before that seat
        // receives the joining player's id and name.
        rotateSeats(0);
        final BetView seat = getSeat(0);
        seat.updatePlayer(aEvent.usrIx, aEvent.name, "");
        seat.setActionLabel((String) null);
        seat.setAction(2);
        // An avatar of 0 leaves the seat's chip level unchanged.
        if (aEvent.avatar != 0)
            seat.setChipLevel(aEvent.avatar);
        // reveal information
        markSeatWaiting(seat);
        // refresh state
        refreshSeats(true);
        return this;
    }

    // ///////////////////////////////////

    public final TableScene reset(boolean aAnimated)
    {
        // Clears the hand for a new deal: status, seats, pending chips, pot stacks, board cards
        // and headline, and then any chip stacks still left in any stage.
        setStatus((String) null);
        LabelSprite hand = handPanel;
        if (hand != null)
            hand.setSelected(true);
        for (BetView seat : seats)
            seat.reset(aAnimated);
        for (ChipStack chip : pendingSprites)
        {
            // Each pending stack is detached from its tween and parent before it leaves the scene.
            chip.setAnimation((Tween) null);
            chip.setParent((SceneNode) null);
            removeSprite(chip, chip.items, false);
            if (App.getInstance().preferences.isAnimationEnabled())
            {
                // With animations on, the stack returns on stage 29, the topmost, and tweens for
                // 300 ms to the horizontal centre just above the top edge. Example: scaleY(480) =
                // 480 gives x = 240 and y = -height.
                addSprite(chip, 29, true);
                chip.pin().startAnimation();
                final PointF target = new PointF(SpriteCache.getInstance().scaleY(480.0F) / 2.0F, -chip.getHeight2());
                Tween tween = new Tween(chip, chip.position, target, 300L, -1L);
                TweenManager.getInstance().addTween(tween, true);
            }
        }
        // Fresh lists replace the old ones instead of clearing them in place.
        pendingSprites = new ArrayList<>();
        for (SeatSlots slots : potBuckets)
            if (slots != null)
                slots.clearSlots();
        potBuckets = new ArrayList<>();
        for (CardSprite card : boardCards)
            removeSprite(card, card.items, false);
        boardCards = new ArrayList<>();

        setHeadline(null);

        // remove previously animated chips
        synchronized (this)
        {
            // Stacks are gathered first and removed afterwards, because removing inside the loop
            // would change the stage lists being iterated.
            ArrayList<SceneNode> chips = null;
            if (stages != null)
            {
                for (ArrayList<SceneNode> list : stages)
                    if (list != null)
                        for (SceneNode sprite : list)
                            if (sprite != null && sprite instanceof ChipStack)
                            {
                                if (chips == null)
                                    chips = new ArrayList<>();
                                chips.add(sprite);
                            }
            }
            if (chips != null)
                for (SceneNode sprite : chips)
                    removeSprite(sprite, sprite.items, false);
            return this;
        }
    }

    // ////////////////////////////////////
    // seats
    // ///////////////////////////////////

    public final BetView findSeat(int aPlayerId)
    {
        // Returns the first seat with a matching player id, or null when none matches.
        for (BetView seat : seats)
            if (seat.playerId == aPlayerId)
                return seat;
        return null;
    }

    /**
     * Takes a raw index into seats, not a display index; out of range yields null.
     */
    private BetView getSeatAt(int aIndex)
    {
        final ArrayList<BetView> list = seats;
        return aIndex >= 0 && aIndex < list.size() ? list.get(aIndex) : null;
    }

    /**
     * Display index to seat through seatMap; null when the mapped index is out of range.
     */
    public final BetView getSeat(int aIndex)
    {
        return getSeatAt(mapSeatIndex(aIndex));
    }

    /**
     * An index outside the map, or any index while there is no map, is returned unchanged.
     */
    protected final int mapSeatIndex(int aIndex)
    {
        return seatMap != null && seatMap.length > aIndex && aIndex >= 0 ? seatMap[aIndex] : aIndex;
    }

    /**
     * Builds seatMap so that display index aIndex shows the layout's local seat (getPotRadius) and
     * the following indices wrap round. Example: 6 seats, local seat 2, aIndex 0 gives the map
     * 2,3,4,5,0,1. An out-of-range aIndex is replaced by the local seat, which yields the identity
     * map.
     */
    public final boolean rotateSeats(int aIndex)
    {
        final byte seatCount = getSeatCount();
        final byte localSeat = layout.getPotRadius();

        if (aIndex < 0 || aIndex >= seatCount)
            aIndex = localSeat;

        // Only false when the local seat itself is not below the seat count; then nothing is
        // changed.
        boolean changed = aIndex < seatCount;
        if (changed)
        {
            boolean resized = seatMap == null || seatMap.length != seatCount;

            if (resized)
                seatMap = new int[seatCount];

            // No rebuild happens if the map already sends aIndex to the local seat and its length
            // still fits.
            changed = resized || localSeat != seatMap[aIndex];
            if (changed)
            {
                int seat = localSeat;
                int remaining = seatCount;
                while (--remaining >= 0)
                {
                    seatMap[aIndex] = seat;
                    aIndex++;
                    aIndex %= seatCount;
                    seat++;
                    seat %= seatCount;
                }
                // Each displayed seat learns its display index through slotCount;
                // clearTimerForSeat compares it with the timer's seat index.
                int i = seatCount;
                while (--i >= 0)
                    getSeat(i).slotCount = i;
                // After a rebuild, returns true when the local seat is displayed somewhere other
                // than its own index. In the six-seat example map[2] = 4, so the result is true.
                return localSeat != seatMap[localSeat];
            }
        }

        return changed;
    }

    public final TableScene nudgeActiveSeat(boolean aActive)
    {
        // Uses the raw local-seat index without the map. The seat rises by 8 scaled units when
        // active and goes back to its absolute position otherwise, over 175 ms.
        final BetView seat = getSeatAt(layout.getPotRadius());
        if (seat != null)
        {
            final PointF position = seat.getAbsolutePosition();
            seat.animateTo(position.x, position.y - (aActive ? SpriteCache.getInstance().scaleY(8.0F) : 0.0F), 175L);
        }
        return this;
    }

    /**
     * Moves the dealer-button sprite beside the seat shown at aButtonIndex. The offset is the
     * "btn" point at the mapped index in the layout JSON, scaled; it is zero when the array is
     * absent. The move takes 350 ms.
     */
    public final TableScene moveHighlight(int aButtonIndex)
    {
        if (potSprite != null)
        {
            int mapped = mapSeatIndex(aButtonIndex);
            BetView seat = getSeatAt(mapped);
            if (seat != null)
            {
                SpriteCache skin = SpriteCache.getInstance();
                JSONArray positions = LayoutConfig.getArray("btn", layout.json);
                PointF offset = skin.scalePoint(positions != null ? LayoutConfig.getPoint(LayoutConfig.getObjectAt(mapped, positions)) : new PointF(), 0.0F, 0.0F);
                PointF seatPosition = seat.getAbsolutePosition();
                potSprite.animateTo(offset.x + seatPosition.x, offset.y + seatPosition.y, 350L);
            }
        }

        return this;
    }

    public final TableScene centerHighlight()
    {
        // Design point (240,150) is scaled; the sprite is centred horizontally and placed half its
        // height below that point.
        PointF center = SpriteCache.getInstance().scalePoint(new PointF(240.0F, 150.0F), 0.0F, 0.0F);
        potSprite.animateTo(center.x - potSprite.getWidth2() / 2.0F, center.y + potSprite.getHeight2() / 2.0F, 350L);
        return this;
    }

    /**
     * draw and findSpriteAt skip nodes whose isSelected is true, so this decides which seats are
     * drawn and touchable. The local player's seat always gets false.
     */
    public final TableScene setSeatsInteractive(boolean aInteractive)
    {
        for (BetView seat : seats)
        {
            seat.setSelected(aInteractive && !seat.isLocalPlayer());
        }

        return this;
    }

    /**
     * Only seats whose hidden flag differs from not-local are touched. Non-local seats fade
     * through a 1250 ms, 40 ms-step AlphaFadeTimer, created if missing; the local seat returns to
     * full alpha.
     */
    private TableScene refreshSeatStates()
    {
        for (BetView seat : seats)
        {
            boolean fade = !seat.isLocalPlayer();
            if (seat.hidden != fade)
            {
                seat.hidden = fade;
                if (seat.timer != null)
                    seat.timer.cancel();
                else
                    seat.timer = new AlphaFadeTimer(seat, 1250L, 40L);
                if (seat.hidden)
                {
                    seat.timer.start();
                    continue;
                }
                seat.setAlpha(255);
            }
        }
        return this;
    }

    /** While set, seat animations jump to their end. */
    private boolean instantMode;

    /**
     * When set, kUP and kDOWN move seats at once even if the caller asked for an animation.
     */
    public final void setInstantMode(boolean aInstant) {instantMode = aInstant;}

    /**
     * Runs one table animation. k321 shows the countdown banner, except on rush tables, which only
     * fetch the no-funds dialog. kUP and kDOWN lift or return the non-local seats, kSlide slides
     * them in with a ghost copy sliding out, and kFade plays a sound and fades them. kNone does
     * nothing.
     */
    public final TableScene runTableAnimation(AnimationType aAnim, boolean aInstant)
    {
        final SpriteCache skin = SpriteCache.getInstance();
        final TableFragment parent = this.fragment;
        final boolean rush = parent != null && parent.isRush();
        final App app = App.getInstance();

        switch (aAnim)
        {
        case k321:
            if (rush)
            {
                ((TableRushFragment) parent).getNoFundsDialog();
                break;
            }
            // The countdown also turns the scene's enabled flag off.
            enabled = false;
            if (countdown == null)
            {
                countdown = new FrameAnimation(getContext(), skin.bannersB);
                // The banner is centred horizontally at scaled x 240 with its bottom edge on
                // scaled y 150.
                float x = skin.scaleX(240.0F) - countdown.getWidth2() / 2.0F;
                float y = skin.scaleY(150.0F) - countdown.getHeight2();
                countdown.moveTo(new PointF(x, y));
            }
            // The banner is taken out of its stage before being added again, so repeated runs
            // never list it twice.
            if (countdown.items != null)
                removeSprite(countdown, countdown.items, false);
            addSprite(countdown, 28, false);
            countdown.beginAnimation();
            break;
        case kUP:
        case kDOWN:
            if (!rush)
            {
                boolean up = AnimationType.kUP == aAnim;
                ArrayList<BetView> list = seats;
                // Every seat uses the same lift, taken from seat 0's height plus 300 and scaled;
                // kDOWN uses 0, which sends seats back to their absolute positions.
                float offset = up ? -skin.scaleY(list.get(0).getHeight2() + 300.0F) : 0.0F;
                for (BetView seat : list)
                {
                    if (seat != null && !seat.isLocalPlayer())
                    {
                        PointF position = seat.getAbsolutePosition();
                        if (up)
                            position.y += offset;
                        if (aInstant || instantMode)
                        {
                            seat.moveTo(position);
                            continue;
                        }
                        seat.animateTo(position.x, position.y, 650L);
                    }
                }
            }
            break;
        case kSlide:
            if (rush)
            {
                app.showToast(MoneyFormatter.getLocalizedString(2131102049), 1);
                break;
            }
            for (BetView seat : seats)
            {
                if (seat != null && !seat.isLocalPlayer())
                {
                    final PointF position = seat.getAbsolutePosition();
                    // Each seat enters from one background width to the right over 650 ms. A new
                    // BetView in stage 3 leaves the seat's spot toward the left over 520 ms.
                    seat.moveBetween(position.x + getBackgroundWidth(), position.y, position.x, position.y, 650L, -1);
                    BetView ghost = new BetView(getContext());
                    ghost.setOwner(this);
                    ghost.moveBetween(position.x, position.y, position.x - getBackgroundWidth(), position.y, 520L, -1);
                    addSprite(ghost, 3, false);
                    ghost.startAnimation();
                }
            }
            break;
        case kFade:
            if (rush)
            {
                app.showToast(MoneyFormatter.getLocalizedString(2131102049), 1);
                break;
            }
            app.pushClient.play(13);
            refreshSeatStates();
            break;
        default:
            break;
        }

        return this;
    }

    /**
     * Like the other text setters, this marks the scene dirty only when the value really changes;
     * equalsNullable treats two nulls as equal.
     */
    public final TableScene setMessage(String aMessage)
    {
        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aMessage, this.message))
            {
                this.message = aMessage;
                markDirty(true);
            }
            return this;
        }
    }

    public final TableScene setSecondaryMessage(String aMessage)
    {
        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aMessage, this.secondaryMessage))
            {
                this.secondaryMessage = aMessage;
                markDirty(true);
            }
            return this;
        }
    }

    public final TableScene setHeadline(String aValue)
    {
        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aValue, headline))
            {
                headline = aValue;
                markDirty(true);
            }
            return this;
        }
    }

    /**
     * New non-empty text is written into the caption before it is shown. A null or empty value
     * skips the text update and fades the caption out instead.
     */
    public final TableScene setStatus(String aValue)
    {
        boolean visible = false;
        TimedFadeOverlay caption = null;

        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aValue, status))
            {
                status = aValue;
                if (aValue != null && aValue.length() > 0)
                    visible = true;

                if (visible)
                {
                    TimedFadeOverlay overlay = captionView;
                    overlay.label = aValue;
                    overlay.invalidate();
                }
                caption = captionView;
            }
        }
        // fade outside the lock
        if (caption != null)
            caption.animateFade(visible);
        return this;
    }

    public final TableScene setTitle(String aValue)
    {
        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aValue, title))
            {
                title = aValue;
                markDirty(true);
            }
            return this;
        }
    }

    public final TableScene setPrefix(String aValue)
    {
        synchronized (this)
        {
            if (!AppUiUtils.equalsNullable(aValue, prefix))
            {
                prefix = aValue;
                markDirty(true);
            }
            return this;
        }
    }

    // //////////////////////////////////
    // pots
    // //////////////////////////////////

    public final TableScene applyPots(NetEventHandPots.Pot aPotInfo, boolean aDoSplit, boolean aRunout)
    {
        // Lays out one pot's chips. The bucket list is padded with nulls up to potIndex, and an
        // existing bucket is cleared and reused. Example: potIndex 2 on an empty list adds three
        // entries and creates bucket 2.
        final byte potIndex = aPotInfo.potIndex;
        final ArrayList<SeatSlots> buckets = this.potBuckets;
        while (buckets.size() <= potIndex)
            buckets.add(null);

        SeatSlots slots = buckets.get(potIndex);
        if (slots == null)
        {
            slots = new SeatSlots();
            buckets.set(potIndex, slots);
        }
        else
            slots.clearSlots();
        slots.key = aPotInfo.amount;
        // A split pot that is not a run-out uses layout pot potIndex + 8, so pot 1 is drawn at pot
        // 9; otherwise pot potIndex is used.
        int position = aDoSplit && !aRunout ? potIndex + 8 : (int) potIndex;

        // Contributor i's list of chip bytes goes onto stack i; addSlot ignores contributors past
        // index 3.
        final int count = aPotInfo.getContributorCount();
        for (int i = 0; i < count; i++)
        {
            ArrayList chips;
            if (i >= 0 && i < aPotInfo.getContributorCount())
                chips = (ArrayList) aPotInfo.contributors.get(i);
            else
                chips = null;
            if (chips != null)
            {
                int size = chips.size();
                for (int j = 0; j < size; j++)
                    slots.addSlot(position, i, ((Byte) chips.get(j)).byteValue(), slots.key);
            }
        }

        // On a run-out every stack animates over 550 ms to layout pot potIndex + 8, and a
        // localized headline is shown.
        if (aRunout)
        {
            ScaledPosition target = layout.getPot(potIndex + 8);
            int i = 4;
            while (--i >= 0)
            {
                ChipStack chip = slots.getSlot(i);
                if (chip != null)
                    chip.startAnimation().animateWithIndex(target.position.x, target.position.y, 550L, 0, 6);
            }

            setHeadline(MoneyFormatter.getLocalizedString(2131102057));
        }

        return this;
    }

    // //////////////////////////////////
    // these are for the most part pass-throughs
    // to the buttons and cards, which manage their
    // own state
    // //////////////////////////////////

    private static SceneNode findSpriteAt(PointF aPoint, SceneNode[] aSprites)
    {
        // Returns the first node in array order that is not selected and contains the point; null
        // entries and a null array are skipped.
        if (aSprites != null)
            for (SceneNode sprite : aSprites)
                if (sprite != null && !sprite.isSelected() && sprite.containsPoint(aPoint))
                    return sprite;
        return null;
    }

    public final SceneNode findTouchedSprite(PointF aPoint)
    {
        // Hit testing follows a fixed priority: left panel children, right panel buttons, bet
        // panel buttons, named buttons in HashMap order, action buttons, then the menu button.
        // Each panel is tried only while it is not selected.
        SceneNode touched = null;
        BetSlider slider = leftPanel;
        if (slider != null && !slider.isSelected())
            touched = findSpriteAt(aPoint, slider.children);
        if (touched == null)
        {
            BetPanel panel = rightPanel;
            if (panel != null && !panel.isSelected())
                touched = findSpriteAt(aPoint, panel.buttons);
        }
        BetButtonPanel betPanel = seatPanel;
        boolean betPanelVisible = betPanel != null && !betPanel.isSelected();
        if (touched == null && betPanelVisible)
            touched = findSpriteAt(aPoint, betPanel.betButtons);
        if (touched == null)
        {
            Collection<TextButton> values = this.namedButtons.values();
            touched = findSpriteAt(aPoint, values.toArray(new TextButton[values.size()]));
        }
        if (touched == null)
            touched = findSpriteAt(aPoint, actionButtons);
        if (touched == null && !menuButton.isSelected() && menuButton.containsPoint(aPoint))
            touched = menuButton;

        // a touch outside the open menu closes it
        if (touched != menuButton && !menuButton.isSelected() && betPanelVisible)
        {
            // A touch on one of the first three bet buttons leaves the menu as it is. Any other
            // touch, even on empty space, calls toggleMenu, which only ever closes an open menu.
            if (touched != null)
            {
                TextButton[] buttons = betPanel.betButtons;
                boolean found = false;
                for (int i = 0; i < 3; i++)
                {
                    found = buttons[i] == touched;
                    if (found)
                        break;
                }
                if (found)
                    return touched;
            }
            toggleMenu();
        }

        return touched;
    }

    /**
     * Uses trim 0, so only an embedded newline can split the text, and takes a fresh paint from
     * the style.
     */
    public static void drawLabel(int aTrim, Canvas aCanvas, String aMessage, Paint.Align aAlign, PointF aCenter, PaintStyleKey aStyle, boolean aShowBox)
    {
        drawLabel(0, aCanvas, aMessage, aAlign, aCenter, aStyle, aShowBox, null);
    }

    public static void drawLabel(int aTrim, Canvas aCanvas, String aMessage, Paint.Align aAlign, PointF aCenter, PaintStyleKey aStyle, boolean aShowBox, Paint aBuffer)
    {
        // Alpha -1 keeps the paint's own alpha.
        drawLabel(aTrim, aCanvas, aMessage, aAlign, aCenter, aStyle, aShowBox, aBuffer, -1);
    }

    /**
     * Draws one label at aCenter, optionally boxed, splitting it into two lines when asked to. A
     * supplied aBuffer paint is changed in place: alignment and, with a box, colour stay changed,
     * while alpha and style are restored.
     */
    public static void drawLabel(int aTrim, Canvas aCanvas, String aMessage, Paint.Align aAlign, PointF aCenter, PaintStyleKey aStyle, boolean aShowBox, Paint aBuffer, int aAlpha)
    {
        if (aMessage != null && aMessage.length() > 0)
        {
            final Paint paint = aBuffer != null ? aBuffer : new Paint(PaintCache.getInstance().getPaint(aStyle, null));

            paint.setTextAlign(aAlign);
            final int alpha = paint.getAlpha();
            // The two alphas multiply. Example: paint alpha 200 and aAlpha 128 give round(255 ×
            // 0.784 × 0.502) = 100.
            if (aAlpha >= 0)
                paint.setAlpha(Math.round(255.0F * (alpha / 255.0F * (aAlpha / 255.0F))));

            float x = aCenter.x;
            float y = aCenter.y;
            int split = aMessage.lastIndexOf('\n');
            // Wrapping applies when a newline appears after the first character, or when aTrim is
            // positive and the text is longer than aTrim.
            boolean wrap = split > 0 || aTrim > 0 && aMessage.length() > aTrim;
            // Ascent is negative, so this moves the baseline down by 35% of the ascent and sits
            // the text roughly centred on y.
            float baseline = y - paint.ascent() * 0.35F;
            if (aShowBox)
            {
                Rect bounds = new Rect();
                paint.getTextBounds(aMessage, 0, aMessage.length(), bounds);
                Paint.FontMetrics metrics = new Paint.FontMetrics();
                paint.getFontMetrics(metrics);
                // The box pads the text bounds by 6 units on each side and 4 above, and assumes
                // the text is centred on x. Its cyan fill is drawn first and its dark outline
                // second.
                final float width  = (float) Math.floor(12.0F + bounds.width());
                final float height = (float) Math.floor(8.0F + (-metrics.top + metrics.bottom));
                final float left   = x - 6.0F - bounds.width() * 0.5F;
                final float top    = metrics.top + baseline - 4.0F;
                Paint.Style style = paint.getStyle();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0, 255, 255));
                aCanvas.drawRect(left, top, left + width, top + height, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.rgb(0, 48, 48));
                aCanvas.drawRect(left, top, left + width, top + height, paint);
                paint.setStyle(style);
            }
            float textX = (float) Math.floor(x);
            float textY = (float) Math.floor(baseline);
            if (wrap)
            {
                // The split falls at the last newline, or else at the last space; with neither,
                // the text is drawn as one line.
                if (split <= 0)
                    split = aMessage.lastIndexOf(' ');
                wrap = split > 0;
                if (wrap)
                {
                    // Lines sit a little further apart below y 200. Example: at textY 100 the
                    // first line is drawn at 95 and the second at 105.
                    float lineHeight = textY > 200.0F ? 11.0F : 10.0F;
                    float lift = textY > 200.0F ? 6.0F : 5.0F;
                    aCanvas.drawText(aMessage.substring(0, split), textX, textY - lift, paint);
                    aCanvas.drawText(aMessage.substring(split + 1), textX, textY - lift + lineHeight, paint);
                }
            }
            if (!wrap)
                aCanvas.drawText(aMessage, textX, textY, paint);
            if (aBuffer != null)
                aBuffer.setAlpha(alpha);
        }
    }

    // //////////////////////////////////
    // Animation Stages, sprites
    // //////////////////////////////////

    private ArrayList<ArrayList<SceneNode>> stages = new ArrayList<>();

    /**
     * Stages are numbered from 1 and grow on demand. getStage(3) on an empty list creates three
     * lists and returns the third. Numbers of 0 or less return null, and draw order follows stage
     * number.
     */
    public final ArrayList<SceneNode> getStage(int aStage)
    {
        ArrayList<SceneNode> list = null;
        synchronized (this)
        {
            if (stages != null)
            {
                while (stages.size() < aStage)
                    stages.add(new ArrayList<SceneNode>());
                if (aStage > 0)
                    list = stages.get(aStage - 1);
            }
            return list;
        }
    }

    /**
     * Accepts stages 1 to 29 only. Unless aPersist is set, the sprite is first removed from the
     * list it sits in, so moving it between stages never lists it twice. It is then attached to
     * the new list and this scene.
     */
    public final TableScene addSprite(SceneNode aSprite, int aStage, boolean aPersist)
    {
        if (aStage > 0 && aStage <= 29)
        {
            synchronized (this)
            {
                final ArrayList<SceneNode> list = getStage(aStage);
                if (!aPersist && aSprite.items != null)
                    aSprite.items.remove(aSprite);
                if (list != null)
                {
                    aSprite.attach(list, this);
                    list.add(aSprite);
                    markDirty(true);
                }
            }
        }
        return this;
    }

    /**
     * Acts only on sprites attached to this scene. A null aStage is resolved by searching stages
     * from the highest down. aPersist keeps the sprite's attachment while removing it from the
     * list.
     */
    public final TableScene removeSprite(SceneNode aSprite, ArrayList<SceneNode> aStage, boolean aPersist)
    {
        if (aSprite.getTable() == this)
        {
            synchronized (this)
            {
                if (aStage == null && stages != null)
                {
                    for (int i = stages.size() - 1; i >= 0; i--)
                    {
                        final ArrayList<SceneNode> list = stages.get(i);
                        if (list.indexOf(aSprite) >= 0)
                        {
                            aStage = list;
                            break;
                        }
                    }
                }
                if (aStage != null)
                {
                    int index = aStage.indexOf(aSprite);
                    if (index >= 0)
                    {
                        if (!aPersist)
                            aSprite.attach((ArrayList<SceneNode>) null, (TableScene) null);
                        aStage.remove(index);
                        markDirty(true);
                    }
                }
            }
        }
        return this;
    }

    /**
     * A non-zero scale moves the canvas origin to the sprite, zeroes the sprite's position, draws
     * it scaled about its top-left, and then restores both. A scale of 0 draws as is.
     */
    public static void drawSprite(Canvas aCanvas, Paint aShared, SceneNode aSprite)
    {
        if (!aSprite.isSelected())
        {
            final float scale = aSprite.scale;
            final boolean scaled = scale != 0.0F;
            PointF position = null;
            if (scaled)
            {
                aCanvas.save();
                position = aSprite.position;
                aCanvas.translate(position.x, position.y);
                aSprite.setPosition(new PointF());
                aCanvas.scale(scale, scale);
            }
            aSprite.draw(aCanvas, aShared);
            if (scaled)
            {
                aCanvas.restore();
                if (position != null)
                    aSprite.setPosition(position);
            }
        }
    }

    // //////////////////////////////////
    // Entry point for drawing service
    // //////////////////////////////////

    public final void draw(Canvas aCanvas, boolean aForce)
    {
        // Rendering entry point. Under the scene lock it clears the dirty flag and fills the
        // canvas black. Unless state is 0, the network monitor isn't loaded, or stages are gone,
        // it then draws the stages in order, then the side panels, messages and headline, and the
        // seat panel last.
        if (aCanvas != null)
        {
            synchronized (this)
            {
                boolean wasDirty = this.dirty;
                this.dirty = false;
                SpriteCache skin = SpriteCache.getInstance();
                Paint paint = new Paint();
                boolean showTitle = title != null && title.length() > 0 && jackpotState != JackpotState.kJackpotAnimation_Running;
                boolean showSecondary = secondaryMessage != null && !secondaryMessage.isEmpty();
                boolean showMessage = message != null && !message.isEmpty();
                boolean labelPending = showTitle || showSecondary || showMessage;
                boolean showHeadline = headline != null && !headline.isEmpty();

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0, 0, 0));
                aCanvas.drawRect(0.0F, 0.0F, aCanvas.getWidth(), aCanvas.getHeight(), paint);
                SpriteCache monitor = App.getInstance().networkMonitor;
                if (state != 0 && monitor != null && monitor.isLoaded() && stages != null)
                {
                    for (ArrayList<SceneNode> sprites : stages)
                    {
                        if (sprites != null)
                        {
                            for (SceneNode sprite : sprites)
                            {
                                // A sprite is drawn only if it still lists this stage as its own,
                                // belongs to this scene and is not selected.
                                if (sprite.items == sprites && this == sprite.getTable() && !sprite.isSelected())
                                    drawSprite(aCanvas, paint, sprite);
                                // the table label is drawn right above the center widget
                                if (labelPending && sprite == centerWidget)
                                {
                                    labelPending = false;
                                    // The title is drawn once, at scaled (240,150) moved by 26,
                                    // right after the centre widget in stage order.
                                    if (showLabel && showTitle)
                                    {
                                        showTitle = false;
                                        PointF center = skin.scalePoint(new PointF(240.0F, 150.0F), 0.0F, 26.0F);
                                        drawLabel(0, aCanvas, prefix != null && prefix.length() > 0 ? prefix + " - " + this.title : this.title,
                                                Paint.Align.CENTER, center, PaintStyleKey.kCS_tableLabel, false);
                                    }
                                }
                            }
                        }
                    }
                    BetSlider slider = leftPanel;
                    if (slider != null)
                        slider.draw(aCanvas, paint);
                    BetPanel panel = rightPanel;
                    if (panel != null)
                        panel.draw(aCanvas, paint);
                    // The message area sits at scaled (240,75); the headline below it sits at
                    // scaled (240,48).
                    if (showSecondary || showMessage)
                    {
                        PointF center = skin.scalePoint(new PointF(240.0F, 75.0F), 0.0F, 5.0F);
                        drawLabel(0, aCanvas, showMessage ? message : secondaryMessage, Paint.Align.CENTER, center, PaintStyleKey.kCS_msg, true);
                    }
                    if (showHeadline)
                    {
                        PointF center = skin.scalePoint(new PointF(240.0F, 48.0F), 0.0F, 26.0F);
                        drawLabel(0, aCanvas, headline, Paint.Align.CENTER, center, PaintStyleKey.kCS_msg, true);
                    }
                    BetButtonPanel buttons = seatPanel;
                    if (buttons != null)
                        buttons.draw(aCanvas, paint);
                }
            }
        }
    }

    // //////////////////////////////////
    // Timer
    // //////////////////////////////////

    private void updateTimerBank(TableBetPanel aTimer, boolean aLeft)
    {
        // Picks the timer's frame, style, active flag and selected flag from the timer state's
        // type and whether its seat is local. Type 1 waits, types 2 and 3 count for the local
        // seat, and type 4 is always active. Any other type leaves the frame and flags alone.
        int frame = 2;
        final TableBetPanel.BetState timerState = aTimer.state;

        if (ActivityHelper.isSet(timerState))
        {
            BetView seat = getSeat(timerState.index);
            boolean waiting = 1 == timerState.type;
            boolean local = seat != null && seat.isLocalPlayer();
            boolean visible = !local && waiting;
            boolean active;
            switch (timerState.type)
            {
            case 1:
                if (local)
                    frame = 0;
                active = !local;
                break;
            case 2:
            case 3:
                active = local;
                break;
            case 4:
                active = true;
                frame = 4;
                break;
            default:
                active = false;
                frame = -1;
                break;
            }
            if (local)
                aTimer.setStyle(timerState.type == 4 ? PaintStyleKey.kCS_tb_white_player : PaintStyleKey.kCS_tb_black);
            else
                aTimer.setStyle(PaintStyleKey.kCS_tb_white_opponent);
            if (frame != -1)
            {
                // Non-local seats use frames four further on, and bit 0 is cleared to keep an even
                // index. Example: non-local type 1 with eight frames gives (2+4) & ~1 = 6.
                int index = ((!local ? frame + 4 : frame) & ~1) % aTimer.frames.size();
                // The bitmap size is refreshed only when the frame actually changes.
                if (index != aTimer.frameOffset)
                {
                    aTimer.frameOffset = index;
                    Bitmap bitmap = aTimer.getBitmap();
                    if (bitmap != null)
                    {
                        aTimer.width = bitmap.getWidth();
                        aTimer.height = bitmap.getHeight();
                    }
                    aTimer.invalidate();
                }
                aTimer.withFlags(active, false);
            }
            aTimer.setSelected(visible);
        }
    }

    /**
     * Restarts the ticker and writes the current text at once, without waiting for the first tick.
     */
    private void startTimer()
    {
        SeatTimer timer = timers;
        if (timer != null)
            timer.start();
        updateTimerText();
    }

    /**
     * Writes the remaining time with one decimal. Type 1 blanks the text, type 2 shows the whole
     * bank, and types 3 and 4 subtract the time elapsed since startTime. Example: 4567 ms left
     * gives (4567+50)/100 = 46, shown as "4.6".
     */
    protected final void updateTimerText()
    {
        long tenths = -1L;
        final TableBetPanel timer = getTimer();
        if (timer != null)
        {
            final TableBetPanel.BetState timerState = timer.state;
            if (timerState != null)
            {
                switch (timerState.type)
                {
                case 1:
                    timer.setText("");
                    return;
                case 2:
                    tenths = (long) Math.floor((timerState.duration + 50L) / 100L);
                    break;
                case 3:
                case 4:
                {
                    long elapsed = System.currentTimeMillis() - timerState.startTime;
                    // Once the bank has run out, the timer is cleared for its seat and no new text
                    // is written.
                    if (elapsed > timerState.duration)
                    {
                        clearTimerForSeat(getSeat(timerState.index), false);
                        break;
                    }
                    tenths = (long) Math.floor((timerState.duration - elapsed + 50L) / 100L);
                    break;
                }
                default:
                    break;
                }
            }
            if (tenths >= 0L)
                timer.setText(Long.toString(tenths / 10L) + "." + Long.toString(tenths % 10L));
        }
    }

    public final void clearTimerFor(BetView aSeat) {clearTimerForSeat(aSeat, false);}

    /**
     * Unless aAll is set, the timer state is dropped and the timer set selected when the seat is
     * null, there is no state, or the seat's display slot matches the state's seat index. The
     * ticker is cancelled in every case.
     */
    public final void clearTimerForSeat(BetView aSeat, boolean aAll)
    {
        if (!aAll)
        {
            final TableBetPanel timer = getTimer();
            final TableBetPanel.BetState timerState = timer.state;
            if (aSeat == null || timerState == null || aSeat.slotCount == timerState.index)
            {
                timer.state = null;
                timer.setSelected(true);
            }
        }
        SeatTimer seatTimer = timers;
        if (seatTimer != null)
            seatTimer.cancel();
    }

    /**
     * Type 2 becomes type 3, with the clock starting now, and falls through. Types 3 and 4 mark
     * the seat's timer active, refresh the bank image and start ticking. Needs the "evRT" timer to
     * exist.
     */
    public final void onSeatAction(BetView aSeat)
    {
        final TableBetPanel timer = getTimer();
        final TableBetPanel.BetState timerState = timer.state;
        switch (timerState != null ? timerState.type : (byte) 0)
        {
        case 2:
            timerState.type = 3;
            timerState.startTime = System.currentTimeMillis();
            // fall through
        case 3:
        case 4:
            aSeat.setTimerActive(true);
            updateTimerBank(timer, false);
            startTimer();
            break;
        default:
            break;
        }
    }

    /**
     * Kind 0 clears the timer. Any other kind replaces the timer state and centres the timer on
     * the seat. Kinds 1 and 2 only redraw; kinds 3 and 4 also start the ticker.
     */
    public final void onTimeBank(NetEventHandTimeBank aEvent)
    {
        BetView seat = getSeat(aEvent.seatIx);
        TableSeat seatLayout = layout.getSeat(seat.stackIndex);
        final TableBetPanel timer = getTimer();
        if (aEvent.kind != 0)
        {
            timer.state = new TableBetPanel.BetState(aEvent.seatIx, aEvent.kind, aEvent.timeBankMs);
            // center the timer on the seat
            final PointF position = seat.getLocalPosition();
            position.x -= timer.getWidth2() / 2.0F;
            // Seats whose layout entry is not occupied shift the timer right by the seat's width.
            if (!seatLayout.occupied)
                position.x += seat.getWidth2();
            position.y -= timer.getHeight2() / 2.0F;
            timer.moveTo(position);
            switch (aEvent.kind)
            {
            case 1:
            case 2:
                updateTimerBank(timer, false);
                updateTimerText();
                break;
            case 3:
                seat.setTimerActive(true);
                updateTimerBank(timer, false);
                startTimer();
                break;
            case 4:
                seat.setTimerActive(true);
                updateTimerBank(timer, false);
                startTimer();
                break;
            default:
                break;
            }
        }
        else
        {
            timer.state = null;
            timer.setSelected(true);
        }
    }

    public final class SeatTimer
    {
        final TableScene scene = TableScene.this;
        /**
         * Holds at most one countdown, since start cancels any running one before creating a new
         * one.
         */
        protected TimestampedCountDown timer = null;

        final SeatTimer cancel()
        {
            if (timer != null)
            {
                timer.cancel();
                timer = null;
            }
            return this;
        }

        final SeatTimer start()
        {
            cancel();
            // ticks every 100 ms for up to a day
            timer = new CountdownTimer3(this, 86400000L, 100L);
            timer.start();
            return this;
        }
    }

    /**
     * Moves the local seat from stage 3 into stage 4, so it draws above the other seats; other
     * seats are left alone.
     */
    public final void markSeatWaiting(BetView aSeat)
    {
        if (aSeat.isLocalPlayer())
            addSprite(aSeat, 4, false);
    }

    public final void setMenuHidden(boolean aHidden)
    {
        // The menu button receives the inverse of aHidden; when aHidden is false the seat panel is
        // also set selected.
        menuButton.setSelected(!aHidden);
        if (!aHidden)
            seatPanel.setSelected(true);
    }

    public final void setOptionsHidden(boolean aHidden) {optionsPanel.showText = !aHidden;}

    public final TextButton[] getSeatButtons() {return actionButtons;}

    /**
     * Makes the action buttons act like a radio group: once aButton is selected, every other
     * action button is released.
     */
    public final void onButtonSelected(TextButton aButton)
    {
        if (aButton.selected)
        {
            for (int i = 0; i < actionButtons.length; i++)
                if (actionButtons[i] != aButton)
                    actionButtons[i].setPressedState(false);
        }
    }

    /**
     * Releases and selects each action button; safe to call after release, since null entries and
     * a null array are skipped.
     */
    public final void resetButtons()
    {
        if (actionButtons != null)
        {
            for (int i = 0; i < actionButtons.length; i++)
            {
                if (actionButtons[i] != null)
                {
                    actionButtons[i].setPressedState(false);
                    actionButtons[i].setSelected(true);
                }
            }
        }
    }

    /**
     * The menu counts as open while the menu button is pressed.
     */
    public final boolean isMenuOpen() {return menuButton != null && menuButton.pressed;}

    public final void updateMenuPanel() {seatPanel.setSelected(!menuButton.pressed);}

    /**
     * Acts only while the menu is open, so in practice it closes it, and the seat panel's selected
     * state then follows the button.
     */
    public final void toggleMenu()
    {
        if (isMenuOpen())
        {
            menuButton.setPressedState(!menuButton.pressed);
            seatPanel.setSelected(!menuButton.pressed);
        }
    }

    /**
     * Touch listeners; the set is created by the first add and becomes null again once emptied.
     */
    public Set<TouchListener> listeners;

    public final void addListener(TouchListener aEventListener)
    {
        if (aEventListener != null)
        {
            if (listeners == null)
                listeners = new HashSet<>();
            listeners.add(aEventListener);
        }
    }

    public final void removeListener(TouchListener aEventListener)
    {
        // Setting the set to null when it empties lets addListener's null check recreate it later.
        if (listeners != null && !listeners.isEmpty())
        {
            listeners.remove(aEventListener);
            if (listeners.isEmpty())
                listeners = null;
        }
    }

    public enum JackpotState {kJackpotAnimation_Unknown, kJackpotAnimation_Pending, kJackpotAnimation_Running, kJackpotAnimation_Done}
    /**
     * Values dispatched by runTableAnimation; kNone falls into its default case and does nothing.
     */
    public enum AnimationType {kNone, kUP, kDOWN, k321, kSlide, kFade}
}
