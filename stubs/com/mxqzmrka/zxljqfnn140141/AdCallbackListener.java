// Stand-in for the Airpush ad SDK's callback interface: an ad service that is not rebuilt here.
package com.mxqzmrka.zxljqfnn140141;

public interface AdCallbackListener {
	void onAdError(String message);

	void onSDKIntegrationError(String message);

	void onSmartWallAdClosed();

	void onSmartWallAdShowing();
}
