/*
 * Adds load-more to SwipeRefreshLayout. On layout it finds a RecyclerView among its direct
 * children and listens to its scrolling. A downward scroll that reaches the end calls the listener
 * once. The loading flag then blocks further calls until the owner clears it, and no load starts
 * while a refresh is running.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh, and "load more" once the list inside is scrolled to its end.
 */
public class SwipeRefreshLoadingLayout extends SwipeRefreshLayout {
    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    private boolean loading;
    private RecyclerView list;

    public SwipeRefreshLoadingLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * load() sets this to true itself, so the caller must set it back to false when a load ends,
     * or no later load fires.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Once a list has been found, later layouts skip the search, so the scroll listener is not
        // added again on every layout pass.
        if (list == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof RecyclerView) {
                    list = (RecyclerView) getChildAt(i);
                    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // dy > 0 limits this to downward scrolls. canScrollVertically(1) being
                            // false means the list's bottom edge has been reached.
                            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                                load();
                            }
                        }
                    });
                }
            }
        }
    }

    private void load() {
        if (!loading && !isRefreshing() && onLoadListener != null) {
            loading = true;
            onLoadListener.onLoad();
        }
    }
}
