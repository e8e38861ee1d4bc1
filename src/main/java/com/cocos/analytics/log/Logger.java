/*
 * Static helpers over android.util.Log. logException passes the throwable itself, so Log.e prints
 * its stack trace after its toString.
 */
package com.cocos.analytics.log;

import android.util.Log;

/**
 * The analytics log, written to android.util.Log under one tag.
 */
public final class Logger {
    private static final String TAG = "CocosAnalytics";

    private Logger() {
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
