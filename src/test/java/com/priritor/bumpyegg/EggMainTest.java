/*
 * Checks EggMain from launch: when the menu appears relative to the background load and a 1.5 s
 * wait, the back key before any scene exists, closing the modes overlay, and quitting. It also
 * checks the static connectivity helpers. The paused AsyncTask executor is replaced to decide when
 * the load runs.
 */
package com.priritor.bumpyegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class EggMainTest extends EggTestCase {

	@Test
	public void startsToMenu() throws Exception {
		startToMenu();
		System.out.println("EggMain reached: " + EggMain.sceneName);
		assertEquals("Menu", EggMain.sceneName);
	}

	@Test
	public void menuWaitsForTheLoadAndForOneAndAHalfSeconds() {
		// The load is done at once: the menu still waits for the 1.5 s.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The direct executor finishes the load inside create, so only the wait is left: 1.4 s is
		// too soon, and 1.6 s is past it.
		create();
		advance(1.4f);
		assertNull(EggMain.sceneName);
		advance(0.2f);
		assertEquals("Menu", EggMain.sceneName);

		// The 1.5 s have passed: the menu still waits for the load.
		EggMain.sceneName = null;
		List<Runnable> held = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		create();
		advance(3);
		assertNull(EggMain.sceneName);
		// Running the held task finishes the load; the short advance then runs its posted
		// completion and the next engine ticks.
		held.forEach(Runnable::run);
		advance(0.1f);
		assertEquals("Menu", EggMain.sceneName);
	}

	@Test
	public void backKeyDoesNothingBeforeAScene() {
		// The task is dropped, so the load never finishes and no scene ever exists.
		ShadowPausedAsyncTask.overrideExecutor(r -> { });
		create();
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void menuOpensAndClosesModesAndQuits() throws Exception {
		startToMenu();
		tap(CX, PLAY_Y);
		tap(CROSS_X, CROSS_Y);
		tap(CX, EASY_Y);
		assertEquals("the cross closed the modes", "Menu", EggMain.sceneName);
		tap(CX, PLAY_Y);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		tap(CX, EASY_Y);
		assertEquals("the back key closed the modes", "Menu", EggMain.sceneName);
		activity.onBackPressed();
		// With no overlay open, back on the menu finishes the activity.
		assertTrue(activity.isFinishing());

		startToMenu();
		tap(CX, QUIT_Y);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void connectivityHelpers() throws Exception {
		startToMenu();
		assertTrue(EggMain.isOnline());
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(EggMain.isOnline());
		EggMain.showError();
		advance(0.01f);
		assertEquals("Please check your internet connection !!", ShadowToast.getTextOfLatestToast());
	}
}
