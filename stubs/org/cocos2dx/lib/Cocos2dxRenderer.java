/* Stand-in for the cocos2d-x engine's renderer. It draws nothing; each event that would go
 * to the native game is written to the log as "event name=value" under TAG. */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxRenderer {
	public static final String TAG = "Cocos2dxNative";

	public void handleOnMyEvent(String name, String value, int arg1, int arg2) {
		Log.i(TAG, "event " + name + "=" + value);
	}
}
