/*
 * Base for the rush lobby screens: it keeps a registry of rush lobby entries current from server
 * events and lets the user pick a game and stake to join. Server notifications enter a blocking
 * queue through onServerEvent. A background DispatchThread takes each one and passes it to a
 * LobbyEventDispatcher built with this fragment as listener, and the lobby callbacks then
 * register, update or remove entries in the lazily created registry. Subscribing and unsubscribing
 * are serialised through a deque of PendingAction objects whose head is the action in progress.
 * isVisible2 and isReady queue requests, confirmations mark the head complete, and
 * runPendingAction moves on. Resume, visibility, login and destroy drive this through
 * applyVisibility, which also starts the dispatch thread on first use.
 */
package ie.beldalix.Fragments;

import unnamed.Notifier;
import android.os.Bundle;
import android.text.TextUtils;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventLobbyError;
import ie.beldalix.Network.Event.NetEventLobbyReset;
import ie.beldalix.Network.Event.NetEventLobbySubscribe;
import ie.beldalix.Network.Event.NetEventLobbyUnsubscribe;
import ie.beldalix.Network.Event.NetEventNetworkClose;
import ie.beldalix.Network.Event.NetEventRushLobbyClose;
import ie.beldalix.Network.Event.NetEventRushLobbyEntry;
import ie.beldalix.Network.Event.NetEventRushLobbyOpen;
import ie.beldalix.Network.Event.NetEventRushLobbyUpdateStatusFlags;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.BaseLobbyFragment;
import unnamed.DialogUtils;
import unnamed.ErrorText;
import unnamed.EventResult;
import unnamed.GameType;
import unnamed.GameInfoDialogFragment;
import unnamed.LobbyEventDispatcher;
import unnamed.ListConstants;
import unnamed.LobbyData;
import unnamed.LobbyRequest;
import unnamed.LobbyUnsubscribeRequest;
import unnamed.NetworkConnector;
import unnamed.JoinTableTask;
import unnamed.RushLobbyEntry;
import unnamed.ServerEvent;
import unnamed.Utils;

//------------------------------------------------------------------------------
public abstract class AbstractRushLobbyFragment extends BaseLobbyFragment implements LobbyEventDispatcher.Listener, ServerEvent.Listener
{
  //============================================================================
  AbstractRushLobbyFragment() {}


  //============================================================================
  public static int findEntryId(AbstractRushLobbyFragment pane, String inGame, String inStake)
  {
    // Picks, among entries whose key equals inGame and whose title equals inStake, the one with
    // the most entries, and returns its id. It returns 0 when either string is empty or nothing
    // matches. Unless the pane shows games, entries with zero entries are skipped. The strict
    // greater-than keeps the first of equal counts: counts 3, 5, 5 in iteration order select the
    // first entry with 5.
    RushLobbyEntry cur, entry = null;

    if(!TextUtils.isEmpty(inGame) && !TextUtils.isEmpty(inStake))
    {
      // saveSelection creates the registry on first use, so byId exists here even before any entry
      // has been registered.
      for (int i = 0, cnt = pane.saveSelection().byId.size(); i < cnt; ++i)
      {
        cur = (RushLobbyEntry) pane.saveSelection().byId.valueAt(i);

        if ((Utils.check(null != cur) && (pane.shouldShowGames() || 0 < cur.entries)) &&
            (inGame.equals(cur.getKey())) && (inStake.equals(cur.title)) &&
            ((null == entry) || (cur != entry && cur.entries > entry.entries)))
        {
          entry = cur;
        }
      }
    }

    return (entry != null) ? entry.id : 0;
  }


  //----------------------------------------------------------------------------
  public static final class Request
  {
    //--------------------------------------------------------------------------
    Request(Notifier request, EventResult.ModelEventArgs callback)
    {
      // Pairs a notifier with its callback so onServerEvent can pass both through the queue to the
      // dispatch thread as one item.
      this.request   = request;
      this.callback  = callback;
    }


    //--------------------------------------------------------------------------
    final Notifier                   request;
    final EventResult.ModelEventArgs callback;
  } // Request


  //----------------------------------------------------------------------------
  static final class PendingAction
  {
    // Action types.
    static final int NOOP        = 0;
    /**
     * NOOP is never stored in the queue: _handleSubcriberAction skips enqueueing it and uses it
     * only to mean "queue nothing, just drive the head".
     */
    static final int SUBSCRIBE   = 1;
    static final int UNSUBSCRIBE = 2;

