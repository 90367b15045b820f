/*
 * Builds the home screen's top carousel from a list of ItemBean. It inflates the banner layout and
 * sets the auto-scrolling pager's height from the screen width. fillData then either hides the
 * whole view or binds the list. The first non-empty bind creates a TopBannerAdapter over the same
 * list object, builds one indicator dot per item, and registers a page listener. That listener
 * maps each page position onto the list to update the title and the checked dot, and
 * auto-scrolling is started. Later binds, triggered through setTopBanners, refresh the title,
 * adapter and dots instead, and getView hands the root to the host.
 */
package com.fendevik.estimemall.module.home.adapter;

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
import com.fendevik.estimemall.module.home.domain.ItemBean;
import com.fendevik.estimemall.utils.DimensUtil;
import com.fendevik.estimemall.views.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播条视图
 */
public class HTopBanner {
    /**
     * Shared by reference with the adapter, so updates after the adapter exists must change this
     * list's contents rather than swap the reference.
     */
    private List<ItemBean> topBanners;
    /**
     * Stays null until the first non-empty bind, and fillData uses that to tell first setup from
     * refresh.
     */
    private TopBannerAdapter topBannerAdapter;
    private View mView;
    private Context context;
    private RelativeLayout rl_top_banner;
    private AutoScrollViewPager vp_top_banner_banner;
    private TextView tv_top_banner_title;
    private RadioGroup rg_top_banner_indicator;

    public HTopBanner(Context mContext, List<ItemBean> topBanners) {
        this.context = mContext;
        this.topBanners = topBanners;
        init();
    }
    private void init() {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_top_banner, null);
        rl_top_banner = (RelativeLayout) mView.findViewById(R.id.rl_top_banner); //轮播条最外层容器
        vp_top_banner_banner = (AutoScrollViewPager) mView.findViewById(R.id.vp_top_banner_banner); //轮播条自动翻页图片
        tv_top_banner_title = (TextView) mView.findViewById(R.id.tv_top_banner_title); //轮播条最底部文字描述
        rg_top_banner_indicator = (RadioGroup) mView.findViewById(R.id.rg_top_banner_indicator); //轮播图选择指示器
        int w = DimensUtil.getScreenWidth(context); //获取屏幕的宽度
        ViewGroup.LayoutParams lp = vp_top_banner_banner.getLayoutParams();
        // Keeps the 720:400 ratio, e.g. a 1080 px wide screen gives a 1080 * 400 / 720 = 600 px
        // tall pager; integer division drops any fraction.
        lp.height = w * 400 / 720;//轮播条宽高比为 720*400
        vp_top_banner_banner.setLayoutParams(lp);
        vp_top_banner_banner.setAutoScrollDurationFactor(8);
        fillData();
    }

    /**
     * 绑定TopBanners数据
     */
    private void fillData() {
        // A null or empty list hides both the root and the inner container, and no adapter or
        // listener is set up.
        if (topBanners == null || topBanners.size() == 0) {  //无数据视图不显示
            rl_top_banner.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
            rl_top_banner.setVisibility(View.VISIBLE);
            if (topBannerAdapter == null) {
                topBannerAdapter = new TopBannerAdapter(context, topBanners);
                vp_top_banner_banner.setAdapter(topBannerAdapter);
                initPoint(0);
                vp_top_banner_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions are folded onto the list, e.g. with 3 items position 7 gives
                        // index 1, so the title and dot follow the page.
                        int index = position % (topBanners.size());
                        tv_top_banner_title.setText(topBanners.get(index).getDes());
                        // The dot can be missing when the group has fewer children than the list,
                        // so only an existing button is checked.
                        RadioButton rb = (RadioButton) rg_top_banner_indicator.getChildAt(index);
                        if (rb != null) {
                            rb.setChecked(true);
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

                // Rounds Integer.MAX_VALUE / 2 down to a multiple of the list size, so item % size
                // is 0 and the starting page maps to the first item, matching initPoint(0); with 4
                // items, 1073741823 % 4 = 3 gives 1073741820.
                int item = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % (topBanners.size());
                vp_top_banner_banner.setCurrentItem(item);
                vp_top_banner_banner.startAutoScroll(3000);
                vp_top_banner_banner.setInterval(3000);
            } else {
                // Refresh path: the current page is mapped onto the list as it is now, after
                // setTopBanners has refilled it, so the title and dot use the new size.
                int item = vp_top_banner_banner.getCurrentItem();
                int index = item % (topBanners.size());
                tv_top_banner_title.setText(topBanners.get(index).getDes());
                topBannerAdapter.notifyDataSetChanged();
                // The dots are rebuilt because the item count may have changed.
                initPoint(index);
            }
        }
    }

    /**
     * 轮播图小点位根据数据算出来
     */
    private void initPoint(int index) {
        // Clears the group and adds one button per item, so the dot count always equals the list
        // size; which button is checked is left to the RadioGroup's single-choice behaviour.
        int count = topBanners.size();
        rg_top_banner_indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            RadioButton rb = getRadioButton();
            rg_top_banner_indicator.addView(rb);
        }
        RadioButton rb = (RadioButton) rg_top_banner_indicator.getChildAt(index);
        if (rb != null)
            rb.setChecked(true);
    }

    /**
     * RadioButton 自定义样式
     */
    private RadioButton getRadioButton() {
        // Builds an 8dp square dot with a 3dp left gap. Its look comes from the background
        // selector, and an empty BitmapDrawable replaces the default radio circle so only that
        // background shows.
        RadioButton rb = new RadioButton(context);
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DimensUtil.dip2px(context, 8), DimensUtil.dip2px(context, 8));
        lp.leftMargin = DimensUtil.dip2px(context, 3);
        rb.setLayoutParams(lp);
        rb.setBackgroundResource(R.drawable.selector_top_banner_rb_bg);
        rb.setButtonDrawable(new BitmapDrawable((Bitmap) null));
        return rb;
    }

    public void setTopBanners(List<ItemBean> newTopBanners) {
        // Once a list is held, the contents are copied into it so the adapter, which holds the
        // same list, sees the new items (null empties it); otherwise the reference is replaced.
        // The new items are copied first, as the caller may pass the held list itself.
        if (this.topBanners != null) {
            List<ItemBean> items = newTopBanners == null ? new ArrayList<ItemBean>() : new ArrayList<>(newTopBanners);
            this.topBanners.clear();
            this.topBanners.addAll(items);
        } else {
            this.topBanners = newTopBanners;
        }
        // Re-runs the bind: it does the first-time setup if no adapter exists yet, or refreshes
        // the existing one.
        fillData();
    }

    /**
     * Returns the inflated root, which is GONE when there is no data, so the host can add it
     * without checking.
     */
    public View getView() {
        return mView;
    }
}
