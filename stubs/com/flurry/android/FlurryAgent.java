// Stand-in for the analytics service (Maven Central's versions lack onStartSession(Context, String)).
// Nothing is sent anywhere: each call is written to the log under the tag "FlurryAgent".
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "onStartSession");
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "onEndSession");
	}

	public static void logEvent(String event) {
		Log.d(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, boolean timed) {
		Log.d(TAG, "logEvent " + event + (timed ? " (timed)" : ""));
	}

	public static void endTimedEvent(String event) {
		Log.d(TAG, "endTimedEvent " + event);
	}
}
