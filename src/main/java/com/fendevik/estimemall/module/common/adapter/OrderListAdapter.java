/*
 * Binds orders into ListView rows using the same layout and text rules as the RecyclerView order
 * list, but with no tap handling. The list passed to the constructor is kept by reference:
 * reSetOrders clears and refills that same list object and loadData appends to it, so the caller's
 * list changes as well, and both methods then redraw.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.utils.Tools;

import java.util.List;

public class OrderListAdapter extends BaseAdapter{
    private Activity activity;
    /**
     * The caller's list, not a copy; it must be non-null and mutable, because the reset and load
     * methods change it in place.
     */
    private List<OrderBean> orders;

    public OrderListAdapter(Activity activity, List<OrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
    }

    /**
     * Clears and then refills the list, as for a refresh; the old entries are dropped before the
     * new ones are added.
     */
    public void reSetOrders(List<OrderBean> orders){
        this.orders.clear();
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }

    /**
     * Appends the next page; no duplicate check is made.
     */
    public void loadData(List<OrderBean> orders){
        this.orders.addAll(orders);
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public OrderBean getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        OrderBean bean = orders.get(i);
        // A recycled row reuses the holder saved in its tag; otherwise the row is inflated and all
        // seven text views are looked up once.
        if (view!=null){
            holder = (ViewHolder) view.getTag();
        }else {
            view = View.inflate(activity, R.layout.layout_order_list_item,null);
            holder = new ViewHolder();
            holder.receMobileTV = (TextView) view.findViewById(R.id.rec_mob_tv);
            holder.addbuildTV = (TextView) view.findViewById(R.id.add_buil_no_tv);
            holder.schoolTV = (TextView) view.findViewById(R.id.school_tv);
            holder.totalPriceTV = (TextView) view.findViewById(R.id.total_price_tv);
            holder.dateTV = (TextView) view.findViewById(R.id.time_tv);
            holder.statusTV = (TextView) view.findViewById(R.id.status_type);
            holder.remarkTV = (TextView) view.findViewById(R.id.remark);
            view.setTag(holder);
        }
        holder.receMobileTV.setText(bean.getReceiver() + "      " + bean.getMobile());
        // The school is cleared when absent, so recycled rows do not keep the old text; the
        // building name falls back to the building number.
        if (bean.getSchool_type() != null) {
            holder.schoolTV.setText("学校:   " + bean.getSchool_type());
        } else {
            holder.schoolTV.setText("");
        }
        if (bean.getbName() != null) {
            holder.addbuildTV.setText("楼号:   " + bean.getbName() + ",     " + bean.getServicAddress());
        } else {
            holder.addbuildTV.setText("楼号:   " + bean.getbNo() + ",     " + bean.getServicAddress());
        }
        holder.totalPriceTV.setText("订单总价:     ￥" + Tools.subZeroAndDot(bean.getTotal_price()));
        // Empty remarks and the literal string "null" both show as "none".
        if (!TextUtils.isEmpty(bean.getRemark()) && !"null".equals(bean.getRemark())) {
            holder.remarkTV.setText("备注: " + bean.getRemark());
        } else {
            holder.remarkTV.setText("备注: 无");
        }
        holder.dateTV.setText(bean.getOrder_time());
        String statusStr = "";
        // Completed takes precedence over order_status; for example, order_status "2" with
        // user_checked "1" shows completed. Any unmatched status leaves the label empty.
        if ("1".equals(bean.getUser_checked())) {
            statusStr = "已完成";
        } else if ("1".equals(bean.getOrder_status())) {
            statusStr = "未支付";
        } else if ("3".equals(bean.getOrder_status())) {
            statusStr = "配送中";
        } else if ("4".equals(bean.getOrder_status())) {
            statusStr = "已配送";
        } else if ("2".equals(bean.getOrder_status())) {
            statusStr = "已支付";
        }
        holder.statusTV.setText(statusStr);
        return view;
    }

    class ViewHolder {
        TextView receMobileTV;
        TextView addbuildTV;
        TextView schoolTV;
        TextView totalPriceTV;
        TextView dateTV;
        TextView statusTV;
        TextView remarkTV;
    }
}
