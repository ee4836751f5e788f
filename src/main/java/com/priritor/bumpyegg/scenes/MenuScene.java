/*
 * Builds the main menu of an AndEngine game from static state and routes its back navigation.
 * run() makes a fresh Scene with a title, Play and Quit buttons, a sound toggle and decoration,
 * and marks the menu as current in EggMain. Play layers a mode-picker child scene from
 * createModeScene(), whose buttons start the easy or hard game through SceneManager or close the
 * picker. back() closes the picker or finishes the activity, depending on isModesUp, which
 * createModeScene() sets and back() clears.
 */
package com.priritor.bumpyegg.scenes;

import com.priritor.bumpyegg.EggMain;
import com.priritor.bumpyegg.GameConstants;
import com.priritor.bumpyegg.customs.MySprite;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class MenuScene {
	private static LayoutGameActivity context;
	private static Scene scene;
	private static Scene modeScene;
	/**
	 * True from the moment a picker is built until back() closes it; it is the only thing back()
	 * checks to choose between closing the picker and quitting.
	 */
	private static boolean isModesUp;
	
	public static void load(LayoutGameActivity context){
		MenuScene.context = context;
	}
	
	public static Scene run(){
		scene = new Scene();
		scene.setBackground(new SpriteBackground(new MySprite(0,0,EggMain.bgRegion)));
		EggMain.sceneName = "Menu";
		// Reset on every rebuild, because the game buttons switch scenes without clearing the
		// flag; otherwise Back on a new menu would call back() on an old picker.
		isModesUp = false;
		EggMain.showAdmobBanner();
		EggMain.DisplayInterstitial();
		MySprite title = new MySprite(0,0,EggMain.titleMenuRegion);
		// Centers around x=240, e.g. a 200px-wide title lands at x=140.
		title.setPosition(240-title.getWidth()/2,0);
		scene.attachChild(title);
		
		MySprite btnPlay = new MySprite(0,0,EggMain.btnPlayRegion){
			private boolean down = false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				// Darken on press and act only on a release that follows a press on this sprite,
				// so a drag that started elsewhere does nothing; returning true consumes every
				// event.
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down = true;
				}else if(down && event.isActionUp()){
					setColor(1, 1, 1);
					down = false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					modeScene = createModeScene();
					// Not modal for drawing, so the menu stays visible under the picker, but modal
					// for updates and touches, so the menu buttons ignore taps while it is open.
					scene.setChildScene(modeScene,false,true,true);
				}
				return true;
			}
		};
		btnPlay.setPosition(240-btnPlay.getWidth()/2, title.getY()+title.getHeight()+35);
		scene.attachChild(btnPlay);
		scene.registerTouchArea(btnPlay);
		
		MySprite btnQuit = new MySprite(0,0,EggMain.btnQuitRegion){
			private boolean down =  false;
			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down = true;
				}else if(down && event.isActionUp()){
					setColor(1, 1, 1);
					down = false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					EggMain.context.finish();
				}
				return true;
			}
		};
		btnQuit.setPosition(btnPlay.getX(),btnPlay.getY()+btnPlay.getHeight()+26);
		scene.attachChild(btnQuit);
		scene.registerTouchArea(btnQuit);
		
		//toggle soundOff/On

		final MySprite btnSoundOff = new MySprite(0,0,EggMain.btnOffRegion.deepCopy());
		btnSoundOff.setPosition(GameConstants.CAMERA_WIDTH-btnSoundOff.getWidth()-25,btnQuit.getY()+btnQuit.getHeight()+80);
		// Both sprites share one position, but only this one is registered as a touch area; its
		// handler flips EggMain.soundOn and swaps which of the two is visible.
		final MySprite btnSoundOn = new MySprite(btnSoundOff.getX(),btnSoundOff.getY(),EggMain.btnOnRegion.deepCopy()){
			boolean down = false;
			public boolean onAreaTouched(TouchEvent event, float touchX, float touchY) {
				if(event.isActionDown()){
					down = true;
					this.setColor(0.7f, 0.7f, 0.7f);
				}else if(event.isActionUp()&&down){
					down=false;
					this.setColor(1, 1, 1);
					if(EggMain.soundOn){
						EggMain.soundOn = false;
						setVisible(false);
						btnSoundOff.setVisible(true);
					}else {
						EggMain.soundOn = true;
						setVisible(true);
						btnSoundOff.setVisible(false);
					}
					// Checked after the flip, so the click sounds only when sound was just turned
					// on.
					if(EggMain.soundOn)
						EggMain.sClick.play();
				}
				return true;
			}
		};
		// Initial visibility follows the current soundOn value, so a rebuilt menu shows the
		// setting already in effect.
		if(EggMain.soundOn){
			btnSoundOn.setVisible(true);
			btnSoundOff.setVisible(false);
		}else {
			btnSoundOn.setVisible(false);
			btnSoundOff.setVisible(true);
		}
		scene.attachChild(btnSoundOff);
		scene.attachChild(btnSoundOn);
		scene.registerTouchArea(btnSoundOn);
		
		MySprite eggs = new MySprite(0,0,EggMain.eggBrokenRegion);
		eggs.setPosition(240-eggs.getWidth()/2,GameConstants.CAMERA_HEIGHT-eggs.getHeight()-20);
		scene.attachChild(eggs);
		
		// Keeps later events of a gesture going to the area that got the press, which the down
		// flags depend on.
		scene.setTouchAreaBindingEnabled(true);
		return scene;
	}
	
	/**
	 * Used for the Back key and by the picker's cross button.
	 */
	public static void back(){
		if(isModesUp){
			modeScene.back();
			isModesUp = false;
		}else {
			EggMain.context.finish();
		}
	}
	
	private static Scene createModeScene(){
		Scene mScene = new Scene();
		// No background, so the menu shows through, dimmed by the half-transparent black rectangle
		// below.
		mScene.setBackgroundEnabled(false);
		
		Rectangle blurr = new Rectangle(0,0,GameConstants.CAMERA_WIDTH,GameConstants.CAMERA_HEIGHT);
		blurr.setColor(0,0,0,0.5f);
		mScene.attachChild(blurr);
		
		MySprite bg = new MySprite(0,0,EggMain.bgModeRegion);
		bg.setPosition(240-bg.getWidth()/2,400-bg.getHeight()/2);
		mScene.attachChild(bg);
		
		MySprite btnEasy = new MySprite(0,0,EggMain.btnEasyRegion){
			private boolean down = false;

			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down = true;
				}else if(down && event.isActionUp()){
					setColor(1, 1, 1);
					down = false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					SceneManager.setScene(GameScene.run());
				}
				return true;
			}
		};
		// Centers the Easy+Hard stack with its 25px gap on y=400, e.g. 100px buttons give a 225px
		// block, Easy at y=287.5 and Hard at 412.5.
		btnEasy.setPosition(240-btnEasy.getWidth()/2,400-(btnEasy.getHeight()*2+25)/2);
		mScene.attachChild(btnEasy);
		mScene.registerTouchArea(btnEasy);
		
		MySprite btnHard = new MySprite(0,0,EggMain.btnHardRegion){
			private boolean down =  false;

			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down = true;
				}else if(down && event.isActionUp()){
					setColor(1, 1, 1);
					down = false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					SceneManager.setScene(GameHardScene.run());
				}
				return true;
			}
		};
		btnHard.setPosition(btnEasy.getX(),btnEasy.getY()+btnEasy.getHeight()+25);
		mScene.attachChild(btnHard);
		mScene.registerTouchArea(btnHard);
		
		MySprite btnCross = new MySprite(0,0,EggMain.btnCrossRegion){
			private boolean down =  false;

			@Override
			public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,float pTouchAreaLocalY) {
				if(event.isActionDown()){
					setColor(0.7f, 0.7f, 0.7f);
					down = true;
				}else if(down && event.isActionUp()){
					setColor(1, 1, 1);
					down = false;
					if(EggMain.soundOn)
						EggMain.sClick.play();
					MenuScene.back();
				}
				return true;
			}
		};
		// Puts the cross in the top-right corner of the panel.
		btnCross.setPosition(bg.getX()+bg.getWidth()-btnCross.getWidth(),bg.getY());
		mScene.attachChild(btnCross);
		mScene.registerTouchArea(btnCross);
		
		// Set while building, before run()'s Play handler attaches the picker, so back() already
		// sees it as open.
		isModesUp = true;
		mScene.setTouchAreaBindingEnabled(true);
		return mScene;
	}
}
