package com.fendevik.estimemall.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /** Whether the app with this package name is installed. */
    public static boolean CheckInstall(Context context, String packageName) {
        try {
            // Flags 0 ask for no extra info; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
