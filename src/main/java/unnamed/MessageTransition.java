/*
 * Fades in a localized message and the frames[3] image over the default 500 ms during state 5. The
 * finished frame draws the same content at full alpha.
 */
package unnamed;

import ie.beldalix.R;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

final class MessageTransition extends GoldRushScreen.Animation2 {
    private GoldRushScreen owner;
    private String message;
    private Paint messagePaint;

    MessageTransition(GoldRushScreen host) {
        host.super();
        owner = host;
        message = MoneyFormatter.getLocalizedString(R.string.freechips2);
        messagePaint = PaintCache.getInstance().getPaint(PaintCache.PaintStyleKey.kCS_betButtons2, null);
    }

    @Override
    final void drawActive(Canvas canvas, Paint paint) {
        drawInactive(canvas, paint);
    }

    @Override
    final void drawInactive(Canvas canvas, Paint paint) {
        paint.setTextSize(owner.assets.marginPx);
        paint.setColor(0xFFFFFFFF);
        paint.setAlpha(alpha);
        float measureText = paint.measureText(message);
        // translateY is the x that centres the text, using the width measured with paint at
        // marginPx: an 800-wide background and 300-wide text give 250.
        float translateY = (float)((owner.getTable().getBackgroundWidth() - measureText) / (float)2);
        // The text is drawn with messagePaint, so the alpha set above on paint applies to the
        // image below.
        canvas.drawText(message, translateY, (float)owner.assets.labelY, messagePaint);

        Bitmap frame = owner.assets.frames[3];
        int frameWidth = frame.getWidth();
        canvas.drawBitmap(frame, (owner.getTable().getBackgroundWidth() - frameWidth) / 2, frame.getHeight() / 4, paint);
    }
}
