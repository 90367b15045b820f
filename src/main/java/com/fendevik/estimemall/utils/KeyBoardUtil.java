/*
 * Hides the soft keyboard for whichever view holds focus in an activity; with no focused view
 * nothing happens.
 */
package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {
    public static void closeKeybord(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            viewHideKeybord(focus, (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
        }
    }

    public static void viewHideKeybord(View view, InputMethodManager imm) {
        // Flag 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
