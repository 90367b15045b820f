/*
 * Builds a self-contained, auto-scrolling image banner from a list of ItemBean entries. The
 * constructor inflates the layout, sizes the pager to the screen and calls fillData, and getView
 * returns the root for the caller to place. The first non-empty fill creates the adapter, a page
 * listener that keeps the caption and dots in step, and starts scrolling. Later fills through
 * setTopBanners only refresh. A null or empty list hides the whole view.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.home.adapter.TopBannerAdapter;
import com.fendevik.estimemall.module.home.domain.ItemBean;
import com.fendevik.estimemall.utils.DimensUtil;
import com.fendevik.estimemall.views.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详细页轮播控件的封装
 */
public class ShopDetailBanner {
    private Context context;
    private View mView;
    private RelativeLayout rl_top_banner;
    private AutoScrollViewPager vp_top_banner_banner;
    private TextView tv_top_banner_title;
    private RadioGroup rg_top_banner_indicator;
    private TopBannerAdapter topBannerAdapter = null;
    /**
     * Shared with TopBannerAdapter and read by the page listener, so once it is set, setTopBanners
     * changes it in place.
     */
    private List<ItemBean> topBanners = null;

    public ShopDetailBanner(Context context, List<ItemBean> topBanners) {
        this.context = context;
        this.topBanners = topBanners;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        // The layout is inflated without a parent, so its root's layout params come from whoever
        // adds getView() to a container.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_shop_detail_banner, null);
        rl_top_banner = (RelativeLayout) mView.findViewById(R.id.rl_top_banner);
        vp_top_banner_banner = (AutoScrollViewPager) mView.findViewById(R.id.vp_top_banner_banner);
        tv_top_banner_title = (TextView) mView.findViewById(R.id.tv_top_banner_title);
        rg_top_banner_indicator = (RadioGroup) mView.findViewById(R.id.rg_top_banner_indicator);

        // 设置轮播比例
        int screenWidth = DimensUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = vp_top_banner_banner.getLayoutParams();
        // Integer arithmetic keeps a 720:350 width-to-height ratio; a screen 1080 px wide gives
        // 1080 * 350 / 720 = 525 px.
        layoutParams.height = screenWidth * 350 / 720;
        vp_top_banner_banner.setLayoutParams(layoutParams);

        // 广告切换的速度
        vp_top_banner_banner.setAutoScrollDurationFactor(8);
        fillData();
    }

    /**
     * 向控件填充数据
     */
    private void fillData() {
        // The root is hidden as well as the inner layout, so a caller that has already added
        // getView() shows nothing rather than an empty frame.
        if (topBanners == null || topBanners.size() == 0) {
            rl_top_banner.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            rl_top_banner.setVisibility(View.VISIBLE);
            if (topBannerAdapter == null) {
                topBannerAdapter = new TopBannerAdapter(context, topBanners);
                vp_top_banner_banner.setAdapter(topBannerAdapter);

                initPoint(0);

                // 设置新的监听
                vp_top_banner_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // 获取一级目录下的当前position
                        int mPosition = position % topBanners.size();
                        tv_top_banner_title.setText(topBanners.get(mPosition).getDes());
                        RadioButton rb = (RadioButton) rg_top_banner_indicator.getChildAt(mPosition);
                        if (rb != null) {
                            rb.setChecked(true);
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });

                // 开启滚动
                int currentPosition = Integer.MAX_VALUE / 2;
                currentPosition = currentPosition - currentPosition % topBanners.size();
                vp_top_banner_banner.setCurrentItem(currentPosition);
                vp_top_banner_banner.startAutoScroll(3000);
                vp_top_banner_banner.setInterval(3000L);
            } else {
                int currentItem = vp_top_banner_banner.getCurrentItem();
                // Keeps the current page and only re-reads the item under it, so the caption and
                // checked dot match the refreshed list.
                int mPosition = currentItem % topBanners.size();
                ItemBean itemBean = topBanners.get(mPosition);
                tv_top_banner_title.setText(itemBean.getDes());
                topBannerAdapter.notifyDataSetChanged();
                initPoint(mPosition);
            }
        }
    }

    /**
     * 初始化点
     */
    private void initPoint(int position) {
        int mCount = topBanners.size();
        // The dots are rebuilt from scratch, one per item, so the indicator count follows the list
        // size.
        rg_top_banner_indicator.removeAllViews();
        for (int i = 0; i < mCount; i++) {
            RadioButton radioButton = getRadioButton();
            rg_top_banner_indicator.addView(radioButton);
        }
        // getChildAt returns null for an index outside the group, and the check turns that into no
        // dot being checked.
        RadioButton rb = (RadioButton) rg_top_banner_indicator.getChildAt(position);
        if (rb != null) {
            rb.setChecked(true);
        }
    }

    /**
     * 初始化RadioButton
     */
    private RadioButton getRadioButton() {
        RadioButton radioButton = new RadioButton(context);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                DimensUtil.dip2px(context, 8), DimensUtil.dip2px(context, 8));
        params.leftMargin = DimensUtil.dip2px(context, 3);
        radioButton.setLayoutParams(params);
        radioButton.setBackgroundResource(R.drawable.selector_top_banner_rb_bg);
        // A drawable with no bitmap replaces the default radio circle, leaving the background
        // selector as the only visible dot.
        radioButton.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        return radioButton;
    }

    /**
     * 设置数据
     */
    public void setTopBanners(List<ItemBean> topBanners) {
        // Passing null ends with the banner hidden by fillData. A held list keeps the adapter's
        // reference: the new items are copied first, as the caller may pass the held list itself.
        if (this.topBanners == null) {
            this.topBanners = topBanners;
        } else {
            List<ItemBean> items = topBanners == null ? new ArrayList<ItemBean>() : new ArrayList<>(topBanners);
            this.topBanners.clear();
            this.topBanners.addAll(items);
        }
        fillData();
    }

    /**
     * 获取布局对象
     */
    public View getView() {
        return mView;
    }
}
