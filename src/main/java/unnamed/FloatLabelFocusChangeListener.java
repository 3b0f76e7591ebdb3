/*
 * A focus listener that copies a field's focus state onto the activated state of the object
 * FloatLabelLayout.a returns for the given layout. It does this only on SDK 16 and above.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.belnetra.sdk.utils.FloatLabelLayout;

public final class FloatLabelFocusChangeListener implements View.OnFocusChangeListener {
    private FloatLabelLayout layout;

    public FloatLabelFocusChangeListener(FloatLabelLayout inFloatLabelLayout) {
        this.layout = inFloatLabelLayout;
    }

    @TargetApi(16)
    public final void onFocusChange(View view, boolean hasFocus) {
        // Below SDK 16 the focus event is ignored, so the activated state never changes there.
        if (Build.VERSION.SDK_INT >= 16)
            FloatLabelLayout.a(layout).setActivated(hasFocus);
    }
}
