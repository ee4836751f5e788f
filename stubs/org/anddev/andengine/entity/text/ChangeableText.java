/* Stand-in for AndEngine GLES1's ChangeableText: a Text whose text, and so its size, can be set again. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Text {
	/**
	 * pCharactersMaximum is ignored here; AndEngine sizes buffers by it.
	 */
	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pCharactersMaximum) {
		super(pX, pY, pFont, pText);
	}

	public void setText(final String pText) {
		updateText(pText);
	}
}
