package com.fendevik.estimemall.utils;

import android.app.Activity;

import com.fendevik.estimemall.base.App;

/**
 * Back twice within two seconds leaves the app: the first press only tells so.
 */
public class ExitUtils {
    private static ExitUtils instance;
    private long lastBackTime;

    public static ExitUtils getInstance() {
        if (instance == null) {
            instance = new ExitUtils();
        }
        return instance;
    }

    public boolean isExit(Activity activity) {
        long now = System.currentTimeMillis();
        // The first press ever also lands here, since lastBackTime starts at 0.
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            Tips.instance.tipShort("再按一次退出程序");
            return false;
        }
        // lastBackTime is left as it was, so another press within the two seconds also returns
        // true.
        App.getInstance().cleanActivity();
        return true;
    }
}
