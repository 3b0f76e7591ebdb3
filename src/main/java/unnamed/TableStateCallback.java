package unnamed;

import ie.beldalix.Activities.TableActivity;

/**
 * Switches the table screen between table view and back view as fragments are pushed and popped.
 */
public final class TableStateCallback implements FragmentManagerBase.OnBackStackChangedListener {

	private TableActivity activity;

	public TableStateCallback(TableActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onBackStackChanged() {
    	// When the backstack changes, switch between the table view and the back view depending on the back stack count
    	if(activity.fragmentManager.getBackStackEntryCount() == 0) {
    		activity.getActionBarCompat().getSupportBar().i();
            TableActivity.getTableLayout(activity).show();
        }
    	else {
            TableActivity.getTableLayout(activity).hide();
    	}
    }
}
