/*
 * Shows a dialog with a fixed title, a caller-chosen localized message and two buttons. The
 * message string id travels in the argument bundle under KEY_MSG, put there by withMessage and
 * read back in onCreateDialog, and onCreate checks the bundle before any view is built. Both
 * buttons route to onClick, where only the left one resets the session before the dialog is
 * dismissed.
 */
package unnamed;

import ie.beldalix.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;

public final class GuestUpgradeDialogFragment extends ScreenTrackedFragment
        implements View.OnClickListener {

    /**
     * Use this factory rather than the bare constructor, because onCreateDialog reads the message
     * id from the arguments set here.
     */
    public static GuestUpgradeDialogFragment withMessage(int messageId) {
        Bundle arguments = new Bundle(1);
        arguments.putInt(KEY_MSG, messageId);
        GuestUpgradeDialogFragment result = new GuestUpgradeDialogFragment();
        result.setArguments(arguments);
        return result;
    }

    @Override
    public final String getDialogTag() {
        return null;
    }

    @Override
    public final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The 1 passed here matches the single KEY_MSG entry that withMessage puts in the bundle.
        AppUiUtils.checkArgumentBundle(getArguments(), 1);
    }


    @Override
    public final void onResume() {
        super.onResume();
        Dialog d = getDialog();
        if (d != null) {
            AppUiUtils.sizeDialog(getActivity(), d);
        }
    }
    @Override
    public final View onCreateView(
             LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Stores the container that onCreateDialog passes to inflate as the parent; with
        // attachToRoot false the inflated view is not added to it.
        mContainer = container;
        return super.onCreateView(inflater, container,
                savedInstanceState);
    }


    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater li = LayoutInflater.from(getActivity());
        View v = li.inflate(2130903149,
                mContainer, false);
        AppUiUtils.allNonNull(new Object[]{PlayerModel.getInstance().playerInfo});
        String formatted;

        TextView titleView = (TextView) v.findViewById(R.id.title);
        formatted = MoneyFormatter.getLocalizedString(2131102667);
        titleView.setText(formatted);
        titleView.setTextSize(2, 27.0F);
        TextView messageView = (TextView) v.findViewById(R.id.message);
        int id;

        // Reads the id put by withMessage; Bundle.getInt returns 0 when the key is absent.
        id = getArguments().getInt(KEY_MSG);
        formatted = MoneyFormatter.getLocalizedString(id);
        messageView.setText(formatted);
        messageView.setTextSize(2, 17.0F);

        Button btn = (Button) v
                .findViewById(R.id.left_panel_button_text);
        formatted = MoneyFormatter.getLocalizedString(2131102665);
        btn.setText(formatted);
        // This fragment listens to both buttons, and onClick tells them apart by view id.
        btn.setOnClickListener(this);
        btn = (Button) v
                .findViewById(R.id.right_panel_button_text);
        formatted = MoneyFormatter.getLocalizedString(2131102664);
        btn.setText(formatted);
        btn.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(v);

        AlertDialog dialog = builder.create();

        return dialog;
    }


    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // Only the left button resets the session; either button then dismisses the dialog.
        if (id == R.id.left_panel_button_text) {
            AppUiUtils.resetSession();
        }
        dismiss();
    }

    private ViewGroup mContainer;
    private static final String KEY_MSG = "GuestUpgradeDialogFragment.KEY_MSG";
}
