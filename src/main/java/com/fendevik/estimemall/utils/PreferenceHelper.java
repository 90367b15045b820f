package com.fendevik.estimemall.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendevik.estimemall.base.App;

/**
 * The app's one preference file, reached through the application context.
 */
public class PreferenceHelper {
    /**
     * Every helper reads or writes the same private file named here.
     */
    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences("estimemall", Context.MODE_PRIVATE);
    }

    /**
     * Getters return the default when the key is absent, and a key stored with another type makes
     * the store throw ClassCastException.
     */
    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // commit writes to disk before it returns, so each put or remove blocks the calling thread
        // until the file is saved.
        sp().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    public static long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).commit();
    }

    public static void remove(String key) {
        sp().edit().remove(key).commit();
    }
}
