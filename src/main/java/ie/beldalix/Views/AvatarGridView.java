/*
 * Shows every avatar in the player's current avatar group as a wrapping grid and lets a tap choose
 * one. The group and the starting selection come from the player's packed avatar info. onMeasure
 * fits as many columns as the width allows, and onDraw lays out the cells and records their
 * rectangles. onTouchEvent matches a short tap against those rectangles before reporting the
 * choice to the listener. onDraw needs the column count from onMeasure, and taps need rectangles
 * from an earlier draw.
 */
package ie.beldalix.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import unnamed.ActivityHelper;
import unnamed.AvatarCache;
import unnamed.ModeListener;
import unnamed.SpriteCache;
import unnamed.SpriteFrame;

public class AvatarGridView extends View {

	private final RectF highlightRect = new RectF();
	private final RectF cellRect = new RectF();
	private final Rect tempRect = new Rect();
	private int columns;
	private ModeListener.Visibility avatarGroup;
	private int selectedIndex;
	private Bitmap badge;
	private Paint fillPaint;
	private Paint strokePaint;
	private float highlightInset;
	private ModeListener listener;
	private Rect[] cellRects;
	private int moveCount;
	private boolean touchActive;
	private int cellSize;
	private int gap;

	public AvatarGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public AvatarGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AvatarGridView(Context context) {
		super(context);
		init();
	}

	private void init() {
		Resources resources = getResources();
		cellSize = resources.getDimensionPixelSize(R.dimen.avatar_grid_cell_size);
		highlightInset = 0.15f * cellSize;
		gap = resources.getDimensionPixelSize(R.dimen.avatar_grid_margin);

		long packedInfo = PlayerModel.getInstance().playerInfo.avatarInfo;
		int group = ActivityHelper.decodeGroup(packedInfo);
		int index = ActivityHelper.decodeIndex(packedInfo);
		// The decoded group indexes the enum's constants, and that constant's colour field is used
		// as the number of avatars to show.
		avatarGroup = ModeListener.Visibility.values()[group];
		selectedIndex = index;
		badge = BitmapFactory.decodeResource(resources, R.drawable.icon_change_mode);

		// Initialize primary paint
		int backgroundColor = resources.getColor(R.color.avatar_background);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		fillPaint = paint;

		// Initialize stroke paint
		int frameColor = resources.getColor(R.color.avatar_frame);
		Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
		stroke.setColor(frameColor);
		stroke.setStrokeWidth(3.0f);
		stroke.setStyle(Paint.Style.STROKE);
		strokePaint = stroke;

		cellRects = new Rect[avatarGroup.colour];
		for (int i = 0; i < avatarGroup.colour; i++) {
			cellRects[i] = new Rect();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Columns fit after reserving one cellSize of leading margin: width 1000, cellSize 100 and
		// gap 20 give 900 / 120 = 7.5, so 7; the result is never below 1.
		columns = Math.max(1, (int) (((float) widthSize - cellSize) / (cellSize + gap)));
		// Ceiling division: 30 avatars over 7 columns need 5 rows.
		int rows = (avatarGroup.colour + columns - 1) / columns;

		// Passing the count instead of the last index gives one step past the last cell: 100 + 120
		// * 7 = 940, where the last cell ends at 920 and one gap follows.
		int totalWidth = cellPosition(columns, gap);
		int totalHeight = cellPosition(rows, gap);
		setMeasuredDimension(totalWidth, totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int highlightOffset = badge.getWidth() / 2;
		tempRect.set(0, 0, cellSize, cellSize);

		AvatarCache cache = AvatarCache.getInstance(SpriteCache.getInstance());

		for (int idx = 0; idx < avatarGroup.colour; idx++) {
			int x = cellPosition(idx % columns, gap);
			int y = cellPosition(idx / columns, gap);

			tempRect.offsetTo(x, y);
			// Stored for hit testing; the canvas is not translated, so these match touch
			// coordinates directly.
			cellRects[idx].set(tempRect);

			cellRect.set(tempRect);
			canvas.drawRoundRect(cellRect, 6f, 6f, fillPaint);

			if (idx == selectedIndex) {
				float left = cellRect.left - highlightInset;
				float top = cellRect.top - highlightInset;
				float right = cellRect.right + highlightInset;
				float bottom = cellRect.bottom + highlightInset;
				highlightRect.set(left, top, right, bottom);

				canvas.drawRoundRect(highlightRect, 6f, 6f, strokePaint);
				// The badge is centered on the ring's top-right corner.
				canvas.drawBitmap(badge, right - highlightOffset, top - highlightOffset, fillPaint);
			}

			SpriteFrame spriteFrame = cache.getAvatar(avatarGroup.code, idx);
			spriteFrame.region.drawScaled(canvas, spriteFrame.bitmap, tempRect.left, tempRect.top, tempRect.width(), tempRect.height(), fillPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchActive = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The sixth move event in a gesture ends tap handling, so a drag does not select an
			// avatar.
			touchActive = ++moveCount < 6;
			break;
		case MotionEvent.ACTION_UP:
		// Cancel is handled the same as up.
		case MotionEvent.ACTION_CANCEL:
			moveCount = 0;
			if (touchActive) {
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();

				Rect hitRect = null;
				for (int idx = 0; idx < cellRects.length; idx++) {
					Rect cell = cellRects[idx];
					if (cell.contains(touchX, touchY)) {
						selectedIndex = idx;
						hitRect = cell;
						break;
					}
				}

				if (hitRect != null) {
					if (listener != null) {
						listener.onModeChanged(avatarGroup.code, selectedIndex);
					}
					invalidate();
					break;
				} else {
					// A tap that misses every cell is reported as unhandled.
					return false;
				}
			}
			//$FALL-THROUGH$
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

	public void setSelectedAvatarIndex(long blob) {
		// Only the low 32 bits are kept as the index; the group stays unchanged.
		selectedIndex = (int) blob;
		invalidate();
	}

	public void setAvatarListener(ModeListener listener) {
		this.listener = listener;
	}

	private int cellPosition(int index, int increment) {
		// One full cellSize of margin precedes index 0, and each further index adds a cell plus a
		// gap: index 2 with cellSize 100 and gap 20 gives 340.
		return cellSize + (cellSize + increment) * index;
	}
}
