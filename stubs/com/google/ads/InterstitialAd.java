/*
 * Stand-in for the old AdMob SDK's InterstitialAd: no ad is fetched; loadAd makes it ready, and
 * show() uses it up and logs, under the tag "Ads", that it shows.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {
	private final Activity mActivity;
	private final String mAdUnitId;
	private AdListener mAdListener;
	private boolean mReady;

	public InterstitialAd(final Activity pActivity, final String pAdUnitId) {
		mActivity = pActivity;
		mAdUnitId = pAdUnitId;
	}

	public void setAdListener(final AdListener pAdListener) {
		mAdListener = pAdListener;
	}

	/**
	 * Ready at once, with no fetch and no listener call, unlike the real ad.
	 */
	public void loadAd(final AdRequest pAdRequest) {
		mReady = true;
	}

	public boolean isReady() {
		return mReady;
	}

	public void show() {
		mReady = false;
		Log.i("Ads", "interstitial " + mAdUnitId + " shows");
	}
}