    // Action states.
    static final int SUBSCRIPTION_IDLE     = 0;
    /**
     * Both in-flight states share the value 1, so states only separate idle (0), waiting for the
     * server (1) and completed (2).
     */
    static final int MAKING_SUBSCRIPTION   = 1;
    static final int MAKING_UNSUBSCRIPTION = 1;
    static final int SUBSCRIPTION_ACTIVE   = 2;


    //--------------------------------------------------------------------------
    public PendingAction()                   { this(0); }
    /**
     * New actions start in state 0, SUBSCRIPTION_IDLE; the no-argument form also takes type 0,
     * NOOP.
     */
    public PendingAction(int type)
    {
      this.type     = type;
      this.state    = 0;
    }


    //--------------------------------------------------------------------------
    public int type;
    public int state;
  } // PendingAction



  //----------------------------------------------------------------------------
  static final class DispatchThread extends Thread
  {
    //--------------------------------------------------------------------------
    DispatchThread(BlockingQueue queue, LobbyEventDispatcher handler)
    {
      this.queue   = queue;
      this.handler = handler;
    }


    //--------------------------------------------------------------------------
    @Override
    public final void run()
    {
      // take blocks while the queue is empty. Each request is handled here on this thread, not on
      // the thread that called onServerEvent.
      try
      {
        Request req;

        while (running)
        {
          try
          {
            // onDestroy clears running and interrupts, which wakes a blocked take with
            // InterruptedException. The catch lets the loop recheck running and exit.
            req = (Request)queue.take();

            handler.onNetEvent(req.request, req.callback);
          }
          catch (InterruptedException ie)
          {
            // ...Repeat loop...
          }
        }
      }
      finally
      {
        // Runs both on a normal stop and when onNetEvent throws, which ends the thread. Anything
        // still queued is discarded.
        queue.clear();
      }
    }


    //--------------------------------------------------------------------------
    boolean running = true;
    /**
     * This is the fragment's own queue, filled by onServerEvent and also cleared by onDestroy.
     */
    private final BlockingQueue queue;
    private final LobbyEventDispatcher handler;
  } // DispatchThread



  //****************************************************************************
  // AbstractRushLobbyFragment Members
  //****************************************************************************
  //----------------------------------------------------------------------------
  @Override
  public boolean shouldShowGames()             { return false; }


  //============================================================================
  @Override
  protected void onRefresh()
  {
    // Overrides the refresh hook to show a game info dialog under the tag
    // RushGameInfoDialogFragment.
    GameInfoDialogFragment d = GameInfoDialogFragment.newInstance(2130837958, 2131102564);
    d.show(getFragmentManager(), "RushGameInfoDialogFragment");
  } // onRefresh


  //----------------------------------------------------------------------------
  @Override
  protected final GameType.Type getProductType() { return GameType.Type.kType_Rush; }
  @Override
  public String getTabName()               { return "browse"; }


  //----------------------------------------------------------------------------
  private LobbyData.EventRegistry saveSelection()
  {
    // Created once and never reset to null, so every caller shares one instance. clear() empties
    // it while keeping the object.
    if(cache == null)
    {
      cache = new LobbyData.EventRegistry(getExtraItems());
    }

    return cache;
  }


  //----------------------------------------------------------------------------
  private void applyVisibility(boolean visible)
  {
    // Started on the first call even when no player is logged in. onDestroy is the only place that
    // stops it and nulls it.
    if (dispatcher == null)
    {
      (dispatcher = new DispatchThread(queue, new LobbyEventDispatcher(getPriority(), this))).start();
    }

    // Subscription state only changes for a logged-in player; onPlayerLogin calls back here after
    // login.
    if (PlayerModel.getInstance().isLoggedIn())
    {
      if (subscribed != visible)
      {
        subscribed = visible;

        if (visible)
        {
          NetworkConnector.getInstance().addListener(this);
          PlayerModel.getInstance().addListener(this);
          // Queues a SUBSCRIBE and, if it reaches the head, sends the lobby request at once.
          isVisible2();
        }
        else
        {
          NetworkConnector.getInstance().removeListener(this);
          PlayerModel.getInstance().removeListener(this);
          // Unsubscribes a confirmed subscription, then drops every queued action. A subscription
          // confirmed after this finds an empty queue, and onLobbySubscribe undoes it at once.
          unsubscribeLobby();
          actions.clear();
        }
      }
      else if (visible && actions.isEmpty())
      {
        // Already subscribed with nothing pending, for example after onNetworkClose emptied the
        // queue: re-request the subscription.
        isVisible2();
      }
    }
  } // applyVisibility


