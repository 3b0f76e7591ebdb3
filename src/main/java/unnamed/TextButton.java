/*
 * Implements a bitmap button with an optional text label laid out inside it. The pressed flag
 * picks between two bitmap frames and two paint styles. withFlags either applies a press change
 * directly or, on release, calls the ButtonListener and posts a PressResetTask. An optional repeat
 * task, scheduled on the app's main handler while the button is held, calls a TickListener with a
 * step that doubles up to a cap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import ie.beldalix.App;

import java.util.ArrayList;

public class TextButton extends SceneNode {

	public final int variant;
	final ArrayList<Bitmap> frames;
	/**
	 * Index of the normal frame; the pressed frame is the next one.
	 */
	int frameOffset;

	private ButtonListener buttonListener;
	public boolean pressed;
	public BetInfo2 style;
	private PointF textOffset = new PointF();
	Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
	private PaintCache.PaintStyleKey normalSkin = PaintCache.PaintStyleKey.kCS_ab;
	private PaintCache.PaintStyleKey pressedSkin = PaintCache.PaintStyleKey.kCS_ab_pressed;

	public static interface TickListener {
		
		public abstract void onTick(TextButton button, int repeatCount);
	
	}
	
	TickListener tickListener = null;
	
	private int leftIndent;
	private int rightIndent;

	/**
	 * Each run doubles step up to maxStep, so a cap of 8 gives 2, 4, 8, 8. It reposts itself every
	 * interval milliseconds until its callbacks are removed.
	 */
	final class RepeatTask implements Runnable {

		private TextButton owner;
		final int interval;
		int step;
		private final int maxStep;
		
		public RepeatTask(int delay, int cap) {
			this.owner = TextButton.this;
			this.interval = delay;
			this.step = 1;
			this.maxStep = cap;
		}

		@Override
		public final void run() {
			if(owner.tickListener != null) {
				step = Math.min(maxStep, step * 2);
				// Marks a press that consumePressed can read and clear.
				owner.exchangePressed(true);
				owner.tickListener.onTick(owner, step);
			}
			App.mainHandler.postDelayed(this, interval);
		}
		
	}
	
	private RepeatTask repeatTask = null; 

	/**
	 * Any old task is unscheduled before the swap, and the third argument becomes the step cap.
	 * The new task is only scheduled later, by onTouch.
	 */
	public final void setTickListener(TickListener tickListener, int interval, int delay) {
		if(this.tickListener != tickListener) {
			
			if(repeatTask != null) {
				App.mainHandler.removeCallbacks(repeatTask);
				repeatTask = null;
			}
			
			this.tickListener = tickListener;
			
			if(this.tickListener != null) {
				repeatTask = new RepeatTask(interval, delay);
			}
		}
	}

	private boolean pressedFlag = false;

	/**
	 * Swaps the flag under the object's lock and returns the previous value.
	 */
	protected final boolean exchangePressed(boolean value) {
		synchronized (this) {
			boolean oldValue = pressedFlag;
			pressedFlag = value;
			return oldValue;
		}
	}
	
	public final boolean consumePressed() {
		return exchangePressed(false);
	}

	public TextButton(Context context, ArrayList<Bitmap> frames, MenuButton buttonConfig, int variant) {
		super(context, frames != null && frames.size() > 0 ? frames.get(0) : null);

		this.variant = variant;
		this.frames = frames;

		if(buttonConfig != null) {
			setSelected(buttonConfig.hidden);

			float x = buttonConfig.position.x;
			// Right-aligned buttons shift left by their width and centered ones by half, so x 100
			// with width 40 centered gives 80.
			x -= buttonConfig.rightAligned ? getWidth2() : (buttonConfig.centered ? getWidth2()/2.0f : 0.0f);
			final PointF p = new PointF(x, buttonConfig.position.y);
			moveTo(p);
			setAnchorPosition(p);

			this.label = buttonConfig.label;
			textOffset.set(SpriteCache.getInstance().scaleX(buttonConfig.offset.x), SpriteCache.getInstance().scaleY(buttonConfig.offset.y));
			this.leftIndent = (int)SpriteCache.getInstance().scaleX(buttonConfig.leftIndent);
			this.rightIndent = (int)SpriteCache.getInstance().scaleX(buttonConfig.rightIndent);

		} else {
			leftIndent = rightIndent = 0;
		}
	}

	@Override public final void release() {
		super.release();
		synchronized(this) {
			// Passing null also cancels any pending repeat task.
			setTickListener(null, 0, 0);
			buttonListener = null;
			style = null;
			overlay = null;
		}
	}

	private boolean disabled;

	@Override public final boolean isDisabled() {
		return disabled;
	}

	@Override public final boolean isEnabled() {
		return !disabled;
	}

	/**
	 * Sets disabled to the inverse of enabled and redraws only on a change; draw fades the text
	 * while disabled.
	 */
	public final TextButton setExpanded(boolean enabled) {
		if(enabled != isEnabled()) {
			this.disabled = !enabled;
			invalidate();
		}
		return this;
	}

	/**
	 * A null style marks the button selected; otherwise the style's label becomes the text and
	 * selected is the inverse of style.enabled.
	 */
	public final TextButton setStyle(BetInfo2 style) {
		this.style = style;
		if(this.style != null) {
			setText((this.style != null) ? this.style.label : null);
			setSelected(!this.style.enabled);
		} else {
			setSelected(true);
		}
		return this;
	}

	public final TextButton setButtonListener(ButtonListener listener) {
		if(buttonListener != listener)
			buttonListener = listener;
		return this;
	}

	/**
	 * Sets draggable, after which withFlags applies press changes directly instead of running the
	 * release path.
	 */
	public final void setHighlighted(boolean oldValue) {
		if(true != draggable) {
			draggable = true;
			invalidate();
		}
	}

	String label;

	public float inset;
	public boolean multiline;
	public boolean centered;
	public float scaleX = 1.0f, scaleY = 1.0f;
	public float offsetY;
	public float bottomPad;

	private WidgetBinder overlay;

	public final TextButton setOverlay(WidgetBinder art) {
		if(overlay != art) {
			overlay = art;
			invalidate();
		}
		return this;
	}

	private String text;

	public final TextButton setText(String text) {
		// The text is stored and redrawn only when it changes.
		if(stringsDiffer(text, this.text)) {
			this.text = text;
			invalidate();
		}
		return this;
	}

	@Override public boolean onTouch(PointF location, int eventType, boolean inside) {
		boolean handled = true;

		// Release the pressed state once the touch leaves the button bounds
		if(pressed) {
			PointF p = getGlobalPosition();
			if(location.x < p.x || location.y < p.y || location.x > p.x + this.getWidth2() || location.y > p.y + this.getHeight2())
				withFlags(false, false);
		}

		// With a repeat task, a touch with inside set restarts repeating at step 1 after one
		// interval, and ACTION_UP stops it. Neither case reaches SceneNode.onTouch.
		if(repeatTask != null) {
			if(inside) {
				repeatTask.step = 1;
				App.mainHandler.removeCallbacks(repeatTask);
				App.mainHandler.postDelayed(repeatTask, repeatTask.interval);
			} else {
				switch(eventType) {
					case MotionEvent.ACTION_UP:
						App.mainHandler.removeCallbacks(repeatTask);
						break;
					default:
						handled = super.onTouch(location, eventType, inside);
						break;
				}
			}
		} else {
			handled = super.onTouch(location, eventType, inside);
		}

		return handled;
	}

	@Override public final void onReleased() {
		if(buttonListener != null)
			buttonListener.onPressed(this);
	}

	protected boolean sticky = false;

	public final void setPressedState(boolean state) {
		withFlags(state, false);
	}

	/**
	 * Nothing happens unless state differs from pressed. A non-draggable button with nextState
	 * true takes the release path: a non-sticky enabled button is disabled until the
	 * PressResetTask restores it after 125 ms, the listener fires, and the repeat flag is cleared.
	 * pressed itself is left for the task to clear.
	 */
	@Override public final SceneNode withFlags(boolean state, boolean nextState) {
		if(differs(state, pressed)) {
			if(!nextState || draggable) {
				pressed = state;
				invalidate();
			} else {
				boolean oldEnabled = (!sticky && isEnabled());
				boolean expand = false;
				if(oldEnabled)
					expand = true;
				if(expand)
					setExpanded(false);

				App.mainHandler.postDelayed(new PressResetTask(this, expand), 125L);
				onReleased();
				exchangePressed(false);
			}
		}

		return this;
	}

	@Override public final Bitmap getBitmap() {
		// frames must hold at least frameOffset + 2 bitmaps.
		return (Bitmap)frames.get(frameOffset + (pressed ? 1 : 0));
	}

	private boolean draggable;

	@Override public final boolean isClickable() {
		return pressed;
	}

	@Override public final boolean isDraggable() {
		return draggable;
	}

	@Override public PaintCache.PaintStyleKey getColorScheme() {
		return pressed ? pressedSkin : normalSkin;
	}

	public final void setSkins(PaintCache.PaintStyleKey normal, PaintCache.PaintStyleKey hilited) {
		normalSkin = normal;
		pressedSkin = hilited;
	}
	
	@Override public final void draw(Canvas canvas, Paint paint) {
		super.draw(canvas, paint);

		if(text != null) {
			if(text.length() > 0) {
				TableScene sc = getTable();
				if(sc != null) {
					final PointF gp = getGlobalPosition();
					SpriteCache cache = SpriteCache.getInstance();
					TextPaint tp = new TextPaint(PaintCache.getInstance().getPaint(getColorScheme(), null));

					// Disabled text gets half opacity scaled by the paint and node alpha: both at
					// 255 give 127, and node alpha 128 gives 64.
					if(disabled || !sc.enabled) {
						final float adj = paint.getAlpha() / 255.0f;
						tp.setAlpha(Math.min(255, Math.round(127 * (adj * (alpha / 255.0f)))));
					}

					// Any left indent switches the layout to start alignment.
					boolean nonstandardIndent = leftIndent != 0;
					Layout.Alignment align = nonstandardIndent ? Layout.Alignment.ALIGN_NORMAL : alignment;

					// Calculate parameters for drawing the label
					float inset = this.inset;
					inset *= 2f;
					int rightInset = rightIndent;
					int leftInset = leftIndent;

					// The offsets are divided by the screen scale. Their absolute values pad the
					// text box, and only a non-negative x offset moves its left edge.
					float textOffsetX = (1.0f / cache.screenScale.width) * textOffset.x;
					float textOffsetY = (1.0f / cache.screenScale.height) * textOffset.y;

					float textLeft = inset + Math.abs(textOffsetX) + leftInset;
					float textTop = bottomPad + Math.abs(textOffsetY);
					float textWidth = getWidth2() - (rightInset + textLeft);
					float textHeight = getHeight2() - textTop;

					RectF area = new RectF(
							gp.x + (textOffset.x < 0 ? 0 : textOffsetX) + inset,
							gp.y + textOffsetY + offsetY,
							gp.x + textWidth,
							gp.y + textHeight);

					// The layout wraps at the area width and is rebuilt on every draw.
					StaticLayout lay = new StaticLayout(text, tp, (int)area.width(), align, 1.0f, 1.0f, false);

					// Center vertically
					float translateY = area.top + (area.height() - lay.getHeight()) / 2;
					canvas.save();
					// Drawn shifted right by the left indent, centered vertically and raised one
					// pixel.
					canvas.translate(area.left + leftInset, -1.0f + translateY);
					lay.draw(canvas);
					canvas.restore();
				}
			}
		}
	}

	@Override public final boolean isSelected() {
		return super.isSelected() || (overlay != null && overlay.enabled);
	}

	/**
	 * Redraws only when the state changes.
	 */
	@Override public final SceneNode setSelected(boolean state) {
		if(selected != state) {
			selected = state;
			invalidate();
		}
		return this;
	}

}
