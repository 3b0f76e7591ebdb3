/*
 * Base for account pages that show the logged-in player's avatar and name and route taps on an
 * avatar container to a subclass hook. Subclasses call bindViews on their inflated view before
 * fillDetails, because fillDetails skips any view that was not bound. onResume reopens the
 * AvatarGate, which subclasses can check through canChangeAvatar before acting on a tap.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;
import ie.beldalix.Views.AvatarView;

/**
 * Base of the account lobby pages: the player's avatar and name, a tap on the avatar container to
 * change the avatar, and the page's list footer.
 */
public abstract class AbstractAccountFragment extends SettingsMenuFragment implements View.OnClickListener {
    /**
     * Starts closed, since pending defaults to false, until the first onResume opens it.
     */
    protected final AvatarGate avatarGate = new AvatarGate();
    private AvatarView avatarView;
    private TextView nameView;

    /** The view that opens the avatar picker when tapped; none by default. */
    protected View getAvatarContainer() {
        // Returning null means fillDetails registers no click listener, so taps never reach
        // onAvatarClicked.
        return null;
    }

    /** Opens the avatar picker. */
    protected void onAvatarClicked() {
    }

    /** Brings the page's own list up to date. */
    public void refresh() {
    }

    protected final void bindViews(View view) {
        avatarView = (AvatarView) view.findViewById(R.id.avatar_image);
        nameView = (TextView) view.findViewById(R.id.user_name);
    }

    /** Shows the player's avatar and name; false while no player is logged in. */
    protected boolean fillDetails(View view) {
        PlayerModel model = PlayerModel.getInstance();
        // Needs both a login and loaded playerInfo, since the name comes from playerInfo; a
        // logged-in model with null playerInfo counts as logged out.
        boolean loggedIn = model.isLoggedIn() && model.playerInfo != null;
        if (loggedIn) {
            if (avatarView != null) {
                avatarView.refreshAvatar(false);
            }
            if (nameView != null) {
                nameView.setText(model.playerInfo.name);
            }
            View container = getAvatarContainer();
            if (container != null) {
                container.setOnClickListener(this);
            }
        }
        return loggedIn;
    }

    protected final View createFooterView(LayoutInflater inflater, boolean splitTouches, int backgroundColor) {
        View footer = new View(inflater.getContext());
        // The footer is an empty view one dialog_frame_padding tall spanning the list width; list
        // children need AbsListView.LayoutParams.
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dialog_frame_padding)));
        footer.setBackgroundColor(backgroundColor);
        return footer;
    }

    @Override
    public void onResume() {
        super.onResume();
        avatarGate.setAvatarPending(true);
    }

    @Override
    public void onClick(View view) {
        // Every click delivered to this listener calls the hook, and fillDetails registers it only
        // on the avatar container.
        onAvatarClicked();
    }

    /** Lets one avatar change open per visit, and none for a guest. */
    protected static final class AvatarGate {
        private boolean pending;

        public boolean canChangeAvatar(AbstractAccountFragment fragment) {
            // All three must hold: pending set since onResume, the fragment currently resumed, and
            // a non-guest player, so a guest always gets false.
            return pending && fragment.isResumed() && !PlayerModel.getInstance().isGuest();
        }

        public void setAvatarPending(boolean pending) {
            this.pending = pending;
        }
    }
}
