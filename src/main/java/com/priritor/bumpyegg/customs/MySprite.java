/*
 * Adds nothing to AndEngine's Sprite: its one constructor passes the position and the texture
 * region straight through.
 */
package com.priritor.bumpyegg.customs;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * The sprite used for every image on screen; its size is its region's.
 */
public class MySprite extends Sprite {
	public MySprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}
}
