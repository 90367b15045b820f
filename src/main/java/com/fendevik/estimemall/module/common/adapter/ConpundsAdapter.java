/*
 * Lists coupons with their description and validity time, and labels each one usable or not for
 * the current order. It does this by comparing the order value given to the constructor against
 * the coupon's threshold. A tip row states the payment method a coupon requires, and the tip is
 * hidden for any other pay type.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.domain.ConpundsBean;
import com.fendevik.estimemall.utils.Tools;

import java.util.List;

public class ConpundsAdapter extends BaseAdapter {
private Activity	activity;
private	List<ConpundsBean> conpunds;
/**
 * The order value used in every row's threshold comparison. It is fixed for the adapter's
 * lifetime.
 */
private String fValue=null;
public ConpundsAdapter(Activity activity,List<ConpundsBean> conpunds,String fValue){
	this.activity=activity;
	this.conpunds=conpunds;
	this.fValue=fValue;
}
	@Override
	public int getCount() {
		return conpunds.size();
	}

	@Override
	public ConpundsBean getItem(int position) {
		return conpunds.get(position );

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConpundsBean conpund=conpunds.get(position);
			ViewHolder holder;
		if(convertView==null){
			convertView=activity.getLayoutInflater().inflate(R.layout.item_conpunds, null);
		 holder=new ViewHolder();
		 holder.descript=(TextView)convertView.findViewById(R.id.tv_descript);
		 holder.time=(TextView)convertView.findViewById(R.id.time_tv);
		 holder.use=(TextView)convertView.findViewById(R.id.tv_use);
		 holder.tip=(TextView)convertView.findViewById(R.id.tv_tip);
		 convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.descript.setText(conpund.getCoupons_describe());
		holder.time.setText("有效时间:"+conpund.getCoupons_time());
		// Only a result of -1 from Tools.mathCompare(order value, threshold) marks the coupon
		// unusable. Every other result marks it usable.
		if(Tools.mathCompare(fValue, conpund.getCoupons_threshold())==-1){
			
			holder.use.setText("不能用于当前订单");		
		}else{
			holder.use.setText("当前订单可用");		

		}
		
		// Made visible again first, because a recycled row may have had its tip set to GONE by an
		// earlier coupon.
		holder.tip.setVisibility(View.VISIBLE);
		// Pay type "1" means online payment and "0" means cash payment. Any other value, including
		// null, hides the tip.
		if("1".equals(conpund.getPay_type())){
			holder.tip.setText("使用此券后,订单需要在线支付");
		}else if("0".equals(conpund.getPay_type())){
			holder.tip.setText("使用此券后,订单需要现金支付");
		}else{
			holder.tip.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	 class ViewHolder {
		 TextView descript;
		 TextView time;
		 TextView use;
		 TextView tip;
		 
	 }
}
