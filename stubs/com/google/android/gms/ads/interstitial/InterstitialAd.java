// Stand-in for Google Mobile Ads, which no registry here serves: every load succeeds at once with no
// network, show displays nothing, and each call is logged under the tag "Ads".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	
	private FullScreenContentCallback callback;
	
	public static void load(Context _context, String _ad_unit_id, AdRequest _request, InterstitialAdLoadCallback _callback) {
		Log.i("Ads", "interstitial loaded");
		_callback.onAdLoaded(new InterstitialAd());
	}
	
	public void show(Activity _activity) {
		Log.i("Ads", "interstitial shown");
		if (callback != null) {
			callback.onAdShowedFullScreenContent();
		}
	}
	
	public void setFullScreenContentCallback(FullScreenContentCallback _callback) {
		Log.i("Ads", "full-screen callback set");
		callback = _callback;
	}
}
