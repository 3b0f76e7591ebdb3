/*
 * Lobby screen for sit-and-go tournaments. A refresh hands reloadTask to
 * AppBase.runIfNoPendingTransactions. That task disables the refresh button and calls
 * enterSelectedGame, which finds the SngLobbyItem for the chosen game and stake and asks
 * PlayerModel to enter a tournament. Server events then attach this fragment to an
 * SngTournamentModel, open or update a buy-in dialog for an unregistered tournament, and may
 * request the lobby again on level or flag changes. SngLobbyDataSource fills lobbyData from the
 * casino lobby lists, and each SngLobbyItem is one buy-in entry.
 */
package unnamed;

import ie.beldalix.R;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Network.Event.NetEventPlayerTournEnter;
import ie.beldalix.Network.Event.NetEventSngInfo;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SngLobbyFragment extends AbstractNetworkFragment implements Confirmable, Notifier.Listener
{
    /**
     * Counter for level, flag and late-registration updates. It is raised on entry and lowered on
     * every path out, so it is back to 0 after each such event returns.
     */
    private int pendingUpdates;

    @Override
    public final String screenName()
    {
        return "sng_lobby";
    }

    /**
     * Runs once the gameplay check passes: disables the UI and enters the selected game.
     */
    private Runnable reloadTask = new LobbyReloadRunnable(this);

    /**
     * Multi-type lobby data registry.
     */
    protected final ListConstants.EventRegistry lobbyData = new ListConstants.EventRegistry(getExtraItems());

    /**
     * getGameIds reads these arrays: play currency gets PLAY_GAME_KEYS and any other currency gets
     * REAL_GAME_KEYS. The final fields are declared at the end of the class and assigned here
     * once.
     */
    static
    {
        PLAY_GAME_KEYS = new String[] {
                "snglby.holdem.play",
                "snglby.holdem.play2",
                "snglby.holdem.play.ond",
        };
        REAL_GAME_KEYS = new String[] {
                "snglby.holdem.real",
                "snglby.holdem.real2",
                "snglby.holdem.real.sat",
                "snglby.holdem.real.ond",
        };
    }

    /**
     * Stops listening to the current tournament model and drops it, then re-enables the controls.
     * It returns the base class's readiness unchanged.
     */
    @Override
    public final boolean isReady()
    {
        boolean ready = super.isReady();
        if(null != currentTournament)
        {
            currentTournament.removeListener(this); currentTournament = null;
        }
        onEnabledChanged(true);
        return ready;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle state)
    {
        View view = super.onCreateView(layoutInflater, viewGroup, state);

        // Both lobby buttons get localized labels after the base view is built.
        TextFormatter.setFormattedText(view, R.id.sng_lobby_tourney_button,
                MoneyFormatter.getLocalizedString(R.string.com_ie5_snglby_tournament));
        TextFormatter.setFormattedText(view, R.id.sng_lobby_ring_button,
                MoneyFormatter.getLocalizedString(R.string.com_ie5_ring_game));

        return view;
    }

    @Override
    protected final void onRefresh()
    {
        // onRefresh only shows an info dialog; the network request goes through refresh.
        GameInfoDialogFragment.newInstance(2130837959, 2131102968).show(getFragmentManager(), "RushGameInfoDialogFragment");
    }

    @Override
    protected final void refresh()
    {
        super.refresh();
        // The base refresh runs first, then the entry request through the pending-transaction
        // check.
        requestSngLobby();
    }

    private void requestSngLobby()
    {
        AppBase app = AppBase.getInstance();
        // Passes the currency of this screen's game type and the tournament gameplay requirement,
        // with reloadTask as the work to run.
        app.runIfNoPendingTransactions(getActivity(),
                getGameType().getCurrency(), AppBase.UserActionRequirement.kUAR_GamePlay_Tournament, reloadTask);
    }

    @Override
    protected void onEnabledChanged(boolean enabled)
    {
        // Only the refresh button is toggled here. reloadTask passes false, while isReady and
        // every server event pass true.
        refreshButton.setEnabled(enabled);
    }

    @Override
    public final void onServerEvent(Notifier sender, EventResult.ModelEventArgs eventArgs)
    {
        super.onServerEvent(sender, eventArgs);
        // Every event first re-enables the button and calls onSubscriptionChanged(false),
        // reversing what reloadTask set, before any dispatch.
        onEnabledChanged(true);
        onSubscriptionChanged(false);

        // Only model-server events are handled, and the sender is then treated as a
        // CasinoModelSource.
        if(Notifier.ServerType.kEventServerType_Model == sender.getServerType())
        {
            CasinoModelSource source = (CasinoModelSource)sender;
            if(CasinoModelSource.ModelType.kModel_Player == source.getModelType())
            {
                PlayerModel.PlayerEvent playerEvent = (PlayerModel.PlayerEvent)eventArgs;
                switch (playerEvent.type)
                {
                case kPlayer_Event_TournEnter:
                    PlayerModel.TournEnterEvent tournEnterEvent = (PlayerModel.TournEnterEvent) eventArgs;
                    NetEventPlayerTournEnter msg = ((PlayerModel.TournEnterNotice) tournEnterEvent).entry;
                    // A new model is obtained only when the entered tournament id differs from the
                    // current one; re-entering the same id keeps the existing model.
                    if (null == currentTournament || msg.tournamentId != currentTournament.tournamentId)
                    {
                        if (null != currentTournament)
                        {
                            currentTournament.removeListener(this);
                        }
                        // The old model has already released this fragment through removeListener;
                        // the new one is obtained with this fragment passed in.
                        currentTournament = SngTournamentModel.obtain(msg.tournamentId, this);

                        App app = App.getInstance();
                        // If a buy-in request is open, it is pointed at the new tournament with
                        // the event's table and bundle ids.
                        if (null != app.activeRequest)
                        {
                            app.activeRequest.setTournament(currentTournament, msg.tableId, msg.bundleId);
                        }
                    }
                    break;
                case kPlayer_Event_FindTourn:
                    PlayerModel.FindTournamentEvent findTournamentEvent = (PlayerModel.FindTournamentEvent)eventArgs;
                    long tournamentId = findTournamentEvent.tournamentIx;
                    // An index of 0 is treated as no tournament and only shows the invalid-id
                    // toast.
                    if (0 != tournamentId)
                    {
                        // SNG tickets for the found tournament are requested before the model is
                        // switched, and the event's subscribed flag is copied onto the new model.
                        PlayerModel.getInstance().requestTickets(tournamentId, TicketList.TicketType.SNG, 0);
                        if (null != currentTournament)
                        {
                            currentTournament.removeListener(this);
                        }
                        currentTournament = SngTournamentModel.obtain(tournamentId, this);
                        currentTournament.isSubscribed = findTournamentEvent.subscribed;
                    }
                    else
                    {
                        App.getInstance().showToast(MoneyFormatter.getLocalizedString(R.string.out_snglby_invalid_id), Toast.LENGTH_SHORT);
                    }
                    break;
                default:
                    break;
                }
            }
            else if(CasinoModelSource.ModelType.kModel_Tournament == source.getModelType())
            {
                SngTournamentModel.TournamentEvent tournamentEvent = (SngTournamentModel.TournamentEvent)eventArgs;
                switch(tournamentEvent.type)
                {
                case kTournament_Event_Info:
                    SngTournamentModel.InfoEvent infoEvent = (SngTournamentModel.InfoEvent)tournamentEvent;
                    // Info events are ignored while the fragment is not visible.
                    if(isVisible())
                    {
                        NetEventSngInfo netEventSngInfo = infoEvent.info;
                        int state = netEventSngInfo.state;
                        // Bit 30 of the options raises the highest accepted state from 3 to 4; for
                        // example, state 4 qualifies only when that bit is set.
                        boolean pkJackpot = 0 != (netEventSngInfo.getOptions() & (1L << 30));
                        // Acts only for a tournament this player is not registered in and whose
                        // state is within that limit.
                        if(!netEventSngInfo.registered && state <= (pkJackpot ? 4 : 3))
                        {
                            App app = App.getInstance();
                            if (null != app.activeRequest)
                            {
                                // With a request open but no current tournament, the request is
                                // dropped and break leaves the switch.
                                if(null == currentTournament)
                                {
                                    App.getInstance().activeRequest = null;
                                    break;
                                }
                                long tableId = netEventSngInfo.getIndex();
                                // Only info for the current tournament's id updates the request.
                                // The update passes table 0 and the request's own bundleId.
                                if (tableId == currentTournament.tournamentId)
                                {
                                    long playerId = (null != App.getInstance().activeRequest) ? App.getInstance().activeRequest.bundleId : 0;
                                    App.getInstance().activeRequest.setTournament(currentTournament, 0, playerId);
                                }
                            }
                            else
                            {
                                // Builds arguments for a new buy-in dialog when none is open.
                                Bundle args = new Bundle();
                                args.putBoolean("tourn", true);
                                // Bit 40 of the options selects tournType 1; otherwise it is 0.
                                int tournType = (0 != (netEventSngInfo.getOptions() & (1L << 40))) ? 1 : 0;
                                args.putInt("tournType", tournType);
                                args.putLong("objectIx", netEventSngInfo.getIndex());
                                // Minimum, maximum and default are all set to the same buy-in with
                                // a step of 1; a buy-in of 500 gives 500 for all three.
                                args.putLong("moInc", 1);
                                long buyIn = netEventSngInfo.buyIn.getAmount();
                                args.putLong("defaultBuyIn", buyIn);
                                args.putLong("moMax", buyIn);
                                args.putLong("moMin", buyIn);
                                j5CurrencyInfo currencyInfo = netEventSngInfo.buyIn.currency;
                                // The balance shown is the player's balance in the buy-in's
                                // currency.
                                long balance = PlayerModel.getInstance().getBalance(currencyInfo.type).amount;
                                args.putLong("balanceAmount", balance);
                                args.putString("game", ActivityHelper.formatTitle(netEventSngInfo.getLimit(), netEventSngInfo.getGame(), null));
                                app.activeRequest = BuyChipsDialog.newInstance(args, netEventSngInfo.getIndex(), null, netEventSngInfo.buyIn.currency, TicketList.TicketType.SNG, currentTournament);
                                Activity activity = getActivity();
                                // Sensor landscape is requested only when the activity does not
                                // already ask for it.
                                if(activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                                {
                                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                                }
                                // Stored in App.activeRequest before showing, so later info and
                                // enter events can find and update it.
                                App.getInstance().activeRequest.show(getFragmentManager(), "j5GetChipsDialog");
                            }
                        }
                    }
                    break;
                // All three update kinds share one path. A call that finds the counter above 0
                // only undoes its increment.
                case kTournament_Event_Level:
                case kTournament_Event_Flags:
                case kTournament_Event_EndLateReg:
                    // Only the outermost update may request the lobby again.
                    if(0 == pendingUpdates++)
                    {
                        if(null != currentTournament)
                        {
                            boolean isJackpot = currentTournament.isJackpot();
                            boolean isLateRegOpen = currentTournament.isLateRegOpen();
                            // Re-requests the lobby only for a non-jackpot tournament whose state
                            // is above 2 and whose late registration is closed; state 3 with late
                            // registration open does nothing.
                            if(!isJackpot && currentTournament.getInfo().state > 2 && !isLateRegOpen)
                            {
                                requestSngLobby();
                            }
                        }
                        // Restores the counter to 0 after the outermost pass.
                        pendingUpdates--;
                    }
                    else
                    {
                        pendingUpdates--;
                        break;
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }

    @Override
    protected final GameType.Type getProductType()
    {
        return GameType.Type.kType_Tournament;
    }

    @Override
    protected final void navigateBack()
    {
        // Back navigation creates a new data source bound to this fragment and calls its refresh.
        new SngLobbyDataSource().refresh();
    }

    @Override
    protected final Map saveSelection()
    {
        // Maps four game keys, in the form produced by SngLobbyItem.getKey, to drawable ids.
        Map selection = new HashMap(4);
        selection.put("2holdem", R.drawable.poker_and_side);
        selection.put("6holdem", R.drawable.holdem);
        selection.put("6holdem.sat", 2130838146);
        selection.put("6holdem.ond", R.drawable.poker);
        return selection;
    }

    @Override
    protected final ListConstants.EventRegistry getListener()
    {
        return lobbyData;
    }

    /**
     * The model this fragment listens to. Enter and find events replace it, and isReady releases
     * it.
     */
    private SngTournamentModel currentTournament;

    /**
     * Finds the chosen item: the game gallery position gives a key through gameAdapter,
     * lobbyData.byName maps that key to a sorted set, and the stakes position indexes into that
     * set. With three items in the set, position 2 picks the third in sort order, and position 3
     * picks nothing, so no entry is made.
     */
    protected final void enterSelectedGame()
    {
        SngLobbyItem selected = null;
        if (AppUiUtils.allNonNull(lobbyData, lobbyData.byId, stakesGallery))
        {
            int index = stakesGallery.getSelectedItemPosition();
            // A negative position means no stake is selected.
            if (0 <= index)
            {
                int gameIndex = gameGallery.getSelectedItemPosition();
                final String gameKey = SngLobbyFragment.this.gameAdapter.getTextAt(gameIndex);
                if (!TextUtils.isEmpty(gameKey))
                {
                    SortedSet stakesList = (null != lobbyData.byName) ? (SortedSet) lobbyData.byName.get(gameKey) : null;
                    if (null != stakesList)
                    {
                        // toArray follows the set's sort order, so the array index matches the
                        // stakes gallery order.
                        Object[] buyIns = stakesList.toArray();
                        selected = (SngLobbyItem) ((buyIns.length > index) ? buyIns[index] : null);
                    }
                }
            }
        }
        if(null != selected)
        {
            long buyIn = selected.minBuyIn;
            int tier= selected.tier;
            boolean realMoney= selected.realMoney;
            ListConstants.TourneyKind kind;
            // On-demand wins over satellite; an item with both flags is entered as on-demand.
            if (selected.onDemand)
            {
                kind = ListConstants.TourneyKind.kTourneyKind_SngOnDemand;
            } else if (selected.satellite)
            {
                kind = ListConstants.TourneyKind.kTourneyKind_SngSatellite;
            } else
            {
                kind = ListConstants.TourneyKind.kTourneyKind_SNG;
            }

            // Entry uses the item's minimum buy-in, its tier (the seat count it was built with)
            // and its real-money flag.
            PlayerModel.getInstance().enterTournament(kind, buyIn, tier, realMoney);
        }
    }

    /**
     * Loader that fills lobbyData from CasinoModel's lobby lists for this fragment's currency.
     * Once loaded, it subscribes the game and stakes adapters and restores the saved selection. As
     * an inner class, it must be created from a SngLobbyFragment instance.
     */
    public final class SngLobbyDataSource extends CasinoLobbyLoader
    {
        private SngLobbyFragment parentFragment;

        @Override
        protected final ListConstants.NetEventBase buildGame(NetEventCasinoLobbyInfo table, j5CurrencyInfo currencyInfo, JSONObject buyIn, int tier)
        {
            // Builds with seat count 0 whatever tier is passed, so such items get tier 0 and the
            // key prefix "0".
            return createLobbyItem(table, currencyInfo, buyIn, 0);
        }

        protected SngLobbyDataSource()
        {
            super(SngLobbyFragment.this.actionBarController, SngLobbyFragment.this.lobbyData, SngLobbyFragment.this.getGameType().getCurrency());
            this.parentFragment = SngLobbyFragment.this;
        }

        @Override
        protected final String[] getGameIds(GameType.Currency2 currency)
        {
            return GameType.Currency2.kCurrency_Play == currency ? PLAY_GAME_KEYS : REAL_GAME_KEYS;
        }

        private static SngLobbyItem createLobbyItem(NetEventCasinoLobbyInfo table, j5CurrencyInfo currencyInfo, JSONObject buyIn, int seatCount)
        {
            return new SngLobbyItem(table, currencyInfo, buyIn, seatCount);
        }

        @Override
        protected final void onLoaded()
        {
            // The adapters are subscribed before restoreSelection runs, so the selection is
            // restored against the filled lists.
            parentFragment.lobbyData.subscribe(true, parentFragment.gameAdapter, parentFragment.stakesAdapter);
            parentFragment.restoreSelection();
            parentFragment.onSubscriptionChanged(false);
        }

        @Override
        protected final void loadLobbies()
        {
            // Cleared first so a reload does not add to the previous entries.
            parentFragment.lobbyData.clear();

            final String[] gameIds = getGameIds(currencyKind);
            CasinoModel casinoModel = CasinoModel.getInstance();
            // Real currency maps to real currency info, and anything else to play.
            j5CurrencyInfo currencyInfo= casinoModel.getCurrencyInfo(GameType.Currency2.kCurrency_Real == currencyKind ? CurrencyType.kCurrencyType_Real : CurrencyType.kCurrencyType_Play);
            Map lobbyMap = CasinoModel.getInstance().getLobbyLists();
            if(null != lobbyMap && !lobbyMap.isEmpty())
            {
                // Both branches read only the first table of each lobby list. A lobby with 3
                // buy-ins gives 6 items in this branch (3 with 2 seats, 3 with 6) and 3 in the
                // newer branch.
                if(casinoModel.operatorVersion < 3842)
                {
                    if(null != lobbyMap && !lobbyMap.isEmpty())
                    {
                        // Older servers: register every lobby once with 2 seats and once with 6 seats.
                        for(int c = 0; c < 2; c++)
                        {
                            for(String lobbyId : gameIds)
                            {
                                List lobbyList = (List)lobbyMap.get(lobbyId);
                                if (null != lobbyList)
                                {
                                    // Each lobby list present in the map must be non-empty, since
                                    // entry 0 is read without a check.
                                    NetEventCasinoLobbyInfo table = (NetEventCasinoLobbyInfo)lobbyList.get(0);
                                    JSONArray buyInVector = table.getDataArray();
                                    if (null != buyInVector)
                                    {
                                        int listLength = buyInVector.length();
                                        for (int i = 0; i < listLength; ++i)
                                        {
                                            // A buy-in entry that is not a JSON object throws
                                            // JSONException and is skipped; the rest are still
                                            // registered.
                                            try
                                            {
                                                SngLobbyItem gameInfo= createLobbyItem(table, currencyInfo, buyInVector.getJSONObject(i), 0 == c ? 2 : 6);
                                                parentFragment.lobbyData.register(gameInfo);
                                            }
                                            catch (JSONException e)
                                            {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                else
                {
                    for(String lobbyId : gameIds)
                    {
                        List lobbyList = (List)lobbyMap.get(lobbyId);
                        if (null != lobbyList)
                        {
                            NetEventCasinoLobbyInfo table = (NetEventCasinoLobbyInfo)lobbyList.get(0);
                            JSONArray buyInVector= table.getDataArray();
                            // Newer servers supply the seat count on the table itself.
                            int seatCount = table.getSeats();
                            if (null != buyInVector)
                            {
                                int listLength = buyInVector.length();
                                for (int i = 0; i < listLength; ++i)
                                {
                                    try
                                    {
                                        SngLobbyItem gameInfo= createLobbyItem(table, currencyInfo, buyInVector.getJSONObject(i), seatCount);
                                        parentFragment.lobbyData.register(gameInfo);
                                    }
                                    catch (JSONException e)
                                    {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * One buy-in row. Its key groups items by seat count, game and kind, and its order and display
     * name come from the minimum buy-in.
     */
    public static final class SngLobbyItem extends ListConstants.NetEventBase
    {
        public final long minBuyIn;
        public final int tier;
        private j5CurrencyInfo currency;
        private String gameKey;
        public boolean realMoney;
        public boolean satellite;
        public boolean onDemand;
        /**
         * Static counter shared by all instances, incremented in each constructor; getId reads it.
         */
        private static int instanceCount= 0;

        public SngLobbyItem(NetEventCasinoLobbyInfo source, j5CurrencyInfo currencyInfo, JSONObject buyIn, int seatCount)
        {
            ++instanceCount;

            currency = currencyInfo;
            // Prefix the game key with the tier number.
            int tier = seatCount;
            this.gameKey= tier + source.getGame();
            source.getName();
            source.getLimit();
            // Anything not marked as play counts as real money.
            realMoney = !source.isPlay();
            satellite = source.isSat();
            onDemand = source.isOnDemand();
            this.tier = tier;
            // Read from the "min" field of the buy-in object, or 0 when it is missing.
            minBuyIn = JsonUtil.getLong("min", buyIn, 0);
        }

        @Override
        public final Kind getKind()
        {
            return Kind.SNG;
        }

        @Override
        public final int getId()
        {
            return instanceCount;
        }

        /**
         * For seat count 6, game "holdem" and a satellite, the key is "6holdem.sat". The satellite
         * suffix takes precedence over on-demand here.
         */
        @Override
        public final String getKey()
        {
            String key= gameKey;
            if(satellite)
            {
                key+= ".sat";
            }
            else if(onDemand)
            {
                key+= ".ond";
            }
            return key;
        }

        @Override
        public final ListConstants.NetEventBase withEvent(NetEvent event)
        {
            return null;
        }

        @Override
        public final String getName()
        {
            MoneyFormatter formatter= MoneyFormatter.getInstance();
            // Real-money items are formatted with the item's currency, and play items as points.
            return realMoney ?
                    formatter.formatCurrency(minBuyIn, currency, true) :
                    formatter.formatPoints(minBuyIn);
        }

        @Override
        public final int getOrder()
        {
            // The long buy-in is narrowed to int, so values beyond int range keep only their low
            // 32 bits.
            return (int)minBuyIn;
        }
    }

    static final String[] PLAY_GAME_KEYS;
    static final String[] REAL_GAME_KEYS;
}
