/*
 * Static helpers: a short toast, a random int with both bounds included, and the screen size in
 * pixels.
 */
package com.dormetec.cat;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		// E.g. (1, 4) gives nextInt(4), 0 to 3, plus 1; max below min throws.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	public static int getDisplayWidthPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getDisplayHeightPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().heightPixels;
	}
}
