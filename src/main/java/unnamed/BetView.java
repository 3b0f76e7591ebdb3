/*
 * Draws and animates one table seat: its name, status and bet bubble, avatar art, a progress bar
 * (chipView), the card sprites in chips, and the bet ChipStacks in betChips. Bet events enter
 * through onBetEvent. It rebuilds the stacks via addBetChips, shows a timed bubble through Prompt
 * and plays a sound, and forwards extra-blind chips to the table's applyPots. Cards fly in through
 * addChip, are re-laid or revealed by dealChip, and are swept to the seat centre by gatherChips.
 * For the local player, gatherChips keeps copies that onTouch later replays. The static layout
 * tables and betStyles are built by the first constructor, so SpriteCache must already be scaled
 * by then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.Toast;

import ie.beldalix.App;
import ie.beldalix.R;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventHandBet;
import ie.beldalix.Network.Event.NetEventHandPots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A scene node for one seat, registered as a touch listener on its table; release() removes that
 * registration.
 */
public final class BetView extends SceneNode implements TouchListener
{
	private String playerName;
	public int slotCount;
	private String statusText;
	/**
	 * Bubble text set through setLabel. draw shows it either in slot 2 or in place of the name in
	 * slot 0.
	 */
	private String betLabel;
	private boolean labelGold;
	/**
	 * Pot label and the layout's align string stored by addBetChips. drawSideLabel reads the first
	 * character of actionSide as the side and the second as the anchor stack.
	 */
	private String actionText;
	private String actionSide;
	/**
	 * Last position passed to addChip. setCollapsed and onTouch use it to index slotOffsets and
	 * stackOffsets, so it must stay within 0..7.
	 */
	private int lastSlot;
	long playerId;
	/**
	 * Starts at Integer.MAX_VALUE until setChipLevel runs. draw only asks for avatar art while
	 * this is non-negative.
	 */
	private int chipLevel;
	private int chipTier;
	public long handNumber;
	/**
	 * Bit field: 0x400 marks all-in, 0x8000 marks waiting, and bit 2 ends a remote seat's turn in
	 * setFlags.
	 */
	private long flags;
	private long actionCount;
	boolean dealing;
	/**
	 * Set once finishBetChips has moved the current stacks, so repeat calls do nothing.
	 * clearBetChips and the return animation in onBetEvent clear it for the next batch.
	 */
	private boolean gatherPending;
	/**
	 * While true, addChip places every card on row entry 0 of stackOffsets instead of the
	 * per-index entry.
	 */
	private boolean collapsed;
	public boolean sittingOut;
	boolean showTimer;
	public boolean dealer;
	public boolean resetting;
	
	/**
	 * Per-position spacing pair. addChip spreads cards by spacingX, while dealChip and onTouch
	 * spread them by spacingY.
	 */
	public final class SlotSize
	{
		public float spacingX;
		public float spacingY;
		public SlotSize(float x, float y)
		{
			spacingX = x;
			spacingY = y;
		}
	}
	
	/**
	 * Indexed by the position 0..7 given to addChip and dealChip, and filled once by the first
	 * constructor.
	 */
	private static final SlotSize[] slotOffsets = new SlotSize[8];
	/**
	 * Row p holds y offsets for position p. Entry 0 is the collapsed row, and addChip reads entry
	 * index+1 otherwise, so index must stay below 7. Rows 0, 1 and 3 stay all zero.
	 */
	private static final float[][] stackOffsets = new float[8][8];
	
	public boolean hidden;
	/** Set while the seat has no chips left; autoFolded marks a fold this client sent itself. */
	public boolean broke;
	public boolean autoFolded;
	public boolean connected = true;
	
	/**
	 * Invalidates only when the value actually changes, so repeated calls with the same state
	 * cause no redraw.
	 */
	public final void setBroke(boolean broke_)
	{
		if (differs(broke, broke_))
		{
			broke = broke_;
			invalidate();
		}
	}
	
	/**
	 * Stores the inverse into connected; a redraw happens only on a real change.
	 */
	public final void setDisconnected(boolean disconnected)
	{
		if (differs(connected, !disconnected))
		{
			connected = !disconnected;
			invalidate();
		}
	}
	/**
	 * When true, dealChip drops cards 4 scaled units and moves the seat itself, and addChip lifts
	 * collapsed cards 6 units.
	 */
	boolean stacked;
	
	/**
	 * Holds the action reminder text and the blinking timer that setTimerActive starts and stops.
	 */
	public final class Notice
	{
		final BetView view = BetView.this;
		TimestampedCountDown timer = null;
		String text = null;
		
		/**
		 * Clears the bet label only when a timer was running, so calling this on a fresh Notice
		 * changes nothing.
		 */
		final Notice dismiss()
		{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
				BetView.this.setActionLabel(null);
			}
			
