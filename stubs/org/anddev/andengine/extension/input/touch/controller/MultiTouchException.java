/* Stand-in for AndEngine GLES1's MultiTouchException. */
package org.anddev.andengine.extension.input.touch.controller;

public class MultiTouchException extends Exception {
	private static final long serialVersionUID = 1L;
}
