/*
 * Supplies the pages of the top carousel from the ItemBean list it shares with HTopBanner. Each
 * page is a full-size, center-cropped ImageView showing the item's image URL through ImageLoader,
 * or else its local resource. A click looks up a product by the item's url field and the saved
 * school setting, and opens GoodDetailAct when one is found. A countdown in getItemPosition can
 * force the pager to rebuild pages.
 */
package com.fendevik.estimemall.module.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.activity.GoodDetailAct;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.home.domain.ItemBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.util.List;

/**
 * 顶部轮播条图片适配器
 */
public class TopBannerAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<ItemBean> topBanners;
    private int count = Integer.MAX_VALUE;
    public TopBannerAdapter(Context context, List<ItemBean> topBanners) {
        this.context = context;
        this.topBanners = topBanners;
    }

    @Override
    public int getCount() {
        // The page count is the live size of the shared list, so changes made to that list show up
        // after notifyDataSetChanged.
        return topBanners.size();
    }

    public void setCount(int count){
        this.count = count;
    }

    private int getPosition(int position){
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // The page view is the ImageView itself, so the holder is only a way to cast the
            // recycled view back.
            view = holder.imageView = new ImageView(context);
            ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.imageView.setLayoutParams(vlp);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String imgUrl = topBanners.get(position).getImgurl();
        // A non-empty URL takes priority. A resId of 0 counts as no local image, and if neither is
        // present nothing new is set on the view.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtil.getImageLoader().displayImage(imgUrl, holder.imageView);
        } else if (topBanners.get(position).getResId() != 0) {
            holder.imageView.setBackgroundResource(topBanners.get(position).getResId());
        }

        // The listener is set again on every bind so it captures this page's position rather than
        // the one from an earlier use of a recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item's url field is used as the product id, and the lookup is filtered by
                // the school setting, falling back to SCHOOL_DEFAULT.
                String id = topBanners.get(position).getUrl();
                String school = PreferenceHelper.getString(GlobalConstants.SCHOOL,GlobalConstants.SCHOOL_DEFAULT);  //获取school_type（学校筛选）值
                ProductBean obj = ProductDAO.getInstance().getProductById(id,school);  //根据id和school查询pdt
                // If no matching product is found, the click does nothing.
                if(obj!=null){
                    Intent intent = new Intent();
                    intent.setClass(context, GoodDetailAct.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(GlobalConstants.PRODUCT_OBJ, obj);
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                }
            }
        });
        return view;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    //是否要刷新
    private int mRefresh = 0;

    /**
     * Sets how many following getItemPosition calls report POSITION_NONE.
     */
    public void setmRefresh(int mRefresh){
        this.mRefresh = mRefresh;
    }

    @Override
    public int getItemPosition(Object object) {
        // Each call while the counter is positive uses up one unit and reports POSITION_NONE, so
        // the pager drops and recreates that page. For example, setmRefresh(3) rebuilds the next
        // three pages that are queried, and after that the parent's answer is used.
        if(mRefresh>0){
            mRefresh--;
            return POSITION_NONE;
        }else
            return super.getItemPosition(object);

    }
}
