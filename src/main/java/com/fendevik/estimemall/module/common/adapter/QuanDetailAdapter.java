/*
 * Shows the goods of one coupon as rows of name, count with the 份 unit and price with the 元 unit,
 * reusing inflated rows through a ViewHolder kept in each row's tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.QuanDetailBean;

import java.util.List;

public class QuanDetailAdapter extends BaseAdapter{

    private Context context;
    private List<QuanDetailBean.DataEntity.TimeDifferencegoodEntity> datas;
    public QuanDetailAdapter(Context context,List<QuanDetailBean.DataEntity.TimeDifferencegoodEntity> datas) {

        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list, so getView never reads datas while it is null.
        return datas != null && datas.size() > 0?datas.size():0;
    }

    @Override
    public Object getItem(int position) {
        return datas != null && datas.size()>0?datas.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if(convertView == null){

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_quan_detail, null);

            holder = new ViewHolder();
            holder.goodNameTv = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.goodCountTv = (TextView) convertView.findViewById(R.id.tv_good_count);
            holder.goodPriceTv = (TextView) convertView.findViewById(R.id.tv_good_price);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is read fresh from datas at this position, so a recycled row shows only its
        // current entry. Count and price are joined to their unit text, so a count of 2 reads
        // "2份".
        holder.goodNameTv.setText(datas.get(i).getGood_name());
        holder.goodCountTv.setText(datas.get(i).getGood_count()+"份");
        holder.goodPriceTv.setText(datas.get(i).getGood_price()+"元");

        return convertView;
    }

    class ViewHolder{

        TextView goodNameTv;
        TextView goodCountTv;
        TextView goodPriceTv;
    }
}
