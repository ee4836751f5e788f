/* Stand-in for AndEngine GLES1's TextureManager: it keeps the atlases that would be loaded to the GPU. */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
	private final List<BitmapTextureAtlas> mTexturesLoaded = Collections.synchronizedList(new ArrayList<BitmapTextureAtlas>());

	public void loadTexture(final BitmapTextureAtlas pTexture) {
		mTexturesLoaded.add(pTexture);
	}

	public void loadTextures(final BitmapTextureAtlas... pTextures) {
		Collections.addAll(mTexturesLoaded, pTextures);
	}
}
