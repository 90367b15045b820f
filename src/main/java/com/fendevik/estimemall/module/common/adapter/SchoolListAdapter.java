/*
 * School picker rows: each shows the Schoolbean's name, and no row starts marked because the
 * constructor sets the check to -1.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

import com.fendevik.estimemall.module.common.domain.Schoolbean;

import java.util.List;

/**
 * The schools to choose from, by name.
 */
public class SchoolListAdapter extends ListDropDownAdapter {
    public SchoolListAdapter(Context context, List<Schoolbean> list) {
        super(context, list);
        setCheckItem(-1);
    }

    /**
     * Narrows the return type so callers get a Schoolbean without casting.
     */
    @Override
    public Schoolbean getItem(int position) {
        return (Schoolbean) list.get(position);
    }

    @Override
    protected String getText(int position) {
        return getItem(position).getName();
    }
}
