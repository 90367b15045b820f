/*
 * Feeds a fragment pager three pages titled from a fixed array, with each page's fragment made by
 * the factory from its index.
 */
package com.fendevik.estimemall.module.posts.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fendevik.estimemall.module.posts.factory.FragmentFactory;

/**
 * The forum's three tabs: 最新, 最热 and 活动.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Its length sets the page count, so a new tab needs a title here and a factory that accepts
     * the new index.
     */
    private static final String[] TITLES = {"最新", "最热", "活动"};

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
