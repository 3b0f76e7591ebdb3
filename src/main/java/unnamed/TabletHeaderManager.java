/*
 * Keeps a tablet header's title, back label and icon buttons in step with the back stack of a
 * weakly held fragment manager. register hooks it to back-stack changes and to a local broadcast
 * that rebuilds the buttons, and unregister undoes both. On each back-stack change the depth is
 * compared with the last one seen: going deeper pushes the back label onto titleStack and promotes
 * the current title to the back label, while going back restores them in reverse order. Clicking
 * the back label pops the back stack, which runs that same handler.
 */
package unnamed;

import ie.beldalix.R;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ie.beldalix.Views.TabletHdLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;

public final class TabletHeaderManager implements View.OnClickListener, FragmentManagerBase.OnBackStackChangedListener {
	/**
	 * Held weakly so the header never keeps the fragment manager alive; every use checks get() for
	 * null first.
	 */
	final WeakReference host;
	private BroadcastReceiver receiver;
	/**
	 * Back-label texts saved on each deeper step and restored one per step back.
	 */
	private final ArrayDeque titleStack;
	/**
	 * Back-stack depth seen at the last change; it starts at 0.
	 */
	private int lastDepth;
	private final ViewGroup buttonContainer;
	private final TextView titleView, backView;
	/**
	 * Container whose current fragment gets keyboard hiding and the back-click check.
	 */
	private int containerId = R.id.details_fragment;

	private TabletHeaderManager(final FragmentManagerBase fragmentManager, final TabletHdLayout container, final String initialTitle) {
		host = new WeakReference(fragmentManager);
		titleStack = new ArrayDeque();

		titleView = (TextView) container.findViewById(R.id.header_title);
		titleView.setText(initialTitle);
		buttonContainer = (ViewGroup) container.findViewById(R.id.header_buttons);
		backView = (TextView) container.findViewById(R.id.header_back_button);
	}

	public TabletHeaderManager(final FragmentManagerBase fragmentManager, final TabletHdLayout container, final int initialTitle) {
		// Resolves the title resource to a localized string before the shared setup.
		this(fragmentManager, container, MoneyFormatter.getLocalizedString(initialTitle));
	}

	public final void register() {
		final FragmentManagerBase manager = (FragmentManagerBase) host.get();
		if (manager != null) {
			manager.addBackStackListener(this);
		}

		// A new receiver is made on each call and kept in the field so unregister can find it.
		receiver = new HeaderUpdateReceiver(this);

		final LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(buttonContainer.getContext());
		final IntentFilter filter = new IntentFilter("TabletHdHeaderManager.ACTION_UPDATE_RIGHT");
		broadcaster.registerReceiver(receiver, filter);
	}

