// Stand-in for Google Mobile Ads, which no registry here serves: what a full-screen ad tells the app.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
	
	public void onAdShowedFullScreenContent() {
	}
	
	public void onAdFailedToShowFullScreenContent(AdError _error) {
	}
	
	public void onAdDismissedFullScreenContent() {
	}
}
