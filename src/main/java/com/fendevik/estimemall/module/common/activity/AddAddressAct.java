/*
 * Creates or edits a delivery address. When the launching intent carries an AddressBean, the form
 * is prefilled and saved as a modification; otherwise it is saved as a new entry. The building
 * choice comes from the local building table. When that table is empty, the list is fetched over
 * the network, passed through a Handler, shown in a picker dialog and then cached. Tapping the
 * title's right button validates the form, URL-encodes the text fields and sends them to the
 * server. On success the address is written to the local table, may be made the user's default,
 * and its id is returned to the caller as the activity result.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.adapter.BuildsDialogAdapter;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import com.fendevik.estimemall.module.self.domain.HotelesResult;
import com.fendevik.estimemall.module.self.domain.UserAddressResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.util.List;

/**
 * 新建收货地址
 *
 */
public class AddAddressAct extends BaseActivity {

    @ViewInject(R.id.build_no_tv)
    private TextView buildNoTV;
    @ViewInject(R.id.more_info_et)
    private EditText moreInfoET;
    @ViewInject(R.id.receiver_name_et)
    private EditText receiverNameET;
    @ViewInject(R.id.mob_num_et)
    private EditText mobNumET;
    @ViewInject(R.id.build_no_rl)
    private RelativeLayout buildNoRL;
    @ViewInject(R.id.default_cb)
    private CheckBox defaultCB;
    @ViewInject(R.id.default_ll)
    private LinearLayout defaultLL;

    @ViewInject(R.id.delete_address_tv)
    private TextView deleteAddressTV;
    /**
     * Starts true, so the default checkbox is ticked on entry. The row click flips the field and
     * the checkbox together, and updateAddress sends it as "1" or "0".
     */
    private boolean isDefault = true;

    /**
     * Non-null only when an existing address is being edited. It switches the save from add to
     * modify and supplies the id.
     */
    private AddressBean addressBean;

