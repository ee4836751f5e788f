/*
 * Base class for the Robolectric tests. It resets EggMain's static state before each test, builds
 * the activity, and plays it on the paused main looper's clock with touches given in camera
 * coordinates. Sounds are checked by counting the lines that Sound.play logs.
 */
package com.priritor.bumpyegg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts EggMain as Android does and plays it by touches on its render surface view. */
@RunWith(RobolectricTestRunner.class)
public abstract class EggTestCase {
	// Centres of the menu's buttons, of the mode overlay's, and of the start tap, in the 480x800 camera.
	protected static final float CX = 240, PLAY_Y = 215, QUIT_Y = 301, EASY_Y = 357, HARD_Y = 442;
	protected static final float SOUND_X = 405, MENU_SOUND_Y = 461, CROSS_X = 416, CROSS_Y = 274;
	protected static final float FREE_X = 100, FREE_Y = 500;

	protected EggMain activity;

	@Before
	public void resetGameState() {
		// EggMain keeps these in statics that outlive a test, so each test starts with no scene
		// and with sound on.
		EggMain.sceneName = null;
		EggMain.soundOn = true;
	}

	protected void create() {
		activity = Robolectric.buildActivity(EggMain.class).setup().get();
	}

	/** Starts EggMain and lets the main looper's clock run until the menu is set. */
	protected void startToMenu() throws InterruptedException {
		EggMain.sceneName = null;
		create();
		// The load runs on a background thread, so the loop sleeps in wall time to let it finish
		// and advances the looper to run its result, giving up after 60 s.
		long deadline = System.nanoTime() + 60_000_000_000L;
		while (EggMain.sceneName == null && System.nanoTime() < deadline) {
			advance(0.05f);
			Thread.sleep(5);
		}
	}

	/** From the menu: Play, then Easy or Hard. */
	protected void startGame(boolean hard) {
		tap(CX, PLAY_Y);
		tap(CX, hard ? HARD_Y : EASY_Y);
		advance(0.1f);
	}

	protected void advance(float seconds) {
		// idleFor moves the main looper's fake clock forward and runs every message that falls
		// due, the engine's ticks among them.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	/** A DOWN then an UP at (x, y) of the camera. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void touch(int action, float x, float y) {
		View view = view(R.id.xmllayoutexample_rendersurfaceview);
		long now = SystemClock.uptimeMillis();
		// Scaled from the 480x800 camera to view pixels, e.g. x 240 on a 720-wide view becomes
		// 360; the engine scales it back on receipt.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 480f, y * view.getHeight() / 800f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected static int played(String asset) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Sound")) {
			if (item.msg.equals("play sounds/" + asset)) count++;
		}
		return count;
	}
}
