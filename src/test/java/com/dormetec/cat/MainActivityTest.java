/*
 * Robolectric tests that save settings as strings in the "settings" preferences, build
 * MainActivity, and check where the image stands and faces, which sounds played, what ads were
 * logged and which values were applied. create() runs onCreate only, and launch() adds resume, a
 * layout frame and window focus. The activity's java.util.Timer runs on its own thread in real
 * time, so tests Thread.sleep and then move the main looper's clock with idle(). Private fields
 * are read by reflection, and each create() and each test's end cancel the last timer.
 */
package com.dormetec.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	/**
	 * Same order as the image names in the sound test, so index 0 pairs the empty image value with
	 * laser.
	 */
	private static final int[] SOUNDS = {R.raw.laser, R.raw.fly, R.raw.mouse, R.raw.spider};
	
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private ImageView image;
	
	private SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
	
	/**
	 * Takes alternating keys and values; an odd count throws before anything is committed.
	 */
	private void save(String... _pairs) {
		SharedPreferences.Editor editor = settings().edit();
		for (int i = 0; i < _pairs.length; i += 2) {
			editor.putString(_pairs[i], _pairs[i + 1]);
		}
		// commit() writes synchronously, before the activity is built.
		editor.commit();
	}
	
	/** Runs onCreate alone, with frames that run only as a test moves the clock, as on a device. */
	private void create(String... _pairs) throws Exception {
		// Cancels the timer of any activity an earlier create() built in this test.
		stopTimers();
		save(_pairs);
		// Paused before building, so even the moves onCreate starts advance only with the clock.
		ShadowChoreographer.setPaused(true);
		// Views have no size yet, which the first test depends on.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		activity = controller.get();
		image = activity.findViewById(R.id.image);
	}
	
	/** The rest of setup(): one frame lays the screen out before the window takes focus. */
	private void launch(String... _pairs) throws Exception {
		create(_pairs);
		controller.start().postCreate(null).resume().visible();
		// 20 ms passes one 15 ms frame, so the image and icon have sizes before standsOn() reads
		// them.
		idle(20);
		controller.windowFocusChanged(true);
	}
	
	@After
	public void stopTimers() throws Exception {
		// activity is null only before the first create(); cancelling a Timer twice has no further
		// effect.
		if (activity != null) {
			((Timer) field("_timer")).cancel();
		}
	}
	
	private Object field(String _name) throws Exception {
		Field field = MainActivity.class.getDeclaredField(_name);
		field.setAccessible(true);
		return field.get(activity);
	}
	
	/**
	 * Counts laser plays only, so tests using it leave the image setting unset, which plays laser.
	 */
	private int plays() throws Exception {
		return shadowOf((SoundPool) field("soundpool")).getResourcePlaybacks(R.raw.laser).size();
	}
	
	private boolean played(int _sound) throws Exception {
		return shadowOf((SoundPool) field("soundpool")).wasResourcePlayed(_sound);
	}
	
	/** Moves the clock. A pending layout holds back what the timers post until a frame (15 ms) passes. */
	private static void idle(long _ms) {
		shadowOf(Looper.getMainLooper()).idleFor(_ms, TimeUnit.MILLISECONDS);
	}
	
	/** Lets the turn timer that onCreate set go off (at most 3/4 of a fast move), then taps. */
	private void tapAfterFirstTurnTimer() throws Exception {
		// Real time for the Timer thread: 1500 ms passes 3/4 of the 1500 ms fast move, which is
		// 1125 ms.
		Thread.sleep(1500);
		idle(16);
		// With stop on, this tap halts the image.
		image.performClick();
	}
	
	private static int side(float _rotation) {
		// E.g. 180 / 90 + 1 = 3; rotations 0 to 270 map to sides 1 to 4.
		return (int) (_rotation / 90) + 1;
	}
	
	/** Whether the image stands off-screen on the side, where a move to that side ends. */
	private boolean standsOn(int _side) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		float x = image.getTranslationX();
		float y = image.getTranslationY();
		// Top: a 100 px tall image ends at y = -100, just above the screen; the other sides add
		// the screen size, and the left side also subtracts the settings icon's width.
		switch (_side) {
			case 1: return near(y, -image.getHeight());
			case 2: return near(x, metrics.widthPixels + image.getWidth());
			case 3: return near(y, metrics.heightPixels + image.getHeight());
			default: return near(x, -image.getWidth() - activity.findViewById(R.id.settings_image).getWidth());
		}
	}
	
	/** An animated float ends within rounding of its target. */
	private static boolean near(float _value, float _target) {
		return Math.abs(_value - _target) < 0.01f;
	}
	
	private void untilMoveEnds(int _side) {
		// 400 steps of 10 ms give 4 s of clock, more than the slowest 3500 ms move.
		for (int i = 0; i < 400 && !standsOn(_side); i++) {
			idle(10);
		}
		assertTrue(standsOn(_side));
	}
	
	@Test
	public void startKeepsScreenOnAndSendsImageFromOneSideToAnotherWithSound() throws Exception {
		create();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(played(R.raw.laser));
		assertEquals(0, image.getRotation() % 90, 0);
		// onCreate places the image before layout, with sizes 0, so it stands on an edge.
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		List<Integer> starts = new ArrayList<>();
		if (image.getTranslationY() == 0) starts.add(1);
		if (image.getTranslationX() == metrics.widthPixels) starts.add(2);
		if (image.getTranslationY() == metrics.heightPixels) starts.add(3);
		if (image.getTranslationX() == 0) starts.add(4);
		// With sizes 0, each side's spot is 0 or the screen size; after dropping the faced side,
		// an edge the image stands on must remain.
		starts.remove(Integer.valueOf(side(image.getRotation())));
		assertFalse(starts.isEmpty());
	}
	
	@Test
	public void endedMoveReappearsFromTheSideItLeftToAnotherWithSound() throws Exception {
		// Instant reappear is a 0 ms delay, as assertApplied checks.
		launch("stop", "on", "speed", "fast", "reappear speed", "instant");
		tapAfterFirstTurnTimer();
		image.performClick();
		int left = side(image.getRotation());
		int before = plays();
		untilMoveEnds(left);
		// 200 ms of real time lets the zero-delay reappear fire; the idle runs its post and
		// exactly one sound.
		Thread.sleep(200);
		idle(16);
		assertEquals(before + 1, plays());
		assertTrue(standsOn(left));
		assertNotEquals(left, side(image.getRotation()));
	}
	
	@Test
	public void withRandomOnEndedMoveReappearsFromAFreshSide() throws Exception {
		launch("stop", "on", "speed", "fast", "reappear speed", "fast", "random", "on");
		tapAfterFirstTurnTimer();
		image.performClick();
		int before = plays();
		untilMoveEnds(side(image.getRotation()));
		float x = image.getTranslationX();
		float y = image.getTranslationY();
		// Covers the 2000 ms fast reappear delay with 300 ms to spare.
		Thread.sleep(2300);
		idle(16);
		assertEquals(before + 1, plays());
		assertTrue(x != image.getTranslationX() || y != image.getTranslationY());
		int from = 0;
		for (int s = 1; s <= 4; s++) {
			if (standsOn(s)) from = s;
		}
		assertNotEquals(0, from);
		assertNotEquals(from, side(image.getRotation()));
	}
	
	@Test
	public void markedMoveTurnsBetweenAQuarterAndThreeQuartersWithSound() throws Exception {
		launch("stop", "on", "speed", "fast");
		tapAfterFirstTurnTimer();
		image.performClick();
		// As a reappearing move does: the 1-in-7 draw, then the turn timer. A hundred draws mark it.
		for (int i = 0; i < 100; i++) {
			// Each call is a 1-in-7 chance, so the odds that all 100 miss are (6/7)^100, about 2
			// in 10 million.
			activity._animate_stop_check();
		}
		activity._stop_animation();
		int before = plays();
		Thread.sleep(200);
		idle(16);
		// Silent at 200 ms: the marked turn waits for its timer.
		assertEquals(before, plays());
		Thread.sleep(1300);
		idle(16);
		// By 1500 ms, past 3/4 of the fast move, the turn has sounded once.
		assertEquals(before + 1, plays());
		untilMoveEnds(side(image.getRotation()));
	}
	
	@Test
	public void withStopOnTapStopsImageAndNextTapSendsItToTheSideItFaces() throws Exception {
		launch("stop", "on", "speed", "fast");
		tapAfterFirstTurnTimer();
		float x = image.getTranslationX();
		float y = image.getTranslationY();
		// Both clocks pass the turn timer and a whole fast move; the stopped image must not shift.
		Thread.sleep(200);
		idle(2000);
		assertEquals(x, image.getTranslationX(), 0);
		assertEquals(y, image.getTranslationY(), 0);
		image.performClick();
		untilMoveEnds(side(image.getRotation()));
	}
	
	@Test
	public void tapStopsAMoveWhoseTurnIsPendingMarkedOrNot() throws Exception {
		launch("stop", "on", "speed", "fast");
		tapAfterFirstTurnTimer();
		// Two passes: no draws leave the move unmarked, and 100 draws mark it.
		for (int marks = 0; marks <= 100; marks += 100) {
			image.performClick();
			for (int i = 0; i < marks; i++) {
				activity._animate_stop_check();
			}
			activity._stop_animation();
			image.performClick();
			float x = image.getTranslationX();
			float y = image.getTranslationY();
			// Lets the turn timer fire, then runs 500 ms of frames in which a moving image would
			// shift.
			Thread.sleep(1300);
			idle(16);
			idle(500);
			assertEquals(x, image.getTranslationX(), 0);
			assertEquals(y, image.getTranslationY(), 0);
		}
	}
	
	@Test
	public void destroyEndsTheMovesAndTheirSounds() throws Exception {
		launch("speed", "fast", "reappear speed", "instant");
		controller.pause().stop().destroy();
		int before = plays();
		// Clock, real time, then clock again: neither frames nor Timer work may play a sound after
		// destroy.
		idle(2000);
		Thread.sleep(1300);
		idle(500);
		assertEquals(before, plays());
	}
	
	@Test
	public void withStopOffTapLeavesImageMoving() throws Exception {
		launch("stop", "off");
		image.performClick();
		float x = image.getTranslationX();
		float y = image.getTranslationY();
		// Half a second of frames after the tap must move the image.
		idle(500);
		assertTrue(x != image.getTranslationX() || y != image.getTranslationY());
	}
	
	@Test
	public void endSideIsNeverTheSideHandedInAndEverySideComesUp() throws Exception {
		launch();
		// from is -1 or 1 to 4; with -1 all 4 sides must appear, otherwise exactly the other 3.
		for (int from = -1; from <= 4; from++) {
			if (from == 0) continue;
			Set<Integer> ends = new HashSet<>();
			for (int i = 0; i < 200; i++) {
				activity._generate_end_position(from);
				ends.add(side(image.getRotation()));
			}
			assertEquals(from == -1 ? 4 : 3, ends.size());
			assertFalse(ends.contains(from));
		}
	}
	
	@Test
	public void settingsIconTapShowsHintAndLongPressOpensSettings() throws Exception {
		launch();
		ImageView icon = activity.findViewById(R.id.settings_image);
		icon.performClick();
		assertEquals("Touch and hold to open settings - prevents accidental open by cat", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		icon.performLongClick();
		assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
	
	/**
	 * Reads the duration from animate_x, the delay from reappear_speed, the image by resource id,
	 * and the theme by linear1's color and the icon's MULTIPLY tint.
	 */
	private void assertApplied(long _duration, double _reappear, int _drawable, int _background, int _tint) throws Exception {
		assertEquals(_duration, ((ObjectAnimator) field("animate_x")).getDuration());
		assertEquals(_reappear, (Double) field("reappear_speed"), 0);
		assertEquals(_drawable, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(_background, ((ColorDrawable) activity.findViewById(R.id.linear1).getBackground()).getColor());
		assertEquals(new PorterDuffColorFilter(_tint, PorterDuff.Mode.MULTIPLY), ((ImageView) activity.findViewById(R.id.settings_image)).getColorFilter());
	}
	
	/**
	 * Saves, then restarts without onCreate, so the values must be applied on restart.
	 */
	private void restart(String... _pairs) {
		save(_pairs);
		controller.pause().stop().restart().resume();
	}
	
	@Test
	public void everyStartAppliesSpeedReappearDelayImageAndTheme() throws Exception {
		launch();
		// Defaults: normal 2500 ms, slow reappear 4000 ms, laser, dark.
		assertApplied(2500, 4000, R.drawable.laser, 0xFF212121, 0xFFFFFFFF);
		restart("speed", "slow", "reappear speed", "fast", "image", "spider", "background", "light");
		assertApplied(3500, 2000, R.drawable.spider, 0xFFFFFFFF, 0xFF000000);
		restart("speed", "fast", "reappear speed", "instant", "image", "mouse", "background", "dark");
		assertApplied(1500, 0, R.drawable.mouse, 0xFF212121, 0xFFFFFFFF);
		// background is not saved here, so dark from the last restart stays.
		restart("speed", "normal", "reappear speed", "slow", "image", "fly");
		assertApplied(2500, 4000, R.drawable.fly, 0xFF212121, 0xFFFFFFFF);
	}
	
	@Test
	public void soundFollowsImageWithLaserWhenUnsetAndNoneWhenOff() throws Exception {
		String[] images = {"", "fly", "mouse", "spider"};
		for (int i = 0; i < images.length; i++) {
			create("image", images[i]);
			for (int j = 0; j < SOUNDS.length; j++) {
				// Only the sound matching the image plays: i == j.
				assertEquals(i == j, played(SOUNDS[j]));
			}
		}
		// spider stays saved from the last pass; sound off silences it.
		create("sound", "off");
		for (int sound : SOUNDS) {
			assertFalse(played(sound));
		}
	}
	
	@Test
	public void everyStartRequestsAnInterstitialAndADrawShowsIt() throws Exception {
		launch();
		for (int i = 1; i < 40; i++) {
			controller.pause().stop().restart().resume();
		}
		int loaded = 0;
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			if (item.msg.equals("interstitial loaded")) loaded++;
			if (item.msg.equals("interstitial shown")) shown++;
		}
		// One load per start; some starts show and some do not.
		assertEquals(40, loaded);
		assertTrue(shown > 0 && shown < 40);
	}
}
