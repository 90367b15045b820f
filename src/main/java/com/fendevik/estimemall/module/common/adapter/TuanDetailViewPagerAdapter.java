package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

/**
 * The pictures of a merchant or coupon, paged as the home carousel.
 */
public class TuanDetailViewPagerAdapter extends HomeCarouselAdapter {
    /**
     * Adds nothing to the carousel; fill it with addData.
     */
    public TuanDetailViewPagerAdapter(Context context) {
        super(context);
    }
}
