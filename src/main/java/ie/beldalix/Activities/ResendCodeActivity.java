/*
 * Lets the player ask for the email validation code to be sent again. onValidate asks PlayerModel
 * for validation. While resumed, the screen listens to the player model and answers the validation
 * event with a dialog saying the code was sent, whose OK button uses
 * ResendCodeDialogClickListener.
 */
package ie.beldalix.Activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import ie.beldalix.R;
import ie.beldalix.Models.PlayerModel;

import unnamed.CasinoModelSource;
import unnamed.DialogUtils;
import unnamed.EventResult;
import unnamed.Localizer;
import unnamed.Notifier;
import unnamed.ResendCodeDialogClickListener;
import unnamed.TextFormatter;

public class ResendCodeActivity extends FragmentActivityBase
  implements Notifier.Listener
{

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.resend_code_content);
    // Enables up navigation in the action bar.
    super.getActionBarCompat().getSupportBar().setHomeAsUpEnabled(true);
    TextFormatter.setFormattedText(this, R.id.message,
                                   Localizer.getLocalizedString(R.string.resend_validation_msg_1));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Paired with removeListener in onPause, so the sent-code dialog can only appear while the
    // screen is resumed.
    PlayerModel.getInstance().addListener(this);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    PlayerModel.getInstance().removeListener(this);
  }

  @Override
  public final void onServerEvent(Notifier model, EventResult.ModelEventArgs event)
  {
    super.onServerEvent(model, event);
    if (model.getServerType() == Notifier.ServerType.kEventServerType_Model)
    {
      CasinoModelSource source = (CasinoModelSource)model;
      if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player)
      {
        PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent)event;
        switch (playerEvent.type)
        {
          case kPlayer_Event_RequestEmailValidation:
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage(R.string.validation_code_sent);
            dialogBuilder.setPositiveButton("OK", new ResendCodeDialogClickListener(this));
            AlertDialog dialog = dialogBuilder.create();
            // The dialog is passed to DialogUtils.showTracked before being shown.
            DialogUtils.showTracked(dialog);
            dialog.show();
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Button handler taking a View. It only sends the request; the confirmation comes later as a
   * model event.
   */
  public void onValidate(View view)
  {
    PlayerModel.getInstance();
    PlayerModel.getInstance().requestEmailValidation();
  }
}
