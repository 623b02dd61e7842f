/*
 * Robolectric tests that drive the wallpaper engine the way the host would and check what it
 * draws. startEngine gives the engine a 320x470 surface whose shadow canvas records each draw as
 * one line of text. lastDraw, frame and draws read that record, wait moves the main looper's clock
 * forward so the engine's delayed redraws fire, and swipe feeds it touches. Every test that uses
 * these helpers must call startEngine first, because they read the engine and canvas fields it
 * sets.
 */
package com.brinenia.pokemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import com.android.internal.view.BaseSurfaceHolder;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TemplateWallpaperTest {
	/**
	 * Set by startEngine; each test gets a new engine from a new service.
	 */
	private TemplateWallpaper.CubeEngine engine;
	/**
	 * The shadow of the surface's canvas; its description gathers the engine's draws.
	 */
	private ShadowLegacyCanvas canvas;

	/** Plays the host's part: creates the engine, gives it a 320x470 surface and shows it. */
	private void startEngine() throws Exception {
		TemplateWallpaper service = Robolectric.setupService(TemplateWallpaper.class);
		engine = (TemplateWallpaper.CubeEngine) service.onCreateEngine();
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		// Sizing the shadow canvas sets the display size that the engine scales its images to.
		Canvas c = holder.mSurface.lockCanvas(null);
		canvas = Shadow.extract(c);
		canvas.setWidth(320);
		canvas.setHeight(470);
		holder.mSurface.unlockCanvasAndPost(c);
		// The engine's surface holder only lends a canvas while this private flag is set, and here
		// no host sets it.
		Field allowed = WallpaperService.Engine.class.getDeclaredField("mDrawingAllowed");
		allowed.setAccessible(true);
		allowed.setBoolean(engine, true);
		// The calls follow the host's order; becoming visible makes the first draw at once.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onVisibilityChanged(true);
	}

	private String lastDraw() {
		String[] draws = canvas.getDescription().split("\n");
		return draws[draws.length - 1];
	}

	private int frame() {
		String draw = lastDraw();
		// The (?s) flag lets the pattern match across newlines and keep only the N from
		// drawable/imgN, so "...drawable/img2 scaled..." gives 2.
		return Integer.parseInt(draw.replaceAll("(?s).*drawable/img(\\d+).*", "$1"));
	}

	private int draws() {
		// Splitting an empty string gives one empty element, so the no-draw case is counted as 0.
		return canvas.getDescription().isEmpty() ? 0 : canvas.getDescription().split("\n").length;
	}

	private void wait(int seconds) {
		// This runs every main-looper task that falls due within the given time, in time order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * No move events are sent, so the engine sees only the two end points.
	 */
	private void swipe(float fromX, float fromY, float toX, float toY) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void showsTheNextFrameScaledToTheDisplayAndWaitsTenSeconds() throws Exception {
		startEngine();
		// On a 320x470 surface the image is scaled to the full height of 470 and a width of 282,
		// then centred at x = (320 - 282) / 2 = 19.
		assertEquals("Bitmap for resource:com.brinenia.pokemon:drawable/img2 scaled to 282 x 470"
				+ " at (19,0) with height=470 and width=282", lastDraw());
		wait(9);
		assertEquals(1, draws());
		wait(1);
		assertEquals(3, frame());
	}

	@Test
	public void img1ComesAfterImg20() throws Exception {
		startEngine();
		// Eighteen ten-second steps take the first frame, img2, up to img20; one more step wraps
		// to img1.
		for (int i = 0; i < 18; i++)
			wait(10);
		assertEquals(20, frame());
		wait(10);
		assertEquals(1, frame());
	}

	@Test
	public void verticalSwipesStepBackOrOnAtOnceAndHorizontalOnesDoNothing() throws Exception {
		startEngine();
		// An upward swipe (y from 400 to 100) steps back at once, from img2 to img1 and then round
		// to img20. A downward swipe steps forward again.
		swipe(100, 400, 110, 100);
		assertEquals(1, frame());
		swipe(100, 400, 110, 100);
		assertEquals(20, frame());
		swipe(100, 100, 110, 400);
		assertEquals(1, frame());
		swipe(10, 100, 300, 150);
		// The sideways swipe draws nothing, so the total stays at four: the first draw plus three
		// swipes.
		assertEquals(4, draws());
	}

	@Test
	public void hiddenOrWithoutSurfaceItStopsAndVisibleAgainItGoesOn() throws Exception {
		startEngine();
		engine.onVisibilityChanged(false);
		wait(30);
		assertEquals(1, draws());
		engine.onVisibilityChanged(true);
		// Becoming visible again draws at once and restarts the ten-second timer.
		assertEquals(2, draws());
		wait(10);
		assertEquals(3, draws());
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		wait(30);
		assertEquals(3, draws());
	}

	@Test
	public void theSpeedChosenInTheSettingsScreenSetsTheWaitBetweenFrames() throws Exception {
		// The activity is set up first so that the speed preference exists; setValue writes it to
		// the shared file, and the engine redraws at once, then waits 5 seconds.
		TemplateWallpaperSettings settings = Robolectric.setupActivity(TemplateWallpaperSettings.class);
		startEngine();
		((ListPreference) settings.findPreference("speed")).setValue("5");
		assertEquals(2, draws());
		wait(4);
		assertEquals(2, draws());
		wait(1);
		assertEquals(3, draws());
	}

	@Test
	public void startingTheEngineStartsBothAdSdks() {
		// Two engines from one service each repeat the load and start calls, but each ad client is
		// built at most once.
		TemplateWallpaper service = Robolectric.setupService(TemplateWallpaper.class);
		service.onCreateEngine();
		service.onCreateEngine();
		assertEquals(2, logged("AdController", "loadNotification YOUR_APP_ID"));
		assertEquals(2, logged("Airpush", "startPushNotification false"));
		assertEquals(2, logged("Airpush", "startIconAd"));
		assertTrue(logged("AdController", "created for YOUR_APP_ID") <= 1);
		assertTrue(logged("Airpush", "created") <= 1);
	}

	/**
	 * Counts log entries with this tag and exactly this message; BootReceiverTest uses it too.
	 */
	static long logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
	}
}
