/*
 * Lists vouchers for a product, each with its price, name, original price drawn struck through,
 * and an optional time limit. Tapping a row opens GroupBuyQuanDetailAct in voucher mode for that
 * voucher's id. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.GroupBuyQuanDetailAct;
import com.fendevik.estimemall.module.common.domain.MyQuanBean;

import java.util.List;

/**
 * @description | 商品详情
 * @encoding UTF-8
 * 
 */

public class GoodsDetailQuanAdapter extends BaseAdapter {

    private List<MyQuanBean> datas;

    private Context context;

    public GoodsDetailQuanAdapter(Context context, List<MyQuanBean> datas) {
        super();
        this.context = context;

        this.datas = datas;
    }

    @Override
    public int getCount() {

        // A null list gives 0 rows, and getItem guards the same way by returning null.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_voucher, parent, false);
            holder = new ViewHolder();
            holder.daijinPriceTv = (TextView) convertView.findViewById(R.id.tv_daijin_price);
            holder.daijinNameTV = (TextView) convertView.findViewById(R.id.tv_daijin_name);
            holder.daijinYuanjiaTV = (TextView) convertView.findViewById(R.id.tv_daijin_yuanjia);
            holder.daijinTimeTV = (TextView) convertView.findViewById(R.id.tv_daijin_time);
            holder.daijinLl = (LinearLayout) convertView.findViewById(R.id.ll_daijin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyQuanBean data = datas.get(position);

        // The voucher price and the original price are shown as returned by the bean, each with a
        // currency sign in front.
        holder.daijinPriceTv.setText("¥" + data.getPrice());
        holder.daijinNameTV.setText(data.getTime_difference_name());
        holder.daijinYuanjiaTV.setText("￥" + data.getYuanjia());
        // setFlags replaces the paint's whole flag set with the strike-through flag. Because it
        // runs on every bind, a recycled row keeps the strike-through.
        holder.daijinYuanjiaTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线

        // The limit period shows only when both start and end times are set; otherwise it is empty.
        if (data.getUser_start_time() != null && !data.getUser_start_time().equals("") && data.getUser_end_time() != null
                && !data.getUser_end_time().equals("")) {
            // With start "10:00" and end "14:00", the text reads "(限10:00-14:00)".
            holder.daijinTimeTV.setText("(限" + data.getUser_start_time() + "-" + data.getUser_end_time() + ")");
        } else {
            // Cleared explicitly so a recycled row does not show the previous voucher's limit.
            holder.daijinTimeTV.setText("");
        }

        // The listener is rebound on each bind so the click uses this row's voucher. isDaijin true
        // tells the detail screen it is showing a voucher.
        holder.daijinLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupBuyQuanDetailAct.class);
                intent.putExtra("isDaijin", true);
                intent.putExtra(GlobalConstants.QUAN_ID, data.getTime_difference_id());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    public class ViewHolder {
        LinearLayout daijinLl;
        TextView daijinPriceTv;
        TextView daijinNameTV;
        TextView daijinYuanjiaTV;
        TextView daijinTimeTV;
    }
}
