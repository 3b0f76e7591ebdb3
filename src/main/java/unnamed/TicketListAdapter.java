/*
 * ArrayAdapter that renders open player tickets. Each row shows the name, a price or a free label,
 * and expiry text with a warning badge and color near expiry. Tickets that are not new also get
 * used-time status, and every row gets a type icon plus a tick and background marking
 * selectedPosition. Row views are recycled through a ViewHolder that looks up its views once in
 * its constructor. selectedPosition is package-private and starts at -1, which matches no row.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;

public final class TicketListAdapter extends ArrayAdapter<NetEventPlayerTicketOpen> {
	
	static final class ViewHolder {
		TextView nameView;
		TextView priceView;
		TextView statusView;
		TextView lockView;
		TextView expiryView;
		ImageView iconView; //selection tick.
		ImageView badgeView; //expiry warning.
		ImageView typeIconView;
		
		RelativeLayout rowLayout;
		
		ViewHolder(View convertView) {
			nameView = (TextView)convertView.findViewById(R.id.txt_item_label);
			priceView = (TextView)convertView.findViewById(R.id.txt_item_new_price);
			statusView = (TextView)convertView.findViewById(R.id.txt_item_used);
			lockView = (TextView)convertView.findViewById(R.id.txt_item_used_price);
			expiryView = (TextView)convertView.findViewById(R.id.txt_item_new_expires);
			iconView = (ImageView)convertView.findViewById(R.id.icon_selected);
			badgeView = (ImageView)convertView.findViewById(R.id.img_badge_warning);
			rowLayout = (RelativeLayout)convertView.findViewById(R.id.tickets_list_item);
			
			typeIconView = (ImageView)convertView.findViewById(R.id.icon_ticket_type);
		}
	}
	private Context context;
	private ArrayList<NetEventPlayerTicketOpen> items;
	private j5CurrencyInfo currency;
	int selectedPosition = -1;
	public TicketListAdapter(Context context, ArrayList<NetEventPlayerTicketOpen> items, j5CurrencyInfo currency) {
		super(context, R.layout.tickets_list_item, items);
		this.context = context;
		this.items = items;
		this.currency = currency;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Requires an Activity context, because the inflater is taken from it through a cast.
		if (convertView == null) {
			LayoutInflater
					vi = ((Activity) context).getLayoutInflater();
			convertView = vi.inflate(R.layout.tickets_list_item, parent, false);
			holder = new ViewHolder(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final boolean isCurrent = selectedPosition == position;
		NetEventPlayerTicketOpen item = items.get(position);
		holder.nameView.setText(item.getName());
		String ticketPrice;
		long balance = item.getBalance();
		// A zero or negative balance shows the free-ticket label instead of a currency amount.
		if(balance > 0) {
			ticketPrice = MoneyFormatter.formatCurrency(balance, currency, true);
		} else {
			ticketPrice = MoneyFormatter.getLocalizedString(R.string.txt_free_ticket);
		}
		holder.priceView.setText(ticketPrice);
		String expiryText = ValueFormatter.getInstance().formatValue(item.getEndTime());
		holder.expiryView.setText(expiryText);
		// Converts the end time from seconds to milliseconds so it can be compared with the system
		// clock.
		long endTimeMillis = item.getEndTime() * 1000;
		// The threshold is 259,200,000 ms, which fits in an int. An already expired ticket gives a
		// negative difference and so also counts as near expiry.
		final boolean nearExpiry = endTimeMillis - System.currentTimeMillis() < (1000 * 60 * 60 * 72); // 72 hours = 3 days
		holder.badgeView.setVisibility(nearExpiry ? View.VISIBLE : View.GONE);
		// Otherwise the expiry text takes the name's current color, so a recycled row does not
		// keep the warning color.
		holder.expiryView.setTextColor(nearExpiry ? context.getResources().getColor(R.color.expire_tickets_txt)
				: holder.nameView.getCurrentTextColor());
		final boolean statusNew = item.isNew();
		holder.statusView.setVisibility(statusNew ? View.GONE : View.VISIBLE);
		holder.lockView.setVisibility(statusNew ? View.GONE : View.VISIBLE);
		// Used time is shown only for tickets that are not new, which are the same rows where
		// status and lock views are visible.
		if(!statusNew) {
			String minuteText = MoneyFormatter.getLocalizedString(R.string.time_minute);
			long total = item.getPlayerTime();
			// Player time is divided by 100 and shown with two decimals before the minute label;
			// for example, 1234 becomes 12.34.
			float val = total / 100.0f;
			String timeFormat = "%.2f %s";
			// String.format uses the default locale, so the decimal separator may be a comma.
			holder.statusView.setText(String.format(timeFormat, val, minuteText));
		}
		// The user message count selects the type icon through resolveIconResource.
		int type = item.getUserMessageCount();
		holder.typeIconView.setImageResource(AppUiUtils.resolveIconResource(type));
		// The tick and background are set on every bind, so a recycled row drops any stale
		// selection.
		holder.iconView.setImageResource(isCurrent ? R.drawable.tick_green : R.drawable.tick);
		holder.rowLayout.setBackgroundResource(isCurrent ? R.drawable.ticket_list_item_bkg_selected
				: R.drawable.ticket_list_item_bkg);
		return convertView;
	}
	
}
