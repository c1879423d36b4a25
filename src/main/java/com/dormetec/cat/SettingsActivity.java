/*
 * Shows a settings screen and keeps its widgets in step with string values stored in the
 * "settings" SharedPreferences file. onCreate first binds every view and registers listeners in
 * initialize, then starts the ads SDK, then runs initializeLogic, which fills the spinners and
 * calls _load_settings. _load_settings pushes stored values into the switches, seek bars and
 * spinners; because the listeners are already attached, those changes can fire them, and they
 * write the same strings back. Every setting is stored as a lower-case string rather than a
 * boolean or int, and _load_theme recolors the screen for the "light" or "dark" background choice.
 */
package com.dormetec.cat;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Random;

public class SettingsActivity extends Activity {
	
	private ScrollView vscroll1;
	
	private LinearLayout overall_linear;
	private LinearLayout title_linear;
	private LinearLayout linear2;
	private LinearLayout linear12;
	private LinearLayout linear9;
	private LinearLayout div_1;
	private LinearLayout linear56;
	private LinearLayout div_2;
	private LinearLayout linear62;
	private LinearLayout div_3;
	private LinearLayout linear68;
	private LinearLayout linear73;
	private LinearLayout div_4;
	private LinearLayout linear75;
	private LinearLayout div_5;
	private LinearLayout linear81;
	private LinearLayout linear4;
	private LinearLayout linear10;
	private LinearLayout linear5;
	private LinearLayout linear6;
	private LinearLayout linear57;
	private LinearLayout linear58;
	private LinearLayout linear59;
	private LinearLayout linear60;
	private LinearLayout linear63;
	private LinearLayout linear64;
	private LinearLayout linear65;
	private LinearLayout linear66;
	private LinearLayout linear69;
	private LinearLayout linear70;
	private LinearLayout linear71;
	private LinearLayout linear72;
	private LinearLayout linear86;
	private LinearLayout linear91;
	private LinearLayout div_6;
	private LinearLayout linear76;
	private LinearLayout linear77;
	private LinearLayout linear87;
	private LinearLayout linear88;
	private LinearLayout linear89;
	private LinearLayout linear90;
	private LinearLayout linear78;
	private LinearLayout linear79;
	private LinearLayout linear82;
	private LinearLayout linear83;
	private LinearLayout linear84;
	private LinearLayout linear85;
	
	private ImageView back_image;
	private ImageView preview_image;
	
	private TextView title_text;
	private TextView stop_text;
	private TextView stop_desc;
	private TextView random_text;
	private TextView random_desc;
	private TextView sound_text;
	private TextView sound_desc;
	private TextView speed_text;
	private TextView speed_disp;
	private TextView speed_desc;
	private TextView reappear_speed_text;
	private TextView reappear_speed_disp;
	private TextView reappear_speed_desc;
	private TextView image_text;
	private TextView image_desc;
	private TextView background_text;
	private TextView background_desc;
	
	private Switch stop_switch;
	private Switch random_switch;
	private Switch sound_switch;
	
	private SeekBar speed_seekbar;
	private SeekBar reappear_speed_seekbar;
	
	private Spinner image_spinner;
	private Spinner background_spinner;
	
	private AdView adview1;
	
	private ArrayList<String> image_list = new ArrayList<>();
	private ArrayList<String> background_list = new ArrayList<>();
	
