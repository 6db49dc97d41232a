/*
 * Tests UpdateMgr through TestCpp.checkUpdate against a local HttpServer that serves 100,000
 * seeded random bytes at /game.apk; other paths get 404 from the server. The installed versionCode
 * is 1, so clientversion 2 is newer and 1 is not. The download runs on a real thread, so the tests
 * poll with waitFor, which sleeps and idles the main looper between checks.
 */
package com.dorvalix.mlsy.uc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateMgrTest {
	private final byte[] apk = new byte[100000];
	private HttpServer server;
	private String base;
	private TestCpp activity;

	@Before
	public void setUp() throws Exception {
		// A fixed seed gives the same bytes on every run; they are compared byte for byte with the
		// file that the install intent points at.
		new Random(7).nextBytes(apk);
		// Port 0 takes any free port, which is read back when base is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		activity = Robolectric.buildActivity(TestCpp.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Runs the main looper until cond holds, for at most five seconds. */
	static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
		// On timeout it returns without failing, so the assertion that follows reports the
		// failure.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Asks for an update as the native side does and waits until it is handled on the main looper. */
	private AlertDialog check(int updatetype, String url, int clientversion) throws InterruptedException {
		assertEquals(1, TestCpp.checkUpdate(updatetype, url, clientversion));
		// checkUpdate posts its work to the main looper, so the test waits until a task is queued
		// and then runs it; with no newer version the task shows no dialog and null is returned.
		waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle());
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		check(0, base + "/game.apk", 2).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		// The intent carries a file URI, whose path leads back to the downloaded update.apk.
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void installedVersionShowsNothing() throws Exception {
		assertNull(check(0, base + "/game.apk", 1));
	}

	@Test
	public void forcedUpdateHasNoLaterButton() throws Exception {
		AlertDialog offer = check(1, base + "/game.apk", 2);
		// An AlertDialog hides a button that was never set, so the forced offer's negative button
		// is GONE.
		assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(offer).isCancelable());
	}

	@Test
	public void failedDownloadStartsNoInstall() throws Exception {
		AlertDialog offer = check(0, base + "/missing.apk", 2);
		assertEquals(View.VISIBLE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The progress dialog is an AlertDialog, so it is the latest one here; once DOWN_FAIL
		// dismisses it, the failure alert becomes the latest one and no install is started.
		Dialog progress = ShadowAlertDialog.getLatestAlertDialog();
		waitFor(() -> !progress.isShowing());
		assertNotSame(progress, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void apkVersionIsTheManifestVersionCode() {
		assertEquals(1, TestCpp.getapkver());
	}
}
