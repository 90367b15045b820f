/*
 * Hosts a five-tab main screen that keeps one fragment in contentLayout and, on every resume,
 * refreshes local data from the server. onResume records the screen width and rebuilds the tab
 * views and fragments in initView. It then starts asynchronous SelfDataTool requests for
 * collections, schools, cities, goods types, user score, user info and an update check. Their
 * callbacks write into DAO singletons and preferences. The school list and the update flow pass
 * through the shared handler, which switches on message codes 3 to 6. The index field links the
 * clicked tab, the fragment shown and the highlighted tab.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.database.CityDAO;
import com.fendevik.estimemall.database.CollectDAO;
import com.fendevik.estimemall.database.GoodTypeDAO;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.database.SchoolDAO;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.CityBean;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;
import com.fendevik.estimemall.module.common.domain.InitBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.Schoolbean;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.common.fragment.ELifeFragment;
import com.fendevik.estimemall.module.common.fragment.HomeFragment;
import com.fendevik.estimemall.module.common.fragment.PersonCenterFragment;
import com.fendevik.estimemall.module.common.fragment.ShiChaQuanFragment;
import com.fendevik.estimemall.module.common.fragment.TimeBarFragment;
import com.fendevik.estimemall.module.self.domain.CityResult;
import com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult;
import com.fendevik.estimemall.module.self.domain.GoodTypeListResult;
import com.fendevik.estimemall.module.self.domain.InitResult;
import com.fendevik.estimemall.module.self.domain.MyCollectionsResult;
import com.fendevik.estimemall.module.self.domain.UserInfoResult;
import com.fendevik.estimemall.module.self.domain.UserSignCountResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ExitUtils;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.NetConnectUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that a single onClick serves all ten tab views, each tab's
 * container and its button.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = HomeActivity.class.getSimpleName();
    private LinearLayout homeLl;
    private LinearLayout timeBarLl;
    private LinearLayout shichaQuanLl;
    private LinearLayout eLifeLl;
    private LinearLayout centerLl;
    private HomeFragment mHomeFragment;
    private TimeBarFragment mTimeBarFragment;
    private ShiChaQuanFragment mShiChaQuanFragment;
    private ELifeFragment mELifeFragment;
    private PersonCenterFragment mPersonCenterFragment;
    /**
     * Holds the fragments in tab order 0 to 4, the same order as mTas and mTabTv, so one index
     * picks the fragment and the tab to highlight.
     */
    private Fragment[] mFragments;
    private Button[] mTas;
    private TextView[] mTabTv;
    /**
     * Static so that other code can read it through getWidth without a reference to the activity;
     * it stays 0 until the first onResume.
     */
    private static int width;

    /**
     * Current tab position, 0 until a tab is clicked; initView reads it when it swaps in the
     * rebuilt fragments, so a resume shows the tab that was last picked.
     */
    private int index;
    private String userId;
    /**
     * An empty value or "2" is treated as an ordinary user; any other non-empty value takes the
     * manager branches in initView and updateTypeAndGoods.
     */
    private String userType;

    /**
     * A fragment that implements this receives the window focus changes forwarded by
     * onWindowFocusChanged; only mTimeBarFragment is checked for it.
     */
    public interface IOnFocusListenable {
        public void onWindowFocusChanged(boolean hasFocus);
    }

    @Override
    public Resources getResources() {//禁止app字体大小跟随系统字体大小调节
        // Runs on every resource lookup made through this activity, so the default configuration
        // is applied again each time. setToDefaults resets every Configuration field, not only the
        // font scale.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the layout; view and fragment setup is left to onResume, so it runs again each
        // time the activity comes back to the foreground.
        setContentView(R.layout.act_home);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reads the pixel width of the default display into the static width field before the
        // views are built.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        getWidth();
        // initView must run before the requests below, because it loads userId and userType, and
        // the updateTypeAndGoods callback reads that userType field.
        initView();
        getCollections();
        getSchools();
        getCities();
        updateTypeAndGoods();
        queryUpdate();
    }

    public static int getWidth() {
        return width;
    }

    private void initView() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo;
        try {
            // versionName is stored in GlobalVariable.VERSION_VALUE, which queryUpdate and the
            // update dialog compare against; on an exception the stored value stays as it was, and
            // queryUpdate skips both checks when it is null.
            packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            GlobalVariable.VERSION_VALUE = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Button slots 0 to 4 are home, time bar, shicha quan, e life and center, in the order
        // used by onClick and mFragments.
        mTas = new Button[5];
        mTas[0] = (Button) findViewById(R.id.btn_home);
        mTas[1] = (Button) findViewById(R.id.btn_time_bar);
        mTas[2] = (Button) findViewById(R.id.btn_shicha_quan);
        mTas[3] = (Button) findViewById(R.id.btn_e_life);
        mTas[4] = (Button) findViewById(R.id.btn_center);
        mTas[0].setSelected(true);


        homeLl = (LinearLayout) findViewById(R.id.ll_home);
        timeBarLl = (LinearLayout) findViewById(R.id.ll_time_bar);
        shichaQuanLl = (LinearLayout) findViewById(R.id.ll_shicha_quan);
        eLifeLl = (LinearLayout) findViewById(R.id.ll_e_life);
        centerLl = (LinearLayout) findViewById(R.id.ll_center);
        // 加点击事件
        homeLl.setOnClickListener(this);
        // The container and the button of each tab both route to onClick, so tapping either area
        // switches the tab.
        timeBarLl.setOnClickListener(this);
        shichaQuanLl.setOnClickListener(this);
        eLifeLl.setOnClickListener(this);
        centerLl.setOnClickListener(this);
        mTas[0].setOnClickListener(this);
        mTas[1].setOnClickListener(this);
        mTas[2].setOnClickListener(this);
        mTas[3].setOnClickListener(this);
        mTas[4].setOnClickListener(this);

        // Tab labels in the same 0 to 4 order as mTas, so the selection loops can treat each
        // button and label pair together.
        mTabTv = new TextView[5];
        mTabTv[0] = (TextView) findViewById(R.id.tv_home);
        mTabTv[1] = (TextView) findViewById(R.id.tv_time_bar);
        mTabTv[2] = (TextView) findViewById(R.id.tv_shicha_quan);
        mTabTv[3] = (TextView) findViewById(R.id.tv_e_life);
        mTabTv[4] = (TextView) findViewById(R.id.tv_center);
        mTabTv[0].setSelected(true);


        // New fragment instances are created on each initView call, which means on every resume.
        mHomeFragment = new HomeFragment();
        mTimeBarFragment = new TimeBarFragment();
        mShiChaQuanFragment = new ShiChaQuanFragment();
        mELifeFragment = new ELifeFragment();
        mPersonCenterFragment = new PersonCenterFragment();
        mFragments = new Fragment[]{mHomeFragment, mTimeBarFragment, mShiChaQuanFragment, mELifeFragment, mPersonCenterFragment};

        // replace, not add, so the container holds only the fragment for the current index.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, mFragments[index]).commit();

        // The empty default means no logged-in user; getUserInfo and getUserScore then return
        // without a request.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
        getUserScore();
        getUserInfo();
        // For example, a stored type of "1" sets the global manager flag, while "2" or an empty
        // value leaves it untouched.
        if (!TextUtils.isEmpty(userType) && !"2".equals(userType)) {
            //管理员
            GlobalVariable.isManager = true;
            Intent intent = new Intent(this, com.fendevik.estimemall.module.common.activity.ManagerOrderListAct.class);
        }


    }

    /**
     * Skips the request when no user id is stored; otherwise it caches the returned profile and
     * addresses locally.
     */
    private void getUserInfo() {
        //初始化用户信息
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        SelfDataTool.getInstance().getUserInfo(this, userId, new VolleyCallBack<UserInfoResult>() {
            @Override
            public void loadSucceed(UserInfoResult result) {

                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // The user name and picture data are also kept in preferences, so they can be
                    // read without a database query.
                    PreferenceHelper.putString("userName", result.getData().getUserName());
                    PreferenceHelper.putString("picurl", result.getData().getPicData());
                    UserInfoBean userInfoBean = result.getData();
                    UserInfoDao.getInstance().replaceUserInfo(userInfoBean);
                    // Each address is stamped with the owner's user id before it is stored. Any
                    // address whose isDefault is "1" becomes the user's default, so if two are
                    // marked, the later one in the list wins.
                    List<AddressBean> userAddress = userInfoBean.getUserAddress();
                    if (userAddress.size() > 0) {
                        for (int i = 0; i < userAddress.size(); i++) {
                            AddressBean addressBean = userAddress.get(i);
                            addressBean.setUserId(userInfoBean.getUserId());
                            AddressDAO.getInstance().replaceAddress(addressBean);
                            if (addressBean.getIsDefault().equals("1")) {
                                UserInfoDao.getInstance().updateDefaultAddressId(userInfoBean.getUserId(), addressBean.getId());
                            }
                        }
                    }


                } else {
                    // The server's own message is shown when the result code is not a success.
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取用户信息失败");
            }
        });
    }

    /**
     * Replaces each returned city in the local table. A response with null data or a null list is
     * ignored, and network failures are ignored silently.
     */
    private void getCities() {
        SelfDataTool.getInstance().getCities(this, new VolleyCallBack<CityResult>() {
            @Override
            public void loadSucceed(CityResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() == null || result.getData().getList() == null) {
                        return;
                    }
                    ArrayList<CityBean> citybeans = result.getData().getList();

                    for (int i = 0; i < citybeans.size(); i++) {
                        CityBean cityBean = citybeans.get(i);
                        CityDAO.getInstance().replaceCity(cityBean);
                    }

                }
            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        });
    }

    private void getCollections() {
        // Reads the id again into a final local, because the anonymous callback below needs a
        // final value to capture.
        final String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Each product id in the returned collection list is inserted into the local collect table
        // with the current user id.
        SelfDataTool.getInstance().getCollectionGoods(this, userId, new VolleyCallBack<MyCollectionsResult>() {
            @Override
            public void loadSucceed(MyCollectionsResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null) {
                        List<MyCollectionsResult.DataEntity.ListEntity> list = result.getData().getList();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                CollectDAO.getInstance().insertCollect(list.get(i).getProdcutId(), userId);
                            }


                        }
                    }
                }

            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        });


    }

    private void getSchools() {

        // Asks the init endpoint for the "school" entries and hands the list to handler as message
        // 6, so the inserts run in handleMessage.
        SelfDataTool.getInstance().getInitValue(this, "init", "school", new VolleyCallBack<InitResult>() {
            @Override
            public void loadSucceed(InitResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    List<InitBean> inits = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.obj = inits;
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取学校列表失败");
            }
        });
    }

    private void queryUpdate() {
        LogHelper.i("update", "queryUpdate()");
        SelfDataTool.getInstance().getInitValue(this, "init", "ad_version", new VolleyCallBack<InitResult>() {
            @Override
            public void loadSucceed(InitResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    // Only the first list entry is read: value0 is the version below which an
                    // update is forced, and value1 is the version that is only suggested.
                    String hasToUpdate = result.getData().getList().get(0).getValue0();
                    String adjustVersionName = result.getData().getList().get(0).getValue1();

                    LogHelper.i(TAG, "queryUpdate() success,has to update version:" + hasToUpdate
                            + ",adjust to update version:" + adjustVersionName
                            + ", app version: " + GlobalVariable.VERSION_VALUE);

                    // Versions are compared part by part as numbers, so 1.10 counts as newer than
                    // 1.9. The forced check runs first, and the suggested check runs only
                    // when no forced update applies.
                    if (GlobalVariable.VERSION_VALUE != null &&
                            Tools.compareVersion(GlobalVariable.VERSION_VALUE, hasToUpdate) < 0) {
                        LogHelper.i(TAG, "has to upate");


                        // On Wi-Fi a forced update starts downloading at once (message 4).
                        // Otherwise the prompt (message 5) is posted after 3000 ms. For example,
                        // app 1.2 with forced 1.3 and suggested 1.4 on mobile data shows a dialog
                        // naming V1.4.
                        if (NetConnectUtil.isWifiConnect(HomeActivity.this)) {
                            Message msg = Message.obtain();
                            msg.obj = result.getData();// download apk directly
                            msg.what = 4;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.obj = adjustVersionName;// tips
                            msg.what = 5;
                            handler.sendMessageDelayed(msg, 3000);
                        }


                    } else if (GlobalVariable.VERSION_VALUE != null &&
                            Tools.compareVersion(GlobalVariable.VERSION_VALUE, adjustVersionName) < 0) {
                        LogHelper.i(TAG, "adjust to update");
                        Message msg = Message.obtain();
                        msg.obj = adjustVersionName;
                        msg.what = 5;
                        handler.sendMessageDelayed(msg, 3000);

                    }
                } else {
                    LogHelper.i(TAG, "queryUpdate() failed");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        });
    }

    /**
     * Created as a field, so it binds to the thread that constructs the activity. Code 3 carries a
     * local file path passed to Tools.replaceLaunchApk, 4 starts a download, 5 shows the update
     * prompt, and 6 stores schools. downloadApk is given this handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                String localFilePath = (String) msg.obj;
                Tools.replaceLaunchApk(localFilePath, HomeActivity.this);
            } else if (msg.what == 4) {
                Tips.instance.tipShort("正在为您更新到最新版本");
                Tools.downloadApk(handler);
            } else if (msg.what == 5 && !isFinishing()) {
                final String adjustVersionName = (String) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
                builder.setTitle("更新提示");
                builder.setMessage("有新版本(V" + adjustVersionName + "),当前版本为V"
                        + GlobalVariable.VERSION_VALUE + ",请更新,谢谢.");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts the same download that the Wi-Fi path starts on its
                        // own, but only after the user agrees.
                        Tools.downloadApk(handler);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

            } else if (msg.what == 6) {
                // Each init entry becomes a school row, with value2 as the school id and value3 as
                // the name.
                List<InitBean> inits = (List<InitBean>) msg.obj;
                for (int i = 0; i < inits.size(); i++) {
                    Schoolbean schoolbean = new Schoolbean();
                    schoolbean.setSchoolId(inits.get(i).getValue2());
                    schoolbean.setName(inits.get(i).getValue3());
                    SchoolDAO.getInstance().insertSchool(schoolbean);
                }
            }
        }
    };

    /**
     * Stores every returned goods type. For a manager-type user it also starts one product request
     * per type, so n types lead to n more calls.
     */
    private void updateTypeAndGoods() {
        SelfDataTool.getInstance().getGoodsTypeList(this, new VolleyCallBack<GoodTypeListResult>() {
            @Override
            public void loadSucceed(GoodTypeListResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    List<GoodTypeBean> tempTypes = result.getData().getList();
                    for (int i = 0; i < tempTypes.size(); i++) {
                        GoodTypeDAO.getInstant().replaceGoodType(tempTypes.get(i));
                        if (!TextUtils.isEmpty(userType) && !"2".equals(userType)) {
                            //管理员
                            getProductsByType(tempTypes.get(i));
                        }
                    }

                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取商品类型失败");
            }
        });

    }

    private void getProductsByType(GoodTypeBean bean) {
        // Appending an empty string turns the type id into the string form that the DAO and the
        // request take.
        String typeId = bean.getTypeId() + "";
        // The school is captured as a final value at request time, so the products are stored
        // under that school even if the preference changes before the response arrives.
        final String schoolType = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        // The highest version stored locally for this type and school is sent with the request as
        // maxUpdateTime.
        String maxUpdateTime = ProductDAO.getInstance().getMaxVersionByTypeId(typeId, schoolType);
        SelfDataTool.getInstance().getGoodsListWithType(this, typeId, maxUpdateTime, false, new VolleyCallBack<GoodListWithTypeResult>() {
            @Override
            public void loadSucceed(GoodListWithTypeResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    List<ProductBean> productBeans = result.getData().getList();
                    if (productBeans != null && productBeans.size() > 0) {
                        for (int i = 0; i < productBeans.size(); i++) {
                            // Each returned product replaces its stored row under the captured
                            // school; an empty or null list writes nothing.
                            ProductDAO.getInstance().replaceProduct(productBeans.get(i), schoolType);
                        }
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        });

    }

    /**
     * Re-reads userType and requests the score only for an ordinary logged-in user. The stored
     * score is the total minus the blocked amount, and an empty string counts as 0. For example, a
     * score of "120" with an accountblocked value of "20" is stored as "100".
     */
    private void getUserScore() {
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
        if (TextUtils.isEmpty(userType) || "2".equals(userType)) {
            //普通用户
            if (!TextUtils.isEmpty(userId)) {
                SelfDataTool.getInstance().getSignCount(this, userId, new VolleyCallBack<UserSignCountResult>() {
                    @Override
                    public void loadSucceed(UserSignCountResult result) {
                        if (result != null && result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {

                            int allScore = 0;
                            if (!TextUtils.isEmpty(result.getData().getScore())) {
                                allScore = Integer.valueOf(result.getData().getScore());
                            }
                            int iceScore = 0;
                            if (!TextUtils.isEmpty(result.getData().getAccountblocked())) {
                                iceScore = Integer.valueOf(result.getData().getAccountblocked());
                            }
                            int score = allScore - iceScore;
                            UserInfoDao.getInstance().updateUserScore(userId, score + "");

                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {

                    }
                });
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity only when ExitUtils.isExit returns true. Every key
        // returns false without calling super, so the Activity's default key handling is not run
        // from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ExitUtils.getInstance().isExit(this)) {
                finish();
            }
            return false;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Tabs 2 and 3 show their highlight through explicit background images and text colors,
        // not only the selected state, so both are reset to unselected first and only the clicked
        // one is set again.
        mTas[3].setBackgroundResource(R.mipmap.e_life_unselect);
        mTabTv[3].setTextColor(getResources().getColor(R.color.maintab_text_unselect));
        mTas[2].setBackgroundResource(R.mipmap.shicha_quan_unselect);
        mTabTv[2].setTextColor(getResources().getColor(R.color.maintab_text_unselect));

        // The container id and the button id of each tab map to the same index. An id not listed
        // leaves index unchanged, so the current fragment is shown again.
        switch (v.getId()) {
            case R.id.ll_home:
                index = 0;
                break;
            case R.id.btn_home:
                index = 0;
                break;
            case R.id.ll_time_bar:
                index = 1;
                break;
            case R.id.btn_time_bar:
                index = 1;
                break;
            case R.id.ll_shicha_quan:
                mTas[2].setBackgroundResource(R.mipmap.shicha_quan_select);
                mTabTv[2].setTextColor(getResources().getColor(R.color.main_color));
                index = 2;
                break;
            case R.id.btn_shicha_quan:
                mTas[2].setBackgroundResource(R.mipmap.shicha_quan_select);
                mTabTv[2].setTextColor(getResources().getColor(R.color.main_color));
                index = 2;
                break;
            case R.id.ll_e_life:
                mTas[3].setBackgroundResource(R.mipmap.e_life_select);
                mTabTv[3].setTextColor(getResources().getColor(R.color.main_color));
                index = 3;
                break;
            case R.id.btn_e_life:
                mTas[3].setBackgroundResource(R.mipmap.e_life_select);
                mTabTv[3].setTextColor(getResources().getColor(R.color.main_color));
                index = 3;
                break;
            case R.id.ll_center:
                index = 4;
                break;
            case R.id.btn_center:
                index = 4;
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, mFragments[index]).commit();

        // Marks only the button and label at index as selected, so exactly one tab pair is
        // selected after each click.
        for (int i = 0; i < 5; i++) {
            if (index == i) {
                mTas[i].setSelected(true);
                mTabTv[i].setSelected(true);
            } else {
                mTas[i].setSelected(false);
                mTabTv[i].setSelected(false);
            }
        }
    }

    /**
     * Lets other code jump to the e life fragment without going through onClick, and leaves index
     * unchanged. If index is already 3, no tab is deselected; otherwise every tab, slot 3
     * included, is deselected, and the highlight comes only from the background image and text
     * color.
     */
    public void toELife() {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, mFragments[3]).commit();
        mTas[3].setBackgroundResource(R.mipmap.e_life_select);
        mTabTv[3].setTextColor(getResources().getColor(R.color.main_color));
        for (int i = 0; i < 5; i++) {
            if (index == 3) {

            } else {
                mTas[i].setSelected(false);
                mTabTv[i].setSelected(false);
            }
        }
    }

    /**
     * Same as toELife but for the shicha quan fragment in slot 2, using that tab's select image
     * and main color, with index left unchanged.
     */
    public void toQuan() {
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, mFragments[2]).commit();
        mTas[2].setBackgroundResource(R.mipmap.shicha_quan_select);
        mTabTv[2].setTextColor(getResources().getColor(R.color.main_color));
        for (int i = 0; i < 5; i++) {
            if (index == 2) {
            } else {
                mTas[i].setSelected(false);
                mTabTv[i].setSelected(false);
            }
        }
    }

    /**
     * Forwards focus changes to the time bar fragment only when it implements IOnFocusListenable;
     * no other fragment is notified.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mTimeBarFragment instanceof IOnFocusListenable) {
            ((IOnFocusListenable) mTimeBarFragment).onWindowFocusChanged(hasFocus);
        }
    }
}
