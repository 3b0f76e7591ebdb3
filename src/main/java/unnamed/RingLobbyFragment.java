/*
 * Ring-game lobby. A RingLobbyLoader fills gameCache with RingTableInfo entries parsed from lobby
 * info and JSON, then subscribes the game and stakes adapters and restores the saved selection.
 * refresh finds the table whose stakes match the selected game and stakes and, after an access
 * check, runs SitDownTask. onSessionError shows a no-funds dialog; its buttons record
 * pendingButtonId and start a deposit or a chip purchase, and when a secure token arrives
 * onSecureTokenReady opens the matching cashier page in the parent fragment's container. The game
 * id lists depend on a brand flag.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import org.json.JSONException;
import org.json.JSONObject;

abstract class RingLobbyFragment extends AbstractNetworkFragment implements AppBase.SecureTokenListener, LobbyEvents.Listener {
   /**
    * Game ids the loader requests for play and real currency, fixed at class load; with
    * AppConfig.isNjBrand set each list has two ids instead of five or four.
    */
   static final String[] playGameNames;
   static final String[] realGameNames;
   /**
    * Id of the last no-funds dialog button clicked; NoFundsClickListener sets it and
    * onSecureTokenReady reads it when a token arrives.
    */
   int pendingButtonId;
   /**
    * Registry of parsed tables keyed by game; created in the constructor and shared with the
    * loader and both adapters.
    */
   protected final LobbyData.EventRegistry gameCache;


   static {
      String[] playNames;
      if(AppConfig.isNjBrand) {
         playNames = new String[]{"rnglby.holdem.play", "rnglby.omahahi.play"};
      } else {
         playNames = new String[]{"rnglby.holdem.play", "rnglby.holdem.play9", "rnglby.omahahi.play", "rnglby.omaha6hi.play", "rnglby.omahahilo.play9"};
      }

      playGameNames = playNames;
      String[] realNames;
      if(AppConfig.isNjBrand) {
         realNames = new String[]{"rnglby.holdem.real", "rnglby.omahahi.real"};
      } else {
         realNames = new String[]{"rnglby.holdem.real", "rnglby.holdem.real9", "rnglby.omahahi.real", "rnglby.omaha6hi.real"};
      }

      realGameNames = realNames;
   }

   static void startDeposit(RingLobbyFragment lobby) {
      // ConnectTask runs only if the access check for a real-money deposit passes; the lobby
      // supplies the activity.
      App.getInstance().runWithAccessCheck(new ConnectTask(lobby), lobby.getActivity(), GameType.Currency2.kCurrency_Real, AppBase.UserActionRequirement.kUAR_Deposit);
   }

   // Returns true when the no funds dialog has to stay open
   static boolean startBuyChips(RingLobbyFragment lobby) {
      // Cases: if chips cannot be bought, an alert; if the player can play, the buy-chips screen;
      // if not and on a net brand, the cashier fragment; otherwise a token request and true,
      // because onSecureTokenReady later dismisses the dialog and opens the cashier.
      boolean keepDialog = true;
      PlayerModel model = PlayerModel.getInstance();
      App app = App.getInstance();
      if(model.canBuyChips()) {
         if(!model.canPlay(true)) {
            if(!AppConfig.isNetBrand) {
               PlayerModel.getInstance().requestSecurityToken();
               return keepDialog;
            }
            lobby.showCashierFragment(new BuyChipsFragment());
         } else {
            app.showBuyChips((ie.beldalix.Activities.FragmentActivityBase) lobby.getActivity());
         }
      } else {
         app.showAlert(lobby.getActivity(), Localization.getLocalizedString(2131102683));
      }
      return false;
   }

   public RingLobbyFragment() {
      // getExtraItems is called during construction, so an override in a subclass runs before that
      // subclass's own fields are set.
      List names = this.getExtraItems();
      LobbyData.EventRegistry registry = new LobbyData.EventRegistry(names);
      this.gameCache = registry;
   }

   @Override
   public String getLobbyName() {
      return "ring_lobby";
   }

   @Override
   public final void refresh() {
      super.refresh();
      // Both selections are read as strings; with no game selected there is no lookup and nothing
      // happens.
      String game = (String)this.gameGallery.getSelectedItem();
      String stakes = (String)this.stakesGallery.getSelectedItem();
      Set tables;
      if(game != null) {
         tables = (SortedSet)this.gameCache.byName.get(game);
      } else {
         tables = null;
      }

      if(tables != null) {
         Iterator iterator = tables.iterator();

         while(true) {
            if(!iterator.hasNext()) {
               return;
            }

            RingLobbyFragment.RingTableInfo table = (RingLobbyFragment.RingTableInfo)iterator.next();
            // The first table, in the set's iteration order, whose stakes text matches is used; if
            // none match, the loop returns without sitting down.
            if(stakes.equals(table.stakes)) {
               // available is true for non-play tables and is passed on as the real-money flag.
               boolean isRealMoney = table.available;
               PlayerModel model = PlayerModel.getInstance();
               // SitDownTask runs only after the access check for ring gameplay in the lobby's
               // currency passes.
               App.getInstance().runWithAccessCheck(new SitDownTask(this, model, table, isRealMoney), this.getActivity(), this.getGameType().getCurrency(), AppBase.UserActionRequirement.kUAR_GamePlay_Ring);
               break;
            }
         }
      }

   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public List getExtraItems() {
      ArrayList names = new ArrayList();
      // Five fixed game keys handed to the registry in the constructor; the icon map below uses
      // the same keys plus one more.
      names.add("NL Hold'em 6");
      names.add("NL Hold'em 9");
      names.add("PL Omaha Hi 6");
      names.add("PL 6O 5");
      names.add("NL Omaha H/L 9");
      return names;
   }

   @Override
   protected final void showGameInfo() {
      GameInfoDialogFragment dialog = GameInfoDialogFragment.newInstance(2130837957, 2131102852);
      FragmentManager manager = this.getFragmentManager();
      dialog.show(manager, "RushGameInfoDialogFragment");
   }

   @Override
   protected final GameType.Type getProductType() {
      return GameType.Type.kType_Ring;
   }

   @Override
   protected final LobbyData.EventRegistry getListener() {
      return this.gameCache;
   }

   /**
    * Going back creates a new RingLobbyLoader bound to this fragment and calls its refresh.
    */
   @Override
   protected final void navigateBack() {
      (new RingLobbyFragment.RingLobbyLoader()).refresh();
   }

   @Override
   protected final Map saveSelection() {
      // Builds a new map from game key to integer id on every call.
      HashMap icons = new HashMap(5);
      icons.put("NL Hold'em 6", 2130838137);
      icons.put("NL Hold'em 9", 2130838138);
      icons.put("PL Omaha Hi 6", 2130838141);
      icons.put("PL 6O 5", 2130838142);
      // "PL 6O 5" and "PL 6O 6" share one id.
      icons.put("PL 6O 6", 2130838142);
      icons.put("NL Omaha H/L 9", 2130838140);
      return icons;
   }

   @Override
   protected final void onSessionError() {
      FragmentManager manager = this.getFragmentManager();
      // The tag lookup keeps a second dialog from opening while one is already attached.
      if(manager != null && (NoFundsDialog)manager.findFragmentByTag("NoFundsDialog.TAG") == null) {
         String game = (String)this.gameGallery.getSelectedItem();
         Set tables = (Set)this.gameCache.byName.get(game);
         if(tables.size() > 0) {
            // Only the first table of the selected game sets the dialog's money mode; an empty set
            // shows no dialog.
            RingLobbyFragment.RingTableInfo first = (RingLobbyFragment.RingTableInfo)tables.toArray()[0];
            String message = "";
            boolean isRealMoney = first.available;
            NoFundsDialog dialog = NoFundsDialog.newInstance(message, isRealMoney, false, false);
            // Registered before the dialog is shown so token updates can reach onSecureTokenReady;
            // NoFundsDismissListener removes it again on dismissal.
            App.getInstance().addStateListener((AppBase.SecureTokenListener)this);
            NoFundsClickListener clickListener = new NoFundsClickListener(this, dialog);
            dialog.extraClickListener = clickListener;
            NoFundsDismissListener dismissListener = new NoFundsDismissListener(this);
            dialog.dismissListener = dismissListener;
            dialog.show(manager, "NoFundsDialog.TAG");
         }
      }

   }

   private void showCashierFragment(Fragment fragment) {
      Fragment parent = this.getParentFragment();
      // Without a parent fragment, or with the action bar hidden, nothing is shown and the cashier
      // page is dropped.
      if(parent != null && this.actionBarController.isShowing()) {
         this.actionBarController.setProgressVisible(false);
         FragmentManager manager = parent.getFragmentManager();
         FragmentTransaction transaction = manager.beginTransaction();
         // Four animation ids in setCustomAnimations' enter, exit, pop-enter and pop-exit order.
         transaction.setCustomAnimations(2130968584, 2130968585, 2130968586, 2130968587);
         transaction.b(2131558793, fragment);
         // A back-stack entry with a null name lets Back undo this transaction.
         transaction.addToBackStack((String)null);
         transaction.b(this);
         transaction.b();
      }
   }

   @Override
   public void onSecureTokenReady(String token) {
      NoFundsDialog dialog = (NoFundsDialog)this.getFragmentManager().findFragmentByTag("NoFundsDialog.TAG");
      ActivityHelper.dismissDialog(dialog);
      // pendingButtonId picks the page: the deposit button opens the deposit cashier and the
      // buy-chips button the in-app purchase cashier, each with the token in its URL; any other id
      // returns before the action bar step.
      switch(this.pendingButtonId) {
      case 2131558914: {
         java.net.URL url = UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_Deposit, token, PlayerModel.getInstance().playerInfo);
         AbstractWebViewFragment page = WebCashierFragment.newClearPage("deposit", url, 2131102770, true, "deposit", UrlProvider.UrlType.kUrl_Cashier_Deposit.ordinal());
         // The callback sets the action bar title from page updates and falls back to the
         // localized title for the same string id.
         RingLobbyFragment.CashierCallback callback = new RingLobbyFragment.CashierCallback(this.actionBarController, 2131102770);
         page.listener = callback;
         this.showCashierFragment(page);
         break;
      }
      case 2131558915: {
         java.net.URL url = UrlProvider.getInstance().getUrlWithParams(UrlProvider.UrlType.kUrl_Cashier_IntIAP, token, PlayerModel.getInstance().playerInfo);
         AbstractWebViewFragment page = WebCashierFragment.newClearPage("iap", url, 2131102583, true, "buy.chips", UrlProvider.UrlType.kUrl_Cashier_IntIAP.ordinal());
         RingLobbyFragment.CashierCallback callback = new RingLobbyFragment.CashierCallback(this.actionBarController, 2131102583);
         page.listener = callback;
         this.showCashierFragment(page);
         break;
      }
      default:
         return;
      }

      if(!AppUiUtils.isLargeScreen(this.getResources())) {
         ((ActionBarActivity)this.getActivity()).d().b().d(false);
      }
   }

   /**
    * Title setter for cashier pages; the fallback title is resolved once, at construction, from
    * the given string id.
    */
   static final class CashierCallback implements StringCallback {
      private final ActionBarController page;
      private final String title;


      private CashierCallback(ActionBarController controller, int titleId) {
         this.page = controller;
         String text = Localization.getLocalizedString(titleId);
         this.title = text;
      }

      @Override
      public final void accept(String newTitle) {
         String shownTitle = this.title;
         // Null or empty titles keep the fallback, so accept("") shows the localized title.
         if(!TextUtils.isEmpty(newTitle)) {
            shownTitle = newTitle;
         }

         this.page.getSupportActionBar().a(shownTitle);
      }
   }

   /**
    * One ring table offer parsed from lobby info plus one JSON entry; its key groups tables by
    * game, and its name is the stakes text shown in the stakes list.
    */
   public static final class RingTableInfo extends LobbyData.NetEventBase {
      /**
       * Static counter shared by all instances; it starts at 0 and advances once per construction.
       */
      private static int nextId = 0;
      /**
       * True when the lobby info is not a play-money game.
       */
      public boolean available;
      public final int betIndex;
      // sequential id of each created entry
      private int instanceId = nextId++;
      public final int seatCount;
      public final String stakes;
      private int minBuyIn;
      private String tableTitle;
      public final String prefix;
      public final String tableId;


      /**
       * Throws JSONException when betIx, stakes or min is missing or cannot be converted;
       * parseEntry turns that into a null entry.
       */
      public RingTableInfo(NetEventCasinoLobbyInfo info, JSONObject entry) throws JSONException {
         String game = info.getGame();
         this.tableId = game;
         String name = info.getName();
         this.tableTitle = name;
         String limit = info.getLimit();
         this.prefix = limit;
         boolean isRealMoney;
         if(!info.isPlay()) {
            isRealMoney = true;
         } else {
            isRealMoney = false;
         }

         this.available = isRealMoney;
         int bet = entry.getInt("betIx");
         this.betIndex = bet;
         String stakesText = entry.getString("stakes");
         this.stakes = stakesText;
         entry.getInt("max");
         int min = entry.getInt("min");
         this.minBuyIn = min;
         int seats = info.getSeats();
         this.seatCount = seats;
      }

      @Override
      public final LobbyData.NetEventBase.Kind getKind() {
         return LobbyData.NetEventBase.Kind.RING;
      }

      @Override
      public final int getId() {
         return this.instanceId;
      }

      @Override
      public final String getKey() {
         // The key is prefix, space, title, space, seat count, with empty parts skipped: prefix
         // "NL", title "Hold'em" and 6 seats give "NL Hold'em 6"; no prefix gives "Hold'em 6";
         // neither gives " 6".
         StringBuilder builder = new StringBuilder();
         String separator = "";
         if(!TextUtils.isEmpty(this.prefix)) {
            builder.append(this.prefix);
            separator = " ";
         }

         if(!TextUtils.isEmpty(this.tableTitle)) {
            builder.append(separator);
            builder.append(this.tableTitle);
         }

         StringBuilder tail = builder.append(" ");
         int seats = this.seatCount;
         tail.append(seats);
         return builder.toString();
      }

      @Override
      public final LobbyData.NetEventBase withEvent(NetEvent event) {
         return null;
      }

      @Override
      public final String getName() {
         return this.stakes;
      }

      /**
       * The ordering value is the minimum buy-in read from the JSON min field.
       */
      @Override
      public final int getOrder() {
         return this.minBuyIn;
      }
   }

   /**
    * Loader for this lobby: it asks for ring game ids by currency, turns each entry into a
    * RingTableInfo and, once loading ends, wires the cache to the adapters.
    */
   final class RingLobbyLoader extends CasinoLobbyLoader {

      private RingLobbyFragment lobby;

      @Override
      protected final LobbyData.NetEventBase buildGame(NetEventCasinoLobbyInfo info, j5CurrencyInfo currencyInfo, JSONObject entry, int index) {
         return parseEntry(info, entry);
      }

      private RingLobbyLoader() {
         // Uses the enclosing fragment's controller, cache and currency, so getGameType must work
         // at construction time.
         super(RingLobbyFragment.this.actionBarController, RingLobbyFragment.this.gameCache, RingLobbyFragment.this.getGameType().getCurrency());
         this.lobby = RingLobbyFragment.this;
      }

      @Override
      protected final String[] getGameIds(GameType.Currency2 currency) {
         String[] ids;
         // Only play currency gets the play ids; every other currency uses the real list.
         if(GameType.Currency2.kCurrency_Play == currency) {
            ids = RingLobbyFragment.playGameNames;
         } else {
            ids = RingLobbyFragment.realGameNames;
         }

         return ids;
      }

      private RingLobbyFragment.RingTableInfo parseEntry(NetEventCasinoLobbyInfo info, JSONObject entry) {
         RingLobbyFragment.RingTableInfo table;
         try {
            table = new RingLobbyFragment.RingTableInfo(info, entry);
         } catch (JSONException e) {
            table = null;
         }

         return table;
      }

      @Override
      protected final void onLoaded() {
         // Order matters: the adapters are subscribed before restoreSelection reads their counts,
         // and the busy state is cleared last.
         this.lobby.gameCache.subscribe(true, this.lobby.gameAdapter, this.lobby.stakesAdapter);
         this.lobby.restoreSelection();
         this.lobby.onSubscriptionChanged(false);
      }
   }
}
