/*
 * Lets the user pick one of their saved delivery addresses and hands its id back to the caller.
 * The list is loaded from the local address table for the stored user id. A tap marks a row as
 * selected in the adapter, and the title's right button returns the selected id with RESULT_OK. A
 * link opens AddAddressAct for a result; when it returns an id, the matching row is read from the
 * table and appended.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.module.common.adapter.AddressListAdapter;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表 Activity
 *
 */
public class AddressListAct extends BaseActivity {

    @ViewInject(R.id.address_lv)
    private ListView addreesLV;
    @ViewInject(R.id.add_address_tv)
    private TextView addAddressTV;
    private AddressListAdapter adapter;
    /**
     * Stays null until a row is tapped, so confirming without a pick returns a null id.
     */
    private String selectedId;

    /**
     * 当前用户的地址列表
     */
    List<AddressBean> addresses = new ArrayList<AddressBean>();
    /**
     * Matched in onActivityResult to recognise the reply from the add-address screen.
     */
    private int REQUEST_CODE_ADD_ADDRESS = 3;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_address_list;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("选择收货地址");
        showTitleRightBtn("确定", 0);
        setSwipeBackEnable(true);
        String userid = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        // With no stored user id, the list stays empty and no adapter is made; the adapter is then
        // created when the first address is added.
        if (!TextUtils.isEmpty(userid)) {
            addresses = AddressDAO.getInstance().getAddressByUserId(userid);
            adapter = new AddressListAdapter(this, addresses);
            addreesLV.setAdapter(adapter);
        }
        addreesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogHelper.i("0919", "address list ,on item click");
                // The size check covers an empty list. The adapter is told the chosen id and then
                // redrawn.
                if (addresses != null && addresses.size() > 0) {
                    selectedId = addresses.get(position).getId();
                    LogHelper.i("0919", "address list ,on item click,selectedId : " + selectedId);
                    adapter.setSelectedId(selectedId);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        addAddressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressListAct.this, AddAddressAct.class);
                startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
                String addressId = data.getStringExtra(GlobalConstants.ADDRESS_ID);
                // The new row is read back from the local table, where AddAddressAct stores it
                // before returning. If no row is found, the list is left unchanged.
                AddressBean addressBean = AddressDAO.getInstance().getAddressById(addressId);
                if (addressBean != null) {
                    addresses.add(addressBean);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new AddressListAdapter(AddressListAct.this, addresses);
                        addreesLV.setAdapter(adapter);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The result is set and finish requested before the base-class click handling runs.
        if (v.getId() == R.id.public_title_right) {
            Intent i = new Intent();
            i.putExtra(GlobalConstants.ADDRESS_ID, selectedId);
            setResult(RESULT_OK, i);
            finish();
        }
        super.onClick(v);
    }
}