  //============================================================================
  @Override
  protected final void onVisibilityChanged(boolean visible)
  {
    // Only becoming visible is handled; hiding leaves the subscription in place until onDestroy
    // calls applyVisibility(false).
    if (visible)
    {
      applyVisibility(visible);
    }
  } // onVisibilityChanged


  //----------------------------------------------------------------------------
  @Override
  public void onActivityCreated(Bundle inSavedInstState)
  {
    super.onActivityCreated(inSavedInstState);

    LobbyData.EventRegistry save  = saveSelection();
    boolean viewGames = shouldShowGames();

    // Game name -> logo drawable.
    HashMap<String, Integer> images = new HashMap<String, Integer>(6);

    // When games are not shown, the logo keys match the three names getExtraItems seeds the
    // registry with.
    if(viewGames)
    {
      images.put("NL Hold'em 6", 2130838137);
      images.put("NL Hold'em 9", 2130838138);
      images.put("PL Omaha Hi 6", 2130838141);
      images.put("PL 6O 5", 2130838142);
      images.put("PL 6O 6", 2130838142);
      images.put("NL Omaha H/L 9", 2130838140);
      images.put("NL Omaha H/L 6", 2130838139);
    }
    else
    {
      images.put("NL Hold'em", 2130838118);
      images.put("PL Omaha Hi", 2130838145);
      images.put("CAP NL Hold'em", 2130838090);
    }

    // Adapters are reloaded before restoreSelection, so they hold current data when the selection
    // is restored.
    bindData(save, images);
    this._notifyDataSetChanged();

    restoreSelection();

    // onRushLobbyOpen stores the game type's currency in selected. If the settings now name a
    // different currency, onCurrencyChanged resubscribes for it.
    if((saveSelection() != null) && (saveSelection().selected != null) && (saveSelection().selected != getCurrencySettings().getCurrency()))
    {
      onCurrencyChanged(getCurrencySettings().getCurrency());
    }
  } // onActivityCreated.


  //============================================================================
  @Override
  protected final void onGameChanged()
  {
    super.onGameChanged();
    updateSelectionView();
  }


  //----------------------------------------------------------------------------
  @Override
  protected final void onStakesChanged()
  {
    super.onStakesChanged();
    updateSelectionView();
  }


  //----------------------------------------------------------------------------
  private void updateSelectionView()
  {
    // Restyles the refresh button for the entry matching the selected game and stake. If either is
    // empty, the game has no entries, or no title matches, the button is left as it is.
    String game    = (String) gameGallery.getSelectedItem();
    String stakes  = (String) stakesGallery.getSelectedItem();

    if (!TextUtils.isEmpty(game) && !TextUtils.isEmpty(stakes))
    {
      SortedSet<RushLobbyEntry> entries = (SortedSet<RushLobbyEntry>) saveSelection().byName.get(game);
      if (entries != null)
      {
        for (RushLobbyEntry entry : entries)
        {
          if ((null != entry) && stakes.equals(entry.title))
          {
            // Tests the timestamp bits with values 2 and 4, which onRushLobbyUpdateStatusFlags
            // maintains. A value of 4 gives true; 1 or 8 gives false.
            boolean forFpp = ((entry.timestamp & 6) != 0);

            int col  = forFpp ? 2131492939
                              : 2131492963;
            int res  = forFpp ? 2130838121
                              : 2130838096;
            int pad  = getResources().getDimensionPixelSize(2131165317);

            refreshButton.setTextColor(getResources().getColor(col));
            refreshButton.setBackgroundResource(res);
            refreshButton.setPadding(pad, pad, pad, pad);
            // Only the first matching title in the set's order is used.
            break;
          }
        }
      }
    }
  } // void updateSelectionView()


  //============================================================================
  @Override
  public void onResume()
  {
    super.onResume();
    applyVisibility(true);
  }


  //----------------------------------------------------------------------------
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // applyVisibility does nothing when the player is logged out. The block below then still
    // removes listeners that were added while logged in.
    applyVisibility(false);

    if (subscribed)
    {
      subscribed = false;
      NetworkConnector.getInstance().removeListener(this);
      PlayerModel.getInstance().removeListener(this);
    }

    if(dispatcher != null)
    {
      // running is cleared before the interrupt so the woken loop exits instead of taking again.
      dispatcher.running = false;
      dispatcher.interrupt();
      dispatcher = null;
    }

