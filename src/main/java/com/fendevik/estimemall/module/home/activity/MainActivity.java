/*
 * Builds the home screen, which has a top banner, a grid of six shopping categories and a bottom
 * grid with sign-in. On start it also fires several server requests. City, collection and product
 * results are stored in local DAOs straight from their callbacks. Banner, school and update
 * results are posted as Message codes to the activity's Handler, which does the UI and remaining
 * storage work on the main thread. A broadcast receiver, registered in onCreate and removed in
 * onDestroy, reacts to login events. It either opens the manager order list or refreshes
 * collections.
 */
package com.fendevik.estimemall.module.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.CityDAO;
import com.fendevik.estimemall.database.CollectDAO;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.database.SchoolDAO;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.activity.GoodsListAct;
import com.fendevik.estimemall.module.common.activity.GroupBuyFirstActivity;
import com.fendevik.estimemall.module.common.activity.ManagerOrderListAct;
import com.fendevik.estimemall.module.common.domain.CityBean;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;
import com.fendevik.estimemall.module.common.domain.InitBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.Schoolbean;
import com.fendevik.estimemall.module.common.domain.TopBannerBean;
import com.fendevik.estimemall.module.home.adapter.BottomItemAdapter;
import com.fendevik.estimemall.module.home.adapter.HTopBanner;
import com.fendevik.estimemall.module.home.adapter.MiddleItemAdapter;
import com.fendevik.estimemall.module.home.domain.ItemBean;
import com.fendevik.estimemall.module.home.domain.MiddleItemBean;
import com.fendevik.estimemall.module.home.factory.HomeDataTool;
import com.fendevik.estimemall.module.self.domain.CityResult;
import com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult;
import com.fendevik.estimemall.module.self.domain.InitResult;
import com.fendevik.estimemall.module.self.domain.MyCollectionsResult;
import com.fendevik.estimemall.module.self.domain.SingResult;
import com.fendevik.estimemall.module.self.domain.TopBannerResult;
import com.fendevik.estimemall.module.self.domain.UserSignCountResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ExitUtils;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads user id and type from PreferenceHelper. A non-empty type other than the normal-user value
 * marks the user as a manager.
 */
public class MainActivity extends Activity {
    private static String TAG = "MainActivity";
    private HTopBanner hTopBanner;
    private LinearLayout ad_view;
    private MiddleItemAdapter middleItemAdapter;
    /**
     * Backs middleItemAdapter and is indexed by the grid's click position, so list order must
     * match adapter order.
     */
    private List<MiddleItemBean> homeMiddleList = new ArrayList<MiddleItemBean>();
    private List<MiddleItemBean> bottomMiddleList = new ArrayList<MiddleItemBean>();
    private BottomItemAdapter bottomItemAdapter;
    private GridView gv_home_middle;
    private GridView gv_home_bottom;
    private ImageView guideIV;
    /**
     * Re-read from preferences before each use, because a login broadcast can change it while the
     * activity lives.
     */
    private String userType;
    private String userId;
    /**
     * 1000 * 60 * 60 * 60 = 216,000,000 ms, so the update check runs at most once every 60 hours.
     */
    private long updateTimeLong = 1000 * 60 * 60 * 60;
    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private MyReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PackageManager manager = this.getPackageManager();
        try {
            // If this throws, VERSION_VALUE keeps its earlier value, and the update checks below
            // test it for null before comparing.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 16384);
            GlobalVariable.VERSION_VALUE = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        gv_home_middle = (GridView) findViewById(R.id.gv_home);
        gv_home_bottom = (GridView) findViewById(R.id.gv_self);
        ad_view = (LinearLayout) findViewById(R.id.ad_view);
        guideIV = (ImageView) findViewById(R.id.guide_iv);
        // Only an empty string means "not logged in"; getUserScore and getCollections skip their
        // requests in that case.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
        initData();
        Message message = Message.obtain();
        message.what = 1;
        // Code 1 hides the guide image 3000 ms after creation.
        handler.sendMessageDelayed(message, 3000);
        // 获取最新积分
        getUserScore();

        // A manager gets the order list opened on top of the home screen right away; normal or
        // empty types stay here.
        if (!TextUtils.isEmpty(userType) && !GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(userType)) {
            GlobalVariable.isManager = true;
            Intent intent = new Intent(MainActivity.this, ManagerOrderListAct.class);
            startActivity(intent);
        }

        getBannerData();
        // 广播接收器
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(GlobalConstants.ALL_LOGIN_BROADCAST);
        filter.addAction(GlobalConstants.MANAGER_LOGIN_BROADCAST);
        registerReceiver(receiver, filter);

        // check update
        long tempTime = System.currentTimeMillis();
        long lastUpdateTime = PreferenceHelper.getLong(GlobalConstants.UPDATE_TIME, 0);
        // With no stored time the default 0 makes the difference huge, so a first launch always
        // checks. The new time is saved before the request returns, so a failed check still waits
        // the full interval.
        if ((tempTime - lastUpdateTime) >= updateTimeLong) {
            queryUpdate();
            PreferenceHelper.putLong(GlobalConstants.UPDATE_TIME, tempTime);
        }

        getCollections();

        getSchools();

        getCities();
    }

