/*
 * Backs a ListView of shop-cart items through CustomAdapter, which receives the list and exposes
 * it to this class as the field list. getView inflates an orderlist_item row only when no recycled
 * view is given, and caches its image and three text views in a ViewHolder kept in the view's tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.common.domain.ShopCatItemBean;

import java.util.List;

public class OrderListdapter extends CustomAdapter<ShopCatItemBean>{
    private Context context;
    /**
     * The context is used only to inflate the rows.
     */
    public OrderListdapter(Context context,List<ShopCatItemBean> list){
        super(list);
        this.context=context;


    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view brings its holder in the tag; only a new row pays for the inflation and
        // the view lookups.
        if(v==null){
            v= View.inflate(context, R.layout.orderlist_item,null);
            holder=new ViewHolder();
            holder.lv_good= (ImageView) v.findViewById(R.id.lv_good);
            holder.tv_good_name= (TextView) v.findViewById(R.id.tv_good_name);
            holder.tv_good_count= (TextView) v.findViewById(R.id.tv_good_count);
            holder.tv_good_prince= (TextView) v.findViewById(R.id.tv_good_prince);

            v.setTag(holder);
        }else{
            holder= (ViewHolder) v.getTag();
        }
       ShopCatItemBean shopCatItemBean=list.get(i);



        return v;
    }

    /**
     * Holds the image, name, count and price views of one row.
     */
    class ViewHolder{
        ImageView lv_good;
        TextView tv_good_name;
        TextView tv_good_count;
        TextView tv_good_prince;

    }
}
