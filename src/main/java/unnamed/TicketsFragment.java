/*
 * Fragment listing the player's tickets of one type, read from its arguments. onCreateView builds
 * a ListView and an adapter over one shared ArrayList; updateTab refills and sorts that list from
 * the player model, and each row runs its own per-second countdown. A row click hands the ticket
 * to a LobbyTicketClickListener. Instances must come from newInstance so the type argument exists
 * before updateTab reads it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ie.beldalix.Models.PlayerModel;
import ie.beldalix.Network.Event.NetEventPlayerTicketOpen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The player's tickets of one kind, each with the time it has left; tapping one selects it.
 */
public class TicketsFragment extends BaseVisibilityFragment implements AdapterView.OnItemClickListener {
    /**
     * Argument key for the ticket type's index, written by newInstance and read by updateTab.
     */
    private static final String KEY_TYPE = "TicketsFragment.KEY_TYPE";

    /** What a ticket row's click handler needs of the list. */
    static final class TicketHolder {
        final TicketsFragment fragment;

        TicketHolder(TicketsFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Ticket rows: the name, and the time left, counted down each second until the ticket ends. */
    static final class TicketAdapter extends ArrayAdapter<NetEventPlayerTicketOpen> {
        /**
         * The owning fragment, whose activity also serves as the adapter's context.
         */
        final TicketsFragment owner;

        /**
         * Stored as the row view's tag, so a recycled row finds its time view and running
         * countdown again.
         */
        static final class ViewHolder {
            TicketAdapter adapter;
            TextView timeText;
            CountdownTimer countdown;
        }

        TicketAdapter(TicketsFragment owner, List<NetEventPlayerTicketOpen> tickets) {
            // With simple_list_item_2 and text1 as the target, the base adapter writes each item's
            // toString into text1. getView then overwrites that with the ticket name.
            super(owner.getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, tickets);
            this.owner = owner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // A recycled row already carries its holder; a fresh row is given one once.
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.adapter = this;
                holder.timeText = (TextView) view.findViewById(android.R.id.text2);
                view.setTag(holder);
            }
            // The countdown from the row's previous ticket is cancelled first. Otherwise it would
            // keep writing the old ticket's time into a row that now shows another ticket.
            if (holder.countdown != null)
                holder.countdown.cancel();
            NetEventPlayerTicketOpen ticket = getItem(position);
            ((TextView) view.findViewById(android.R.id.text1)).setText(ticket.getName());
            holder.timeText.setText("");
            // The end time is in seconds and is scaled to milliseconds. For example, an end of
            // 1000 s at a clock of 995,000 ms leaves 5,000 ms, which is five one-second ticks.
            long left = ticket.getEndTime() * 1000L - System.currentTimeMillis();
            // There is no countdown for tickets whose end time is at or above Limits.maxTime, or
            // that have already ended, so their time text stays empty.
            holder.countdown = (ticket.getEndTime() < Limits.maxTime && left > 0) ? new CountdownTimer(holder, left, 1000L) : null;
            if (holder.countdown != null)
                holder.countdown.start();
            return view;
        }
    }

    private ArrayList<NetEventPlayerTicketOpen> tickets;
    private TicketAdapter adapter;

    public static TicketsFragment newInstance(TicketList.TicketType type) {
        TicketsFragment fragment = new TicketsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type.index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and adapter are recreated with each view. updateTab must come after them
        // because it writes into both.
        tickets = new ArrayList<NetEventPlayerTicketOpen>();
        adapter = new TicketAdapter(this, tickets);
        updateTab(this);
        ListView list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    /** Reloads the list from the player's tickets. */
    static void updateTab(TicketsFragment owner) {
        TicketList.TicketType type = TicketList.TicketType.fromIndex(owner.getArguments().getInt(KEY_TYPE));
        // The list is cleared and refilled in place because the adapter holds this same list
        // object.
        owner.tickets.clear();
        owner.tickets.addAll(PlayerModel.getInstance().getTickets(type));
        // The list is sorted with TICKET_ORDER before the adapter is told to redraw, so rows
        // appear in that order.
        Collections.sort(owner.tickets, NetEventPlayerTicketOpen.TICKET_ORDER);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a click listener for the tapped ticket and fires it at once with the row view.
        // Positions match the sorted list because the adapter shows that list directly.
        new LobbyTicketClickListener(new TicketHolder(this), true, tickets.get(position), false, 0, false).onClick(view);
    }
}
