/*
 * Product grid adapter: getView inflates or reuses a cell and fills name, price and picture from
 * the ProductBean at that position.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.Tools;

import java.util.List;

/**
 * A grid cell per featured product: picture, name and price.
 */
public class HomeELifeAdapter extends CustomAdapter<ProductBean> {
    private final Context context;

    public HomeELifeAdapter(Context context, List<ProductBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_home_elife, null);
        }
        // Every field is set on each call because reused cells still hold the previous product's
        // text and picture. The price text goes through Tools.subZeroAndDot and then gets a ¥
        // prefix.
        ProductBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_good_name)).setText(bean.getProductName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("¥" + Tools.subZeroAndDot(bean.getN_price()));
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_good_url);
        // The default image shows until the load finishes. The picture path is joined to a
        // different host prefix than the type grids use.
        iv.setImageResource(R.mipmap.ic_default_image);
        ImageLoaderUtil.getImageLoader().displayImage("http://files.shop.example" + bean.getImgUrl(), iv);
        return convertView;
    }
}
