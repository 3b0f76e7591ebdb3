/*
 * Fades the screen's active icon out over 250 ms during state 3, and draws nothing once finished,
 * so only frame2 remains.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

final class FadeOutTransition extends GoldRushScreen.Animation2 {
    private GoldRushScreen owner;

    FadeOutTransition(GoldRushScreen host, int duration) {
        host.super(250);
        owner = host;
    }

    @Override
    final void drawActive(Canvas canvas, Paint paint) {
    }

    @Override
    final void drawInactive(Canvas canvas, Paint paint) {
        paint.setAlpha(255 - alpha);
        canvas.drawBitmap(owner.activeIcon, owner.position.x + ((float)owner.iconOffsetX), owner.iconOffsetY, paint);
    }
}
