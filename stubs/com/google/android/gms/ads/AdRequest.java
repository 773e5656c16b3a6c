/*
 * Stand-in for the ads SDK's AdRequest (the ad service is not rebuilt here): an empty request,
 * built as the app builds it.
 */
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
