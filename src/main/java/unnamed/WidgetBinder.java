/*
 * Ties the A1, A2, A3 and evA4 buttons of one TableScene to this binder, which registers itself as
 * each button's overlay. The scene is held weakly, so once it is gone setEnabled only updates the
 * flag. Call bind before setEnabled so the button slots are filled.
 */
package unnamed;

import java.lang.ref.WeakReference;

/**
 * Binds four buttons of a TableScene and switches them on together.
 */
public final class WidgetBinder {
    public boolean enabled = false;
    private WeakReference targetRef = null;
    public TextButton[] widgets = new TextButton[4];

    public WidgetBinder() {
        clearWidgets();
    }

    private void clearWidgets() {
        widgets[0] = widgets[1] = widgets[2] = widgets[3] = null;
    }

    private TableScene getTarget() {
        return (TableScene)targetRef.get();
    }

    /**
     * Acts only on a change: enabling selects all four buttons without asking for a redraw, and
     * disabling marks the table dirty without deselecting them.
     */
    public final WidgetBinder setEnabled(boolean enable) {
        // Update variable
        if(enable != enabled) {
            enabled = enable;

            TableScene table = getTarget();
            if(table != null) {
                // Update every bound button
                if(enabled) {
                    for(TextButton tb : widgets) {
                        tb.setSelected(true);
                    }

                    // Let the table redraw
                } else {
                    table.markDirty(true);
                }
            }
        }
        return this;
    }

    public final WidgetBinder bind(TableScene secondary, boolean secondaryOnly) {
        // secondaryOnly forces a rebind even to the same scene; otherwise only a different scene
        // is rebound.
        if(secondaryOnly || (secondary != getTarget())) {
            targetRef = new WeakReference(secondary);

            if(getTarget() != null) {
                widgets[0] = secondary.getA1Button();
                widgets[0].setOverlay(this);

                widgets[1] = secondary.getA2Button();
                widgets[1].setOverlay(this);

                widgets[2] = secondary.getA3Button();
                widgets[2].setOverlay(this);

                widgets[3] = (TextButton) secondary.namedButtons.get("evA4");
                widgets[3].setOverlay(this);

                // Mark the table for redraw
                secondary.markDirty(true);
            } else {
                // A null scene leaves no buttons bound.
                clearWidgets();
            }
        }
        return this;
    }
}
