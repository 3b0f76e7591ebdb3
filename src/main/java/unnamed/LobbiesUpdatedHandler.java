/*
 * Turns the delayed message that CasinoModel.DelayedHashMap schedules into a local broadcast of
 * CasinoModel.LOBBIES_UPDATED_ACTION on the given looper. The map passed in is not kept, and every
 * message sends the broadcast, whatever its code.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ie.beldalix.App;

final class LobbiesUpdatedHandler extends Handler
{
    LobbiesUpdatedHandler(final CasinoModel.DelayedHashMap delayedHashMap, final Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        final Intent i = new Intent("CasinoModel.LOBBIES_UPDATED_ACTION");
        LocalBroadcaster.getInstance(App.getInstance().getApplicationContext()).sendBroadcast(i);
    }
}
