/*
 * Shows the account hub: it reads the stored user ID and type from preferences, fills the header
 * from UserInfoDao, and shows the manager-only rows only for the manager type. initViews loads
 * this state and then wires the row clicks. onResume reloads it, so the screen reflects logins or
 * edits made on other screens. Click handlers read the userId field at the moment of the click,
 * not when they are wired, so they see the most recent load. Login, profile edit and settings are
 * started for a result, and onActivityResult either reloads the state or closes this screen. The
 * title's right button logs the user out and opens login.
 */
package com.fendevik.estimemall.module.self.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.activity.DataActivity;
import com.fendevik.estimemall.module.common.activity.GoodsListAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddHistoryAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddressAct;
import com.fendevik.estimemall.module.common.activity.ManagerOrderListAct;
import com.fendevik.estimemall.module.common.activity.MyCollectionsAct;
import com.fendevik.estimemall.module.common.activity.MyGroupBuyActivity;
import com.fendevik.estimemall.module.common.activity.SelfInfoAct;
import com.fendevik.estimemall.module.common.activity.UserOrderListAct;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SelfCenterAct extends BaseActivity {
    /**
     * Rows and header views are bound from act_self by the xUtils ViewInject annotations; they
     * stay null until that injection has run, so inidData must not be called before it.
     */
    @ViewInject(R.id.rl_my_orders)
    private RelativeLayout rl_my_orders;
    @ViewInject(R.id.rl_my_collection)
    private RelativeLayout rl_my_collection;
    @ViewInject(R.id.rl_my_address)
    private RelativeLayout rl_my_address;
    @ViewInject(R.id.rl_my_setting)
    private RelativeLayout rl_my_setting;

    @ViewInject(R.id.rl_info)
    private RelativeLayout rl_info;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.tv_user_score)
    private TextView tv_user_score;
    @ViewInject(R.id.tv_user_mobile)
    private TextView tv_user_mobile;

    @ViewInject(R.id.icon_header)
    private CircleImageView icon_header;
    @ViewInject(R.id.moblie_ll)
    private LinearLayout mobileLL;

    /**
     * Cached from preferences by inidData. The click handlers read userId, so an empty value means
     * no one is logged in as far as this screen knows.
     */
    private String userId;
    private String userType;

    /**
     * Distinct codes let onActivityResult tell the login, profile-edit and settings screens apart;
     * every use refers to these fields, so each value is set only here.
     */
    private int REQUEST_CODE_LOGIN = 3;
    private int REQUEST_CODE_MIDIFY_USERINFO = 4;
    private int REQUEST_CODE_SETTING = 5;
    private Dialog dialog;
    private Dialog createLoading;
    @ViewInject(R.id.rl_add_product)
    private RelativeLayout addProductRL;
    @ViewInject(R.id.rl_add_product_history)
    private RelativeLayout addProductHistoryRL;
    @ViewInject(R.id.rl_groupbuy)
    private RelativeLayout rl_groupbuy;
    @ViewInject(R.id.rl_data)
    private RelativeLayout dataRL;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_self;
    }

    @Override
    protected void initViews() {
        inidData();
        showTitleLeftBtn();
        setTitleMiddleText("我的");
        setSwipeBackEnable(true);
        showTitleRightBtn("切换用户", R.mipmap.icon_switch);
        getEvent();
    }

    /**
     * Reloads login state from preferences and redraws the header and the manager rows. It is
     * called from initViews, onResume and after a successful login or profile edit. Repeating the
     * call is harmless because setVisibility, setText and setOnClickListener each replace the
     * previous value.
     */
    private void inidData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");

        // Only an exact match with the manager value shows the three manager rows. An empty type
        // or any other stored type hides them; for example, the normal-user value hides add
        // product, add history and data.
        if (!TextUtils.isEmpty(userType) && GlobalConstants.USER_TYPE_MANAGER_VALUE.equals(userType)) {
            addProductRL.setVisibility(View.VISIBLE);
            addProductHistoryRL.setVisibility(View.VISIBLE);
            dataRL.setVisibility(View.VISIBLE);
        } else {
            addProductRL.setVisibility(View.GONE);
            addProductHistoryRL.setVisibility(View.GONE);
            dataRL.setVisibility(View.GONE);
        }

        addProductRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelfCenterAct.this, GoodsListAct.class);
                i.putExtra(GlobalConstants.CLICKED_TYPE_ID, 1);
                startActivity(i);
            }
        });

        addProductHistoryRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelfCenterAct.this, ManagerAddHistoryAct.class);
                startActivity(i);
            }
        });


        dataRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SelfCenterAct.this, DataActivity.class);
                startActivity(i);
            }
        });

        LogHelper.i("0919", "inidData,userId : " + userId);
        // The header has three outcomes. A logged-in user with a stored record gets name, phone
        // and score. An empty userId, or a userId with no record in UserInfoDao, gets the login
        // label and a hidden phone row.
        if (!TextUtils.isEmpty(userId)) {
            UserInfoBean userInfo = UserInfoDao.getInstance()
                    .getUserInfoByUserId(userId);
            if (userInfo != null) {
                mobileLL.setVisibility(View.VISIBLE);
                tv_username.setText(userInfo.getUserName());
                tv_user_mobile.setText(userInfo.getPhoneNo());

                // The score comes from a separate DAO query and is appended to a fixed label, so a
                // null score would display as the text null.
                String score = UserInfoDao.getInstance().getUserScore(userId);
                tv_user_score.setText("积分 : " + score);
                LogHelper.i("0919",
                        "inidData,name  : " + userInfo.getUserName() + "..phone : "
                                + userInfo.getPhoneNo());
            } else {
                tv_username.setText("登陆");
                mobileLL.setVisibility(View.GONE);
            }
        } else {
            tv_username.setText("登陆");
            mobileLL.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        inidData();
    }

    /**
     * Wires the click handlers for the fixed rows; each handler checks login state through the
     * userId field when the row is tapped.
     */
    private void getEvent() {
        rl_my_orders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no logged-in user the tap is ignored. The type is read from preferences
                // again here: the normal-user value opens the user order list, and any other
                // value, including an empty one, opens the manager order list.
                if (!TextUtils.isEmpty(userId)) {
                    String type = PreferenceHelper.getString(
                            GlobalConstants.USER_TYPE, "");
                    if (GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(type)) {
                        Intent intent = new Intent(SelfCenterAct.this,
                                UserOrderListAct.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SelfCenterAct.this,
                                ManagerOrderListAct.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Collections and addresses open without any login check.
        rl_my_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelfCenterAct.this,
                        MyCollectionsAct.class);
                startActivity(intent);

            }
        });
        rl_my_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelfCenterAct.this,
                        ManagerAddressAct.class);
                startActivity(intent);
            }
        });
        rl_my_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings need a login; without one only a short toast appears. If settings
                // returns RESULT_OK, onActivityResult closes this screen as well.
                if (!TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(SelfCenterAct.this, SettingActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SETTING);
                } else {
                    Tips.instance.tipShort("请先登陆");
                }
            }
        });
        rl_info.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // When no one is logged in, login is started for a result, so a success reloads
                // the header. When logged in, an empty or normal-user type opens the profile
                // editor for a result; any other type, such as the manager value, makes the tap do
                // nothing.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(SelfCenterAct.this,
                            LoginActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                } else {
                    String userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
                    if (TextUtils.isEmpty(userType) || GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(userType)) {
                        Intent intent = new Intent(SelfCenterAct.this,
                                SelfInfoAct.class);
                        startActivityForResult(intent, REQUEST_CODE_MIDIFY_USERINFO);
                    }
                }
            }
        });

        rl_groupbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Group buy also needs a login, but here login is started without a result, so the
                // refresh after logging in comes from onResume.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(SelfCenterAct.this,
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SelfCenterAct.this, MyGroupBuyActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            //LoginActivity页面返回
            if (requestCode == REQUEST_CODE_LOGIN) {
                LogHelper.i("0919", "onActivityResult,REQUEST_CODE_LOGIN");
                inidData();
            } else if (requestCode == REQUEST_CODE_MIDIFY_USERINFO) {
                inidData();
            } else if (requestCode == REQUEST_CODE_SETTING) {
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final int PHOTO_GALLERY_DATA = 0x11;  //相册选取
    public static final int PHOTO_CAMARE_FIRST_DATA = 0x12;  //相机拍照首次 资源数据
    public static final int PHOTO_CAMARE_SECEND_DATA = 0x13;  //相机拍照 携带路径得到的
    public static final int PHOTO_GALLERY_KITKAT_LESS = 0x14;//android设备4.4以下会返回的uri跟4.4以上不同
    public static final int PHOTO_GALLERY_KITKAT_ABOVE = 0x15;

    /**
     * Handles title-bar clicks after BaseActivity's own handling; only the right button is acted
     * on here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.public_title_right:
                // Logout clears the stored user ID, type and school and the global manager flag
                // before login opens. If login is then cancelled, the next onResume finds an empty
                // userId and shows the logged-out header.
                PreferenceHelper.remove(GlobalConstants.USER_ID);
                PreferenceHelper.remove(GlobalConstants.USER_TYPE);
                PreferenceHelper.remove(GlobalConstants.SCHOOL);
                GlobalVariable.isManager = false;
                Intent intent = new Intent(SelfCenterAct.this, LoginActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOGIN);
                break;

            default:
                break;
        }
    }
}
