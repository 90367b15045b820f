/*
 * Lists the phone-pay offers for one product. Each row shows the offer's description, and tapping
 * it opens PayActivity with the offer's description, discount, the product name and the offer id.
 * The product name comes from the constructor and is the same for every row.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.PayActivity;
import com.fendevik.estimemall.module.common.domain.MyQuanBean;

import java.util.List;

/**
 * @description | 商品详情
 * @encoding UTF-8
 */

public class GoodsDetailAdapter extends BaseAdapter {

    private List<MyQuanBean> datas;

    private Context mContext;
    private String goods_name;

    public GoodsDetailAdapter(Context mContext, List<MyQuanBean> datas, String goods_name) {
        super();
        this.mContext = mContext;

        this.datas = datas;
        this.goods_name=goods_name;
    }

    @Override
    public int getCount() {

        // A null or empty list both yield 0 rows, so getView is only called when datas holds
        // items.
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
        int type = getItemViewType(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_phone_buy, parent, false);
            holder = new ViewHolder();
            holder.line = convertView.findViewById(R.id.line);

            holder.phonepayDesTv=(TextView)convertView.findViewById(R.id.tv_phonepay_des);
            holder.shoujiBuyLl=(LinearLayout)convertView.findViewById(R.id.ll_shoujibuy);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyQuanBean  data = datas.get(position);
        
        // The divider above a row is hidden only for the first row, so dividers appear only
        // between offers.
        if(position==0){
        	holder.line.setVisibility(View.GONE);
        }else{
        	holder.line.setVisibility(View.VISIBLE);
        }

        holder.phonepayDesTv.setText(data.getTd_describe());
        
        // A new listener is set on every bind, so a recycled row opens the offer it currently
        // shows, captured in the final data.
        holder.shoujiBuyLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent=new Intent(mContext,PayActivity.class);
			
				// The extra keys salezhe, sale and name are plain strings that the receiving
				// activity must read under the same names.
				intent.putExtra("salezhe", data.getTd_describe());
				
				intent.putExtra("sale", data.getZhekou());
				intent.putExtra("name", goods_name);
				intent.putExtra(GlobalConstants.QUAN_ID, data.getTime_difference_id());
				Log.e("monstor","商户详情页id:"+datas.get(position).getTime_difference_id());
				
				mContext.startActivity(intent);
			}
		});
        
        return convertView;
    }

    class ViewHolder {

        View line;

        TextView phonepayDesTv;
        LinearLayout shoujiBuyLl;

    }
}
