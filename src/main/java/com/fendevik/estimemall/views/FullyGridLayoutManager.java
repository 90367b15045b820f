package com.fendevik.estimemall.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid whose list is as tall as its rows, inside a scrolling parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets the list wrap all its rows when the scrolling parent leaves its height
        // open.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
