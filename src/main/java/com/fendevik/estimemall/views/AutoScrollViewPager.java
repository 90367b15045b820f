package com.fendevik.estimemall.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that turns to the next page every interval, from the last page back to the first.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With no adapter or one page nothing turns, but the check runs again each interval.
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // The modulo turns from the last page back to page 0.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            // interval is read on every turn, so setInterval counts from the next one.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /** The page turn's speed factor; turns here are instant. */
    public void setAutoScrollDurationFactor(double factor) {
    }

    public void startAutoScroll(int delayTimeInMills) {
        // Removing first keeps one chain however often this is called; the delay applies only
        // before the first turn.
        handler.removeCallbacks(next);
        handler.postDelayed(next, delayTimeInMills);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the turns once the view leaves the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
