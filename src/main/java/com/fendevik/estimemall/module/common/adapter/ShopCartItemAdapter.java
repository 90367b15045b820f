/*
 * Draws shopping-cart product rows, each with an image, name, original price, current price, a
 * selection checkbox and a quantity control. Selection and quantity live in the ShoppingCar
 * singleton: each bind reads them from it, and the checkbox and quantity control write changes
 * back to it. Which current price is shown depends on the global manager flag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.Tools;
import com.fendevik.estimemall.views.ProductCalclatorNumView;

import java.util.List;

public class ShopCartItemAdapter extends BaseAdapter {

	private List<ProductBean> list;
	private  Context context;
	private static String TAG = "ShopCartItemAdapter";

	public ShopCartItemAdapter(Context context, List<ProductBean> list) {
		this.list = list;
		this.context = context;
	}


	/**
	 * Replaces the contents of the list shared with the constructor's caller instead of swapping
	 * the reference. It does not notify, so callers must call notifyDataSetChanged to redraw.
	 */
	public void setList(List<ProductBean> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			
			convertView = View.inflate(context, R.layout.shop_car_good_item, null);
			
			holder = new ViewHolder();
			holder.checkbox_checked = (CheckBox) convertView.findViewById(R.id.checkbox_checked);
			holder.iv_good_url = (ImageView) convertView.findViewById(R.id.iv_good_url);
			holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tv_lastprince = (TextView) convertView.findViewById(R.id.tv_lastprince);
			holder.tv_nowprince = (TextView) convertView.findViewById(R.id.tv_nowprince);
			holder.good_calnum = (ProductCalclatorNumView) convertView.findViewById(R.id.good_calnum);
			
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductBean good = list.get(position);
		     // The product's image path is appended to a fixed file-host prefix.
		     ImageLoaderUtil.getImageLoader().displayImage( "http://file.mall.example" + good.getImgUrl(), holder.iv_good_url);
		     holder.tv_info.setText(good.getProductName());
			holder.tv_lastprince.setText("原价 ￥" + Tools.subZeroAndDot(good.getY_price()));

			// Managers see the C price and everyone else sees the N price; the original Y price is
			// shown in both cases.
			if (GlobalVariable.isManager == true) {
				Log.i(TAG, "manager");
				holder.tv_nowprince.setText("￥" + Tools.subZeroAndDot(good.getC_price()));
			} else {
				Log.i(TAG, "normal");
				holder.tv_nowprince.setText("￥" + Tools.subZeroAndDot(good.getN_price()));
			}
			// Checkbox state and quantity are read again from the cart on every bind, so a
			// recycled row never keeps another product's values.
			holder.checkbox_checked.setChecked(ShoppingCar.getInstance().isProductSelected(good.getProductId()));
			int count = ShoppingCar.getInstance().getCountByProductId(good.getProductId());
			holder.good_calnum.setProductSum(count);
			// Quantity steps go straight to the cart singleton for this row's product.
			holder.good_calnum.setOnNumChangedListener(new ProductCalclatorNumView.OnNumChangedListener() {
				@Override
				public void addProduct() {
					ShoppingCar.getInstance().addProduct(good);
				}

				@Override
				public void reduceProduct() {
					ShoppingCar.getInstance().reduceProduct(good);
				}

});
		// A click toggles the product's selection in the cart, matching the flip the checkbox has
		// just made on screen.
		holder.checkbox_checked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ShoppingCar.getInstance().isProductSelected((good.getProductId()))) {
					ShoppingCar.getInstance().removeSelectedProduct(good.getProductId());
				} else {
					ShoppingCar.getInstance().addSelectedProduct(good);
				}


			}
		});


		return convertView;
	}
	
	class ViewHolder{
		
		CheckBox checkbox_checked;
		ImageView iv_good_url;
		TextView tv_info;
		TextView tv_lastprince;
		TextView tv_nowprince;
		ProductCalclatorNumView good_calnum;
		
		
	}

}
