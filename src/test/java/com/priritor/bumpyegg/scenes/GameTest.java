/*
 * Plays easy and hard games through touches and the fake clock. It checks scoring, sounds, pause,
 * game over with its stored bests, restart, share, the ad banner and the interstitial. Game state
 * is read from EggMain's statics and the scenes' static overScene. Two tests reach inside the
 * game. One takes the Box2D world and its contact listener out of the game scene by reflection and
 * feeds it hand-made contacts. The other drives an Egg's setMotion directly.
 */
package com.priritor.bumpyegg.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.priritor.bumpyegg.EggMain;
import com.priritor.bumpyegg.EggTestCase;
import com.priritor.bumpyegg.GameConstants;
import com.priritor.bumpyegg.R;
import com.priritor.bumpyegg.customs.Egg;

import java.lang.reflect.Field;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class GameTest extends EggTestCase {
	// Centres in the camera: the game's buttons, its overlays' buttons, and each egg at rest.
	private static final float PAUSE_X = 57, GAME_BUTTONS_Y = 52, RESUME_Y = 345, PAUSE_MENU_Y = 455;
	private static final float RESTART_Y = 400, OVER_MENU_Y = 490, SHARE_X = 347, SHARE_Y = 580;
	private static final float EGG_X = 258, EGG2_X = 395, HARD_EGG_X = 158, EGG_Y = 640;

	/** The start tap, then a frame so that the rising egg starts the game. */
	private void startTap() {
		tap(FREE_X, FREE_Y);
		advance(0.05f);
	}

	/** Lets the game run until the egg is on the ground. */
	private void fallToGround() {
		// Up to 200 steps of 0.05 s, that is 10 s of game time, before the assertion fails.
		for (int i = 0; i < 200 && !EggMain.isGameOver; i++) advance(0.05f);
		assertTrue(EggMain.isGameOver);
	}

	/** Lets the game run until the egg is on the ground, then 0.6 s for the overlay. */
	private void playToGameOver() {
		fallToGround();
		advance(0.6f);
	}

	private SharedPreferences prefs() {
		// The file the tests read the bests from: best1 for the easy game and best2 for the hard
		// one.
		return activity.getSharedPreferences(GameConstants.PREFS_NAME, Context.MODE_PRIVATE);
	}

	private int bannerVisibility() {
		// A short advance first, so that a visibility change queued on the main looper is applied
		// before the view is read.
		advance(0.01f);
		return view(R.id.adView).getVisibility();
	}

	@Test
	public void easyGame() throws Exception {
		startToMenu();
		startGame(false);
		assertEquals("Game1", EggMain.sceneName);
		startTap();
		assertTrue(EggMain.isGameStart);
		// Counted before the tap, so the check is that the tap on the egg adds exactly one tap
		// sound.
		int taps = played("tap.ogg");
		tap(EGG_X, EGG_Y);
		assertEquals(5, EggMain.scoreNum);
		assertEquals(taps + 1, played("tap.ogg"));
		fallToGround();
		assertNull("the overlay waits 0.5 s", GameScene.overScene);
		advance(0.6f);
		assertNotNull(GameScene.overScene);
		assertEquals(1, played("egg-crack.mp3"));
	}

	@Test
	public void hardGameHasTwoEggsAndItsOwnBest() throws Exception {
		startToMenu();
		// Opening the best scores world-readable or -writeable throws from this target on.
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		startGame(true);
		// Written after the hard game has started, so best1 could only change if the hard game
		// wrote it; it must stay 50.
		prefs().edit().putInt("best1", 50).commit();
		assertEquals("Game2", EggMain.sceneName);
		startTap();
		tap(HARD_EGG_X, EGG_Y);
		tap(EGG2_X, EGG_Y);
		// One tap on each of the two eggs gives 2 × 5 = 10, which becomes best2 at game over.
		assertEquals(10, EggMain.scoreNum);
		playToGameOver();
		assertNotNull(GameHardScene.overScene);
		assertEquals(10, prefs().getInt("best2", 0));
		assertEquals(50, prefs().getInt("best1", 0));
	}

	@Test
	public void pauseStopsTheGameUntilResumed() throws Exception {
		startToMenu();
		startGame(false);
		startTap();
		// Back during play pauses the game: 5 s of clock pass, yet the egg stays in the air and
		// ignores a tap.
		activity.onBackPressed();
		advance(5);
		tap(EGG_X, EGG_Y);
		assertFalse("the egg stood still in the air", EggMain.isGameOver);
		assertEquals("the paused egg takes no tap", 0, EggMain.scoreNum);
		activity.onBackPressed();
		// After the second back, the pause button and then Resume are tapped, and the game must
		// then fall to game over, which proves that play resumed.
		tap(PAUSE_X, GAME_BUTTONS_Y);
		tap(CX, RESUME_Y);
		playToGameOver();

		startGame(false);
		tap(PAUSE_X, GAME_BUTTONS_Y);
		tap(CX, PAUSE_MENU_Y);
		assertEquals("Menu", EggMain.sceneName);
	}

	@Test
	public void gameOverWritesOnlyABeatenBestAndRestarts() throws Exception {
		startToMenu();
		activity.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		startGame(false);
		// A best of 0 makes the 5 about to be scored a new best.
		prefs().edit().putInt("best1", 0).commit();
		startTap();
		tap(EGG_X, EGG_Y);
		playToGameOver();
		assertEquals(5, prefs().getInt("best1", 0));

		activity.onBackPressed();
		assertEquals("back does nothing after game over", View.VISIBLE, bannerVisibility());
		tap(CX, RESTART_Y);
		assertEquals("Game1", EggMain.sceneName);
		assertFalse(EggMain.isGameOver);
		assertNull(GameScene.overScene);
		// No egg is tapped in this round, so it ends at 0.
		startTap();
		playToGameOver();
		assertEquals("0 does not beat 5", 5, prefs().getInt("best1", 0));

		tap(CX, OVER_MENU_Y);
		assertEquals("Menu", EggMain.sceneName);
	}

	@Test
	public void shareSendsTheScore() throws Exception {
		startToMenu();
		startGame(false);
		startTap();
		playToGameOver();
		tap(SHARE_X, SHARE_Y);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(GameConstants.EMAIL_SUBJECT, send.getStringExtra(Intent.EXTRA_SUBJECT));
		// No egg was tapped, so the shared text starts with score 0 followed by the message
		// constant.
		assertEquals("I just got 0" + GameConstants.EMAIN_MESSAGE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void bannerShowsOutOfPlayAndTheInterstitialOnce() throws Exception {
		startToMenu();
		assertEquals(View.VISIBLE, bannerVisibility());
		// InterstitialAd.show logs one Ads line per call. One line on reaching the menu means it
		// was shown once. The same count after game over means it was not shown again.
		assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
		startGame(false);
		assertEquals(View.GONE, bannerVisibility());
		tap(PAUSE_X, GAME_BUTTONS_Y);
		assertEquals(View.VISIBLE, bannerVisibility());
		tap(CX, RESUME_Y);
		assertEquals(View.GONE, bannerVisibility());
		startTap();
		playToGameOver();
		assertEquals(View.VISIBLE, bannerVisibility());
		assertEquals("the interstitial was used up", 1, ShadowLog.getLogsForTag("Ads").size());
	}

	@Test
	public void soundToggleOnMenuAndInGame() throws Exception {
		startToMenu();
		int clicks = played("click.ogg");
		// Switching sound off plays no click and switching it back on plays one, so the click
		// sounds only when sound ends up on.
		tap(SOUND_X, MENU_SOUND_Y);
		assertFalse(EggMain.soundOn);
		assertEquals(clicks, played("click.ogg"));
		tap(SOUND_X, MENU_SOUND_Y);
		assertTrue(EggMain.soundOn);
		assertEquals(clicks + 1, played("click.ogg"));

		startGame(false);
		clicks = played("click.ogg");
		tap(SOUND_X, GAME_BUTTONS_Y);
		assertFalse(EggMain.soundOn);
		startTap();
		tap(EGG_X, EGG_Y);
		playToGameOver();
		assertEquals(5, EggMain.scoreNum);
		// With sound off, neither the tap nor the crack is heard, while the egg still scores 5.
		assertEquals(0, played("tap.ogg") + played("egg-crack.mp3"));
		assertEquals(clicks, played("click.ogg"));
	}

	/**
	 * Reads a private field by reflection; a null owner reads a static field.
	 */
	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Makes a contact for calling the game's listener without a real collision. The anonymous
	 * subclasses reach the protected constructors, and the contact returns its own fixtures
	 * instead of asking native Box2D. Calling getBody on them gives back the bodies passed in.
	 */
	private static Contact contact(World world, Body a, Body b) {
		final Fixture fixtureA = new Fixture(a, 0) { };
		final Fixture fixtureB = new Fixture(b, 0) { };
		return new Contact(world, 0) {
			@Override
			public Fixture getFixtureA() {
				return fixtureA;
			}

			@Override
			public Fixture getFixtureB() {
				return fixtureB;
			}
		};
	}

	@Test
	public void onlyTheGroundEndsAStartedGameInEitherFixtureOrder() throws Exception {
		startToMenu();
		for (boolean hard : new boolean[] {false, true}) {
			startGame(hard);
			// Two seconds before the start tap let the resting egg touch whatever it lies on; that
			// contact must not end the game.
			advance(2);
			assertFalse("the resting egg's contact came before the start", EggMain.isGameOver);
			startTap();

			Class<?> game = hard ? GameHardScene.class : GameScene.class;
			// The scene class holds its PhysicsWorld in a private static field, and mWorld is the
			// Box2D World inside that; both are reached by reflection.
			World world = (World) field(PhysicsWorld.class, field(game, null, "physicsWorld"), "mWorld");
			// The contact listener that the game set on the world.
			ContactListener listener = (ContactListener) field(World.class, world, "contactListener");
			Array<Body> bodies = new Array<>();
			world.getBodies(bodies);
			Body ground = null, wall = null;
			for (Body body : bodies) {
				// A static body with position y above 20 is taken as the ground, and any other
				// static body as a wall (the last one met, if there are several).
				if (body.getType() == BodyDef.BodyType.StaticBody && body.getPosition().y > 20) ground = body;
				else if (body.getType() == BodyDef.BodyType.StaticBody) wall = body;
			}
			for (Body egg : bodies) {
				if (egg.getType() != BodyDef.BodyType.DynamicBody) continue;
				listener.beginContact(contact(world, egg, wall));
				listener.beginContact(contact(world, wall, egg));
				assertFalse(EggMain.isGameOver);
				listener.beginContact(contact(world, egg, ground));
				assertTrue(EggMain.isGameOver);
				// Reset, so that the reversed fixture order is tested on its own.
				EggMain.isGameOver = false;
				listener.beginContact(contact(world, ground, egg));
				assertTrue(EggMain.isGameOver);
				EggMain.isGameOver = false;
			}
			// Back pauses, and the pause overlay's Menu returns to the menu for the next mode's
			// round.
			activity.onBackPressed();
			tap(CX, PAUSE_MENU_Y);
		}
	}

	@Test
	public void aTapLeftOfTheMiddleThrowsRightAndRightOfItLeft() throws Exception {
		startToMenu();
		// Built outside any scene, in its own PhysicsWorld with gravity (0, 35); startToMenu runs
		// first so that GameScene.eggAnimRegion is loaded.
		Egg egg = new Egg(100, GameScene.eggAnimRegion, new PhysicsWorld(new Vector2(0, 35), false));
		Body body = egg.getBody();
		// setMotion is given a tap x. The checks show that 130 throws right and up with positive
		// spin, 155 throws straight up, and 180 throws left with negative spin.
		egg.setMotion(130);
		assertTrue(body.getLinearVelocity().x > 0);
		assertTrue(body.getLinearVelocity().y < 0);
		float spin = body.getAngularVelocity();
		assertTrue(spin > 0);
		egg.setMotion(155);
		assertEquals(0, body.getLinearVelocity().x, 0);
		assertEquals("straight up adds no spin", spin, body.getAngularVelocity(), 1e-4);
		egg.setMotion(180);
		assertTrue(body.getLinearVelocity().x < 0);
		assertTrue(body.getAngularVelocity() < 0);
		// Starting from 130's rightward throw, 200 still gives a leftward one, so far-right taps
		// act like 180.
		egg.setMotion(130);
		egg.setMotion(200);
		assertTrue("a tap near the right edge throws left too", body.getLinearVelocity().x < 0);
	}
}
