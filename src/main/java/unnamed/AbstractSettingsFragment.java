/*
 * Base of the buy-in settings screens, sharing one PlayerModel.BuyInSettings reference taken in
 * onCreate. Subclasses read and change its flags through hasFlag and withFlag and edit amounts in
 * text fields. On every pause they clamp those fields with applyChanges and then save with
 * resetState. FocusFilter and clampText keep the amount fields between a floor and 255.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import ie.beldalix.Models.PlayerModel;

/**
 * Base of the buy-in preference screens: they read the player's buy-in settings, edit flags and
 * amounts (in big blinds), and save them when the screen is left.
 */
public abstract class AbstractSettingsFragment extends BaseFragment {
    /**
     * Set in onCreate to the player model's own object, not a copy, so writes to its flags change
     * the player's settings directly.
     */
    protected PlayerModel.BuyInSettings accountModel;

    /** Clamps an amount field into its range when it loses focus. */
    public static final class FocusFilter implements View.OnFocusChangeListener {
        /**
         * twentyCharFilter clamps into 20..255 and fiveCharFilter into 5..255. Each is one shared
         * instance for all fields, since it holds only its floor.
         */
        public static final FocusFilter twentyCharFilter = new FocusFilter(20);
        public static final FocusFilter fiveCharFilter = new FocusFilter(5);
        private final int min;

        private FocusFilter(int min) {
            this.min = min;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Clamping happens only when focus leaves the field, so the user can type freely while
            // editing.
            if (!hasFocus)
                clampText((EditText) view, min, 255);
        }
    }

    protected abstract int getTitleResId();

    protected int getInfoMessageId() {
        return 0;
    }

    /** Brings the edited fields into range. */
    protected abstract void applyChanges();

    /** Saves the screen's flags and amounts. */
    protected abstract void resetState();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountModel = PlayerModel.getInstance().buyInSettings;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getTitleResId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // applyChanges runs before resetState so the values saved are the clamped ones; both run
        // on every pause, even when nothing was edited.
        applyChanges();
        resetState();
    }

    protected final boolean hasFlag(int flag) {
        return (accountModel.flags & flag) != 0;
    }

    /**
     * Returns the new flags without storing them; the caller decides whether to write them back.
     */
    protected final int withFlag(int flag, boolean set) {
        return applyFlag(accountModel.flags, flag, set);
    }

    protected static int applyFlag(int flags, int flag, boolean set) {
        // E.g. flags 0b0101 with flag 0b0010 set gives 0b0111; with flag 0b0100 cleared gives
        // 0b0001.
        return set ? flags | flag : flags & ~flag;
    }

    /** The field's amount; 0 for a missing or empty field. */
    protected static int parseValue(EditText edit) {
        try {
            return edit != null ? Integer.parseInt(edit.getText().toString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected static void clampText(EditText edit, int min, int max) {
        if (edit != null)
            edit.setText(String.valueOf(Math.max(min, Math.min(max, parseValue(edit)))));
    }
}
