/*
 * Shared constants: the preferences file name, the 480 by 800 camera size that EggMain's layout
 * math relies on, and text for sharing.
 */
package com.priritor.bumpyegg;

public interface GameConstants {
	final static String PREFS_NAME = "DataFile";

	final static int CAMERA_WIDTH = 480;
	final static int CAMERA_HEIGHT = 800;
	
	public static final String EMAIL_SUBJECT = "Bumpy Egg (Android Game)";
	public static final String EMAIN_MESSAGE = " playing \"Bumpy Egg\" on Android. \n"+
											   "https://play.google.com/store/apps/details?id=com.priritor.bumpyegg";

}
