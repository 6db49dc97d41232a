/* Stand-in for the ReYun analytics SDK. Its server can't be had here, so each record is one
 * log line under the tag "ReYun" with every value it was given. */
package com.reyun.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class ReYun {
	private static final String TAG = "ReYun";
	private static Context context;

	public enum Gender {
		M, F, O, UNKNOWN
	}

	public enum QuestStatus {
		a, c, f
	}

	public static void initWithKeyAndChannelId(Context ctx, String channelId) {
		context = ctx.getApplicationContext();
		Log.i(TAG, "init channel=" + channelId);
		startHeartBeat(ctx);
	}

	public static void startHeartBeat(Context ctx) {
		Log.i(TAG, "heartbeat");
	}

	/** Whether this app's process is in the foreground, asked of ActivityManager. */
	public static boolean isAppOnForeground() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender, int age,
			String serverId) {
		Log.i(TAG, "register accountId=" + accountId + " accountType=" + accountType + " gender=" + gender
				+ " age=" + age + " serverId=" + serverId);
	}

	public static void setEvent(String eventName, Map<String, String> extra) {
		Log.i(TAG, "event " + eventName + " " + extra);
	}

	public static void setLoginWithAccountID(String accountId, int level, String serverId) {
		Log.i(TAG, "login accountId=" + accountId + " level=" + level + " serverId=" + serverId);
	}

	public static void setPayment(String transactionId, String paymentType, String currencyType,
			float currencyAmount, float virtualCoinAmount, String iapName, long iapAmount, int level) {
		Log.i(TAG, "payment transactionId=" + transactionId + " paymentType=" + paymentType + " currency="
				+ currencyType + " currencyAmount=" + currencyAmount + " virtualCoinAmount=" + virtualCoinAmount
				+ " iapName=" + iapName + " iapAmount=" + iapAmount + " level=" + level);
	}

	public static void setEconomy(String itemName, long itemAmount, float itemTotalPrice, int level) {
		Log.i(TAG, "economy itemName=" + itemName + " itemAmount=" + itemAmount + " itemTotalPrice="
				+ itemTotalPrice + " level=" + level);
	}

	public static void setQuest(String questId, QuestStatus status, String questType, int level) {
		Log.i(TAG, "quest questId=" + questId + " status=" + status + " type=" + questType + " level=" + level);
	}
}
