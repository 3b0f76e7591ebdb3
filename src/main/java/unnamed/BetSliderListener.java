/*
 * Converts a slider position from 0 to SLIDER_POSITION_MAX into a bet amount for BetController,
 * using the curve chosen in the app preferences. The amount is snapped to the controller's
 * increment and passed to setValue, which clamps it and updates the views. BetController.setValue
 * holds the inverse mappings, so the two must change together.
 */
package unnamed;

import ie.beldalix.App;

/**
 * Custom listener object used by bet slider view, updates model when view is
 * updated
 */
final
class BetSliderListener implements BetSlider.ValueListener {

    private BetController parent;

    BetSliderListener(BetController betController) {

        super();
        this.parent = betController;

    }

    @Override
    public final
    void onValueSet(int newPosition) {

        double newValue;

        switch (App.getInstance().preferences.getSliderMode()) {

            case SLIDER_QUADRATIC:

                // Dividing by the double constant gives a fraction from 0 to 1, and squaring it
                // gives finer steps near the minimum. Example: min 100, max 1100, position 500
                // gives 0.25 and an amount of 350.
                double position = (newPosition / SLIDER_POSITION_MAX);

                newValue = parent.minValue + (position * position) *
                        (parent.maxValue - parent.minValue);

                break;

            case SLIDER_LINEAR:

                // Same limits in linear mode: position 500 gives 600.
                newValue = parent.minValue +
                        (parent.maxValue - parent.minValue) * (newPosition * 0.001);

                break;

            default:

                // The two halves meet at the mid at position 500, and each step is 0.2% of its
                // half's span. Example: min 100, mid 400, position 250 gives 100 + 300 × 0.5 =
                // 250.
                if (newPosition <= 500) {

                    newValue = parent.minValue + (parent.midValue - parent.minValue) *
                            0.002 * newPosition;

                } else {

                    newValue = parent.midValue + (parent.maxValue - parent.midValue) *
                            0.002 * (newPosition - 500);

                }

                break;

        }

        // track value increment
        long incrementalValue = Math.round(newValue / parent.increment) * parent.increment;

        parent.setValue(incrementalValue, false);

    }

    /* slider position limit */
    static final double SLIDER_POSITION_MAX = 1000;
    /* different slider logic implementations */
    static final int SLIDER_QUADRATIC = 1, SLIDER_LINEAR = 2;

}
