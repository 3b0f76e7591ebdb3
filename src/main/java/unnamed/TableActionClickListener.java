/*
 * Click handler for cashier choices at the table: it stores the clicked view's id as the
 * fragment's cashier type, then acts on it. Deposit and buy chips open their screens, withdrawal
 * and balance request a stand-up, and any other id only changes the stored type.
 */
package unnamed;

import ie.beldalix.R;
import android.view.View;

import ie.beldalix.Fragments.TableFragment;

public final class TableActionClickListener implements View.OnClickListener {
	
	private TableFragment fragment;
	
	public TableActionClickListener (TableFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View view) {
		TableFragment.setCashierType(fragment, view.getId());
		switch (TableFragment.getCashierType(fragment)) {
		case R.id.cashier_type_deposit:
			TableFragment.openDeposit(fragment);
			break;
		case R.id.cashier_type_withdrawal:
		case R.id.cashier_type_balance:
			fragment.requestStandUp(true, true);
			break;
		case R.id.cashier_type_buy_chips:
			TableFragment.openBuyChips(fragment);
			break;
		default:
			break;
		}
	}
}
