/*
 * ArrayAdapter that shows each string as a row headed by its 1-based position. Row views are
 * recycled through a ViewHolder kept in the view tag, and rows alternate between two tournament
 * colors.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class SimpleListAdapter extends ArrayAdapter<String> {
	static final class ViewHolder {
		TextView numberView;
		TextView textView;
	}
	private Context context;
	private ArrayList<String> items;
	private int layoutId = R.layout.simple_list_item;

	public SimpleListAdapter(Context context, int textViewResourceId,
			ArrayList<String> items) {
		super(context, R.layout.simple_list_item, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Requires an Activity context, because the inflater is taken from it through a cast.
			LayoutInflater vi = ((Activity) context).getLayoutInflater();
			// Passing false leaves attaching the row to the list view itself.
			convertView = vi.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.numberView = (TextView) convertView
					.findViewById(R.id.ts_ntl_number);
			holder.textView = (TextView) convertView
					.findViewById(R.id.ts_ntl_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.numberView.setText(String.valueOf(position + 1));
		holder.textView.setText(items.get(position));
		// Even positions use the tinted tournament color, so rows numbered 1, 3 and 5 are tinted.
		convertView.setBackgroundColor(context.getResources().getColor(
				(position % 2 == 0) ? R.color.list_row_tinted_bkg_tourney
						: R.color.list_row_nontinted_bkg_tourney));
		return convertView;
	}
}
