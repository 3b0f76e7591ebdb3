/*
 * ArrayAdapter that renders blind levels as rows. Each row shows a 1-based level number, small and
 * big blinds with an optional ante label, and the level duration. Row views are recycled through a
 * ViewHolder kept in the view tag, so findViewById runs once per inflated row.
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

import ie.beldalix.Network.Event.NetEventSngLevels;

import java.util.ArrayList;

public final class LevelListAdapter extends ArrayAdapter<NetEventSngLevels.BlindLevel> {
	static final class ViewHolder {
		TextView indexView;
		TextView infoView;
		TextView timeView;
	}
	private Context context;
	private ArrayList<NetEventSngLevels.BlindLevel> items;
	private int layoutId = R.layout.blinds_info_item;
	public LevelListAdapter(Context context, int textViewResourceId,
			ArrayList<NetEventSngLevels.BlindLevel> items) {
		super(context, R.layout.blinds_info_item, items);
		this.context = context;
		this.items = items;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The context must be an Activity, because the inflater is taken from it through a
			// cast.
			LayoutInflater
			vi = ((Activity) context).getLayoutInflater();
			convertView = vi.inflate(layoutId, parent, false);
			holder = new ViewHolder();
			holder.indexView = (TextView) convertView
					.findViewById(R.id.level_index);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.level_info);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.level_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NetEventSngLevels.BlindLevel item = items.get(position);
		holder.indexView.setText(String.valueOf(position + 1));
		String info = MoneyFormatter.formatPoints(item.smallBlind) + "/" + MoneyFormatter.formatPoints(item.bigBlind);
		if(Long.valueOf(0) != item.ante) {
			info += " " + MoneyFormatter.getLocalizedString(R.string.txt_level_ante) + " " + MoneyFormatter.formatPoints(item.ante);
		}
		holder.infoView.setText(info);
		// The last row leaves the time empty; every other row passes seconds times 1000 to
		// formatTime, so 300 becomes 300000.
		if(items.size() == position + 1) {
			holder.timeView.setText("");
		} else {
			// Widening to long before the multiply keeps large second counts from overflowing int.
			holder.timeView.setText(MoneyFormatter.formatTime((long)item.seconds * 1000));
		}
		// Even positions get the tinted color, so the first, third and fifth rows as shown are
		// tinted.
		convertView.setBackgroundColor(context.getResources().getColor(
				(position % 2 == 0) ? R.color.list_row_tinted_bkg
						: R.color.list_row_nontinted_bkg));
		return convertView;
	}
}
