/*
 * Single-choice text list. getView writes getText for the row and colours it by whether its
 * position equals checkItemPosition, and setCheckItem moves the mark and redraws.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;

import java.util.List;

/**
 * A row of text per entry of a drop-down; the checked row is drawn in the main colour.
 */
public class ListDropDownAdapter extends CustomAdapter<Object> {
    protected final Context context;
    /**
     * Starts at 0, so the first row is marked until setCheckItem is called. A value matching no
     * row, such as -1, marks none.
     */
    private int checkItemPosition = 0;

    @SuppressWarnings("unchecked")
    public ListDropDownAdapter(Context context, List<?> list) {
        super((List<Object>) list);
        this.context = context;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    protected String getText(int position) {
        // The default text is String.valueOf of the entry, so a null entry shows "null".
        // Subclasses read a field instead.
        return String.valueOf(list.get(position));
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
