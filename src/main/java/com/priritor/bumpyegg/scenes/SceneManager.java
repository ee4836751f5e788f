/*
 * Passes work from scenes to the engine: init stores the activity once. Each later call looks up
 * that activity's engine anew and hands it a texture atlas to load, a font to load or the scene to
 * show.
 */
package com.priritor.bumpyegg.scenes;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Hands textures, fonts and each new scene to the engine of the activity given to init.
 */
public class SceneManager {
	/**
	 * Null until init runs, so any other method called first throws NullPointerException; a later
	 * init replaces the activity held.
	 */
	private static LayoutGameActivity context;

	public static void init(LayoutGameActivity activity){
		context = activity;
	}

	public static void loadTexture(BitmapTextureAtlas texture){
		context.getEngine().getTextureManager().loadTexture(texture);
	}

	public static void loadFont(Font font){
		context.getEngine().getFontManager().loadFont(font);
	}

	public static void setScene(Scene scene){
		context.getEngine().setScene(scene);
	}
}
