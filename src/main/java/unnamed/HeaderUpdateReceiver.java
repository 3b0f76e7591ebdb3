/*
 * Receiver that, on each broadcast, rebuilds the header buttons for the fragment now in the
 * details container; it does nothing once the weakly held fragment manager is gone, and it never
 * changes the title.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HeaderUpdateReceiver extends BroadcastReceiver {
	private TabletHeaderManager owner;
	
	HeaderUpdateReceiver(TabletHeaderManager owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		final FragmentManagerBase fragmentManager = (FragmentManagerBase) owner.host.get();
		if (fragmentManager != null) {
			final HeaderContent headerContent = TabletHeaderManager.findHeaderContent(fragmentManager);
			owner.buildButtons(headerContent);
		}
	}
}
