/*
 * Runnable, run after the access check in refresh, that sends a sit-down request for one ring
 * table and then marks the lobby busy through onSubscriptionChanged(true).
 */
package unnamed;

import ie.beldalix.Models.PlayerModel;

final class SitDownTask implements Runnable {

   private RingLobbyFragment lobby;
   private PlayerModel model;
   private RingLobbyFragment.RingTableInfo table;
   private boolean isRealMoney;


   SitDownTask(RingLobbyFragment lobby, PlayerModel model, RingLobbyFragment.RingTableInfo table, boolean isRealMoney) {
      this.lobby = lobby;
      this.model = model;
      this.table = table;
      this.isRealMoney = isRealMoney;
   }

   @Override
   public final void run() {
      int betIndex = this.table.betIndex;
      String tableId = this.table.tableId;
      boolean realMoney = this.isRealMoney;
      // The limit prefix is sent in lower case, so "NL" becomes "nl".
      String limit = this.table.prefix.toLowerCase();
      int seats = this.table.seatCount;
      PlayerModel.sitDown(Integer.valueOf(betIndex), tableId, realMoney, limit, "rnglby", seats);
      this.lobby.onSubscriptionChanged(true);
   }
}
