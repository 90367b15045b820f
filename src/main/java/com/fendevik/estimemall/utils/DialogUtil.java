/*
 * Builds a spinner dialog with a fixed loading message that the back key cannot cancel; the caller
 * shows and dismisses it.
 */
package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

public class DialogUtil {
    public static Dialog createLoading(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        return dialog;
    }
}
