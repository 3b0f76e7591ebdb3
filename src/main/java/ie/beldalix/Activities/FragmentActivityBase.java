/*
 * Serves as the shared base activity: it keeps login state alive across process recreation and
 * reacts to connectivity changes. onSaveInstanceState writes the PlayerModel login session into
 * the bundle, and onCreate restores it only when the session state is still unknown. Between
 * onResume and onPause the activity is a NetworkConnector listener: connection open/close events
 * post loading runnables, and a connection dialog is shown whenever the app is offline and not
 * busy. Touches refresh the connector's last-activity time. Activity results go to the billing
 * client first, then to request-code handling.
 */
package ie.beldalix.Activities;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;

import java.lang.ref.WeakReference;

import unnamed.ActivityHelper;
import unnamed.ActivityState;
import unnamed.Availability;
import unnamed.AppUiUtils;
import unnamed.BillingClient;
import unnamed.ConnectionProgressDialog;
import unnamed.EventResult;
import unnamed.FragmentManagerBase;
import unnamed.HideLoadingRunnable;
import unnamed.Notifier;
import unnamed.NetworkConnector;
import unnamed.PurchaseManager;
import unnamed.ShowLoadingRunnable;

public abstract class FragmentActivityBase extends ActionBarActivity
        implements Notifier.Listener {
    /**
     * Static, so every instance shares it; any subclass's onCreate clears it.
     */
    private static Runnable pendingStartTask;
    private ConnectionProgressDialog progressDialog;
    private boolean resumed;
    protected String screenName;
    protected boolean skipInit;
    /**
     * One-shot action: runPendingAction clears the field before running it, so the runnable is
     * free to set a new pending action, and nothing runs twice.
     */
    private Runnable pendingAction;
    /**
     * isShowing needs resumed to be true and paused to be false; onSaveInstanceState resets
     * resumed and onPause sets paused.
     */
    private boolean paused;

    public FragmentActivityBase() {
        this.progressDialog = null;
        this.screenName = "";
        this.pendingAction = null;
        this.paused = false;
    }

    protected final void runPendingAction() {
        Runnable localRunnable = this.pendingAction;
        this.pendingAction = null;
        if (localRunnable != null)
            localRunnable.run();
    }

    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the idle time that is
        // saved under "_ts".
        NetworkConnector.getInstance().lastActivityTime = SystemClock.elapsedRealtime();
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PlayerModel.LoginSession localLoginSession = PlayerModel.getInstance().session;
        outState.putLong("_ts", NetworkConnector.getInstance().lastActivityTime);
        outState.putInt("_type", localLoginSession.loginType.ordinal());
        outState.putInt("_state", localLoginSession.loginState.ordinal());
        outState.putString("_id", localLoginSession.playerId);
        // The password is stored through the preferences codec; onCreate reverses it with decrypt,
        // so both sides must use the same codec.
        outState.putString("_pass", App.getInstance().preferences.codec.encrypt(localLoginSession.password));
        // Only the credential matching the login type is saved: a token for SecureToken, the pin
        // list for SecurePin, and nothing extra for any other type.
        switch (localLoginSession.loginType) {
            default:
                break;
            case kLoginType_SecureToken:
                outState.putString("_token", localLoginSession.token);
                break;
            case kLoginType_SecurePin:
                outState.putSerializable("_pin", localLoginSession.pins);
                break;
        }
        // After state is saved, isShowing reports false until onResume sets resumed again.
        this.resumed = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that must skip ActivityHelper.onActivityCreate have to set skipInit before
        // calling super.onCreate, as Html5GameActivity does.
        if (!this.skipInit)
            ActivityHelper.onActivityCreate(this);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.pendingAction = null;
        pendingStartTask = null;
        PlayerModel.LoginSession localLoginSession;
        // Restoration runs only while the login state is kLoginState_Unknown; once a session is
        // established in this process, the saved bundle is ignored.
        switch (PlayerModel.getInstance().session.loginState) {
            default:
                break;
            case kLoginState_Unknown:
                localLoginSession = PlayerModel.getInstance().session;
                boolean bool = false;
                if (AppUiUtils.allNonNull(new Object[]{localLoginSession})) {
                    if (null != savedInstanceState) {
                        String pid = savedInstanceState.getString("_id");
                        // A missing bundle or an empty "_id" leaves the session untouched.
                        if ((pid != null) && (pid.length() > 0)) {
                            NetworkConnector
                                    .getInstance().lastActivityTime = savedInstanceState.getLong("_ts", SystemClock
                                    .elapsedRealtime());
                            localLoginSession.playerId = pid;
                            localLoginSession.password = savedInstanceState.getString("_pass");
                            localLoginSession.password = App
                                    .getInstance().preferences.codec.decrypt(localLoginSession.password);
                            // If the decrypted password is null or empty, only playerId is cleared
                            // and the type and state stay as they were.
                            if ((localLoginSession.password != null) && (localLoginSession.password.length() > 0)) {
                                // Ordinals index straight into values(), so this depends on the
                                // enum order matching the one used when saving; an out-of-range
                                // ordinal throws ArrayIndexOutOfBoundsException.
                                localLoginSession.loginType = PlayerModel.LoginSession.LoginType.values()[savedInstanceState
                                        .getInt("_type")];
                                localLoginSession.loginState = PlayerModel.LoginSession.LoginState.values()[savedInstanceState
                                        .getInt("_state")];
                                localLoginSession.expired = false;
                                switch (localLoginSession.loginType) {
                                    default:
                                        break;
                                    case kLoginType_Normal:
                                        bool = true;
                                        break;
                                    case kLoginType_SecureToken:
                                        localLoginSession.token = savedInstanceState.getString("_token");
                                        bool = true;
                                        break;
                                    case kLoginType_SecurePin:
                                        localLoginSession.pins = savedInstanceState
                                                .getParcelableArrayList("_pin");
                                        bool = true;
                                }
                                // For the three handled login types, both the session and the
                                // connector get an attempt count of 2; any other type leaves both
                                // counts unchanged.
                                if (bool) {
                                    NetworkConnector localConnector = NetworkConnector.getInstance();
                                    localLoginSession.attempts = 2;
                                    localConnector.connectAttempts = 2;
                                }
                            } else {
                                localLoginSession.playerId = null;
                            }
                        }
                    }
                }
                break;
        }
        // Subclasses change the keyboard behaviour by overriding getSoftInputMode rather than
        // editing onCreate.
        getWindow().setSoftInputMode(getSoftInputMode());
        this.resumed = true;
    }

    protected int getSoftInputMode() {
        return 3;
    }

    /**
     * -1 means this activity has no fragment container; Html5GameActivity overrides it.
     */
    public int getContainerId() {
        return -1;
    }

    @Override
    public void onServerEvent(Notifier paramNotifier, EventResult.ModelEventArgs paramModelEventArgs) {
        // Only network open/close events are handled here; they are posted to App.mainHandler
        // rather than run inline, and model events are left to subclasses.
        switch (paramNotifier.getServerType()) {
            default:
                break;
            case kEventServerType_Network:
                NetEvent localNetEvent = (NetEvent) paramModelEventArgs;
                switch (localNetEvent.getEventType()) {
                    default:
                        break;
                    case kEvent_Network_Open:
                        App.mainHandler.post(new HideLoadingRunnable(this));
                        break;
                    case kEvent_Network_Close:
                        App.mainHandler.post(new ShowLoadingRunnable(this));
                }
        }
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
        ActivityState.paused = false;
        this.paused = false;
        NetworkConnector.getInstance().addListener(this);
        AppBase localBase = App.getInstance();
        // A WeakReference lets App see the foreground activity without keeping it alive; onPause
        // clears it.
        localBase.currentActivity = new WeakReference(this);
        PlayerModel.LoginSession localLoginSession = PlayerModel.getInstance().session;
        if (null != localLoginSession) {
            // A forced logout resets the state to unknown and leaves for the login screen the next
            // time any activity resumes.
            if ((localLoginSession.loginState == PlayerModel.LoginSession.LoginState.kLoginState_LoggedOut_Forced)) {
                localLoginSession.setLoginState(PlayerModel.LoginSession.LoginState.kLoginState_Unknown);
                localBase.exitToLogin();
            }
        }
        String screen = this.screenName;
        if (!TextUtils.isEmpty(screen))
            App.getInstance().analytics.pushScreen(screen);
        // The connection dialog is skipped while App.busy is set; onDestroy of LoginActivity
        // clears that flag.
        if ((!NetworkConnector.getInstance().isConnected()) && (!App.getInstance().busy))
            setConnectionDialogVisible(true, this);
    }

    public void onPause() {
        super.onPause();
        ActivityState.paused = true;
        NetworkConnector.getInstance().removeListener(this);
        // This must run before paused is set, because setConnectionDialogVisible does nothing once
        // paused is true.
        setConnectionDialogVisible(false, this);
        this.paused = true;
        App.getInstance().currentActivity.clear();
    }

    protected void onDestroy() {
        super.onDestroy();
        AppBase localBase = App.getInstance();
        if ((this instanceof LoginActivity))
            localBase.busy = false;
    }

    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // The billing client gets the result first; base and request-code handling run only when
        // it returns false or no client exists.
        BillingClient localBillingClient = PurchaseManager.getInstance(null).getClient();
        boolean bool = false;
        if (null != localBillingClient)
            bool = localBillingClient.handleActivityResult(paramInt1, paramInt2, paramIntent);
        if (!bool) {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
            AppBase localBase = App.getInstance();
            switch (paramInt1) {
                default:
                    break;
                case 1024:
                case 1025:
                    // For requests 1024/1025, a result code of 0 releases the deferred queue with
                    // true and then exits to login; any other code releases it with false.
                    localBase.deferredQueue.release(0 == paramInt2);
                    if (paramInt2 == 0)
                        localBase.exitToLogin();
                    break;
                case 1026:
                case 1030:
                    localBase.nextDeferredEvent();
            }
        }
    }

    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        boolean flag = false;
        if (android.R.id.home == paramMenuItem.getItemId()) {
            FragmentManagerBase localFragmentManagerBase = this.b_3;
            // With a back stack, home pops the stack unless the fragment in android.R.id.content
            // implements Availability and reports itself available; the keyboard is hidden either
            // way. With an empty stack, the activity finishes.
            if (localFragmentManagerBase.getBackStackEntryCount() > 0) {
                Fragment localObject = localFragmentManagerBase.findFragmentById(android.R.id.content);
                if (!(localObject instanceof Availability) || !((Availability) localObject).isAvailable()) {
                    localFragmentManagerBase.popBackStack();
                }
                AppUiUtils.hideKeyboard(getCurrentFocus());
                flag = true;
            } else {
                finish();
                flag = true;
            }
        } else {
            flag = super.onOptionsItemSelected(paramMenuItem);
        }
        return flag;
    }

    /**
     * Does nothing while paused. Showing discards a dialog that exists but is no longer showing,
     * then creates a new one and retries the connection; a dialog that is already showing is left
     * as it is. Hiding dismisses the dialog and drops the reference.
     */
    public final void setConnectionDialogVisible(boolean aVisible, Activity context) {
        int hasDialog = null != this.progressDialog ? 1 : 0;
        if (!this.paused) {
            if (aVisible) {
                if ((hasDialog != 0) && (!this.progressDialog.isShowing())) {
                    this.progressDialog = null;
                }
                if (null == this.progressDialog) {
                    this.progressDialog = new ConnectionProgressDialog(context);
                    this.progressDialog.show();
                    ConnectionProgressDialog.retryConnect();
                }
            } else if (hasDialog != 0) {
                ActivityHelper.dismissDialog(this.progressDialog);
                this.progressDialog = null;
            }
        }
    }

    protected final void startActivityWithFlags(Class paramClass, int paramInt) {
        Intent localIntent = new Intent(this, paramClass);
        // 0x20000 is always OR-ed into whatever flags the caller passes.
        localIntent.setFlags(0x20000 | paramInt);
        startActivity(localIntent);
    }

    public boolean isShowing() {
        return (this.resumed) && (!this.paused);
    }

    /** True while the activity keeps its action bar hidden. */
    public boolean hidesActionBar() {
        // Uses the framework action bar: when it is null, the method returns false.
        android.app.ActionBar bar = getActionBar();
        return bar != null && !bar.isShowing();
    }

    /**
     * Always false here; subclasses may override it.
     */
    public boolean isNavigationLocked() {
        return false;
    }
}
