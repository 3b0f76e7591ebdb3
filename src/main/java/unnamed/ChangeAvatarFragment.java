/*
 * Lets the player pick a new avatar from a paged grid of one category. The stored avatar id is
 * decoded into a category and an index, and AvatarLayoutRunnable later builds the pages. The grid
 * config carries this fragment as its ModeListener, so picks arrive through onModeChanged. A pick
 * is saved through PlayerModel, and the fragment closes right after saving when isReady() holds,
 * or when the avatar change event arrives. The pick survives recreation through the saved state,
 * and player events are only received between onResume and onPause.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.viewpagerindicator.IconPageIndicator;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Views.AvatarChunkView;
import ie.beldalix.Views.AvatarView;

public final class ChangeAvatarFragment extends BaseFragment implements HeaderContent, ModeListener, Notifier.Listener {
    private static final String KEY_SELECTED = "ChangeAvatarFragment.KEY_SELECTED";

    ViewPager viewPager;
    IconPageIndicator pageIndicator;
    /**
     * Index within the selected category, not the full avatar id.
     */
    long selectedAvatar;
    boolean isTablet;
    Visibility selectedCategory;
    private AvatarView avatarView;

    public ChangeAvatarFragment() {
        AppUiUtils.allNonNull(new Object[]{PlayerModel.getInstance().playerInfo});
    }

    /**
     * Full stored avatar id; ActivityHelper.decodeGroup and decodeIndex split it into category and
     * index.
     */
    public static long getCurrentAvatar() {
        return PlayerModel.getInstance().playerInfo.avatarId;
    }

    @Override
    public String getScreenName() {
        return "change_avatar";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int categoryIndex = ActivityHelper.decodeGroup(getCurrentAvatar());
        // The decoded group indexes Visibility values directly, so it must lie inside that enum's
        // range.
        selectedCategory = Visibility.values()[categoryIndex];
        selectedAvatar = ActivityHelper.decodeIndex(getCurrentAvatar());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        isTablet = AppUiUtils.isLargeScreen(getResources());

        int fragmentId = isTablet ? R.layout.fragment_change_avatar_tablet : R.layout.fragment_change_avatar;
        final View fragmentView = inflater.inflate(fragmentId, container, false);

        avatarView = (AvatarView) fragmentView.findViewById(R.id.avatar_image);
        viewPager = (ViewPager) fragmentView.findViewById(R.id.pager);
        pageIndicator = (IconPageIndicator) fragmentView.findViewById(R.id.pager_icon);

        long avatarId = ActivityHelper.decodeIndex(getCurrentAvatar());

        // A fresh start uses the current index. A recreation restores the pick, falling back to
        // the current index, and on phones redraws the preview with it.
        if (savedInstanceState == null) {
            selectedAvatar = avatarId;
        } else {
            selectedAvatar = savedInstanceState.getLong(KEY_SELECTED, avatarId);

            if (!isTablet) {
                avatarView.setAvatar(avatarView.avatarIndex, (int) selectedAvatar);
            }
        }

        // Only smaller screens show the player's nickname here.
        if (!AppUiUtils.isLargeScreen(getResources())) {
            final TextView userNameView = (TextView) fragmentView.findViewById(R.id.user_name);
            userNameView.setText(PlayerModel.getInstance().playerInfo.nickname);
        }

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posted so it runs later on the main thread, when the pager may have been measured; the
        // runnable skips the grid setup if it has not.
        view.post(new AvatarLayoutRunnable(this, view));
    }

    @Override
    public String getTitle() {
        return MoneyFormatter.getLocalizedString(R.string.profile_pick_avatar);
    }

    @Override
    public HeaderButton[] getButtons() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        closeFragment();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title and menu are only set when isReady() holds.
        if (isReady()) {
            // Set title
            host.getActionBar().setTitle(MoneyFormatter.getLocalizedString(R.string.profile_pick_avatar));

            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.fragment_change_avatar, menu);
    }

    @Override
    public void onResume() {
        super.onResume();

        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(KEY_SELECTED, selectedAvatar);
    }

    @Override
    public void onModeChanged(int oldIndex, int newIndex) {
        // The same index again does nothing. When isAttached() holds, the parent refreshes its
        // details and the pick is saved at once; otherwise, on phones, the preview animates from
        // the old index to the new one.
        if (selectedAvatar != newIndex) {
            selectedAvatar = newIndex;

            if (isAttached()) {
                postAction(3, oldIndex, newIndex);
                saveSelection();
            } else if (!isTablet) {
                avatarView.setAvatarWithAnimation(oldIndex, newIndex);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        boolean done = true;
        final int menuId = menuItem.getItemId();

        switch (menuId) {

            // Saving sends the pick and closes the screen.
            case R.id.save_associate: {
                saveSelection();
                break;
            }

            default: {
                done = super.onOptionsItemSelected(menuItem);
            }
        }

        return done;
    }

    @Override
    public void onServerEvent(Notifier modelSource, EventResult.ModelEventArgs eventArgs) {

        // Closes when the player model reports an avatar change; the cast assumes every model
        // event here is a player event.
        if (modelSource.getServerType() == Notifier.ServerType.kEventServerType_Model
                && ((PlayerModel.PlayerEvent) eventArgs).eventType == PlayerModel.PlayerEventType.kPlayer_Event_ChangeAvatar
                && isReady()) {
            closeFragment();
        }
    }

    private void saveSelection() {
        // Only a changed index is sent, so saving the current avatar just closes.
        if (selectedAvatar != ActivityHelper.decodeIndex(getCurrentAvatar())) {
            PlayerModel.getInstance().setAvatar(selectedAvatar);
        }

        if (isReady()) {
            closeFragment();
        }
    }

    /**
     * Lets the account page that holds this pane show the player's avatar again.
     */
    private void postAction(int action, Object... args) {
        // action and args are not read; nothing happens unless the parent is an
        // AbstractAccountFragment that still has a view.
        Fragment parent = getParentFragment();
        if (parent instanceof AbstractAccountFragment && parent.getView() != null) {
            ((AbstractAccountFragment) parent).fillDetails(parent.getView());
        }
    }

    private void closeFragment() {
        if (isAttached()) {
            // Asks the parent to refill its details before leaving; the flag passed is not read.
            postAction(4, selectedAvatar != ActivityHelper.decodeIndex(getCurrentAvatar()));
        }

        // c() is called on the fragment manager whether or not the fragment is attached.
        getFragmentManager().c();
    }

    /**
     * Serves one AvatarChunkView per page and keeps the live ones by position so their neighbours
     * can be redrawn.
     */
    static final class AvatarPagerAdapter extends az {
        private final SparseArray views;
        private final AvatarGridConfig config;

        /**
         * The byte argument is unused; this only forwards to the private constructor.
         */
        AvatarPagerAdapter(AvatarGridConfig config, byte ignored) {
            this(config);
        }

        private AvatarPagerAdapter(AvatarGridConfig config) {
            this.config = config;
            int i = this.config.pageCount;
            // Sized to the page count; entries are added when a page is created and removed when
            // it is destroyed.
            this.views = new SparseArray(i);
        }

        // Page count
        @Override
        public final int b() {
            return this.config.pageCount;
        }

        // Primary page changed: redraw the neighbouring pages
        @Override
        public final void b(ViewGroup container, int position, Object object) {
            super.b(container, position, object);
            // Positions before the first page or past the last, and pages not created yet, give
            // null and are skipped.
            View previousView = (View) this.views.get(position - 1);
            View nextView = (View) this.views.get(position + 1);
            View[] neighbours = {previousView, nextView};
            for (int j = 0; j < neighbours.length; j++) {
                View neighbour = neighbours[j];
                if (neighbour != null) {
                    neighbour.invalidate();
                }
            }
        }

        @Override
        public final boolean a(View view, Object object) {
            // The page object is the view itself, so identity matches them.
            return view == object;
        }

        // Removes a page
        @Override
        public final void a(ViewGroup container, int position, Object object) {
            // Removing the entry keeps the array from holding views that are no longer shown.
            this.views.remove(position);
            container.removeView((View) object);
        }

        // Creates a page
        @Override
        public final Object a(ViewGroup container, int position) {
            Context context = container.getContext();
            AvatarGridConfig config = this.config;
            // Each page gets the shared config and its own position, and is added with the
            // container's own layout parameters.
            AvatarChunkView chunkView = new AvatarChunkView(context, config, position);
            this.views.put(position, chunkView);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            container.addView(chunkView, params);
            return chunkView;
        }
    }

    /**
     * Grid geometry shared by every page; spacing is the item size plus padding, and margin is the
     * padding alone.
     */
    public static final class AvatarGridConfig {
        public final int width;
        public final int height;
        public final int cellWidth;
        public final int cellHeight;
        public final int spacingX;
        public final int spacingY;
        public final int marginX;
        public final int marginY;
        public final int perChunk;
        public final int pageCount;
        public final int rows;
        public final int columns;
        public final Visibility group;
        public final ModeListener listener;
        /**
         * Starts at the current avatar's index and is the only field that can change after
         * construction.
         */
        public int selectedIndex;

        public AvatarGridConfig(int width, int height, int cellWidth, int cellHeight, int totalCellWidth, int totalCellHeight, int paddingX, int paddingY, int itemsPerPage, int pageCount, int rows, int columns, Visibility category, ModeListener listener) {
            this.width = width;
            this.height = height;
            this.cellWidth = cellWidth;
            this.cellHeight = cellHeight;
            // spacing takes the total cell sizes and margin takes the paddings, so the field names
            // differ from the constructor's.
            this.spacingX = totalCellWidth;
            this.spacingY = totalCellHeight;
            this.marginX = paddingX;
            this.marginY = paddingY;
            this.perChunk = itemsPerPage;
            this.pageCount = pageCount;
            this.rows = rows;
            this.columns = columns;
            this.group = category;
            this.listener = listener;
            this.selectedIndex = ActivityHelper.decodeIndex(ChangeAvatarFragment.getCurrentAvatar());
        }
    }
}
