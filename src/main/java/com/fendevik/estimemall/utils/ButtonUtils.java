package com.fendevik.estimemall.utils;

/**
 * Drops a second tap that comes too soon after the last.
 */
public class ButtonUtils {
    private static long lastClickTime;

    /**
     * Shared by every button: a tap on one within 500 ms of a tap on another also counts as fast.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long delta = time - lastClickTime;
        lastClickTime = time;
        // The first call ever sees a huge delta and a clock set back gives a negative one; both
        // count as slow.
        return 0 < delta && delta < 500;
    }
}
