/*
 * On each received broadcast, starts the Airpush ads through AdvAdder, then passes the context and
 * intent to the library's own BootReceiver, swallowing any exception from either step.
 */
package com.brinenia.pokemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        try
        {
		AdvAdder.AddAirPush(context);
		new com.mxqzmrka.zxljqfnn140141.BootReceiver().onReceive(context, intent);
        }
        catch (Exception ex)
        {
        	
        }
	}

}
