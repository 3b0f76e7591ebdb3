/*
 * Implements a vertical bet slider: a background node that owns a draggable track button and a
 * shadow sprite drawn beneath it. The track maps an integer value from 0 to a maximum onto a
 * vertical travel, with 0 at the bottom. Setting the value moves the track, and dragging the track
 * recomputes the value. Value changes go to the track's weakly held listener, a SliderForwarder
 * kept alive by this slider's field, which passes them on to the slider's ValueListener. On each
 * draw the shadow crops its bitmap to the track's current position.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;

import ie.beldalix.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BetSlider extends SceneNode {

	/**
	 * Draggable button that holds the value; its y offset below getAbsolutePosition ranges over
	 * 0..trackLength and maps linearly onto 0..maxValue.
	 */
	public final class SliderTrack extends TextButton {
		
		private BetSlider slider;
		private int value;
		private int maxValue;
		private float trackLength;
		/**
		 * Held weakly, so the listener object must be referenced elsewhere to keep receiving
		 * changes.
		 */
		private WeakReference<SliderListener> listenerRef = new WeakReference<SliderListener>(null);
		/**
		 * When true, value 0 sits at the bottom of the travel and maxValue at the top.
		 */
		private boolean reversed;
		/**
		 * Distance from the touch to the track's top, kept during a drag so the track doesn't jump
		 * to the finger.
		 */
		private float dragOffset;

		public SliderTrack(Context context, ArrayList<Bitmap> sprite, MenuButton config, int variant) {
			super(context, sprite, config, 0);
			this.value = 0;
			// Start at 1 so the divisors in updatePosition and onTouch are non-zero before
			// setRange runs.
			this.maxValue = 1;
			this.trackLength = 1;
			this.reversed = true;
			this.dragOffset = 0;
			this.slider = BetSlider.this;
			// Sticky keeps TextButton.withFlags from disabling this button when a press is
			// released.
			this.sticky = true;
		}
		
		public final void setRange(int max, float length) {
			// min always 0
			if((maxValue != max) || (trackLength != length)) {
				maxValue = max;
				trackLength = length;
				// Forced so the track is repositioned for the new scale even when the stored value
				// is unchanged; a value above the new maximum is clamped and reported.
				updatePosition(this.value, false, true);
			}
		}
		
		private int clampValue(int value) {
			return Math.min(maxValue, Math.max(0, value));
		}

		public final void setPosition(int v, boolean quiet) {
			updatePosition(v, quiet, false);
		}

		/**
		 * Converts a value to a y position: with maxValue 100 and trackLength 200, value 25 gives
		 * offset 50, mapped to 150, so the track sits 150 below the top of travel. The move
		 * happens before applyValue, which notifies only if the clamped value changed.
		 */
		private void updatePosition(int newValue, boolean quiet, boolean force) {
			int clamped = clampValue(newValue);
			if(force || this.value != clamped) {
				float offset = clamped / (maxValue / trackLength);
				PointF p = getLocalPosition();
				float y = Math.min(mapValue(offset), trackLength) + getAbsolutePosition().y;
				p.set(p.x, y);
				moveTo(p);
				applyValue(clamped, quiet);
			}
		}

		private float mapValue(float y) {
			return reversed ? trackLength - y : y;
		}
		
		/**
		 * Clamps again and redraws only on a change; quiet suppresses the listener call.
		 */
		private void applyValue(int newValue, boolean quiet) {
			newValue = clampValue(newValue);
			if(newValue != value) {
				value = newValue;
				invalidate();
				if(!quiet)
					notifyListener();
			}
		}
		
		/**
		 * Reports the current value to the new listener at once.
		 */
		public final void setListener(SliderListener listener) {
			listenerRef = new WeakReference<SliderListener>(listener);
			notifyListener();
		}
		
		private SliderListener getListener() {
			return listenerRef.get();
		}

		private void notifyListener() {
			if(getListener() != null)
				getListener().onValueChanged(value);
		}

		@Override public final boolean onTouch(PointF location, int eventType, boolean inside) {
			boolean handled = true;

			// A touch with inside set starts a drag by recording the grab offset.
			if(inside) {
				dragOffset = getLocalPosition().y - location.y;
				App.getInstance().analytics.sendEvent("table", "thumb", null);
			} else {
				switch(eventType) {
					case MotionEvent.ACTION_MOVE:
						final PointF gp = getAbsolutePosition();
						// The sum reduces to touch y plus dragOffset, then is clamped to between
						// the top of travel and the top plus trackLength.
						float newY = gp.y + ((location.y - gp.y) + dragOffset);
						newY = Math.min(getAbsolutePosition().y + trackLength, newY);
						newY = Math.max(getAbsolutePosition().y, newY);
						
						final float newX = gp.x + (slider.flipped ? 1 : -1) * 0;
						PointF newLoc = new PointF(newX, newY);

						final PointF oldLoc = getLocalPosition();
						moveTo(newLoc);
						final PointF diffLoc = getLocalPosition();

						// Only a change in y yields a new value, computed back from the position:
						// 150 below the top with trackLength 200 and maxValue 100 maps to 50,
						// divided by 2 gives 25.
						if(!oldLoc.equals(oldLoc.x, diffLoc.y)) {
							float offsetY = position.y - getAbsolutePosition().y;
							offsetY = mapValue(offsetY);
							float quantizer = trackLength / maxValue;
							int value = (int)Math.round(offsetY / quantizer);
							value = clampValue(value);
							applyValue(value, false);
						}						

						break;
					default:
						handled = super.onTouch(location, eventType, inside);
						break;
				}
			}
			
			return handled;
		}

		/**
		 * Crop rectangle for the shadow bitmap; the destination is an equal copy that the caller
		 * shifts to screen position. Reversed, it spans from the track's middle to the bottom of
		 * travel plus the track height: offset 150, height 40 and trackLength 200 give rows 170 to
		 * 240.
		 */
		public final Pair<Rect, Rect> computeDrawRects(Bitmap sourceBitmap) {
			PointF pos = getLocalPosition();
			PointF anchorPos = getAbsolutePosition();

			int srcLeft = 0;
			int srcWidth = sourceBitmap.getWidth();
			int trackHeight = slider.getTrackHeight();
			
			int srcTop;
			int srcBottom;
			if(reversed) {
				srcTop = (int)Math.floor(pos.y - anchorPos.y) + slider.getTrackHeight()/2;
				srcBottom = (int)Math.floor(trackLength) + trackHeight;
			} else {
				srcBottom = (int)Math.floor(pos.y - anchorPos.y) + trackHeight;
				srcTop = 0;
			}

			Rect source = new Rect(srcLeft, srcTop, srcWidth, srcBottom);
			Rect dest = new Rect(source);
			return new Pair<Rect, Rect>(source, dest);
		}

	}

	/**
	 * Sprite that draws only the part of its first frame selected by the track's computeDrawRects.
	 */
	static final class SliderThumb extends SceneNode {

		private final BetSlider slider;
		private final ArrayList<Bitmap> frames;
		
		public SliderThumb(Context context, BetSlider owner, ArrayList<Bitmap> frames) {
			super(context, frames.get(0));
			this.slider = owner;
			this.frames = frames;
		}
		
		@Override public final void draw(Canvas canvas, Paint paint) {
			if(ActivityHelper.isSet(slider)) {
				Bitmap sb = frames.get(0);
				if(ActivityHelper.isSet(sb)) {
					final PointF gp = getGlobalPosition();
					final Point ip = new Point((int)Math.floor(gp.x), (int)Math.floor(gp.y));

					int al = paint.getAlpha();
					// Multiplies the paint alpha by the node alpha, so paint 255 and alpha 128
					// give 128; the paint's own alpha is restored after drawing.
					paint.setAlpha(Math.round(((al / 255.0f) * (alpha / 255.0f)) * 255.0f));

					// The crop comes from the shadow's bitmap and is applied to frames.get(0),
					// with the destination offset to the floored global position.
					Pair<Rect, Rect> fs = slider.track.computeDrawRects(slider.shadow.getBitmap());
					fs.second.offset(ip.x, ip.y);

					canvas.drawBitmap(sb, fs.first, fs.second, paint);

					paint.setAlpha(al);
				}
			}				
		}

	}

	final SliderThumb shadow;
	final SliderTrack track;
	final SceneNode[] children;

	/**
	 * Passes the table on to both children so they can resolve getTable.
	 */
	@Override public final void setOwner(TableScene table) {
		super.setOwner(table);
		track.setOwner(table);
		shadow.setOwner(table);
	}

	/**
	 * Nothing is drawn while the slider is selected; otherwise the background, then the shadow,
	 * then the track on top.
	 */
	@Override public final void draw(Canvas canvas, Paint paint) {
		if(!isSelected()) {
			super.draw(canvas, paint);
			TableScene.drawSprite(canvas, paint, shadow);
			TableScene.drawSprite(canvas, paint, track);
		}
	}

	/**
	 * Without a table the current position is kept; with one, x is scaled 0 when flipping, or
	 * scaled 480 minus the slider width otherwise.
	 */
	private PointF pointForState(boolean flipping) {
		PointF p = new PointF(position.x, position.y);
		if(getTable() != null) {
			float x = SpriteCache.getInstance().scaleX(flipping ? 0.0f : 480.0f) - (!flipping ? getWidth2() : 0.0f);
			p = new PointF(x, p.y);
		}
		return p;
	}

	boolean flipped = true;
	
	/**
	 * Sets flipped to true; if that changes it and a table is attached, it swaps to frame 0 and
	 * moves and re-anchors the slider at that side's x.
	 */
	public final void flipSide() {
		boolean endFlipped = true;
		if(flipped != endFlipped) {
			flipped = endFlipped;
			if(getTable() != null) {
				final PointF p = pointForState(flipped);
				setBitmapAndReset((Bitmap) SpriteCache.getInstance().frames.get(flipped ? 0 : 1));
				moveTo(p);
				setAnchorPosition(p);
			}
		}
	}

	/**
	 * With flipSide, x shifts by the slider width plus 2, left when flipped and right otherwise.
	 */
	public final PointF thumbPositionAt(boolean flipSide) {
		PointF p = pointForState(flipped);
		if(flipSide)
			p.x += (flipped ? -1 : 1) * (getWidth2() + 2);
		return p;
	}
	
	public interface SliderListener {
		void onValueChanged(int newValue);
	}

	public interface ValueListener {
		void onValueSet(int newValue);
	}

	WeakReference<ValueListener> listenerRef = new WeakReference<BetSlider.ValueListener>(null);
	
	public final ValueListener getListener() {
		return listenerRef.get();
	}

	/**
	 * Strong field that keeps the forwarder alive, since the track holds its listener only weakly.
	 */
	private SliderListener thumbListener = new SliderForwarder(this);

	public final void setValue(int value) {
		// The argument becomes the maximum value; the travel is the slider height less the track
		// height, so height 300 and track 40 spread 0..value over 260 pixels.
		track.setRange(value, getRoundedHeight() - getTrackHeight());
	}
	
	final int getTrackHeight() {
		return (int)(track.getHeight2());
	}

	private int getRoundedHeight() {
		return Math.round(getHeight2() - 0);
	}

	public BetSlider(Context context, TableScene tableScene) {
		super(context, (Bitmap) SpriteCache.getInstance().frames.get(0));
		SpriteCache cache = SpriteCache.getInstance();

		// Placed at x 0 or the background width and centered vertically.
		if(tableScene != null) {
			PointF p = new PointF(flipped ? 0 : tableScene.getBackgroundWidth(),
					(tableScene.getBackgroundHeight() - this.getHeight2()) / 2);
			
			this.moveTo(p);
		}
			
		PointF pos = new PointF();
		final PointF anchorPos = new PointF(pos.x, pos.y);

		// The shadow is centered within the slider's own bounds.
		shadow = new SliderThumb(this.context, this, cache.smallIcons);
		shadow.moveTo(new PointF(
			anchorPos.x + (this.getWidth2() - shadow.getWidth2()) / 2, 
			anchorPos.y + (this.getHeight2() - shadow.getHeight2()) / 2));
		shadow.setParent(this);

		track = new SliderTrack(this.context, cache.bigIcons, new MenuButton(0, 0, "evBetSliderThumb", false, false, new PointF(0, 0), false, false), 0);
		track.moveTo(new PointF(
			shadow.position.x + (shadow.getWidth2() - track.getWidth2()) / 2,
			(anchorPos.y + 0)));
		// The track starts at the top of the slider, and this anchor is recorded before setValue
		// computes the travel.
		track.setAnchorPosition(track.getLocalPosition());
		track.setParent(this);
		
		// The initial maximum equals the slider height; the forced update moves the track to the
		// bottom for value 0 without notifying, since the value stays 0.
		setValue(getRoundedHeight());
		children = new SceneNode[] { track };
		
		// Triggers an immediate notify with 0, which SliderForwarder drops while no ValueListener
		// is set.
		track.setListener(thumbListener);
	}

}
