// Stand-in for Google Mobile Ads, which no registry here serves: what an interstitial load tells the app.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
	
	public void onAdLoaded(InterstitialAd _ad) {
	}
	
	public void onAdFailedToLoad(LoadAdError _error) {
	}
}
