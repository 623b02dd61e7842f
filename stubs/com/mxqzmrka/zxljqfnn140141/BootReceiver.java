// Stand-in for the Airpush ad SDK's boot receiver: an ad service that is not rebuilt here.
// It schedules nothing; it only logs the intent it is handed.
package com.mxqzmrka.zxljqfnn140141;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("AirpushBootReceiver", "onReceive " + intent.getAction());
	}
}
