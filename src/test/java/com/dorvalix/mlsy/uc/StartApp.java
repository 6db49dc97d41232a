package com.dorvalix.mlsy.uc;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Starts TestCpp in Robolectric and prints what it logs; run by the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(TestCpp.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
	}
}
