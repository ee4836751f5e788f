/* Stand-in for the old AdMob SDK's AdListener. */
package com.google.ads;

/**
 * Declares no callbacks, unlike the SDK's AdListener, so the game receives none.
 */
public interface AdListener {
}
