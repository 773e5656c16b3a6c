/*
 * Stand-in for the ads SDK's AdListener (the ad service is not rebuilt here): the two ad events
 * the app listens for. The stand-in never serves an ad, so neither is ever called by it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public abstract void onAdLoaded();

	public abstract void onAdFailedToLoad(int errorCode);
}
