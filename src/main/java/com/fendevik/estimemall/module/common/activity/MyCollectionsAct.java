/*
 * Shows the signed-in user's collected products, read once from CollectDAO when the screen is set
 * up. When the list has entries, the RecyclerView is shown with them and tapping one opens
 * GoodDetailAct with ABLE_OPER passed as false. Otherwise the RecyclerView is hidden and the
 * empty-state label is shown.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.CollectDAO;
import com.fendevik.estimemall.module.common.adapter.GoodsListAdapter;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.util.List;

public class MyCollectionsAct extends BaseActivity {

	private RecyclerView collectionsLV;
	private List<ProductBean> collections;
	private String userId;
	private GoodsListAdapter adapter;
	private TextView noTV;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_mycollection;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("我的收藏");
		setSwipeBackEnable(true);
		// initData both finds the views and loads the data, so it must run after the layout is
		// inflated.
		initData();
	}

	private void initData() {
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		collections = CollectDAO.getInstance().getAllCollects(userId);
		noTV = (TextView) findViewById(R.id.tv_no);
		collectionsLV = (RecyclerView) findViewById(R.id.lv_collections);
		collectionsLV.setLayoutManager(new LinearLayoutManager(this));
		
		adapter = new GoodsListAdapter(this);
        collectionsLV.setAdapter(adapter);
		
        // A null or empty result from the DAO takes the empty-state branch.
        if(collections!=null&&collections.size()>=1){
        	noTV.setVisibility(View.GONE);
        	collectionsLV.setVisibility(View.VISIBLE);
        	
        	adapter.addData(collections, false);
        	// The click listener is only registered when there are items to show.
        	adapter.setOnItemClickListener(new GoodsListAdapter.onItemClickListener() {
				@Override
				public void onItemClick(ProductBean bean) {
					Intent intent = new Intent();
					intent.setClass(MyCollectionsAct.this, GoodDetailAct.class);
					intent.putExtra(GlobalConstants.PRODUCT_OBJ, bean);
					// ABLE_OPER is passed as false to the detail screen for products opened from
					// this list.
					intent.putExtra(GlobalConstants.ABLE_OPER, false);
					startActivity(intent);
				}
				
			});
        	
        }else{
        	noTV.setVisibility(View.VISIBLE);
        	collectionsLV.setVisibility(View.GONE);
        }
	}

}
