/*
 * Builds three bet buttons over a background sprite placed above the layout's menu point. Each
 * button is parented to the panel, styled the same way and passes its presses to the panel's
 * listener. The panel and its buttons share one owner scene, and nothing is drawn while the panel
 * is selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.text.Layout;

public final class BetButtonPanel extends SceneNode {
    final ButtonListener listener;
    public final TextButton lowBetButton;
    public final TextButton midBetButton;
    public final TextButton highBetButton;
    final TextButton[] betButtons;

    public BetButtonPanel(Context context, TableScene tableScene, boolean flag, ButtonListener buttonListener) {
        super(context, SpriteCache.getInstance().bitmapNonary);

        listener = buttonListener;
        SpriteCache spriteCache = SpriteCache.getInstance();

        PointF position = SpriteCache.getInstance().scalePoint(tableScene.layout.getPaMenuPosition(), 0, 0);
        // Raises the panel by 93% of its bitmap height: with a height of 100, its top sits 93
        // units above the menu point.
        position.y -= getHeight2() * 0.93f;
        moveTo(position);

        lowBetButton = new TextButton(this.context, spriteCache.overlays, tableScene.layout.getPaMenuButton(0, false), 0);
        midBetButton = new TextButton(this.context, spriteCache.overlays, tableScene.layout.getPaMenuButton(1, false), 1);
        highBetButton = new TextButton(this.context, spriteCache.overlays, tableScene.layout.getPaMenuButton(2, false), 2);

        lowBetButton.setHighlighted(true);
        midBetButton.setHighlighted(true);
        highBetButton.setHighlighted(true);

        betButtons = new TextButton[]{lowBetButton, midBetButton, highBetButton};
        lowBetButton.setText(MoneyFormatter.getLocalizedString(2131103015));
        midBetButton.setText(MoneyFormatter.getLocalizedString(2131103014));
        highBetButton.setText(MoneyFormatter.getLocalizedString(2131103013));

        // With the panel as parent, button positions count from the panel, and each button finds
        // its scene through the panel.
        for (TextButton button : this.betButtons) {
            button.setParent(this);
            button.alignment = Layout.Alignment.ALIGN_NORMAL;
            PaintCache.PaintStyleKey schemeName = TableScene.getMenuStyle();
            button.setSkins(schemeName, schemeName);
            button.centered = true;
            button.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons);
            button.setButtonListener(new BetButtonListener2(this));
        }

        // Called last, because this override also sets the owner of the three buttons.
        setOwner(tableScene);
    }

    public final void draw(Canvas canvas, Paint paint) {
        if (!isSelected()) {
            super.draw(canvas, paint);

            // Mid is drawn last, so it lies on top where the buttons overlap.
            TableScene.drawSprite(canvas, paint, lowBetButton);
            TableScene.drawSprite(canvas, paint, highBetButton);
            TableScene.drawSprite(canvas, paint, midBetButton);
        }
    }

    public final void setOwner(TableScene tableScene) {
        super.setOwner(tableScene);

        lowBetButton.setOwner(tableScene);
        midBetButton.setOwner(tableScene);
        highBetButton.setOwner(tableScene);
    }
}
