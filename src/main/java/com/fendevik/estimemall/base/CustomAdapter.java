package com.fendevik.estimemall.base;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over the list it is given; subclasses draw the rows.
 */
public abstract class CustomAdapter<T> extends BaseAdapter {
    /**
     * The given list is held, not copied. Changes to it show after notifyDataSetChanged.
     */
    protected List<T> list;

    public CustomAdapter(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change when rows move.
        return position;
    }
}
