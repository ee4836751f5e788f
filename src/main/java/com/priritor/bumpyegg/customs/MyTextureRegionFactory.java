/*
 * Builds AndEngine texture regions whose width and height are read from the header of an image
 * asset. Callers therefore give only the atlas, the asset name and the region's top-left corner in
 * the atlas. Both factory methods go through readSize, which adds the shared static base path in
 * front of the name. setAssetBasePath must run before them for that prefix to apply.
 */
package com.priritor.bumpyegg.customs;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;

/**
 * Makes regions of an atlas from image assets. Each region takes the size of its image, read
 * from the asset base path plus the name; an asset that cannot be opened is logged and gets size 0.
 */
public class MyTextureRegionFactory {
	/**
	 * Joined to the name by plain concatenation, so a folder prefix needs its own trailing slash:
	 * "gfx/" and "egg.png" give "gfx/egg.png".
	 */
	private static String assetBasePath = "";

	public static void setAssetBasePath(String path) {
		assetBasePath = path;
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
		BitmapFactory.Options size = readSize(context, name);
		return new TextureRegion(atlas, x, y, size.outWidth, size.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y, int columns, int rows) {
		BitmapFactory.Options size = readSize(context, name);
		// The whole image size becomes the tiled region's size, which TiledTextureRegion then
		// splits into columns by rows tiles.
		return new TiledTextureRegion(atlas, x, y, size.outWidth, size.outHeight, columns, rows);
	}

	private static BitmapFactory.Options readSize(Context context, String name) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes only the bounds, which fills outWidth and outHeight without building any pixels;
		// decodeStream then returns null, which is why its result is dropped.
		options.inJustDecodeBounds = true;
		try {
			InputStream in = context.getAssets().open(assetBasePath + name);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Debug.e(e);
		}
		return options;
	}
}
