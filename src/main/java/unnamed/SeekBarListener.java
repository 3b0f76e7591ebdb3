/*
 * Seek bar listener for BuyChipsDialog that reacts only to user changes: it converts progress into
 * an amount, applies it, then refreshes button states.
 */
package unnamed;

import android.widget.SeekBar;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private BuyChipsDialog owner;
	SeekBarListener(BuyChipsDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(fromUser) {
			owner.applyProgress(BuyChipsDialog.progressToAmount(owner, progress));
			owner.updateButtonStates();
		}
	}}
