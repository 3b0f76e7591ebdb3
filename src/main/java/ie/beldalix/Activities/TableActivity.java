/*
 * Hosts a game table screen. The intent's "objectType" and "options" extras choose the layout and
 * the action adapter shown in a DrawerController. parentIx and entryIx identify the table entry
 * and are saved across recreation together with the table fragment's seat flags. On a restore the
 * table is shown only while connected and, for non-ring games, only when both indices are
 * non-zero; otherwise the activity finishes at once. Back presses unwind the fragment back stack
 * first, then the drawer, then ask the fragment to return to the lobby, and only then fall through
 * to the default handling.
 */
package ie.beldalix.Activities;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;

import ie.beldalix.App;
import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.R;

import unnamed.AppUiUtils;
import unnamed.BillingClient;
import unnamed.DrawerController;
import unnamed.ExtTableActions;
import unnamed.FragmentManagerBase;
import unnamed.HasTitle;
import unnamed.GameType;
import unnamed.NetworkConnector;
import unnamed.PurchaseManager;
import unnamed.RemoteConfig;
import unnamed.TableActions;
import unnamed.TableStateCallback;
import unnamed.TableTouchListener;

public class TableActivity extends FragmentActivityBase implements HasTitle, DrawerController.Listener {
    private DrawerController tableLayout;
    private BaseAdapter adapter;

    /**
     * Zero means unset; on restore a non-ring table with either index still zero is not shown.
     */
    private long parentIx = 0;
    private long entryIx = 0;

    private boolean wideScreen;

    /**
     * Restored from the saved state in onCreate; on save they are read from the fragment's
     * sitInNext, sitOutPending and betState rather than from these fields.
     */
    public boolean sitOutNextBB;
    public boolean foldToAnyBet;
    /**
     * Stays -1 until a saved state supplies a value.
     */
    public int playNowState = -1;

    // Accessors used by the table's listeners.
    public static DrawerController getTableLayout(final TableActivity activity) {
        return activity.tableLayout;
    }

    /**
     * Returns the value it stores, so a caller can assign and test in one expression.
     */
    public static boolean setWideScreen(final TableActivity activity, final boolean wideScreen) {
        activity.wideScreen = wideScreen;
        return wideScreen;
    }

    public static boolean isWideScreen(final TableActivity activity) {
        return activity.wideScreen;
    }

    public final void setParentIx(final long parentIx) {
        this.parentIx = parentIx;
    }

    public final long getParentIx() {
        return parentIx;
    }

    public final void setEntryIx(final long entryIx) {
        this.entryIx = entryIx;
    }

    public final long getEntryIx() {
        return entryIx;
    }

    /**
     * Returns null when the fragment manager is not set or nothing is attached at fragment_table.
     */
    public final TableFragment getTableFragment() {
        final FragmentManagerBase fm = fragmentManager;

        return (TableFragment) (fm != null ? fm.findFragmentById(R.id.fragment_table) : null);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        final long parentIx = this.parentIx;
        final long entryIx = this.entryIx;

        // These exact keys are read back in onCreate, so the two must change together.
        outState.putLong("_parentIx", parentIx);
        outState.putLong("_entryIz", entryIx);

        final TableFragment fr = getTableFragment();

        if (fr != null) {
            // Written only when the table fragment exists; otherwise a restore gets the Bundle
            // defaults, false and 0.
            outState.putBoolean("_sitoutNextBB", fr.sitInNext);
            outState.putBoolean("_foldToAnyBet", fr.sitOutPending);
            outState.putInt("_playNowState", fr.betState);
        }
    }

