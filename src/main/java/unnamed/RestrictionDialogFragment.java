package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.R;

/**
 * Dialog fragment that shows a restriction message. When dismissed, it either logs out or
 * continues to the active tournaments prompt.
 */
public final class RestrictionDialogFragment extends ScreenTrackedFragment {

    /**
     * Static factory method to instantiate a new dialog from the
     * specified restriction event.
     */
    public static RestrictionDialogFragment newInstance(AppBase.RestrictionEvent event) {
        // The bundle holds exactly two entries, the message and the mode name. onCreate checks for
        // two arguments.
        Bundle args = new Bundle(2);
        args.putString("_param_restriction_message", event.message);
        // The mode is stored by enum name so that onDismiss can rebuild it with valueOf.
        args.putString("_param_restriction_mode", event.restrictionType.toString());
        RestrictionDialogFragment fragment = new RestrictionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUiUtils.checkArgumentBundle(getArguments(), 2);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        /* Fetch the message and the button label. */
        String message = getArguments().getString("_param_restriction_message");
        String button = MoneyFormatter.getLocalizedString(R.string.simple_dialog_ok);

        /* Inflate and configure the layout view. */
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.fragment_generic_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id
                .flb_string_generic_dialog_content);
        // The message is formatted with BBCode and links enabled.
        TextFormatter.applyFormatting(textView, message, TextFormatter.FLAG_BBCODE | TextFormatter
                .FLAG_LINKS);

        /* Create the alert dialog. */
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setPositiveButton(button, null)
                .create();
        DialogUtils.showTracked(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        /* Recover the restriction mode from the dialog's arguments. */
        String restrictionMode = getArguments().getString("_param_restriction_mode");
        // valueOf throws if the stored name is not a PlayerPromptHandler.PromptMode constant.
        PlayerPromptHandler.PromptMode mode = PlayerPromptHandler.PromptMode.valueOf(restrictionMode);

        // The deferred queue is flushed before either branch, so it runs whether or not the user
        // is logged out.
        App.getInstance().nextDeferredEvent();

        /* Log out, or otherwise go on with the active tournaments prompt. */
        if (PlayerPromptHandler.PromptMode.PROMPT_AND_LOGOUT == mode) {
            App.getInstance().exitToLogin();
        } else {
            PlayerModel.getInstance().promptActiveTourns();
        }
    }

    @Override
    public final String getScreenName() {
        // A null screen name is returned for this dialog.
        return null;
    }
}
