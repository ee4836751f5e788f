/*
 * Drives a tappable egg: a sprite bound to a dynamic Box2D circle body through a physics
 * connector, plus a hidden break animation. During play, a tap passes its x to setMotion. That
 * method picks a sideways strength and a spin from where the tap fell relative to the egg's left
 * edge. It then calls jump, which sets the body's velocity and impulse and adds 5 to the score.
 * Each frame the sprite starts the game once it rises, and on game over it tears itself down once.
 * addToScene must run before registerTouchArea, which uses the stored scene.
 */
package com.priritor.bumpyegg.customs;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priritor.bumpyegg.EggMain;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/*
 * Яйцо имеет только два состояния:
 * целое и разбитое.
 * 
 * Методы -- setMotion() и jump(),
 * которые очень похожи, но выполняют
 * совершенно разные функции.
 * 
 * setMotion() определяет стороны и 
 * угол разворота, а jump() кидает яйцо,
 * используя стороны и угол разворота
 */

public class Egg {
	private Scene scene;
	private PhysicsConnector connector;
	private MySprite egg;
	private Body eggBody;
	/**
	 * Records the direction of the last sideways push as 0, 90 or -90, so the next tap can choose
	 * its spin relative to it.
	 */
	private float lastrot = 0;
	/**
	 * side and rot persist between calls, and jumpStart reuses them; both start at 0.
	 */
	private float side = 0, rot = 0;
	private AnimatedSprite eggAnim;
	/**
	 * Guards the game-over teardown so the connector is unregistered and the body destroyed only
	 * once.
	 */
	private boolean finished = false;
	
