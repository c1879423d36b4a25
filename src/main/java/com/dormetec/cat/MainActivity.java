/*
 * Shows an image that keeps crossing the screen from one off-screen edge to another, playing a
 * sound on each pass, with its behaviour read from the "settings" preferences. Two ObjectAnimators
 * move translationX and translationY together. When the X move ends, its listener schedules the
 * next pass on one shared java.util.Timer after a random delay. Each pass also schedules a
 * mid-move check that can turn the image toward a new edge. The stop flag is shared by the random
 * stop draw, that check, the tap handler and the end listener, and it decides whether a finished
 * or cancelled move leads to another pass. Settings are reloaded and an interstitial ad is
 * requested on every onStart.
 */
package com.dormetec.cat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	
	
	/**
	 * One background thread runs both the next-pass delay and the mid-move check; after onDestroy
	 * cancels it, it takes no more tasks.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Target translation in pixels for the current move, set by _generate_end_position and handed
	 * to the animators.
	 */
	private double x = 0;
	private double y = 0;
	/**
	 * Edge codes are 1 top, 2 right, 3 bottom and 4 left; -1 is passed in place of a start edge
	 * when any end edge is allowed.
	 */
	private double start_position = 0;
	private double end_position = 0;
	/**
	 * Move length in milliseconds from the speed setting: 3500, 1500 or the default 2500.
	 */
	private double animate_duration = 0;
	/**
	 * When true, a finished or cancelled move queues no next pass, and a pending mid-move check
	 * turns the image.
	 */
	private boolean stop = false;
	private double random = 0;
	private boolean paused = false;
	private double ad_random = 0;
	/**
	 * Upper bound in milliseconds for the random pause before the next pass: 0, 2000 or 4000.
	 */
	private double reappear_speed = 0;
	private double padding = 0;
	private double sound_player = 0;
	/**
	 * Sample IDs returned by SoundPool.load, kept as doubles and cast back to int when played.
	 */
	private double laser_sound = 0;
	private double fly_sound = 0;
	private double mouse_sound = 0;
	private double spider_sound = 0;
	
	/**
	 * Only end values are ever set on these, so each start moves from the image's current
	 * translation.
	 */
	private ObjectAnimator animate_x = new ObjectAnimator();
	private ObjectAnimator animate_y = new ObjectAnimator();
	private Intent intent = new Intent();
	private InterstitialAd interstitial;
	
	private LinearLayout linear1;
	private ImageView settings_image;
	private ImageView image;
	
	/**
	 * The pending next-pass task and the pending mid-move check; stop_timer is replaced on each
	 * pass, so cancelling it reaches only the latest one.
	 */
	private TimerTask timer;
	private TimerTask stop_timer;
	private SharedPreferences settings;
	private SoundPool soundpool;
	private String _ad_unit_id;
	private InterstitialAdLoadCallback _interstitial_interstitial_ad_load_callback;
	private FullScreenContentCallback _interstitial_full_screen_content_callback;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		initialize(_savedInstanceState);
		MobileAds.initialize(this);
		_ad_unit_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
		
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = findViewById(R.id.linear1);
		settings_image = findViewById(R.id.settings_image);
		image = findViewById(R.id.image);
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		settings_image.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				intent.setClass(getApplicationContext(), SettingsActivity.class);
				startActivity(intent);
				return true;
			}
		});
		
		settings_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "Touch and hold to open settings - prevents accidental open by cat");
			}
		});
		
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Taps pause or resume only when the stop setting is on; otherwise they do
				// nothing.
				if (settings.getString("stop", "").equals("on")) {
					// A move marked by _animate_stop_check also has stop set while it runs, so
					// only a move that no longer runs is resumed.
					if (stop && !animate_x.isRunning()) {
						stop = false;
						// Resumes toward any edge from where the image froze; no mid-move check or
						// sound is set up for this move.
						_generate_end_position(-1);
						animate_x.start();
						animate_y.start();
					}
					else {
						// Cancelling fires onAnimationEnd, which sees stop set and schedules no
						// reappearance, and the move's pending turn is cancelled, so the image
						// stays where it was tapped.
						stop = true;
						animate_x.cancel();
						animate_y.cancel();
						stop_timer.cancel();
					}
				}
			}
		});
		
		animate_x.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator _param1) {
				
			}
			
			@Override
			public void onAnimationCancel(Animator _param1) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator _param1) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator _param1) {
				// Only animate_x carries a listener; both animators share one duration, so its end
				// stands for the whole move.
				if (!stop) {
					timer = new TimerTask() {
						@Override
						public void run() {
							// Timer tasks run on the timer's own thread, so the view and animator
							// work is posted back to the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// With random on, the image jumps to a fresh off-screen start
									// edge and aims at another edge; otherwise it leaves from the
									// edge it just exited, toward a different one.
									if (settings.getString("random", "").equals("on")) {
										_generate_start_position();
										_generate_end_position(start_position);
									}
									else {
										_generate_end_position(end_position);
									}
									_animate_stop_check();
									animate_x.start();
									animate_y.start();
									_play_sound();
									_stop_animation();
								}
							});
						}
					};
					// The delay is drawn between 0 and reappear_speed, e.g. up to 4000 ms by
					// default, or 0 when reappearance is instant.
					_timer.schedule(timer, SketchwareUtil.getRandom(0, (int)(reappear_speed)));
				}
			}
		});
		
		_interstitial_interstitial_ad_load_callback = new InterstitialAdLoadCallback() {
			@Override
			public void onAdLoaded(final InterstitialAd _ad) {
				interstitial = _ad;
				// The loaded ad is kept in interstitial either way, but only a draw of 1 from 1 to
				// 2 shows it.
				ad_random = SketchwareUtil.getRandom(1, 2);
				if (ad_random == 1) {
					if (interstitial != null) {
						interstitial.show(MainActivity.this);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd interstitial hasn't been loaded yet!");
					}
					if (interstitial != null) {
						interstitial.setFullScreenContentCallback(_interstitial_full_screen_content_callback);
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "Error: InterstitialAd interstitial hasn't been loaded yet!");
					}
				}
			}
			@Override
			public void onAdFailedToLoad(LoadAdError _error) {
				_error.getCode();
				_error.getMessage();
			}
		};
		
		_interstitial_full_screen_content_callback = new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				
			}
			
			@Override
			public void onAdFailedToShowFullScreenContent(AdError _error) {
				_error.getCode();
				_error.getMessage();
			}
			
			@Override
			public void onAdDismissedFullScreenContent() {
				
			}
		};
	}
	
	private void initializeLogic() {
		// Keeps the display awake while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		stop = false;
		// Up to 999 streams at once on the music stream; the last argument is the source quality
		// value 0.
		soundpool = new SoundPool(999, AudioManager.STREAM_MUSIC, 0);
		laser_sound = soundpool.load(getApplicationContext(), R.raw.laser, 1);
		fly_sound = soundpool.load(getApplicationContext(), R.raw.fly, 1);
		mouse_sound = soundpool.load(getApplicationContext(), R.raw.mouse, 1);
		spider_sound = soundpool.load(getApplicationContext(), R.raw.spider, 1);
		_load_speed();
		_load_reappear_speed();
		// First pass: place the image just off a random edge, aim at a different edge, maybe mark
		// the move for a mid-move turn, then bind the animators to the image's translation before
		// starting them.
		_generate_start_position();
		_generate_end_position(start_position);
		_animate_stop_check();
		animate_x.setTarget(image);
		animate_x.setPropertyName("translationX");
		animate_y.setTarget(image);
		animate_y.setPropertyName("translationY");
		animate_x.start();
		animate_y.start();
		_play_sound();
		_stop_animation();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Settings are reread here so that changes made in SettingsActivity apply when this
		// activity comes back to the front; a new duration takes effect at the next start of the
		// animators.
		_load_speed();
		_load_reappear_speed();
		_load_image();
		_load_theme();
		// A new interstitial is requested on every start; its load callback decides whether to
		// show it.
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(MainActivity.this, _ad_unit_id, adRequest, _interstitial_interstitial_ad_load_callback);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// With stop set, cancelling the moves schedules no reappearance on the cancelled timer.
		stop = true;
		animate_x.cancel();
		animate_y.cancel();
		_timer.cancel();
		soundpool.release();
	}
	
	public void _generate_start_position() {
		// Places the image just outside the chosen edge, and along that edge between one image
		// size from each end, keeping it off the corners. E.g. on a 1080-px-wide screen with a
		// 100-px image, X for the top edge is drawn between 100 and 980.
		start_position = SketchwareUtil.getRandom(1, 4);
		if (start_position == 1) {
			//Move at random non-corner x position above the top of the screen
			image.setTranslationX(SketchwareUtil.getRandom(image.getWidth(), SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) - image.getWidth()));
			image.setTranslationY(image.getHeight() * -1);
		}
		if (start_position == 2) {
			//Move  at random non-corner y position off the right side of the screen
			image.setTranslationX(SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) + image.getWidth());
			image.setTranslationY(SketchwareUtil.getRandom(image.getHeight(), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) - image.getHeight()));
		}
		if (start_position == 3) {
			//Move at random non-corner x position below the bottom of the screen
			image.setTranslationX(SketchwareUtil.getRandom(image.getWidth(), SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) - image.getWidth()));
			image.setTranslationY(SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) + image.getHeight());
		}
		if (start_position == 4) {
			//Move  at random non-corner y position off the left side of the screen
			image.setTranslationX((image.getWidth() * -1) - settings_image.getWidth());
			image.setTranslationY(SketchwareUtil.getRandom(image.getHeight(), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) - image.getHeight()));
		}
	}
	
	
	public void _generate_end_position(final double _start_position) {
		// Picks an edge other than the given one into end_position, fills x and y the way
		// _generate_start_position places the image, turns the image by that edge and loads the
		// targets into both animators.
		_check_position(_start_position);
		if (end_position == 1) {
			//Move at random non-corner x position above the top of the screen
			x = SketchwareUtil.getRandom(image.getWidth(), SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) - image.getWidth());
			y = image.getHeight() * -1;
		}
		if (end_position == 2) {
			//Move  at random non-corner y position off the right side of the screen
			x = SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) + image.getWidth();
			y = SketchwareUtil.getRandom(image.getHeight(), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) - image.getHeight());
		}
		if (end_position == 3) {
			//Move at random non-corner x position below the bottom of the screen
			x = SketchwareUtil.getRandom(image.getWidth(), SketchwareUtil.getDisplayWidthPixels(getApplicationContext()) - image.getWidth());
			y = SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) + image.getHeight();
		}
		if (end_position == 4) {
			//Move  at random non-corner y position off the left side of the screen
			x = (image.getWidth() * -1) - settings_image.getWidth();
			y = SketchwareUtil.getRandom(image.getHeight(), SketchwareUtil.getDisplayHeightPixels(getApplicationContext()) - image.getHeight());
		}
		_set_image_rotation(end_position);
		animate_x.setFloatValues((float)x);
		animate_y.setFloatValues((float)y);
	}
	
	
	public void _check_position(final double _start_position) {
		// Redraws 1 to 4 until the draw differs from the given edge; e.g. for start 3, a draw of 3
		// recurses and a draw of 1 returns. With -1 the first draw is always kept.
		end_position = SketchwareUtil.getRandom(1, 4);
		if (_start_position == end_position) {
			_check_position(_start_position);
		}
	}
	
	
	public void _animate_stop_check() {
		// Only a draw of 2 from 1 to 7 marks this move for a mid-move turn.
		random = SketchwareUtil.getRandom(1, 7);
		if (random == 2) {
			stop = true;
		}
	}
	
	
	public void _stop_animation() {
		//Generate a random time (anywhere from 1/4 to 3/4 of the animation duration). After that time, check if the stop flag is set and change direction
		stop_timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//Check if cat has been stopped
						if (stop) {
							// Cancelling fires the end listener while stop is still true, so no
							// next pass is queued; stop is cleared only afterwards.
							animate_x.cancel();
							animate_y.cancel();
							stop = false;
							// The new target may be any edge, including the one the image came
							// from, and the move starts from the current spot with the full
							// duration.
							_generate_end_position(-1);
							animate_x.start();
							animate_y.start();
						_play_sound();
						}
					}
				});
			}
		};
		// E.g. at the default 2500 ms the check fires between 625 and 1875 ms after scheduling; at
		// 1500 ms, between 375 and 1125 ms.
		_timer.schedule(stop_timer, SketchwareUtil.getRandom((int)(animate_duration / 4), (int)((animate_duration * 3) / 4)));
	}
	
	
	public void _load_speed() {
		// Any value other than slow or fast, including an unset key, gives the 2500 ms default.
		if (settings.getString("speed", "").equals("slow")) {
			animate_duration = 3500;
		}
		else {
			if (settings.getString("speed", "").equals("fast")) {
				animate_duration = 1500;
			}
			else {
				animate_duration = 2500;
			}
		}
		animate_x.setDuration((int)(animate_duration));
		animate_y.setDuration((int)(animate_duration));
	}
	
	
	public void _load_image() {
		// An unset or unknown value falls back to the laser drawable, matching the laser sound
		// that _play_sound falls back to.
		if (settings.getString("image", "").equals("fly")) {
			image.setImageResource(R.drawable.fly);
		}
		else {
			if (settings.getString("image", "").equals("mouse")) {
				image.setImageResource(R.drawable.mouse);
			}
			else {
				if (settings.getString("image", "").equals("spider")) {
					image.setImageResource(R.drawable.spider);
				}
				else {
					image.setImageResource(R.drawable.laser);
				}
			}
		}
	}
	
	
	public void _load_theme() {
		// MULTIPLY with black paints the icon's visible pixels black on the white background; with
		// white it leaves the icon's own colors on the dark background.
		if (settings.getString("background", "").equals("light")) {
			linear1.setBackgroundColor(0xFFFFFFFF);
			settings_image.setColorFilter(0xFF000000, PorterDuff.Mode.MULTIPLY);
		}
		else {
			linear1.setBackgroundColor(0xFF212121);
			settings_image.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.MULTIPLY);
		}
	}
	
	
	public void _set_image_rotation(final double _end_position) {
		// Turns the image a quarter turn clockwise per edge code: top 0, right 90, bottom 180 and
		// left 270 degrees.
		if (end_position == 1) {
			image.setRotation(0);
		}
		if (end_position == 2) {
			image.setRotation(90);
		}
		if (end_position == 3) {
			image.setRotation(180);
		}
		if (end_position == 4) {
			image.setRotation(270);
		}
	}
	
	
	public void _load_reappear_speed() {
		// Any value other than instant or fast, including an unset key, gives the 4000 ms bound.
		if (settings.getString("reappear speed", "").equals("instant")) {
			reappear_speed = 0;
		}
		else {
			if (settings.getString("reappear speed", "").equals("fast")) {
				reappear_speed = 2000;
			}
			else {
				reappear_speed = 4000;
			}
		}
	}
	
	
	public void _play_sound() {
		// Sound plays unless the setting is exactly off, so an unset key counts as on; the sample
		// follows the same image setting as _load_image. The play arguments are full left and
		// right volume, priority 1, no loop and normal rate.
		if (!settings.getString("sound", "").equals("off")) {
			if (settings.getString("image", "").equals("spider")) {
				sound_player = soundpool.play((int)(spider_sound), 1, 1, 1, 0, 1);
			}
			else {
				if (settings.getString("image", "").equals("mouse")) {
					sound_player = soundpool.play((int)(mouse_sound), 1, 1, 1, 0, 1);
				}
				else {
					if (settings.getString("image", "").equals("fly")) {
						sound_player = soundpool.play((int)(fly_sound), 1, 1, 1, 0, 1);
					}
					else {
						sound_player = soundpool.play((int)(laser_sound), 1, 1, 1, 0, 1);
					}
				}
			}
		}
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		// Short toast on the application context.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Window coordinates of the view's top-left corner; index 0 holds X.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		// Index 1 of the same window location holds Y.
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Both ends are included: for 1 and 4, nextInt(4) gives 0 to 3, which is shifted to 1 to
		// 4. A max below min makes the bound zero or negative, which nextInt rejects.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold entries whose value is false, so only true ones are kept, and
		// their positions come back as doubles.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Converts density-independent pixels to pixels at the current display density; e.g. 16 at
		// density 2.0 gives 32.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Width in pixels from the resources' display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		// Height in pixels from the same display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
}
