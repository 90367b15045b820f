/*
 * Shows the user's coupon orders from a list given at construction. Each row shows the warehouse
 * name and coupon description, the coupon code and password, the order time, the daily usage
 * window, the price and a status label.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.GroupBuyOrderBean;

import java.util.List;

public class MyGroupbuyAdapter extends BaseAdapter {

    private Activity activity;
    private List<GroupBuyOrderBean> orders;

    public MyGroupbuyAdapter(Activity activity, List<GroupBuyOrderBean> orders) {
        this.activity = activity;
        this.orders = orders;

    }

    @Override
    public int getCount() {
        // orders must be non-null, because size() is called on it directly.
        return orders.size();
    }

    @Override
    public GroupBuyOrderBean getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GroupBuyOrderBean bean = orders.get(position);
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_groupbuy_order, null);
            holder = new ViewHolder();
            holder.potraitIV = (ImageView) convertView.findViewById(R.id.iv_potrait);
            holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
            holder.codeTV = (TextView) convertView.findViewById(R.id.tv_code);
            holder.createTimeTV = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.useTimeTV = (TextView) convertView.findViewById(R.id.tv_time);
            holder.priceTV = (TextView) convertView.findViewById(R.id.tv_price);
            holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleTV.setText(bean.getWarehouse_name() + "  " + bean.getTd_describe());
        holder.codeTV.setText("券编码:" + bean.getOrder_code() + "\n使用密码:" + bean.getOrder_random());
        String createTime = bean.getCreate_time();
        // Drops the last two characters. For example, a 21-character timestamp keeps its first 19
        // characters, so create_time must be at least two characters long.
        createTime = createTime.substring(0, createTime.length() - 2);
        holder.createTimeTV.setText("下单时间:" + createTime);
        holder.useTimeTV.setText("使用时间:每天" + bean.getUse_start_time() + "-" + bean.getUse_end_time());
        holder.priceTV.setText("￥" + bean.getPrice());
        // pay_status "1" means unpaid. Any other value is shown as paid, unless is_use is "0",
        // which replaces it with the used label. For example, pay_status "2" with is_use "0" shows
        // as used.
        if ("1".equals(bean.getPay_status())) {
            holder.statusTV.setText("未支付");
        } else {
            holder.statusTV.setText("已支付");

            if("0".equals(bean.getIs_use()) ) {
                holder.statusTV.setText("已使用");
            }
        }


        return convertView;
    }

    class ViewHolder {
        ImageView potraitIV;
        TextView titleTV;
        TextView codeTV;
        TextView createTimeTV;
        TextView useTimeTV;
        TextView priceTV;
        TextView statusTV;
    }
}
