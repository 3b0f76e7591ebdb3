/*
 * Array adapter that shows each string in a single-choice dialog row, reusing recycled rows
 * through a holder stored in the view tag.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class StringArrayAdapter extends ArrayAdapter<String> {
    private final Context   context;
    private final String[]  items;

    public StringArrayAdapter(Context context, String[] items) {
        super(context, R.layout.in_dialog_list_single_choice, items);
        this.context = context;
        this.items   = items;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; the context must be an
        // Activity for the inflater cast to succeed.
        if (null == view) {
            view   =
                ((Activity)context).getLayoutInflater().inflate(
                    R.layout.in_dialog_list_single_choice, parent, false
                )
            ;
            holder = new ViewHolder();
            holder.label =
                (TextView)view.findViewById(R.id.primary)
            ;
            view.setTag(holder);
        }
        else {
            // Recycled rows are taken to come from this adapter, so their tag is read as a
            // ViewHolder.
            holder = (ViewHolder)view.getTag();
        }
        holder.label.setText(items[position]);
        return view;
    }

    static final class ViewHolder {
        TextView label;
    }
}
