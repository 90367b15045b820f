/*
 * A shopping screen: it fetches goods categories from the server, caches each one in a local
 * table, and picks the active category. The category comes from preferences, the current static
 * clickedTypeId, or the first entry. It then loads that category's products: the server reply is
 * merged into the product table and the full list is read back for the current school into
 * goodsListRight. That list is sorted in place by the checked tab. Cart totals come from the
 * ShoppingCar singleton through a listener, which onDestroyView removes along with the login
 * broadcast receiver.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.GoodTypeDAO;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.module.common.activity.FillOrderAct;
import com.fendevik.estimemall.module.common.activity.GoodDetailAct;
import com.fendevik.estimemall.module.common.activity.SearchActivity;
import com.fendevik.estimemall.module.common.activity.ShopCarAct;
import com.fendevik.estimemall.module.common.adapter.GoodListLeftItemAdapter;
import com.fendevik.estimemall.module.common.adapter.GoodsListAdapter;
import com.fendevik.estimemall.module.common.adapter.ShopDetailBanner;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult;
import com.fendevik.estimemall.module.self.domain.GoodTypeListResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.fendevik.estimemall.views.BadgeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The fragment is its own listener for the category checkbox: checking it opens the category popup
 * and unchecking closes it.
 */
public class ELifeFragment extends Fragment  implements CompoundButton.OnCheckedChangeListener{
	private RecyclerView goodsListRv;
	private LinearLayoutManager lm;
	private Context context;
	private LinearLayout searchLl;
	private LinearLayout titleLl;
	private BadgeView badgeView;

	private PopupWindow goodTypePop;
	private GoodsListAdapter goodsListAdapter;
	private CheckBox goodTypeCb;
	private GridView goodTypeGv;
	private TextView allPriceTV;
	private TextView allScoreTV;
	/**
	 * Static, so the chosen category survives the view being rebuilt. Zero means none is chosen,
	 * and initData then falls back to the first category.
	 */
	public static int clickedTypeId;
	private TextView pointTv;
	private RadioGroup rgTab;
	private RadioButton rbDefault;
	private RadioButton rbSell;
	private RadioButton rbPrice;
	private RadioButton rbTh;
	
