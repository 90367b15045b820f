/*
 * Shows one merchant's detail page for the "goods_id" passed in the launching intent: it reads
 * that id, fetches the detail once, and fills the text views from the reply. The network callback
 * hands four kinds of data to the activity's Handler by message code: 1 for the image pager, 2 for
 * the phone list, 3 for the coupon list and 4 for the group-buy list. For each list, the handler
 * sizes the list to the summed height of its rows before attaching the adapter. Message 1 also
 * starts a six-second auto-scroll loop on the pager, and onDestroy removes that loop.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.module.common.adapter.GoodsDetailAdapter;
import com.fendevik.estimemall.module.common.adapter.GoodsDetailQuanAdapter;
import com.fendevik.estimemall.module.common.adapter.GoodsDetailTuanAdapter;
import com.fendevik.estimemall.module.common.adapter.TuanDetailViewPagerAdapter;
import com.fendevik.estimemall.module.common.domain.GoodsDatailBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.ScreenshotUtil;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.WeChatUtils;
import com.fendevik.estimemall.views.CircleImageView;
import com.fendevik.estimemall.views.HotListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener{

	/**
	 * Each call replaces the resource configuration with default values (font scale 1, for
	 * example), so system font-size settings do not change how this screen's text is sized.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();    
        Configuration config=new Configuration();    
        config.setToDefaults();
        res.updateConfiguration(config,res.getDisplayMetrics() );
        return res;
    }

	// 返回按钮
	private ImageView backIv;
	// 分享按钮
	private ImageView shareIv;
	// viewpager
	private ViewPager viewpager;
	// 商品标题
	private TextView goodsNameTv;
	// 商品描述,推荐
	private TextView goodsDescTv;
	// 商户详细地址
	private TextView goodsAdressTv;
	// 商户电话
	private TextView goodsPhoneTv;
	// 推荐人
	private TextView tuijianTv;
	// 推荐人头像
	private CircleImageView potraitCiv;
	// 店铺点评
	private TextView goodsCommentTv;
	// 特色推荐
	private TextView goodsFeatureTv;
	// 购代金listview
	private HotListView daijinLv;
	// 购团购listview
	private HotListView tuanLv;
	// 购手机listview
	private HotListView shoujiLv;
	
	

	/**
	 * Holds one map per pager image, under the key "image"; it is filled only by the detail
	 * callback and handed to the pager adapter through message 1.
	 */
	private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private GoodsDetailAdapter adapter;
	private GoodsDetailTuanAdapter tuanAdapter;
	private GoodsDetailQuanAdapter quanAdapter;
	private String goods_id;
	private String goods_name;
	
	private TuanDetailViewPagerAdapter pagerAdapter;
	
	/**
	 * Advances the pager by one page and reposts itself every 6000 ms until onDestroy removes it.
	 */
	private Runnable autoScrollTask = new Runnable() {
		public void run() {
			// The index is read fresh on every run, so a page the user swiped to becomes the base
			// for the next automatic step.
			int next = viewpager.getCurrentItem() ;
			viewpager.setCurrentItem(++next);
			handler.postDelayed(autoScrollTask, 6000);
		}
	};
	/**
	 * Built on the main thread with the activity, so handleMessage runs there; codes 1–4 carry
	 * pager images, phone, coupon and group-buy lists, and any other code is ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// A new pager adapter is made per code-1 message, filled from the image list and
				// set on the pager.
				pagerAdapter = new TuanDetailViewPagerAdapter(
						GoodsDetailActivity.this);
				pagerAdapter.addData((ArrayList<Map<String, Object>>) msg.obj);
				viewpager.setAdapter(pagerAdapter);
				// Starts the loop: the first automatic page turn comes six seconds after the
				// images are shown.
				handler.postDelayed(autoScrollTask, 6000);
			} else if (msg.what == 2) {
				// goods_name is read here, so it must be set before code 2 is sent; the callback
				// does that first.
				adapter = new GoodsDetailAdapter(GoodsDetailActivity.this,
						(List) msg.obj,goods_name);
				int totalHeight = 0;
				// 以adapter.getCount()作为循环次数，测量全部子项
				for (int i = 0; i < adapter.getCount(); i++) {
					// 获取ListView的每一个子项
					View listItem = adapter.getView(i, null, shoujiLv);
					// A spec of 0 is UNSPECIFIED mode, so each row reports its natural height, not
					// one limited by the parent.
					listItem.measure(0, 0);
					// 累加所有子项的高度
					totalHeight += listItem.getMeasuredHeight();

				}
				// Height is the row sum plus a divider between each pair; for example, 3 rows of
				// 120 px with a 2 px divider give 360 + 2 × 2 = 364 px, so every row shows without
				// the list scrolling.
				ViewGroup.LayoutParams params = shoujiLv.getLayoutParams();
				// 子项的高度+子列表之间分割线的高度*分割线加数目-1(实际上并没有加上headview的高度的)
				params.height = totalHeight
						+ (shoujiLv.getDividerHeight() * (adapter.getCount() - 1));
				// The new height is applied before the adapter is attached.
				shoujiLv.setLayoutParams(params);
				shoujiLv.setAdapter(adapter);
			} else if(msg.what == 3){
				// Same fixed-height sizing as the phone list, applied to the coupon list.
				quanAdapter = new GoodsDetailQuanAdapter(
						GoodsDetailActivity.this, (List) msg.obj);
				int totalHeight = 0;
				for (int i = 0; i < quanAdapter.getCount(); i++) {
					// 获取ListView的每一个子项
					View listItem = quanAdapter.getView(i, null, daijinLv);
					listItem.measure(0, 0);
					// 累加所有子项的高度
					totalHeight += listItem.getMeasuredHeight();

				}
				ViewGroup.LayoutParams params = daijinLv.getLayoutParams();
				// 子项的高度+子列表之间分割线的高度*分割线加数目-1(实际上并没有加上headview的高度的)
				params.height = totalHeight
						+ (daijinLv.getDividerHeight() * (quanAdapter.getCount()-1));
				daijinLv.setLayoutParams(params);
				daijinLv.setAdapter(quanAdapter);
			}else if(msg.what == 4){
				// Same fixed-height sizing again, for the group-buy list.
				tuanAdapter = new GoodsDetailTuanAdapter(
						GoodsDetailActivity.this, (List) msg.obj);
				int totalHeight = 0;
				for (int i = 0; i < tuanAdapter.getCount(); i++) {
					// 获取ListView的每一个子项
					View listItem = tuanAdapter.getView(i, null, tuanLv);
					listItem.measure(0, 0);
					// 累加所有子项的高度
					totalHeight += listItem.getMeasuredHeight();

				}
				ViewGroup.LayoutParams params = tuanLv.getLayoutParams();
				// 子项的高度+子列表之间分割线的高度*分割线加数目-1(实际上并没有加上headview的高度的)
				params.height = totalHeight
						+ (tuanLv.getDividerHeight() * (tuanAdapter.getCount()-1));
				tuanLv.setLayoutParams(params);
				tuanLv.setAdapter(tuanAdapter);
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_goods_detail);
		// Views must exist before the request is made because the reply writes into them, and
		// goods_id must be read before the request is sent.
		initView();
		getData();
		getMatchers();
	}

	private void getData() {
		// getStringExtra gives null when the extra is absent, and that value is passed on
		// unchanged to the request.
		goods_id = getIntent().getStringExtra("goods_id");
	}

	/**
	 * 展示商品详情
	 */
	private void getMatchers() {
		// On success, text fields are filled directly and the image and list data go through the
		// handler; on failure only a short tip appears.
		SelfDataTool.getInstance().getGoodsDetail(this, goods_id,
				new VolleyCallBack<GoodsDatailBean>() {

					@Override
					public void loadSucceed(GoodsDatailBean result) {
						// A reply with any other success code, or with no data, leaves the page
						// empty and shows no message.
						if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
							if (result.getData() != null) {
								// The server sends a relative image path, which is joined to a
								// fixed host prefix before loading into the round portrait.
								ImageLoaderUtil
										.getImageLoader()
										.displayImage(
												"http://files.example"
														+ result.getData()
																.getRecommended_img(),
												potraitCiv);
								goodsNameTv.setText(result.getData()
										.getWarehouse_name());
								goodsDescTv.setText(result.getData()
										.getIntroduce());
								goodsAdressTv.setText("地址:"
										+ result.getData().getAddress());
								goodsPhoneTv.setText("电话:"
										+ result.getData().getWarehouse_tel());
								tuijianTv.setText("推荐学长:"
										+ result.getData()
												.getRecommended_name());
								goodsCommentTv.setText(result.getData()
										.getSoft_wen());
								goodsFeatureTv.setText(result.getData()
										.getWarehouse_food());
								// Stored before messages are sent, because the phone-list adapter
								// built for code 2 reads it.
								goods_name = result.getData().getWarehouse_name();
								if( result.getData().getWarenouse_more_img()!=null){
									// String.split drops trailing empty parts, so "a.jpg;b.jpg;"
									// gives two entries, while "a.jpg;;b.jpg" gives three, one of
									// them empty.
									String arr[] = result.getData().getWarenouse_more_img().split(";");
									for (int i = 0; i < arr.length; i++) {
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("image", arr[i]);
										list.add(map);
									}
									// The field list itself is sent, so the pager adapter gets the
									// same list object the loop above filled.
									Message msg = Message.obtain();
									msg.what = 1;
									msg.obj = list;
									handler.sendMessage(msg);
								}
								// Codes 2–4 are sent only for non-empty lists, so the divider
								// count (rows − 1) in the handler is never negative on this path.
								if (result.getData().getShouJiDate() != null) {
									if (result.getData().getShouJiDate().size() > 0) {
										Message msg = Message.obtain();
										msg.what = 2;
										msg.obj = result.getData()
												.getShouJiDate();
										handler.sendMessage(msg);
									}
								}
								if (result.getData().getDaiJinDate() != null) {
									if (result.getData().getDaiJinDate().size() > 0) {
										Message msg = Message.obtain();
										msg.what = 3;
										msg.obj = result.getData()
												.getDaiJinDate();
										handler.sendMessage(msg);
									}
								}
								if (result.getData().getTuanDate() != null) {
									if (result.getData().getTuanDate().size() > 0) {
										Message msg = Message.obtain();
										msg.what = 4;
										msg.obj = result.getData()
												.getTuanDate();
										handler.sendMessage(msg);
									}
								}
							}
						}
					}

					@Override
					public void loadFailed(VolleyError error) {
						// Failure leaves every field blank; the error is only printed to the log.
						Tips.instance.tipShort("获取商户信息失败");
						error.printStackTrace();
					}
				}, true);
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// Called before the request so that every view reference is set when the reply arrives.
		backIv = (ImageView) findViewById(R.id.iv_back);
		shareIv = (ImageView) findViewById(R.id.iv_share);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		goodsNameTv = (TextView) findViewById(R.id.tv_goods_name);
		goodsDescTv = (TextView) findViewById(R.id.tv_goods_desc);
		goodsAdressTv = (TextView) findViewById(R.id.tv_address);
		goodsPhoneTv = (TextView) findViewById(R.id.tv_phone);
		tuijianTv = (TextView) findViewById(R.id.tv_tuijian);
		potraitCiv = (CircleImageView) findViewById(R.id.iv_tuijian_potrait);
		goodsCommentTv = (TextView) findViewById(R.id.tv_dianping);
		goodsFeatureTv = (TextView) findViewById(R.id.tv_teshe);
		shoujiLv = (HotListView) findViewById(R.id.lv_shouji);
		daijinLv = (HotListView) findViewById(R.id.lv_daijin);
		tuanLv = (HotListView) findViewById(R.id.lv_tuan);
		ViewGroup.LayoutParams params = viewpager.getLayoutParams();
		// Integer division comes first, so a width of 1000 gives 1000 / 3 = 333, then × 2 = 666
		// px.
		params.height = HomeActivity.getWidth() / 3 * 2;
		viewpager.setLayoutParams(params);
		backIv.setOnClickListener(this);
		shareIv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
			//分享截屏
		case R.id.iv_share:
			// Without the WeChat client, only a tip is shown and no screenshot is taken.
			if (!WeChatUtils.isWXAppInstalledAndSupported()) {
				Tips.instance.tipShort("请安装微信客户端");
				return;
			}
			try {
				// The full screen is captured and sent as a bitmap; an IOException is only
				// printed, and the user sees nothing.
				WeChatUtils.sendFileBitmap(GoodsDetailActivity.this, ScreenshotUtil.shotFullScreen(GoodsDetailActivity.this), 1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the pending scroll task; otherwise it would keep reposting itself every six
		// seconds after the activity is gone.
		handler.removeCallbacks(autoScrollTask);
		super.onDestroy();
	}
}
