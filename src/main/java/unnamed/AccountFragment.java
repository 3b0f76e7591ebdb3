/*
 * Builds the account screen: a list whose header holds a toggle and an expandable panel, over a
 * full-screen background image. The background is decoded once by LayoutListener after the first
 * layout. onSaveInstanceState keeps its bitmap in a static field, and the next onCreateView reuses
 * it instead of decoding again. Flipping the toggle calls animateExpand, which runs
 * ExpandAnimation against expandedHeight (measured by ExpandMeasureRunnable). AnimationEndListener
 * then sets the final checked state. fillDetails shows or hides the toggle row and panel depending
 * on whether the superclass filled the details.
 */
package unnamed;

import ie.beldalix.R;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ListView;

public class AccountFragment extends AbstractAccountFragment {
	private static final String KEY_BG = "AbstractAccountFragment.KEY_BG";
	/**
	 * Static so the bitmap outlives this fragment instance across recreation; onCreateView takes
	 * it and sets it back to null, so it is reused at most once.
	 */
	private static Bitmap savedBackground;

	CompoundButton toggle;
	View expandableView;
	Drawable backgroundDrawable;
	/**
	 * Natural height of expandableView in pixels, written by ExpandMeasureRunnable and read by
	 * ExpandAnimation on every frame; it stays 0 until the first measurement runs.
	 */
	int expandedHeight;
	private SettingsAdapter listAdapter;
	private View headerView;
	private View switchRow;

	@TargetApi(11)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.account_fragment, container, false);
		bindViews(v);

		View bgView = v.findViewById(R.id.root);

		// Only a recreated fragment looks at the saved bitmap, and clearing the static first means
		// no later instance picks up the same bitmap.
		if (null != savedInstanceState) {
			Bitmap bitmap = savedBackground;
			savedBackground = null;
			if (null != bitmap) {
				backgroundDrawable = new BitmapDrawable(getResources(), bitmap);
			}
		}

		// With no drawable yet, the view size is unknown here, so decoding waits for
		// LayoutListener; otherwise the kept drawable is applied at once.
		if (null == backgroundDrawable) {
			bgView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, bgView));
		} else {
			AppUiUtils.setBackgroundCompat(bgView, backgroundDrawable);
		}

		headerView = inflater.inflate(R.layout.account_header, null);
		switchRow = headerView.findViewById(R.id.toggle_race_mode);
		toggle = (CompoundButton) headerView.findViewById(R.id.toggle_race_mode);
		expandableView = headerView.findViewById(R.id.expandable_view);
		toggle.setOnCheckedChangeListener(new CheckChangeListener(this, v));
		listAdapter = new DefaultCashierFragment(this);

		int listBackgroundColor = getResources().getColor(R.color.list_background_color);
		ListView listView = (ListView) v.findViewById(R.id.cashier_list);
		listView.addHeaderView(headerView);

		// GINGERBREAD_MR1 is API 10, so this holds on API 11 and later, where
		// setMotionEventSplittingEnabled exists; disabling it keeps simultaneous touches from
		// being split across list rows.
		boolean deadBranch = Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
		if (deadBranch) {
			listView.setMotionEventSplittingEnabled(false);
		}

		listView.addFooterView(createFooterView(inflater, deadBranch, listBackgroundColor));
		listView.setAdapter(listAdapter);
		// Runs after the header views are bound, because fillDetails changes the visibility of
		// switchRow and expandableView.
		fillDetails(v);

		return v;
	}

	@Override
	protected final View getAvatarContainer() {
		return expandableView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (backgroundDrawable instanceof BitmapDrawable) {
			// Only a bitmap-backed background can be saved. It is kept in memory rather than in
			// the state bundle.
			savedBackground = ((BitmapDrawable) backgroundDrawable).getBitmap();
		}
	}

	@Override
	protected final boolean fillDetails(View view) {
		boolean success = super.fillDetails(view);

		if (success) {
			// Posting defers the measurement until after the pending layout, so the runnable can
			// use the panel's laid-out width as an exact measure spec.
			expandableView.post(new ExpandMeasureRunnable(this));
			switchRow.setVisibility(View.VISIBLE);
			expandableView.setVisibility(View.VISIBLE);
		} else {
			switchRow.setVisibility(View.GONE);
			expandableView.setVisibility(View.GONE);
		}

		return success;
	}

	@Override
	protected final void onAvatarClicked() {
		// Opens the avatar screen only if avatarGate allows it and no fragment with this tag is
		// already present, so repeated taps do not stack copies.
		if (avatarGate.canChangeAvatar(this) && (ChangeAvatarFragment) getFragmentManager().findFragmentByTag(
			"ChangeAvatarFragment") == null) {
			ChangeAvatarFragment fragment = new ChangeAvatarFragment();
			avatarGate.setAvatarPending(false);

			getFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_left,
					R.anim.slide_out_left)
				.b(R.id.lobby_container, fragment, "ChangeAvatarFragment")
				.addToBackStack(null)
				.b(this)
				.b();
		}
	}

	@Override
	protected final void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);

		// Hiding the screen while expanded collapses the panel almost instantly (10 ms), and
		// AnimationEndListener then leaves the toggle unchecked.
		if (!visible && toggle.isChecked()) {
			animateExpand(expandableView, 10, false);
		}
	}

	@Override
	public final void refresh() {
		// listAdapter is null until onCreateView has run.
		if (null != listAdapter) {
			listAdapter.removeValidateEmailItem();
		}
	}

	void animateExpand(View v, int duration, boolean down) {
		// The toggle stays disabled for the whole animation so a second flip cannot start an
		// overlapping one; AnimationEndListener re-enables it and sets it checked exactly when
		// down is true.
		toggle.setEnabled(false);

		Animation animation = new ExpandAnimation(this, down, v);
		animation.setAnimationListener(new AnimationEndListener(this, down));
		animation.setDuration(duration);
		v.startAnimation(animation);
	}
}
