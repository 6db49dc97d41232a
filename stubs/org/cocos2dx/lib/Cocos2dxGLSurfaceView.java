/* Stand-in for the cocos2d-x engine's GL view. No renderer thread is started and nothing is
 * drawn. Messages sent to sHandler would reach the native game: here they are written to the
 * log under the tag Cocos2dxRenderer.TAG. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public static Handler sHandler;
	public Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		sHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Log.i(Cocos2dxRenderer.TAG, "message what=" + msg.what + " arg1=" + msg.arg1
						+ " arg2=" + msg.arg2 + " data=" + msg.getData());
			}
		};
	}
}
