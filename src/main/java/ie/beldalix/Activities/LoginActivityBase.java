/*
 * Drives the login screen. It wires the box and bottom views back to this activity, listens to the
 * player and casino models while resumed, and reacts to their events. A login error can ask for an
 * extra step; the handler then opens a pin, token or reset-password screen for a result, and
 * onActivityResult retries the login with what that screen returned. The pins or token are kept in
 * fields, so a repeated challenge resends them once instead of reopening the screen. On a recover
 * event the screen shows a region update dialog, follows a scheme link or queues the lobby.
 * Several callbacks hand a runnable to checkOsVersion rather than acting directly.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.PushNotifications.RalnevanNotifier;
import ie.beldalix.Views.LoginBottomView;
import ie.beldalix.Views.LoginBoxView;

import java.util.ArrayList;

import unnamed.ActivityHelper;
import unnamed.AppConfig;
import unnamed.AppPreferences;
import unnamed.AppPreferences2;
import unnamed.AppUiUtils;
import unnamed.CasinoModel;
import unnamed.CasinoModelSource;
import unnamed.ConfirmationDialog;
import unnamed.DialogHost;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.HandEvent;
import unnamed.Localizer;
import unnamed.LoginFinishRunnable;
import unnamed.LoginHideRunnable;
import unnamed.LoginPopupRunnable;
import unnamed.LoginSavePlayerRunnable;
import unnamed.LoginSessionRunnable;
import unnamed.LoginShowProgressRunnable;
import unnamed.LogoutDialogFragment;
import unnamed.NetworkConnector;
import unnamed.Notifier;
import unnamed.ObjectCache;
import unnamed.OpenForgotPasswordRunnable;
import unnamed.OpenForgotPlayerIdRunnable;
import unnamed.PlayerPromptHandler;
import unnamed.RemoteConfig;
import unnamed.ResetSessionRunnable;
import unnamed.SdkManager;
import unnamed.StateListener;

/**
 * Implements the StateListener callbacks (onLoading, onReady, onError and the rest) and
 * Notifier.Listener for model events. Model registration is made in onResume and undone in
 * onPause, so server events arrive only while the screen is resumed.
 */
