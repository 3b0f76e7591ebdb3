/*
 * Lets a player type an email and request a player-id reminder. While the request is pending, a
 * progress bar is shown and the submit button is disabled. When PlayerModel reports
 * kPlayer_Event_RequestPlayerId, a non-cancelable dialog with an HTML-formatted localized message
 * appears, and its OK button is handled by ForgotPlayerIdDialogListener. The activity receives
 * model events only between onResume and onPause; the base class also feeds it network events
 * through the same onServerEvent.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;

import unnamed.CasinoModelSource;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.ForgotPlayerIdDialogListener;
import unnamed.MoneyFormatter;
import unnamed.Notifier;
import unnamed.TextFormatter;

public class ForgotPlayerIdActivity extends FragmentActivityBase
  implements View.OnClickListener, TextView.OnEditorActionListener, Notifier.Listener
{
  private ProgressBar progressBar;
  private TextView playerIdInput;
  private Button submitButton;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_forgot_playerid);
    d().b().b(true);
    this.screenName = "forgot_playerid";
    this.playerIdInput = ((TextView)findViewById(R.id.player_id_input));
    this.playerIdInput.setOnEditorActionListener(this);
    this.progressBar = ((ProgressBar)findViewById(R.id.register_progress_bar));
    this.submitButton = ((Button)findViewById(R.id.send_reminder_button));
    this.submitButton.setOnClickListener(this);
  }

  public void onResume() {
    super.onResume();
    PlayerModel.getInstance().addListener(this);
  }

  public void onPause()
  {
    super.onPause();
    PlayerModel.getInstance().removeListener(this);
  }

  /**
   * Ignores which view fired, so both the button and the editor action from onEditorAction reach
   * the same request path.
   */
  public void onClick(View v)
  {
    String email = this.playerIdInput.getText().toString();
    PlayerModel.getInstance();
    PlayerModel.requestPlayerId(email);
    // Disabling the button stops repeated requests until an event re-enables it.
    setLoading(true);
  }

  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean flag = false;
    // Only action code 6 submits and reports the action as consumed; any other action returns
    // false so the framework handles it as usual.
    if (paramInt == 6)
    {
      onClick(paramTextView);
      flag = true;
    }
    return flag;
  }

  @Override
  public final void onServerEvent(Notifier paramNotifier, EventResult.ModelEventArgs paramModelEventArgs)
  {
    super.onServerEvent(paramNotifier, paramModelEventArgs);
    // Network notifications from the base class's NetworkConnector subscription return here before
    // setLoading(false), so they never re-enable the button.
    if (paramNotifier.getServerType() != Notifier.ServerType.kEventServerType_Model)
      return;
    CasinoModelSource localCasinoModelSource = (CasinoModelSource)paramNotifier;
    EventResult.ModelEventArgs localModelEventArgs = (EventResult.ModelEventArgs)paramModelEventArgs;
    // Any model notification, even one from a non-player model, ends the loading state; only the
    // RequestPlayerId event goes on to show the dialog.
    setLoading(false);
    if (localCasinoModelSource.getModelType() != CasinoModelSource.ModelType.kModel_Player)
      return;
    if (((PlayerModel.PlayerEvent)localModelEventArgs).eventType != PlayerModel.PlayerEventType.kPlayer_Event_RequestPlayerId)
      return;
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
    localBuilder.setMessage(Html.fromHtml(TextFormatter.format(MoneyFormatter.getLocalizedString(R.string.email_sent_actions))));
    localBuilder.setPositiveButton(MoneyFormatter.getLocalizedString(R.string.common_ok), new ForgotPlayerIdDialogListener(this));
    // A non-cancelable dialog can only be dismissed with OK, so ForgotPlayerIdDialogListener
    // always runs.
    localBuilder.setCancelable(false);
    AlertDialog localAlertDialog = localBuilder.create();
    DialogUtils.showTracked(localAlertDialog);
    localAlertDialog.show();
  }

  /**
   * Progress visibility and the button's enabled state always change together and in opposite
   * directions.
   */
  private void setLoading(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.progressBar.setVisibility(0);
      this.submitButton.setEnabled(false);
    }
    else
    {
      this.progressBar.setVisibility(8);
      this.submitButton.setEnabled(true);
    }
  }
}
