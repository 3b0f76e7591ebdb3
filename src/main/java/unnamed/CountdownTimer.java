/*
 * Counts down for a ticket row, writing the remaining time into its text every second. When time
 * runs out it updates the owning TicketsFragment's tab and drops the holder's timer reference.
 */
package unnamed;

import android.os.CountDownTimer;

final class CountdownTimer extends CountDownTimer
{
    CountdownTimer(TicketsFragment.TicketAdapter.ViewHolder viewHolder, long millisInFuture, long interval)
    {
        super(millisInFuture, 1000L);
        holder = viewHolder;
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
        android.widget.TextView textview = holder.timeText;
        String values[] = new String[1];
        // Milliseconds become whole seconds before formatting, so 61500 becomes 61.
        values[0] = AppUiUtils.formatDurationFull(millisUntilFinished / 1000L);
        textview.setText(MoneyFormatter.getFormattedString(2131103032, values));
    }

    @Override
    public final void onFinish()
    {
        TicketsFragment.updateTab(holder.adapter.owner);
        holder.countdown = null;
    }

    private TicketsFragment.TicketAdapter.ViewHolder holder;
}
