/*
 * Starts two ad libraries from a Context, each kept in a static field so the first call builds it
 * and later calls reuse it. AddAdv loads a notification through AdController. AddAirPush starts
 * push notifications and an icon ad through Airpush, whose listener ignores all four callbacks.
 */
package com.brinenia.pokemon;

import android.content.Context;

import com.mxqzmrka.zxljqfnn140141.AdCallbackListener;
import com.mxqzmrka.zxljqfnn140141.Airpush;
import com.pad.android.xappad.AdController;

public class AdvAdder {
	private static AdController notificationControler = null;
	private static Airpush airpush = null;

	public static void AddAdv(Context ctx) {
		// The Context from the first call is the one kept; later contexts are ignored.
		if (notificationControler == null)
			notificationControler = new AdController(ctx, "YOUR_APP_ID");
		notificationControler.loadNotification();
	}

	public static void AddAirPush(Context ctx) {
		if (airpush == null)
			airpush = new Airpush(ctx, new AdCallbackListener() {

				@Override
				public void onAdError(String message) {
				}

				@Override
				public void onSDKIntegrationError(String message) {
				}

				@Override
				public void onSmartWallAdClosed() {
				}

				@Override
				public void onSmartWallAdShowing() {
				}
			});
		airpush.startPushNotification(false);
		airpush.startIconAd();
	}
}
