/*
 * Cycles through a list of lines in a TextSwitcher, with each line shown in a TextView made by
 * makeView. setTextList shows the first line at once. startAutoScroll then posts a self-repeating
 * runnable on the main thread that shows the next line every three seconds, wrapping around, until
 * stopAutoScroll removes it.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * Shows its lines one after another, a new one every three seconds.
 */
public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<String> textList = new ArrayList<>();
    /**
     * Position of the next line to show. It is taken modulo the list size, so it only grows.
     */
    private int index;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // An empty list shows nothing, but the runnable keeps posting itself, so lines set
            // later start appearing without a restart.
            if (!textList.isEmpty()) {
                setText(textList.get(index++ % textList.size()));
            }
            handler.postDelayed(this, 3000);
        }
    };

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        return tv;
    }

    public void setTextList(ArrayList<String> list) {
        // Null becomes an empty list. The list is kept, not copied, so later changes to it show up
        // in the rotation.
        textList = list == null ? new ArrayList<String>() : list;
        index = 0;
        if (!textList.isEmpty()) {
            // setCurrentText shows the first line without the switch animation and leaves index at
            // 1. With three lines the order is then 0, 1, 2, 0.
            setCurrentText(textList.get(index++));
        }
    }

    public void startAutoScroll() {
        // The flag keeps a second start from posting a second runnable, which would double the
        // pace.
        if (!running) {
            running = true;
            handler.postDelayed(next, 3000);
        }
    }

    public void stopAutoScroll() {
        running = false;
        handler.removeCallbacks(next);
    }
}
