/*
 * Runs the two-egg game mode as AndEngine scenes over a Box2D world, with all state kept in static
 * fields shared by the callbacks. run() resets the shared flags, builds the HUD, walls and two
 * eggs, and returns the scene to show. A contact listener sets EggMain.isGameOver when either egg
 * touches the ground body. An update handler then waits half a second and lays the overlay from
 * createOverScene over the game; that method also stores the best score. back() and justPause()
 * use the scene built by run(), so run() must come first.
 */
package com.priritor.bumpyegg.scenes;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.priritor.bumpyegg.EggMain;
import com.priritor.bumpyegg.GameConstants;
import com.priritor.bumpyegg.customs.Egg;
import com.priritor.bumpyegg.customs.MySprite;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class GameHardScene {
	private static LayoutGameActivity context;
	/**
	 * Best score for this mode, read from the "best2" preference in run() and raised in
	 * createOverScene when beaten.
	 */
	private static int bestNum;
	static Scene scene;
	/**
	 * Null until the game-over overlay is built; run() clears it so a new game can show the
	 * overlay again.
	 */
	static Scene overScene;
	private static Scene pauseScene;
	/**
	 * Set by createPauseScene and cleared by back() on resume, so back() alternates between
	 * opening and closing the pause overlay.
	 */
	private static boolean isPaused;
	/**
	 * Kept across runs so the next run() can dispose the world it replaces.
	 */
	private static PhysicsWorld physicsWorld;
	// set once the game-over timer has been scheduled
	private static boolean overScheduled;
	
	public static void load(LayoutGameActivity c) {
		context = c;
	}
	
	/**
	 * Called again by the restart button, so every shared field must be reset here. The statics
	 * still hold the last game's values, so without these resets the next game would start already
	 * over or with a stale overlay.
	 */
	public static Scene run() {
		scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0, 0, EggMain.bgRegion)));
		EggMain.sceneName = "Game2";
		EggMain.HideAdmobBanner();
		isPaused = false;
		EggMain.isGameOver = false;
		EggMain.isGameStart = false;
		EggMain.scoreNum = 0;
		overScene = null;
		overScheduled = false;
		
		EggMain.settings = EggMain.context.getSharedPreferences(GameConstants.PREFS_NAME, Context.MODE_PRIVATE);
		// Falls back to 0 when no best score has been saved yet.
		bestNum = EggMain.settings.getInt("best2", 0);
		
		final Text instr = new Text(0, 0, EggMain.textFont, "Tap anywhere to start!\nTap on the egg to prevent it \nfrom smashing into ground.", HorizontalAlign.CENTER);
		// Centres the text on the point (240, 400) by subtracting half its width and height.
		instr.setPosition(240 - instr.getWidth()/2, 400 - instr.getHeight()/2);
		scene.attachChild(instr);
		
		// Dims on press and acts only on a release that follows a press on this sprite, so a
		// gesture that starts elsewhere does nothing.
		MySprite btnPause = new MySprite(0,0,EggMain.btnPauseRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					GameHardScene.back();
				}
				return true;
			}
		};
		btnPause.setPosition(25, 20);
		
		scene.attachChild(btnPause);
		scene.registerTouchArea(btnPause);
		
		// Only an image: it is never registered as a touch area. The registered btnSoundOn sits at
		// the same coordinates and switches both icons.
		final MySprite btnSoundOff = new MySprite(0,0, EggMain.btnOffRegion.deepCopy());
		btnSoundOff.setPosition(GameConstants.CAMERA_WIDTH - btnSoundOff.getWidth() - 25, btnPause.getY());
		
		final MySprite btnSoundOn = new MySprite(btnSoundOff.getX(), btnSoundOff.getY(), EggMain.btnOnRegion.deepCopy()) {
			boolean down = false;

			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX,
					float touchY) {
				if (event.isActionDown()) {
					down = true;
					setColor(0.7f, 0.7f, 0.7f);
				}
				else if (event.isActionUp() && down) {
					down = false;
					setColor(1f, 1f, 1f);
					// Flips the global sound flag and shows the matching icon. The click plays
					// after the flip, so it is heard only when sound is turned on.
					if (EggMain.soundOn) {
						EggMain.soundOn = false;
						setVisible(false);
						btnSoundOff.setVisible(true);
					}
					else {
						EggMain.soundOn = true;
						setVisible(true);
						btnSoundOff.setVisible(false);
					}
					
					if (EggMain.soundOn) EggMain.sClick.play();
				}
				return true;
			}
		};
		
		if (EggMain.soundOn) {
			btnSoundOn.setVisible(true);
			btnSoundOff.setVisible(false);
		}
		else {
			btnSoundOn.setVisible(false);
			btnSoundOff.setVisible(true);
		}
		
		scene.attachChild(btnSoundOff);
		scene.attachChild(btnSoundOn);
		scene.registerTouchArea(btnSoundOn);
		
		final MySprite scoreTitle = new MySprite(0,0, EggMain.titleScoreRegion);
		scoreTitle.setPosition(240 - scoreTitle.getWidth()/2, 5);
		scene.attachChild(scoreTitle);
		
		// Capacity is the placeholder's 17 characters, more than the 11 any int needs. Text and
		// centring are redone only when the score differs from the cached tmpScore.
		final ChangeableText score = new ChangeableText(0, 0, EggMain.textFont, "Score: 0123456789", "Score: 0123456789".length()) {
			private int tmpScore = EggMain.scoreNum;
			
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if (tmpScore != EggMain.scoreNum) {
					setText(EggMain.scoreNum+"");
					setPosition(scoreTitle.getX() + scoreTitle.getWidth()/2 - this.getWidth()/2, scoreTitle.getY() + scoreTitle.getHeight() + 4);
					tmpScore = EggMain.scoreNum;
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Sets the first text and centres it 4 px below the score title, as the update hook does
		// later.
		score.setText(EggMain.scoreNum+"");
		score.setPosition(scoreTitle.getX() + scoreTitle.getWidth()/2 - score.getWidth()/2, scoreTitle.getY() + scoreTitle.getHeight() + 4);
		scene.attachChild(score);
		
		// The previous game's world is no longer stepped; free its native memory.
		if (physicsWorld != null) physicsWorld.dispose();
		// Positive y gravity pulls bodies down the screen; the false argument stops bodies from
		// sleeping.
		physicsWorld = new PhysicsWorld(new Vector2(0, 28), false);
		
		// create ground and walls
		Shape ground = new Rectangle(0, 740, GameConstants.CAMERA_WIDTH, 2);
		Shape left = new Rectangle(0,-300,2,1100);
		Shape right = new Rectangle(478,-300,2,1100);
		
		// Only the ground body is kept, because the contact listener compares against it; touching
		// a wall never ends the game.
		final Body groundBody = PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, EggMain.GROUND_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, left, BodyDef.BodyType.StaticBody, EggMain.GROUND_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, right, BodyDef.BodyType.StaticBody, EggMain.GROUND_FIXTURE_DEF);

		// Hidden, because only their bodies take part in collisions.
		ground.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);
		scene.attachChild(ground);
		scene.attachChild(left);
		scene.attachChild(right);

		
		//EGG
		final Egg egg = new Egg(103, GameScene.eggAnimRegion, physicsWorld);
		egg.addToScene(scene);
		
		final Egg egg2 = new Egg(340, GameScene.eggAnimRegion.deepCopy(), physicsWorld);
		egg2.addToScene(scene);
		
		// Ignores contacts until the game has started. Each branch matches one egg on either
		// fixture side and only sets the flag; the overlay itself is built later on the update
		// thread. Egg against egg enters the first branch, finds no ground, and does nothing.
		physicsWorld.setContactListener( new ContactListener() {
			@Override
			public void beginContact(Contact pContact) {
				if (EggMain.isGameStart) {
					Body a = pContact.getFixtureA().getBody();
					Body b = pContact.getFixtureB().getBody();
					
					if (a.equals(egg.getBody())) {
						if (b.equals(groundBody)) {
							EggMain.isGameOver = true;
						}
					}
					else if (b.equals(egg.getBody())) {
						if (a.equals(groundBody)) {
							EggMain.isGameOver = true;
						}
					}
					else if (a.equals(egg2.getBody())) {
						if (b.equals(groundBody)) {
							EggMain.isGameOver = true;
						}
					}
					else if (b.equals(egg2.getBody())) {
						if (a.equals(groundBody)) {
							EggMain.isGameOver = true;
						}
					}
				}
			}

			@Override
			public void endContact(Contact contact) { }

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) { }

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) { }
		});
		
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				if (EggMain.isGameOver) {
					// Schedules a single 0.5 s timer. overScheduled stops a new timer from being
					// added on every frame while waiting.
					if (overScene == null && !overScheduled) {
						overScheduled = true;
						scene.registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								// The timer removes itself, then shows the overlay. Modal update
								// and touch freeze the game scene, physics included, while it is
								// still drawn beneath.
								scene.unregisterUpdateHandler(pTimerHandler);
								overScene = createOverScene();
								scene.setChildScene(overScene, false, true, true);
							}
						}));
					}
				}
			}
			
			@Override
			public void reset() { }
		});
		
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
				// The first press hides the instructions and launches both eggs. Egg touch areas
				// are registered only then, so taps before the start cannot hit an egg. After that
				// the listener returns false.
				if (instr.isVisible()) {
					if (event.isActionDown()) {
						instr.setVisible(false);
						egg.jumpStart();
						egg2.jumpStart();
						
						egg.registerTouchArea();
						egg2.registerTouchArea();
					}
					return true;
				}
				else return false;
			}
		});
		// Lets a touch area keep getting the move and up events of a gesture that began on it,
		// which the press-then-release buttons rely on.
		scene.setTouchAreaBindingEnabled(true);
		// Steps the physics world once per frame of the game scene.
		scene.registerUpdateHandler(physicsWorld);
		
		return scene;
	}
	
	/**
	 * Does nothing after game over; otherwise opens the pause overlay or closes the open one. The
	 * pause and resume buttons both call this.
	 */
	public static void back() {
		if (!EggMain.isGameOver) {
			EggMain.HideAdmobBanner();
			if (isPaused) {
				pauseScene.back();
				isPaused = false;
			}
			else {
				pauseScene = createPauseScene();
				scene.setChildScene(pauseScene, false, true, true);
			}
		}
	}
	
	/**
	 * Shows the banner and an interstitial, then sets isPaused last, so both back() and
	 * justPause() leave the pause state consistent.
	 */
	private static Scene createPauseScene() {
		final Scene pScene = new Scene();
		pScene.setBackgroundEnabled(false);
		EggMain.showAdmobBanner();
		EggMain.DisplayInterstitial();
		
		Rectangle blurr = new Rectangle(0,0,GameConstants.CAMERA_WIDTH,GameConstants.CAMERA_HEIGHT);
		blurr.setColor(0,0,0,0.5f);
		pScene.attachChild(blurr);
		
		MySprite btnResume = new MySprite(0,0,EggMain.btnResumeRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					GameHardScene.back();
				}
				return true;
			}
		};
		// Centres the two stacked buttons as a block of height 2h+30 around y=400. For example,
		// h=80 puts resume at 305 and menu at 305+80+30=415.
		btnResume.setPosition(240 - btnResume.getWidth()/2, 400 - (btnResume.getHeight()*2 + 30)/2);
		pScene.attachChild(btnResume);
		pScene.registerTouchArea(btnResume);
		
		MySprite btnMenu = new MySprite(0,0,EggMain.btnMenuRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					SceneManager.setScene(MenuScene.run());
				}
				return true;
			}
		};
		btnMenu.setPosition(btnResume.getX(), btnResume.getY()+btnResume.getHeight()+30);
		pScene.attachChild(btnMenu);
		pScene.registerTouchArea(btnMenu);
		
		isPaused = true;		
		return pScene;
	}
	
	
	/**
	 * Opens a new pause overlay without checking isPaused or isGameOver.
	 */
	public static void justPause() {
		pauseScene = createPauseScene();
		scene.setChildScene(pauseScene, false, true, true);
	}
	
	/**
	 * The best score is updated and saved before its text is built, so a new record shows at once.
	 */
	public static Scene createOverScene() {
		Scene oScene = new Scene();
		oScene.setBackgroundEnabled(false);
		EggMain.showAdmobBanner();
		EggMain.DisplayInterstitial();
		
		Rectangle blurr = new Rectangle(0,0,GameConstants.CAMERA_WIDTH,GameConstants.CAMERA_HEIGHT);
		blurr.setColor(0,0,0,0.5f);
		oScene.attachChild(blurr);
		
		MySprite bg = new MySprite(0,0,EggMain.bgModeRegion);
		bg.setPosition(240 - bg.getWidth()/2, 400 - bg.getHeight()/2);
		// Scaling does not change getY(), so the titles below are placed from the unscaled top
		// edge.
		bg.setScaleY(2.0f);
		bg.setScaleX(1.4f);
		oScene.attachChild(bg);
		
		MySprite scoreTitle = new MySprite(0, 0, EggMain.titleScoreRegion);
		MySprite bestTitle = new MySprite(0, 0, EggMain.titleBestRegion);
		// Centres the two titles as a pair with a 60 px gap. Widths of 100 and 90 give a total of
		// 250, so score x=240-125=115 and best x=115+100+60=275.
		scoreTitle.setPosition(240 - (scoreTitle.getWidth() + bestTitle.getWidth() + 60)/2, bg.getY()+20);
		bestTitle.setPosition(scoreTitle.getX() + scoreTitle.getWidth() + 60, scoreTitle.getY());
		oScene.attachChild(scoreTitle);
		oScene.attachChild(bestTitle);
		
		Text score = new Text(0,0,EggMain.textFont,EggMain.scoreNum+"");
		score.setPosition(scoreTitle.getX() + scoreTitle.getWidth()/2 - score.getWidth()/2, scoreTitle.getY() + scoreTitle.getHeight() + 15);
		oScene.attachChild(score);
		
		// Only a strictly higher score is saved; a tie leaves the stored value unchanged.
		if (EggMain.scoreNum > bestNum) {
			bestNum = EggMain.scoreNum;
			
			EggMain.settings = EggMain.context.getSharedPreferences(GameConstants.PREFS_NAME, Context.MODE_PRIVATE);
			EggMain.editor = EggMain.settings.edit();
			EggMain.editor.putInt("best2", EggMain.scoreNum);
			EggMain.editor.commit();
		}
		Text best = new Text(0,0,EggMain.textFont,bestNum+"");
		best.setPosition(bestTitle.getX()+bestTitle.getWidth()/2-best.getWidth()/2, bestTitle.getY()+bestTitle.getHeight()+15);
		oScene.attachChild(best);
		
		MySprite btnRestart = new MySprite(0,0,EggMain.btnRestartRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					// Re-running run() disposes the old world and resets every shared flag before
					// the new game starts.
					SceneManager.setScene(GameHardScene.run());
				}
				return true;
			}
		};
		btnRestart.setPosition(240 - btnRestart.getWidth()/2, score.getY()+score.getHeight()+20);
		oScene.attachChild(btnRestart);
		oScene.registerTouchArea(btnRestart);
		
		MySprite btnMenu = new MySprite(0,0,EggMain.btnMenuRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					SceneManager.setScene(MenuScene.run());
				}
				return true;
			}
		};
		btnMenu.setPosition(btnRestart.getX(), btnRestart.getY()+btnRestart.getHeight()+15);
		oScene.attachChild(btnMenu);
		oScene.registerTouchArea(btnMenu);
		
		MySprite titleShare = new MySprite(0,0,EggMain.titleShareRegion);
		MySprite btnShare = new MySprite(0,0,EggMain.btnShareRegion) {
			private boolean down = false;
			
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (event.isActionDown()) {
					setColor(0.7f,0.7f,0.7f);
					down = true;
				}
				else if (down && event.isActionUp()) {
					setColor(1f, 1f, 1f);
					down = false;
					if (EggMain.soundOn) EggMain.sClick.play();
					// The shared message carries the final score of this game.
					EggMain.shareIt("I just got "+EggMain.scoreNum);
				}
				return true;
			}
		};
		// Centres the share title and button as one row with a 15 px gap, raising the button 2 px.
		titleShare.setPosition(240 - (titleShare.getWidth()+btnShare.getWidth() + 15)/2 , btnMenu.getY() + btnMenu.getHeight() + 25);
		btnShare.setPosition(titleShare.getX() + titleShare.getWidth() + 15, titleShare.getY() - 2);
		oScene.attachChild(titleShare);
		oScene.attachChild(btnShare);
		oScene.registerTouchArea(btnShare);
		
		oScene.setTouchAreaBindingEnabled(true);
		return oScene;
	}
}
