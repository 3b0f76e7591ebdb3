/*
 * Closes the scheduled tournament info dialog when the back key is released, consuming that event,
 * and lets every other key event pass on.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener3 implements DialogInterface.OnKeyListener
{
    private ScheduledTournamentInfoDialog dialog;

    BackKeyListener3(ScheduledTournamentInfoDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int key, KeyEvent event)
    {
        boolean bl = true;
        // Back key released
        if (4 == event.getKeyCode() && 1 == event.getAction())
        {
            this.dialog.dismiss();
        }
        else
        {
            bl = false;
        }
        // True tells the dialog the event was handled; false lets the default key handling run.
        return bl;
    }
}
