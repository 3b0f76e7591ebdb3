/*
 * Calls the layout's a method or its b method depending on the selected position and on the text
 * from FloatLabelLayout.a.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.belnetra.sdk.utils.FloatLabelLayout;

public final class FloatLabelItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private FloatLabelLayout layout;

    public FloatLabelItemSelectedListener(FloatLabelLayout inFloatLabelLayout) {
        this.layout = inFloatLabelLayout;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Both conditions must hold to call a. Position 0 with any text calls b, and position 3
        // with empty or null text also calls b.
        if(position != 0 && !TextUtils.isEmpty(FloatLabelLayout.a(layout).getText()))
            layout.a();
        else
            layout.b();
    }

    /**
     * Clearing the selection calls neither method, so the layout keeps its last state.
     */
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
