/*
 * Robolectric tests of the static methods on TestCpp that the native game calls, and of its
 * start-up, login, logout, pay and exit flows. setUp builds a fresh activity for each test. The
 * stubs write SDK and analytics calls to the log under their own tags and native messages under
 * Cocos2dxNative, and the tests check the newest of these lines through logs and last, and check
 * events through StartTest.event. Flows that run on the main looper are driven by runMainLooper;
 * 3200 ms covers the delay before SDK init and login.
 */
package com.dorvalix.mlsy.uc;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.UCGameSDK;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.dorvalix.mlsy.uc.StartTest.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestCppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private ActivityController<TestCpp> controller;
	private TestCpp activity;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(TestCpp.class).setup();
		activity = controller.get();
	}

	/**
	 * Zero millis runs only tasks that are already due, without advancing the clock.
	 */
	private static void runMainLooper(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The log lines written under tag, oldest first. */
	private static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}

	private static String last(String tag) {
		List<String> msgs = logs(tag);
		// A tag with no lines makes get(-1) throw, which fails the test.
		return msgs.get(msgs.size() - 1);
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private void setWifiNetwork(NetworkInfo.DetailedState detailedState, NetworkInfo.State state) {
		// A Wi-Fi network with subtype 0 that is marked available, in the given detailed and
		// coarse states.
		shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detailedState,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void sdkInitOfflineAlertOpensSettings() {
		// A null active network counts as offline, so after the start delay TestCpp shows this
		// alert instead of calling initSDK.
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		runMainLooper(3200);
		AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络未连接,请设置网络", shadowOf(alert).getMessage());
		assertFalse(logs("UCGameSDK").toString().contains("initSDK"));
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runMainLooper(0);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
		// Choosing the settings must not leave a progress dialog showing.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		}

		// Back from the settings with the network on, init runs.
		setWifiNetwork(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
		// Returning from the settings with any result code triggers a new network check; the
		// stub's GameParamInfo prints gameId=0.
		shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertTrue(logs("UCGameSDK").contains("initSDK gameId=0 debug=false"));
	}

	@Test
	public void loginSendsSessionAndShowsFloatButton() {
		runMainLooper(3200);
		assertEquals(UCGameSDK.defaultSDK().getSid(), event("yijiesess"));
		List<String> sdk = logs("UCGameSDK");
		// After login, the last two SDK calls create the float button and then show it at (100,
		// 50).
		assertEquals("[createFloatButton, showFloatButton x=100 y=50 visible=true]",
				sdk.subList(sdk.size() - 2, sdk.size()).toString());
	}

	@Test
	public void logoutNoticesReloginOrLogOut() {
		runMainLooper(3200);
		String firstSession = event("yijiesess");
		// Logout notice status 0 destroys the float button, logs in again with a new session and
		// shows the button again; status -2 makes TestCpp call the SDK's logout.
		UCGameSDK.defaultSDK().getLogoutNotifyListener().callback(0, "");
		List<String> sdk = logs("UCGameSDK");
		assertEquals("showFloatButton x=100 y=50 visible=true", sdk.get(sdk.size() - 1));
		assertTrue(sdk.contains("destoryFloatButton"));
		assertNotEquals(firstSession, event("yijiesess"));

		UCGameSDK.defaultSDK().getLogoutNotifyListener().callback(-2, "");
		assertTrue(logs("UCGameSDK").contains("logout"));
	}

	@Test
	public void payUnpaidSendsFailureMessage() {
		TestCpp.setpayurl("http://127.0.0.1/pay");
		// An amount of 1999 is logged as 19.99, that is, divided by 100. The stub answers -500
		// while unpaid, and the native message then has arg2=0 and no order number event is sent.
		TestCpp.pay1("gold", "desc", 1999, "p1", 0);
		runMainLooper(0);
		assertEquals("pay amount=19.99 customInfo=gold notifyUrl=http://127.0.0.1/pay", last("UCGameSDK"));
		assertEquals("message what=100 arg1=0 arg2=0 data=Bundle[{text1=gold, text2=yijiepaysucc}]",
				last("Cocos2dxNative"));
		assertNull(event("yijieOrderNo"));
	}

	@Test
	public void payPaidSendsSuccessAndOrderNo() {
		UCGameSDK.defaultSDK().setPaid(true);
		try {
			TestCpp.pay1("gold", "desc", 1999, "p1", 0);
		} finally {
			// The SDK is a shared singleton, so paid is reset in finally to keep later tests
			// unpaid.
			UCGameSDK.defaultSDK().setPaid(false);
		}
		runMainLooper(0);
		assertEquals("message what=100 arg1=0 arg2=1 data=Bundle[{text1=gold, text2=yijiepaysucc}]",
				last("Cocos2dxNative"));
		assertTrue(event("yijieOrderNo").matches("[0-9a-f]{32}"));
	}

	@Test
	public void exitContinueKeepsGameRunning() throws Exception {
		TestCpp.onGameExit1();
		// The exit dialog is built by the stub's exitSDK; waitFor polls because it may be posted
		// rather than shown at once.
		UpdateMgrTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The negative button answers -703 (continue), which must neither finish the activity nor
		// remove the float button.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		runMainLooper(0);
		assertFalse(activity.isFinishing());
		assertFalse(logs("UCGameSDK").contains("destoryFloatButton"));
	}

	@Test
	public void networkState() {
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		assertEquals(WifiManager.WIFI_STATE_ENABLED, TestCpp.getwifiinfo());
		wifi.setWifiEnabled(false);
		// getWifiForUpdata also sends the state to the native side as the wifiupdate event, as a
		// decimal string.
		assertEquals(WifiManager.WIFI_STATE_DISABLED, TestCpp.getWifiForUpdata());
		assertEquals(String.valueOf(WifiManager.WIFI_STATE_DISABLED), event("wifiupdate"));

		setWifiNetwork(NetworkInfo.DetailedState.CONNECTING, NetworkInfo.State.CONNECTING);
		// Only a CONNECTED network counts; CONNECTING gives false. No proxy is set, so
		// getHttpProxy gives null.
		assertFalse(TestCpp.isNetworkAvailable(activity));
		setWifiNetwork(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
		assertTrue(TestCpp.isNetworkAvailable(activity));
		assertNull(TestCpp.getHttpProxy(activity));
	}

	@Test
	public void channelIsTheManifestMetaData() {
		assertEquals("{UCSDK-UC}", TestCpp.getchannel());
	}

	@Test
	public void analyticsMappings() {
		// Codes 1, 2 and 3 map to M, F and O; any other code, here 9, maps to UNKNOWN.
		int[] genders = {1, 2, 3, 9};
		String[] expected = {"M", "F", "O", "UNKNOWN"};
		for (int i = 0; i < genders.length; i++) {
			TestCpp.registerGame("acc", "phone", genders[i], 20, "s1");
			assertEquals("register accountId=acc accountType=phone gender=" + expected[i] + " age=20 serverId=s1",
					last("ReYun"));
		}
		// Each row holds an event name and the two key=value pairs its extra map must contain for
		// the arguments "sword" and "2".
		String[][] events = {{"SHOP", "ShangPin_MingCheng=sword", "ShangPin_ShuLiang=2"},
				{"petcar_get", "KaPian_MingCheng=sword", "HuoDe_ShuLiang=2"},
				{"petcar_expend", "KaPian_MingCheng=sword", "XiaoHao_ShuLiang=2"},
				{"boss", "TuJing=sword", "ShuLiang=2"}};
		for (String[] e : events) {
			TestCpp.setReyunEvent(e[0], "sword", "2");
			assertTrue(last("ReYun").startsWith("event " + e[0] + " {"));
			assertTrue(last("ReYun").contains(e[1]) && last("ReYun").contains(e[2]));
		}
		// Pairs of status and type codes: status 0, 1 and 2 map to a, c and f, and type 0, 1 and 2
		// map to new, main and branch; the row (7, 7) shows that other codes fall back to f and
		// main.
		int[][] quests = {{0, 0}, {1, 1}, {2, 2}, {7, 7}};
		String[] questLogs = {"status=a type=new", "status=c type=main", "status=f type=branch", "status=f type=main"};
		for (int i = 0; i < quests.length; i++) {
			TestCpp.setQuest("q1", quests[i][0], quests[i][1], 5);
			assertEquals("quest questId=q1 " + questLogs[i] + " level=5", last("ReYun"));
		}
	}

	@Test
	public void analyticsRecordsAndHeartbeat() {
		TestCpp.loginGame("role", "acc", 12, "s1", "server one");
		assertEquals("login accountId=acc level=12 serverId=s1", last("ReYun"));
		// The payment type, the currency and an iapAmount of 1 are fixed by TestCpp, not taken
		// from the arguments.
		TestCpp.paymentSuccess("t1", 6.0f, 60f, "pack", 12);
		assertEquals("payment transactionId=t1 paymentType=channel currency=CNY currencyAmount=6.0"
				+ " virtualCoinAmount=60.0 iapName=pack iapAmount=1 level=12", last("ReYun"));
		TestCpp.setEconomy_byself("gem", 3, 1.5f, 12);
		assertEquals("economy itemName=gem itemAmount=3 itemTotalPrice=1.5 level=12", last("ReYun"));

		ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), 1, null);
		// With the process reported as cached, ReYun.isAppOnForeground is false during the
		// lifecycle pass below, and the pass must end with a heartbeat record.
		background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(background));
		controller.pause().stop().restart().start().resume();
		assertEquals("heartbeat", last("ReYun"));
	}

	@Test
	public void foldersAndLinks() throws Exception {
		File nested = new File(tmp.getRoot(), "a/b/c");
		// The whole missing path a/b/c is created, and 0 means success.
		assertEquals(0, TestCpp.CreateDictionary(nested.getPath()));
		assertTrue(nested.isDirectory());
		TestCpp.openURL("http://127.0.0.1/news");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/news", view.getDataString());
	}
}
