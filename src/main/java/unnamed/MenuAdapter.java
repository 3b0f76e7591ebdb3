/*
 * List adapter that draws each chosen menu entry as a clickable TextView with a label and icon,
 * and routes clicks to abstract callbacks that a subclass supplies. getView tags each row with its
 * position, and onClick reads that tag back to find the entry in items, so both must index the
 * same array. The sound entry also asks isSoundOn for its on or off indicator, both when drawn and
 * right after each toggle.
 */
package unnamed;

import ie.beldalix.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class MenuAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final MenuItem2[] items;
	/**
	 * Each entry pairs a string resource for its label with a drawable for its left icon.
	 */
	public enum MenuItem2 {
		CASHIER(2131103011, R.drawable.statusbar_cashier),
		SOUND(2131102954, R.drawable.statusbar_sound),
		LOBBY(2131102395, R.drawable.statusbar_rooms);
        final int labelResId;
		final int iconResId;
		
		MenuItem2(final int labelResId, final int iconResId) {
			this.labelResId = labelResId;
			this.iconResId = iconResId;
		}
	}
	
	public MenuAdapter(final Context context){
		// Shows every entry in declaration order: cashier, sound, lobby.
		this(context, MenuItem2.values());
	}
	
	public MenuAdapter(final Context context, final MenuItem2... items) {
		this.context = context;
		this.items = items;
	}
	
	public abstract void onLobbyClicked();
	public abstract void onCashierClicked();
	public abstract void onSoundToggled();
	public abstract boolean isSoundOn();
	
	@Override
	public int getCount() {
		return items.length;
	}
	
	@Override
	public Object getItem(final int position) {
		return null;
	}
	
	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// Reuses a recycled row when given one; the inflated statusbar_item root must be a
		// TextView, since it is cast below.
		final View result = convertView == null ? LayoutInflater.from(context).inflate(R.layout.statusbar_item, parent, false)
				: convertView;
		
		final MenuItem2 item = items[position];
		final int labelResId = item.labelResId;
		
		final TextView text = (TextView)result;
		text.setOnClickListener(this);
		text.setTag(Integer.valueOf(position));
		text.setText(MoneyFormatter.getLocalizedString(labelResId));
		if (MenuItem2.SOUND == item) {
			updateSoundIcon(text, isSoundOn());
		} else {
			text.setCompoundDrawablesWithIntrinsicBounds(item.iconResId, 0, 0, 0);
		}
		return result;
	}
	
	@Override
	public void onClick(final View view) {
		final int position = ((Integer)view.getTag()).intValue();
		final MenuItem2 item = items[position];
		switch(item) {
		case LOBBY:
			onLobbyClicked();
			break;
		case CASHIER:
			onCashierClicked();
			break;
		case SOUND:
			onSoundToggled();
			// The state is read again after the toggle, so the indicator shows whatever the
			// subclass now reports.
			updateSoundIcon((TextView)view, isSoundOn());
			break;
		default:
			new StringBuilder()
					.append("no action for position: ")
					.append(position);
			AppUiUtils.doNothing();
			break;
		}
	}
	
	
	
	private static void updateSoundIcon(final TextView text, final boolean isOn) {
		final int drawable = isOn ? R.drawable.btn_sound_on : R.drawable.btn_sound_off;
		// The sound icon stays on the left and the on or off indicator goes on the right,
		// replacing any earlier pair.
		text.setCompoundDrawablesWithIntrinsicBounds(MenuItem2.SOUND.iconResId, 0, drawable, 0);
	}
}
