/*
 * Runs the home screen of the shop. It reads the stored user id, school code and school id when
 * the view is built, then on every resume starts five network requests through SelfDataTool: news,
 * carousel, category types, e-life products and the circle list. The news callback updates the
 * scrolling text directly. The other four callbacks wrap their lists in Messages with codes 2, 1,
 * 3 and 4 and send them to `handler`, which builds the adapters and click listeners. A separate
 * `vpHandler` advances the carousel every 6000 ms. Picking a new school comes back through
 * onActivityResult, which stores the school, empties the cart and reloads everything.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.SchoolDAO;
import com.fendevik.estimemall.module.common.activity.GoodDetailAct;
import com.fendevik.estimemall.module.common.activity.GroupBuySecondActivity;
import com.fendevik.estimemall.module.common.activity.HomeActivity;
import com.fendevik.estimemall.module.common.activity.SchoolListAct;
import com.fendevik.estimemall.module.common.adapter.HomeCarouselAdapter;
import com.fendevik.estimemall.module.common.adapter.HomeELifeAdapter;
import com.fendevik.estimemall.module.common.adapter.HomeTypeAdapter;
import com.fendevik.estimemall.module.common.adapter.MatchersAdapter;
import com.fendevik.estimemall.module.common.domain.HomeCarouselBean;
import com.fendevik.estimemall.module.common.domain.HomeElifeBean;
import com.fendevik.estimemall.module.common.domain.HomeTypeBean;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import com.fendevik.estimemall.module.common.domain.NEWSbean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.Schoolbean;
import com.fendevik.estimemall.module.posts.activity.PostBarActivity;
import com.fendevik.estimemall.module.self.domain.MatcherResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.AutoScrollTextView;
import com.fendevik.estimemall.views.HotGridView;
import com.fendevik.estimemall.views.HotListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 *
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code passed to startActivityForResult for the school list and matched again in
     * onActivityResult.
     */
    private final int REQUEST_SCHOOL_CODE = 0;

    private ScrollView scrollView;
    private AutoScrollTextView autoTextView;
    private Button enterBtn;
    private LinearLayout schoolSelectLl;
    private TextView schoolTv;
    private ImageView schoolSelectIv;
    private HotGridView typesGV;
    private LinearLayout eLifeLl;
    private LinearLayout shichaQuanLl;
    private HotGridView eLifefGv;
    private HotListView quanLv;
    private Activity activity;
    /**
     * schoolId holds the stored school; onActivityResult compares it with the returned code to
     * decide whether a full reload is needed.
     */
    private String schoolId, initSchoolCode;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private HomeTypeAdapter typeAdapter;
    /**
     * Carousel entries, one map per image with an "image" key and, when links exist, a "url" key.
     * The same list object is sent as the Message payload, and it is cleared on resume and on a
     * school change.
     */
    private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Number of images in the last carousel answer. It is the modulus that maps pages to dots and
     * the loop bound when dots are removed.
     */
    private int size;
    /**
     * One dot per carousel image; addPoint replaces the array with one of exactly that length.
     */
    private ImageView[] point = new ImageView[10];
    private HomeCarouselAdapter carouselAdpter;
    private int currentItem = 0;
    /**
     * Page selected last, kept so the page listener can deselect its dot when a new page is
     * selected.
     */
    private int oldPosition = 0;
    private MatchersAdapter quanAdapter;
    /**
     * Created in initView and used only to post and remove autoScrollRunnable.
     */
    private Handler vpHandler;
    private Context context;
    private HomeELifeAdapter eLifeAdapter;
    private String userId;

    private int viewSize = 1;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the carousel adapter, which is built with this reference rather than
        // getActivity().
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        // An empty user id is treated as not logged in. That state controls both the school
        // arrow's visibility and whether tapping the school row opens the list.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        initSchoolCode = PreferenceHelper.getString(GlobalConstants.SCHOOL_CODE, "");
        // Falls back to SCHOOL_DEFAULT when nothing is stored. The DAO lookup can still give null,
        // which is why the name is set only under the check below.
        schoolId = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
        Schoolbean school = SchoolDAO.getInstance().getSchoolById(schoolId);
        vpHandler = new Handler();

        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
        // Starts the page at the top.
        scrollView.smoothScrollTo(0, 0);
        autoTextView = (AutoScrollTextView) v.findViewById(R.id.text_switcher);
        enterBtn = (Button) v.findViewById(R.id.btn_enter);
        enterBtn.setOnClickListener(this);
        schoolSelectLl = (LinearLayout) v.findViewById(R.id.ll_school_select);
        schoolTv = (TextView) v.findViewById(R.id.tv_school);
        schoolSelectIv = (ImageView) v.findViewById(R.id.iv_down_arrow);
        typesGV = (HotGridView) v.findViewById(R.id.gv_types);
        pointLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        eLifeLl = (LinearLayout) v.findViewById(R.id.ll_e_life);
        shichaQuanLl = (LinearLayout) v.findViewById(R.id.ll_shicha_quan);
        eLifefGv = (HotGridView) v.findViewById(R.id.gv_e_life);
        quanLv = (HotListView) v.findViewById(R.id.listview);
        schoolSelectLl.setOnClickListener(this);
        eLifeLl.setOnClickListener(this);
        shichaQuanLl.setOnClickListener(this);
        viewPager = (ViewPager) v.findViewById(R.id.viewPager);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Makes the carousel two thirds as tall as the screen width. The division happens before
        // the multiplication, so a width of 1080 gives 360 × 2 = 720, and 1000 gives 333 × 2 =
        // 666.
        params.height = HomeActivity.getWidth() / 3 * 2;
        viewPager.setLayoutParams(params);
        if (school != null) {
            schoolTv.setText(school.getName());
        }
        // The arrow shows only when no user is stored, matching the condition in onClick that lets
        // the school list open.
        if (TextUtils.isEmpty(userId)) {
            schoolSelectIv.setVisibility(View.VISIBLE);
        } else {
            schoolSelectIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Context is refreshed on each resume; the request helpers and the click handlers below
        // use it.
        context = getActivity();
        if (list != null) {
            list.clear();
        }

        // The five requests run independently, so their answers may arrive in any order. Each
        // answer touches only its own views.
        getNEWS();
        getCarouselData();
        getTypesData();
        getELifeData();
        getShiChaQuanData();
    }

    // 最新动态
    private void getNEWS() {
        SelfDataTool.getInstance().getNEWS(context, new VolleyCallBack<NEWSbean>() {

            @Override
            public void loadSucceed(NEWSbean result) {
                // On success, builds one line per item as the author name followed by the fixed
                // notice; two items give two lines. An empty answer leaves the previous text in
                // place. A server-side failure shows the server's message instead.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData().size() > 0) {
                        ArrayList<String> titleList = new ArrayList<String>();
                        for (int i = 0; i < result.getData().size(); i++) {
                            titleList.add(result.getData().get(i).getArticle_author_name() + ":" + "发布了新动态!");
                        }
                        autoTextView.startAutoScroll();
                        autoTextView.setTextList(titleList);
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg().toString());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
            }
        });
    }

    // 首页轮播图
    private void getCarouselData() {
        SelfDataTool.getInstance().getHomeCarousel(context, new VolleyCallBack<HomeCarouselBean>() {
            @Override
            public void loadSucceed(HomeCarouselBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Only the first entry of the answer's list is read, and only when its image
                    // string is present.
                    if (result.getData() != null && result.getData().getList().size() > 0 && result.getData().getList().get(0).getLunbotu() != null) {
                        // The image and url arrays keep at most 10 entries; the list and the dots
                        // take every image.
                        String[] image = new String[10];
                        String[] url = new String[10];
                        // Images come as one ";"-separated string, so "a.jpg;b.jpg;c.jpg" gives
                        // three images.
                        String[] str = result.getData().getList().get(0).getLunbotu().split(";");
                        for (int i = 0; i < str.length && i < image.length; i++) {
                            image[i] = str[i];
                        }
                        String[] strs = new String[10];
                        // The link string is split only when it is non-null, not the literal
                        // "null" and not empty. Otherwise `strs` stays as ten null slots.
                        if (result.getData().getList().get(0).getLunbotu_url() != null && !"null".equals(result.getData().getList().get(0).getLunbotu_url())
                                && !"".equals(result.getData().getList().get(0).getLunbotu_url())) {
                            strs = result.getData().getList().get(0).getLunbotu_url().split(";");
                            for (int j = 0; j < strs.length && j < url.length; j++) {
                                url[j] = strs[j];
                            }

                        }
                        // The dot count follows the number of images, not the number of links, so
                        // a shorter link list leaves the trailing entries mapped to null. A second
                        // answer replaces the first instead of adding to it.
                        size = str.length;
                        // With images "a;b;c" and links "u1;u2", the maps become {a,u1}, {b,u2}
                        // and {c,null}.
                        addPoint(size);
                        list.clear();

                        for (int i = 0; i < size; i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("image", str[i]);
                            // An empty link string still passes this test, so each map then gets a
                            // null "url" taken from the ten-slot default.
                            if (result.getData().getList().get(0).getLunbotu_url() != null && !"null".equals(result.getData().getList().get(0).getLunbotu_url())) {
                                map.put("url", i < strs.length ? strs[i] : null);
                            }
                            list.add(map);
                        }
                        // Sends the list to `handler`, so the adapter and listeners are set up in
                        // handleMessage rather than inside the network callback.
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
            }
        });
    }

    // 动态添加轮播图点
    private void addPoint(int length) {
        // The old dots go first, so a reload leaves one dot per image.
        pointLayout.removeAllViews();
        point = new ImageView[length];
        for (int i = 0; i < length; i++) {
            ImageView imageView = new ImageView(context);
            // Each dot is 40 × 40 pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 40);
            imageView.setLayoutParams(layoutParams);//设置容器ImageView的大小
            point[i] = imageView;
            point[i].setImageResource(R.drawable.carousel_point_selector);
            pointLayout.addView(point[i]);
        }
        // The first dot starts selected, matching the first page shown.
        point[0].setSelected(true);//首图被选择状态
    }

    /**
     * Moves the pager one page forward and then reposts itself 6000 ms later. One post therefore
     * starts a chain that runs until removeCallbacks stops it.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            vpHandler.postDelayed(autoScrollRunnable, 6000);//轮询
        }
    };
    /**
     * Built with no explicit Looper, so it uses the Looper of the thread that creates the
     * fragment. Each `what` code selects which section is rebuilt.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // A click's action depends on the item's timeOrlife value. "1" opens the group-buy
            // screen with the type id as first_id. "2" switches the host activity to e-life and
            // stores the type id and name in preferences. Any other value does nothing.
            if (msg.what == 1) {// 首页类型
                final List<HomeTypeBean.DataEntity.ListEntity> types = (List<HomeTypeBean.DataEntity.ListEntity>) msg.obj;
                typeAdapter = new HomeTypeAdapter(getActivity(), types);
                typesGV.setAdapter(typeAdapter);
                typesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if ("1".equals(types.get(position).getTimeOrlife())) {
                            Intent intent = new Intent(getActivity().getApplicationContext(), GroupBuySecondActivity.class);
                            intent.putExtra("first_id", types.get(position).getType_id());
                            startActivity(intent);
                        } else if ("2".equals(types.get(position).getTimeOrlife())) {
                            ((HomeActivity) getActivity()).toELife();
                            PreferenceHelper.putString("typeId", types.get(position).getType_id());
                            PreferenceHelper.putString("goodTypeName", types.get(position).getGoodsTypeName());
                        }
                    }
                });

            } else if (msg.what == 2) {// 轮播图
                // A new adapter is made for each carousel answer rather than refilling the old
                // one.
                carouselAdpter = new HomeCarouselAdapter(activity);
                carouselAdpter.addData((ArrayList<Map<String, Object>>) msg.obj);
                // Each carousel message restarts the one chain of the auto-scroll runnable before
                // the adapter is attached.
                vpHandler.removeCallbacks(autoScrollRunnable);
                vpHandler.postDelayed(autoScrollRunnable, 6000);//自动滑动
                viewPager.setAdapter(carouselAdpter);
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Page positions can exceed the image count, so the dot index is taken
                        // modulo `size`. With 3 images, moving from page 3 to page 4 selects dot 1
                        // and deselects dot 0.
                        if (position != oldPosition) {
                            point[position % size].setSelected(true);
                            point[oldPosition % size].setSelected(false);
                            oldPosition = position;
                        }
                    }

                    @Override
                    public void onPageScrolled(int position, float arg1, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
            } else if (msg.what == 3) {// 微生活
                // Each product carries a JSON string with "tiaoZhuan" and "goodsTypeId".
                HomeELifeAdapter adapter = new HomeELifeAdapter(getActivity(), (List<ProductBean>) msg.obj);
                eLifeAdapter = adapter;
                eLifefGv.setAdapter(eLifeAdapter);
                final List<ProductBean> datas = (List<ProductBean>) msg.obj;
                eLifefGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ProductBean bean = datas.get(position);
                        String str = bean.getElife();
                        String type = null;
                        String goodsTypeId = null;
                        // If "goodsTypeId" is missing, the exception comes after `type` is set, so
                        // `type` keeps its value while goodsTypeId stays null. If the string
                        // cannot be parsed at all, both stay null and the click does nothing.
                        try {
                            JSONObject object = new JSONObject(str);
                            type = object.getString("tiaoZhuan");
                            goodsTypeId = object.getString("goodsTypeId");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // "2" opens the product detail with the whole bean serialized under
                        // PRODUCT_OBJ. "1" switches to e-life and stores the type id. Any other
                        // value is ignored.
                        if ("2".equals(type)) {
                            Intent intent = new Intent();
                            intent.setClass(context, GoodDetailAct.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(GlobalConstants.PRODUCT_OBJ, bean);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else if ("1".equals(type)) {
                            ((HomeActivity) context).toELife();
                            PreferenceHelper.putString("typeId", goodsTypeId);
                        }
                    }
                });
            } else if (msg.what == 4) {// 时查圈
                // The circle list is rebuilt from the answer's MatcherBean list, with false passed
                // to the adapter.
                quanAdapter = new MatchersAdapter(getActivity(), (List<MatcherBean>) msg.obj, false);
                quanLv.setAdapter(quanAdapter);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id. The circle and e-life rows switch tabs on the host
        // HomeActivity, and the enter button opens the post bar.
        switch (v.getId()) {
            case R.id.ll_shicha_quan:
                ((HomeActivity) getActivity()).toQuan();
                break;
            case R.id.ll_e_life:
                ((HomeActivity) getActivity()).toELife();
                break;
            case R.id.ll_school_select:
                // The school list opens only for a user with no stored id, the same case in which
                // the arrow is shown.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity().getApplication(), SchoolListAct.class);
                    startActivityForResult(intent, REQUEST_SCHOOL_CODE);
                }
                break;
            case R.id.btn_enter:
                Intent intent = new Intent(getActivity().getApplication(), PostBarActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null result Intent are checked; resultCode is not
        // examined.
        if (requestCode == REQUEST_SCHOOL_CODE && data != null) {
            String name = data.getStringExtra(GlobalConstants.SCHOOL_NAME);
            String schoolCode = data.getStringExtra(GlobalConstants.SCHOOL_CODE);
            initSchoolCode = schoolCode;
            schoolTv.setText(name);
            // Returning the same school only updates the label. A different one triggers the full
            // reload below: remove the dots, store the school and the change flag, empty the cart,
            // stop the auto-scroll, clear the carousel list and refetch every section.
            if (!schoolId.equals(schoolCode)) {
                // Uses the dot count from the last carousel answer; addPoint also removes every
                // dot when the new carousel arrives.
                for (int i = 0; i < size; i++) {
                    pointLayout.removeView(point[i]);
                }
                PreferenceHelper.putString(GlobalConstants.SCHOOL, schoolCode);
                PreferenceHelper.putBoolean(GlobalConstants.SCHOOLISCHANGE, true);
                ShoppingCar.getInstance().clear();
                // Read back from preferences so that schoolId matches what was just stored.
                schoolId = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
                vpHandler.removeCallbacks(autoScrollRunnable);
                list.clear();
                getCarouselData();
                getNEWS();
                getTypesData();
                getELifeData();
                getShiChaQuanData();
            }
        }
    }

    // 首页类型
    private void getTypesData() {
        SelfDataTool.getInstance().geHomeType(context, new VolleyCallBack<HomeTypeBean>() {
            @Override
            public void loadSucceed(HomeTypeBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // A non-null list is sent even when it is empty, which leaves an empty grid.
                    if (result.getData() != null && result.getData().getList() != null) {
                        List<HomeTypeBean.DataEntity.ListEntity> types = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = types;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取类型信息失败");
            }
        });
    }

    // 微生活 专区
    private void getELifeData() {
        SelfDataTool.getInstance().getHomeELife(context, new VolleyCallBack<HomeElifeBean>() {
            @Override
            public void loadSucceed(HomeElifeBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                    // Only a non-empty list is sent, so an empty answer keeps the grid from the
                    // previous load.
                    if (result.getData().getList().size() > 0) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = result.getData().getList();
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取信息失败");
            }
        }, true);
    }

    // 时查圈
    private void getShiChaQuanData() {
        SelfDataTool.getInstance().getHomeShiChaQuan(context, new VolleyCallBack<MatcherResult>() {
            @Override
            public void loadSucceed(MatcherResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // As with the types, any non-null list is sent, including an empty one.
                    if (result.getData() != null && result.getData().getList() != null) {
                        List<MatcherBean> matcherBeans = result.getData().getList();
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = matcherBeans;
                        handler.sendMessage(msg);
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取商户信息失败");
            }
        }, true);
    }

    // 页面暂停
    @Override
    public void onPause() {
        super.onPause();
        // Stops the news ticker. It restarts only when a later news answer has at least one item.
        // The carousel chain keeps running while paused.
        autoTextView.stopAutoScroll();
    }

    // 页面退出
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the carousel chain so the runnable is no longer reposted after the fragment is
        // gone.
        vpHandler.removeCallbacks(autoScrollRunnable);
    }

}
