/* Stand-in for the old AdMob SDK's AdRequest; no ad server is asked here. */
package com.google.ads;

/**
 * Holds no settings, unlike the SDK's request with its test devices and keywords.
 */
public class AdRequest {
}
