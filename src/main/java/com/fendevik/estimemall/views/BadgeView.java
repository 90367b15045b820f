/*
 * Puts a hidden, rounded TextView badge on top of another view. The constructor replaces the
 * target in its parent with a FrameLayout at the same position, using the target's layout params.
 * It then places the target to fill the frame and the badge in the frame's top right corner, and
 * show and hide toggle the badge.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count shown over the top right corner of the target view.
 */
public class BadgeView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        // Padding of 4 dp and a corner radius of 8 dp, both converted by screen density.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setGravity(Gravity.CENTER);
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackgroundDrawable(background);
        setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target with no parent gets no frame, so the badge is never attached to the screen.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            // The target must leave its parent before it can join the frame, since a view has only
            // one parent at a time.
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            parent.addView(frame, index, target.getLayoutParams());
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