    @Override
    public final int getContainerId() {
        return R.id.fragment_container;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees it during its own creation.
        skipInit = true;

        super.onCreate(savedInstanceState);

        screenName = "table";
        getWindow().setFormat(PixelFormat.RGBA_8888);

        super.d().b().i();
        super.d().b().c(false);
        super.d().b().b(true);

        // With no extras the game type defaults to kType_Rush and the options to 0.
        final Bundle args = getIntent() != null ? getIntent().getExtras() : null;
        final GameType.Type lobbyKind;
        int contentView;
        final long tableOptions;
        boolean showTable = true;

        if (args != null) {
            lobbyKind = (GameType.Type) args.get("objectType");
        } else {
            lobbyKind = GameType.Type.kType_Rush;
        }

        tableOptions = args != null ? args.getLong("options") : 0L;

        // Ring and tournament games have their own layouts; every other type uses the rush layout,
        // replaced by the pouch layout only when the intent carries "isRingPouch" true and the
        // remote config has not disabled "prg".
        if (lobbyKind != null) {
            switch (lobbyKind) {
                case kType_Ring:
                    contentView = R.layout.activity_table_ring;
                    break;

                case kType_Tournament:
                    contentView = R.layout.activity_table_tournament;
                    break;

                default:
                    contentView = R.layout.activity_table_rush;

                    final Intent intent = getIntent();

                    if (intent != null && intent.hasExtra("isRingPouch") && !RemoteConfig.INSTANCE.isDisabled("prg", true)) {
                        if (intent.getBooleanExtra("isRingPouch", false)) {
                            contentView = R.layout.activity_table_rushpouch;
                        }
                    }

                    break;
            }
        } else contentView = 0;

        if (savedInstanceState != null) {
            parentIx = savedInstanceState.getLong("_parentIx");
            entryIx = savedInstanceState.getLong("_entryIz");
            sitOutNextBB = savedInstanceState.getBoolean("_sitoutNextBB");
            foldToAnyBet = savedInstanceState.getBoolean("_foldToAnyBet");
            playNowState = savedInstanceState.getInt("_playNowState");

            final long entryIx2 = this.entryIx;
            final long parentIx2 = this.parentIx;
            final boolean connected = NetworkConnector.getInstance().isConnected();
            final boolean ring = GameType.Type.kType_Ring.equals(lobbyKind);

            // Example: restoring a tournament table with parentIx 12 and entryIx 0 while connected
            // gives false, so the activity finishes; a ring table needs only the connection.
            showTable = connected && (ring || 0 != parentIx2 && 0 != entryIx2);
        }

        if (showTable)
        {

            setContentView(contentView);

            wideScreen = App.getInstance().preferences.getSoundEnabled();

            final boolean tournament = lobbyKind.equals(GameType.Type.kType_Tournament);

            // Example: a tournament with options 0 gets ExtTableActions; a tournament with the
            // 0x10000000000 bit set, or any other game type, gets TableActions built with the game
            // type.
            if (tournament && !(tournament && 0 != (tableOptions & 0x10000000000L))) {
                adapter = new ExtTableActions(this, this);
            } else {
                adapter = new TableActions(this, this, lobbyKind);
            }

            // The drawer is sized from the side padding dimension and the stored screen height.
            final int sidePadding = getResources().getDimensionPixelSize(R.dimen.padding_side);
            final int se = App.getInstance().preferences.getScreenSize().y;

            tableLayout = new DrawerController(this, adapter, sidePadding, se, true);

            tableLayout.show();
        } else finish();

        // Runs whether or not finish() was called above, so the touch listener and the back-stack
        // listener are attached in both cases.
        final View gameLayout = findViewById(R.id.game_layout);

        if (null != gameLayout) {
            gameLayout.setOnTouchListener(new TableTouchListener(this));
        }

        fragmentManager.addBackStackListener(new TableStateCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        tableLayout.updateProgress();
    }

    @Override
    public void onDestroy() {
        // The player is stood up at the table before the activity is torn down.
        final TableFragment table = getTableFragment();

        if (null != table) table.standUp();

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        final FragmentManagerBase fm = fragmentManager;

        // While the fragment tagged "WebCashierActivity" is active, back presses are ignored here.
        final Fragment fragment = fm.findFragmentByTag("WebCashierActivity");

        if (fragment == null || !AppUiUtils.isActiveFragment(fragment)) {

            // Each step consumes the press: pop one back-stack entry, otherwise close the drawer
            // if it was open, otherwise let the table fragment go back to the lobby, and only when
            // none of these applies finish normally.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
            } else if (!tableLayout.closeIfOpen()) {
                final TableFragment table = getTableFragment();

                final boolean handled = null != table && table.onBackToLobby();

                if (!handled) super.onBackPressed();
            }
        }
    }

    public void onScanPress(final View v) {
        App.getInstance().onScanPress(v);
    }

    public boolean onScanPress(final MenuItem mi) {
        App.getInstance().onScanPress(getCurrentFocus());

        return true;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        boolean handled = false;

        // Request code 0x29A goes straight to the base class, and any returned data resets the
        // app's extensions; every other code is offered to the billing client first and reaches
        // the base class only if the client did not handle it.
        if (requestCode == 0x29A) {
            super.onActivityResult(requestCode, resultCode, data);

            if (null != data) {
                App.getInstance().resetExtensions();
            }
        } else {
            final BillingClient manager = PurchaseManager.getInstance((BillingClient.Listener) null).getBillingClient();

            if (null != manager) {
                handled |= manager.handleActivityResult(requestCode, resultCode, data);
            }

            if (!handled) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final boolean isNavigationLocked() {
        return true;
    }

    @Override
    public final void onDrawerToggled(final boolean animateUp) {
        // true shows the drawer and false hides it.
        if (animateUp) {
            tableLayout.show();
        } else {
            tableLayout.hide();
        }
    }

    @Override
    public final void onDismissed() {
        // Refreshes the drawer progress after a dismissal, as onResume does.
        tableLayout.updateProgress();
    }

    @Override
    public final void showTitle(final String title) {
        // A null or empty title leaves the action bar unchanged; otherwise the title is set and
        // the up arrow is enabled.
        if (!TextUtils.isEmpty(title)) {
            AppUiUtils.setActionBarTitle(this, title);
            AppUiUtils.setActionBarHomeUp(this, true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem mi) {
        boolean consumed = false;

        switch (mi.getItemId()) {
            // The up/home button runs the same back handling as the hardware key.
            case android.R.id.home: {
                onBackPressed();
                consumed = true;
            }

            break;

            default:
                consumed = super.onOptionsItemSelected(mi);
                break;
        }

        return consumed;
    }
}
