/*
 * Cross-fades the screen's inactive icon into its active icon over 500 ms during state 2. Each
 * unfinished frame draws both icons at complementary alpha, and the finished frame draws only the
 * active one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

final class FadeInTransition extends GoldRushScreen.Animation2 {
    private GoldRushScreen owner;

    FadeInTransition(GoldRushScreen host, int duration) {
        host.super(500);
        owner = host;
    }

    @Override
    final void drawActive(Canvas canvas, Paint paint) {
        // The finishing frame always has alpha exactly 255, because progress is capped at 1, so
        // that frame takes the active-icon branch.
        if(alpha == 0) {
            canvas.drawBitmap(owner.inactiveIcon, owner.position.x + ((float)owner.iconOffsetX), owner.iconOffsetY, paint);
        } else if(alpha == 255) {
            canvas.drawBitmap(owner.activeIcon, owner.position.x + ((float)owner.iconOffsetX), owner.iconOffsetY, paint);
        }
    }

    @Override
    final void drawInactive(Canvas canvas, Paint paint) {
        paint.setAlpha(255 - alpha);
        canvas.drawBitmap(owner.inactiveIcon, owner.position.x + ((float)owner.iconOffsetX), owner.iconOffsetY, paint);
        paint.setAlpha(alpha);
        canvas.drawBitmap(owner.activeIcon, owner.position.x + ((float)owner.iconOffsetX), owner.iconOffsetY, paint);
    }
}
