/*
 * Stand-in for the ads SDK's banner view (the ad service is not rebuilt here). A request is taken
 * and stays pending: no ad is ever served, so no listener event follows and nothing shows.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener mAdListener;
	private AdRequest mPendingRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		mPendingRequest = request;
	}

	/** True while a request has been made and no ad has answered it, which here is for good. */
	public boolean isLoading() {
		return mPendingRequest != null;
	}

	/** No ad is ever on screen, so there is nothing to pause or resume. */
	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		mPendingRequest = null;
		mAdListener = null;
	}
}
