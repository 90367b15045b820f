/*
 * Supplies the rows of the home screen's middle icon grid from a list of MiddleItemBean held by
 * CustomAdapter. The constructor works out one square icon size from the screen width. getView
 * inflates a row only when there is no recycled view to reuse, sizes its icon once and caches the
 * views in a ViewHolder. It then fills in the bean's title and icon resource.
 */
package com.fendevik.estimemall.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.home.domain.MiddleItemBean;
import com.fendevik.estimemall.utils.DimensUtil;

import java.util.List;

/**
 * 中间图标列表项适配器
 */
public class MiddleItemAdapter extends CustomAdapter<MiddleItemBean> {
    private Context context;
    private int imgWidth;

    public MiddleItemAdapter(List<MiddleItemBean> list, Context context) {
        super(list);
        this.context=context;
        int w= DimensUtil.getScreenWidth(context);
        // Takes 25dp margins on both sides and three 40dp gaps off the screen width and splits the
        // rest three ways; e.g. 1080 px at density 3 gives (1080 - 150 - 360) / 3 = 190 px.
        imgWidth=(w- DimensUtil.dip2px(context,25)*2- DimensUtil.dip2px(context,40)*3)/3;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Icon sizing happens only for new views, because recycled rows keep their layout params.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.home_middle_item, null);
            holder = new ViewHolder();
            holder.iv_item_service_home_icon = (ImageView) convertView.findViewById(R.id.iv_item_service_home_icon);  //图标图片
            holder.tv_service_item_type = (TextView) convertView.findViewById(R.id.tv_service_item_type);  //图标名称

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_item_service_home_icon.getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgWidth;
            holder.iv_item_service_home_icon.setLayoutParams(lp);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        //--------填充数据---------
        MiddleItemBean data = list.get(position);
        holder.tv_service_item_type.setText(data.getTitile());
        holder.iv_item_service_home_icon.setImageResource(data.getIcon());
        return convertView;
    }

    /**
     * Stored in the row's tag so reused rows skip the findViewById lookups.
     */
    private class ViewHolder {  //持有者
        ImageView iv_item_service_home_icon;
        TextView tv_service_item_type;
    }
}
