/*
 * Shows the player's avatar inside an optional rounded frame, with an optional edit icon in the
 * bottom-right corner. The sprite comes from the player's packed avatar info through the shared
 * avatar cache. refreshAvatar either swaps it at once or runs a fade-out then fade-in on the
 * avatar paint's alpha, which onDraw applies when drawing the sprite. onMeasure fixes the avatar
 * and frame rectangles that onDraw reads.
 */
package ie.beldalix.Views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AvatarAnimationEndListener;
import unnamed.AvatarCache;
import unnamed.AvatarUpdateListener;
import unnamed.SpriteCache;
import unnamed.SpriteFrame;

public class AvatarView extends View {

	private final RectF outerBounds = new RectF();
	private final Rect avatarBounds = new Rect();
	public int avatarIndex;
	private SpriteFrame avatar;
	private Bitmap editIcon;
	private boolean frameVisible = true;
	private Paint avatarPaint;
	private Paint framePaint;
	private Paint backPaint;
	private final Rect drawBounds = new Rect();
	private int frameColor;

	/**
	 * These static accessors expose the avatar rectangle and replace the drawn sprite; unlike
	 * setAvatar, the setter does not invalidate.
	 */
	public static Rect getAvatarBounds(AvatarView view) {
		return view.avatarBounds;
	}

	public static SpriteFrame setAvatarFrame(AvatarView view, SpriteFrame avatar) {
		view.avatar = avatar;
		return avatar;
	}

	public AvatarView(Context context) {
		super(context);
		init();
	}

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AvatarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// setAvatar uses neither paint, so loading the sprite before the paints are built does not
		// depend on them.
		refreshAvatar(false);
		frameColor = getResources().getColor(R.color.avatar_frame_disabled);

		// Both fade animators change this paint's alpha, so sprite drawing with it is what dims
		// and returns.
		avatarPaint = createPaint(frameColor);

		Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(4.0f);
		framePaint = strokePaint;

		backPaint = createPaint(frameColor);
	}

	public void refreshAvatar(boolean animate) {
		long packedAvatarInfo = PlayerModel.getInstance().playerInfo.avatarInfo;
		// avatarIndex receives the group, while subIndex is the position inside it.
		avatarIndex = ActivityHelper.decodeGroup(packedAvatarInfo);
		int subIndex = ActivityHelper.decodeIndex(packedAvatarInfo);

		if (animate) {
			setAvatarWithAnimation(avatarIndex, subIndex);
		} else {
			setAvatar(avatarIndex, subIndex);
		}
	}

	public void setFrameVisible(boolean show) {
		frameVisible = show;
	}

	public void setAvatar(int groupId, int subIndex) {
		AvatarCache avatarCache = AvatarCache.getInstance(SpriteCache.getInstance());
		avatar = avatarCache.getAvatar(groupId, subIndex);
		invalidate();
	}

	@TargetApi(12)
	public void setAvatarWithAnimation(int groupId, int subIndex) {
		if (Build.VERSION.SDK_INT >= 12) {
			AvatarUpdateListener updateListener = new AvatarUpdateListener(this);

			// Both animators act on the same paint, and one update listener bound to this view is
			// shared by them.
			ObjectAnimator fadeOutAnimator = ObjectAnimator.ofInt(avatarPaint, "alpha", 255, 0);
			fadeOutAnimator.addUpdateListener(updateListener);
			// The fade-out's end listener is handed the target group and index, taking effect at
			// the point the old avatar is fully transparent.
			fadeOutAnimator.addListener(new AvatarAnimationEndListener(this, groupId, subIndex));

			ObjectAnimator fadeInAnimator = ObjectAnimator.ofInt(avatarPaint, "alpha", 0, 255);
			fadeInAnimator.addUpdateListener(updateListener);

			AnimatorSet animatorSet = new AnimatorSet();
			animatorSet.playSequentially(fadeOutAnimator, fadeInAnimator);
			// Set on the AnimatorSet, 160 ms applies to each child, so the whole swap takes about
			// 320 ms.
			animatorSet.setDuration(160L);
			animatorSet.start();
		} else {
			setAvatar(groupId, subIndex);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int totalHeight = MeasureSpec.getSize(heightMeasureSpec);

		int avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
		avatarSize += 8;
		// The avatar fills a square of avatar_size pixels with its top-left at (8, 8); a size of
		// 64 gives (8, 8) to (72, 72).
		avatarBounds.set(8, 8, avatarSize, avatarSize);
		// The frame is inset 8 px from every edge of the view.
		outerBounds.set(8f, 8f, totalWidth - 8, totalHeight - 8);

		setMeasuredDimension(totalWidth, totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (frameVisible) {
			// Fill first, then the 4 px white stroke on the same rounded rect.
			canvas.drawRoundRect(outerBounds, 6f, 6f, backPaint);
			canvas.drawRoundRect(outerBounds, 6f, 6f, framePaint);
		}

		if (avatar != null) {
			drawBounds.set(avatarBounds.left, avatarBounds.top, avatarBounds.right, avatarBounds.bottom);
			avatar.region.drawScaled(canvas, avatar.bitmap, drawBounds.left, drawBounds.top, drawBounds.width(), drawBounds.height(),
					avatarPaint);
		}

		if (editIcon != null) {
			int left = (int) (outerBounds.right - editIcon.getWidth());
			int top = (int) (outerBounds.bottom - editIcon.getHeight());
			if (frameVisible) {
				// backPaint is borrowed for the white square under the icon and set back to
				// frameColor, because the next frame fill reuses it.
				backPaint.setColor(Color.WHITE);
				canvas.drawRect(left, top, outerBounds.right, outerBounds.bottom, backPaint);
				backPaint.setColor(frameColor);
			}
			canvas.drawBitmap(editIcon, left, top, backPaint);
		}
	}

	public void setEditable(boolean isEditable) {
		// Each call with true decodes a new bitmap.
		if (isEditable) {
			editIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_change_avatar);
		} else if (editIcon != null) {
			if (AppConfig.isSdkVersion10()) {
				editIcon.recycle();
			}
			editIcon = null;
		}
		invalidate();
	}

	private static Paint createPaint(int color) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		return paint;
	}
}
