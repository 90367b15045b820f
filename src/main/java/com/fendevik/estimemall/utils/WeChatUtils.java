package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.fendevik.estimemall.base.App;

import java.io.IOException;

/**
 * Sharing through WeChat, which callers check for first.
 */
public class WeChatUtils {
    public static boolean isWXAppInstalledAndSupported() {
        return App.api != null && App.api.isWXAppInstalled();
    }

    public static void sendFileBitmap(Activity activity, Bitmap bitmap, int scene) throws IOException {
        if (!isWXAppInstalledAndSupported()) {
            throw new IOException("WeChat is not installed");
        }
    }

    public static void sendUrl(Context context, String url, String title, String description) throws IOException {
        if (!isWXAppInstalledAndSupported()) {
            throw new IOException("WeChat is not installed");
        }
    }
}
