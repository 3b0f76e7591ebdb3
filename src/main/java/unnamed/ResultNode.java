/*
 * Shows a result card with a title and payout lines from NetEventSngInfo. The card slides between
 * a shown spot near the layout's ball position and a hidden spot above the top of the screen. Here
 * the selected flag means hidden: the node starts selected and off screen, and draw does nothing
 * while it is selected. setExpanded starts the slide in either direction; on collapse, the flag is
 * set again only when the ResultTapListener added for it fires.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import ie.beldalix.Network.Event.NetEventSngInfo;

public final class ResultNode extends SceneNode {
    private PointF labelPosition;
    private final float topMargin;
    private final float bottomMargin;
    private PointF hiddenPosition;
    public NetEventSngInfo info;

    public ResultNode(Context context, TableScene table) {
        super(context, SpriteCache.getInstance().bitmapUndenary);

        Bitmap bitmap = getBitmap();
        SpriteCache cache = SpriteCache.getInstance();
        labelPosition = cache.scalePoint(table.layout.getBallPosition(), 0, 0);
        labelPosition.x -= bitmap.getWidth() / 2;
        // Centres the card on the ball point, then lowers it by 4 scaled units.
        labelPosition.y -= bitmap.getHeight() / 2 - cache.scaleY(4);

        topMargin = cache.scaleY(11);
        bottomMargin = cache.scaleY(8);
        // Same x, with the card's top one bitmap height above y = 0, so the card is fully out of
        // view.
        hiddenPosition = new PointF(labelPosition.x, -bitmap.getHeight());
        moveTo(hiddenPosition);
        setSelected(true);
    }

    public final void setExpanded(boolean flag) {
        // Acts only on a change: expanding needs the card hidden (selected) and collapsing needs
        // it shown, so repeated calls do not restart the slide.
        if (flag == isSelected()) {
            PointF point = flag ? labelPosition : hiddenPosition;
            // Expanding clears the flag before the slide so the card is drawn while it moves in.
            // Collapsing leaves the card drawn while it slides out; the added listener sets the
            // flag once it fires through pruneListeners, and its true return removes it there.
            if (flag)
                setSelected(false);
            else
                addListener(new ResultTapListener());

            animateTo(point.x, point.y, 400L);
        }
    }

    private static String formatLine(String s, int i) {
        // The place ordinal, a colon and the text: formatLine(name, 2) gives ordinal(2) + ": " +
        // name.
        return MoneyFormatter.ordinal(i) + ": " + s;
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (getTable() != null && !isSelected()) {
            super.draw(canvas, paint);

            PointF position = getGlobalPosition();

            String label = MoneyFormatter.getLocalizedString(2131102716);

            PointF labelPosition = new PointF(position.x + getWidth2() / 2f, position.y + topMargin);
            Paint paint1 = new Paint(PaintCache.getInstance().getPaint(PaintCache.PaintStyleKey.kCS_jackPotTitle, null));
            TableScene.drawLabel(0, canvas, label, Paint.Align.CENTER, labelPosition, null, false, paint1);
            // Without info the count is 0, so only the title is drawn.
            int payoutScheme = info != null ? info.payout.getCount() : 0;

            PaintCache paintCache = PaintCache.getInstance();

            // A count of 1 draws one winner line plus a caption. A count of 3 also draws second
            // and third place in the bottom corners. Any other count stops after the title.
            switch (payoutScheme) {
                case 1:
                    break;
                case 3:
                    // Always 5 scaled units here, because the count is 3.
                    float offset = SpriteCache.getInstance().scaleY(payoutScheme > 1 ? 5 : 8);
                    paint1 = new Paint(paintCache.getPaint(PaintCache.PaintStyleKey.kCS_jackPotSplitWins23, null));

                    String line1 = formatLine(info.payout.getTicketBs(1), 2);
                    PointF line1Position = new PointF(position.x + offset, position.y + getHeight2() - bottomMargin);
                    TableScene.drawLabel(0, canvas, line1, Paint.Align.LEFT, line1Position, null, false, paint1);

                    String line2 = formatLine(info.payout.getTicketBs(2), 3);
                    PointF line2Position = new PointF(position.x + getWidth2() - offset, position.y + getHeight2() - bottomMargin);
                    TableScene.drawLabel(0, canvas, line2, Paint.Align.RIGHT, line2Position, null, false, paint1);

                    break;
                default:
                    return;
            }

            String secondLine = info.payout.getTicketBs(0);
            // With a single payout the winner's text is drawn on its own; split payouts prefix it
            // with the first-place ordinal.
            boolean winTakeAll = 1 == payoutScheme;

            if (!winTakeAll)
                secondLine = formatLine(secondLine, 1);

            PointF secondLinePosition = new PointF(position.x + getWidth2() / 2f, position.y + getHeight2() / 2f);
            PaintCache.PaintStyleKey paintKey = winTakeAll ? PaintCache.PaintStyleKey.kCS_jackPotWTAB : PaintCache.PaintStyleKey.kCS_jackPotSplitWins;
            paint1 = new Paint(paintCache.getPaint(paintKey, null));
            TableScene.drawLabel(0, canvas, secondLine, Paint.Align.CENTER, secondLinePosition, null, false, paint1);

            if (winTakeAll) {
                String thirdLine = MoneyFormatter.getLocalizedString(2131102722);
                PointF thirdLinePosition = new PointF(position.x + getWidth2() / 2f, position.y + getHeight2() - bottomMargin);
                paint1 = new Paint(paintCache.getPaint(PaintCache.PaintStyleKey.kCS_jackPotWTAL, null));
                TableScene.drawLabel(0, canvas, thirdLine, Paint.Align.CENTER, thirdLinePosition, null, false, paint1);
            }
        }
    }

    public final class ResultTapListener implements TapListener {
        private ResultNode owner;

        protected ResultTapListener() {
            owner = ResultNode.this;
        }

        public final void onPress() {
        }

        public final boolean onTap(SceneNode p1) {
            owner.setSelected(true);

            return true;
        }
    }
}