    /**
     * Writes each city through CityDAO.replaceCity straight in the callback. Failures are ignored,
     * so the local table simply keeps its old rows.
     */
    private void getCities() {
        SelfDataTool.getInstance().getCities(this, new VolleyCallBack<CityResult>() {
            @Override
            public void loadSucceed(CityResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Both the data object and its list are checked, so an empty or partial reply
                    // stores nothing.
                    if (result.getData() != null && result.getData().getList() != null) {
                        ArrayList<CityBean> cities = result.getData().getList();
                        for (int i = 0; i < cities.size(); i++) {
                            CityBean city = cities.get(i);
                            CityDAO.getInstance().replaceCity(city);
                        }
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        });
    }

    // 获取收藏
    private void getCollections() {
        // Reads the id fresh rather than using the field, so a call from the login broadcast uses
        // the newly stored user. It is final so the callback can capture it.
        final String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        if (!TextUtils.isEmpty(userId)) {
            SelfDataTool.getInstance().getCollectionGoods(this, userId, new VolleyCallBack<MyCollectionsResult>() {
                @Override
                public void loadSucceed(MyCollectionsResult result) {
                    if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                        if (result.getData() != null) {
                            List<MyCollectionsResult.DataEntity.ListEntity> collectios = result.getData().getList();
                            if (collectios.size() > 0) {
                                for (int i = 0; i < collectios.size(); i++) {
                                    // Each collected product id is stored paired with the user id;
                                    // an empty list writes nothing.
                                    CollectDAO.getInstance().insertCollect(collectios.get(i).getProdcutId(), userId);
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
    }

    /**
     * Hands the banner list to the Handler as code 2 rather than building views in the callback.
     */
    private void getBannerData() {

        SelfDataTool.getInstance().getAdvertismentData(this, new VolleyCallBack<TopBannerResult>() {
            @Override
            public void loadSucceed(TopBannerResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    LogHelper.i("banner", "get success");
                    Message message = Message.obtain();
                    message.obj = result.getData();
                    message.what = 2;
                    // The whole list goes in obj; the Handler casts it back to
                    // List<TopBannerBean>.
                    handler.sendMessage(message);

                } else {
                    LogHelper.i("banner", "get failed");
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                LogHelper.i("banner", "get failed");
            }
        });
    }

    /**
     * School rows travel as code 6 to the Handler, which stores them; a network failure only shows
     * a short tip.
     */
    private void getSchools() {
        SelfDataTool.getInstance().getInitValue(this, "init", "school", new VolleyCallBack<InitResult>() {
            @Override
            public void loadSucceed(InitResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    final List<InitBean> inits = result.getData().getList();

                    Message msg = Message.obtain();
                    msg.obj = inits;
                    msg.what = 6;
                    // Unlike cities, schools are inserted on the Handler side, one Schoolbean per
                    // InitBean.
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取学校列表失败");
            }
        });
    }

    // 版本更新
    private void queryUpdate() {
        LogHelper.i("update", "queryUpdate()");
        // Only the first list entry is read. Its value0 is the version below which an update is
        // forced, and value1 the version below which one is offered.
        SelfDataTool.getInstance().getInitValue(this, "init", "ad_version", new VolleyCallBack<InitResult>() {
            @Override
            public void loadSucceed(InitResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    String version0 = result.getData().getList().get(0).getValue0();
                    String version1 = result.getData().getList().get(0).getValue1();
                    LogHelper.i(TAG, "queryUpdate() success,has to update version:" + version0 + ",adjust to update version:" + version1 + ", app version: " + GlobalVariable.VERSION_VALUE);
                    // Forced update when Tools.compareVersion of the app version against value0 is
                    // negative. Code 4 is sent at once with no dialog.
                    if (GlobalVariable.VERSION_VALUE != null && Tools.compareVersion(GlobalVariable.VERSION_VALUE, version0) < 0) {
                        LogHelper.i(TAG, "has to upate");
                        Message message = Message.obtain();
                        message.obj = result.getData();
                        message.what = 4;
                        handler.sendMessage(message);
                    } else if (GlobalVariable.VERSION_VALUE != null && Tools.compareVersion(GlobalVariable.VERSION_VALUE, version1) < 0) {
                        LogHelper.i(TAG, "adjust to update");
                        Message message = Message.obtain();
                        message.obj = version1;
                        message.what = 5;
                        // The 3000 ms delay lines the dialog up with the guide image being hidden
                        // by code 1. obj carries the version1 string shown in the dialog text.
                        handler.sendMessageDelayed(message, 3000);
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

    // 按类型拉取商品并存入本地数据库
    private void getProductsByType(GoodTypeBean bean) {
        // Asks only for products newer than the highest version stored locally for this type and
        // school. Each returned product is then replaced under that same school key, so repeated
        // calls are incremental.
        String typeId = "" + bean.getTypeId();
        final String school = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        // Uses the school saved in preferences, falling back to SCHOOL_DEFAULT, so cached products
        // are kept apart per school.
        String version = ProductDAO.getInstance().getMaxVersionByTypeId(typeId, school);
        SelfDataTool.getInstance().getGoodsListWithType(this, typeId, version, false, new VolleyCallBack<GoodListWithTypeResult>() {
            @Override
            public void loadSucceed(GoodListWithTypeResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    List<ProductBean> products = result.getData().getList();
                    if (products != null && products.size() > 0) {
                        for (int j = 0; j < products.size(); j++) {
                            ProductDAO.getInstance().replaceProduct(products.get(j), school);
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
     * Created while the activity is constructed on the main thread, so every handleMessage branch
     * runs there and may touch views. It is also passed to Tools.downloadApk.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 hides the guide, 2 builds banners, 3 installs a downloaded file path, 4
            // starts a forced download, 5 offers an optional update, 6 stores schools.
            if (msg.what == 1) {
                guideIV.setVisibility(View.GONE);

            } else if (msg.what == 2) {
                // The shared HomeDataTool list is cleared only when the new list is non-empty, so
                // an empty reply keeps the old banners.
                List<TopBannerBean> bannerBeans = (List<TopBannerBean>) msg.obj;
                LogHelper.i("banner", "get success,size : " + bannerBeans.size());
                if (bannerBeans.size() > 0) {
                    HomeDataTool.getInstance().list.clear();
                    for (int i = 0; i < bannerBeans.size(); i++) {
                        TopBannerBean topBannerBean = bannerBeans.get(i);
                        String pdtId = topBannerBean.getBannerUrl();
                        // Everything from the first dot onward is cut off. For example, "123.html"
                        // becomes the id "123", while "123" without a dot is kept whole.
                        if (pdtId.contains(".")) {
                            pdtId = pdtId.substring(0, pdtId.indexOf("."));
                        }
                        String picUrl = topBannerBean.getBannerPicUrl();
                        ItemBean bean = new ItemBean(pdtId, picUrl, "");
                        HomeDataTool.getInstance().list.add(bean);
                    }
                    initHTopBanner();
                }

            } else if (msg.what == 3) {
                String path = (String) msg.obj;
                // obj must be a String path here; it is handed to Tools.replaceLaunchApk with this
                // activity.
                Tools.replaceLaunchApk(path, MainActivity.this);
            } else if (msg.what == 4) {
                Tips.instance.tipShort("正在为您更新到最新版本");
                // A forced update shows only a tip and starts downloading; the user gets no
                // choice.
                Tools.downloadApk(handler);
            } else if (msg.what == 5 && !isFinishing()) {
                String newVersion = (String) msg.obj;
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("更新提示");
                builder.setMessage("有新版本(V" + newVersion + "),当前版本为V" + GlobalVariable.VERSION_VALUE + ",请更新,谢谢.");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tools.downloadApk(handler);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            } else if (msg.what == 6) {
                // For each entry, value2 becomes the school id and value3 the name, and
                // SchoolDAO.insertSchool stores it.
                List<InitBean> inits = (List<InitBean>) msg.obj;
                for (int i = 0; i < inits.size(); i++) {
                    Schoolbean school = new Schoolbean();
                    school.setSchoolId(inits.get(i).getValue2());
                    school.setName(inits.get(i).getValue3());
                    SchoolDAO.getInstance().insertSchool(school);
                }
            }
        }
    };

    /*
        * 获取最新积分
        * */
    private void getUserScore() {
        // Refreshes the field, because this method is also called after a successful sign-in, when
        // the stored type may have changed.
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
//        把manager之外的类型都当作普通类型用户获取积分
        if (TextUtils.isEmpty(userType) || GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(userType)) {
            // Uses the userId field read in onCreate, not a fresh preference read.
            if (!TextUtils.isEmpty(userId)) {

                SelfDataTool.getInstance().getSignCount(this, userId, new VolleyCallBack<UserSignCountResult>() {
                    @Override
                    public void loadSucceed(UserSignCountResult result) {
                        if (result != null && result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            if (result.getData() != null) {
                                int allScore = 0;
                                // An empty score or blocked amount counts as 0. Any non-empty
                                // value is parsed with Integer.valueOf.
                                if(!TextUtils.isEmpty(result.getData().getScore())){
                                    allScore = Integer.valueOf(result.getData().getScore());
                                }
                                int iceScore = 0;
                                if(!TextUtils.isEmpty(result.getData().getAccountblocked())){
                                    iceScore =  Integer.valueOf(result.getData().getAccountblocked());
                                }
                                // The stored score is the total minus the blocked part. For
                                // example, score "120" and blocked "20" store "100" for this user.
                                int score = allScore - iceScore;
                                UserInfoDao.getInstance().updateUserScore(userId, score+"");
                            }
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {

                    }
                });

            }
        }
    }


    /**
     * The first call creates the banner and adds its view to ad_view. Later calls only pass the
     * refilled list, so the view is never added twice.
     */
    private void initHTopBanner() {
        LogHelper.i("banner", "initHTopBanner, size : " + HomeDataTool.getInstance().list.size());
        if (hTopBanner == null) {
            hTopBanner = new HTopBanner(this, HomeDataTool.getInstance().list);
            ad_view.addView(hTopBanner.getView());


        } else {
            hTopBanner.setTopBanners(HomeDataTool.getInstance().list);

        }
    }

    /**
     * Each item's third argument is the key that the click listeners compare against.
     */
    private void initData() {
        MiddleItemBean middleItemBeanEat = new MiddleItemBean("吃", R.mipmap.icon_eat, "eat");
        MiddleItemBean middleItemBeanDrink = new MiddleItemBean("喝", R.mipmap.icon_drink, "drink");
        MiddleItemBean middleItemBeanUse = new MiddleItemBean("用", R.mipmap.icon_use, "use");
        MiddleItemBean middleItemBeanImport = new MiddleItemBean("进口专区", R.mipmap.icon_import, "import");
        MiddleItemBean middleItemBeanPreference = new MiddleItemBean("五毛正品", R.mipmap.icon_preference, "preference");
        MiddleItemBean middleItemBeanNew = new MiddleItemBean("时差券", R.mipmap.icon_new, "new");

        // Clearing first keeps the lists at six and two items even if this ever runs again.
        homeMiddleList.clear();
        homeMiddleList.add(middleItemBeanEat);
        homeMiddleList.add(middleItemBeanDrink);
        homeMiddleList.add(middleItemBeanUse);
        homeMiddleList.add(middleItemBeanImport);
        homeMiddleList.add(middleItemBeanPreference);
        homeMiddleList.add(middleItemBeanNew);

        middleItemAdapter = new MiddleItemAdapter(homeMiddleList, this);
        gv_home_middle.setAdapter(middleItemAdapter);
        gv_home_middle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only empty or normal user types can open categories; for managers a tap does
                // nothing.
                userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
                if (TextUtils.isEmpty(userType) || GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(userType)) {

                    MiddleItemBean middleItemBean = homeMiddleList.get(position);

                    Intent intent = new Intent(MainActivity.this, GoodsListAct.class);
                    if (middleItemBean.getDisc().equals("eat")) {
                        intent.putExtra(GlobalConstants.CLICKED_TYPE_ID, GlobalConstants.TYPE_ID_eat);
                    } else if (middleItemBean.getDisc().equals("drink")) {
                        intent.putExtra(GlobalConstants.CLICKED_TYPE_ID, GlobalConstants.TYPE_ID_drink);
                    } else if (middleItemBean.getDisc().equals("use")) {
                        intent.putExtra(GlobalConstants.CLICKED_TYPE_ID, GlobalConstants.TYPE_ID_use);
                    } else if (middleItemBean.getDisc().equals("import")) {
                        intent.putExtra(GlobalConstants.CLICKED_TYPE_ID, GlobalConstants.TYPE_ID_import);
                    } else if (middleItemBean.getDisc().equals("preference")) {
                        intent.putExtra(GlobalConstants.CLICKED_TYPE_ID, GlobalConstants.TYPE_ID_preference);
                    } else if (middleItemBean.getDisc().equals("new")) {
                        // The "new" item replaces the intent entirely, so GroupBuyFirstActivity
                        // gets no type extra. The other five open GoodsListAct with their type id.
                        intent = new Intent(MainActivity.this, GroupBuyFirstActivity.class);
                    }
                    startActivity(intent);
                }
            }
        });

        MiddleItemBean bottomItemBeanScan = new MiddleItemBean("签到", R.mipmap.icon_scan, "scan");
        MiddleItemBean middleItemBeanMy = new MiddleItemBean("我的", R.mipmap.icon_my, "my");
        bottomMiddleList.clear();
        bottomMiddleList.add(bottomItemBeanScan);
        bottomMiddleList.add(middleItemBeanMy);
        bottomItemAdapter = new BottomItemAdapter(bottomMiddleList, this);
        gv_home_bottom.setAdapter(bottomItemAdapter);
        gv_home_bottom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the "scan" key starts a request; it signs in the stored user, or asks them
                // to register when no id is stored.
                MiddleItemBean bottomItemBena = bottomMiddleList.get(position);
                if (bottomItemBena.getDisc().equals("scan")) {
                    String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                    if (!TextUtils.isEmpty(userId)) {
                        SelfDataTool.getInstance().singn(MainActivity.this, userId, new VolleyCallBack<SingResult>() {
                            @Override
                            public void loadSucceed(SingResult result) {
                                if (result != null) {
                                    // The server message is shown both on success and on refusal.
                                    // Only success re-fetches the score so the stored total
                                    // includes the new points.
                                    if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                                        Tips.instance.tipShort(result.getMesg());
                                        // 获取最新积分
                                        getUserScore();
                                    } else {
                                        Tips.instance.tipShort(result.getMesg());
                                    }
                                }
                            }

                            @Override
                            public void loadFailed(final VolleyError error) {
                                Tips.instance.tipShort("签到失败");
                            }
                        });

                    } else {
                        Tips.instance.tipShort("请注册登陆后签到");
                    }
                } else if (bottomItemBena.getDisc().equals("raffle")) {
                } else if (bottomItemBena.getDisc().equals("my")) {
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The activity finishes only when ExitUtils.isExit reports true for this back press.
        if (keyCode == KeyEvent.KEYCODE_BACK && ExitUtils.getInstance().isExit(MainActivity.this)) {
            finish();
        }
        // Every key returns false, and super.onKeyDown is never called.
        return false;
    }

    /**
     * Handles two actions. A manager login re-checks the stored type and opens the order list. Any
     * login reloads collections for the now stored user id.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is tested for emptiness before comparing, so intents without an action
            // are ignored.
            if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.MANAGER_LOGIN_BROADCAST.equals(intent.getAction())) {
                userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
                if (!TextUtils.isEmpty(userType) && !GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(userType)) {
                    Intent i = new Intent(MainActivity.this, ManagerOrderListAct.class);
                    startActivity(i);
                }
            } else if (!TextUtils.isEmpty(intent.getAction()) && GlobalConstants.ALL_LOGIN_BROADCAST.equals(intent.getAction())) {
                getCollections();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Nulling after unregistering keeps a second onDestroy pass from unregistering the same
        // receiver again.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
