/*
 * Empty BaseActivity subclass that returns layout id 0 and sets up no views.
 */
package com.fendevik.estimemall.module.common.activity;

import com.fendevik.estimemall.base.BaseActivity;

public class GoodsListAct extends BaseActivity {
    @Override
    protected int getChildInflateLayout() {
        return 0;
    }
    @Override
    protected void initViews() {

    }
}
