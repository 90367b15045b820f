/*
 * ListView adapter for order history rows, each showing an order number, a total price, a date and
 * a status label mapped from the status code. Row views are looked up once and cached in the
 * convertView tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.ManagerAddHistoryBean;

import java.util.List;

public class ManagerAddHistoryAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied.
     */
    private List<ManagerAddHistoryBean> list;
    private Activity activity;

    public ManagerAddHistoryAdapter(Activity activity,
                                    List<ManagerAddHistoryBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ManagerAddHistoryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ManagerAddHistoryBean bean = list.get(position);
        // A new row inflates the layout and caches its views; a recycled row takes the cached
        // holder from its tag.
        if (null == convertView) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_manager_add_list, null);
            holder = new ViewHolder();
            holder.orderIdTV = (TextView) convertView.findViewById(R.id.order_id_tv);
            holder.totalPriceTV = (TextView) convertView.findViewById(R.id.total_price_tv);
            holder.timeTV = (TextView) convertView.findViewById(R.id.time_tv);
            holder.statusTV = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.orderIdTV.setText("订单号: " + bean.getSupplyId());
        holder.totalPriceTV.setText("订单总价:     ￥" + bean.getTotal_price());
        holder.timeTV.setText(bean.getDate());
        // Maps the codes "0", "1", "2", "3" and "-1" to five labels; equals is called on the
        // literal, so a null status matches none of them and sets no text, as does any other code.
        if ("0".equals(bean.getSupply_status())) {
            holder.statusTV.setText("状态: 未确认");
        } else if ("1".equals(bean.getSupply_status())) {
            holder.statusTV.setText("状态: 已审批");
        } else if ("2".equals(bean.getSupply_status())) {
            holder.statusTV.setText("状态: 已付款");
        } else if ("3".equals(bean.getSupply_status())) {
            holder.statusTV.setText("状态: 已发货");
        } else if ("-1".equals(bean.getSupply_status())) {
            holder.statusTV.setText("状态: 已取消");
        }

        return convertView;
    }

    class ViewHolder{
        TextView orderIdTV;
        TextView totalPriceTV;
        TextView timeTV;
        TextView statusTV;
    }
}
