/*
 * Writes info and debug lines to the system log, checking the flag on each call.
 */
package com.fendevik.estimemall.utils;

import android.util.Log;

import com.fendevik.estimemall.config.OnlineConfig;

/**
 * Logs only while OnlineConfig.isDebug is on.
 */
public class LogHelper {
    public static void i(String tag, String msg) {
        if (OnlineConfig.isDebug) {
            // valueOf turns a null message into "null", since the system log rejects a null
            // message.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (OnlineConfig.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