public class LoginActivityBase extends FragmentActivityBase
  implements StateListener, Notifier.Listener
{
  private LoginBottomView bottomView;
  private LoginBoxView boxView;
  private Dialog dialog;
  private boolean started;
  /**
   * Cards returned by the pin screen. They are kept until the next server answer, so a repeated
   * pin challenge resends them instead of opening the pin screen again. They are cleared on
   * recover, on unhandled errors and after one reuse.
   */
  private ArrayList pinCards;
  /**
   * Set in onActivityResult from the returned extras, together with password. These are used to
   * fill the next challenge screen's extras and for the login success bookkeeping.
   */
  public String playerId;
  public String password;
  /**
   * Its visibility also serves as a busy flag: startIfIdle and startSignup do nothing while it is
   * visible, and the login helpers make it visible.
   */
  public ProgressBar progressBar;
  /**
   * Token returned by the token screen. Like pinCards, it is reused once for a repeated token
   * challenge and then cleared.
   */
  private String token;

  /**
   * Set when the instance is constructed. The error handler compares the elapsed time against it
   * to treat the session reset errors within the first 5000 ms differently.
   */
  public long startTime = SystemClock.elapsedRealtime();

  /**
   * Starts dest in a new task only when the given activity's progress bar is not visible. While a
   * login request shows progress, the call is ignored.
   */
  public static void startIfIdle(LoginActivityBase activity, Class dest)
  {
    if (activity.progressBar.getVisibility() != View.VISIBLE)
    {
      activity.startActivityWithFlags(dest, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

  @Override
  public void onCreate(Bundle icicle)
  {
    super.onCreate(icicle);
    // Clears the lobby flag, since the login screen is now in front.
    App.getInstance().lobbyOpened = false;
    screenName = "login";
    setContentView(R.layout.login_content);
    boxView = (LoginBoxView)findViewById(R.id.box_view);
    boxView.setLogin(this);
    bottomView = (LoginBottomView)findViewById(R.id.bottom_view);
    bottomView.setLogin(this);
    progressBar = (ProgressBar)findViewById(R.id.progress_bar);
    // The progress bar starts hidden, so startSignup and startIfIdle work until a login is sent.
    progressBar.setVisibility(View.GONE);
    ((TextView)findViewById(R.id.version_label)).setText(Localizer.getLocalizedString(R.string.app_version) + " "
                                                         + App.getInstance().getVersionName());
  }

  /**
   * The started flag makes SDK start-up and the notification icon setup run only on the first
   * onStart of this instance. Every start still runs the pending URL toast check below.
   */
  @Override
  protected void onStart()
  {
    super.onStart();
    if (!started)
    {
      started = true;
      SdkManager.startInit(getApplicationContext(), "YOUR_PUSH_APP_KEY", "YOUR_PUSH_SENDER_ID");
      SdkManager.checkNotificationState(this);
      // Picks the notification icon by OS level and stores its resource id under NOTIF_ICON.
      Integer icon = AppConfig.isLollipopOrLater() ? R.drawable.stat_notify_white_128x128
                                                   : R.drawable.stat_notify_net_64x64;
      if (icon == null)
      {
        AppPreferences.Store.edit((Context)this).remove("NOTIF_ICON").commit();
      }
      else
      {
        AppPreferences.Store.putInt(this, "NOTIF_ICON", icon.intValue());
      }
    }

    // When the app holds a pending URL, shows a long toast with the connect message.
    // RalnevanNotifier.content is appended on a new line only when it is non-empty.
    if (App.getInstance().pendingUrl != null)
    {
      String message = Localizer.getFormattedString(R.string.errcasino_connect_info, new String[]{""});
      if ((RalnevanNotifier.content != null) && (!RalnevanNotifier.content.isEmpty()))
      {
        message += "\n" + RalnevanNotifier.content;
      }
      App.getInstance().showToast(message, Toast.LENGTH_LONG);
    }
  }

  @Override
  public void onResume()
  {
    super.onResume();

    bottomView.setEnabled(true);
    PlayerModel.isPlayMoneyAvailable();
    // Paired with the removeListener calls in onPause, so this activity is registered with both
    // models only while resumed.
    PlayerModel.getInstance().addListener(this);
    CasinoModel.getInstance().addListener(this);
    final AppPreferences2 prefs = App.getInstance().preferences;

    // The saved username is stored encrypted in preferences and decrypted before it prefills the
    // box.
    final String savedPlayerId = prefs.crypto.decrypt(prefs.prefs.getString("Login.Username", ""));
    boxView.setPlayerId(savedPlayerId);

    // Restyles the primary button only outside guest mode. The new-user flag defaults to true, so
    // without a stored value the sign-up background is used; otherwise the play background and
    // text colours are applied.
    if (!prefs.isGuestMode() && !bottomView.guest)
    {
      if (prefs.prefs.getBoolean("Preferences.kPrefs_Is_New_User", true))
      {
        bottomView.primaryButton.setBackgroundResource(R.drawable.sel_bg_signup_btn_1x_pl003);
      }
      else
      {
        bottomView.primaryButton.setBackgroundResource(R.drawable.sel_bg_play_btn_pl003);
        bottomView.primaryButton.setTextColor(bottomView.getResources().getColorStateList(
          R.color.play_text));
      }
    }

    // With a player id filled in, focus moves to the password field. It does not when
    // restrictFocus is set and the box is in guest mode.
    if (!TextUtils.isEmpty(boxView.getPlayerId())
        && (!AppConfig.restrictFocus || !boxView.guest))
    {
      boxView.passwordField.requestFocus();
    }
    boolean hasFtSchemeData = getIntent().hasExtra("FtSchemaInterceptActivity.FT_SCHEME_DATA");
    // Checks the intro only when the casino status is non-zero, the app is not busy and the intent
    // has no scheme data. Scheme data is instead handled by the recover branch of onServerEvent.
    if ((CasinoModel.getInstance().status != 0)
        && (!App.getInstance().busy)
        && (!hasFtSchemeData))
    {
      App.getInstance().checkIntro();
    }
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // Mirrors onResume: disables input, unregisters from both models, clears the current activity
    // reference and dismisses any confirmation dialog.
    bottomView.setEnabled(false);
    CasinoModel.getInstance().removeListener(this);
    PlayerModel.getInstance().removeListener(this);
    App.getInstance().currentActivity.clear();
    ConfirmationDialog.dismissInstance(true);
  }

  public final void hideProgress()
  {
    // The helper's return value replaces the dialog field, and the progress bar is hidden. onStop
    // calls this so no dialog or spinner remains once the screen is no longer visible.
    dialog = ActivityHelper.dismissDialog(dialog);
    progressBar.setVisibility(View.GONE);
  }

  @Override
  protected void onStop()
  {
    super.onStop();
    hideProgress();
  }

  @Override
  public void onLoading()
  {
    Runnable task = new LoginFinishRunnable(this);
    // Like onCancel, onRetry and onClose, this hands its runnable to checkOsVersion. The boolean
    // arguments differ between these callbacks and are passed as they stand.
    AppBase.getInstance().checkOsVersion(true, task, true);
  }

  @Override
  public final void onReady()
  {
    // Takes the player id from the box and the password from preferences, then queues a guest
    // upgrade on the App instead of acting at once.
    final String playerId = boxView.getPlayerId();
    final String pass = App.getInstance().preferences.getPassword();
    AppBase.DeferredEvent deferred = new AppBase.GuestUpgradeEvent(playerId, pass);
    App.getInstance().enqueueDeferredEvent(deferred);
  }

  @Override
  public final void onError()
  {
    // A fragment with this tag already showing blocks a second one, so repeated errors do not
    // stack logout dialogs.
    String tag = "GuestResetCurrentDialogFragment.TAG";
    if (fragmentManager.findFragmentByTag(tag) == null)
    {
      new LogoutDialogFragment().show(fragmentManager, tag);
    }
  }

  @Override
  public final void onCancel()
  {
    Runnable showProgress = new LoginShowProgressRunnable(this);
    AppBase.getInstance().checkOsVersion(true, showProgress, true);
  }

  @Override
  public final void onRetry()
  {
    Runnable openForgotPassword = new OpenForgotPasswordRunnable(this);
    AppBase.getInstance().checkOsVersion(true, openForgotPassword, false);
  }

  @Override
  public final void onClose()
  {
    Runnable openForgotPlayerId = new OpenForgotPlayerIdRunnable(this);
    AppBase.getInstance().checkOsVersion(false, openForgotPlayerId, false);
  }

  /**
   * The popup runs immediately only when the activation state is not 3 and the one-time OS check
   * has already been done; otherwise it goes through checkOsVersion first.
   */
  @Override
  public final void onResult(boolean showProgress, String playerId, String password)
  {
    Runnable resultPopup = new LoginPopupRunnable(this, playerId, password, showProgress);
    // checkOsKey defaults to true in the cache and is cleared by the first operator event. For
    // example, activation state 1 with checkOsKey already false runs the popup now; activation
    // state 3 always defers it to checkOsVersion.
    boolean runDirect = 3 != CasinoModel.getInstance().activationState
                        && !ObjectCache.INST.getBoolean("checkOsKey", true);
    if (runDirect)
    {
      resultPopup.run();
    }
    else
    {
      AppBase.getInstance().checkOsVersion(true, resultPopup, false);
    }
  }

  @Override
  public void onBackPressed()
  {
    // Back leaves to the home screen through App instead of the default back behaviour.
    App.getInstance().exitToHomeScreen();
  }

  public final void startSignup()
  {
    // Same idle guard as startIfIdle: signup is not opened while a login shows progress.
    if (progressBar.getVisibility() != View.VISIBLE)
    {
      startActivityWithFlags(SignupActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
    }
  }

  @Override
  public final void onServerEvent(Notifier model, EventResult.ModelEventArgs event)
  {
    // Every event re-enables both views after the base handling. Dispatch then goes by server
    // type, then model type, then event type.
    super.onServerEvent(model, event);
    boxView.setEnabled(true);
    bottomView.setEnabled(true);
    switch (model.getServerType())
    {
      case kEventServerType_Model:
        CasinoModelSource source = (CasinoModelSource)model;
        if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
        {
          PlayerModel playerModel = (PlayerModel)source;
          PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent)event;
          switch (playerEvent.type)
          {
            case kPlayer_Event_Login:
            {
              App app = App.getInstance();
              app.pushClient.play(9);
              // A successful login sets the exit mode to no-exit.
              app.setExitMode(AppBase.ExitMode.kExitMode_NoExit);

              // Uses the playerId field, not the text in the box.
              String playerId = this.playerId;
              if (!TextUtils.isEmpty(playerId))
              {
                AppsFlyerLib.b(playerId);
              }
              // The key comes from remote config under af.login. It is passed on only when the
              // config holds a non-empty value.
              String appsFlyerKey = NetEvent.getString(RemoteConfig.INSTANCE.config, "af.login", "");
              if (!TextUtils.isEmpty(appsFlyerKey))
              {
                AppsFlyerLib.a(app.getApplicationContext(), appsFlyerKey, (String)null);
              }
              // Saves the username, increments the login counter and sends a player login
              // analytics event.
              AppUiUtils.saveLoginUsername(playerId, false);
              app.preferences.incrementLoginCounter();
              app.analytics.sendEvent("player", "login", playerId);
              // When SdkManager has a non-empty registration id, it is sent to the server as a
              // HandEvent.
              String xidEmail = SdkManager.getRegistrationId(App.getInstance().getApplicationContext());
              if (!TextUtils.isEmpty(xidEmail))
              {
                HandEvent event1 = HandEvent.forXid(xidEmail);
                NetworkConnector.sendEvent(event1);
              }
              break;
            }

            case kPlayer_Event_Recover:
            {
              App app = App.getInstance();

              // The guest option is hidden only when the player model lacks the casino flag.
              if (!playerModel.hasCasinoFlag())
              {
                app.preferences.hideGuestOption(false);
              }

              // Clears the saved pins and token, so a later challenge starts from the pin or token
              // screen again; also clears the typed password and hides progress.
              pinCards = null;
              token = null;
              boxView.clearPassword();
              progressBar.setVisibility(View.GONE);

              PlayerModel.PlayerInfo playerInfo = playerModel.playerInfo;
              // Null-safe walk to the country code. It gives "" when the info, profile or address
              // is missing.
              PlayerModel.Profile profile = playerInfo != null ? playerInfo.getProfile() : null;
              PlayerModel.Profile.Address address = profile != null ? profile.getAddress() : null;
              String playerCountry = address != null ? address.countryCode : "";

              // The region dialog is considered only for the net brand, when the shown flag in
              // preferences is still unset and the player is not restricted.
              boolean check2017Dialog =
                AppConfig.isNetBrand && !app.preferences.prefs.getBoolean(
                  "Preferences.kPrefs_NET_to_Uk_Shown", false)
                && !playerModel.playerInfo.isRestricted();
              String country = CasinoModel.getInstance().country;
              // updateGbr needs the remote UK flag and both the player and casino country equal to
              // gbr, ignoring case. updateDkGl is checked only when updateGbr is false and accepts
              // dnk or grl on each side independently. For example, player dnk with casino grl
              // qualifies, while player dnk with casino gbr does not.
              boolean updateGbr = check2017Dialog && RemoteConfig.INSTANCE.isUkUpdateDisabled()
                                  && "gbr".equalsIgnoreCase(playerCountry)
                                  && "gbr".equalsIgnoreCase(country);
              boolean updateDkGl = check2017Dialog && !updateGbr
                                   && RemoteConfig.INSTANCE.isDkUpdateDisabled()
                                   && ("dnk".equalsIgnoreCase(playerCountry) || "grl".equalsIgnoreCase(playerCountry))
                                   && ("dnk".equalsIgnoreCase(country) || "grl".equalsIgnoreCase(country));
              // After the region dialog the case ends, so neither scheme data nor the lobby event
              // is handled.
              if (updateGbr || updateDkGl)
              {
                AlertDialog updateDialog = app.showLoginDialog(false, updateGbr ? AppConfig.Brand.kUK : AppConfig.Brand.kDK, false);
                if (updateDialog != null)
                {
                  updateDialog.show();
                }
                break;
              }
              PlayerPromptHandler promptHandler = PlayerModel.getInstance().promptHandler;
              // In PROMPT_AND_LOGOUT mode the prompt handler owns the next step, and nothing more
              // happens here.
              boolean handlesPrompt = promptHandler.state != null && promptHandler.state.mode == PlayerPromptHandler.PromptMode.PROMPT_AND_LOGOUT;
              if (!handlesPrompt)
              {
                Intent intent = getIntent();
                Uri ftSchemeData = (Uri)intent.getParcelableExtra("FtSchemaInterceptActivity.FT_SCHEME_DATA");
                // Scheme data in the intent takes priority: it is handled asynchronously, and the
                // lobby event is not queued.
                if (ftSchemeData != null)
                {
                  boolean launchAsync = true;
                  FtSchemaInterceptActivity.handleSchemeIntent(this, ftSchemeData, launchAsync);
                  break;
                }
                app.enqueueDeferredEvent(new AppBase.LobbyEvent());
              }
              break;
            }

            case kPlayer_Event_Error:
            {
              PlayerModel.ErrorEvent errorEvent = (PlayerModel.ErrorEvent)playerEvent;
              // Any dialog still showing is dismissed before the error is handled.
              dialog = ActivityHelper.dismissDialog(dialog);
              int messageId = errorEvent.errorCode;
              boolean resetSession = false;
              // Three codes are flagged for a session reset. Every other code keeps its own value
              // for the switch below.
              switch (messageId)
              {
                case 4263:
                case 4265:
                case 4266:
                  resetSession = true;
              }
              // Profile errors shortly after the screen opened are only handled by a delayed task
              if (resetSession && SystemClock.elapsedRealtime() - startTime < 5000L)
              {
                // For example, error 4265 three seconds after construction only posts
                // LoginSavePlayerRunnable 1000 ms later, with no dialog and no change to progress.
                long delayMillis = 1000L;
                App.mainHandler.postDelayed(new LoginSavePlayerRunnable(this), delayMillis);
              }
              else
              {
                // For example, error 4265 six seconds after construction becomes 4291 and posts
                // ResetSessionRunnable after 100 ms. 4291 has no case below, so it also reaches
                // default, which shows the message dialog and hides progress.
                if (resetSession)
                {
                  messageId = 4291;
                  App.mainHandler.postDelayed(new ResetSessionRunnable(this), 100L);
                }
                switch (messageId)
                {
                  case 4098:
                  case 4102:
                    // These codes only hide progress and show no dialog.
                    progressBar.setVisibility(View.GONE);
                    break;

                  case 4103:
                  {
                    String playerId = LoginActivityBase.this.playerId;
                    String password = LoginActivityBase.this.password;
                    // Opens the reset-password screen with the stored credentials. Request code
                    // 258 is handled in onActivityResult by a plain login.
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("FT_param_input_playerid", playerId);
                    intent.putExtra("FT_param_input_password", password);
                    startActivityForResult(intent, 258);
                    break;
                  }

                  case 4177:
                  {
                    // With no saved pins the pin screen opens under request code 256. Otherwise
                    // the saved pins are resent once and then dropped, so a further challenge
                    // opens the screen.
                    if ((pinCards == null) || (pinCards.isEmpty()))
                    {
                      String playerId = LoginActivityBase.this.playerId;
                      String password = LoginActivityBase.this.password;
                      Intent intent = new Intent(this, PinActivity2.class);
                      intent.putExtra("FT_param_input_playerid", playerId);
                      intent.putExtra("FT_param_input_password", password);
                      startActivityForResult(intent, 256);
                    }
                    else
                    {
                      ArrayList cards = pinCards;
                      loginWithPins(LoginActivityBase.this.playerId, LoginActivityBase.this.password, cards);
                      pinCards = null;
                    }
                    break;
                  }

                  case 4185:
                  {
                    // Same pattern for the token: a saved token is resent once and cleared;
                    // without one, the token screen opens under request code 257.
                    if (!TextUtils.isEmpty(token))
                    {
                      String savedToken = token;
                      loginWithToken(LoginActivityBase.this.playerId, LoginActivityBase.this.password, savedToken);
                      token = null;
                    }
                    else
                    {
                      String playerId = LoginActivityBase.this.playerId;
                      String password = LoginActivityBase.this.password;
                      Intent intent = new Intent(this, TokenActivity.class);
                      intent.putExtra("FT_param_input_playerid", playerId);
                      intent.putExtra("FT_param_input_password", password);
                      startActivityForResult(intent, 257);
                    }
                    break;
                  }

                  case 4301:
                  case 4302:
                  case 4331:
                  case 7677:
                  case 7678:
                  case 7679:
                    progressBar.setVisibility(View.GONE);
                    break;

                  case 7440:
                    // This code changes nothing, so the progress bar and views stay as they are.
                    break;

                  case 65517:
                    App.getInstance().forceExitToLogin();
                    break;

                  default:
                    // Unlisted codes drop the saved pins and token, show the event's message
                    // resource in a dialog stored in the dialog field, and hide progress.
                    pinCards = null;
                    token = null;
                    dialog = DialogUtils.createMessageDialog(this, errorEvent.messageResId.intValue());
                    dialog.show();
                    progressBar.setVisibility(View.GONE);
                    break;
                }
              }
              break;
            }

            case kPlayer_Event_Request_Guest_Id:
            {
              PlayerModel.RequestGuestIdEvent guestEvent = (PlayerModel.RequestGuestIdEvent)playerEvent;
              progressBar.setVisibility(View.GONE);
              // Large screens show the guest account dialog as a fragment. Other screens launch it
              // full screen in FragmentHolderActivity with the action bar hidden and a fade
              // transition.
              if (AppUiUtils.isLargeScreen(getResources()))
              {
                DialogHost.newInstance(guestEvent.guestId).show(fragmentManager, "CreateGuestAccountFragment.TAG");
              }
              else
              {
                Bundle args = DialogHost.createArgs(guestEvent.guestId);
                args.putBoolean("FragmentHolderActivity.HIDE_AB", true);
                FragmentHolderActivity.launchWithArgs(this, DialogHost.class, args);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
              }
              break;
            }

            default:
              break;
          }
        }
        else if (source.getModelType() == CasinoModelSource.ModelType.kModel_Casino)
        {
          CasinoModel.CasinoEvent casinoEvent = (CasinoModel.CasinoEvent)event;
          switch (casinoEvent.eventType)
          {
            // The first operator event goes through checkOsVersion and clears the checkOsKey flag;
            // after that the login session runs directly.
            case kCasino_Event_Operator:
              Runnable loginSession = new LoginSessionRunnable(this);
              if (ObjectCache.INST.getBoolean("checkOsKey", true))
              {
                AppBase.getInstance().checkOsVersion(true, loginSession, false);
                ObjectCache.INST.put("checkOsKey", Boolean.valueOf(false));
              }
              else
              {
                loginSession.run();
              }
              break;
            default:
              break;
          }
        }
        break;
      case kEventServerType_Network:
        NetEvent netEvent = (NetEvent)event;
        switch (netEvent.getEventType())
        {
          case kEvent_Network_Close:
            // A network close is handled through the main handler; an operator event refreshes the
            // bottom view's state.
            App.mainHandler.post(new LoginHideRunnable(this));
            break;
          case kEvent_Casino_Operator:
            bottomView.updateState();
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // -1 is Activity.RESULT_OK. Only an OK result with data retries; anything else just clears the
    // typed password.
    if ((-1 == resultCode) && (data != null))
    {
      String playerId = data.getStringExtra("FT_param_input_playerid");
      String password = data.getStringExtra("FT_param_input_password");
      // The returned credentials are stored before the request code switch, so later challenges
      // and login bookkeeping use them.
      this.password = password;
      this.playerId = playerId;
      switch (requestCode)
      {
        case 256:
          pinCards = data.getParcelableArrayListExtra("_param_result_pin");
          loginWithPins(playerId, password, pinCards);
          break;
        case 257:
          token = data.getStringExtra("_param_result_token");
          loginWithToken(playerId, password, token);
          break;
        case 258:
          PlayerModel.getInstance().login(playerId, password);
          // Progress is shown after the login call, blocking startSignup and startIfIdle until an
          // event hides it.
          progressBar.setVisibility(View.VISIBLE);
          break;
        default:
          break;
      }
    }
    else
    {
      boxView.clearPassword();
    }
  }

  private void loginWithPins(String playerId, String password, ArrayList pinCards)
  {
    // Both helpers send the login variant and then show progress. The caller decides whether to
    // keep or clear the pins or token.
    PlayerModel.getInstance().loginWithPins(playerId, password, pinCards);
    progressBar.setVisibility(View.VISIBLE);
  }

  private void loginWithToken(String playerId, String password, String token)
  {
    PlayerModel.getInstance().loginWithToken(playerId, password, token);
    progressBar.setVisibility(View.VISIBLE);
  }
}
