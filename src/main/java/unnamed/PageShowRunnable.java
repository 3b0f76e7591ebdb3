/*
 * Shows the screen named by a deep link after the cashier's show command, and only while the
 * player is logged in. A LobbyActivity2 host selects the tab with that id. Any other host hands
 * the string to App.handleAction, and so does a missing one, because getActivity() returning null
 * fails the instanceof test.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import ie.beldalix.Activities.LobbyActivity2;
import ie.beldalix.App;
import ie.beldalix.Models.PlayerModel;

final class PageShowRunnable implements Runnable {
            PageShowRunnable(final WebCashierFragment target, final String s) {
	            owner = target;
	            payload = s;
            }

            @Override
            public final void run() {
                final PlayerModel model = PlayerModel.getInstance( );
                if( model.isLoggedIn( ) ) {
                    final FragmentActivity activityWithCallback =
                            owner.getActivity( );

                    if (activityWithCallback instanceof LobbyActivity2)
                    {
                    	((LobbyActivity2)activityWithCallback).selectTabById(payload);
                    } else {
                        App.getInstance().handleAction(payload);
                    }
                }
            }

	        private WebCashierFragment owner;
            private String payload;
        }
