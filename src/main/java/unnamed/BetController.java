/*
 * Holds the bet amount and its limits for a table and keeps the slider, the button panel, the
 * callout label and the table button in step with it. The views are held through weak references
 * and send input back through BetSliderListener and BetButtonListener, which both end in setValue.
 * configure must run before the amounts mean anything: it reads limits from a Bundle, derives the
 * mid, pot and half-pot amounts, resets the amount to the minimum and lays out the buttons.
 * refresh animates the panels in or out, and setLocked stops updateViews from touching the slider.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Bundle;

import ie.beldalix.App;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.lang.ref.WeakReference;

/**
 * Controller for both panels of table controls, keeps view info in sync with model
 */
public final class BetController {
    private TableScene tableView;
    /**
     * While true, updateViews leaves the slider alone but still updates the button panel.
     */
    private boolean locked;

    /**
     * Current bet amount, kept within [minValue, maxValue] by setValue; configure sets it to -1
     * only to force the next update through.
     */
    private long current = 0;
    protected long minValue = 0;
    long midValue = 0;
    protected long maxValue = 0;
    /**
     * Step that slider amounts snap to; configure forces it to at least 1, so dividing by it never
     * divides by zero.
     */
    long increment = 0;
    protected long halfPotValue = 0;
    protected long potValue = 0;
    /**
     * Text put in front of the amount on the table button; configure appends a space when it is
     * non-empty.
     */
    private String prefix = null;
    private TextButton table = null;
    private j5CurrencyInfo currency = null;

    /**
     * Weak references keep the controller from holding the views alive; each use calls get() and
     * skips the view once it has been cleared.
     */
    private WeakReference sliderRef, buttonRef, calloutRef;

    /**
     * The views keep only weak references to these listeners, so these strong fields are what keep
     * the listeners from being collected.
     */
    private BetSlider.ValueListener sliderListener = new BetSliderListener(this);
    private BetPanel.BetListener buttonListener = new BetButtonListener(this);

    /**
     * Listener that applies a selected state to the node it is triggered for
     */
    public final
    class VisibilityToggle implements SceneNode.TapListener {

        /**
         * Selected state handed to setSelected when the listener fires.
         */
        private boolean onDismiss;

        /**
         * @param onDismiss selected state to apply when triggered
         */
        public VisibilityToggle(boolean onDismiss) {

            this.onDismiss = onDismiss;

        }

        @Override
        public final void onPress() {
            /* empty */
        }

        @Override
        public final boolean onTap(SceneNode view) {

            view.setSelected(onDismiss);

            return true;

        }

    }
    /**
     * Captures the scene's panels and gives each one its listener. It then calls updateViews with
     * instant set, so both panels animate even when their selected state already matches.
     */
    public
    BetController(TableScene tableView) {

        this.tableView = tableView;

        BetSlider slider = tableView.getLeftPanel();
        BetPanel buttons = tableView.getRightPanel();

        sliderRef = new WeakReference(slider);
        buttonRef = new WeakReference(buttons);
        calloutRef = new WeakReference(tableView.getActionPanel());

        // connect model to view
        if (slider != null)
            slider.listenerRef = new WeakReference(sliderListener);
        if (buttons != null)
            buttons.listener = new WeakReference(buttonListener);

        updateViews(false, true);

    }

    /**
     * Update visibility of the views
     *
     * @param dialogVisible true to show views, false to hide
     */
    public final
    void refresh(boolean dialogVisible) {

        this.updateViews(dialogVisible, false);

    }

    public final
    void setLocked(boolean locked) {

        this.locked = locked;

    }

    private
    void updateViews(boolean dialogVisible, boolean instant) {

        // Panels are meant to show only while no dialog is visible.
        boolean canShow = !dialogVisible;

        // slider visibility
        BetSlider slider = (BetSlider)sliderRef.get();
        if (slider != null && !locked) {

            // Earlier listeners are pruned before a new toggle is added for this change.
            slider.pruneListeners();

            // An animation starts when instant forces it or when the wanted state differs from the
            // node's selected state; otherwise the slider is left where it is.
            if (instant || canShow != slider.isSelected()) {

                slider.addListener(new VisibilityToggle(canShow));

                // The target offset depends on the shown or hidden state, and the move takes 350
                // ms.
                PointF offset = slider.thumbPositionAt(canShow);
                slider.animateTo(offset.x, offset.y, 350);

            }

            // With a dialog open, the selected state is cleared at once rather than left to the
            // toggle.
            if (dialogVisible)
                slider.setSelected(false);

        }

        // button panel visibility
        BetPanel buttons = (BetPanel)buttonRef.get();
        // Same steps as for the slider, except the button panel is updated even while locked.
        if (buttons != null) {

            buttons.pruneListeners();

            if (instant || canShow != buttons.isSelected()) {

                buttons.addListener(new VisibilityToggle(canShow));

                PointF offset = buttons.getOffsetPosition(canShow);
                buttons.animateTo(offset.x, offset.y, 350);

            }

            if (dialogVisible)
                buttons.setSelected(false);

        }

        // callout visibility
        if (canShow)
            this.updateCallout(false);

    }