    /**
     * Filled from the form in updateAddress and read again in its success callback to build the
     * local record. buildNo is set by the picker or by the prefill instead.
     */
    private String name, mobNum, buildNo, moreInfo;
    private String userId;
    /**
     * Taken from the server reply, or from the edited address, and handed back to the caller
     * through the what == 2 message.
     */
    private String addressId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_add_address;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra(GlobalConstants.ADDRESS_OBJ)) {
            addressBean = (AddressBean) intent.getSerializableExtra(GlobalConstants.ADDRESS_OBJ);
        }
        // Empty string when no user id is stored; it is still sent with the save.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        showTitleLeftBtn();
        setTitleMiddleText("新增送货地址");
        showTitleRightBtn("完成", 0);

        // Syncs the checkbox to the field before any click, since the row listener toggles the
        // field and then mirrors it.
        defaultCB.setChecked(isDefault);
        defaultLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDefault = !isDefault;
                defaultCB.setChecked(isDefault);
            }
        });

        buildNoRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the cache check, though only the network branch uses it, as the
                // school the buildings are requested for.
                String currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
                List<BuildBean> builds = BuildDAO.getInstance().getBuilds();
                // A non-empty table is used as it is. A fetch happens only when the table holds
                // zero buildings, so a cached list is not refreshed here.
                if (builds.size() > 0) {
                    LogHelper.i("0909", "database has builds.");
                    showBuildsDialog(builds);
                } else {
                    LogHelper.i("0909", "database do not has builds.");
                    SelfDataTool.getInstance().getHotels(AddAddressAct.this, currentSchool, new VolleyCallBack<HotelesResult>() {
                        @Override
                        public void loadSucceed(HotelesResult result) {
                            List<BuildBean> builds = result.getData();
                            LogHelper.i("0905", "get Builds success, size : " + builds.size());
                            // The list reaches the UI through the handler with what = 1. The
                            // handler opens the picker and stores each building, so the next tap
                            // takes the cached branch.
                            Message message = Message.obtain();
                            message.obj = builds;
                            message.what = 1;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            Tips.instance.tipShort(error.getMessage());
                        }
                    });
                }
            }
        });


        // Prefill happens only in edit mode. buildNo is seeded so that saving without reopening
        // the picker keeps the old building.
        if (addressBean != null) {
            // The building's name shows only when the building table holds this address's building.
            BuildBean buildBean = BuildDAO.getInstance().getBuildById(addressBean.getbNo());
            receiverNameET.setText(addressBean.getReceiver());
            mobNumET.setText(addressBean.getPhone());
            if (buildBean != null) {
                buildNoTV.setText(buildBean.getbName());
            }
            buildNo = addressBean.getbNo();
            moreInfoET.setText(addressBean.getAddress());
        }
    }

    /**
     * Handles two message codes: 1 carries a fetched building list and 2 signals a finished save.
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * messages are handled on the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                List<BuildBean> builds = (List<BuildBean>) msg.obj;
                // An empty fetch opens nothing and caches nothing, so the next tap fetches again.
                if (builds.size() > 0) {
                    showBuildsDialog(builds);
                    for (int i = 0; i < builds.size(); i++) {
                        BuildBean buildBean = builds.get(i);
                        BuildDAO.getInstance().insertBuild(buildBean);
                    }
                }
            } else if (msg.what == 2) {
                // The id goes back under ADDRESS_ID with RESULT_OK; AddressListAct uses it to load
                // the new row from the local table.
                Intent i = new Intent();
                i.putExtra(GlobalConstants.ADDRESS_ID, addressId);
                setResult(RESULT_OK, i);
                finish();
            }
        }
    };

    /**
     * Labels and beans stay aligned by index, so nos[i] is the name of builds.get(i) and a grid
     * position maps back to the same bean. For example, with three buildings, tapping position 2
     * shows nos[2] and stores the number from builds.get(2).
     */
    private void showBuildsDialog(final List<BuildBean> builds) {
        final String[] nos = new String[builds.size()];
        for (int i = 0; i < builds.size(); i++) {
            nos[i] = builds.get(i).getbName();
        }
        View view = View.inflate(this, R.layout.builds_dialog, null);
        GridView buildsGV = (GridView) view.findViewById(R.id.builds_no_gv);
        BuildsDialogAdapter adpter = new BuildsDialogAdapter(this, nos);
        buildsGV.setAdapter(adpter);
        // The dialog is built before the grid listener because the listener captures it to dismiss
        // it after a pick.
        final Dialog dialog = new AlertDialog.Builder(AddAddressAct.this)
                .setView(view)
                .create();
        buildsGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String no = nos[position];
                buildNoTV.setText(no);
                // buildNo comes from here, or from the address being edited.
                buildNo = builds.get(position).getbNo();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so the base class handles its title buttons before any save
        // starts.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_title_right:
                LogHelper.i("0905", "on click title right.");
                updateAddress();
                break;
        }
    }

    private void updateAddress() {
        name = receiverNameET.getText().toString();
        mobNum = mobNumET.getText().toString();
        moreInfo = moreInfoET.getText().toString();
        // All four values must be non-empty, and buildNo counts as empty until a building is
        // picked or prefilled. The phone format check runs only after this passes.
        if (TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(mobNum) ||
                TextUtils.isEmpty(moreInfo) ||
                TextUtils.isEmpty(buildNo)) {
            Tips.instance.tipShort("请正确填写信息");
        } else if (!Tools.isMobile(mobNum)) {
            Tips.instance.tipShort("请正确填的手机号码");
        } else {
            String isdefault = "0";
            if (isDefault) {
                isdefault = "1";
            }
            String nameStr = "";
            String buildNoStr = "";
            String moreInfoStr = "";
            // Only the three free-text fields are encoded; the phone number goes as typed. If
            // encoding throws, that field and any not yet encoded stay empty strings, and the
            // request is still sent.
            try {
                nameStr = URLEncoder.encode(name, "utf-8");
                buildNoStr = URLEncoder.encode(buildNo, "utf-8");
                moreInfoStr = URLEncoder.encode(moreInfo, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Defaults to an add with an empty id; edit mode switches to modify and uses the
            // edited address's id.
            String changeType = GlobalConstants.ADDRESS_ADD;
            String id = "";
            if (addressBean != null) {
                changeType = GlobalConstants.ADDRESS_MODIFY;
                id = addressBean.getId();
            }
            SelfDataTool.getInstance().modifyUserAddress(this, userId, changeType, id, buildNoStr, nameStr,
                    mobNum, moreInfoStr, isdefault, new VolleyCallBack<UserAddressResult>() {
                        @Override
                        public void loadSucceed(UserAddressResult result) {
                            if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                                // Server data, when present, supplies the id; otherwise edit mode
                                // falls back to the known id. In add mode with no data, addressId
                                // keeps its earlier value, which is null on a first save.
                                if (result.getData() != null) {
                                    addressId = result.getData().getAddressId();
                                } else if (addressBean != null) {
                                    addressId = addressBean.getId();
                                }
                                // The local row is built from the unencoded form values, not the
                                // URL-encoded ones.
                                AddressBean bean = new AddressBean();
                                bean.setId(addressId);
                                bean.setbNo(buildNo);
                                bean.setUserId(userId);
                                bean.setPhone(mobNum);
                                bean.setReceiver(name);
                                bean.setAddress(moreInfo);
                                bean.setIsDefault("1");
                                AddressDAO.getInstance().replaceAddress(bean);
                                // Only a ticked default updates the user's default address id; an
                                // unticked box leaves any existing default as it is.
                                if (isDefault) {
                                    UserInfoDao.getInstance().updateDefaultAddressId(userId, addressId);
                                }
                                // Closing is posted through the handler with what = 2, which sets
                                // the result and finishes.
                                Message message = Message.obtain();
                                message.what = 2;
                                handler.sendMessage(message);
                            } else {
                                Tips.instance.tipShort(result.getMesg());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            Tips.instance.tipShort(error.toString());
                        }
                    });
        }
    }

    /**
     * Only forwards to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