	private SharedPreferences settings;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.settings);
		initialize(_savedInstanceState);
		MobileAds.initialize(this);
		initializeLogic();
	}
	
	/**
	 * Binds each field to its layout view and attaches every listener; any id missing from
	 * R.layout.settings would leave a field null and crash on first use below.
	 */
	private void initialize(Bundle _savedInstanceState) {
		overall_linear = (LinearLayout) findViewById(R.id.overall_linear);
		title_linear = (LinearLayout) findViewById(R.id.title_linear);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		back_image = (ImageView) findViewById(R.id.back_image);
		title_text = (TextView) findViewById(R.id.title_text);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		adview1 = (AdView) findViewById(R.id.adview1);
		linear12 = (LinearLayout) findViewById(R.id.linear12);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		div_1 = (LinearLayout) findViewById(R.id.div_1);
		linear56 = (LinearLayout) findViewById(R.id.linear56);
		div_2 = (LinearLayout) findViewById(R.id.div_2);
		linear62 = (LinearLayout) findViewById(R.id.linear62);
		div_3 = (LinearLayout) findViewById(R.id.div_3);
		linear68 = (LinearLayout) findViewById(R.id.linear68);
		linear73 = (LinearLayout) findViewById(R.id.linear73);
		div_4 = (LinearLayout) findViewById(R.id.div_4);
		linear75 = (LinearLayout) findViewById(R.id.linear75);
		div_5 = (LinearLayout) findViewById(R.id.div_5);
		linear81 = (LinearLayout) findViewById(R.id.linear81);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		stop_text = (TextView) findViewById(R.id.stop_text);
		stop_switch = (Switch) findViewById(R.id.stop_switch);
		stop_desc = (TextView) findViewById(R.id.stop_desc);
		linear57 = (LinearLayout) findViewById(R.id.linear57);
		linear58 = (LinearLayout) findViewById(R.id.linear58);
		linear59 = (LinearLayout) findViewById(R.id.linear59);
		linear60 = (LinearLayout) findViewById(R.id.linear60);
		random_text = (TextView) findViewById(R.id.random_text);
		random_switch = (Switch) findViewById(R.id.random_switch);
		random_desc = (TextView) findViewById(R.id.random_desc);
		linear63 = (LinearLayout) findViewById(R.id.linear63);
		linear64 = (LinearLayout) findViewById(R.id.linear64);
		linear65 = (LinearLayout) findViewById(R.id.linear65);
		linear66 = (LinearLayout) findViewById(R.id.linear66);
		sound_text = (TextView) findViewById(R.id.sound_text);
		sound_switch = (Switch) findViewById(R.id.sound_switch);
		sound_desc = (TextView) findViewById(R.id.sound_desc);
		linear69 = (LinearLayout) findViewById(R.id.linear69);
		linear70 = (LinearLayout) findViewById(R.id.linear70);
		linear71 = (LinearLayout) findViewById(R.id.linear71);
		linear72 = (LinearLayout) findViewById(R.id.linear72);
		speed_text = (TextView) findViewById(R.id.speed_text);
		speed_disp = (TextView) findViewById(R.id.speed_disp);
		speed_desc = (TextView) findViewById(R.id.speed_desc);
		speed_seekbar = (SeekBar) findViewById(R.id.speed_seekbar);
		linear86 = (LinearLayout) findViewById(R.id.linear86);
		linear91 = (LinearLayout) findViewById(R.id.linear91);
		div_6 = (LinearLayout) findViewById(R.id.div_6);
		linear76 = (LinearLayout) findViewById(R.id.linear76);
		linear77 = (LinearLayout) findViewById(R.id.linear77);
		linear87 = (LinearLayout) findViewById(R.id.linear87);
		linear88 = (LinearLayout) findViewById(R.id.linear88);
		linear89 = (LinearLayout) findViewById(R.id.linear89);
		linear90 = (LinearLayout) findViewById(R.id.linear90);
		reappear_speed_text = (TextView) findViewById(R.id.reappear_speed_text);
		reappear_speed_disp = (TextView) findViewById(R.id.reappear_speed_disp);
		reappear_speed_desc = (TextView) findViewById(R.id.reappear_speed_desc);
		reappear_speed_seekbar = (SeekBar) findViewById(R.id.reappear_speed_seekbar);
		linear78 = (LinearLayout) findViewById(R.id.linear78);
		linear79 = (LinearLayout) findViewById(R.id.linear79);
		image_text = (TextView) findViewById(R.id.image_text);
		image_spinner = (Spinner) findViewById(R.id.image_spinner);
		preview_image = (ImageView) findViewById(R.id.preview_image);
		image_desc = (TextView) findViewById(R.id.image_desc);
		linear82 = (LinearLayout) findViewById(R.id.linear82);
		linear83 = (LinearLayout) findViewById(R.id.linear83);
		linear84 = (LinearLayout) findViewById(R.id.linear84);
		linear85 = (LinearLayout) findViewById(R.id.linear85);
		background_text = (TextView) findViewById(R.id.background_text);
		background_spinner = (Spinner) findViewById(R.id.background_spinner);
		background_desc = (TextView) findViewById(R.id.background_desc);
		// All keys written and read in this class live in this private file, and every value is a
		// String, so any reader must compare strings such as "on" or "fast" rather than read
		// booleans or ints.
		settings = getSharedPreferences("settings", Activity.MODE_PRIVATE);
		
		back_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Only closes this screen; values are already committed by the listeners, so
				// nothing needs saving here.
				finish();
			}
		});
		
		stop_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
				// Each toggle is stored as "on" or "off"; commit writes synchronously on the UI
				// thread, so the value is on disk before the handler returns.
				if (_isChecked) {
					settings.edit().putString("stop", "on").commit();
				}
				else {
					settings.edit().putString("stop", "off").commit();
				}
			}
		});
		
		random_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
				if (_isChecked) {
					settings.edit().putString("random", "on").commit();
				}
				else {
					settings.edit().putString("random", "off").commit();
				}
			}
		});
		
		sound_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _button, boolean _isChecked) {
				// Writing "on" explicitly matters because _load_settings treats a missing sound
				// key as on, while stop and random treat a missing key as off.
				if (_isChecked) {
					settings.edit().putString("sound", "on").commit();
				}
				else {
					settings.edit().putString("sound", "off").commit();
				}
			}
		});
		
		speed_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _seekBar, int _progress, boolean _fromUser) {
				if (_progress == 0) {
					speed_disp.setText("Slow");
					settings.edit().putString("speed", "slow").commit();
				}
				if (_progress == 1) {
					speed_disp.setText("Normal");
					settings.edit().putString("speed", "normal").commit();
				}
				if (_progress == 2) {
					speed_disp.setText("Fast");
					settings.edit().putString("speed", "fast").commit();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
			
		});
		
		reappear_speed_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _seekBar, int _progress, boolean _fromUser) {
				if (_progress == 0) {
					reappear_speed_disp.setText("Slow");
					settings.edit().putString("reappear speed", "slow").commit();
				}
				if (_progress == 1) {
					reappear_speed_disp.setText("Fast");
					settings.edit().putString("reappear speed", "fast").commit();
				}
				if (_progress == 2) {
					reappear_speed_disp.setText("Instant");
					settings.edit().putString("reappear speed", "instant").commit();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar _param1) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar _param1) {
				
			}
			
		});
		
		image_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
		    public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id)
		    {
		        if (_position == 0) {
		        	preview_image.setImageResource(R.drawable.laser);
		        	settings.edit().putString("image", "laser").commit();
		        }
		        if (_position == 1) {
		        	preview_image.setImageResource(R.drawable.fly);
		        	settings.edit().putString("image", "fly").commit();
		        }
		        if (_position == 2) {
		        	preview_image.setImageResource(R.drawable.mouse);
		        	settings.edit().putString("image", "mouse").commit();
		        }
		        if (_position == 3) {
		        	preview_image.setImageResource(R.drawable.spider);
		        	settings.edit().putString("image", "spider").commit();
		        }
		    }
		        
			@Override
		    public void onNothingSelected(AdapterView<?> _param1)
		    {
		        
		    }
		});
		
		background_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
		    public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id)
		    {
		        if (_position == 0) {
		        	settings.edit().putString("background", "dark").commit();
		        	_load_theme("dark");
		        }
		        if (_position == 1) {
		        	settings.edit().putString("background", "light").commit();
		        	_load_theme("light");
		        }
		    }
		        
			@Override
		    public void onNothingSelected(AdapterView<?> _param1)
		    {
		        
		    }
		});
	}
	
	/**
	 * Runs once after initialize. It fills both spinner lists, installs styled adapters, then
	 * loads the stored values; the lists must be filled before _load_settings calls setSelection,
	 * or the selection index would be out of range.
	 */
	private void initializeLogic() {
		// Tints the back arrow black as a starting state; _load_settings then repaints it white or
		// black through _load_theme.
		back_image.setColorFilter(0xFF000000,PorterDuff.Mode.MULTIPLY);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview1.loadAd(adRequest);
		// The order of these four entries defines the spinner positions that the listener and
		// _load_settings both depend on, for example "Mouse" at index 2.
		image_list.add("Laser");
		image_list.add("Fly");
		image_list.add("Mouse");
		image_list.add("Spider");
		background_list.add("Dark");
		background_list.add("Light");
		// Plain dropdown adapters are attached here first; the setAdapter calls below replace them
		// on the same spinners.
		image_spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, image_list));
		((ArrayAdapter)image_spinner.getAdapter()).notifyDataSetChanged();
		background_spinner.setAdapter(new ArrayAdapter<String>(getBaseContext(), android.R.layout.simple_spinner_dropdown_item, background_list));
		((ArrayAdapter)background_spinner.getAdapter()).notifyDataSetChanged();
		// The adapter that stays on the spinner: the closed spinner shows teal text and the open
		// dropdown shows black text, both at 14sp in roboto_light. The styling is reapplied on
		// every getView call because recycled rows come back from super.getView unstyled.
		image_spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, image_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#009688"));
                tv.setTextSize(14);
                // createFromAsset loads the font file each time a row is drawn; the asset must
                // exist under assets/fonts.
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTextSize(14);
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
                return view;
            }
        });
		// Same styling as the image spinner, applied to the two background choices Dark and Light.
		background_spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, background_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#009688"));
                tv.setTextSize(14);
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
                return view;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTextSize(14);
                tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
                return view;
            }
        });
		// Loads stored values only after the styled adapters are in place, so setSelection acts on
		// the final adapters. Fonts are applied last; they are independent of the theme colors set
		// during loading.
		_load_settings();
		_set_font();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adview1 != null) {
			adview1.destroy();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (adview1 != null) {
			adview1.pause();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (adview1 != null) {
			adview1.resume();
		}
	}
	
	
	/**
	 * Pushes stored values into the widgets, choosing a default whenever a key is missing or holds
	 * an unknown string. getString returns "" for a missing key, which matches no branch and falls
	 * to the default. Defaults are stop off, random off, sound on, speed normal, reappear slow,
	 * image laser, background dark. Since the listeners are already attached, a switch or seek bar
	 * whose state changes here writes its value back, so a first run stores the defaults for
	 * those. Example: no "sound" key gives "" which is not "off", so the switch is checked and, if
	 * that changes its state, "on" is committed.
	 */
	public void _load_settings() {
		if (settings.getString("stop", "").equals("on")) {
			stop_switch.setChecked(true);
		}
		else {
			stop_switch.setChecked(false);
		}
		if (settings.getString("random", "").equals("on")) {
			random_switch.setChecked(true);
		}
		else {
			random_switch.setChecked(false);
		}
		// Sound is the only switch tested against "off", which makes it default to on when nothing
		// is stored.
		if (settings.getString("sound", "").equals("off")) {
			sound_switch.setChecked(false);
		}
		else {
			sound_switch.setChecked(true);
		}
		// Example: stored "slow" fails the "fast" test, matches "slow", and sets progress 0 with
		// label "Slow". Any other string, including an empty one, gives progress 1 and "Normal".
		if (settings.getString("speed", "").equals("fast")) {
			speed_seekbar.setProgress(2);
			speed_disp.setText("Fast");
		}
		else {
			if (settings.getString("speed", "").equals("slow")) {
				speed_seekbar.setProgress(0);
				speed_disp.setText("Slow");
			}
			else {
				speed_seekbar.setProgress(1);
				speed_disp.setText("Normal");
			}
		}
		// Unlike speed, this setting defaults to progress 0, "Slow", when the value is missing or
		// unrecognized.
		if (settings.getString("reappear speed", "").equals("instant")) {
			reappear_speed_seekbar.setProgress(2);
			reappear_speed_disp.setText("Instant");
		}
		else {
			if (settings.getString("reappear speed", "").equals("fast")) {
				reappear_speed_seekbar.setProgress(1);
				reappear_speed_disp.setText("Fast");
			}
			else {
				reappear_speed_seekbar.setProgress(0);
				reappear_speed_disp.setText("Slow");
			}
		}
		// The setSelection indices here mirror the positions handled by the image spinner
		// listener; an unknown value selects index 0 and shows the laser preview.
		if (settings.getString("image", "").equals("fly")) {
			image_spinner.setSelection(1);
			preview_image.setImageResource(R.drawable.fly);
		}
		else {
			if (settings.getString("image", "").equals("mouse")) {
				image_spinner.setSelection(2);
				preview_image.setImageResource(R.drawable.mouse);
			}
			else {
				if (settings.getString("image", "").equals("spider")) {
					image_spinner.setSelection(3);
					preview_image.setImageResource(R.drawable.spider);
				}
				else {
					image_spinner.setSelection(0);
					preview_image.setImageResource(R.drawable.laser);
				}
			}
		}
		// The theme is applied directly instead of waiting for the spinner listener, because
		// setSelection reports the selection later, after layout.
		if (settings.getString("background", "").equals("light")) {
			background_spinner.setSelection(1);
			_load_theme("light");
		}
		else {
			background_spinner.setSelection(0);
			_load_theme("dark");
		}
	}
	
	
	/**
	 * Titles are bold and descriptions normal. The font file must exist under assets/fonts, or
	 * createFromAsset fails.
	 */
	public void _set_font() {
		title_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		stop_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		stop_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		random_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		random_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		sound_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		sound_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		speed_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		speed_disp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		speed_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		reappear_speed_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		reappear_speed_disp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		reappear_speed_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		image_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		image_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
		background_text.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.BOLD);
		background_desc.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_light.ttf"), Typeface.NORMAL);
	}
	
	
	/**
	 * Colors the screen for the given mode: only the exact string "light" gives the light palette,
	 * and anything else, including "dark" or an unknown value, falls to the dark palette. Each
	 * palette sets the page background, all six dividers, every title, description and value
	 * label, and the back arrow tint, so a view added to the layout must be added to both
	 * branches.
	 */
	public void _load_theme(String _mode) {
		if (_mode.equals("light")) {
			overall_linear.setBackgroundColor(Color.parseColor("#ffffff"));
			div_1.setBackgroundColor(Color.parseColor("#e0e0e0"));
			div_2.setBackgroundColor(Color.parseColor("#e0e0e0"));
			div_3.setBackgroundColor(Color.parseColor("#e0e0e0"));
			div_4.setBackgroundColor(Color.parseColor("#e0e0e0"));
			div_5.setBackgroundColor(Color.parseColor("#e0e0e0"));
			div_6.setBackgroundColor(Color.parseColor("#e0e0e0"));
			title_text.setTextColor(Color.parseColor("#000000"));
			stop_text.setTextColor(Color.parseColor("#000000"));
			stop_desc.setTextColor(Color.parseColor("#616161"));
			random_text.setTextColor(Color.parseColor("#000000"));
			random_desc.setTextColor(Color.parseColor("#616161"));
			sound_text.setTextColor(Color.parseColor("#000000"));
			sound_desc.setTextColor(Color.parseColor("#616161"));
			speed_text.setTextColor(Color.parseColor("#000000"));
			// Value labels keep the same teal accent in both themes, matching the closed spinner
			// text.
			speed_disp.setTextColor(Color.parseColor("#009688"));
			speed_desc.setTextColor(Color.parseColor("#616161"));
			reappear_speed_text.setTextColor(Color.parseColor("#000000"));
			reappear_speed_disp.setTextColor(Color.parseColor("#009688"));
			reappear_speed_desc.setTextColor(Color.parseColor("#616161"));
			image_text.setTextColor(Color.parseColor("#000000"));
			image_desc.setTextColor(Color.parseColor("#616161"));
			background_text.setTextColor(Color.parseColor("#000000"));
			background_desc.setTextColor(Color.parseColor("#616161"));
			back_image.setColorFilter(Color.parseColor("#000000"),PorterDuff.Mode.MULTIPLY);
		}
		else {
			// Dark palette: near-black page, dark grey dividers, white titles, light grey
			// descriptions, and a white back arrow.
			overall_linear.setBackgroundColor(Color.parseColor("#212121"));
			div_1.setBackgroundColor(Color.parseColor("#424242"));
			div_2.setBackgroundColor(Color.parseColor("#424242"));
			div_3.setBackgroundColor(Color.parseColor("#424242"));
			div_4.setBackgroundColor(Color.parseColor("#424242"));
			div_5.setBackgroundColor(Color.parseColor("#424242"));
			div_6.setBackgroundColor(Color.parseColor("#424242"));
			title_text.setTextColor(Color.parseColor("#ffffff"));
			stop_text.setTextColor(Color.parseColor("#ffffff"));
			stop_desc.setTextColor(Color.parseColor("#bdbdbd"));
			random_text.setTextColor(Color.parseColor("#ffffff"));
			random_desc.setTextColor(Color.parseColor("#bdbdbd"));
			sound_text.setTextColor(Color.parseColor("#ffffff"));
			sound_desc.setTextColor(Color.parseColor("#bdbdbd"));
			speed_text.setTextColor(Color.parseColor("#ffffff"));
			speed_disp.setTextColor(Color.parseColor("#009688"));
			speed_desc.setTextColor(Color.parseColor("#bdbdbd"));
			reappear_speed_text.setTextColor(Color.parseColor("#ffffff"));
			reappear_speed_disp.setTextColor(Color.parseColor("#009688"));
			reappear_speed_desc.setTextColor(Color.parseColor("#bdbdbd"));
			image_text.setTextColor(Color.parseColor("#ffffff"));
			image_desc.setTextColor(Color.parseColor("#bdbdbd"));
			background_text.setTextColor(Color.parseColor("#ffffff"));
			background_desc.setTextColor(Color.parseColor("#bdbdbd"));
			back_image.setColorFilter(Color.parseColor("#ffffff"),PorterDuff.Mode.MULTIPLY);
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short toast using the application context, so it does not hold a reference to
		// this activity.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
	    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
