/*
 * Grid adapter whose getView inflates or reuses a cell, sets the name from getName and loads the
 * icon from getIcon. Subclasses change only those two getters to read other entry types from the
 * same untyped list.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.common.domain.GroupbuyTypeBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.List;

/**
 * A grid cell per type: its icon above its name.
 */
public class GroupbuyTypeAdapter extends CustomAdapter<Object> {
    protected final Context context;

    @SuppressWarnings("unchecked")
    public GroupbuyTypeAdapter(Context context, List<?> list) {
        // The list is cast to List<Object> so any entry type fits. A wrong type shows up only as a
        // ClassCastException in getName or getIcon when a cell is drawn.
        super((List<Object>) list);
        this.context = context;
    }

    protected String getName(int position) {
        return ((GroupbuyTypeBean) list.get(position)).getTime_difference_type_name();
    }

    protected String getIcon(int position) {
        return ((GroupbuyTypeBean) list.get(position)).getTime_difference_type_url();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_type_grid, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getName(position));
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        // Reset first so a reused cell does not keep the last row's picture while the new one
        // loads.
        icon.setImageResource(R.mipmap.ic_default_image);
        ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + getIcon(position), icon);
        return convertView;
    }
}