    /**
     * setValue passes onDismiss true when the amount changes, and updateViews passes false when
     * the panels show. The animation runs only when the callout's selected state equals onDismiss,
     * so a repeated call in the same state does nothing.
     */
    private
    void updateCallout(boolean onDismiss) {

        TableLabel callout = (TableLabel)calloutRef.get();
        if (callout != null) {

            if (onDismiss == callout.isSelected()) {

                callout.addListener(new VisibilityToggle(!onDismiss));

                // The callout animates to its own current position over 500 ms, with easing mode 4
                // when dismissing and 2 otherwise.
                PointF position = new PointF(callout.position.x, callout.position.y);
                // easing mode depends on the direction of the animation
                callout.animateWithEasing(position.x, position.y, 500,

                        onDismiss ? 4 : 2);

                // Dismissing also clears the selected state and collapses the scene's info panel.
                if (onDismiss) {
                    callout.setSelected(false);
                    tableView.getInfoPanel().setExpanded(false);
                }

            }
        }
    }

    /**
     * Check if the slider exists and is not selected
     */
    public final
    boolean isActive() {

        return sliderRef.get() != null && !((BetSlider)sliderRef.get()).isSelected();

    }

    private
    TextButton getTable() {

        // table is read and written under the controller's lock. setValue already holds that lock
        // when it calls this, which works because Java monitors are reentrant.
        synchronized(this) {

            return this.table;

        }
    }

