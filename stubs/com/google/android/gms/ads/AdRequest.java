// Stand-in for Google Mobile Ads, which no registry here serves: a request carries nothing.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {
	
	public static class Builder {
		
		public AdRequest build() {
			Log.i("Ads", "request built");
			return new AdRequest();
		}
	}
}
