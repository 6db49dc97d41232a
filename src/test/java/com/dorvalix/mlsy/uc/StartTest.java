/*
 * Checks what TestCpp sends to the native side when it starts: the class and channel events arrive
 * at once, and the login events arrive once the start-up delay has passed on the main looper.
 */
package com.dorvalix.mlsy.uc;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/** The last value that reached the native side as event name, or null. */
	static String event(String name) {
		// Every renderer log line is scanned and later matches overwrite earlier ones; for
		// example, "event channel={UCSDK-UC}" gives "{UCSDK-UC}".
		String value = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxRenderer.TAG)) {
			if (item.msg.startsWith("event " + name + "=")) {
				value = item.msg.substring(("event " + name + "=").length());
			}
		}
		return value;
	}

	@Test
	public void startSendsClassAndChannelThenLogsIn() {
		Robolectric.buildActivity(TestCpp.class).setup();
		assertEquals("com/dorvalix/mlsy/uc/TestCpp", event("mainclass"));
		assertEquals("{UCSDK-UC}", event("channel"));

		// 3200 ms of looper time lets the delayed SDK init and login run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3200));
		assertEquals("0", event("yijieapp"));
		assertEquals("{UCSDK-UC}", event("yijiesdk"));
		assertTrue(event("yijiesess").length() > 0);
	}
}
