/*
 * Starts BeaconService on every broadcast it receives, whatever its action, so any intent routed
 * to this receiver brings the beacon service up again.
 */
package com.ralnevan.sdk.beacons;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.RalnevanLog;

public class BeaconReceiver extends BroadcastReceiver {

	private static String tag = BeaconReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		new StringBuilder("Received restart intent: ").append(intent.getAction());
		RalnevanLog.logVerbose();
		context.startService(new Intent(context, BeaconService.class));
	}

}
