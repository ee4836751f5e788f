/* Stand-in for AndEngine GLES1's FontManager: it keeps the fonts that would be loaded to the GPU. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontManager {
	private final List<Font> mFontsLoaded = Collections.synchronizedList(new ArrayList<Font>());

	public void loadFont(final Font pFont) {
		mFontsLoaded.add(pFont);
	}
}
