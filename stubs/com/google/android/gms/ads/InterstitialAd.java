/*
 * Stand-in for the ads SDK's full-screen ad (the ad service is not rebuilt here). A request is
 * taken and stays pending: no ad is ever served, so isLoaded stays false and show shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;
	private AdListener mAdListener;
	private AdRequest mPendingRequest;

	public InterstitialAd(Context context) {
		// the context would host the ad's screen; no ad ever comes
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return mAdUnitId;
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

	public boolean isLoaded() {
		return false;
	}

	/** Shows the loaded ad; none is ever loaded here. */
	public void show() {
	}
}
