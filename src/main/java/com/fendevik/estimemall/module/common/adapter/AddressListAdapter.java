/*
 * Shows delivery addresses as list rows with receiver, phone, building and address, and checks the
 * box of the row whose id matches the selected id. A row view is inflated once, its child views
 * are cached in a ViewHolder stored as the view's tag, and later binds only refresh the text and
 * check state. The building label is resolved through BuildDAO on every bind.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.BuildBean;

import java.util.List;

/**************************************************
 *@Description |地址列表
 *@encoding UTF-8
 ***************************************************/
public class AddressListAdapter extends BaseAdapter {
	
	private Activity activity;
	private List<AddressBean> addressBeans;
	
	public AddressListAdapter(Activity activity, List<AddressBean> addressBeans) {
		super();
		this.activity = activity;
		this.addressBeans = addressBeans;
	}
	/**
	 * Starts empty. setSelectedId only changes this field, so rows already on screen keep their
	 * old check state until getView binds them again.
	 */
	private String selectedId=""; //默认的地址ID
	
	
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}
	
	@Override
	public int getCount() {
		// The list is used as given with no null check, so a null list throws here.
		return addressBeans.size();
	}

	@Override
	public AddressBean getItem(int position) {
		return addressBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AddressBean bean = addressBeans.get(position);
		
		ViewHolder holder;
		// A recycled row already carries a ViewHolder in its tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			holder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.layout_address_list_item, null);
			holder.recTV = (TextView) convertView.findViewById(R.id.rec_tv);
			holder.mobTV = (TextView) convertView.findViewById(R.id.mob_tv);
			holder.builsNoTV = (TextView) convertView.findViewById(R.id.build_no_tv);
			holder.addressTV = (TextView) convertView.findViewById(R.id.address_tv);
			holder.selectedCB = (CheckBox) convertView.findViewById(R.id.selected_cb);
			convertView.setTag(holder);
		}
		
		holder.recTV.setText("收货人 : " + bean.getReceiver());
		holder.mobTV.setText("电话 : " + bean.getPhone());
		
		// Looks up the building by the address's building number and shows its name. When the
		// lookup returns null, the raw building number is shown instead.
		BuildBean buildBean=BuildDAO.getInstance().getBuildById(bean.getbNo());
		if (buildBean!=null) {
			holder.builsNoTV.setText("楼号:  " + buildBean.getbName());
		}else {
			holder.builsNoTV.setText("楼号:  " + bean.getbNo());
		}
		
		holder.addressTV.setText("地址 : " + bean.getAddress());
		
		// Cleared first because a recycled row may still be checked from the address it showed
		// before.
		holder.selectedCB.setChecked(false);
		if (selectedId.equals(bean.getId())) {
			holder.selectedCB.setChecked(true);
		}
		
		return convertView;
	}

    class ViewHolder {
    	TextView recTV; //收货人
    	TextView mobTV; // 电话
    	TextView builsNoTV;// 楼号
    	TextView addressTV; //地址
    	CheckBox selectedCB;
    }
    
}
