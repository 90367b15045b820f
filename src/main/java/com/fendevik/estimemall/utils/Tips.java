/*
 * An enum with one constant serves as the singleton. Using the application context lets a toast
 * show even after the calling activity closes.
 */
package com.fendevik.estimemall.utils;

import android.widget.Toast;

import com.fendevik.estimemall.base.App;

/**
 * Toasts on the application context.
 */
public enum Tips {
    instance;

    public void tipShort(CharSequence text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void tipLong(CharSequence text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