	private TextView payTV;
	private ImageView shopCarTV;
	private List<GoodTypeBean> goodtypeList = new ArrayList<GoodTypeBean>();
	/**
	 * Shared product list: it is refilled on each load, sorted in place by the tab comparators,
	 * and handed to the adapter each time.
	 */
	private List<ProductBean> goodsListRight = new ArrayList<ProductBean>();
	private GoodListLeftItemAdapter goodListLeftItemAdapter;
	private MyReceiver receiver;
	private ShoppingCar.OnShoppingCarListener listener;
	private ShopDetailBanner shopDetailBanner;
	/**
	 * Holds the checked radio button's view id, not a position, so it can be passed straight to
	 * rgTab.check after each reload.
	 */
	private int currentOrderIndex;
	private String school;
	/**
	 * These three request codes tell onActivityResult which screen returned; each value must stay
	 * distinct.
	 */
	private int REQUEST_CODE_SHOPCAR = 3;
    private int REQUEST_CODE_FIIORDER = 5;
	private int REQUEST_CODE_LOGIN = 6;
	/**
	 * The school as it was when the view was built, compared after login to decide whether the
	 * cart must be emptied.
	 */
	private String initSchoolCode;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.act_goods_list, null);
		// Set before initView, because initView uses context for the layout manager, badge and
		// popup inflation.
		this.context = getActivity();
		// initView must run first: the callbacks set up in initData write to goodTypeCb,
		// goodTypeGv and the adapters.
		initView(v);
		initData();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Unchecking fires onCheckedChanged, which dismisses the popup, so it is not left open
		// over a stopped screen.
		goodTypeCb.setChecked(false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Undoes the addListener in initData; nulling the field keeps a repeated call from
		// removing it twice.
		if (listener != null){
			ShoppingCar.getInstance().removeListener(listener);
			listener = null;
		}
		// Pairs with the registration at the end of initView.
		if(receiver!=null){
			getActivity().unregisterReceiver(receiver);
			receiver=null;
		}
	}
	
	private void initView(View v) {
		titleLl = (LinearLayout) v.findViewById(R.id.ll_title);
		goodsListRv = (RecyclerView) v.findViewById(R.id.rv_goodslist);
		lm = new LinearLayoutManager(context);
		lm.setOrientation(OrientationHelper.VERTICAL);
		goodsListRv.setLayoutManager(lm);
		goodsListAdapter = new GoodsListAdapter(getActivity());
		goodsListRv.setAdapter(goodsListAdapter);
		
		goodTypeCb = (CheckBox) v.findViewById(R.id.cb_goodtype);
		// After a school change, resetting the category to zero makes initData pick the first
		// category of the new list. The flag is removed so this happens only once.
		if(PreferenceHelper.getBoolean(GlobalConstants.SCHOOLISCHANGE, false)){
		       clickedTypeId = 0;
			   PreferenceHelper.remove(GlobalConstants.SCHOOLISCHANGE);
		}
		goodTypeCb.setOnCheckedChangeListener(this);
		
		searchLl = (LinearLayout) v.findViewById(R.id.ll_search);//搜索框
		rgTab = (RadioGroup) v.findViewById(R.id.rg_tab);
		rbDefault = (RadioButton) v.findViewById(R.id.rb_default);
		rbSell = (RadioButton) v.findViewById(R.id.rb_sell);
		rbPrice = (RadioButton) v.findViewById(R.id.rb_price);
		rbTh = (RadioButton) v.findViewById(R.id.rb_th);
		allPriceTV = (TextView) v.findViewById(R.id.tv_order_price);//金额
		allScoreTV = (TextView) v.findViewById(R.id.all_score_tv);//时光币
		shopCarTV = (ImageView) v.findViewById(R.id.shop_car_tv);//购物车
		pointTv = (TextView) v.findViewById(R.id.pointTv);//红色小圆点
		badgeView = new BadgeView(context, pointTv);
		payTV = (TextView) v.findViewById(R.id.tv_pay);//结算
		// Starts on the default tab, so the first load sorts by product id.
		currentOrderIndex = R.id.rb_default;
		//popup
		View view = LayoutInflater.from(context).inflate(R.layout.popup_goodtype, null);
		goodTypePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		goodTypeGv = (GridView) view.findViewById(R.id.gv_goodtype);
		goodTypePop.setTouchable(true);
		goodTypePop.setOutsideTouchable(true);
		// 设置点击空白处  pop消失
		goodTypePop.setBackgroundDrawable(new BitmapDrawable());
		
		// Captured here so onActivityResult can detect a school change made during login.
		initSchoolCode = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		final SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
		//单机购物车，跳转到购物车页面
		shopCarTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				   Intent intent = new Intent(getActivity().getApplicationContext(), ShopCarAct.class);
				   // Started for a result so that returning from the cart refreshes both adapters.
				   startActivityForResult(intent, REQUEST_CODE_SHOPCAR);
			}
		});
		
		payTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
				// A count of zero or less stops checkout with a tip before any login check.
				int count = ShoppingCar.getInstance().getAllJian();
				if(count<=0){
					Tips.instance.tipShort( "请选择商品");
					return;
				}else if(TextUtils.isEmpty(userId)){
					// Without a stored user id, login is opened; its result is handled under
					// REQUEST_CODE_LOGIN.
					Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
					startActivityForResult(intent, REQUEST_CODE_LOGIN);
				}else if(!TextUtils.isEmpty(userId)){
					ShoppingCar.getInstance().getShopCarItems();
				    // Logged in with items in the cart, so the order form opens.
				    Intent intent = new Intent(getActivity().getApplicationContext(), FillOrderAct.class);
				    startActivityForResult(intent, REQUEST_CODE_FIIORDER);
				}
			}
		});
		
		// Must follow the lookup of the price, score and badge views, which it writes to.
		refreshAllCount();
		//列表展示tab的点击事件
		rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab records its id, scrolls to the top, sorts goodsListRight in place and
				// pushes it to the adapter. For example, prices "3.5", "12" and "0.9" on the price
				// tab show as 0.9, 3.5, 12.
				switch (checkedId) {
					case R.id.rb_default:
						currentOrderIndex=R.id.rb_default;
						lm.scrollToPositionWithOffset(0,0);
						Collections.sort(goodsListRight,new DefualyComparable());
						goodsListAdapter.addData(goodsListRight,true);
						break;
					case R.id.rb_sell:
						currentOrderIndex=R.id.rb_sell;
						lm.scrollToPositionWithOffset(0,0);
						Collections.sort(goodsListRight,new SelledComparable());
						goodsListAdapter.addData(goodsListRight,true);
						break;
					case R.id.rb_price:
						currentOrderIndex=R.id.rb_price;
						lm.scrollToPositionWithOffset(0,0);
						Collections.sort(goodsListRight,new PriceComparable());
						goodsListAdapter.addData(goodsListRight,true);
						break;
					case R.id.rb_th:
						currentOrderIndex=R.id.rb_th;
						lm.scrollToPositionWithOffset(0,0);
						Collections.sort(goodsListRight,new TehuiComparable());
						goodsListAdapter.addData(goodsListRight,true);
						break;
				}
			}

		});

		searchLl.setOnClickListener(new View.OnClickListener() {
			//一点击搜索框，跳转到搜索框的页面
			@Override
			public void onClick(View v) {
				Intent i=new Intent(getActivity().getApplicationContext(), SearchActivity.class);
				startActivity(i);
			}
		});

		// Closes the host activity when MANAGER_LOGIN_BROADCAST arrives; unregistered in
		// onDestroyView.
		receiver=new MyReceiver();
		IntentFilter filter= new IntentFilter(GlobalConstants.MANAGER_LOGIN_BROADCAST);
		getActivity().registerReceiver(receiver, filter);
	}

	private void initData() {
		// The school key scopes every product read and write in the DAO calls below.
		school=PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		SelfDataTool.getInstance().getGoodsTypeList(context, new VolleyCallBack<GoodTypeListResult>() {
			@Override
			public void loadSucceed(GoodTypeListResult result) {
				// Acts only on a success code with a non-empty list; otherwise the server message
				// is shown and nothing loads.
				if(result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES&&result.getData()!=null&&result.getData().getList().size()>0){
					List<GoodTypeBean> types=result.getData().getList();
					for (int i = 0; i < types.size(); i++) {
						// Each category is written to the local table, replacing any stored copy.
						GoodTypeDAO.getInstant().replaceGoodType(types.get(i));
					}
					// A category handed over through preferences overrides the current one. The id
					// is parsed as an int, and both keys are removed so they apply only once.
					if(PreferenceHelper.getString("typeId", null)!=null){
						clickedTypeId = Integer.parseInt(PreferenceHelper.getString("typeId", null));
						goodTypeCb.setText(PreferenceHelper.getString("goodTypeName", null));
						PreferenceHelper.remove("typeId");
						PreferenceHelper.remove("goodTypeName");
					}
					// With no category chosen, the first is used. Otherwise the matching name is
					// shown; if the id is absent from the list, the label and id are left
					// unchanged.
					if(clickedTypeId==0){
						goodTypeCb.setText(types.get(0).getTypeName());
						clickedTypeId = types.get(0).getTypeId();
					}else{
						for (int i = 0; i < types.size(); i++) {
							if(clickedTypeId==types.get(i).getTypeId()){
								goodTypeCb.setText(types.get(i).getTypeName());
							}
						}
					}
					// Products load for the chosen category, then the popup grid is built from the
					// same list.
					getGoodsListByType(clickedTypeId + "");
					getGoodTypeList(types);
				}else {
					Tips.instance.tipShort(result.getMesg());
				}
			}

			// Failures are silently ignored; the screen keeps its previous state.
			@Override
			public void loadFailed(VolleyError error) {

			}
		});
		// Any cart change redraws both lists so per-item quantities stay current, then recomputes
		// totals and the badge.
		listener = new ShoppingCar.OnShoppingCarListener() {
			@Override
			public void onShoppingCarChanged() {
				if (goodListLeftItemAdapter != null) {
					goodListLeftItemAdapter.notifyDataSetChanged();
				}
				if(goodsListAdapter!=null){
					goodsListAdapter.notifyDataSetChanged();
				}
				refreshAllCount();
			}

			@Override
			public void onSelectedStateChanged() {
			}
		};
		ShoppingCar.getInstance().addListener(listener);
	}

	private void getGoodTypeList(List<GoodTypeBean> list) {
		goodtypeList.clear();
		goodtypeList.addAll(list);
		int index = 0;
		// The loop does not break, so with duplicate ids the last match wins; with no match the
		// grid selects position zero.
		for (int i = 0; i < goodtypeList.size(); i++) {
			if(goodtypeList.get(i).getTypeId() == clickedTypeId){
				index = i;
			}
		}
		goodListLeftItemAdapter = new GoodListLeftItemAdapter(context, goodtypeList);
		goodListLeftItemAdapter.setClickedTypeId(clickedTypeId);
		goodTypeGv.setAdapter(goodListLeftItemAdapter);
		goodTypeGv.setSelection(index);
		goodTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read before clickedTypeId changes, so the request uses the tapped category.
				final String typeId = String.valueOf(goodtypeList.get(position).getTypeId());
				goodTypeCb.setText(goodtypeList.get(position).getTypeName());
				clickedTypeId = goodtypeList.get(position).getTypeId();
				goodListLeftItemAdapter.setClickedTypeId(clickedTypeId);
				goodListLeftItemAdapter.notifyDataSetChanged();
				getGoodsListByType(typeId);
				goodTypePop.dismiss();
			}
		});

	}

	private void getGoodsListByType(final String typeId) {
		// Sends the highest version already cached for this category and school along with the
		// request.
		String version=ProductDAO.getInstance().getMaxVersionByTypeId(typeId,school);
		SelfDataTool.getInstance().getGoodsListWithType(context, typeId,version,true,new VolleyCallBack<GoodListWithTypeResult>() {
			@Override
			public void loadSucceed(GoodListWithTypeResult result) {
					// pros stays null when the reply has no data; getGoodListWithType then just
					// rereads the cache.
					List<ProductBean> pros=null;
					if(result.getData()!=null){
						pros=result.getData().getList();
					}
					getGoodListWithType(pros,typeId);

			}

			@Override
			public void loadFailed(VolleyError error) {

			}
		});
	}

	private void getGoodListWithType(List<ProductBean> list,String typeId) {
		// The server items are merged into the table first, so the shown list is the whole cached
		// category, not only this reply. An empty reply still shows the cache.
		if(list!=null&&list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				ProductBean pb=list.get(i);
				ProductDAO.getInstance().replaceProduct(pb,school);
			}
		}
		List<ProductBean> prods=ProductDAO.getInstance().getProductsByTypeId(typeId,school);
		goodsListRight.clear();
		goodsListRight.addAll(prods);
		goodsListAdapter.addData(goodsListRight,true);
		//显示初始化里面显示的值，默认值还是选择的值; cleared first so checking the same tab sorts the new list
		rgTab.clearCheck();
		// Rechecking the saved tab fires the tab listener, which sorts the freshly loaded list.
		rgTab.check(currentOrderIndex);
		// Registered again on each load, replacing the previous item listener.
		goodsListAdapter.setOnItemClickListener(new GoodsListAdapter.onItemClickListener() {
			@Override
			public void onItemClick(ProductBean bean) {
				Intent intent=new Intent();
				intent.setClass(getActivity().getApplicationContext(),GoodDetailAct.class );
				Bundle bundle=new Bundle();
				bundle.putSerializable(GlobalConstants.PRODUCT_OBJ,bean);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	private void refreshAllCount() {
		// Totals are read from the cart each time, not kept in fields, so they always match the
		// singleton.
		String allPrice = ShoppingCar.getInstance().getAllPrice();
		int allScore = ShoppingCar.getInstance().getAllScore();
		int allJian = ShoppingCar.getInstance().getAllJian();
		allPriceTV.setText(Tools.subZeroAndDot(allPrice) + "元");
		allScoreTV.setText("可得" + allScore + "时光币");
		// The red badge appears only while the cart holds at least one item and hides at zero.
		if (allJian > 0) {
			badgeView.setBadgeBackgroundColor(Color.RED);
			badgeView.setTextSize(12);
			badgeView.setTextColor(Color.WHITE);
			badgeView.setText(allJian + "");
			badgeView.show();
		} else {
			badgeView.hide();
		}

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity context = (Activity) this.context;
		// Only RESULT_OK is handled; a cancelled screen changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CODE_SHOPCAR) {
				if (goodListLeftItemAdapter != null) {
					goodListLeftItemAdapter.notifyDataSetChanged();
				}
				if (goodsListAdapter != null) {
					goodsListAdapter.notifyDataSetChanged();
				}
			}else if (requestCode == REQUEST_CODE_FIIORDER) {
				
			}else if(requestCode == REQUEST_CODE_LOGIN){
				String currentSchool=PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
				// A login that switched school empties the cart. For example, "A" at start and "B"
				// after login clears it; "A" both times leaves it alone.
				if(!currentSchool.equals(initSchoolCode)){
					ShoppingCar.getInstance().clear();
				}
			}
		}
	} 
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The popup drops below the title bar rather than the checkbox itself, spanning the full
		// width.
		if(buttonView.isChecked()){
			goodTypePop.showAsDropDown(titleLl);
		}else{
			goodTypePop.dismiss();
		}
	}
	
    // 特惠比较器
    private class TehuiComparable implements Comparator<ProductBean> {
        /**
         * Orders by getIsDiscount parsed as a float, largest first, so "1" sorts ahead of "0";
         * equal values return 0.
         */
        @Override
        public int compare(ProductBean lhs, ProductBean rhs) {
            int i = 0;
            Float lhsF = Float.valueOf(lhs.getIsDiscount());
            Float rhsF = Float.valueOf(rhs.getIsDiscount());
            if (lhsF < rhsF) {
                i = 1;
            } else if (lhsF > rhsF) {
                i = -1;
            }
            return i;
        }
    }

    // 价格比较器
    private class PriceComparable implements Comparator<ProductBean> {
        /**
         * Orders by getN_price parsed as a float, cheapest first.
         */
        @Override
        public int compare(ProductBean lhs, ProductBean rhs) {
        	int i =0;
        	Float lhsF = Float.valueOf(lhs.getN_price());
        	Float rhsF = Float.valueOf(rhs.getN_price());
            if (lhsF > rhsF) {
                i = 1;
            } else if (lhsF < rhsF) {
                i = -1;
            }
            return i;
        }
    }

    // 销量比较器
    private class SelledComparable implements Comparator<ProductBean> {
        /**
         * Orders by sales count, highest first; a null count counts as 0. For example, "12", "5"
         * and null sort as 12, 5, null.
         */
        @Override
        public int compare(ProductBean lhs, ProductBean rhs) {
            int i = 0;
            int lhsF = lhs.getSalesCount()==null?0:Integer.parseInt(lhs.getSalesCount());
            int rhsF = rhs.getSalesCount()==null?0:Integer.parseInt(rhs.getSalesCount());
            if (lhsF < rhsF) {
                i = 1;
            } else if (lhsF > rhsF) {
                i = -1;
            }
            return i;
        }
    }
    // 默认比较器
    private class DefualyComparable implements Comparator<ProductBean> {
        /**
         * Compares product ids numerically after parsing, smallest first. This puts "9" before
         * "10", the reverse of plain string order.
         */
        @Override
        public int compare(ProductBean lhs, ProductBean rhs) {
            int i = 0;
            Float lhsF = Float.valueOf(lhs.getProductId());
            Float rhsF = Float.valueOf(rhs.getProductId());
            if (lhsF > rhsF) {
                i = 1;
            } else if (lhsF < rhsF) {
                i = -1;
            }
            return i;
        }
    }

	/**
	 * Finishes the activity delivered as the receiving context, which closes the screen hosting
	 * this fragment.
	 */
	private class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Requires a non-empty action that equals the login broadcast, so other broadcasts are
			// ignored.
			if(!TextUtils.isEmpty(intent.getAction())&&GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())){
				((Activity)context).finish();
			}
		}
		
	}

	
}
