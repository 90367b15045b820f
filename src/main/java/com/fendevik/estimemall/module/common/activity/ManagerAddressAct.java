/*
 * Manages the signed-in user's delivery addresses. The list is loaded from AddressDAO and wrapped
 * by ManagerAddressListAdapter. Tapping an entry opens AddAddressAct to edit it, the add label
 * opens AddAddressAct empty, and a long press asks to confirm a delete. Edit and add results come
 * back through onActivityResult as an address id, which is re-read from the DAO and spliced into
 * the shared addresses list before the adapter is notified. Deletes go to the server through
 * SelfDataTool. On success the address is removed from the DAO, and then from the list through the
 * handler.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.module.common.adapter.ManagerAddressListAdapter;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.self.domain.UserAddressResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理
 *
 */
public class ManagerAddressAct extends BaseActivity {


	@ViewInject(R.id.add_address_tv)
	private TextView addAddressTV;
	@ViewInject(R.id.address_lv)
	private ListView addreesLV;
	private ManagerAddressListAdapter adapter;

	/**
	 * The list handed to the adapter; it is changed in place and the adapter is then notified.
	 */
	List<AddressBean> addresses = new ArrayList<>();

	/**
	 * The two request codes let onActivityResult tell an added address from an edited one.
	 */
	private int REQUEST_CODE_ADD_ADDRESS = 3;
	private int REQUEST_CODE_MODIFY_ADDRESS = 4;
	private String userid;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_address_list;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("地址管理");
		setSwipeBackEnable(true);
		userid = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		// With no stored user id, the list is not loaded and the adapter stays null until an
		// address is added.
		if (!TextUtils.isEmpty(userid)) {
			addresses = AddressDAO.getInstance().getAddressByUserId(userid);
			adapter = new ManagerAddressListAdapter(this, addresses);
			addreesLV.setAdapter(adapter);
		}
		addreesLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogHelper.i("0919", "address list ,on item click");
				// Guards against a click before any address is loaded.
				if (addresses != null && addresses.size() > 0) {
					AddressBean addressBean = addresses.get(position);
					Intent i = new Intent(ManagerAddressAct.this,AddAddressAct.class);
					i.putExtra(GlobalConstants.ADDRESS_OBJ, addressBean);
					startActivityForResult(i, REQUEST_CODE_MODIFY_ADDRESS);
				}
			}
		});
		
		addreesLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				AddressBean addressBean=addresses.get(position);
				final String addId = addressBean.getId();
				showDeleteDialog(addId);
				// Returning true consumes the long press, so the plain item click does not also
				// fire.
				return true;
			}
		});
		
		addAddressTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ManagerAddressAct.this,AddAddressAct.class);
				startActivityForResult(i, REQUEST_CODE_ADD_ADDRESS);
			}
		});
	}

	/**
	 * 删除
	 */
	private void showDeleteDialog(final String id){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		View view=View.inflate(this, R.layout.layout_delete_address_dialog, null);
		builder.setView(view);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialogInterface, int i) {
				//删除地址
				SelfDataTool.getInstance().modifyUserAddress(ManagerAddressAct.this, userid, GlobalConstants.ADDRESS_DELETE, id, "", "", "", "", "0",new VolleyCallBack<UserAddressResult>() {
					@Override
					public void loadSucceed(UserAddressResult result) {
						if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
							AddressDAO.getInstance().deleteAddressById(id);
							// The removal is posted to the handler so the list and adapter change
							// on the main thread the handler was created on.
							Message message = Message.obtain();
							message.what = 1;
							message.obj = id;
							handler.sendMessage(message);//更新数据
						}
					}

					@Override
					public void loadFailed(VolleyError error) {
						Tips.instance.tipShort("删除地址失败,请重试");
					}
				});
			}
		});
		// The negative button only closes the dialog.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.show();
	}
	
	/**
	 * Removes the first address whose id matches the deleted one, then refreshes the list view.
	 */
	Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				String id=(String)msg.obj;
				for(int i=0;i<addresses.size();i++){
					if(addresses.get(i).getId().equals(id)){
						addresses.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; both branches read ADDRESS_ID from the returned
		// Intent.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_ADD_ADDRESS) {
				String addressId = data.getStringExtra(GlobalConstants.ADDRESS_ID);
				AddressBean addressBean = AddressDAO.getInstance()
						.getAddressById(addressId);
				if (addressBean != null) {
					addresses.add(addressBean);
					// The adapter is null when the screen opened without a user id, so it is
					// created here on the first added address.
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new ManagerAddressListAdapter(this, addresses);
						addreesLV.setAdapter(adapter);
					}
				}
			} else if (requestCode == REQUEST_CODE_MODIFY_ADDRESS) {
				String addressId = data.getStringExtra(GlobalConstants.ADDRESS_ID);
				AddressBean addressBean = AddressDAO.getInstance()
						.getAddressById(addressId);
				if (addressBean != null) {
					// The old entry is removed and the refreshed one appended, so an edited
					// address moves to the end: editing A in [A,B,C] gives [B,C,A'].
					for (int i = 0; i < addresses.size(); i++) {
						if(addresses.get(i).getId().equals(addressId)) {
							addresses.remove(i);
							break;
						} 
					}
					addresses.add(addressBean);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new ManagerAddressListAdapter(this, addresses);
						addreesLV.setAdapter(adapter);
					}
				}
			}
		}
	}

	/**
	 * Only passes the click on to BaseActivity.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


}
