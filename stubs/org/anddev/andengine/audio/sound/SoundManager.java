/* Stand-in for AndEngine GLES1's SoundManager: it keeps the sounds made for the engine. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoundManager {
	/**
	 * A plain list; the real manager also owns a SoundPool.
	 */
	private final List<Sound> mSounds = Collections.synchronizedList(new ArrayList<Sound>());

	void add(final Sound pSound) {
		mSounds.add(pSound);
	}
}
