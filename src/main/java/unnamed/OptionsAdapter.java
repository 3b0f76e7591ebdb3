/*
 * Lists four fixed menu rows: balance, sound, help and logout, in that order. Subclasses supply
 * the actions and the current sound state. Each row is a TextView whose tag holds its position,
 * and one click listener routes a click by that tag. The labels and icons arrays are indexed by
 * the same position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class OptionsAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * String ids, one per row, indexed by position and kept in step with getCount's 4.
     */
    private static final int[] labels = {2131103011, 2131102954, 2131102528, 2131102395};
    /**
     * Leading icon ids, one per row; row 1 also gets a trailing on or off icon.
     */
    private static final int[] icons = {2130837838, 2130837844, 2130837842, 2130837843};
    private Context context;

    public abstract boolean isSoundOn();

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return 4;
    }

    public OptionsAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled views are reused; the inflated layout's root must be a TextView, as the cast
        // below requires.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(2130903113, viewGroup, false);
        }
        int labelId = labels[position];
        TextView textView = (TextView) view;
        textView.setOnClickListener(this);
        // The position tag is what onClick reads to choose the action.
        textView.setTag(Integer.valueOf(position));
        textView.setText(MoneyFormatter.getLocalizedString(labelId));
        // Row 1 takes its icons from the current sound state instead of the plain icon.
        if (1 == position) {
            updateToggleIcon(textView, isSoundOn());
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(icons[position], 0, 0, 0);
        }
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // For example, a click on row 1 calls onToggleSound and then reads isSoundOn again, so the
        // trailing icon shows the new state.
        int intValue = ((Integer) view.getTag()).intValue();
        switch (intValue) {
            case 0:
                onBalance();
                return;
            case 1:
                onToggleSound();
                updateToggleIcon((TextView) view, isSoundOn());
                return;
            case 2:
                onHelp();
                return;
            case 3:
                onLogout();
                return;
            default:
                new StringBuilder("no action for position: ").append(intValue);
                AppUiUtils.doNothing();
                return;
        }
    }

    /**
     * Keeps icons[1] on the left and swaps only the right-hand drawable between two ids.
     */
    private static void updateToggleIcon(TextView textView, boolean soundOn) {
        if (soundOn) {
            textView.setCompoundDrawablesWithIntrinsicBounds(icons[1], 0, 2130838166, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(icons[1], 0, 2130838164, 0);
        }
    }

    public abstract void onBalance();
    public abstract void onHelp();
    public abstract void onLogout();
    public abstract void onToggleSound();
}
