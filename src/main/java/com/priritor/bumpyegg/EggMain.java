/*
 * Android activity that starts the AndEngine game, shows a loading screen, loads every graphic,
 * the font and the sounds, then switches to the menu, and offers static helpers for ads,
 * connectivity checks, error Toasts and sharing. AndEngine calls onLoadEngine, onLoadResources,
 * onLoadScene and onLoadComplete in that order. onLoadResources loads only the loading-screen art
 * and sets the static context that later steps read. onLoadScene builds the loading scene and
 * starts loadElements through AsyncTaskLoader, and the menu appears only after both a 1.5-second
 * timer and loader completion. The public static regions, font, sounds and flags are shared global
 * state filled during loading.
 */
package com.priritor.bumpyegg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.priritor.bumpyegg.customs.MySprite;
import com.priritor.bumpyegg.customs.MyTextureRegionFactory;
import com.priritor.bumpyegg.scenes.GameHardScene;
import com.priritor.bumpyegg.scenes.GameScene;
import com.priritor.bumpyegg.scenes.MenuScene;
import com.priritor.bumpyegg.scenes.SceneManager;

import java.io.IOException;

import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchException;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;

public class EggMain extends LayoutGameActivity  {

	/**
	 * Static helpers post Runnables to this Handler, so view and Toast work runs on the thread
	 * that owns its looper rather than on the caller's thread.
	 */
	public static Handler handler = new Handler();
	/**
	 * Set at the end of onLoadResources; loadElements, isOnline, showError and shareIt dereference
	 * it, so none of them may run before that point.
	 */
	public static LayoutGameActivity context;	
	/**
	 * onBackPressed compares this against "Menu", "Game1" and "Game2"; while it is null or holds
	 * any other value, the back key does nothing.
	 */
	public static String sceneName;
	public static int scoreNum;

	public static SharedPreferences settings;
	public static SharedPreferences.Editor editor;

	public static boolean isGameStart;
	public static boolean isGameOver;

