/* Stand-in for AndEngine GLES1's TextureOptions: how a texture would be filtered. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	public static final TextureOptions NEAREST_PREMULTIPLYALPHA = new TextureOptions(false);
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions(true);

	private final boolean mBilinear;

	private TextureOptions(final boolean pBilinear) {
		mBilinear = pBilinear;
	}
}
