/*
 * Robolectric tests for the settings screen: each launch commits string pairs into the "settings"
 * preferences and runs setup(), then drives the switches, seek bars and spinners and reads back
 * both the saved words and the views. Spinner picks arrive through a posted message, so select()
 * idles the main looper before anything is checked. Theme checks compare exact ARGB colors of
 * backgrounds, texts, a divider and the back arrow's tint. Banner calls are read in order from the
 * "Ads" log tag.
 */
package com.dormetec.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	
	private ActivityController<SettingsActivity> controller;
	private SettingsActivity activity;
	
	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
	
	private void launch(String... _pairs) {
		for (int i = 0; i < _pairs.length; i += 2) {
			// Commits each pair one by one before setup(), so the screen opens on them; an odd
			// count throws.
			settings().edit().putString(_pairs[i], _pairs[i + 1]).commit();
		}
		// setup() runs the whole start through resume and visible.
		controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		activity = controller.get();
	}
	
	private <T extends View> T view(int _id) {
		return activity.findViewById(_id);
	}
	
	private String saved(String _key) {
		// null means never written, unlike any saved word.
		return settings().getString(_key, null);
	}
	
	private String text(int _id) {
		return ((TextView) view(_id)).getText().toString();
	}
	
	private void select(int _spinner, int _position) {
		((Spinner) view(_spinner)).setSelection(_position);
		// A spinner reports its selection through a posted message, so the looper is idled before
		// the saved value is read.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private int preview() {
		// Robolectric records which resource the preview drawable was made from.
		return shadowOf(((ImageView) view(R.id.preview_image)).getDrawable()).getCreatedFromResId();
	}
	
	private void assertTheme(int _background, int _title, int _description, int _divider, int _tint) {
		assertEquals(_background, ((ColorDrawable) view(R.id.overall_linear).getBackground()).getColor());
		assertEquals(_divider, ((ColorDrawable) view(R.id.div_6).getBackground()).getColor());
		assertEquals(_title, ((TextView) view(R.id.background_text)).getCurrentTextColor());
		assertEquals(_description, ((TextView) view(R.id.stop_desc)).getCurrentTextColor());
		// The teal 0xFF009688 of value labels is the same in both themes.
		assertEquals(0xFF009688, ((TextView) view(R.id.speed_disp)).getCurrentTextColor());
		assertEquals(new PorterDuffColorFilter(_tint, PorterDuff.Mode.MULTIPLY), ((ImageView) view(R.id.back_image)).getColorFilter());
	}
	
	@Test
	public void switchesSaveOnAndOff() {
		launch();
		int[] switches = {R.id.stop_switch, R.id.random_switch, R.id.sound_switch};
		String[] keys = {"stop", "random", "sound"};
		for (int i = 0; i < switches.length; i++) {
			Switch control = view(switches[i]);
			// Starts from whatever state the switch opened in; two clicks must save the opposite
			// word, then the first again.
			boolean was = control.isChecked();
			control.performClick();
			assertEquals(was ? "off" : "on", saved(keys[i]));
			control.performClick();
			assertEquals(was ? "on" : "off", saved(keys[i]));
		}
	}
	
	@Test
	public void seekBarsShowTheirLabelAndSaveTheirWord() {
		launch();
		String[] speeds = {"slow", "normal", "fast"};
		String[] reappears = {"slow", "fast", "instant"};
		// Counts down so each step changes both bars from their defaults 1 and 0: speed goes 1, 2,
		// 1, 0 and reappear 0, 2, 1, 0; e.g. progress 2 saves fast and instant.
		for (int progress = 2; progress >= 0; progress--) {
			((SeekBar) view(R.id.speed_seekbar)).setProgress(progress);
			((SeekBar) view(R.id.reappear_speed_seekbar)).setProgress(progress);
			assertEquals(speeds[progress], saved("speed"));
			assertEquals(reappears[progress], saved("reappear speed"));
			// Labels are capitalized, e.g. Fast, hence the lowercase compare.
			assertEquals(speeds[progress], text(R.id.speed_disp).toLowerCase());
			assertEquals(reappears[progress], text(R.id.reappear_speed_disp).toLowerCase());
		}
	}
	
	@Test
	public void imageSpinnerSavesTheImageAndShowsItsPreview() {
		launch();
		String[] images = {"laser", "fly", "mouse", "spider"};
		int[] drawables = {R.drawable.laser, R.drawable.fly, R.drawable.mouse, R.drawable.spider};
		// Counts down from 3 so position 0, the default, is still a change when picked last.
		for (int position = 3; position >= 0; position--) {
			select(R.id.image_spinner, position);
			assertEquals(images[position], saved("image"));
			assertEquals(drawables[position], preview());
		}
	}
	
	@Test
	public void backgroundSpinnerSavesItAndRethemesAtOnce() {
		launch();
		assertTheme(0xFF212121, 0xFFFFFFFF, 0xFFBDBDBD, 0xFF424242, 0xFFFFFFFF);
		select(R.id.background_spinner, 1);
		assertEquals("light", saved("background"));
		// Light colors apply at once, without reopening the screen.
		assertTheme(0xFFFFFFFF, 0xFF000000, 0xFF616161, 0xFFE0E0E0, 0xFF000000);
		select(R.id.background_spinner, 0);
		assertEquals("dark", saved("background"));
		assertTheme(0xFF212121, 0xFFFFFFFF, 0xFFBDBDBD, 0xFF424242, 0xFFFFFFFF);
	}
	
	@Test
	public void openingRestoresEveryControlFromSavedValues() {
		// Every key gets a non-default value, so each control must show it came from storage.
		launch("stop", "on", "random", "on", "sound", "off", "speed", "fast", "reappear speed", "instant", "image", "spider", "background", "light");
		assertTrue(((Switch) view(R.id.stop_switch)).isChecked());
		assertTrue(((Switch) view(R.id.random_switch)).isChecked());
		assertEquals(false, ((Switch) view(R.id.sound_switch)).isChecked());
		// Progress 2 is the third step: fast for speed, instant for reappear.
		assertEquals(2, ((SeekBar) view(R.id.speed_seekbar)).getProgress());
		assertEquals("Fast", text(R.id.speed_disp));
		assertEquals(2, ((SeekBar) view(R.id.reappear_speed_seekbar)).getProgress());
		assertEquals("Instant", text(R.id.reappear_speed_disp));
		assertEquals(3, ((Spinner) view(R.id.image_spinner)).getSelectedItemPosition());
		assertEquals(R.drawable.spider, preview());
		assertEquals(1, ((Spinner) view(R.id.background_spinner)).getSelectedItemPosition());
		assertTheme(0xFFFFFFFF, 0xFF000000, 0xFF616161, 0xFFE0E0E0, 0xFF000000);
	}
	
	@Test
	public void openingWithNothingSavedShowsTheDefaults() {
		launch();
		assertEquals(false, ((Switch) view(R.id.stop_switch)).isChecked());
		assertEquals(false, ((Switch) view(R.id.random_switch)).isChecked());
		assertTrue(((Switch) view(R.id.sound_switch)).isChecked());
		assertEquals(1, ((SeekBar) view(R.id.speed_seekbar)).getProgress());
		assertEquals("Normal", text(R.id.speed_disp));
		// Defaults put the two bars on different steps: speed 1, Normal; reappear 0, Slow.
		assertEquals(0, ((SeekBar) view(R.id.reappear_speed_seekbar)).getProgress());
		assertEquals("Slow", text(R.id.reappear_speed_disp));
		assertEquals(0, ((Spinner) view(R.id.image_spinner)).getSelectedItemPosition());
		assertEquals(R.drawable.laser, preview());
		assertEquals(0, ((Spinner) view(R.id.background_spinner)).getSelectedItemPosition());
	}
	
	@Test
	public void backArrowClosesTheScreen() {
		launch();
		view(R.id.back_image).performClick();
		// isFinishing() turns true once finish() is called.
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void bannerFollowsTheScreen() {
		launch();
		// Full teardown, so the log holds the banner's whole life.
		controller.pause().stop().destroy();
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			if (item.msg.startsWith("banner")) calls.add(item.msg);
		}
		// Only messages starting with banner count: load and resume on start, pause and destroy on
		// teardown, in that order.
		assertEquals("[banner loaded, banner resumed, banner paused, banner destroyed]", calls.toString());
	}
	
	@Test
	public void textsAndSpinnerItemsUseTheLightFont() {
		launch();
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/roboto_light.ttf");
		assertEquals(font, ((TextView) view(R.id.stop_desc)).getTypeface());
		// Titles use the bold style of the same light font.
		assertEquals(Typeface.create(font, Typeface.BOLD), ((TextView) view(R.id.title_text)).getTypeface());
		// Reads the row shown for the selection; Laser is item 0, the default.
		TextView item = ((Spinner) view(R.id.image_spinner)).getSelectedView().findViewById(android.R.id.text1);
		assertEquals(font, item.getTypeface());
		assertEquals("Laser", item.getText().toString());
	}
}
