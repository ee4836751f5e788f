/* Stand-in for AndEngine GLES1's IUpdateHandler: called on each update with the seconds elapsed. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
