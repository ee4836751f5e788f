/* Stand-in for AndEngine GLES1's MultiTouchController: it refuses an Android with no multi-touch API. */
package org.anddev.andengine.extension.input.touch.controller;

import android.os.Build;

public class MultiTouchController {
	public MultiTouchController() throws MultiTouchException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			throw new MultiTouchException();
		}
	}
}