			return this;
		}
	}
	
	private Notice notice;
	
	public Prompt prompt;
	
	/**
	 * Shows a short-lived bubble on this seat with its own countdown.
	 */
	public final class Prompt
	{
		final BetView view = BetView.this;
		TimestampedCountDown timer;
		
		public Prompt()
		{
			timer = null;
		}
		
		/**
		 * Cancels any running countdown and clears the label before setting the new text, so a
		 * second bubble restarts the countdown instead of overlapping the first.
		 */
		public final Prompt show(String text, boolean append, boolean labelGold)
		{
			if (timer != null)
			{
				timer.cancel();
				timer = null;
				BetView.this.setActionLabel(null);
			}
			
			BetView.this.setLabel(text, labelGold);
			
			timer = new ClearTimer(this, 888L, 888L);
			timer.restartTimer();
			
			return this;
		}
	}
	
	private ProgressBarNode chipView;
	private SceneNode anchor;
	TimestampedCountDown timer;
	private int betAmount;
	public int action;
	public boolean visible;
	/**
	 * Reads bit 0x400 of flags.
	 */
	public final boolean isAllIn()
	{
		return 0L != (flags & 0x400L);
	}
	
	/**
	 * A change always redraws. If bit 2 is set on a seat that is not the local player's, the
	 * remote turn ends, which also stops the reminder timer.
	 */
	public final void setFlags(long flags_)
	{
		if (flags != flags_)
		{
			flags = flags_;
			
			this.invalidate();
			
			if (0L != (2L & flags_) && !isLocalPlayer())
			{
				this.setRemoteTurn(false);
			}
		}
	}
	
	/**
	 * Compares only the low byte of the stored action. For kinds 8 and 9, an all-in mark (0x100)
	 * from the previous action is carried over. Example: stored 0x128 and new 0x28 give 0x28 ==
	 * 0x28, so the call returns false and keeps the mark.
	 */
	public final boolean setAction(int action_)
	{
		boolean bReturn = (action_ != (action & 0xff));
		if (bReturn)
		{
			int kind = action_ & 0xf;
			boolean canMarkAllIn = (8 == kind || 9 == kind);
			action = ((canMarkAllIn && ActivityHelper.flagsFor(action).allIn) ? action_ | 0x100 : action_);
			
			invalidate();
		}
		
		// This runs on every call, not just on change: a kind of 0 clears the seat's player id and
		// name through updatePlayer.
		if (0 == (action & 0xf))
		{
			this.updatePlayer(0L, "", "");
		}
		
		return bReturn;
	}
	
	/**
	 * A seat counts as waiting if the 0x8000 flag is set or actionCount is non-zero.
	 */
	public final boolean isWaiting()
	{
		return 0L != (flags & 0x8000L) || 0L != actionCount;
	}
	
	public final boolean isWinner()
	{
		return ActivityHelper.flagsFor(action).winner;
	}
	
	/**
	 * Returns false when the seat has no table, whatever the action flags say.
	 */
	public final boolean canAct()
	{
		TableScene table = this.getTable();
		Utils.AssertSideEffectFree(null != table);
		
		return null != table && ActivityHelper.flagsFor(action).activeInHand;
	}
	
	public final boolean isMarked()
	{
		return 0 != (action & 0x400);
	}
	
	/**
	 * An empty seat (id 0) is never the local player, even if PlayerModel's id is also 0.
	 */
	public final boolean isLocalPlayer()
	{
		return playerId == PlayerModel.getInstance().playerId && !this.isSeatEmpty();
	}
	
	public final boolean isSeatEmpty()
	{
		return 0L == playerId;
	}
	
	/**
	 * Returns whether the state changed. Sitting out sets the progress bar to 22. Returning stops
	 * the reminder and resets the bar.
	 */
	public final boolean setSittingOut(boolean sittingOut_)
	{
		boolean bReturn = (sittingOut != sittingOut_);
		if (bReturn)
		{
			sittingOut = sittingOut_;
			
			if (sittingOut_)
			{
				this.setPotIndex(22);
			}
			else
			{
				this.setTimerActive(false);
				chipView.reset();
			}
			
			invalidate();
		}
		
		return bReturn;
	}
	
	/**
	 * Only acts when the requested state differs from whether a Notice exists. Afterwards,
	 * whenever no Notice remains (including a false request while already inactive), it reports to
	 * the table through onSeatAction. getTable() is not checked here, so the seat must be
	 * attached.
	 */
	public final void setTimerActive(boolean active)
	{
		if (active != (notice != null))
		{
			if (active)
			{
				notice = new Notice();
				// The text is picked from postFlop, so callers must store postFlop before
				// activating.
				notice.text = MoneyFormatter.getLocalizedString(postFlop ? R.string.message_your_action_reminder : R.string.message_your_action);
				// A fresh Notice has no timer, so this dismiss changes nothing. The BlinkTimer
				// below runs for 86400000 ms (one day) and ticks every 1776 ms.
				notice.dismiss();
				notice.timer = new BlinkTimer(notice, 86400000L, 1776L);
				notice.timer.restartTimer();
			}
			else
			{
				notice.dismiss();
				notice = null;
				
				showTimer = false;
				invalidate();
			}
		}
		
		if (null == notice)
		{
			this.getTable().onSeatAction(this);
		}
	}
	
	private boolean postFlop;
	/**
	 * Stores the new value before toggling the timer, so setTimerActive picks its text from the
	 * value just stored.
	 */
	public final void setRemoteTurn(boolean postFlop_)
	{
		if (differs(postFlop_, postFlop))
		{
			postFlop = postFlop_;
			
			invalidate();
			
			setTimerActive(postFlop_);
		}
	}
	
	/**
	 * Maps an action code (a multiple of 16, autoboxed to Integer) to the bubble string and sound.
	 * onBetEvent ignores codes that have no entry.
	 */
	private static HashMap betStyles = null;
	
	public final class BetStyle
	{
		final int labelRes;
		final int sound;
		
		BetStyle(int stringRes, int sound_)
		{
			labelRes = stringRes;
			sound = sound_;
		}
	}
	
	/**
	 * Card sprites for this seat, in deal order; their list position is the index used by
	 * dealChip.
	 */
	public ArrayList chips;
	/**
	 * Highlighted copies kept by gatherChips for the local player, which onTouch lays out again.
	 */
	ArrayList pendingChips;
	/**
	 * One ChipStack per chip-list index k of a bet event; addBetChips grows it to fit.
	 */
	public ArrayList betChips;
	
	public final void clearChips()
	{
		this.chipView.reset();
	}
	
	/**
	 * Starts with an empty seat, a fresh Prompt and no Notice. The static tables are filled only
	 * while slotOffsets[0] is still null, so later instances reuse the first instance's scale.
	 */
	public BetView(Context context)
	{
		super(context, SpriteCache.getInstance().selectBitmap(false, false), null);
		
		slotCount = 0;
		lastSlot = 0;
		chipTier = 0;
		chipLevel = Integer.MAX_VALUE;
		statusText = null;
		playerId = 0L;
		
		dealer = false;
		showTimer = false;
		collapsed = false;
		postFlop = false;
		
		hidden = false;
		sittingOut = false;
		stacked = false;
		dealing = false;
		
		gatherPending = false;

		flags = 0L;
		actionCount = 0;
		
		chipView = new ProgressBarNode(context, SpriteCache.getInstance().bitmapQuaternary, this);
		this.anchor = null;
		this.timer = null;
		
		prompt = new Prompt();
		notice = null;
		
		stackIndex = 0;
		betAmount = 0;
		
		action = 0;
		visible = true;
		
		chips = new ArrayList();
		pendingChips = new ArrayList();
		betChips = new ArrayList();
		
		if (slotOffsets[0] == null)
		{
			SpriteCache cache = SpriteCache.getInstance();
			float scaleX = cache.bitmapScale.width;
			float scaleY = cache.bitmapScale.height;
			// Comes straight from the tile width in pixels and is not multiplied by scaleY. A
			// 70-pixel tile gives step 5, which becomes slot 2's spacingY.
			int step = cache.getTile((byte)0, false).getWidth() / 14;
			
			slotOffsets[0] = new SlotSize(0.0F * scaleX, 0.0F * scaleY);
			slotOffsets[1] = new SlotSize(0.0F * scaleX, 0.0F * scaleY);
			slotOffsets[2] = new SlotSize(11.0F * scaleX, step);
			slotOffsets[3] = new SlotSize(0.0F * scaleX, 0.0F * scaleY);
			slotOffsets[4] = new SlotSize(11.0F * scaleX, 11.0F * scaleY);
			slotOffsets[5] = new SlotSize(11.0F * scaleX, 15.0F * scaleY);
			slotOffsets[6] = new SlotSize(11.0F * scaleX, 11.0F * scaleY);
			slotOffsets[7] = new SlotSize(10.0F * scaleX, 10.0F * scaleY);
			
			// Entry 0 of each row is the collapsed y, and entries 1.. are the y for card index 0..
			// in addChip.
			stackOffsets[2][0] = -30.0F * scaleY;
			stackOffsets[2][1] = -21.0F * scaleY;
			stackOffsets[2][2] = -21.0F * scaleY;
			
			stackOffsets[4][0] = -27.0F * scaleY;
			stackOffsets[4][1] = -21.0F * scaleY;
			stackOffsets[4][4] = stackOffsets[4][3] = stackOffsets[4][2] = -21.0F * scaleY;
			
			stackOffsets[5][0] = -27.0F * scaleY;
			stackOffsets[5][1] = -21.0F * scaleY;
			stackOffsets[5][5] = stackOffsets[5][4] = stackOffsets[5][3] = stackOffsets[5][2] = -21.0F * scaleY;
			
			stackOffsets[6][0] = -27.0F * scaleY;
			stackOffsets[6][1] = -21.0F * scaleY;
			stackOffsets[6][6] = stackOffsets[6][5] = stackOffsets[6][4] = stackOffsets[6][3] = stackOffsets[6][2] = -21.0F * scaleY;
			
			stackOffsets[7][0] = -29.0F * scaleY;
			stackOffsets[7][1] = stackOffsets[7][2] = -21.0F * scaleY;
			stackOffsets[7][3] = stackOffsets[7][4] = stackOffsets[7][5] = stackOffsets[7][6] = -29.0F * scaleY;
			stackOffsets[7][7] = -21.0F * scaleY;
			
			// action code -> bubble text and sound (-1 plays nothing)
			betStyles = new HashMap();
			betStyles.put(32, new BetStyle(R.string.message_call, 5));
			betStyles.put(48, new BetStyle(R.string.message_check, -1));
			betStyles.put(64, new BetStyle(R.string.message_bet, 1));
			betStyles.put(80, new BetStyle(R.string.message_raise, 1));
			betStyles.put(96, new BetStyle(R.string.message_fold, -1));
			betStyles.put(112, new BetStyle(R.string.message_blind, -1));
			betStyles.put(128, new BetStyle(R.string.message_small, 2));
			betStyles.put(144, new BetStyle(R.string.message_big, 1));
			betStyles.put(160, new BetStyle(R.string.message_pre_bet, 1));
			betStyles.put(176, new BetStyle(R.string.message_dead_bet, 1));
			betStyles.put(192, new BetStyle(R.string.message_all_in, 1));
			betStyles.put(208, new BetStyle(R.string.message_all_in, 1));
			betStyles.put(224, new BetStyle(R.string.message_all_in, 1));
			betStyles.put(240, new BetStyle(R.string.message_kill, -1));
		}
	}
	
	/**
	 * Order matters: reset first removes the sprites while the table is still reachable, then the
	 * listener is removed and chipView is reset before it is released.
	 */
	@Override
	public final void release()
	{
		// reset(false) keeps the reminder timer running, so release stops it here.
		this.reset(false);
		if (null != notice)
		{
			notice.dismiss();
			notice = null;
		}
		
		TableScene table = this.getTable();
		if (null != table)
		{
			table.removeListener(this);
		}
		
		chipView.reset();
		chipView.release();
		
		super.release();
	}
	
	int stackIndex;
	/**
	 * An occupied seat with no name shows "???", while an empty seat shows an empty string.
	 */
	public final String getPlayerName()
	{
		String ret = InputValidator.orEmpty(playerName);
		if (ret.isEmpty() && 0L != playerId)
		{
			ret = "???";
		}
		return ret;
	}
	
	/**
	 * Removes stacks back to front and empties each one. The list is replaced only when it held
	 * stacks, and gatherPending is always cleared. With no table, the stacks are dropped without
	 * removing them from the table.
	 */
	private void clearBetChips()
	{
		ArrayList bChips = betChips;
		int size = bChips.size();
		
		if (size > 0)
		{
			TableScene table = this.getTable();
			
			if (null != table)
			{
				for (int i = (size - 1); i >= 0; --i) 
				{
					ChipStack stack = (ChipStack)bChips.get(i);
					if (null != stack)
					{
						table.removeSprite(stack, stack.items, false);
						stack.chips.clear();
						stack.label = null;
					}
				} 
			}
			
			betChips = new ArrayList();
		}
		
		gatherPending = false;
	}
	
	/**
	 * Runs once per batch. It re-adds each stack with layer argument 1 in place of the 7 used when
	 * addBetChips created it.
	 */
	private void finishBetChips()
	{
		if (!gatherPending)
		{
			gatherPending = true;
			
			ArrayList bChips = betChips;
			if (bChips.size() > 0)
			{
				TableScene table = this.getTable();
				
				if (null != table)
				{
					Iterator it = bChips.iterator();
					while (it.hasNext())
					{
						ChipStack stack = (ChipStack)it.next();
						if (null != stack)
						{
							table.removeSprite(stack, stack.items, false);
							table.addSprite(stack, 1, false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * After the reset, seats other than the local player's lose their action and flags, and
	 * setAction(0) also clears their player id and name.
	 */
	protected final void applyFlags(boolean preflop, boolean clear)
	{
		this.reset(clear);
		
		if (!this.isLocalPlayer())
		{
			this.setAction(0);
			this.setFlags(0L);
		}
	}

	/**
	 * Clears the bar, the bet stacks, the labels and all card sprites. If the seat was sitting
	 * out, setSittingOut(false) already stops the reminder even when clearTimers is false.
	 */
	final void reset(boolean clearTimers)
	{
		TableScene table = this.getTable();
		
		this.chipView.reset();
		clearBetChips();
		
		betAmount = 0;
		actionText = "";
		actionSide = "";
		handNumber = 0L;
		
		resetting = false;
		this.setDealer(false);
		this.setSittingOut(false);
		this.setCollapsed(false);
		
		this.setPotIndex(0);
		
		// Each sprite is detached from its animation and parent before it is removed, so a running
		// tween cannot put it back on this seat.
		int i = this.chips.size();
		while (--i >= 0)
		{
			CardSprite sprite = (CardSprite)this.chips.get(i);
			if (null != sprite)
			{
				sprite.setAnimation((Tween)null);
				sprite.setParent(null);
				if (null != table)
				{
					table.removeSprite(sprite,  sprite.items,false);
				}
			}
		}
		
		i = this.pendingChips.size();
		while (--i >= 0)
		{
			CardSprite sprite = (CardSprite)this.pendingChips.get(i);
			if (null != sprite)
			{
				sprite.setAnimation((Tween)null);
				sprite.setParent(null);
				if (null != table)
				{
					table.removeSprite(sprite,  sprite.items,false);
				}
			}
		}
		
		this.chips.clear();
		this.pendingChips.clear();
		
		if (clearTimers)
		{
			this.setTimerActive(false);
		}
	}
	
	public final void setDealer(boolean dealer_)
	{
		if (dealer != dealer_)
		{
			dealer = dealer_;
			invalidate();
		}
	}
	
	/**
	 * A null name shows nothing. The winner flag picks the gold style.
	 */
	public final void showBubble(String name, boolean winner)
	{
		if (name != null)
		{
			this.prompt.show(name,true,winner);
		}
	}
	
	protected final void setActionLabel(String label)
	{
		this.setLabel(label, false);
	}
	
	/**
	 * Text and colour change only together. The same text with a different gold flag keeps the old
	 * colour.
	 */
	protected final void setLabel(String label, boolean gold)
	{
		if (stringsDiffer(label, betLabel))
		{
			betLabel = label;
			labelGold = gold;
			invalidate();
		}
	}
	
	/**
	 * Tier and level both come from the same point total through ActivityHelper; a redraw happens
	 * only if either changes.
	 */
	public final void setChipLevel(long points)
	{
		int tier = ActivityHelper.getTier(points);
		int level = ActivityHelper.getLevel(points);
		if (chipTier != tier || chipLevel != level)
		{
			chipTier = tier;
			chipLevel = level;
			
			invalidate();
		}
	}
	
	/** A numeric avatar picks the chip-level art; other values leave it as it is. */
	public final void setPlayer(long player, String name, String avatar)
	{
		// A null status keeps the current status text.
		updatePlayer(player, name, null);
		try
		{
			// Long.parseLong also throws NumberFormatException for null, so a null avatar lands in
			// the empty catch as well.
			setChipLevel(Long.parseLong(avatar));
		}
		catch (NumberFormatException e)
		{
		}
	}
	
	/**
	 * Null name or status leave the stored values untouched. The id is always compared, and
	 * several changes cause a single redraw.
	 */
	public final void updatePlayer(long player, String name, String status)
	{
		boolean bReturn = false;
		
		// The ids are compared as longs, so any differing id is stored.
		if (player != playerId)
		{
			playerId = player;
			bReturn = true;
		}

		if (null != name && stringsDiffer(name,  playerName))
		{
			playerName = name;
			bReturn = true;
		}
		
		if (null != status && stringsDiffer(status, statusText))
		{
			statusText = status;
			bReturn = true;
		}
		
		if (bReturn)
		{
			this.invalidate();
		}
	}
	
	/**
	 * Always starts by clearing the current stacks, so each call replaces them. A stack is created
	 * only once a chip from list k arrives, but reaching k fills in any lower indices as well.
	 * Stacks are parented to this seat and added to the table with layer 7.
	 */
	private void addBetChips(NetEventHandBet.ChipKind element, NetEventHandBet note)
	{
		clearBetChips();
		
		TableScene table = this.getTable();
		
		if (null != table)
		{
			int chipKinds = note.getChipCount(element);
			
			for (int k = 0; k < chipKinds; ++k)
			{
				final ArrayList totalChips = (k >= 0 && k < note.getChipCount(element) ? (ArrayList)note.getChips(element).get(k) : (ArrayList)null);
				
				// A missing list for this index is skipped.
				if (null == totalChips)
				{
					continue;
				}
				
				Iterator it = totalChips.iterator();
				while (it.hasNext())
				{
					Byte chip = (Byte)it.next();
					byte value = chip.byteValue();
					TableScene table1 = this.getTable();
					if (null != table1)
					{
						SpriteCache cache = SpriteCache.getInstance();
						
						ButtonPoints offsets = table1.layout.getPoints(stackIndex);
						
						ArrayList chips = betChips;
						while (chips.size() <= k)
						{
							ChipStack stack = new ChipStack(context);
							stack.setParent(this);
							
							int size = chips.size();
							
							// Mirrored layouts count from the other end of the four points: stack
							// 0 uses point 3 and stack 1 uses point 2. Any index outside 0..3
							// falls back to the origin.
							if (offsets.reverse)
							{
								size = 4 - size - 1;
							}
							
							stack.moveTo(cache.scalePoint(size >= 0 && size < 4 ? offsets.points[size] : new PointF(), 0.0F, 0.0F));
							
							chips.add(stack);
							table1.addSprite(stack, 7, false);
						}
						
						betChips = chips;
						ChipStack holder = (ChipStack)betChips.get(k);
						
						if (null != holder)
						{
							holder.addChip(value);
						}
					}
				}
			}
			
			// Returned chips set no pot label. Other kinds take the label and align string from
			// the mapped seat's layout points, and redraw only when either value changes.
			if (element != NetEventHandBet.ChipKind.kHandBetChips_Returned)
			{
				ButtonPoints offsets = table.layout.getPoints(table.mapSeatIndex(note.seatIndex));
				
				String label = note.getPot(element);
				String side = offsets.align;
				if (!Utils.equalsNullable(label, actionText) || !side.equals(actionSide))
				{
					actionText = label;
					actionSide = side;
					
					this.invalidate();
				}
			}
		}
	}
	
	/**
	 * Handles one bet event in a fixed order: first returned chips are animated back, then the
	 * dealer flag, then the bubble and sound, then regular stacks, then status text, then extra
	 * blinds.
	 */
	public final void onBetEvent(NetEventHandBet note)
	{
		this.betAmount = note.action;

		this.handNumber = note.potBet;
		
		// A negative amount sends back every current stack, not only the returned chips just
		// built. Each stack is aimed at the seat centre minus half a tile and flies there in 490
		// ms.
		if (note.amount < 0L)
		{
			if (note.getChipCount(NetEventHandBet.ChipKind.kHandBetChips_Returned) > 0)
			{
				addBetChips(NetEventHandBet.ChipKind.kHandBetChips_Returned,note);
			}
			
			ArrayList bChips = betChips;
			int size = bChips.size();
			
			if (size > 0)
			{
				this.finishBetChips();
				
				PointF pos = this.getAbsolutePosition();
				
				float width = this.getWidth2();
				float height = this.getHeight2();
				
				float x = pos.x + width / 2.0f - SpriteSheet.getTileWidth() / 2;
				float y = pos.y + height / 2.0f - SpriteSheet.getTileHeight() / 2;
				
				for (int i = (size - 1); i >= 0; --i) 
				{
					ChipStack holder = (ChipStack)bChips.get(i);
					
					if (null != holder)
					{
						holder.setParent(null);
						holder.pin().animateWithIndex(x, y, 490L, 0, 6);
					}
				}
				
				betChips = new ArrayList();
				gatherPending = false;
			}
		}
		
		// The dealer flag follows the balance, and draw uses it to choose the overlay and label
		// layout.
		this.setDealer(note.balance <= 0L);
		
		if (0 != note.action)
		{
			BetStyle style = (betStyles.containsKey(note.action) ? (BetStyle)betStyles.get(note.action) : (BetStyle)null);
			
			if (null != style)
			{
				this.showBubble(MoneyFormatter.getLocalizedString(style.labelRes), false);
				
				if (-1 != style.sound)
				{
					App.getInstance().pushClient.play(style.sound);
				}
			}
		}
		
		// Regular chips are placed after any return animation, so they start from an empty stack
		// list.
		if (note.getChipCount(NetEventHandBet.ChipKind.kHandBetChips_Regular) > 0)
		{
			addBetChips(NetEventHandBet.ChipKind.kHandBetChips_Regular,note);
		}
		
		if (null != note.betString && note.betString.length() > 0)
		{
			this.setStatusText(note.betString);
		}
		
		// Extra-blind chips are not kept on this seat. They become pot 0 on the table.
		if (note.getChipCount(NetEventHandBet.ChipKind.kHandBetChips_ExtraBlinds) > 0 && Utils.verify(this.getTable() != null))
		{
			String name = note.getPot(NetEventHandBet.ChipKind.kHandBetChips_ExtraBlinds);
			final NetEventHandPots.Pot bet = new NetEventHandPots.Pot((byte)0, name, note.getChips(NetEventHandBet.ChipKind.kHandBetChips_ExtraBlinds));
			this.getTable().applyPots(bet,false,false);
		}
	}
	
	public final void setStatusText(String status)
	{
		if (null != status && stringsDiffer(status, statusText))
		{
			statusText = status;
			this.invalidate();
		}
	}
	
	/**
	 * The flag is stored before the loop. The dealChip calls below call setCollapsed(true) again,
	 * get false back, and so do not recurse. On the change to true, each card is re-laid from last
	 * to first at lastSlot.
	 */
	public final boolean setCollapsed(boolean collapsed_)
	{
		boolean bReturn = (collapsed != collapsed_);
		
		collapsed = collapsed_;
		
		if (collapsed_ && bReturn)
		{
			int chipCount = this.chips.size();
			
			while (--chipCount >= 0)
			{
				// A negative index tells dealChip to move an existing card. Suit 14 is outside
				// 0..3, so the card face stays as it is.
				dealChip(-(chipCount + 1), (byte)14, (byte)14, lastSlot, false, false);
			}
		}
		
		return bReturn;
	}
	
	/**
	 * Every card gets the same start time, so all move together. Each is hidden, pinned and
	 * tweened in 450 ms to the seat centre, raised by 5 scaled units. Only the first tween carries
	 * sound 4, and only when buzz is set. The list is emptied, but the tweens keep the sprites.
	 */
	public final void gatherChips(boolean buzz)
	{
		SpriteCache cache = SpriteCache.getInstance();
		PointF pos = this.getAbsolutePosition();
		long startTime = System.currentTimeMillis();
		
		for (int i = 0; i < this.chips.size(); ++i)
		{
			CardSprite sprite = (CardSprite)this.chips.get(i);
			
			if (null != sprite)
			{
				if (this.isLocalPlayer())
				{
					CardSprite copy = sprite.copy();
					copy.highlighted = true;
					pendingChips.add(copy);
				}
				
				float width = this.getWidth2();
				float height = this.getHeight2();
				
				float x = pos.x + width / 2.0F - sprite.getWidth2() / 2.0F;
				float y = pos.y + height / 2.0F - cache.scaleY(5.0F);
				
				sprite.setHidden(true).pin();
				Tween tween = new Tween(sprite, sprite.getLocalPosition(), new PointF(x, y), 450L, startTime);
				
				TweenManager manager = TweenManager.getInstance();
				Tween result = tween.addFlag(1);
				
				result.soundHandle = ((buzz && i == 0) ? 4 : -1);
				
				manager.queueTween(result.complete());
			}
		}
		
		this.chips.clear();
	}
	
	/**
	 * First collapses the seat, which may re-lay existing cards, and settles the bet stacks.
	 * Negative indices decode as -1 to 0 and -3 to 2, and never create cards. For non-negative
	 * indices, face-down placeholders are added until the index exists.
	 */
	public final void dealChip(int index, byte suit, byte pip, int slotIndex, boolean flag, boolean reverse)
	{
		this.setCollapsed(true);
		this.finishBetChips();
		
		TableScene table = this.getTable();
		if (null != table)
		{
			SpriteCache cache = SpriteCache.getInstance();
			
			if (index < 0)
			{
				index = -index - 1;
			}
			else
			{
				if (reverse && 2 == index)
				{
					index = 6;
				}
				
				CardSheet.getInstance(cache);
				
				while (index >= this.chips.size())
				{
					// The placeholders go in with skip true, so they are placed at once and
					// totalDeals 0 is never used as a divisor.
					addChip(new CardSprite(context, (byte)2, (byte)13, true), this.chips.size(), slotIndex, true, 0, 0);
				}
			}
			
			if (index < this.chips.size())
			{
				CardSprite chip = (CardSprite)this.chips.get(index);
				
				if (suit < 4 && suit >= 0)
				{
					chip.setCard(suit, pip, false);
				}
				
				final SlotSize offsets = slotOffsets[slotIndex];
				
				float spreadX = offsets.spacingY;
				
				// Centres the row using spacingY. For example, with a view width of 100, card
				// width 40, slot 4 and spread 11: the offset is (40+33)/2 = 36.5, so index 2 lands
				// at 50 - 36.5 + 22 = 35.5 before the absolute shift.
				float offsetX = (chip.getWidth2() + ((slotIndex - 1) * spreadX)) / 2;
				
				float x = ((this.getWidth2() / 2.0f) - offsetX) + (spreadX * index);
				float y = stackOffsets[slotIndex][0];
				
				PointF anchorPoint = this.getAbsolutePosition();
				x = (float)Math.floor(x + anchorPoint.x - 1);
				y = (float)Math.floor(y + anchorPoint.y);
				
				chip.setParent(null);
				
				// For stacked seats, index 0 also slides the whole seat down 10 scaled units, and
				// every card sits 4 units lower.
				if (stacked)
				{
					if (0 == index)
					{
						float left = anchorPoint.x;
						float top = anchorPoint.y + cache.scaleY(10.0f);
						
						this.animateTo(left, top, 350L);
					}
					
					y += cache.scaleY(4.0f);
				}
				
				chip.animateTo(x, y, 350L);
			}
		}
	}
	
	/**
	 * The card is always appended, so its x follows append order. index only picks the y entry,
	 * and a negative index is replaced by the current count. When skip is false, totalDeals must
	 * be positive because it divides 625.
	 */
	public final void addChip(CardSprite card, int index, int position, boolean skip, int delayIndex, int totalDeals)
	{
		lastSlot = position;
		
		TableScene table = this.getTable();
		if (null != table)
		{
			card.setParent(this);
			
			if (index < 0)
				index = chips.size();
				
			chips.add(card);
			
			if (delayIndex < 0)
				delayIndex = 0;
			
			final SlotSize offsets = slotOffsets[position];
			
			boolean collapsed = this.collapsed;
			
			float spreadX = offsets.spacingX;
			
			float offsetX = (card.getWidth2() + ((position - 1) * spreadX)) / 2;
			
			float x = (this.getWidth2() / 2.0F - offsetX) + (spreadX * (chips.size() - 1));
			float y = stackOffsets[position][collapsed ? 0 : (index + 1)];
			
			SpriteCache cache = SpriteCache.getInstance();
			
			if (collapsed && stacked)
			{
				y -= cache.scaleY(6.0F);
			}
			
			float left;
			float top;
			
			{
				PointF anchorPoint = this.getAbsolutePosition();
				left = (float)Math.floor(x + anchorPoint.x - 1);
				top = (float)Math.floor(y + anchorPoint.y);
			}
			
			PointF endPos = new PointF(left, top);
			card.setAnchorPosition(endPos);
			
			// start off-screen above the table centre
			PointF startPos = new PointF(cache.scaleX(240.0F) - card.getWidth2() / 2.0F, -card.getHeight2());
			card.moveTo(skip ? endPos : startPos);
			
			if (skip)
			{
				card.setHidden(false);
				
				table.addSprite(card, 2, false);
			}
			else
			{
				table.addSprite(card, 2, false);
				
				// Cards ending below y 200 are also added with layer 29, and their tween is
				// configured to go from layer 29 back to layer 2.
				boolean reverse = endPos.y > 200.0f;
				
				if (reverse)
				{
					table.addSprite(card, 29, true);
				}
				
				// Long division spaces the deals out. For example, totalDeals 4 gives 156 ms, so
				// delayIndex 2 starts 312 ms later.
				long interval = 625L / totalDeals;
				long start = System.currentTimeMillis() + interval * delayIndex;
				Tween tween = new Tween(card,startPos,endPos,350L,start);
				
				if (reverse)
				{
					tween.configure(0.95F, 29, 2);
				}
				
				tween.soundHandle = 3;
				
				TweenManager.getInstance().addTween(tween, true);
			}
		}
	}
	
	/**
	 * Both setters animate chipView toward the amount; the observer may be null.
	 */
	public final void setPot(long amount)
	{
		chipView.startAnimation(amount, null);
	}
	
	public final void setChipAnimation(long amount, final ProgressBarNode.ProgressListener observer)
	{
		chipView.startAnimation(amount, observer);
	}
	
	/**
	 * Sets the progress directly with no animation: 22 while sitting out, and 0 on reset.
	 */
	private void setPotIndex(int value)
	{
		this.chipView.setProgress(value);
	}
	
	/**
	 * Builds the slot rectangle from the table layout's drop area, offset by this node's floored
	 * position and 3 scaled units down. Without a table or area, it returns an empty RectF.
	 */
	private RectF getSlotBounds(int slot, boolean ignoreTimeLabel)
	{
		TableScene scene = getTable();
		RectF r = new RectF();
		if (null != scene)
		{
			DisplayArea area = scene.layout.getDropArea(slot);
			if (null != area)
			{
				SpriteCache cache = SpriteCache.getInstance();
				float parentX = 0.0F;
				float parentY = 0.0F;
				if (null != this)
				{
					parentX = this.position.x;
					parentX = (float)Math.floor(parentX);
				}
				
				if (null != this)
				{
					parentY = this.position.y;
					parentY = (float)Math.floor(parentY);
				}
				
				float left = parentX + area.position.x;
				float top = parentY + area.position.y + cache.scaleY(3.0f);
				
				float right = left + area.scaledX;
				float bottom = top + area.scaledY;
				
				// Leaves room for the avatar slot 3. For example, a slot-3 width of 60 at scale 1
				// pulls the right edge in by 50.
				if (ignoreTimeLabel && slot != 3)
				{
					DisplayArea timeArea = scene.layout.getDropArea(3);
					if (null != timeArea)
					{
						right -= (timeArea.scaledX - cache.scaleY(10.0f));
					}
				}
				
				r = new RectF(left, top, right, bottom);
			}
		}
		
		return r;
	}
	
	/**
	 * Draws the pot label next to the bet stacks, but only when the first stack holds chips. The
	 * side is r, b or t, and anything else means left. A second character of "l" anchors on the
	 * last non-empty stack.
	 */
	private void drawSideLabel(Canvas canvas)
	{
		String label = this.actionText;
		
		if (label != null && !label.isEmpty())
		{
			TableScene scene = getTable();
			ArrayList chips = betChips;
			
			if (scene != null && chips != null && chips.size() > 0)
			{
				ChipStack first = (ChipStack)chips.get(0);
				
				if (first.chips.size() > 0)
				{
					SpriteCache cache = SpriteCache.getInstance();
					float xOffset = cache.scaleY(2.0f);
					int elementWidth = SpriteSheet.getTileWidth();
					int elementHeight = SpriteSheet.getTileHeight();
					Paint.Align align = Paint.Align.RIGHT;
					ChipStack.ChipEntry chip = first.getChip(0);
					String label1 = actionSide;
					
					String side = (label1.length() > 0) ? label1.substring(0,1) : "l";
					
					ChipStack target = first;
					
					if (label1.length() > 1)
					{
						String sub = label1.substring(1,2);
						if ("l".equals(sub))
						{
							// anchor on the last stack that holds chips
							int lastIndex = chips.size() - 1;
							while (lastIndex > 0 && ((ChipStack)chips.get(lastIndex)).chips.size() == 0)
							{
								--lastIndex;
							}
							
							target = (ChipStack)chips.get(lastIndex);
						}
					}
					
					PointF point = target.getGlobalPosition();
					
					PaintCache paints = PaintCache.getInstance();
					Paint paint = paints.getPaint(PaintCache.PaintStyleKey.kCS_pots,  null);
					
					if (side.equals("r"))
					{
						point.x += elementWidth + xOffset;
						point.y += (float)(elementHeight / 2);
						
						align = Paint.Align.LEFT;
					}
					else if (side.equals("b"))
					{
						point.x += (float)(elementWidth / 2);
						Rect r = new Rect();
						paint.getTextBounds(label,0,label.length(),r);
						
						point.y += elementHeight + xOffset + r.height() / 2;
						
						align = Paint.Align.CENTER;
					}
					else if (side.equals("t"))
					{
						// For a top label, the offset comes from the first stack's top chip rather
						// than its bottom one.
						chip = first.getChip(first.chips.size() - 1);
						point.x += (float)(elementWidth / 2);
						point.y -= xOffset;
						
						align = Paint.Align.CENTER;
					}
					else
					{
						point.y += (float)(elementHeight / 2);
						point.x -= xOffset;
					}
					
					if (chip != null)
					{
						point.x += chip.offset.x;
						point.y += chip.offset.y;
						
						TableScene.drawLabel(0, canvas, label, align, point, PaintCache.PaintStyleKey.kCS_pots, false, paint);
					}
				}
			}
		}
	}
	
	/**
	 * An empty seat draws only its base image, at alpha 191 (75% of 255). basePaint is shared, so
	 * its alpha is restored at the end.
	 */
	@Override
	public final void draw(Canvas canvas, Paint basePaint)
	{
		boolean seatEmpty = isSeatEmpty();
		int alpha = basePaint.getAlpha();
		
		if (seatEmpty)
		{
			basePaint.setAlpha(Math.round(191.25F));
		}
		
		super.draw(canvas, basePaint);
		
		if (!seatEmpty)
		{
			// Combines paint and node alpha. For example, paint 255 and node 128 give 128.
			if (this.alpha != 255)
			{
				float scaledAlpha = basePaint.getAlpha() / 255.0F;
				float percent2 = scaledAlpha * (this.alpha / 255.0F);
				int useAlpha = Math.round(percent2 * 255);
				
				basePaint.setAlpha(useAlpha);
			}
			
			boolean showHand = App.getInstance().preferences.showAvatars();
			boolean keepSingle = false;
			
			boolean hasBet = (betLabel != null && betLabel.length() > 0);
			if (hasBet)
			{
				// These action codes keep the name-slot layout unless the seat is the dealer. Any
				// other bubble uses the multi-line style in slot 2.
				switch(betAmount)
				{
				case 16:
				case 32:
				case 64:
				case 80:
				case 112:
				case 128:
					if (!dealer)
					{
						keepSingle = true;
					}
				break;
				default:
				break;
				}
			}
			
			boolean useMulti = hasBet && !keepSingle;
			
			if (useMulti)
			{
				RectF bounds = this.getSlotBounds(2, showHand);
				PointF point = new PointF(bounds.centerX(), bounds.centerY());
				PaintCache.PaintStyleKey key = labelGold ? PaintCache.PaintStyleKey.kCS_multi_gold : PaintCache.PaintStyleKey.kCS_multi;
				
				int useAlpha = basePaint.getAlpha();
				
				TableScene.drawLabel(0,canvas,betLabel, Paint.Align.CENTER, point, key, false, null, useAlpha);
			}
			else
			{
				final boolean useBet = (hasBet && labelGold);
				PaintCache.PaintStyleKey key = useBet ? PaintCache.PaintStyleKey.kCS_single_gold : PaintCache.PaintStyleKey.kCS_single;
				
				final String text = hasBet ? betLabel : getPlayerName();
				
				RectF bounds = this.getSlotBounds(0, showHand);
				PointF point = new PointF(bounds.centerX(), bounds.centerY());
				
				TableScene.drawLabel(0,canvas,text,Paint.Align.CENTER,point,key, false, null, basePaint.getAlpha());
				
				String overlay;
				// Overlay priority runs winner, then dealer, then the in-hand check, then
				// statusText.
				if (isWinner())
				{
					overlay = MoneyFormatter.getLocalizedString(R.string.status_winner);
				}
				else if (dealer)
				{
					overlay = MoneyFormatter.getLocalizedString(R.string.status_dealer);
				}
				else if (canAct())
				{
					TableScene scene = this.getTable();
					// The flags are tested against the fragment's current bet only for the local
					// seat or a table that is not interactive. If that test fails, the text "in
					// hand" is shown instead of the status.
					if (!(scene != null && scene.isInteractive()) || isLocalPlayer())
					{
						TableScene table = this.getTable();
						Utils.AssertSideEffectFree(null != table);
						
						TableFragment frag = (null != table ? table.fragment : (TableFragment)null);
						Utils.AssertSideEffectFree(null != frag);
						boolean allOk = (null != frag) && ActivityHelper.flagsFor(action).evaluate(frag.currentBet);
						
						if (!allOk)
						{
							overlay = MoneyFormatter.getLocalizedString(R.string.status_in_hand);
						}
						else
						{
							overlay = statusText;
						}
					}
					else
					{
						overlay = statusText;
					}
				}
				else
				{
					overlay = statusText;
				}
				
				if (null != overlay && overlay.length() > 0)
				{
					bounds = this.getSlotBounds(1, showHand);
					
					point = new PointF(bounds.centerX(), bounds.centerY());
					TableScene.drawLabel(0, canvas, overlay, Paint.Align.CENTER, point, PaintCache.PaintStyleKey.kCS_chips ,false,null, basePaint.getAlpha());
				}
			}
			
			// The avatar goes in slot 3, and only when avatars are enabled.
			if (showHand && chipLevel >= 0)
			{
				SpriteFrame frame = AvatarCache.getInstance(SpriteCache.getInstance()).getAvatar(chipTier, chipLevel);
				if (frame != null)
				{
					RectF bounds = this.getSlotBounds(3, false);
					
					int size = (int)bounds.width();
					float x = bounds.left;
					float y = 3.0f + bounds.top;
					
					frame.region.drawScaled(canvas, frame.bitmap, x, y, size, (int)bounds.height(), basePaint);
				}
			}
			
			this.chipView.draw(canvas, basePaint);
			this.drawSideLabel(canvas);
		}
		
		basePaint.setAlpha(alpha);
	}
	
	/**
	 * Sitting-out art is used only for an occupied seat.
	 */
	@Override
	public final Bitmap getBitmap()
	{
		boolean waiting = isWaiting() || 0L != actionCount;
		return SpriteCache.getInstance().selectBitmap(!this.isSeatEmpty() && sittingOut, waiting);
	}
	
	@Override
	public final void onTouch(MotionEvent motionEvent)
	{
		// Touches outside this seat are ignored.
		boolean isPoked = containsCoords(motionEvent.getX(), motionEvent.getY());
		
		if (isPoked)
		{
			if (isLocalPlayer())
			{
				TableScene table = getTable();
				// Replays the local player's gathered copies: each moves from the seat centre out
				// to its row position at lastSlot in 450 ms. MoveRunnable is posted 1500 ms later
				// with both positions. The loop stops at the first copy whose items is set, and
				// copies before it are already moving.
				if (null != table && !pendingChips.isEmpty())
				{
					PointF position = getAbsolutePosition();
					final float chipWidth = slotOffsets[lastSlot].spacingY;
					float chipY = (float)Math.floor(stackOffsets[lastSlot][0] + position.y);
					
					for (int c = 0; c < pendingChips.size(); ++c)
					{
						final CardSprite chip = (CardSprite)pendingChips.get(c);
						if (null != chip.items)
						{
							return;
						}
						
						float offsetX = (chip.getWidth2() + ((lastSlot - 1) * chipWidth)) / 2.0F;
						
						float x = getWidth2() / 2.0F - offsetX + (c * chipWidth);
						
						float x1 = (float)Math.floor(position.x + x - 1);
						float y1 = chipY;
						
						float currentX = (position.x + getWidth2() / 2.0F - chip.getWidth2() / 2.0F);
						float currentY = (position.y + getHeight2() / 2.0F - chip.getHeight2() / 2.0F);
						
						chip.pinned = false;
						
						table.addSprite(chip, 2, false);
						
						chip.moveTo(new PointF(currentX,currentY));
						Tween tween = new Tween(chip, new PointF(currentX,currentY), new PointF(x1,y1), 450L, System.currentTimeMillis());
						
						TweenManager manager = TweenManager.getInstance();
						manager.queueTween(tween.complete());
						
						final BetView bet = this;
						final float outX = x1;
						final float outY = y1;
						final float inX = currentX;
						final float inY = currentY;
						
						App.mainHandler.postDelayed(new MoveRunnable(bet,chip,outX,outY,inX,inY), 1500L);
					}
				}
			}
			else if (isWaiting())
			{
				String text = MoneyFormatter.getLocalizedString(R.string.message_drag_me);
				App.getInstance().showToast(text, Toast.LENGTH_SHORT);
			}
		}
	}
}