	public final void unregister() {
		final FragmentManagerBase fragmentManager = (FragmentManagerBase) host.get();
		if (fragmentManager != null) {
			fragmentManager.removeBackStackListener(this);
		}

		final LocalBroadcaster broadcaster = LocalBroadcaster.getInstance(
				buttonContainer.getContext());
		final BroadcastReceiver myReceiver = receiver;
		// Removes the receiver from the broadcaster's tables directly.
		synchronized (broadcaster.receivers) {
			// First drops the receiver's filter list, then, for each action in those filters,
			// removes every entry that points at this receiver; k steps back after a removal so
			// the entry shifted into that slot is not skipped. An action left with no receivers is
			// removed altogether.
			final ArrayList filters = (ArrayList)broadcaster.receivers.remove(myReceiver);
			if (filters != null) {
				for (int i = 0; i < filters.size(); i++) {
					final IntentFilter filter = (IntentFilter) filters.get(i);
					for (int j = 0; j < filter.countActions(); j++) {
						final String action = filter.getAction(j);
						ArrayList<LocalBroadcaster.ActionReceiver> receivers
						= (ArrayList<LocalBroadcaster.ActionReceiver>) broadcaster.actions.get(action);
						if (receivers != null) {
							for (int k = 0; k < receivers.size(); k++) {
								final LocalBroadcaster.ActionReceiver rec
									= receivers.get(k);
								if (rec.receiver == myReceiver) {
									receivers.remove(k);
									k--;
								}
							}
							if (receivers.size() <= 0) {
								broadcaster.actions.remove(action);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onBackStackChanged() {
		final FragmentManagerBase fragmentManager
			= (FragmentManagerBase) host.get();
		if (fragmentManager != null) {
			final Fragment current = fragmentManager.findFragmentById(containerId);
			if (current != null) {
				AppUiUtils.hideKeyboard(current.getView());
			}
			final int curDepth = fragmentManager.getBackStackEntryCount();
			final HeaderContent headerContent = findHeaderContent(fragmentManager);

			String title;
			// A deeper stack is treated as a push. Example: depth 0 to 1 with title Lobby and an
			// empty back label pushes the empty label, shows Lobby as the back label and the new
			// fragment's title as the title. Any other change, including an equal depth, takes the
			// pop path.
			if (curDepth > lastDepth) {
				titleStack.push(backView.getText().toString());
				backView.setText(titleView.getText().toString());
				title = buildButtons(headerContent);
				updateBackArrow(curDepth);
				titleView.setText(title);
			} else {
				// The back label becomes the title again and the label saved by the matching push
				// is restored; the title that buildButtons returns is ignored here.
				title = backView.getText().toString();
				titleView.setText(title);

				if (false == titleStack.isEmpty()) {
					backView.setText((String) titleStack.pop());
				}

				updateBackArrow(curDepth);
				buildButtons(headerContent);
			}

			lastDepth = curDepth;
		}
	}

	@Override
	public final void onClick(final View v) {
		final FragmentManagerBase fragmentManager = (FragmentManagerBase) host.get();
		if (fragmentManager != null) {
			final Fragment fragment = fragmentManager.findFragmentById(containerId);
			// Back is refused while AppUiUtils.isActiveFragment reports the current fragment as
			// active.
			if (false == AppUiUtils.isActiveFragment(fragment)) {
				fragmentManager.popBackStack();
			}
		}
	}

	static HeaderContent findHeaderContent(final FragmentManagerBase fragmentManager) {
		// Looks in the details container, the one containerId starts with, and returns null when
		// that fragment is not a HeaderContent.
		final Fragment content = fragmentManager.findFragmentById(R.id.details_fragment);
		return (content instanceof HeaderContent) ? (HeaderContent) content : null;
	}

	String buildButtons(final HeaderContent content) {
		String result = "";

		// Old buttons are cleared first, so repeated calls never pile up duplicates.
		buttonContainer.removeAllViews();
		if (content != null) {
			final HeaderContent.HeaderButton[] buttons = content.getButtons();
			if (buttons != null && buttons.length > 0) {
				for (final HeaderContent.HeaderButton button : buttons) {
					if (button.isVisible()) {
						final Context context = buttonContainer.getContext();
						final ImageView iv = new ImageView(context);
						// The view gets layout params only once added, so the margin is set after
						// addView; the container's params must be MarginLayoutParams for the cast.
						buttonContainer.addView(iv);
						((ViewGroup.MarginLayoutParams) iv.getLayoutParams()).leftMargin = context.getResources().getDimensionPixelSize(R.dimen.normal);
						iv.setImageResource(button.iconResId);
						iv.setOnClickListener(button.clickListener);
					}
				}
			}

			// The result stays empty when there is no content, but getTitle itself may return
			// null.
			result = content.getTitle();
		}

		return result;
	}

	private void updateBackArrow(final int depth) {
		final int resourceId;
		final View.OnClickListener clickListener;
		// The arrow and its click handling appear only with at least one back-stack entry; at
		// depth 0 both are cleared.
		if (depth > 0) {
			resourceId = R.drawable.backarrow;
			clickListener = this;
		} else {
			resourceId = 0;
			clickListener = null;
		}

		backView.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
		backView.setOnClickListener(clickListener);
	}
}
