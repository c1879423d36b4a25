// Stand-in for Google Mobile Ads, which no registry here serves: the error of a failed load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	
	public LoadAdError(int _code, String _message) {
		super(_code, _message);
	}
}
