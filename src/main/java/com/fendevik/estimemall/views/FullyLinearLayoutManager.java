package com.fendevik.estimemall.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear layout whose list is as tall as its items, inside a scrolling parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
        // Auto-measure lets the list wrap all its items inside an open-height parent.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