	public Egg (float pX, TiledTextureRegion eggAnimR, final PhysicsWorld physicsWorld)
	{
		egg = new MySprite(pX, 680, EggMain.eggRegion.deepCopy())
		{
			// На нажатие яйцо будет посылать координаты нажатия
			// в setMotion()
			@Override
	        public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {									
			    if(!EggMain.isGameOver && EggMain.isGameStart)
			    {	    	
			    	if (pSceneTouchEvent.isActionDown())
			    	{
			    		setMotion(pSceneTouchEvent.getX());			    		
			    	}
			    }
	            // Returns true even when the tap is ignored, so the touch is always consumed here.
	            return true;
	        }
			
			// Starts the game once the egg rises, and on game over
			// detaches the body and breaks the egg if it is near the bottom
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				
				// The egg is created at y 680, so the game starts only after the egg has moved
				// above 620.
				if (!EggMain.isGameStart && getY() < 620)
				{
					EggMain.isGameStart = true;
				}
				
				if (EggMain.isGameOver && !finished)
				{
					finished = true;
					
		            // The connector is unregistered before the body is destroyed, so nothing keeps
		            // syncing the sprite to a body that no longer exists.
		            physicsWorld.unregisterPhysicsConnector(connector);

		            EggMain.context.runOnUpdateThread(new Runnable() {

						@Override
						public void run() {
							physicsWorld.destroyBody(eggBody);
						}
						
		            });
					
					// The egg breaks only when its bottom edge is below 730; with a height of 100,
					// that needs y above 630.
					if (getY() > 730 - getHeight())
					{
						showEggAnim(getX(), getY());
					}
				}
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		
		eggBody = PhysicsFactory.createCircleBody(physicsWorld, egg, BodyDef.BodyType.DynamicBody, EggMain.PLAYER_FIXTURE_DEF);
		connector = new PhysicsConnector(egg, eggBody, true, true);
		physicsWorld.registerPhysicsConnector(connector);

		eggAnim = new AnimatedSprite(0, 0, eggAnimR);
		eggAnim.setCurrentTileIndex(0);
		eggAnim.setVisible(false);
		// Scaling about the top-right corner makes the 1.5x animation grow left and down from the
		// point where it is placed.
		eggAnim.setScaleCenter(eggAnim.getWidth(), 0);
		eggAnim.setScale(1.5f);
	}
	
	public void addToScene(Scene scn)
	{
        scene = scn; 
        scene.attachChild(egg); 
        
        scene.attachChild(eggAnim);

	}
	
	public void registerTouchArea()
	{
        scene.registerTouchArea(egg);
	}
	
	public Body getBody()
	{
		return eggBody;
	}
	
	private void showEggAnim(float x, float y)
	{
		eggAnim.setPosition(x, y);
		egg.setVisible(false);			
		eggAnim.setVisible(true);
		if (EggMain.soundOn) EggMain.sBreak.play();
		eggAnim.animate(30, false);
	}
	
	// Sides and angles are defined here
	public void setMotion(float x)
	{
			// Offsets are measured from the egg's left edge. With the egg at x 100, a tap at 170
			// gives offset 70 and side -8. Taps right of the middle push left and taps left of it
			// push right, while the band 50 to 60 gives 0. Every finite x falls into exactly one
			// branch.
			if (x > egg.getX() + 60 && x < egg.getX() + 65)
	    	{
	    		side = -5;
	    	}
	    	else if (x >= egg.getX() + 65 && x < egg.getX() + 75)
	    	{
	    		side = -8;
	    	}
	    	else if (x >= egg.getX() + 75 && x < egg.getX() + 95)
	    	{
	    		side = -10;
	    	}
	    	else if (x >= egg.getX() + 95)
	    	{
	    		side = -12;
	    	}
	    	else if (x > egg.getX() + 40 && x < egg.getX() + 50)
	    	{
	    		side = 5;
	    	}
	    	else if (x > egg.getX() + 25 && x <= egg.getX() + 40)
	    	{
	    		side = 8;
	    	}
	    	else if (x > egg.getX() + 12 && x <= egg.getX() + 25)
	    	{
	    		side = 10;
	    	}
	    	else if (x <= egg.getX() + 12)
	    	{
	    		side = 12;
	    	}
	    	else if (x >= egg.getX() + 50 && x <= egg.getX() + 60)
	    	{
	    		side = 0;
	    	}
	    	
	    	// A first push from rest spins by 90, repeating the same side adds no spin, and
	    	// reversing spins by 180. lastrot then records the new side. A side of 0 always gives
	    	// rot 0 and keeps lastrot.
	    	if (side > 0)
	    	{
	    		if (lastrot == 0)
	    		{
	    			rot = 90;
	    			lastrot = 90;
	    		}
	    		else if (lastrot == 90)
	    		{
	    			rot = 0;
	    			lastrot = 90;
	    		}
	    		else if (lastrot == -90)
	    		{
	    			rot = 180;
	    			lastrot = 90;
	    		}
	    	}
	    	else if (side < 0)
	    	{
	    		if (lastrot == 0)
	    		{
	    			rot = -90;
	    			lastrot = -90;
	    		}
	    		else if (lastrot == -90)
	    		{
	    			rot = 0;
	    			lastrot = -90;
	    		}
	    		else if (lastrot == 90)
	    		{
	    			rot = -180;
	    			lastrot = -90;
	    		}
	    	}
	    	else if (side == 0)
	    	{
	    		if (lastrot == 90)
	    		{
	    			rot = 0;
	    		}
	    		else if (lastrot == -90)
	    		{
	    			rot = 0;
	    		}
	    		else rot = 0;
	    			
	    	}
	    	
	    	jump();
	}
	
	// speed in Y and speed+angle in X are defined here
	private void jump()
	{
		if (EggMain.soundOn) EggMain.sTap.play();
		EggMain.scoreNum += 5;
		Vector2 tmp;
		
		// The Game1 scene launches harder: side 10 gives an x velocity of 9.3 and a y of -27.9,
		// against 7.5 and -22.5 elsewhere.
		if (EggMain.sceneName == "Game1")
		{
			tmp = Vector2Pool.obtain(side*0.93f, -27.9f) ;
		}
		else 
		{
			tmp = Vector2Pool.obtain(side*0.75f, -22.5f) ;
		}
		eggBody.setLinearVelocity(tmp);		
		Vector2Pool.recycle(tmp);
		// The impulse is a fifth of rot, so 90 gives 18 and -180 gives -36.
		eggBody.applyAngularImpulse(rot/5, true);
	}		
	
	/**
	 * Gives a stronger upward launch than jump, with no sound and no score. It uses whatever side
	 * and rot the last setMotion left, which is 0 and 0 before any tap.
	 */
	public void jumpStart()
	{
		Vector2 tmp;
		
		if (EggMain.sceneName == "Game1")
		{
			tmp = Vector2Pool.obtain(side*0.93f, -31.62f) ;
		}
		else 
		{
			tmp = Vector2Pool.obtain(side*0.85f, -30.6f) ;
		}
		eggBody.setLinearVelocity(tmp);		
		Vector2Pool.recycle(tmp);
		eggBody.applyAngularImpulse(rot/5, true);
	}
}
