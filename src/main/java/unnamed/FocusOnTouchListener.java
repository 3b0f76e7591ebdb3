/*
 * Touch listener that requests focus for the touched view on press and release, then returns false
 * so normal touch handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener implements View.OnTouchListener
{
    FocusOnTouchListener(AbstractWebViewFragment owner)
    {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_UP:
            v.requestFocus();
            break;
        }
        return false;
    }
}
