/*
 * Shows two counts from the casino statistics: players in the name view and tables in the value
 * view, with "---" until data arrives. The view subscribes to CasinoModel only while its window is
 * visible. It replays the model's last statistic on subscribing, then updates from each StatEvent.
 */
package ie.beldalix.Views;

import unnamed.Notifier;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ie.beldalix.Network.Event.NetEventCasinoStat;
import ie.beldalix.R;

import unnamed.CasinoModel;
import unnamed.EventResult;
import unnamed.MoneyFormatter;
import unnamed.ServerEvent;

public class LoginTableInfoView extends FrameLayout implements ServerEvent.ConnectionListener {

    private TextView nameView;
    private TextView valueView;
    /**
     * Tracks whether this view is registered with CasinoModel, so repeated callbacks with the same
     * state neither add nor remove the listener twice.
     */
    private boolean attached;

    public LoginTableInfoView(final Context context) {
        super(context);
        initViews();
    }

    public LoginTableInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoginTableInfoView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), 2130903177, this);
        nameView = (TextView) findViewById(R.id.item_con_play_table_info_name);
        nameView.setText("---");
        valueView = (TextView) findViewById(R.id.item_con_play_table_info_value);
        valueView.setText("---");
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both count as not visible, so a change between them does nothing.
        final boolean attached = visibility == VISIBLE;
        if (attached != this.attached) {
            this.attached = attached;
            final CasinoModel casinoModel = CasinoModel.getInstance();
            if (attached) {
                casinoModel.addListener(this);
                // Replays the cached statistic so the view updates at once instead of waiting for
                // the next server event.
                onServerEvent(null, casinoModel.lastStat);
            } else {
                casinoModel.removeListener(this);
            }
        }
    }

    @Override
    public final void onServerEvent(final Notifier sender, final EventResult.ModelEventArgs eventArgs) {
        // Other event types, and a StatEvent without a stat, leave the current text unchanged.
        if (eventArgs instanceof CasinoModel.StatEvent) {
            final NetEventCasinoStat statEvent = ((CasinoModel.StatEvent) eventArgs).stat;
            if (statEvent != null) {
                nameView.setText(MoneyFormatter.formatCurrency(statEvent.getPlayers(), null, false));
                valueView.setText(MoneyFormatter.formatCurrency(statEvent.getTables(), null, false));
            }
        }
    }
}
