// Stand-in for Google Mobile Ads, which no registry here serves: an error's code and message.
package com.google.android.gms.ads;

public class AdError {
	
	private int code;
	private String message;
	
	public AdError(int _code, String _message) {
		code = _code;
		message = _message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
