// Stand-in for the LeadBolt-style ad SDK's AdController: an ad service that is not rebuilt here.
// It shows no ads and uses no network; it only logs each call.
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

public class AdController {
	private final String appId;

	public AdController(Context context, String appId) {
		this.appId = appId;
		Log.i("AdController", "created for " + appId);
	}

	public void loadNotification() {
		Log.i("AdController", "loadNotification " + appId);
	}
}
