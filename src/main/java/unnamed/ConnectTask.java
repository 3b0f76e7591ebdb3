/*
 * Runnable that ignores the lobby it receives and opens the deposit flow through the App
 * singleton.
 */
package unnamed;

import ie.beldalix.App;

final class ConnectTask implements Runnable {

   ConnectTask(RingLobbyFragment lobby) {}

   @Override
   public final void run() {
      App.getInstance().openDeposit();
   }
}