    public final
    BetController configure(Bundle bundle, TextButton table, j5CurrencyInfo info) {

        this.currency = info;

        // Keys that are missing read as 0; the mid and the increment are derived below when they
        // arrive as 0 or less.
        final long minValue = bundle.getLong("moMin", 0), midValue = bundle.getLong("moMid", 0), maxValue =
                bundle.getLong("moMax", 0), increment = bundle.getLong("moInc", 0);
        boolean maxPot = bundle.getBoolean("potLimit");

        this.prefix = bundle.getString("prefix");

        if (this.prefix != null && !this.prefix.isEmpty())
            this.prefix += " "; // add some spacing

        synchronized(this) {

            this.table = table;

        }

        this.minValue = minValue;
        this.midValue = midValue;
        this.maxValue = maxValue;
        this.increment = (increment > 0) ? increment : 1;

        // Example: min 20, max 1000, increment 20 and no mid gives (1000 - 20) / 2 = 490, floored
        // to a multiple of 20 = 480. The result is half the span, not offset by the minimum.
        if (this.midValue <= 0) {

            this.midValue = (this.maxValue - this.minValue) / 2;
            this.midValue = (this.midValue / this.increment) * this.increment;

        }

        BetSlider slider = (BetSlider)sliderRef.get();

        // Puts the slider at its top position; 1000 equals SLIDER_POSITION_MAX.
        if (slider != null)
            slider.setValue(1000);

        // -1 differs from any non-negative minimum, so the setValue call below passes its change
        // check and refreshes the label and slider even if the amount was already at the minimum.
        this.current = -1;

        this.setValue(this.minValue, true);

        // Outside pot-limit games the pot uses the bundle's mid, not the derived one, so a missing
        // moMid leaves it 0 and the pot button hidden. The half pot is also 0 without a bundle
        // mid. In pot-limit games it is the mid. Otherwise it is half the mid, floored to the
        // increment and clamped: mid 400, increment 30 gives 200 / 30 * 30 = 180.
        this.potValue = (maxPot) ? (this.maxValue) : (midValue); // pot value
                                                                 // is the maximum
                                                                 // in pot-limit games,
                                                                 // the given midpoint
                                                                 // otherwise

        this.halfPotValue = (midValue > 0) ? ((maxPot) ?

        (this.midValue)

                :

                (Math.min(Math.max((this.midValue / 2) / this.increment * this.increment,

                this.minValue), this.maxValue))

        ) : 0;

        BetPanel buttonWrapper = (BetPanel)buttonRef.get();
        if (buttonWrapper != null) {

            SpriteCache cache = SpriteCache.getInstance();

            // The max-pot button's selected state follows the pot-limit flag.
            buttonWrapper.maxPotButton.setSelected(maxPot);

            LayoutConfig layout = buttonWrapper.getTable().layout;

            // place buttons at their layout slots
            int atIndex = 0;

            // In pot-limit games the max-pot button takes no slot, so the pot button gets slot 0
            // and every later button moves up one; otherwise the slots run from 0 to 5.
            if (!maxPot)
                buttonWrapper.maxPotButton.moveTo(
                        cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            buttonWrapper.potButton.moveTo(
                    cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            buttonWrapper.halfPotButton.moveTo(
                    cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            buttonWrapper.plusButton.moveTo(
                    cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            buttonWrapper.minusButton.moveTo(
                    cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            buttonWrapper.minPotButton.moveTo(
                    cache.scalePoint(layout.getPocketPoint(maxPot, atIndex++), 0, 0));

            // The pot and half-pot buttons are expanded only when their amount is positive and not
            // above the maximum.
            boolean showPot = potValue > 0 && potValue <= this.maxValue, showHalfPot =
                    halfPotValue > 0 && this.maxValue >= halfPotValue;

            if (ActivityHelper.isSet(buttonWrapper.potButton))
                buttonWrapper.potButton.setExpanded(showPot);

            if (ActivityHelper.isSet(buttonWrapper.halfPotButton))
                buttonWrapper.halfPotButton.setExpanded(showHalfPot);

        }

        return this;

    }

    public final
    long getCurrentValue() {

        return current;

    }

    /**
     * sliderOnly true skips the callout dismiss animation, as configure needs. The clamp applies
     * the minimum first and the maximum second, so if min exceeds max the maximum wins. Example:
     * min 20, max 500: 800 becomes 500 and 5 becomes 20. An unchanged amount returns at once with
     * no view updates.
     */
    public final
    void setValue(long value, boolean sliderOnly) {

        // clamp value between max and min value, only process it if it's
        // different
        if ((value = Math.min(Math.max(value, this.minValue), this.maxValue)) != this.current) {

            this.current = value;

            if (!sliderOnly)
                this.updateCallout(true);

            synchronized(this) {

                TextButton table = this.getTable();

                if (table != null) {

                    // When the table style's count is 2, style.amount is added to the shown text.
                    // Example: amount 100 and value 250 display 350, while betOption.amount below
                    // stores only the 250.
                    long numerator = (table.style != null &&

                    2 == table.style.getCount()

                    ) ? (table.style.amount) : (0);

                    String formatted = MoneyFormatter.getInstance()
                            .formatCurrency(numerator + value, currency, true);

                    String value_str = formatted;

                    if (this.prefix != null)
                        value_str = this.prefix + value_str;

                    numerator = this.current;

                    if (table.style != null && table.style.betOption != null)
                        table.style.betOption.amount = numerator;

                    table.setText(value_str);

                    if (calloutRef.get() != null) {

                        TableLabel callout = (TableLabel)calloutRef.get();

                        // The callout gets the formatted amount without the prefix, and is
                        // invalidated only when its text actually changes.
                        if (TableLabel.stringsDiffer(formatted, callout.label)) {

                            callout.label = formatted;
                            callout.invalidate();

                        }
                    }
                }
            }

            if (sliderRef.get() != null) {

                BetSlider slider = (BetSlider)sliderRef.get();
                // The position is the inverse of BetSliderListener's mapping for the same mode, on
                // a 0–1000 scale.
                double sliderPosition;

                // update slider position
                switch (App.getInstance().preferences.getSliderMode()) {

                    case BetSliderListener.SLIDER_QUADRATIC:

                        // Quadratic mode takes the square root of the fraction of the range.
                        // Example: min 100, max 1100, value 350 gives a fraction of 0.25 and a
                        // position of 500.
                        double numerator = this.minValue - value;
                        double denominator = this.minValue - this.maxValue;

                        sliderPosition = Math.sqrt(numerator / denominator) * BetSliderListener.SLIDER_POSITION_MAX;

                        break;

                    case BetSliderListener.SLIDER_LINEAR:

                        // Linear mode uses the fraction times 1000. With the same limits, value
                        // 600 gives 500.
                        numerator = this.minValue - value;
                        denominator = (this.minValue - this.maxValue) * 0.001;

                        sliderPosition = numerator / denominator;

                        break;

                    default:

                        // The default mode is piecewise: min maps to 0, mid to 500 and max to
                        // 1000. Example: min 100, mid 400, max 1100; value 250 has step 0.6 and
                        // gives 250, and value 750 has step 1.4 and gives (750 + 300) / 1.4 = 750.
                        if (value <= this.midValue) {

                            double step = (this.midValue - this.minValue) * 0.002;
                            sliderPosition = -(this.minValue - value) / step;

                        } else {

                            double step = (this.maxValue - this.midValue) * 0.002;
                            sliderPosition = (value + (500.0 * step - this.midValue)) / step;

                        }

                        break;

                }

                slider.track.setPosition((int)Math.round(sliderPosition), false);

            }
        }
    }
}
