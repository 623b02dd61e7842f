/*
 * Serves a live wallpaper that shows one of 20 drawable images at a time, scaled to the screen
 * height and centered, advancing on a timer or when the user swipes vertically. Creating an engine
 * first starts the ad libraries, then builds a CubeEngine that reads the "speed" preference as the
 * number of seconds between frames. drawFrame paints the next image and reposts itself on the
 * shared Handler only while visible; losing visibility, losing the surface or being destroyed
 * removes the pending post. Images are decoded three at a time into a queue that GetNextPic takes
 * from, refilling it when it is empty or when stepping backwards.
 */
package com.brinenia.pokemon;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.util.ArrayList;

public class TemplateWallpaper extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "com.brinenia.pokemon";

	/**
	 * One Handler is shared by the service and its engines; it runs mDrawCube as the frame timer.
	 */
	private final Handler mHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private SharedPreferences _prefs = null;

	@Override
	public Engine onCreateEngine() {
		// Ad setup runs each time an engine is requested, but AdvAdder builds each ad object only
		// once.
		onInitAirPush();
		return new CubeEngine();
	}

	private void onInitAirPush() {
		try {
			AdvAdder.AddAdv(getApplicationContext());
			AdvAdder.AddAirPush(getApplicationContext());
		} catch (Exception ex) {

		}
	}

	class CubeEngine extends Engine implements
			SharedPreferences.OnSharedPreferenceChangeListener {

		/**
		 * The wait between frames; the default 10000 is 10 seconds.
		 */
		public int _speedMillis = 10000;
		private final Paint mPaint = new Paint();

		private int currentFrame = 0;
		private ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
		public static final int FRAMES_COUNT = 20;

		private final Runnable mDrawCube = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		private boolean mVisible;

		CubeEngine() {
			// Paint used when drawing the frames
			final Paint paint = mPaint;
			paint.setColor(Color.YELLOW);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);

			// Pull in user's preferences
			_prefs = getSharedPreferences(
					TemplateWallpaper.SHARED_PREFS_NAME, MODE_PRIVATE);
			_prefs.registerOnSharedPreferenceChangeListener(this);
			// Called directly so the saved speed applies before any change event arrives.
			onSharedPreferenceChanged(_prefs, null);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);

			setTouchEventsEnabled(true);
			WindowManager wm = (WindowManager) getBaseContext()
					.getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();
			// This display height is the height that LoadImagesSet scales every frame to.
			_canvasHeight = display.getHeight();
			_canvasWidth = display.getWidth();
		}

		float oldY = -1;
		float oldX = -1;
		int changeDirection = 1;

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				oldY = event.getY();
				oldX = event.getX();
			}
			// A mostly vertical swipe upwards steps backwards one frame
			if ((event.getAction() == MotionEvent.ACTION_UP)
					&& (Math.abs(oldY - event.getY()) > Math.abs(oldX
							- event.getX()))) {

				// Y grows downward, so a finger that ends higher than it started gives -1, which
				// GetNextPic uses once and then resets to 1.
				changeDirection = (oldY > event.getY() ? -1 : 1);

				drawFrame();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			_prefs.unregisterOnSharedPreferenceChangeListener(this);
			mHandler.removeCallbacks(mDrawCube);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mDrawCube);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			drawFrame();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mVisible = false;
			mHandler.removeCallbacks(mDrawCube);
		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					drawCube(c);
				}
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Removing first keeps at most one pending mDrawCube, so extra redraws from touches or
			// preference changes do not stack timers.
			mHandler.removeCallbacks(mDrawCube);
			if (mVisible) {
				mHandler.postDelayed(mDrawCube, _speedMillis);
			}
		}

		void drawCube(Canvas c) {
			drawImage(c, GetNextPic());
			c.save();
		}

		private Bitmap GetNextPic() {

			// Going forward reuses queued bitmaps. A load at frame 1 queues 1, 2 and 3, and the
			// next two calls take 2 and 3 without decoding. From the initial 0, the first call
			// shows index 1.
			if (changeDirection == 1) {
				currentFrame++;
				if (currentFrame == FRAMES_COUNT)
					currentFrame = 0;
				if (frames.size() == 0)
					LoadImagesSet();
			} else {
				// Stepping back drops the queue, which holds frames ahead of the old position, and
				// reloads from the new one; from frame 0 this wraps to 19 and queues 19, 0 and 1.
				currentFrame--;
				if (currentFrame == -1)
					currentFrame = FRAMES_COUNT - 1;
				frames.clear();
				LoadImagesSet();
				changeDirection = 1;
			}
			return frames.remove(0);
		}

		int countFramesPerLoad = 3;

		void LoadImagesSet() {
			Resources res = getBaseContext().getResources();
			for (int i = 0; i < countFramesPerLoad; i++) {
				int picIndex = currentFrame + i;

				// At currentFrame 18, the three indexes are 18, 19 and 0.
				if (picIndex >= FRAMES_COUNT)
					picIndex -= FRAMES_COUNT;
				Bitmap temp = BitmapFactory.decodeResource(res,
						GetPicIdByIndex(picIndex));
				// koef keeps the aspect ratio, so a 480x800 image on a 1280-high display becomes
				// 768x1280.
				float koef = ((float) temp.getWidth()) / temp.getHeight();
				try {
					frames.add(Bitmap.createScaledBitmap(temp,
							(int) (_canvasHeight * koef), _canvasHeight, false));

				} finally {
					temp.recycle();
				}

			}
		}

		void drawImage(Canvas c, Bitmap image) {
			Rect src = null;
			Rect dest = new Rect(0, 0, c.getWidth(), c.getHeight());

			// Images at least as wide as the canvas keep dest as the full canvas and are squeezed
			// to fit: the 768-wide example on a 720-wide canvas loses 48 pixels of width.
			if (image.getWidth() < c.getWidth()) {

				// On a canvas 720 wide with a 640-wide image, this gives 360 - 320 = 40, so
				// the image spans 40 to 680.
				dest.left = (int) (dest.exactCenterX() - (image.getWidth() / 2.0f));
				dest.right = c.getWidth() - dest.left;
			}

			c.drawBitmap(image, src, dest, mPaint);
		}

		int _canvasHeight = 0;
		int _canvasWidth = 0;

		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			// The value is a string in seconds. The default "10" gives 10000 ms, and a non-integer
			// makes parseInt throw NumberFormatException.
			String speed = prefs.getString("speed", "10");
			_speedMillis = Integer.parseInt(speed) * 1000;
			drawFrame();
		}

		private int GetPicIdByIndex(int index) {
			// Indexes outside 0 to 19 fall back to img1.
			int result = R.drawable.img1;
			switch (index) {
			case 0:
				result = R.drawable.img1;
				break;
			case 1:
				result = R.drawable.img2;
				break;
			case 2:
				result = R.drawable.img3;
				break;
			case 3:
				result = R.drawable.img4;
				break;
			case 4:
				result = R.drawable.img5;
				break;
			case 5:
				result = R.drawable.img6;
				break;
			case 6:
				result = R.drawable.img7;
				break;
			case 7:
				result = R.drawable.img8;
				break;
			case 8:
				result = R.drawable.img9;
				break;
			case 9:
				result = R.drawable.img10;
				break;
			case 10:
				result = R.drawable.img11;
				break;
			case 11:
				result = R.drawable.img12;
				break;
			case 12:
				result = R.drawable.img13;
				break;
			case 13:
				result = R.drawable.img14;
				break;
			case 14:
				result = R.drawable.img15;
				break;
			case 15:
				result = R.drawable.img16;
				break;
			case 16:
				result = R.drawable.img17;
				break;
			case 17:
				result = R.drawable.img18;
				break;
			case 18:
				result = R.drawable.img19;
				break;
			case 19:
				result = R.drawable.img20;
				break;

			}
			return result;
		}

		float mXOffset = 0;
		float mYOffset = 0;
		float mXStep = 0;
		float mYStep = 0;
		float mXPixels = 0;
		float mYPixels = 0;
		boolean changedDesktop = false;
	}
}
