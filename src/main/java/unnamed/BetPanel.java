package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;

// Special class that encapsulates much of the logic of a bet panel
public final class BetPanel extends SceneNode {

    // --- Types ---

    // This class should also respond to these events
    public interface BetListener {

        /**
         * Button-step variant: the handlers shown pass 0 for max pot and 1 for pot.
         */
        void onSelect(final int plusMinus);

        /**
         * Amount variant taking an explicit stake.
         */
        void onSelect(final long amount);

    }


    // --- Members ---

    // Set to true if the panel is being mirrored over the center of the screen
    private boolean mirrored;

    // The class that responds to important user events
    WeakReference listener = new WeakReference<>(null);

    // Individual buttons and graphics contained in the bet panel
    public final TextButton maxPotButton;
    final TextButton potButton;
    final TextButton halfPotButton;
    final TextButton minPotButton;
    final TextButton plusButton;
    final TextButton minusButton;
    final SceneNode[] buttons;


    // --- Constructors and destructors ---

    public BetPanel(Context context, TableScene tableScene) {

        // Initialize the base class: SceneNode
        super(context, SpriteCache.getInstance().bitmapOctonary);

        // An easier way to access the sprites
        SpriteCache spriteCache = SpriteCache.getInstance();

        // Always false here, so base x is the right edge: background width minus panel width.
        mirrored = false;

        PointF base = new PointF(
                mirrored
                        ? 0.0f
                        : tableScene.getBackgroundWidth() - this.getWidth2(),
                (tableScene.getBackgroundHeight() - this.getHeight2()) / 2.0F);

        moveTo(base);

        // Initialize the max bet button
        this.maxPotButton = new TextButton(
                context,
                spriteCache.cards,
                new MenuButton(
                        0,
                        0,
                        "evMaxPot",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0
        );

        // No text is set for max pot, unlike the other buttons.
        maxPotButton.setParent(this);
        maxPotButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons);
        maxPotButton.setButtonListener(new MaxPotClickHandler(this));

        // Initialize the pot button text
        this.potButton = new TextButton(
                context,
                spriteCache.cards,
                new MenuButton(
                        0,
                        0,
                        "evPot",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0
        );

        this.potButton.setParent(this);
        this.potButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons);
        this.potButton.setText(MoneyFormatter.getLocalizedString(R.string.pb_pot));
        this.potButton.setButtonListener(new PotClickHandler(this));

        // Initialize the half-pot button text
        this.halfPotButton = new TextButton(
                context,
                spriteCache.cards,
                new MenuButton(
                        0,
                        0,
                        "evHalfPot",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0

        );

        halfPotButton.setParent(this);
        halfPotButton.setText(MoneyFormatter.getLocalizedString(R.string.pb_half_pot));
        halfPotButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons2);
        halfPotButton.setButtonListener(new HalfPotListener(this));

        // Initialize the minimum pot button text
        this.minPotButton = new TextButton(
                context,
                spriteCache.cards,
                new MenuButton(
                        0,
                        0,
                        "evMinPot",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0

        );

        minPotButton.setParent(this);
        minPotButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons);
        minPotButton.setText(MoneyFormatter.getLocalizedString(R.string.pb_min_bet));
        minPotButton.setButtonListener(new MinBetListener(this));

        // Initialize the plus/minus buttons
        ButtonListener listener = new IncrementListener(this);

        this.plusButton = new TextButton(
                context,
                spriteCache.regionBitmaps,
                new MenuButton(
                        0,
                        0,
                        "evBetButtonPlus",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0

        );

        plusButton.setParent(this);
        plusButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons2);
        plusButton.setText(MoneyFormatter.getLocalizedString(R.string.pb_plus));
        plusButton.setButtonListener(listener);

        this.minusButton = new TextButton(
                context,
                spriteCache.regionBitmaps,
                new MenuButton(
                        0,
                        0,
                        "evBetButtonMinus",
                        false,
                        false,
                        new PointF(0, 0),
                        false,
                        false),
                0

        );

        minusButton.setParent(this);
        minusButton.setColorScheme(PaintCache.PaintStyleKey.kCS_betButtons2);
        minusButton.setText(MoneyFormatter.getLocalizedString(R.string.pb_minus));
        minusButton.setButtonListener(listener);

        // Initialize the plus/minus buttons as self-ticking
        TextButton.TickListener listenerInstance = new ChipStepListener(this);

        // Fixed order of the child nodes; keep it aligned with any code that indexes this array.
        this.buttons = new SceneNode[]{
                halfPotButton,
                plusButton,
                minusButton,
                minPotButton,
                maxPotButton,
                potButton
        };

        // Repeat timing for held plus/minus buttons; the units depend on setTickListener.
        minusButton.setTickListener(listenerInstance, 125, 128);
        plusButton.setTickListener(listenerInstance, 125, 128);

        // Finally, set the owner for the panel and every button
        this.setOwner(tableScene);

    }


