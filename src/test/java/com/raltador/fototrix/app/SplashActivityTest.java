/*
 * Checks the splash screen's launch sequence: the name and slogan are shown with animations, Wi-Fi
 * is switched on during create, and about three seconds after launch the chooser starts and the
 * splash finishes. Robolectric's paused main looper lets the test move time forward in exact
 * steps.
 */
package com.raltador.fototrix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void launchShowsNameAndSloganAndOpensChooserAfterThreeSeconds() {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is turned off first, so the later check shows that the activity turned it on.
		wifi.setWifiEnabled(false);

		// Taken before create so both waits are measured from launch; subtracting the current
		// uptime makes each idleFor end at a fixed time, however far start, resume and visible
		// have moved the clock.
		long launched = SystemClock.uptimeMillis();
		ActivityController<SplashActivity> controller = Robolectric
				.buildActivity(SplashActivity.class).create();
		SplashActivity splash = controller.get();

		View name = splash.findViewById(R.id.applicationName);
		View slogan = splash.findViewById(R.id.appslogan);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals(View.VISIBLE, slogan.getVisibility());
		assertNotNull(name.getAnimation());
		assertNotNull(slogan.getAnimation());
		assertTrue(wifi.isWifiEnabled());
		controller.start().resume().visible();

		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(launched + 2900 - SystemClock.uptimeMillis()));
		// At 2.9 seconds nothing has started, and by 3.1 seconds the chooser has, which brackets a
		// delay of about three seconds.
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(
				Duration.ofMillis(launched + 3100 - SystemClock.uptimeMillis()));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ChooserActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
