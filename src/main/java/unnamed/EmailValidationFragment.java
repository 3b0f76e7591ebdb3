/*
 * Shows an email validation screen whose button asks the player model to request email validation.
 * While the fragment is resumed it also listens for player model events. When the model reports a
 * request-email-validation event, it shows a tracked alert whose positive button closes the dialog
 * and pops this fragment's back stack through ValidateDialogClickListener. The listener is added
 * in onResume and removed in onPause, so events arrive only while the fragment is in the
 * foreground.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ie.beldalix.Models.PlayerModel;

public final class EmailValidationFragment
        extends Fragment
        implements View.OnClickListener, HeaderContent, Notifier.Listener
{

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(2130903199, viewGroup, false);
        TextFormatter.setFormattedText(view, 2131558968, MoneyFormatter.getLocalizedString(2131102842));
        view.findViewById(2131558969).setOnClickListener(this);
        return view;
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Paired with the removal in onPause, so the singleton model stops calling into this
        // fragment once it is paused.
        PlayerModel.getInstance().addListener(this);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        PlayerModel.getInstance().removeListener(this);
    }

    @Override
    public final void onServerEvent(Notifier serverEvent, EventResult.ModelEventArgs eventArgs)
    {
        // Only model-server events are cast to CasinoModelSource; events from other server types
        // are ignored.
        if (serverEvent.getServerType() == Notifier.ServerType.kEventServerType_Model) {
            CasinoModelSource source = (CasinoModelSource)serverEvent;
            ModelEvents.ModelEventArgs modelArgs = eventArgs;

            if (source.getModelType() == CasinoModelSource.ModelType.kModel_Player) {
                // The cast requires a player-model source to deliver PlayerModel.PlayerEvent
                // arguments; event types other than the email validation request are ignored.
                switch (((PlayerModel.PlayerEvent) modelArgs).type) {
                    case kPlayer_Event_RequestEmailValidation: {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
                        alertDialogBuilder.setMessage(2131099734);
                        alertDialogBuilder.setPositiveButton(2131101856,new ValidateDialogClickListener(this));
                        AlertDialog dialog = alertDialogBuilder.create();
                        // The dialog is passed to DialogUtils.showTracked before show() is called.
                        DialogUtils.showTracked(dialog);
                        dialog.show();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final String getTitle()
    {
        return MoneyFormatter.getLocalizedString(2131102843);
    }

    @Override
    public final HeaderContent.HeaderButton[] getButtons()
    {
        return null;
    }

    public final void onValidate()
    {
        PlayerModel.getInstance().requestEmailValidation();
    }

    @Override
    public final void onClick(View clickedElement)
    {
        switch (clickedElement.getId())
        {
            // This is the validate button wired in onCreateView; clicks on other ids do nothing.
            case 2131558969:
                this.onValidate();
                break;
            default:
                break;
        }
    }
}
