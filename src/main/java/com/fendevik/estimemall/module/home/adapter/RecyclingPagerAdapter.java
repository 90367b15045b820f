/*
 * Adds view reuse to a pager. Pages the pager drops go into a pool, and the next page created
 * takes one back as getView's convertView.
 */
package com.fendevik.estimemall.module.home.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that hands pages taken off the pager back to getView for reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    /**
     * Pool of detached pages; it grows by one per destroyItem and shrinks by one per
     * instantiateItem while not empty.
     */
    private final List<View> recycled = new ArrayList<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Takes from the end of the list, so no elements shift. It is null when the pool is empty,
        // so getView must then build a view.
        View convertView = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        recycled.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
