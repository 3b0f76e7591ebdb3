/*
 * Collects a value from the player_id field and asks PlayerModel for a PIN reset, showing a
 * spinner until the model answers. The title comes from an intent extra and falls back to a
 * localized string. The activity listens to the PlayerModel singleton only between onResume and
 * onPause, so replies that arrive while it is paused are not seen here. onServerEvent hides the
 * spinner for every notification but opens the tracked alert only for one player event type.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;

import unnamed.ActivityHelper;
import unnamed.AppUiUtils;
import unnamed.CasinoModelSource;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.ForgotPinDialogListener;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.ProgressBarActivity;

public class ForgotPinActivity extends ProgressBarActivity
  implements View.OnClickListener, Notifier.Listener
{
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_forgot_pin);
    d().b().b(true);
    initProgressBar(R.id.progress_spinner);
    String str = getIntent().getStringExtra("ForgotPinActivity.EXTRA_TITLE");
    // TextUtils.isEmpty covers both a missing extra (null) and an empty one, so either case gets
    // the default title.
    if (TextUtils.isEmpty(str))
      str = MoneyFormatter.getLocalizedString(R.string.forgot_pin_title);
    setTitle(str);
    // The base class's onResume reads screenName for analytics, so it must be set here in
    // onCreate, before the first resume.
    screenName = "forgot_pin";
    AppUiUtils.setTextFromResId((TextView)findViewById(R.id.forgot_pin_text), R.string.forgot_pin_description);
    findViewById(R.id.submit_btn).setOnClickListener(this);
  }

  public void onResume()
  {
    super.onResume();
    // Subscribing here and unsubscribing in onPause keeps the listener count balanced across
    // repeated resume and pause cycles.
    PlayerModel.getInstance().addListener(this);
  }

  public void onPause()
  {
    super.onPause();
    PlayerModel.getInstance().removeListener(this);
  }

  public void onClick(View paramView)
  {
    if (paramView.getId() != R.id.submit_btn)
      return;
    String str1 = ActivityHelper.getText(this, R.id.player_id);
    // The session's player id goes as the first argument and the text typed into the player_id
    // field as the second.
    String str2 = PlayerModel.getInstance().session.playerId;
    PlayerModel.requestPinReset(str2, str1);
    // The spinner stays visible until the next onServerEvent call.
    setProgressVisible(true);
  }

  @Override
  public final void onServerEvent(Notifier paramNotifier, EventResult.ModelEventArgs paramModelEventArgs)
  {
    super.onServerEvent(paramNotifier, paramModelEventArgs);
    // The spinner is hidden before any type check, so even an unrelated or network notification
    // ends the loading state.
    setProgressVisible(false);
    if (paramNotifier.getServerType() != Notifier.ServerType.kEventServerType_Model)
      return;
    CasinoModelSource localCasinoModelSource = (CasinoModelSource)paramNotifier;
    EventResult.ModelEventArgs localModelEventArgs = (EventResult.ModelEventArgs)paramModelEventArgs;
    if (localCasinoModelSource.getModelType() != CasinoModelSource.ModelType.kModel_Player)
      return;
    // Only kPlayer_Event_UnregisterTourns opens the dialog; every other player event just leaves
    // the spinner hidden.
    switch (((PlayerModel.PlayerEvent)localModelEventArgs).eventType)
    {
    case kPlayer_Event_UnregisterTourns:
      AlertDialog localAlertDialog = new AlertDialog.Builder(this).create();
      localAlertDialog.setMessage(MoneyFormatter.getLocalizedString(R.string.incorrect_pin_back_to_main));
      localAlertDialog.setButton(-2, MoneyFormatter.getLocalizedString(R.string.common_ok), new ForgotPinDialogListener(this));
      // The dialog is registered with DialogUtils before show(), so it is tracked from the moment
      // it appears.
      DialogUtils.showTracked(localAlertDialog);
      localAlertDialog.show();
      break;
    default:
      break;
    }
  }
}
