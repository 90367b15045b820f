/*
 * ListView adapter for delivery addresses; each row shows receiver, phone, building and address.
 * The building number is turned into a building name through BuildDAO when a matching record
 * exists. Row views are looked up once and cached in the convertView tag.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.BuildBean;

import java.util.List;

public class ManagerAddressListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied.
     */
    private List<AddressBean> addressBeans;
    private Activity activity;
    private String selectedId = "";

    public ManagerAddressListAdapter(Activity activity, List<AddressBean> addressBeans) {
        this.activity = activity;
        this.addressBeans = addressBeans;
    }

    @Override
    public int getCount() {
        return addressBeans.size();
    }

    @Override
    public AddressBean getItem(int position) {
        return addressBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AddressBean bean = addressBeans.get(position);
        ViewHolder holder = null;
        // A recycled row reuses the holder cached in its tag; a new row inflates the layout and
        // stores a fresh holder.
        if (null != convertView) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.layout_manager_address_list_item, null);
            holder.recTV = (TextView) convertView.findViewById(R.id.rec_tv);
            holder.mobTV = (TextView) convertView.findViewById(R.id.mob_tv);
            holder.builsNoTV = (TextView) convertView.findViewById(R.id.build_no_tv);
            holder.addressTV = (TextView) convertView.findViewById(R.id.address_tv);
            convertView.setTag(holder);
        }
        holder.recTV.setText("收货人 : " + bean.getReceiver());
        holder.mobTV.setText("电话 : " + bean.getPhone());
        // Looked up on every bind; when no building matches, the raw number is shown instead, so a
        // bNo of "12" with no record shows "12".
        BuildBean buildBean = BuildDAO.getInstance().getBuildById(bean.getbNo());
        if(null != buildBean) {
            holder.builsNoTV.setText("楼号:  " + buildBean.getbName());
        } else {
            holder.builsNoTV.setText("楼号:  " + bean.getbNo());
        }
        holder.addressTV.setText("地址 : " + bean.getAddress());
        return convertView;
    }

    class ViewHolder{
        TextView recTV;
        TextView mobTV;
        TextView builsNoTV;
        TextView addressTV;
    }
}
