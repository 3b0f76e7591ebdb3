/*
 * Watches edited text and calls the layout's b method when the text is empty. Otherwise it calls
 * the layout's a method.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belnetra.sdk.utils.FloatLabelLayout;

public final class FloatLabelTextWatcher implements TextWatcher {
    private FloatLabelLayout layout;

    public FloatLabelTextWatcher(FloatLabelLayout inFloatLabelLayout) {
        this.layout = inFloatLabelLayout;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This is the only callback that acts, and it runs once per edit after the change is applied.
     * TextUtils.isEmpty treats null and "" alike.
     */
    public void afterTextChanged(Editable s) {
        if(TextUtils.isEmpty(s))
            layout.b();
        else
            layout.a();
    }
}
