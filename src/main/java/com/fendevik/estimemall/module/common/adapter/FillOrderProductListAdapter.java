/*
 * Shows the products of an order being filled in, each with image, name, quantity and line total.
 * The quantity comes from the ShoppingCar singleton when the cart holds the product, and from the
 * bean otherwise. The line total multiplies that quantity by one of two prices chosen by a
 * constructor flag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.Tools;

import java.util.List;

public class FillOrderProductListAdapter extends BaseAdapter {

	private List<ProductBean> goods;
	private Context context;
	/**
	 * When true, line totals use getC_price. When false, they use getN_price.
	 */
	private  boolean isShowCprice=false;

	public FillOrderProductListAdapter(Context context,List<ProductBean> goods,boolean isShowCprice) {
		super();
		this.goods = goods;
		this.context = context;
		this.isShowCprice=isShowCprice;
	}
	
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ProductBean good = goods.get(position);

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.fill_order_goos_list_item, null);
			holder = new ViewHolder();
			holder.infoIV = (ImageView) convertView
					.findViewById(R.id.iv_good_url);
			holder.nameTV = (TextView) convertView.findViewById(R.id.tv_info);
			holder.countTV = (TextView) convertView
					.findViewById(R.id.good_count_tv);
			holder.allMoneyTV = (TextView) convertView
					.findViewById(R.id.tv_nowprince);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Products flagged as out have their image made invisible, keeping its space in the
		// layout, and show a not-available message instead of the name.
		if (good.isOut()) { // 表示本地商品列表中没有
			holder.infoIV.setVisibility(View.INVISIBLE);
			holder.nameTV.setText("该产品不存在或已经下架");
		} else {
			// Set back to visible because a recycled row may have been used for an out product.
			holder.infoIV.setVisibility(View.VISIBLE);
			ImageLoaderUtil.getImageLoader().displayImage(
					"http://files.example" + good.getImgUrl(),
					holder.infoIV);
			holder.nameTV.setText(good.getProductName());
		}
		// For example, if the cart holds none of the product and the bean's count is 3, the row
		// shows "x 3". If the cart holds 2, the cart value wins and the bean's count is ignored.
		int count = ShoppingCar.getInstance().getCountByProductId(
				good.getProductId()); // 获取购物车中的数量

		if (count == 0) { // 购物车中没有时使用传入的数量
			count = good.getCount();
		}

		holder.countTV.setText("x " + count);
		
		String allPrice=""; 
		if(isShowCprice){
			// The count is turned into a string because Tools.mathMultiple takes both operands as
			// strings. With count 2, it multiplies "2" by the chosen unit price.
			allPrice = Tools.mathMultiple(count + "", good.getC_price()); // 所有金额
		}else{
			allPrice = Tools.mathMultiple(count + "", good.getN_price()); // 所有金额
		}

		// The product is passed through Tools.subZeroAndDot before it is prefixed with the
		// currency sign.
		holder.allMoneyTV.setText("￥" + Tools.subZeroAndDot(allPrice));

		return convertView;
	}

	class ViewHolder {
		ImageView infoIV;
		TextView nameTV;
		TextView countTV;
		TextView allMoneyTV;
	}

}