	/**
	 * PhysicsFactory.createFixtureDef takes density, elasticity and friction: the player gets
	 * density 1, no bounce and friction 0.5, while the ground below differs only by density 0.
	 */
	public static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0, 0.5f);
	public static final FixtureDef GROUND_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0f, 0, 0.5f);

	/**
	 * Covers 480 by 800 scene units from GameConstants; the centring math in onLoadScene
	 * hard-codes 240 and 400, its halves, so changing the constants also means changing those
	 * literals.
	 */
	public static Camera camera;

	public static TextureRegion bgRegion;
	public static TextureRegion bgModeRegion;
	public static TextureRegion eggRegion;
	public static TextureRegion eggBrokenRegion;

	public static TextureRegion btnPlayRegion;
	public static TextureRegion btnQuitRegion;
	public static TextureRegion btnEasyRegion;
	public static TextureRegion btnHardRegion;

	public static TextureRegion btnPauseRegion;
	public static TextureRegion btnResumeRegion;
	public static TextureRegion btnRestartRegion;
	public static TextureRegion btnMenuRegion;

	public static TextureRegion btnShareRegion;
	public static TextureRegion btnCrossRegion;
	public static TextureRegion btnOnRegion;
	public static TextureRegion btnOffRegion;

	public static TextureRegion titleMenuRegion;
	public static TextureRegion titleScoreRegion;
	public static TextureRegion titleBestRegion;
	public static TextureRegion titleShareRegion;

	public static TextureRegion loadingTextRegion;
	public static TextureRegion loadingEggRegion;

	public static Font textFont;
	public static boolean soundOn = true;
	/**
	 * Assigned in loadElements; each stays null if its asset fails to load.
	 */
	public static Sound sClick, sBreak, sTap;
	
	/**
	 * Looked up only in onLoadComplete, so it is null until then; a banner Runnable that runs
	 * earlier would throw.
	 */
	private static AdView adView;
	/**
	 * Set true by the 1.5-second timer in onLoadScene; the update handler added on load completion
	 * waits for it before showing the menu.
	 */
	private boolean loaded;

	@Override
	public void onLoadComplete() {
		// Found in the layout from getLayoutID, which is inflated by the time AndEngine reports
		// load completion.
		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}

	/**
	 * Views may only be changed on the UI thread, so the change is posted through handler instead
	 * of applied directly; this lets engine-thread code call it.
	 */
	public static void showAdmobBanner() {
		Runnable rev = new Runnable() {
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		};
		handler.post(rev);		
	}
	
	public static void HideAdmobBanner() {
		Runnable rev = new Runnable() {
			public void run() {
				adView.setVisibility(View.GONE);
			}
		};
		handler.post(rev);		
	}	
	
	@Override
	public Engine onLoadEngine() {
		// FillResolutionPolicy stretches this 480 by 800 view over the whole screen, whatever the
		// screen's aspect ratio.
		camera = new Camera(0, 0, GameConstants.CAMERA_WIDTH, GameConstants.CAMERA_HEIGHT);
		// The first argument requests full screen; orientation is locked to portrait.
		EngineOptions eOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), camera);
		eOptions.setNeedsMusic(true);
		eOptions.setNeedsSound(true);		
		// Touch events are delivered on the engine update thread, in step with scene and physics
		// updates.
		eOptions.getTouchOptions().setRunOnUpdateThread(true);
		eOptions.getRenderOptions().disableExtensionVertexBufferObjects();
		Engine engine = new Engine(eOptions);
		try {
			// Without multitouch the engine keeps its default single-touch controller; the
			// exception path only shows a Toast and still returns the engine.
			if (MultiTouch.isSupported(this)) {
				engine.setTouchController(new MultiTouchController());
				MultiTouch.isSupportedDistinct(this);
			}
		} catch (final MultiTouchException e) {
			Toast.makeText(this, "Sorry your Android Version does NOT support MultiTouch!\n\n" +
					"(Falling back to SingleTouch.)", Toast.LENGTH_LONG).show();
		}
		return engine;
	}

	@Override
	public void onLoadResources() {
		// Later createFromAsset paths are relative to these folders, e.g. "bgs/bg-main.png"
		// resolves to gfx/bgs/bg-main.png.
		MyTextureRegionFactory.setAssetBasePath("gfx/");
		MusicFactory.setAssetBasePath("sounds/");
		SoundFactory.setAssetBasePath("sounds/");

		// Each image sits at (0,0) in its own atlas, so every atlas must be at least as large as
		// its image, with power-of-two sides such as 512 by 1024 for the full-screen background.
		BitmapTextureAtlas splashTexture = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas bgTexture = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas loadingEggTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas loadingTextTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		bgRegion = MyTextureRegionFactory.createFromAsset(bgTexture, this, "bgs/bg-main.png", 0, 0);
		loadingEggRegion = MyTextureRegionFactory.createFromAsset(loadingEggTexture, this, "loading-egg.png", 0, 0);
		loadingTextRegion = MyTextureRegionFactory.createFromAsset(loadingTextTexture, this, "loading-text.png", 0, 0);

		// Regions only record where bitmaps go; nothing is uploaded until the atlases are handed
		// to the texture manager here.
		getEngine().getTextureManager().loadTextures(splashTexture, bgTexture, loadingEggTexture, loadingTextTexture);

		// Only the loading-screen art is loaded at this point, keeping startup short; everything
		// else waits for loadElements.
		SceneManager.init(this);
		context = this;

	}

	/**
	 * Loads every remaining graphic, the font and the three sounds, then calls each scene's load.
	 * It is started from onLoadScene and reads context, so onLoadResources must have run first.
	 */
	private void loadElements() {
		BitmapTextureAtlas btnPlayTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnQuitTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnHardTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnEasyTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlas btnPauseTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnResumeTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnRestartTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnMenuTexture = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlas btnShareTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnCrossTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnOnTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btnOffTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlas bgModeTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas eggTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas eggBrokenTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		BitmapTextureAtlas titleMenuTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleScoreTexture = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleBestTexture = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas titleShareTexture = new BitmapTextureAtlas(256, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		//----- BUTTONS ----- start
				btnPlayRegion = MyTextureRegionFactory.createFromAsset(btnPlayTexture, this, "btn-play.png", 0, 0);
				btnQuitRegion = MyTextureRegionFactory.createFromAsset(btnQuitTexture, this, "btn-quit.png", 0, 0);
				btnEasyRegion = MyTextureRegionFactory.createFromAsset(btnEasyTexture, this, "btn-easy.png", 0, 0);
				btnHardRegion = MyTextureRegionFactory.createFromAsset(btnHardTexture, this, "btn-hard.png", 0, 0);
				//------------------
				btnPauseRegion = MyTextureRegionFactory.createFromAsset(btnPauseTexture, this, "btn-pause.png", 0, 0);
				btnResumeRegion = MyTextureRegionFactory.createFromAsset(btnResumeTexture, this, "btn-resume.png", 0, 0);
				btnRestartRegion = MyTextureRegionFactory.createFromAsset(btnRestartTexture, this, "btn-restart.png", 0, 0);
				btnMenuRegion = MyTextureRegionFactory.createFromAsset(btnMenuTexture, this, "btn-menu.png", 0, 0);
				//------------------
				btnShareRegion = MyTextureRegionFactory.createFromAsset(btnShareTexture, this, "btn-share.png", 0, 0);
				btnCrossRegion = MyTextureRegionFactory.createFromAsset(btnCrossTexture, this, "btn-cross.png", 0, 0);
				btnOnRegion = MyTextureRegionFactory.createFromAsset(btnOnTexture, this, "btn-sOn.png", 0, 0);
				btnOffRegion = MyTextureRegionFactory.createFromAsset(btnOffTexture, this, "btn-sOff.png", 0, 0);
		//----- BUTTONS ----- end

		//----- OTHER ------- start
				bgModeRegion = MyTextureRegionFactory.createFromAsset(bgModeTexture, this, "bg-mode.png", 0, 0);
				eggRegion = MyTextureRegionFactory.createFromAsset(eggTexture, this, "egg.png", 0, 0);
				eggBrokenRegion = MyTextureRegionFactory.createFromAsset(eggBrokenTexture, this, "egg-broken.png", 0, 0);
				titleMenuRegion = MyTextureRegionFactory.createFromAsset(titleMenuTexture, this, "title-main.png", 0, 0);
				titleScoreRegion = MyTextureRegionFactory.createFromAsset(titleScoreTexture, this, "title-score.png", 0, 0);
				titleBestRegion = MyTextureRegionFactory.createFromAsset(titleBestTexture, this, "title-best.png", 0, 0);
				titleShareRegion = MyTextureRegionFactory.createFromAsset(titleShareTexture, this, "title-share.png", 0, 0);
		//----- OTHER ------ end

		getEngine().getTextureManager().loadTextures(btnPlayTexture, btnQuitTexture, btnHardTexture, btnEasyTexture, 
				btnPauseTexture, btnResumeTexture, btnRestartTexture, btnMenuTexture, 
				btnShareTexture, btnCrossTexture, btnOnTexture, btnOffTexture, 
				bgModeTexture, eggTexture, eggBrokenTexture, 
				titleMenuTexture, titleScoreTexture, titleBestTexture, titleShareTexture);

		// NEAREST filtering keeps glyphs sharp; the 512 by 512 atlas holds the glyphs of the
		// size-25, antialiased, black font.
		BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.NEAREST_PREMULTIPLYALPHA);
		textFont = FontFactory.createFromAsset(fontTexture, EggMain.context, "fonts/csmb.ttf", 25, true, Color.BLACK);

		SceneManager.loadTexture(fontTexture);
		SceneManager.loadFont(textFont);
		// The scene load calls come after every region assignment above, so any region they read
		// is already set.
		MenuScene.load(context);
		GameScene.load(context);
		GameHardScene.load(context);
		// All three sounds share one try, so if click.ogg fails, sBreak and sTap are skipped too
		// and stay null; the error is only logged.
		try {
			sClick = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "click.ogg");
			sBreak = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "egg-crack.mp3");			
			sTap = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "tap.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		loaded = false;

		// All three sprites start hidden, so the first 1.5 seconds show nothing; the timer below
		// reveals them together.
		final MySprite mBg = new MySprite(0,0, bgRegion);
		mBg.setVisible(false);
		scene.attachChild(mBg);

		final MySprite loadingText = new MySprite(0,0, loadingTextRegion);
		// Centres the text on the 480 by 800 camera: for a 200 by 50 image, x = 240 - 100 = 140
		// and y = 400 - 25 = 375.
		loadingText.setPosition(240-(loadingText.getWidth()/2) , 400-(loadingText.getHeight()/2));
		loadingText.setVisible(false);
		scene.attachChild(loadingText);

		final MySprite loadingEgg = new MySprite(0,0, loadingEggRegion);
		// Centred horizontally and placed 70 units above the bottom edge: for a 100-unit-tall
		// image, y = 800 - 100 - 70 = 630.
		loadingEgg.setPosition(240-(loadingEgg.getWidth()/2) , GameConstants.CAMERA_HEIGHT-(loadingEgg.getHeight())-70);
		loadingEgg.setVisible(false);
		scene.attachChild(loadingEgg);

		// With autoreset false the timer fires once after 1.5 seconds, and the callback then
		// unregisters it explicitly.
		scene.registerUpdateHandler(new TimerHandler(1.5f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler arg0) {
				scene.unregisterUpdateHandler(arg0);
				loaded = true;
				mBg.setVisible(true);
				loadingEgg.setVisible(true);
				loadingText.setVisible(true);
			}
		}));

		// onComplete adds a per-frame check instead of switching scenes directly, so the menu
		// appears only after loading has finished and the timer has set loaded, whichever comes
		// last. If loading ends at 0.8 s, the switch waits until 1.5 s; if it ends at 3 s, the
		// switch happens on the next frame.
		IAsyncCallback callback = new IAsyncCallback() {

			@Override
			public void workToDo() {
				loadElements();
			}

			@Override
			public void onComplete() {
				scene.registerUpdateHandler(new IUpdateHandler() {
					@Override
					public void reset() {}
					@Override
					public void onUpdate(final float pSecondsElapsed) {
						if (loaded) {
							SceneManager.setScene(MenuScene.run());                
						}
					}
				});
			} 
		};

		// The loader is started from a Runnable posted to handler, not directly from onLoadScene.
		Runnable async = new Runnable() {
			public void run() {
				new AsyncTaskLoader().execute(callback); 
			}
		};

		// Send a message to add load to main UI thread 
		handler.post(async);
		
		// Returned at once, before loading finishes, so this loading scene is what is shown in the
		// meantime.
		return scene;
	}

	/**
	 * LayoutGameActivity inflates this layout; it must contain the render surface view named below
	 * and the adView looked up in onLoadComplete.
	 */
	protected int getLayoutID() {
		return R.layout.main;
	}

	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	/**
	 * Hands the back key to the scene matching sceneName; super is not called, so this method
	 * never closes the activity itself.
	 */
	@Override
	public void onBackPressed() {
		if (sceneName != null) {
			if (sceneName == "Menu") MenuScene.back();
			else if (sceneName == "Game1") GameScene.back();
			else if (sceneName == "Game2") GameHardScene.back();
		}
	}

	// ===========================================================
	// --------------- ADMOB INTERSTITIAL AD : Start ------------
	// ===========================================================
	private static InterstitialAd mInterstitialAd;

	/**
	 * The interstitial is requested once, at creation; no code here loads another one after it is
	 * shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create the interstitial and set the adUnitId.
		mInterstitialAd = new InterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
		// Set an AdListener.
		mInterstitialAd.setAdListener(null);
		
		// Create ad request.
		AdRequest adRequest = new AdRequest();
	
		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * Does nothing while the interstitial is still loading; it relies on onCreate having assigned
	 * mInterstitialAd.
	 */
	public static void DisplayInterstitial() {
		// Show the ad if it's ready
		if(mInterstitialAd.isReady()) mInterstitialAd.show();
	}
	// ===========================================================
	// --------------- ADMOB INTERSTITIAL AD : End --------------
	// ===========================================================

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * True only when an active network is connected or connecting; with no active network,
	 * getActiveNetworkInfo returns null and the result is false.
	 */
	public static boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) EggMain.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Posted through handler so the Toast is made on the Handler's looper thread even when this is
	 * called from the engine thread.
	 */
	public static void showError() {
		Runnable err = new Runnable() {
			public void run() {
				Toast.makeText(EggMain.context, "Please check your internet connection !!", Toast.LENGTH_LONG).show();
			}
		};
		handler.post(err);
	}

	public static void shareIt(String msg) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, GameConstants.EMAIL_SUBJECT);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg+""+GameConstants.EMAIN_MESSAGE);
		EggMain.context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

}
