/* Stand-in for AndEngine GLES1's Sound: a device plays nothing here; play() logs the sound's asset under the tag "Sound". */
package org.anddev.andengine.audio.sound;

import android.util.Log;

public class Sound {
	private final String mAssetPath;

	Sound(final String pAssetPath) {
		mAssetPath = pAssetPath;
	}

	public void play() {
		Log.i("Sound", "play " + mAssetPath);
	}
}
