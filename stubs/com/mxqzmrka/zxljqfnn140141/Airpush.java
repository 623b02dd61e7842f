// Stand-in for the Airpush ad SDK's client: an ad service that is not rebuilt here.
// It shows no ads and uses no network; it only logs each call.
package com.mxqzmrka.zxljqfnn140141;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context, AdCallbackListener listener) {
		Log.i("Airpush", "created");
	}

	public void startPushNotification(boolean test) {
		Log.i("Airpush", "startPushNotification " + test);
	}

	public void startIconAd() {
		Log.i("Airpush", "startIconAd");
	}
}
