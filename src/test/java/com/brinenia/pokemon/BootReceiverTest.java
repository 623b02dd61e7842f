/*
 * A Robolectric test that a boot-completed broadcast starts Airpush once and reaches the SDK's
 * BootReceiver once. It checks this by counting log lines through TemplateWallpaperTest.logged.
 */
package com.brinenia.pokemon;

import static com.brinenia.pokemon.TemplateWallpaperTest.logged;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootStartsAirpushAndHandsTheIntentToItsReceiver() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so the looper must be idled before the logs
		// are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, logged("Airpush", "startPushNotification false"));
		assertEquals(1, logged("Airpush", "startIconAd"));
		assertEquals(1, logged("AirpushBootReceiver", "onReceive " + Intent.ACTION_BOOT_COMPLETED));
	}
}
