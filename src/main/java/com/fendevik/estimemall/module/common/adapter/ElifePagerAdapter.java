package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;

/**
 * The pictures of a product, paged as the home carousel.
 */
public class ElifePagerAdapter extends HomeCarouselAdapter {
    /**
     * Adds nothing to the carousel; fill it with addData.
     */
    public ElifePagerAdapter(Context context) {
        super(context);
    }
}
