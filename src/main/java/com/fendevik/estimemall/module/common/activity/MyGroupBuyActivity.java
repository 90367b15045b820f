/*
 * Supplies 0 as the child layout id to BaseActivity and leaves initViews empty, so it sets up no
 * views or listeners of its own.
 */
package com.fendevik.estimemall.module.common.activity;

import com.fendevik.estimemall.base.BaseActivity;

/**
 * 我的团购活动
 */
public class MyGroupBuyActivity extends BaseActivity {
	
	@Override
	protected int getChildInflateLayout() {
		return 0;
	}

	@Override
	protected void initViews() {

	}

}
