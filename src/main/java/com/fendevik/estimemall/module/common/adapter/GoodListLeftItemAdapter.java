/*
 * Shows the category list on the left of a goods screen. Each category row carries a badge with
 * how many of its goods are in the shopping cart, and the row for the clicked type id is
 * highlighted. Rows read the ShoppingCar singleton on every bind, so badges reflect the cart each
 * time the list redraws. setClickedTypeId only stores the id, and it takes effect on the next
 * bind.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.CustomAdapter;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.views.BadgeView;

import java.util.List;

/**
 * 左侧适配器
 */
public class GoodListLeftItemAdapter extends CustomAdapter<GoodTypeBean> {
    private Context context;
    private boolean isselect;
    /**
     * Compared against each row's type id in getView. It starts at 0, so before any setter call
     * only a type with id 0 is highlighted.
     */
    private int clickedTypeId;

    public GoodListLeftItemAdapter(Context context, List<GoodTypeBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // list is inherited from CustomAdapter and is filled by the constructor's super call.
        GoodTypeBean goodTypeBean = list.get(position);
        LogHelper.i("0830", "left adapter , position : "+position );
        ViewHolder holder = null;
        if (convertView == null) { // 初始化控件
            convertView = View.inflate(context, R.layout.goodlist_left_item, null);
            holder = new ViewHolder();
            holder.tv_good_list_item_left = (TextView) convertView
                    .findViewById(R.id.tv_good_list_item_left);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);

            // The badge is created once per inflated row and attached to the tv view. Recycled
            // rows reuse it from the holder.
            holder.badgeView = new BadgeView(context, holder.tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The int type id is turned into a string because the cart looks categories up by string
        // id.
        int count = ShoppingCar.getInstance().getTypeCountByTypeId(goodTypeBean.getTypeId()+""); // 获取本类别在购物车中的数量
        // Styled and shown only for a positive count. A count of 0 hides the badge, so a recycled
        // row does not keep the previous category's number.
        if (count > 0) {
            holder.badgeView.setBadgeBackgroundColor(Color.RED);
            holder.badgeView.setTextSize(12);
            holder.badgeView.setTextColor(Color.WHITE);
            holder.badgeView.setText(count + "");
            holder.badgeView.show();
        } else {
            holder.badgeView.hide();
        }

        holder.tv_good_list_item_left.setText(goodTypeBean.getTypeName());

        // Both branches set a colour, so a recycled row never keeps the highlight of a category it
        // showed earlier.
        if (goodTypeBean.getTypeId() == clickedTypeId) {
            holder.tv_good_list_item_left
                    .setTextColor(Color.parseColor("#ff5f52"));

        } else {
            holder.tv_good_list_item_left.setTextColor(Color
                    .parseColor("#000000"));
        }
        return convertView;
    }

    public void setSelect(boolean flag) {
        isselect = flag;
    }

    public void setClickedTypeId(int typeId) {
        clickedTypeId = typeId;
    }

    class ViewHolder {
        TextView tv_good_list_item_left;
        TextView tv;
        BadgeView badgeView;
    }

}
