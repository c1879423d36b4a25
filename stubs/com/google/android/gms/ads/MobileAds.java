// Stand-in for Google Mobile Ads, which no registry here serves: no network, no ads; each call is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
	
	public static void initialize(Context _context) {
		Log.i("Ads", "initialized");
	}
}
