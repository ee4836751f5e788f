/* Stand-in for the old AdMob SDK's banner AdView: a plain view that keeps the request it is given; no ad is fetched or drawn. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdRequest mAdRequest;

	/**
	 * Ignores the layout's ad attributes, which the real view reads.
	 */
	public AdView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void loadAd(final AdRequest pAdRequest) {
		mAdRequest = pAdRequest;
	}
}
