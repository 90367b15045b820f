package com.fendevik.estimemall.utils;

import android.util.Log;

/**
 * Logs an uncaught exception of the current thread, then hands it on to the previous handler.
 */
public class CrashReporter {
    /**
     * Covers only the calling thread; each call wraps once more, so the crash is logged once per
     * call.
     */
    public static void attachCurrentThreadUncatchExceptionHandler() {
        // With no handler of its own the thread returns its group, which hands on to the default
        // handler.
        final Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("CrashReporter", "crash in " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
