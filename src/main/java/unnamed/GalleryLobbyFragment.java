/*
 * Base lobby screen with two linked galleries: a game gallery whose adapter lists the registry's
 * game keys, some drawn as icons, and a stakes gallery whose adapter lists the names of the
 * entries filed under the selected game. Choosing a game refilters the stakes list through
 * GameItemSelectedListener. Both gallery positions are saved per lobby name and money type when
 * the menu is hidden, on refresh and on destroy, and restoreSelection reads them back. Views must
 * come from onCreateView before bindData attaches adapters and listeners. restoreSelection keeps
 * retrying on the main handler until the game list is long enough.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.Views.ViewPagerGallery;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class GalleryLobbyFragment extends BalanceFragment {
   /**
    * Set when the menu becomes visible, so only a change from visible to hidden stores the
    * selection, once per change.
    */
   private boolean menuShown;
   private GameType gameType;
   /**
    * Last retry posted by restoreSelection, kept so cancelReload can remove it from the main
    * handler.
    */
   private Runnable pendingRestore;

   /** The lobby's filter: its product and the currency it lists. */
   protected GameType getGameType() {
      // Built on the first call from the product type and the current currency; every later call
      // returns that same object.
      if(this.gameType == null) {
         this.gameType = new GameType();
         this.gameType.setType(this.getProductType());
         this.gameType.setCurrency(this.getCurrencySettings().getCurrency());
      }
      return this.gameType;
   }

   public String getLobbyName() {
      return this.getTitle();
   }

   protected final String getTypeKey() {
      // Real-money and play-money lobbies save under different keys, so switching money mode never
      // reuses the other mode's positions.
      return this.getCurrencySettings().isRealMoneyEnabled() ? "real" : "play";
   }

   /** Shows the action bar's progress while a lobby request is under way. */
   protected void onSubscriptionChanged(boolean busy) {
      // With no controller the change is ignored; otherwise the flag is passed straight to
      // setHomeEnabled.
      if(this.actionBarController != null) {
         this.actionBarController.setHomeEnabled(busy);
      }
   }

   /** Stops the pending selection restore while the page is not in front. */
   protected final void cancelReload() {
      // Only the retry recorded in pendingRestore is removed; tasks posted on the galleries
      // themselves are not touched here.
      App.mainHandler.removeCallbacks(this.pendingRestore);
   }

   protected void onEnabledChanged(boolean enabled) {
      // Needs onCreateView to have run, since refreshButton is only assigned there.
      this.refreshButton.setEnabled(enabled);
   }

   /** Keys the registry accepts; null accepts all. */
   public List getExtraItems() {
      return null;
   }

   protected final void storeSelection() {
      // Without both galleries there are no positions to read, so nothing is saved.
      if(this.areGalleriesReady()) {
         String preferenceKey = this.getLobbyName();
         int gamePosition = this.gameGallery.getSelectedItemPosition();
         int stakesPosition = this.stakesGallery.getSelectedItemPosition();
         FragmentActivity activity = this.getActivity();
         String typeKey = this.getTypeKey();
         // Stored under the money type key and this lobby's name; restoreSelection reads them back
         // as a two-element array, game position first.
         ActivityHelper.saveSelection(activity, typeKey, preferenceKey, gamePosition, stakesPosition);
      }
   }

   protected final void selectPositionLater(int position) {
      // Posting runs the selection later on the UI thread; SelectPositionTask reposts itself while
      // the stakes list is still empty.
      this.stakesGallery.post(new SelectPositionTask(this, position));
   }

   /**
    * Text adapter over a list of strings held in items; subclasses decide in loadItems how the
    * list is filled, and reload refills it and tells the gallery to redraw.
    */
   public abstract static class ItemListAdapter extends BaseAdapter implements LobbyData.EventRegistry.RegistryListener {
      protected final Context context;
      protected List items;
      protected final LobbyData.EventRegistry source;

      protected ItemListAdapter(Context context, LobbyData.EventRegistry source) {
         this.context = context;
         this.source = source;
         this.items = new ArrayList();
      }

      @Override
      public int getCount() {
         return this.items.size();
      }

      @Override
      public Object getItem(int position) {
         // Positions outside 0..count-1 give null instead of throwing, for example getItem(-1) or
         // getItem(count).
         return position >= 0 && position < this.getCount() ? (Serializable)this.items.get(position) : null;
      }

      @Override
      public long getItemId(int position) {
         return (long)position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View view;
         if(convertView == null) {
            // A new view is inflated and styled only when none can be reused; recycled views keep
            // the style they got at that point.
            view = LayoutInflater.from(this.context).inflate(2130903092, parent, false);
            TextView textView = (TextView)view;
            this.styleView(textView);
         } else {
            view = convertView;
         }

         TextView label = (TextView)view;
         String text = this.getTextAt(position);
         label.setText(text);
         return view;
      }

      public abstract void loadItems();

      public final String getTextAt(int position) {
         // Out-of-range positions return an empty string, which restoreSelection treats as no
         // game.
         return position >= 0 && position < this.items.size() ? (String)this.items.get(position) : "";
      }

      public final void reload() {
         // loadItems only swaps the list; the notify call is what makes the gallery redraw.
         this.loadItems();
         this.notifyDataSetChanged();
      }

      protected void styleView(TextView view) {}

      protected final void setItems(Collection entries) {
         // Each entry contributes its key in the collection's iteration order, and the old list is
         // replaced only after the loop; an empty collection gives an empty list.
         ArrayList keys = new ArrayList(entries.size());
         Iterator iterator = entries.iterator();

         while(true) {
            if(!iterator.hasNext()) {
               this.items = keys;
               this.notifyDataSetChanged();
               return;
            }

            LobbyData.NetEventBase entry = (LobbyData.NetEventBase)iterator.next();
            String key = entry.getKey();
            keys.add(key);
         }
      }

      protected final void setSingleItem(String item) {
         // The first call on an empty list adds the item; later calls overwrite index 0 and leave
         // any other items in place.
         if(this.items.isEmpty()) {
            this.items.add(item);
         } else {
            this.items.set(0, item);
         }

         this.notifyDataSetChanged();
      }
   }

   /**
    * Game adapter: lists every key of the registry's byName map and draws names found in iconMap
    * as images, all others as text.
    */
   public static class IconListAdapter extends ItemListAdapter {
      Map iconMap;

      protected IconListAdapter(Context context, LobbyData.EventRegistry source) {
         super(context, source);
      }

      @Override
      public synchronized void loadItems() {
         // Order follows byName's key set; map keys are unique, so no game appears twice.
         Set names = this.source.byName.keySet();
         this.items = new ArrayList(names);
      }

      /**
       * A new registry entry may bring a new game name, so the list is rebuilt; removals leave it
       * as it is until the next reload.
       */
      @Override
      public void onAdded() {
         this.reload();
      }

      @Override
      public void onRemoved() {}

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         View view;
         // Type 0 is chosen only when iconMap holds this name, so the lookup below never unboxes a
         // missing value.
         if(this.getItemViewType(position) == 0) {
            if(convertView == null) {
               view = new ImageView(this.context);
            } else {
               view = convertView;
            }

            ImageView imageView = (ImageView)view;
            String name = this.getTextAt(position);
            int iconId = ((Integer)this.iconMap.get(name)).intValue();
            imageView.setImageResource(iconId);
         } else {
            view = super.getView(position, convertView, parent);
         }

         return view;
      }

      // 0 for entries that have an icon, 1 for plain text entries
      @Override
      public int getItemViewType(int position) {
         return this.iconMap != null && this.iconMap.containsKey(this.getTextAt(position))?0:1;
      }

      @Override
      public int getViewTypeCount() {
         return 2;
      }
   }

   /**
    * Stakes adapter: lists the names of the entries filed under the current filter key in byName.
    */
   public static class StakesAdapter extends GalleryLobbyFragment.ItemListAdapter {
      private String filter;


      protected StakesAdapter(Context context, LobbyData.EventRegistry source) {
         super(context, source);
         // Until setFilter runs, loadItems looks up the empty key.
         this.filter = "";
      }

      @Override
      public final void loadItems() {
         // byName maps a game key to a set of entries; a missing key and an empty set both give an
         // empty list.
         Set entries = (Set)this.source.byName.get(this.filter);
         ArrayList names;
         if(entries != null && !entries.isEmpty()) {
            names = new ArrayList(entries.size());
            Iterator iterator = entries.iterator();

            while(true) {
               if(!iterator.hasNext()) {
                  break;
               }

               LobbyData.NetEventBase entry = (LobbyData.NetEventBase)iterator.next();
               // For RingTableInfo entries getName returns the stakes text, so this gallery shows
               // stake values.
               String name = entry.getName();
               names.add(name);
            }
         } else {
            names = new ArrayList();
         }

         this.items = names;
      }

      /**
       * Both additions and removals can change the entries under the current filter, so each one
       * rebuilds the list.
       */
      @Override
      public final void onAdded() {
         this.reload();
      }

      @Override
      public final void onRemoved() {
         this.reload();
      }

      public final void setFilter(String filter) {
         // Holds the registry's monitor so that changing the filter and rebuilding from byName
         // happen together with respect to other code that locks the same registry.
         LobbyData.EventRegistry lock = this.source;
         synchronized(lock) {
            this.filter = filter;
            this.reload();
         }
      }

      @Override
      protected void styleView(TextView view) {
         Typeface typeface = view.getTypeface();
         // Style 1 is Typeface.BOLD, applied to the view's current typeface family.
         view.setTypeface(typeface, 1);
      }
   }

   /**
    * The galleries and button are assigned in onCreateView and the adapters in bindData; the
    * listener and task classes in this package read these fields directly.
    */
   public ViewPagerGallery gameGallery;
   public StakesAdapter stakesAdapter;
   public IconListAdapter gameAdapter;
   public ViewPagerGallery stakesGallery;
   public Button refreshButton;


   @Override
   public void setMenuVisibility(boolean visible) {
      super.setMenuVisibility(visible);
      if(visible) {
         this.menuShown = true;
      } else if(this.menuShown) {
         this.menuShown = false;
         this.storeSelection();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      // All three views are looked up by layout id; the button is used at once, so it must exist
      // in the inflated layout.
      ViewPagerGallery stakes = (ViewPagerGallery)view.findViewById(2131558420);
      this.stakesGallery = stakes;
      ViewPagerGallery games = (ViewPagerGallery)view.findViewById(2131558415);
      this.gameGallery = games;
      Button button = (Button)view.findViewById(2131558414);
      this.refreshButton = button;
      // Clicks reach refresh, which in this class only stores the selection but which subclasses
      // may override.
      RefreshClickListener listener = new RefreshClickListener(this);
      this.refreshButton.setOnClickListener(listener);
      return view;
   }

   public boolean shouldShowGames() {
      return false;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Saving on destroy keeps the last positions even if the menu was never hidden.
      this.storeSelection();
   }

   protected void refresh() {
      this.storeSelection();
   }

   protected void restoreSelection() {
      FragmentActivity activity = this.getActivity();
      // With every dependency checked, a call before bindData or after the fragment detaches does
      // nothing.
      if(this.areGalleriesReady() && this.gameAdapter != null && this.stakesAdapter != null && activity != null) {
         String typeKey = this.getTypeKey();
         String preferenceKey = this.getLobbyName();
         int[] saved = ActivityHelper.restoreSelection(activity, typeKey, preferenceKey);
         int gamePosition = saved[0];
         int stakesPosition = saved[1];
         // Example: saved {2, 1} with 5 games selects game 2, and 25 ms later filters stakes by
         // that game's key and selects stakes 1 once the stakes list is filled; with 0 games
         // loaded, 2 < 0 fails and the whole restore is retried after 75 ms.
         if(gamePosition < this.gameAdapter.getCount()) {
            String game = this.gameAdapter.getTextAt(gamePosition);
            // A negative saved position also passes the count check, but it yields an empty name,
            // so nothing is restored.
            if(!TextUtils.isEmpty(game)) {
               this.gameGallery.setSelection(gamePosition);
               // The filter and the stakes position are applied later by ApplyFilterTask, which
               // selects the stakes entry through selectPositionLater.
               ApplyFilterTask applyTask = new ApplyFilterTask(this, game, stakesPosition);
               this.gameGallery.postDelayed(applyTask, 25L);
            }
         } else {
            // The saved game position is not available yet, try again later
            RestoreSelectionTask retryTask = new RestoreSelectionTask(this);
            // Only the most recent retry is remembered, and that is the one cancelReload removes.
            this.pendingRestore = retryTask;
            App.mainHandler.postDelayed(retryTask, 75L);
         }
      }

   }

   public final boolean areGalleriesReady() {
      boolean ready;
      // False until onCreateView has assigned both galleries.
      if(this.gameGallery != null && this.stakesGallery != null) {
         ready = true;
      } else {
         ready = false;
      }

      return ready;
   }

   protected void bindData(LobbyData.EventRegistry registry, Map icons) {
      FragmentActivity activity = this.getActivity();
      // Adapters are created anew on every call; the icon map is stored by reference, not copied.
      GalleryLobbyFragment.IconListAdapter games = new GalleryLobbyFragment.IconListAdapter(activity, registry);
      this.gameAdapter = games;
      this.gameAdapter.iconMap = icons;
      ViewPagerGallery gameView = this.gameGallery;
      IconListAdapter gameItems = this.gameAdapter;
      gameView.setAdapter(gameItems);
      FragmentActivity context = this.getActivity();
      StakesAdapter stakes = new StakesAdapter(context, registry);
      this.stakesAdapter = stakes;
      ViewPagerGallery stakesView = this.stakesGallery;
      StakesAdapter stakesItems = this.stakesAdapter;
      stakesView.setAdapter(stakesItems);
      // Listeners are attached after the adapters, so a game selection refilters the stakes
      // adapter created here.
      GameItemSelectedListener gameListener = new GameItemSelectedListener(this);
      this.gameGallery.setOnItemSelectedListener(gameListener);
      StakesItemSelectedListener stakesListener = new StakesItemSelectedListener(this);
      this.stakesGallery.setOnItemSelectedListener(stakesListener);
   }

   /**
    * Hooks called by the selection listeners; they are empty here so subclasses can react to game
    * and stakes changes.
    */
   protected void onGameChanged() {}

   protected void onStakesChanged() {}
}