    queue.clear();
    saveSelection().clear();
  }


  //============================================================================
  @Override
  public void onServerEvent(Notifier request, EventResult.ModelEventArgs callback)
  {
    // Only queues the request; it is handled later on the dispatch thread.
    queue.add(new Request(request, callback));
  }


  //----------------------------------------------------------------------------
  @Override
  public void onLobbySubscribe(NetEventLobbySubscribe inEvent)
  {
    // Kept so unsubscribeLobby can later send the matching unsubscribe with this event's pix and
    // base object index.
    pendingSubscribe = inEvent;

    PendingAction act = actions.isEmpty() ? null : actions.peekFirst();

    // A confirmation with no queued action was not asked for, for example after the queue was
    // cleared on hide or network close. It is undone at once: UNSUBSCRIBE is queued and isReady
    // starts it.
    if(act == null)
    {
      enqueueAction(PendingAction.UNSUBSCRIBE);
      isReady();
    }
    else
    {
      switch (act.type)
      {
        case PendingAction.SUBSCRIBE:
          // Marks the head complete. runPendingAction then drops it if another action waits, or
          // leaves it alone at the head as a marker.
          act.state = PendingAction.SUBSCRIPTION_ACTIVE;

          saveSelection().subscribe(true, gameAdapter, stakesAdapter);
          _notifyDataSetChanged();
          restoreSelection();

          // false tells the subclass the request is no longer in flight.
          onSubscriptionChanged(false);
          runPendingAction();
          break;

        default:
          Utils.check(false);
          break;
      }
    }
  } // onLobbySubscribe


  //----------------------------------------------------------------------------
  @Override
  public void onLobbyUnsubscribe(NetEventLobbyUnsubscribe inEvent)
  {
    // Only an UNSUBSCRIBE at the head is completed; a confirmation arriving with any other head or
    // an empty queue is ignored.
    PendingAction act = actions.isEmpty() ? null : actions.peekFirst();

    if (act != null)
    {
      switch (act.type)
      {
        case PendingAction.UNSUBSCRIBE:
          act.state = PendingAction.SUBSCRIPTION_ACTIVE;
          onSubscriptionChanged(false);
          // Example: with [UNSUBSCRIBE done, SUBSCRIBE idle], isReady sees a repeat of the head,
          // drops it and sends the subscribe.
          runPendingAction();
          break;

        default:
          break;
      }
    }
  } // onLobbyUnsubscribe


  //----------------------------------------------------------------------------
  @Override
  public void onLobbyReset(NetEventLobbyReset e)
  {
    // Empties the registry without reloading the adapters, unlike _resetCachedData.
    saveSelection().clear();
  }


  //----------------------------------------------------------------------------
  @Override
  public void onRushLobbyOpen(NetEventRushLobbyOpen e)
  {
    // Each open event overwrites selected with the game type's current currency, which
    // onActivityCreated compares with the settings.
    saveSelection().selected = getGameType().getCurrency();
    RushLobbyEntry entry = new RushLobbyEntry(e);

    entry.showCount = shouldShowGames();
    saveSelection().register(entry);
  } // onRushLobbyOpen


  //----------------------------------------------------------------------------
  @Override
  public void onRushLobbyClose(NetEventRushLobbyClose e)
  {
    int objIndex  = e.getObjectIndex();

    LobbyData.EventRegistry save = saveSelection();
    save.unregister((ListConstants.NetEventBase) save.byId.get(objIndex));
  }


  //----------------------------------------------------------------------------
  @Override
  public void onRushLobbyEntry(NetEventRushLobbyEntry inEntry)
  {
    RushLobbyEntry entry = (RushLobbyEntry) saveSelection().byId.get(inEntry.getObjectIndex().intValue());

    // Updates for object indices not in the registry are dropped.
    if (entry != null)
      saveSelection().dispatch(entry, inEntry);
  }


  //----------------------------------------------------------------------------
  @Override
  public void onRushLobbyUpdateStatusFlags(NetEventRushLobbyUpdateStatusFlags inEntry)
  {
    RushLobbyEntry entry  = (RushLobbyEntry) saveSelection().byId.get((int)inEntry.objectIndex);

    if (entry != null)
    {
      // The result is flagsSecond & (timestamp | flagsFirst): bits outside flagsSecond are
      // cleared, and bits inside it are set if they were set before or in flagsFirst. Example:
      // timestamp 5, first 2, second 3 gives 5&3 = 1, then 1 | (3&2) = 3.
      entry.timestamp &= inEntry.flagsSecond;
      entry.timestamp |= (inEntry.flagsSecond & inEntry.flagsFirst);
    }
  }


  //----------------------------------------------------------------------------
  @Override
  public void onNetworkClose(NetEventNetworkClose e)
  {
    // subscribed is left unchanged, so the next applyVisibility(true) re-requests the subscription
    // through its else branch.
    actions.clear();
    _resetCachedData();
  }


  //----------------------------------------------------------------------------
  @Override
  public void onPlayerLogin()
  {
    applyVisibility(true);
  }


  //----------------------------------------------------------------------------
  @Override
  public void onLobbyError(NetEventLobbyError e)
  {
    DialogUtils.createMessageDialog(getActivity(), ErrorText.build(e.getError().intValue(), "\n")).show();
  }


  //----------------------------------------------------------------------------
  @Override
  public List getExtraItems()
  {
    // A new list is built on every call. saveSelection uses it once to seed the registry.
    ArrayList list = new ArrayList();
    list.add("NL Hold'em");
    list.add("PL Omaha Hi");
    list.add("CAP NL Hold'em");
    return list;
  } // getExtraItems



  //============================================================================
  @Override
  protected final void refresh()
  {
    // Runs a JoinTableTask for the selected game and stake through App.runWithAccessCheck, with
    // the game type's currency and the rush gameplay requirement.
    super.refresh();

    final String game = (String) gameGallery.getSelectedItem();
    final String stakes = (String) stakesGallery.getSelectedItem();
    final GameType gt = getGameType();

    final App app = App.getInstance();
    app.runWithAccessCheck(new JoinTableTask(this, game, stakes, app, gt), getActivity(),
                                           gt.getCurrency(), AppBase.UserActionRequirement.kUAR_GamePlay_Rush);
  }


  //============================================================================
  // Internal...
  //----------------------------------------------------------------------------
  private void _notifyDataSetChanged()
  {
    // Each adapter reloads before it is notified, so views redraw from the registry's current
    // data.
    gameAdapter.reload();
    gameAdapter.notifyDataSetChanged();
    stakesAdapter.reload();
    stakesAdapter.notifyDataSetChanged();
  }


  //----------------------------------------------------------------------------
  private void _resetCachedData()
  {
    // Clearing first makes the reloaded adapters show an empty lobby until new entries arrive.
    saveSelection().clear();

    _notifyDataSetChanged();
  }


  //----------------------------------------------------------------------------
  public boolean _handleSubcriberAction(int actType)
  {
    // Core of the subscription queue. A request of the same type as the head counts as a repeat
    // and adds nothing; any other type goes through enqueueAction. The head is then driven: an
    // idle head starts its request, an in-flight head waits for confirmation, and a completed head
    // reports onSubscriptionChanged(false). If more actions wait behind a completed head, it is
    // removed and the next one is driven by recursing with NOOP.
    PendingAction act = actions.isEmpty() ? null : actions.peekFirst();

    if ((act != null) && (actType == act.type))
    {
      // It's a duplicate.
      if ((actions.size() > 1) && (act.state == PendingAction.SUBSCRIPTION_ACTIVE))
      {
        // A completed head is kept while it is alone and discarded only when another action
        // follows it.
        actions.removeFirst(); // Scrap it.
      }
      actType = PendingAction.NOOP;
    }

    if (actType != PendingAction.NOOP)
    {
      // Example: with [SUBSCRIBE in flight], isReady appends UNSUBSCRIBE. The head is still in
      // flight, so nothing is sent until onLobbySubscribe completes it and runPendingAction starts
      // the unsubscribe.
      enqueueAction(actType);
    }
    // The head is read again because the steps above may have removed or added actions.
    act = actions.isEmpty() ? null : actions.peekFirst();

    if (act != null)
    {
      switch (act.type)
      {
        case PendingAction.NOOP:
          Utils.check(false);
          actions.removeFirst();
          break;

        case PendingAction.SUBSCRIBE:
          if (act.SUBSCRIPTION_ACTIVE == act.state)
          {
            onSubscriptionChanged(false);
            if (actions.size() > 1)
            {
              actions.removeFirst();
              _handleSubcriberAction(PendingAction.NOOP);
            }
          }
          else if (act.state == PendingAction.SUBSCRIPTION_IDLE)
          {
            // Cached entries are cleared before the request, so only entries from the new
            // subscription appear.
            _resetCachedData();

            act.state = PendingAction.MAKING_SUBSCRIPTION;

            // The subclass priority and shouldShowGames go into the lobby request, so the two
            // subclasses send different requests.
            int pix = getPriority();
            boolean rcvStakes = shouldShowGames();

            boolean success = NetworkConnector.sendEvent(LobbyRequest.createFromFilter(getGameType(), rcvStakes, pix));

            // On failure, drop the queued action.
            if (!success)
            {
              actions.removeLast();
            }
            // Reports true while the request is in flight; onLobbySubscribe reports false once it
            // is confirmed.
            onSubscriptionChanged(success);
          }
          break;

        case PendingAction.UNSUBSCRIBE:
          if (act.SUBSCRIPTION_ACTIVE == act.state)
          {
            onSubscriptionChanged(false);
            if (actions.size() > 1)
            {
              actions.removeFirst();
              _handleSubcriberAction(PendingAction.NOOP);
            }
          }
          else if (act.state == PendingAction.SUBSCRIPTION_IDLE)
          {
            _resetCachedData();
            act.state = PendingAction.MAKING_UNSUBSCRIPTION;
            // A request is sent only when onLobbySubscribe has stored a confirmed subscription.
            unsubscribeLobby();
          }
          break;

        default:
          break;
      }
    }
    // Always false, and so are isVisible2 and isReady, which only return this.
    return false;
  } // _handleSubcriberAction


  //----------------------------------------------------------------------------
  @Override
  public boolean isVisible2()
  {
    // Requests a subscription through the action queue.
    return _handleSubcriberAction(PendingAction.SUBSCRIBE);
  }


  //----------------------------------------------------------------------------
  @Override
  public boolean isReady()
  {
    // Requests an unsubscription through the action queue.
    return _handleSubcriberAction(PendingAction.UNSUBSCRIBE);
  }


  //----------------------------------------------------------------------------
  private void runPendingAction()
  {
    // Re-issues the head's own type, which _handleSubcriberAction treats as a repeat. A completed
    // head is dropped if another action waits, and the next action is started.
    PendingAction act = actions.isEmpty() ? null : actions.peekFirst();

    if (act != null)
    {
      switch (act.type)
      {
        case PendingAction.SUBSCRIBE:
          isVisible2();
          break;

        case PendingAction.UNSUBSCRIBE:
          isReady();
          break;

        case PendingAction.NOOP:
          Utils.check(false);
          actions.removeFirst();
          break;

        default:
          break;
      }
    }
  } // void runPendingAction


  //----------------------------------------------------------------------------
  private void unsubscribeLobby()
  {
    // Clearing pendingSubscribe makes a second call send nothing until a new subscription is
    // confirmed. The send result is not checked.
    if(pendingSubscribe != null)
    {
      NetEventLobbySubscribe sub = pendingSubscribe;

      NetworkConnector.sendEvent(LobbyUnsubscribeRequest.forRushLobby(getGameType(), sub.getPix(),
                                                 sub.getBaseObjectIx()));
      pendingSubscribe = null;
    }
  } // void unsubscribeLobby


  //----------------------------------------------------------------------------
  private void enqueueAction(int actType)
  {
    // Appends unless the tail already has the same type, so consecutive repeats collapse.
    // [SUBSCRIBE, UNSUBSCRIBE] plus UNSUBSCRIBE stays the same; plus SUBSCRIBE it becomes
    // [SUBSCRIBE, UNSUBSCRIBE, SUBSCRIBE].
    boolean enqueue = actions.isEmpty();

    if (!enqueue)
    {
      PendingAction act2 = actions.peekLast();
      enqueue = (act2.type != actType);
    }
    if (enqueue)
    {
      PendingAction newAct = new PendingAction(actType);

      actions.addLast(newAct);
    }
  }


  //----------------------------------------------------------------------------
  // Data...
  private final BlockingQueue queue = new LinkedBlockingQueue();
  /**
   * Whether this fragment is registered with NetworkConnector and PlayerModel; only
   * applyVisibility and onDestroy change it.
   */
  private boolean subscribed = false;
  /**
   * Read only through saveSelection, which creates it.
   */
  private LobbyData.EventRegistry   cache;
  /**
   * The head is the current action; later entries wait until it completes.
   */
  private final ArrayDeque<PendingAction>     actions   = new ArrayDeque<PendingAction>();
  /**
   * Non-null from the first applyVisibility until onDestroy.
   */
  private DispatchThread                   dispatcher;
  /**
   * The last confirmed subscription, or null after unsubscribeLobby has sent its unsubscribe.
   */
  private NetEventLobbySubscribe           pendingSubscribe;
} // AbstractRushLobbyFragment
