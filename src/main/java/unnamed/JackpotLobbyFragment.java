/*
 * Base for a lobby of jackpot sit-and-go tournaments. navigateBack reads the first lobby list for
 * the play or real key from CasinoModel and turns each JSON element into an SngEntry. It sorts the
 * entries and puts them in the game gallery, while the stakes gallery shows one line of text for
 * the selected entry. Joining the selected entry either sends a register message directly for
 * special free rolls, or builds an SngTournamentModel and opens BuyChipsDialog with one fixed
 * buy-in. refresh passes a deferred task through runIfNoPendingTransactions.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ie.beldalix.App;
import ie.beldalix.AppBase;
import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEvent;
import ie.beldalix.Network.Event.NetEventCasinoError;
import ie.beldalix.Network.Event.NetEventCasinoLobbyInfo;
import ie.beldalix.Network.Event.NetEventSngLevels;
import ie.beldalix.Table.Misc.j5CurrencyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

abstract class JackpotLobbyFragment extends AbstractNetworkFragment
                                    implements Confirmable
{
    /**
     * Created once per fragment and handed to runIfNoPendingTransactions by refresh.
     */
    private final Runnable refresher;

    /**
     * Holds SngEntry objects in gallery order, so an index into this list is a gameGallery
     * position. It is replaced together with the adapter's items.
     */
    List items;
    /**
     * Tournament model built for the buy-in dialog and passed to it.
     */
    SngTournamentModel table;

    public JackpotLobbyFragment()
    {
        refresher = new SpinnerDeferredTask(this);
    }

    // Free rolls other than the regular ones are joined directly; everything else goes through the buy-in dialog.
    static void joinSelectedGame(JackpotLobbyFragment fragment)
    {
        // The selected position is checked against items. A negative selection or an index past
        // the end gives no entry, and the call does nothing.
        int selectedItemPosition = fragment.gameGallery.getSelectedItemPosition();
        SngEntry entry;
        if (selectedItemPosition >= 0 && selectedItemPosition < fragment.items.size())
        {
            entry = (SngEntry)fragment.items.get(selectedItemPosition);
        } else
        {
            entry = null;
        }
        if (entry != null)
        {
            long buyIn = entry.minBuyIn;
            // Direct registration needs a buy-in of 0 or less and a free-roll type other than
            // Regular or None. A zero buy-in with Regular or None still goes through the dialog.
            if (buyIn <= 0L && SngTournamentModel.FreerollType.kJSNGFRT_Regular != entry.frtType && SngTournamentModel.FreerollType.kJSNGFRT_None != entry.frtType)
            {
                NetworkConnector.sendEvent(RegisterMessage.create(entry.objectIx, false, 0L, false, 0L, BuyChipsDialog.pack(1L), entry.frtType));
            } else
            {
                App app = App.getInstance();
                // The model is rebuilt from the entry's info JSON and then given that object's
                // levels value. When the key is missing, null is passed to NetEventSngLevels.
                fragment.table = new SngTournamentModel(entry.infoJson);
                fragment.table.onLevels(new NetEventSngLevels((JSONObject)NetEvent.getValue(entry.infoJson, "levels", (Object)null)));
                Bundle bundle = new Bundle();
                bundle.putBoolean("tourn", true);
                bundle.putInt("tournType", 1);
                bundle.putLong("objectIx", 0L);
                bundle.putLong("moInc", 1L);
                // Minimum, maximum and default are all the entry's buy-in, with a step of 1. For
                // example, a buy-in of 500 gives min = max = default = 500, so the dialog offers
                // one amount.
                bundle.putLong("defaultBuyIn", buyIn);
                bundle.putLong("moMax", buyIn);
                bundle.putLong("moMin", buyIn);
                j5CurrencyInfo currency = fragment.table.getInfo().buyIn.currency;
                // The balance is read in the currency of the tournament buy-in, taken from the
                // model just built.
                bundle.putLong("balanceAmount", PlayerModel.getInstance().getBalance(currency.currencyId).amount);
                bundle.putString("game", ActivityHelper.formatTitle("NL", "Hold'em", null));
                // When objectIx is 0, only a toast is shown: no dialog opens and no tickets are
                // requested.
                if (0L != entry.objectIx)
                {
                    app.chipsDialog = BuyChipsDialog.newInstance(bundle, entry.objectIx, null, currency, TicketList.TicketType.JACKPOTSNG, fragment.table);
                    Activity activity = fragment.getActivity();
                    // The buy-in dialog is shown in landscape.
                    if (activity.getRequestedOrientation() != 6)
                    {
                        activity.setRequestedOrientation(6);
                    }
                    app.chipsDialog.show(fragment.getFragmentManager(), "j5GetChipsDialog");
                    PlayerModel.getInstance();
                    // Tickets for this tournament, type and buy-in are requested after the dialog
                    // is shown.
                    PlayerModel.requestTickets(entry.objectIx, TicketList.TicketType.JACKPOTSNG, buyIn);
                } else
                {
                    app.showToast(MoneyFormatter.getLocalizedString(2131102565), 0);
                }
            }
        }
    }

    /**
     * Lets listeners in this package refresh the stakes line for a gallery position.
     */
    static void showStakes(JackpotLobbyFragment fragment, int position)
    {
        fragment.updateInfoText(position);
    }

    @Override
    public String getName()
    {
        return "jackpot_lobby";
    }

    @Override
    public boolean isReady()
    {
        // Each readiness check also drops the tournament model kept from the last join.
        boolean ready = super.isReady();
        table = null;
        return ready;
    }

    @Override
    protected final void onEnabledChanged(boolean enabled)
    {
        // Only the refresh button follows the enabled state.
        refreshButton.setEnabled(enabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        TextView titleText = (TextView)view.findViewById(2131558416);
        titleText.setText(MoneyFormatter.getLocalizedString(2131102190));
        TextView stakesText = (TextView)view.findViewById(2131558421);
        stakesText.setText(MoneyFormatter.getLocalizedString(2131102978));
        refreshButton.setText(MoneyFormatter.getLocalizedString(2131102967));
        onEnabledChanged(true);
        return view;
    }

    @Override
    protected final void bindData(ListConstants.EventRegistry registry, Map selection)
    {
        boolean empty;
        if (registry == null && selection == null)
        {
            empty = true;
        } else
        {
            empty = false;
        }
        // New adapters are created on every bind. The game adapter starts without items until
        // navigateBack calls setItems.
        FragmentActivity activity = getActivity();
        gameAdapter = new SngLobbyAdapter(activity);
        gameGallery.setAdapter(gameAdapter);
        stakesAdapter = new SngSpinnerAdapter(activity, null);
        stakesGallery.setAdapter(stakesAdapter);
        stakesGallery.setOnTouchListener(new ConsumeTouchListener(this));
        gameGallery.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }

    private void updateInfoText(int position)
    {
        // Positions outside items are ignored, leaving the previous stakes text in place.
        if (position >= 0 && position < items.size())
        {
            GalleryLobbyFragment.StakesAdapter adapter = stakesAdapter;
            SngEntry entry = (SngEntry)items.get(position);
            boolean free;
            String text;
            // A zero buy-in uses the casino-wide points and real-money values, multiplied by 10
            // for Fiesta free rolls and by 1 otherwise. A paid entry uses 2 and 2000 times its
            // buy-in; for example, a buy-in of 5 gives formatStakes(10, 10000).
            if (0L == entry.minBuyIn)
            {
                free = true;
            } else
            {
                free = false;
            }
            if (free)
            {
                CasinoModel casinoModel = CasinoModel.getInstance();
                int multiplier;
                if (entry.frtType == SngTournamentModel.FreerollType.kJSNGFRT_Fiesta)
                {
                    multiplier = 10;
                } else
                {
                    multiplier = 1;
                }
                text = entry.formatStakes(multiplier * casinoModel.points, multiplier * casinoModel.realMoney);
            } else
            {
                long buyIn = entry.minBuyIn;
                text = entry.formatStakes(buyIn * 2L, buyIn * 2000L);
            }
            // The stakes gallery holds a single item: the text for the current position.
            adapter.setSingleItem(text);
        }
    }

    @Override
    protected final GameType.Type getProductType()
    {
        return GameType.Type.kType_Tournament;
    }

    @Override
    protected final Map saveSelection()
    {
        return null;
    }

    @Override
    protected final void onRefresh()
    {
        // Opens a game-info dialog with a fixed image and text resource; the list is not reloaded
        // here.
        GameInfoDialogFragment.newInstance(2130837956, 2131102719).show(getFragmentManager(), "RushGameInfoDialogFragment");
    }

    @Override
    protected final ListConstants.EventRegistry getListener()
    {
        return null;
    }

    @Override
    protected final void refresh()
    {
        super.refresh();
        // The deferred task is passed with the current game's currency and the JSNG game-play
        // requirement.
        AppBase.getInstance().runIfNoPendingTransactions(getActivity(), getGameType().getCurrency(), AppBase.UserActionRequirement.kUAR_GamePlay_JSNG, refresher);
    }

    @Override
    protected final void navigateBack()
    {
        // onSubscriptionChanged is called with true before the list is rebuilt and with false
        // after, bracketing the update.
        onSubscriptionChanged(true);
        String key;
        // Play currency selects the play key, and any other currency selects the real key.
        if (GameType.Currency2.kCurrency_Play == getGameType().getCurrency())
        {
            key = "jptlby.holdem.play";
        } else
        {
            key = "jptlby.holdem.real";
        }
        GameType gameType = getGameType();
        boolean real = gameType != null && gameType.getCurrency() == GameType.Currency2.kCurrency_Real;
        ArrayList entries = new ArrayList();
        List lobbies = (List)CasinoModel.getInstance().getLobbyLists().get(key);
        // Only the first lobby info of the list is read. A missing or empty list, or a null data
        // array, leaves entries empty, so the gallery ends up cleared.
        if (lobbies != null && lobbies.size() > 0)
        {
            NetEventCasinoLobbyInfo lobbyInfo = (NetEventCasinoLobbyInfo)lobbies.get(0);
            JSONArray array = lobbyInfo.getDataArray();
            int count;
            if (array != null)
                count = array.length();
            else
                count = 0;
            if (count > 0)
            {
                j5CurrencyInfo currency;
                if (real)
                    currency = CasinoModel.getInstance().realCurrency;
                else
                    currency = CasinoModel.getInstance().pointsCurrency;
                for (int k = 0; k < count; k++)
                {
                    SngEntry entry = new SngEntry(lobbyInfo, currency, JsonUtil.getObjectAt(k, array));
                    // Elements without an info object are dropped.
                    if (entry.infoJson != null)
                        entries.add(entry);
                }

                // Sorting with ListConstants.priorityOrder fixes the gallery order, and with it
                // what each selection position refers to.
                Collections.sort(entries, ListConstants.priorityOrder);
            }
        }
        AppUiUtils.allNonNull(new Object[] {
            entries
        });
        // items and the adapter receive the same list, which keeps positions aligned for
        // joinSelectedGame and updateInfoText.
        items = entries;
        gameAdapter.setItems(entries);
        restoreSelection();
        onSubscriptionChanged(false);
    }

    @Override
    protected final void restoreSelection()
    {
        // This runs only on API 11 or later and while the fragment is added. The first saved value
        // is used as the position, and a position at or past the adapter count is ignored.
        if (Build.VERSION.SDK_INT >= 11 && isAdded())
        {
            int position = ActivityHelper.restoreSelection(getActivity(), getTypeKey(), getLobbyName())[0];
            if (position < gameAdapter.getCount())
            {
                gameGallery.setSelection(position, true);
                updateInfoText(position);
            }
        }
    }

    @Override
    public void onServerEvent(Notifier notifier, EventResult.ModelEventArgs args)
    {
        if (args instanceof NetEventCasinoError)
        {
            // Errors are reported here only while the buy-in dialog is not showing.
            if (getFragmentManager().a("j5GetChipsDialog") == null)
            {
                NetEventCasinoError error = (NetEventCasinoError)args;
                App.getInstance().showErrorRes(getActivity(), error.getErrorCode());
            }
        } else
        {
            // Every event other than a casino error goes to the superclass handler.
            super.onServerEvent(notifier, args);
        }
    }

    /**
     * Game gallery adapter whose loadItems, onAdded and onRemoved do nothing, so its items come
     * only from setItems.
     */
    static final class SngLobbyAdapter extends GalleryLobbyFragment.IconListAdapter
    {

        @Override
        public final void loadItems()
        {
        }

        @Override
        protected final void styleView(TextView view)
        {
            // Style 1 is Typeface.BOLD, applied on top of the view's current typeface.
            view.setTypeface(view.getTypeface(), 1);
        }

        @Override
        public final void onAdded()
        {
        }

        @Override
        public final void onRemoved()
        {
        }

        private SngLobbyAdapter(Context context)
        {
            super(context, null);
        }

    }


    static final class SngSpinnerAdapter extends GalleryLobbyFragment.StakesAdapter
    {

        @Override
        protected final void styleView(TextView view)
        {
            // Keeps the base styling and then replaces the text colour with a fixed resource
            // colour.
            super.styleView(view);
            Resources resources = context.getResources();
            view.setTextColor(resources.getColor(2131493005));
        }

        private SngSpinnerAdapter(Context context, ListConstants.EventRegistry registry)
        {
            super(context, registry);
        }

    }


    /**
     * One jackpot sit-and-go row, built from a lobby info and one JSON element of its data array.
     */
    public static final class SngEntry extends ListConstants.NetEventBase
    {

        @Override
        public final ListConstants.NetEventBase.Kind getKind()
        {
            return ListConstants.NetEventBase.Kind.SNG;
        }

        @Override
        public final int getId()
        {
            return instanceCount;
        }

        @Override
        public final String getKey()
        {
            return getName();
        }

        @Override
        public final ListConstants.NetEventBase withEvent(NetEvent event)
        {
            return null;
        }

        @Override
        public final String getName()
        {
            MoneyFormatter.getInstance();
            String name;
            // Real-money entries use the free-roll label built from buy-in, type, currency and
            // table name. Play entries show only the buy-in as points.
            if (realMoney)
                name = SngTournamentModel.formatFreerollLabel(minBuyIn, frtType, currency, tableName);
            else
                name = MoneyFormatter.formatPoints(minBuyIn);
            return name;
        }

        public final String formatStakes(long low, long high)
        {
            MoneyFormatter.getInstance();
            String lowText;
            String highText;
            // Both amounts are formatted as currency for real money, or as points otherwise. They
            // then fill the two placeholders of the localized title in order, low first and high
            // second.
            if (realMoney)
            {
                lowText = MoneyFormatter.formatCurrency(low, currency, true);
                highText = MoneyFormatter.formatCurrency(high, currency, false);
            } else
            {
                lowText = MoneyFormatter.formatPoints(low);
                highText = MoneyFormatter.formatPoints(high);
            }
            String template = title;
            String values[] = new String[2];
            values[0] = lowText;
            values[1] = highText;
            return MoneyFormatter.fillPlaceholders(template, values);
        }

        @Override
        public final int getOrder()
        {
            return (int)minBuyIn;
        }

        /**
         * The element's info object, or null when it has none; navigateBack keeps only entries
         * where it is set.
         */
        public final JSONObject infoJson;
        private final String title;
        private j5CurrencyInfo currency;
        private String tableName;
        private boolean realMoney;
        public final SngTournamentModel.FreerollType frtType;
        public final long minBuyIn;
        public final long objectIx;
        private static int instanceCount = 0;

        public SngEntry(NetEventCasinoLobbyInfo lobbyInfo, j5CurrencyInfo currency, JSONObject json)
        {
            // Static count shared by all entries, incremented on each construction and returned by
            // getId.
            instanceCount = 1 + instanceCount;
            title = MoneyFormatter.getLocalizedString(2131102718);
            this.currency = currency;
            infoJson = (JSONObject)NetEvent.getValue(json, "info", (Object)null);
            lobbyInfo.getGame();
            lobbyInfo.getName();
            tableName = lobbyInfo.getBuyInBs();
            lobbyInfo.getLimit();
            boolean real;
            // The real-money flag is the inverse of the lobby's play flag.
            if (!lobbyInfo.isPlay())
                real = true;
            else
                real = false;
            realMoney = real;
            lobbyInfo.isSat();
            // The free-roll type is the ordinal stored under the info object's frt key, with
            // None's ordinal as the default, used as an index into FreerollType.values().
            int frt = JsonUtil.getInt2("frt", infoJson, SngTournamentModel.FreerollType.kJSNGFRT_None.ordinal());
            SngTournamentModel.FreerollType types[] = SngTournamentModel.FreerollType.values();
            frtType = types[frt];
            // Buy-in and object id come from the element's min and pix keys, each 0 when absent.
            minBuyIn = JsonUtil.getLong("min", json, 0L);
            objectIx = JsonUtil.getLong("pix", json, 0L);
        }
    }

}
