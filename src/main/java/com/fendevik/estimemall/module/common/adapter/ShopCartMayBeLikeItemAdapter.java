/*
 * Feeds rows to a list view from ShopCatItemBean items held in the list inherited from
 * CustomAdapter. getView inflates the item layout only when no recycled row is offered, and caches
 * its image and two text views in a ViewHolder set as the view's tag.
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

/**
 * 您可能喜欢的item列表
 */
public class ShopCartMayBeLikeItemAdapter extends CustomAdapter<ShopCatItemBean> {

    private Context context;

    public ShopCartMayBeLikeItemAdapter(Context context, List<ShopCatItemBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A non-null convertView is a row this method built earlier, so its tag is always a
        // ViewHolder and the findViewById lookups can be skipped.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.shopcar_maybelike_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_maybelike = (ImageView) convertView.findViewById(R.id.iv_maybelike_item);
            viewHolder.tv_good_info = (TextView) convertView.findViewById(R.id.tv_good_info);
            viewHolder.tv_prince = (TextView) convertView.findViewById(R.id.tv_prince);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ShopCatItemBean shopCatItemBean = list.get(position);

        return convertView;
    }

    class ViewHolder {
        ImageView iv_maybelike;
        TextView tv_good_info;
        TextView tv_prince;
    }
}
