/*
 * Slides a card sprite from a start point to an end point in a 450 ms tween, pinning it before the
 * tween is queued. It acts only while the card is attached to a scene and the BetView still has
 * pending chips, so a run that comes after the chips are cleared moves nothing.
 */
package unnamed;

import android.graphics.PointF;

final class MoveRunnable implements Runnable {
    private BetView table;
    private CardSprite player;
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    MoveRunnable(BetView betview, CardSprite cardsprite, float x1, float y1, float x2, float y2) {
        table = betview;
        player = cardsprite;
        startX = x1;
        startY = y1;
        endX = x2;
        endY = y2;
    }

    public final void run() {
        TableScene tableScene = player.getTable();

        if ((tableScene != null) && (!table.pendingChips.isEmpty())) {
            PointF pointF1 = new PointF(startX, startY);
            PointF pointF2 = new PointF(endX, endY);
            Tween tween = new Tween(player, pointF1, pointF2, 450L, System.currentTimeMillis());
            player.pin();
            TweenManager.getInstance().queueTween(tween.complete());
        }
    }
}
