// Stand-in for the speech SDK's DebugLog: forwards to android.util.Log.
package com.iflytek.cloud.core.util.log;

import android.util.Log;

public class DebugLog {
	private static final String TAG = "DebugLog";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}
}
