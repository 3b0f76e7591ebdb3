/*
 * Fills an EditText with the chosen suggestion from a popup list, then clears any signup error,
 * marks the username status button as opened and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import ie.beldalix.Activities.SignupActivity;
import ie.beldalix.R;

public final class SignupItemClickListener implements AdapterView.OnItemClickListener {
    private SignupActivity activity;
    private EditText editText;
    private PopupWindow popup;
    private String[] items;

    public SignupItemClickListener(SignupActivity activity, EditText editText, String[] items, PopupWindow popup) {
        this.activity = activity;
        this.editText = editText;
        this.items = items;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long l) {
        // The clicked position indexes items directly, so items must match the list's order and
        // length.
        editText.setText(items[index]);
        SignupActivity.dismissErrorFor(activity);
        SignupActivity.updateClearButton(activity, SignupActivity.getUsernameClearButton(activity), R.drawable.field_status_opened);
        popup.dismiss();
    }
}