    // --- Public accessors ---

    // Get the listener responsible for the events of this panel
    public final BetListener getListener() {

        return (BetListener) listener.get();

    }


    // Get the base position of the panel, optionally offset by the panel width
    public final PointF getOffsetPosition(boolean mirrored) {

        // The argument only selects the offset; the base always follows the current mirror state.
        PointF position = computeBasePosition(this.mirrored);

        if (mirrored) {

            // Offsets by panel width plus a 2-pixel gap: right when unmirrored, left when
            // mirrored.
            position.x += (this.mirrored ? -1 : 1) * (this.getWidth2() + 2.0F);

        }

        return position;

    }


    // --- Public mutators ---

    // Set the interactive scene node for this tablepanel
    @Override
    public final void setOwner(TableScene tableScene) {

        super.setOwner(tableScene);

        // Set the interactive owner for all of the bound buttons
        this.halfPotButton.setOwner(tableScene);
        this.plusButton.setOwner(tableScene);
        this.minusButton.setOwner(tableScene);
        this.potButton.setOwner(tableScene);
        this.maxPotButton.setOwner(tableScene);
        this.minPotButton.setOwner(tableScene);

    }


    // --- Public methods ---

    // Draw this class and all components
    @Override
    public final void draw(Canvas canvas, Paint paint) {

        // Nothing is drawn while the panel is selected.
        if (!this.isSelected()) {

            super.draw(canvas, paint);

            // Draw each button manually
            TableScene.drawSprite(canvas, paint, maxPotButton);
            TableScene.drawSprite(canvas, paint, potButton);
            TableScene.drawSprite(canvas, paint, halfPotButton);
            TableScene.drawSprite(canvas, paint, minPotButton);
            TableScene.drawSprite(canvas, paint, minusButton);
            TableScene.drawSprite(canvas, paint, plusButton);

        }

    }

    // Get the base position of the panel; aligned to the screen edge once it belongs to a table
    private PointF computeBasePosition(boolean isMirrored) {

        // Copied so callers can change the result without moving the panel.
        PointF base = new PointF(this.position.x, this.position.y);
        TableScene table = this.getTable();

        // Without a table the current position is returned unchanged.
        if (table != null) {

            // 480 is a base-resolution width, scaled to screen pixels.
            float bgWidth = SpriteCache.getInstance().scaleX(isMirrored ? 0.0F : 480.0F);
            float xOffset = isMirrored ? 0.0F : this.getWidth2();

            base = new PointF(bgWidth - xOffset, base.y);

        }

        return base;

    }


    // Reset a mirrored panel to the unmirrored state
    public final void resetMirror() {

        // Always resets to unmirrored; it does nothing if the panel is already unmirrored.
        final boolean mirrored = false;

        if (this.mirrored != mirrored) {

            this.mirrored = mirrored;

            if (this.getTable() != null) {

                PointF newBasePosition = computeBasePosition(this.mirrored);
                SpriteCache spriteCache = SpriteCache.getInstance();

                // If the scene actually exists yet, swap the bitmap and move the panel
                setBitmapAndReset((Bitmap) spriteCache.frames.get(!this.mirrored ? 1 : 0));

                moveTo(newBasePosition);
                setAnchorPosition(newBasePosition);

            }

        }

    }

}
