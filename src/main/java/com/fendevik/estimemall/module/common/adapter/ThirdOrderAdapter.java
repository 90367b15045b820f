/*
 * Lists the products of an order, one row per ProductBean, and can total their prices. getView
 * binds the image, name, quantity and line total from each bean, and for products flagged as out
 * it hides the image and shows a fixed notice. getAllPrice sums the total price string of every
 * bean.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.List;

public class ThirdOrderAdapter extends BaseAdapter {
    private Context context;
    private List<ProductBean> goods;
    /**
     * Written only by getAllPrice, and holds its latest result.
     */
    private float price;

    public ThirdOrderAdapter(Context context, List<ProductBean> goods) {
        this.goods = goods;
        this.context = context;
    }

    /**
     * Sums the whole list afresh on every call.
     */
    public float getAllPrice() {
        // Reset first so that repeated calls do not add onto the previous sum.
        price = 0;
        for (int i = 0; i < goods.size(); i++) {
            // Float.parseFloat throws on a null or non-numeric total_price, which aborts the whole
            // sum; totals of "12.50" and "3.20" add to about 15.7 in float precision.
            float mproductPrice = Float.parseFloat(goods.get(i).getTotal_price());
            price += mproductPrice;
        }
        return price;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ProductBean goodDetail = goods.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fill_order_goos_list_item, null);
            holder = new ViewHolder();
            holder.infoIV = (ImageView) convertView.findViewById(R.id.iv_good_url);
            holder.nameTV = (TextView) convertView.findViewById(R.id.tv_info);
            holder.countTV = (TextView) convertView.findViewById(R.id.good_count_tv);
            holder.allMoneyTV = (TextView) convertView.findViewById(R.id.tv_nowprince);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // INVISIBLE rather than GONE keeps the image's space, so rows for products flagged as out
        // line up with the others.
        if (!goodDetail.isOut()) {
            holder.infoIV.setVisibility(View.VISIBLE);
            ImageLoaderUtil.getImageLoader().displayImage("http://files.shop.example" + goodDetail.getImgUrl(),
                    holder.infoIV);
            holder.nameTV.setText(goodDetail.getProductName());
        } else {
            holder.infoIV.setVisibility(View.INVISIBLE);
            holder.nameTV.setText("该产品不存在或已经下架");
        }
        int count = ShoppingCar.getInstance().getCountByProductId(goodDetail.getProductId());
        if (count == 0) {
            goodDetail.getCount();
        }

        // Both values are shown as the bean's own strings; for example, a count of 2 reads "x 2".
        holder.countTV.setText("x " + goodDetail.getProduct_count());
        holder.allMoneyTV.setText("￥" + goodDetail.getTotal_price());
        return convertView;
    }

    class ViewHolder {
        ImageView infoIV;
        TextView nameTV;
        TextView countTV;
        TextView allMoneyTV;
    }
}
