/*
 * Shows orders in a RecyclerView as cards with receiver and phone, school, building and address,
 * total price, remark, order time and a status label. The adapter keeps its own list: addData
 * replaces its contents and loadData appends to them, and both then redraw the whole list. Tapping
 * a card's root view passes the full list and the tapped position to the registered
 * OnItemClickListener, if one is set.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class ManagerOrderListAdapter extends RecyclerView.Adapter<ManagerOrderListAdapter.ViewHolder>{
    /**
     * Null until setOnItemClickListener is called; card taps are ignored while it is null.
     */
    public OnItemClickListener listener;
    /**
     * Owned by the adapter and filled by copying elements in, so later changes to a caller's list
     * do not show up here; it starts empty, so getItemCount is 0 before the first load.
     */
    private List<OrderBean> orders = new ArrayList<>();
    private Activity activity;

    public ManagerOrderListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the list and then refills it, as for a refresh; a null argument makes addAll throw
     * after the list has already been cleared.
     */
    public void addData(List<OrderBean> orders) {
        this.orders.clear();
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Appends to the list, as for the next page; entries already present are kept, so duplicates
     * show twice.
     */
    public void loadData(List<OrderBean> orders) {
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        View v = View.inflate(parent.getContext(), R.layout.layout_order_list_item, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrderBean bean = orders.get(position);
        holder.receMobileTV.setText(bean.getReceiver() + "      " + bean.getMobile());
        // The school text is reset to empty when there is no school, so a recycled card does not
        // keep the previous order's school.
        if (bean.getSchool_type() != null) {
            holder.schoolTV.setText("学校:   " + bean.getSchool_type());
        } else {
            holder.schoolTV.setText("");
        }
        // Uses the building name if it is present and otherwise the building number; a null
        // address is concatenated as the text "null".
        if (bean.getbName() != null) {
            holder.addbuildTV.setText("楼号:   " + bean.getbName() + ",     " + bean.getServicAddress());
        } else {
            holder.addbuildTV.setText("楼号:   " + bean.getbNo() + ",     " + bean.getServicAddress());
        }
        holder.totalPriceTV.setText("订单总价:     ￥" + Tools.subZeroAndDot(bean.getTotal_price()));
        // Treats the literal string "null" like an empty remark, so both show the "none" label.
        if (!TextUtils.isEmpty(bean.getRemark()) && !"null".equals(bean.getRemark())) {
            holder.remarkTV.setText("备注: " + bean.getRemark());
        } else {
            holder.remarkTV.setText("备注: 无");
        }

        holder.dateTV.setText(bean.getOrder_time());
        // user_checked "1" wins over order_status: for example, user_checked "1" with order_status
        // "3" shows completed, not delivering. Any other status value leaves the label empty.
        String statusStr = "";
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
    }

    @Override
    public int getItemCount() {
        // orders is created at construction and never reassigned, so this is simply its size.
        return orders != null && orders.size() > 0 ? orders.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(List<OrderBean> orders, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView receMobileTV;
        TextView addbuildTV;
        TextView schoolTV;
        TextView totalPriceTV;
        TextView dateTV;
        TextView statusTV;
        TextView remarkTV;
        RelativeLayout rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The listener is attached once, when the holder is created; getLayoutPosition is read
            // when the tap happens, so a recycled holder reports its current row.
            rootView= (RelativeLayout) itemView.findViewById(R.id.rootView);
            receMobileTV = (TextView) itemView.findViewById(R.id.rec_mob_tv);
            addbuildTV = (TextView) itemView.findViewById(R.id.add_buil_no_tv);
            schoolTV = (TextView) itemView.findViewById(R.id.school_tv);
            totalPriceTV = (TextView) itemView.findViewById(R.id.total_price_tv);
            dateTV = (TextView) itemView.findViewById(R.id.time_tv);
            statusTV = (TextView) itemView.findViewById(R.id.status_type);
            remarkTV = (TextView) itemView.findViewById(R.id.remark);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(orders,getLayoutPosition());
                    }
                }
            });
        }
    }


}
