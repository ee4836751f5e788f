/*
 * Builds and runs one round of the egg game, with all state held in static fields. load must run
 * first, because it prepares the egg animation region that run uses. Each call to run builds a
 * fresh scene and resets the shared EggMain flags. It creates a physics world with an invisible
 * floor and walls, adds the egg, and installs a contact listener that raises EggMain.isGameOver
 * when the started egg touches the floor. A per-frame handler watches that flag and, after a
 * half-second timer, attaches the game-over overlay. back and justPause attach or remove the pause
 * overlay on the scene built by run, so they need run to have been called.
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
import com.priritor.bumpyegg.customs.MyTextureRegionFactory;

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
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class GameScene {
	private static LayoutGameActivity context;
	/**
	 * True while the pause overlay is attached; back reads it to decide whether to close the
	 * overlay or open a new one.
	 */
	private static boolean isPaused=false;
	
	public static TiledTextureRegion eggAnimRegion;
	
	private static PhysicsWorld physicsWorld;
	/**
	 * Best score, read from the preference "best1" at the start of each round and raised and saved
	 * in createOverScene when it is beaten.
	 */
	private static int bestNum;
	
	static Scene scene;
	/**
	 * Null until this round's game-over overlay exists; run resets it, and the update handler and
	 * timer test it so the overlay is built at most once per round.
	 */
	static Scene overScene;
	private static Scene pauseScene;
	
	public static void load(LayoutGameActivity activity){
		context = activity;
		
		BitmapTextureAtlas eggAnimTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		eggAnimRegion = MyTextureRegionFactory.createTiledFromAsset(eggAnimTexture, context, "anims/egg-anim.png", 0, 0, 2, 2);
		
		SceneManager.loadTexture(eggAnimTexture);
	}
	
	public static Scene run(){
		scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0, 0, EggMain.bgRegion)));
		EggMain.sceneName="Game1";
		EggMain.HideAdmobBanner();
		
		// Reset the round state so a restart from the game-over overlay starts clean; clearing
		// overScene lets a new overlay be built.
		isPaused=false;
		EggMain.isGameOver=false;
		EggMain.isGameStart=false;
		EggMain.scoreNum=0;
		overScene=null;
		EggMain.settings = EggMain.context.getSharedPreferences(GameConstants.PREFS_NAME, Context.MODE_PRIVATE);
		bestNum=EggMain.settings.getInt("best1", 0);
		
		final Text instr=new Text(0,0,EggMain.textFont,"Tap anywhere to start!\nTap on the egg to prevent it \nfrom smashing into ground.",HorizontalAlign.CENTER);
		// Centres the instructions on the point (240, 400).
		instr.setPosition(240f-instr.getWidth()/2f, 400f-instr.getHeight()/2f);
		scene.attachChild(instr);
			
		
		// PAUSE
		MySprite btnPause=new MySprite(0,0,EggMain.btnPauseRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					back();
				}
				return true;
			}
		};
		btnPause.setPosition(25, 20);
		scene.attachChild(btnPause);
		scene.registerTouchArea(btnPause);
		
		// SOUND ON/OFF
		final MySprite btnSoundOff=new MySprite(0,0,EggMain.btnOffRegion.deepCopy());
		// The button sits 25 px in from the right edge, level with the pause button.
		btnSoundOff.setPosition(GameConstants.CAMERA_WIDTH-btnSoundOff.getWidth()-25,btnPause.getY());
		MySprite btnSoundOn=new MySprite(btnSoundOff.getX(), btnSoundOff.getY(), EggMain.btnOnRegion.deepCopy()){
			boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
				if(event.isActionDown()){
					down=true;
					setColor(0.7f, 0.7f, 0.7f);
				}else if(event.isActionUp()&&down){
					down=false;
					setColor(1f, 1f, 1f);
					if(EggMain.soundOn){
						EggMain.soundOn=false;
						setVisible(false);
						btnSoundOff.setVisible(true);
					}else{
						EggMain.soundOn=true;
						setVisible(true);
						btnSoundOff.setVisible(false);
					}
					if(EggMain.soundOn)
						EggMain.sClick.play();
				}
				return true;
			}
		};
		// The starting visibility follows the current sound setting.
		if(EggMain.soundOn){
			btnSoundOn.setVisible(true);
			btnSoundOff.setVisible(false);
		}else{
			btnSoundOn.setVisible(false);
			btnSoundOff.setVisible(true);
		}
		scene.attachChild(btnSoundOff);
		scene.attachChild(btnSoundOn);
		scene.registerTouchArea(btnSoundOn);
		
		
		
		
		final MySprite scoreTitle=new MySprite(0,0,EggMain.titleScoreRegion);
		scoreTitle.setPosition(240-scoreTitle.getWidth()/2f,5);
		scene.attachChild(scoreTitle);
		
		// The length of this string (17) sets the character capacity of the ChangeableText; only
		// the number is ever shown.
		final String scoreText="Score: 0123456789";
		final ChangeableText score=new ChangeableText(0,0,EggMain.textFont,scoreText,scoreText.length()){
			// tmpScore holds the last score shown, so the text is reset and re-centred only when
			// EggMain.scoreNum changes. For example, a change from 3 to 4 shows "4" centred under
			// the title, 4 px below it.
			private int tmpScore=EggMain.scoreNum;
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(tmpScore!=EggMain.scoreNum){
					setText(""+EggMain.scoreNum);
					setPosition(scoreTitle.getX() + scoreTitle.getWidth()/2f - getWidth()/2f, scoreTitle.getY()+scoreTitle.getHeight()+4);
					tmpScore=EggMain.scoreNum;
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		score.setText(""+EggMain.scoreNum);
		score.setPosition(scoreTitle.getX() + scoreTitle.getWidth()/2f - score.getWidth()/2f, scoreTitle.getY()+scoreTitle.getHeight()+4);
		scene.attachChild(score);
		
		

		// PHYSICS
		// The previous game's world is no longer stepped; free its native memory.
		if(physicsWorld!=null) physicsWorld.dispose();
		// Gravity is 35 units toward positive y, which is down the screen; false turns off body
		// sleeping.
		physicsWorld = new PhysicsWorld(new Vector2(0, 35), false);
		// The floor lies at y 740 and is 2 px tall. Both walls run from y -300 to 800, so an egg
		// kicked above the screen still stays between x 0 and 480.
		Shape ground = new Rectangle(0, 740, GameConstants.CAMERA_WIDTH, 2);//ground			
		Shape left = new Rectangle(0, -300, 2, 1100);//left
		Shape right = new Rectangle(478, -300, 2, 1100);//right

		// Only the floor body is kept, because the contact listener compares against it; touching
		// a wall never ends the game.
		Body groundBody=PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody,
				EggMain.GROUND_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, left, BodyDef.BodyType.StaticBody, EggMain.GROUND_FIXTURE_DEF);
		PhysicsFactory.createBoxBody(physicsWorld, right, BodyDef.BodyType.StaticBody, EggMain.GROUND_FIXTURE_DEF);

		ground.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);
		
		scene.attachChild(ground);
		scene.attachChild(left);
		scene.attachChild(right);
		
		
	
		
		final Egg egg=new Egg(203f,eggAnimRegion,physicsWorld);
		egg.addToScene(scene);
		
		// Box2D does not fix which body is fixture A, so both orders are checked. The listener
		// only sets the flag; the overlay is built later by the update handler, outside the
		// physics step.
		physicsWorld.setContactListener(new ContactListener() {
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {}
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {}
			
			@Override
			public void endContact(Contact contact) {}
			
			@Override
			public void beginContact(Contact pContact) {
				// Contacts are ignored until EggMain.isGameStart is true, so the egg resting on
				// the floor before the first tap does not end the game.
				if(EggMain.isGameStart){
					Body a=pContact.getFixtureA().getBody();
					Body b=pContact.getFixtureB().getBody();
					
					if(a.equals(egg.getBody())){
						if(b.equals(groundBody))
							EggMain.isGameOver=true;
					}else if(b.equals(egg.getBody())){
						if(a.equals(groundBody)){
							EggMain.isGameOver=true;
						}
					}
				}
			}
		});
						
		
		
		scene.registerUpdateHandler(new IUpdateHandler() {
			
			@Override
			public void reset() {}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Each frame, until the first half-second timer fires, another one-shot timer is
				// queued. Each timer unregisters itself, and any timer that fires after the
				// overlay exists does nothing else.
				if(EggMain.isGameOver&&overScene==null){

					scene.registerUpdateHandler(new TimerHandler(0.5f, false, new ITimerCallback() {
						
						@Override
						public void onTimePassed(TimerHandler pTimerHandler) {
							scene.unregisterUpdateHandler(pTimerHandler);
							// a timer is queued every frame until the first one fires
							if(overScene==null){
								overScene=createOverScene();
								// The game scene is still drawn under the overlay, but it stops
								// updating, including physics, and gets no touches.
								scene.setChildScene(overScene, false, true, true);
							}
						}
					}));
				}
			}
		});

		
		// The first touch-down while the instructions are showing hides them, launches the egg and
		// enables its touch area. After that this listener returns false, so touches go to the
		// touch areas instead.
		scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
				if(instr.isVisible()){
					if(event.isActionDown()){
						instr.setVisible(false);
						egg.jumpStart();
						egg.registerTouchArea();
					}
					return true;
				}else
					return false;
			}
		});
		
		// Binding sends later move and up events to the area that got the down, which the
		// press-then-release buttons rely on.
		scene.setTouchAreaBindingEnabled(true);
		// The physics world steps once per scene update, so it freezes whenever a modal child
		// scene is attached.
		scene.registerUpdateHandler(physicsWorld);

		return scene;
	}
	

	/**
	 * This does nothing after game over. Otherwise it toggles the pause overlay: pauseScene.back()
	 * detaches the overlay from the game scene, which resumes updates.
	 */
	public static void back(){
		if(!EggMain.isGameOver){
			EggMain.HideAdmobBanner();
			if(isPaused){
				pauseScene.back();
				isPaused=false;
			}else{
				pauseScene=createPauseScene();
				scene.setChildScene(pauseScene, false, true, true);
			}
		}
	}

	/**
	 * Sets isPaused itself but does not attach the scene; back and justPause attach it.
	 */
	private static Scene createPauseScene() {
		Scene pScene=new Scene();
		pScene.setBackgroundEnabled(false);
		
		EggMain.showAdmobBanner();
		EggMain.DisplayInterstitial();
		
		Rectangle blurr=new Rectangle(0, 0, GameConstants.CAMERA_WIDTH, GameConstants.CAMERA_HEIGHT);
		blurr.setColor(0,0,0, 0.5f);
		pScene.attachChild(blurr);
		
		MySprite btnResume=new MySprite(0,0,EggMain.btnResumeRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					back();
				}
				return true;
			}
		};
		// Resume and menu are stacked 30 px apart and the pair is centred on y 400. With a button
		// height of 80, resume starts at 305 and menu at 415, so the pair spans 305 to 495.
		btnResume.setPosition(240-btnResume.getWidth()/2f,400-(2*btnResume.getHeight()+30)/2f);
		pScene.attachChild(btnResume);
		pScene.registerTouchArea(btnResume);
		
		MySprite btnMenu=new MySprite(0,0,EggMain.btnMenuRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					// Leaving for the menu does not clear isPaused here; the next call to run
					// resets it.
					SceneManager.setScene(MenuScene.run());
				}
				return true;
			}
		};
		btnMenu.setPosition(btnResume.getX(), btnResume.getY()+btnResume.getHeight()+30);
		pScene.attachChild(btnMenu);
		pScene.registerTouchArea(btnMenu);
		
		isPaused=true;

		return pScene;
	}
	/**
	 * Unlike back, this opens the pause overlay without looking at isPaused or isGameOver. Because
	 * createPauseScene sets isPaused, a later back closes it.
	 */
	public static void justPause(){
		pauseScene=createPauseScene();
		scene.setChildScene(pauseScene, false, true, true);
	}
	
	
	/**
	 * Builds the game-over overlay and also updates and saves the best score as a side effect.
	 */
	public static Scene createOverScene(){
		Scene oScene=new Scene();
		oScene.setBackgroundEnabled(false);
		
		EggMain.showAdmobBanner();
		EggMain.DisplayInterstitial();
		
		Rectangle blurr=new Rectangle(0, 0, GameConstants.CAMERA_WIDTH, GameConstants.CAMERA_HEIGHT);
		blurr.setColor(0,0,0, 0.5f);
		oScene.attachChild(blurr);
		
		MySprite bg=new MySprite(0,0,EggMain.bgModeRegion);
		bg.setPosition(240f-bg.getWidth()/2f, 400f-bg.getHeight()/2f);
		bg.setScaleY(2f);
		bg.setScaleX(1.4f);
		oScene.attachChild(bg);
		
		MySprite scoreTitle=new MySprite(0,0,EggMain.titleScoreRegion);
		MySprite bestTitle=new MySprite(0,0,EggMain.titleBestRegion);
		// The score and best titles sit side by side, 60 px apart, and the pair is centred on x
		// 240.
		scoreTitle.setPosition(240-(scoreTitle.getWidth()+bestTitle.getWidth()+60)/2f, bg.getY()+20f);
		bestTitle.setPosition(scoreTitle.getX()+scoreTitle.getWidth()+60, scoreTitle.getY());
		oScene.attachChild(scoreTitle);
		oScene.attachChild(bestTitle);
		
		Text score=new Text(0,0,EggMain.textFont,""+EggMain.scoreNum);
		score.setPosition(scoreTitle.getX()+scoreTitle.getWidth()/2f-score.getWidth()/2f, scoreTitle.getY()+scoreTitle.getHeight()+15);
		oScene.attachChild(score);
		

		// Only a strictly higher score is saved; on a tie the old best stands. The best text below
		// uses bestNum after this update, so a new record shows the same number as the score.
		if(EggMain.scoreNum>bestNum){
			bestNum=EggMain.scoreNum;
			EggMain.settings = EggMain.context.getSharedPreferences(GameConstants.PREFS_NAME, Context.MODE_PRIVATE);
			EggMain.editor = EggMain.settings.edit();
			EggMain.editor.putInt("best1", EggMain.scoreNum);
			EggMain.editor.commit();
		}
		Text best=new Text(0,0,EggMain.textFont,""+bestNum);
		best.setPosition(bestTitle.getX()+bestTitle.getWidth()/2f-best.getWidth()/2f, bestTitle.getY()+bestTitle.getHeight()+15);
		oScene.attachChild(best);

		MySprite btnRestart=new MySprite(0,0,EggMain.btnRestartRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					// Restarting calls run, which disposes the old physics world and resets the
					// round flags.
					SceneManager.setScene(GameScene.run());
				}
				return true;
			}
		};
		btnRestart.setPosition(240f-btnRestart.getWidth()/2f,score.getY()+score.getHeight()+20);
		oScene.attachChild(btnRestart);
		oScene.registerTouchArea(btnRestart);
		
		MySprite btnMenu=new MySprite(0,0,EggMain.btnMenuRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					SceneManager.setScene(MenuScene.run());
				}
				return true;
			}
		};
		btnMenu.setPosition(btnRestart.getX(), btnRestart.getY()+btnRestart.getHeight()+15);
		oScene.attachChild(btnMenu);
		oScene.registerTouchArea(btnMenu);
		
		MySprite titleShare=new MySprite(0,0,EggMain.titleShareRegion);
		MySprite btnShare=new MySprite(0,0,EggMain.btnShareRegion){
			private boolean down=false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down=true;
				}else if(down&&event.isActionUp()){
					setColor(1f, 1f, 1f);
					down=false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					EggMain.shareIt("I just got "+EggMain.scoreNum);
				}
				return true;
			}
		};
		// The share label and share button are centred as a pair 15 px apart, with the button
		// raised 2 px.
		titleShare.setPosition(240-(titleShare.getWidth()+15+btnShare.getWidth())/2f, btnMenu.getY()+btnMenu.getHeight()+25);
		btnShare.setPosition(titleShare.getX()+titleShare.getWidth()+15, titleShare.getY()-2);
		
		oScene.attachChild(titleShare);
		oScene.attachChild(btnShare);
		oScene.registerTouchArea(btnShare);
		
		oScene.setTouchAreaBindingEnabled(true);
		

		return oScene;
	}
}
