package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;

import java.util.List;

/**
 * A row of text per entry of a drop-down; the checked row is drawn in the main colour.
 */
public class ListDropDownAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<?> list;
    private int checkItemPosition = 0;

    public ListDropDownAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    protected String getText(int position) {
        return String.valueOf(list.get(position));
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_drop_down, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_name);
        text.setText(getText(position));
        text.setTextColor(context.getResources().getColor(position == checkItemPosition ? R.color.main_color : R.color.black));
        return convertView;
    }
}
