/*
 * A plain screen that hands BaseActivity the act_raffle layout, then shows the title's left
 * button, sets a fixed middle title and turns on swipe-back.
 */
package com.fendevik.estimemall.module.raffle.activity;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;

public class RaffleActiivty extends BaseActivity {

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_raffle;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("抽奖");
        setSwipeBackEnable(true);
    }

}
