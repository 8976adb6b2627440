// Stand-in for the analytics SDK (com.analytics.agent): the members the app calls, nothing sent anywhere.
package com.analytics.agent;

import android.content.Context;
import android.util.Log;

/**
 * Keeps the sessions in this process: a screen's session opens in startSession and closes in
 * endSession, and each close is logged with its length.
 */
public class AnalyticsAgent {

    private static final String TAG = "AnalyticsAgent";

    private static String apiKey;
    private static int openSessions;
    private static long sessionStart;

    public static synchronized void startSession(Context context, String key) {
        apiKey = key;
        if (openSessions == 0) {
            sessionStart = System.currentTimeMillis();
        }
        openSessions++;
    }

    public static synchronized void endSession(Context context) {
        if (openSessions == 0) {
            return;
        }
        openSessions--;
        if (openSessions == 0) {
            Log.d(TAG, "session of " + (System.currentTimeMillis() - sessionStart) + " ms, key " + apiKey
                    + ", last screen " + context.getClass().getSimpleName());
        }
    }
}
