/*
 * Reports whether external storage is mounted for reading and writing (a read-only mount gives
 * false), and gives its root path for building file paths.
 */
package com.fendevik.estimemall.utils;

import android.os.Environment;

import java.io.File;

public class SdcardUtils {
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The external storage root, ending with a separator. */
    public static String getSDCardPathWithFileSeparators() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
