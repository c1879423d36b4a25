// Stand-in for Google Mobile Ads, which no registry here serves: a banner view that shows nothing and logs each call under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	
	public AdView(Context _context, AttributeSet _attrs) {
		super(_context, _attrs);
	}
	
	public void loadAd(AdRequest _request) {
		Log.i("Ads", "banner loaded");
	}
	
	public void pause() {
		Log.i("Ads", "banner paused");
	}
	
	public void resume() {
		Log.i("Ads", "banner resumed");
	}
	
	public void destroy() {
		Log.i("Ads", "banner destroyed");
	}
}
