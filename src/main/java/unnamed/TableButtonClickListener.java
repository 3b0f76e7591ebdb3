/*
 * Click handler that reacts only to the no_funds view: it dismisses the no-funds state when no
 * such dialog is open and the balance in the table's currency reaches the minimum buy-in, e.g.
 * balance 50 against a minimum of 40.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;

import ie.beldalix.Fragments.TableFragment;
import ie.beldalix.Models.PlayerModel;

public final class TableButtonClickListener implements View.OnClickListener {
	
	private TableFragment fragment;
	
	public TableButtonClickListener (TableFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_funds:
			if (TableFragment.findNoFundsDialog(fragment) == null
					&& PlayerModel.getInstance().getBalance(fragment.getCurrency().id).amount >= fragment.getMinBuyIn()) {
				fragment.onNoFundsDismissed();
			}
			break;
		default:
			break;
		}
	}
}
