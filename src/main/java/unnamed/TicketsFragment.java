package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The player's tickets of one kind; tapping one selects it.
 */
public class TicketsFragment extends BaseVisibilityFragment implements AdapterView.OnItemClickListener {
    private static final String KEY_TYPE = "TicketsFragment.KEY_TYPE";

    /** What a ticket row's click handler needs of the list. */
    static final class TicketHolder {
        final TicketsFragment fragment;

        TicketHolder(TicketsFragment fragment) {
            this.fragment = fragment;
        }
    }

    private ArrayList<NetEventPlayerTicketOpen> tickets;

    public static TicketsFragment newInstance(TicketList.TicketType type) {
        TicketsFragment fragment = new TicketsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type.index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TicketList.TicketType type = TicketList.TicketType.fromIndex(getArguments().getInt(KEY_TYPE));
        tickets = new ArrayList<NetEventPlayerTicketOpen>(PlayerModel.getInstance().getTickets(type));
        Collections.sort(tickets, NetEventPlayerTicketOpen.TICKET_ORDER);
        ListView list = new ListView(getActivity());
        list.setAdapter(new TicketListAdapter(getActivity(), tickets, CasinoModel.getInstance().realCurrency));
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        new LobbyTicketClickListener(new TicketHolder(this), true, tickets.get(position), false, 0, false).onClick(view);
    }
}
