package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

final class TextAutoScaler implements Runnable {

    private TextView tv;

    /**
     * Keeps the view whose text scale is adjusted to fit its width.
     */
    TextAutoScaler(TextView textview) {
        tv = textview;
    }

    @Override
    public void run() {

        float textLen;
        // Must run after layout, which is why it is posted; before layout width is 0.
        float viewWidth = (tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight());
        String text = tv.getText().toString();
        Paint p = tv.getPaint();

        // Calculate width of the text without scaling down
        textLen = p.measureText(text);

        if (textLen > viewWidth) {
            // Scaling factor
            float sm = (viewWidth * 0.85f) / textLen;
            tv.setTextScaleX(sm);
        }
    }
}
