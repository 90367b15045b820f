/*
 * Shows a list of verification records, one row per ListEntity. Each row is labelled with the
 * order number, user phone, coupon name, description, price, use time and payment method. getCount
 * and getItem treat a null list like an empty one, and getView reuses rows through a ViewHolder
 * kept as the view's tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.domain.VertifyRecordBean;

import java.util.List;

public class VertifyRecordAdapter extends BaseAdapter {
    private Context context;
    private List<VertifyRecordBean.DataEntity.ListEntity> datas;

    public VertifyRecordAdapter(Context context, List<VertifyRecordBean.DataEntity.ListEntity> datas) {
        super();
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no views.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or empty; when data is present,
        // an out-of-range position still throws from List.get.
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so the IDs cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Because the layout is inflated with a null parent, the layout params on the item
        // layout's root are not applied from XML.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_vertify_record, null);
            viewHolder.numTv = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.numberTv = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.telTv = (TextView) convertView.findViewById(R.id.tv_tel);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.descTv = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.useTimeTv = (TextView) convertView.findViewById(R.id.tv_use_time);
            viewHolder.payTypeTv = (TextView) convertView.findViewById(R.id.tv_pay_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VertifyRecordBean.DataEntity.ListEntity listEntity = datas.get(position);
        // Numbering is 1-based, so position 0 is shown as "1.".
        viewHolder.numTv.setText((position + 1) + ".");
        viewHolder.numberTv.setText("订单编号:" + listEntity.getOrder_id());
        viewHolder.telTv.setText("用户手机号:" + listEntity.getUser_tel());
        viewHolder.nameTv.setText("券名称:" + listEntity.getTime_difference_name());
        viewHolder.descTv.setText("券描述:" + listEntity.getTd_describe());
        viewHolder.priceTv.setText("券价格:" + listEntity.getPrice());
        viewHolder.useTimeTv.setText("使用时间:" + listEntity.getUser_time());
        // With the constant as receiver, a null pay type just fails the test; a value that matches
        // neither constant leaves this label untouched.
        if (GlobalConstants.PAY_METHOD_WEIXIN.equals(listEntity.getPay_type())) {
            viewHolder.payTypeTv.setText("使用类型:微信支付");
        } else if (GlobalConstants.PAY_METHOD_ALIPAY.equals(listEntity.getPay_type())) {
            viewHolder.payTypeTv.setText("使用类型:支付宝支付");
        }
        return convertView;
    }

    class ViewHolder {
        TextView numTv;
        TextView numberTv;
        TextView telTv;
        TextView nameTv;
        TextView descTv;
        TextView priceTv;
        TextView useTimeTv;
        TextView payTypeTv;
    }
}
