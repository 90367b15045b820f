/*
 * Renders an activity's whole window into a new bitmap by drawing its decor view onto a canvas.
 */
package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtil {
    public static Bitmap shotFullScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Creating a bitmap with a zero side throws, so a window not yet laid out yields a blank
        // 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
