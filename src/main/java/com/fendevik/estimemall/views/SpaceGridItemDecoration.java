/*
 * Pads each grid cell by a gap of four density-independent pixels. Inner column edges get half the
 * gap each, outer edges get none, and every cell gets the full gap below.
 */
package com.fendevik.estimemall.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A small gap around each cell of a grid with the given span count.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;

    public SpaceGridItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        // The column is the adapter position modulo spanCount. With 3 spans, position 5 is column
        // 2, the last, so it gets no right offset.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column == 0 ? 0 : space / 2;
        outRect.right = column == spanCount - 1 ? 0 : space / 2;
        outRect.bottom = space;
    }
}
