package com.dormetec.cat;

import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android's launcher does, lets it run about ten seconds in real
 * time and prints, after each move, where the image stands and how it is turned. No assertions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	
	@Test
	public void run() throws Exception {
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ImageView image = activity.findViewById(R.id.image);
		Field field = MainActivity.class.getDeclaredField("animate_x");
		field.setAccessible(true);
		((ObjectAnimator) field.get(activity)).addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator _animation) {
				System.out.println(String.format("move ended: x=%.0f y=%.0f, turned %.0f degrees", image.getTranslationX(), image.getTranslationY(), image.getRotation()));
			}
		});
		for (int _step = 0; _step < 1000; _step++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
		}
	}
}
