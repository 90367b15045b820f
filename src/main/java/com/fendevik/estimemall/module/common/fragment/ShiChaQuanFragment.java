/*
 * A group-buy screen that loads three things once its activity exists: the list of category types,
 * the coupon-bag count for a logged-in user, and the list of matching merchants. Search, started
 * by the Enter key or the search icon, returns merchants too. The type and merchant callbacks do
 * not touch views themselves; they post their lists to `handler` with `what` 1 for types or 2 for
 * merchants, and `handleMessage` builds the adapters. `userId` and `currentSchool` are read from
 * preferences when the view is created and read again after the login screen returns. The
 * coupon-bag count is only requested while `userId` is non-empty.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.GroupBuySecondActivity;
import com.fendevik.estimemall.module.common.activity.QuanBagAct;
import com.fendevik.estimemall.module.common.adapter.GroupbuyTypeAdapter;
import com.fendevik.estimemall.module.common.adapter.MatchersAdapter;
import com.fendevik.estimemall.module.common.domain.GroupbuyTypeBean;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import com.fendevik.estimemall.module.common.domain.QuanBagBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.domain.GroupbuyTypeResult;
import com.fendevik.estimemall.module.self.domain.MatcherResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.HotGridView;

import java.util.List;

public class ShiChaQuanFragment extends Fragment implements View.OnClickListener {

    private String TAG = "GroupBuyFirstActivity";
    /**
     * Request code passed to `startActivityForResult` when the coupon bag is tapped without a
     * user; `onActivityResult` matches it to refresh the screen.
     */
    private int REQUST_CODE_LOGIN = 4;
    private EditText searchEt;
    private FrameLayout quanBagFl;
    private ImageView searchImg;
    /**
     * 学校type
     */
    private String currentSchool;
    /**
     * 当前用户id
     */
    private String userId;
    private TextView quanTv;
    /**
     * Created in `handleMessage` for `what` 1; a new adapter replaces the old one each time types
     * arrive.
     */
    private GroupbuyTypeAdapter typeAdapter;
    private HotGridView typesGV;
    private ListView matchersLV;
    /**
     * Replaced with a new instance on every `what` 2 message, so search results and the initial
     * merchant load both fully overwrite the list.
     */
    private MatchersAdapter matchersAdapter;

    /**
     * Stays null until `onActivityCreated`; every network call passes it, so the requests are only
     * made from that point on.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_groupbuy_first,null);
        // Reads the user before the views are wired, so a tap on the coupon bag already sees the
        // stored login state.
        initData();
        initView(v);
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs on any result code, re-reading preferences so that a fresh login takes effect.
        // Types are not fetched again because they do not depend on the user.
        if (requestCode == REQUST_CODE_LOGIN) {
            userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
            currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
            requestData();
            getMatchers();
        }
    }

    private void initData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
    }

    private void initView(View view) {
        searchEt = (EditText) view.findViewById(R.id.et_search);
        searchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Matching only `ACTION_DOWN` runs one search per Enter press; otherwise the
                // key-up event would send a second request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    KeyBoardUtil.closeKeybord(getActivity());
                    searchRequest();
                }
                // Returning false lets the `EditText` still handle the key itself.
                return false;
            }
        });
        searchImg = (ImageView) view.findViewById(R.id.img_search);
        searchImg.setOnClickListener(this);
        quanBagFl = (FrameLayout) view.findViewById(R.id.fl_quan);
        quanBagFl.setOnClickListener(this);
        quanTv = (TextView) view.findViewById(R.id.iv_quan);
        typesGV = (HotGridView) view.findViewById(R.id.gv_types);
        matchersLV = (ListView) view.findViewById(R.id.lv_matchers);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before the three requests below, because each passes `context`.
        context = getActivity();
        getTypes();
        requestData();
        getMatchers();
    }


    //搜索
    private void searchRequest() {
        // The query is trimmed but not checked for emptiness, so blank text is still sent.
        SelfDataTool.getInstance().getSearch(context, searchEt.getText().toString().trim(),
                new VolleyCallBack<MatcherResult>() {
                    @Override
                    public void loadSucceed(MatcherResult result) {
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            KeyBoardUtil.closeKeybord(getActivity());
                            // When data or list is null, nothing is posted: the previous merchant
                            // list stays and no tip is shown.
                            if (result.getData() != null && result.getData().getList() != null) {
                                List<MatcherBean> matcherBeans = result.getData().getList();
                                Log.e("monstor", "搜索返回的数据:" + matcherBeans.toString());
                                Message msg = Message.obtain();
                                // Uses the same code as `getMatchers`, so search results take the
                                // place of the default merchant list.
                                msg.what = 2;
                                msg.obj = matcherBeans;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        Tips.instance.tipShort("搜索失败");
                    }
                }, true);
    }


    //拿到券包数量
    private void requestData() {
        // With no logged-in user no request is made, and `quanTv` keeps the visibility set in the
        // layout.
        if (!TextUtils.isEmpty(userId)) {
            SelfDataTool.getInstance().getQuanBag(context, userId, "1", null,
                    new VolleyCallBack<QuanBagBean>() {
                        @Override
                        public void loadSucceed(QuanBagBean result) {
                            if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null) {
                                quanTv.setVisibility(View.VISIBLE);
                                // Prefixing "" turns the count into text, so `setText` shows the
                                // number rather than reading it as a string resource id.
                                quanTv.setText("" + result.getData().getMaxPageCount());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                        }
                    }, true);
        }
    }

    //获取普通团购的类型
    private void getTypes() {

        SelfDataTool.getInstance().getGroupTypes(context, new VolleyCallBack<GroupbuyTypeResult>() {
            @Override
            public void loadSucceed(GroupbuyTypeResult result) {
                // All three checks must pass; a success flag with a null list is ignored without
                // any message to the user.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    final List<GroupbuyTypeBean> types = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = types;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取类型信息失败");
            }
        });
    }

    //获取匹配商户
    private void getMatchers() {
        // Called both at start-up and after login, so the merchant list is rebuilt each time.
        SelfDataTool.getInstance().getGroupMatchers(context, new VolleyCallBack<MatcherResult>() {
            @Override
            public void loadSucceed(MatcherResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    List<MatcherBean> matcherBeans = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = matcherBeans;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取商户信息失败");
            }
        }, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_quan:
                // With no user, the login screen is opened for a result and the method returns, so
                // the coupon bag is never opened while logged out.
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, REQUST_CODE_LOGIN);
                    Tips.instance.tipShort("您没有登陆,请先登陆");
                    return;
                }
                Intent intent = new Intent(getActivity().getApplicationContext(), QuanBagAct.class);
                startActivity(intent);
                break;
            case R.id.img_search:
                searchRequest();
                break;
        }
    }

    /**
     * Built with no looper argument, so messages run on the thread that created the fragment;
     * `handleMessage` is where the adapters and click listeners are set up.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Declared final so the item listener can capture it. A click position indexes
                // this same list, the one given to the adapter.
                final List<GroupbuyTypeBean> types = (List<GroupbuyTypeBean>) msg.obj;
                typeAdapter = new GroupbuyTypeAdapter(getActivity(), types);
                typesGV.setAdapter(typeAdapter);
                typesGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(getActivity().getApplicationContext(), GroupBuySecondActivity.class);
                        // Sends the tapped type's id as `first_id` to the second-level group-buy
                        // screen.
                        intent.putExtra("first_id", types.get(position).getTypeId());
                        startActivity(intent);
                    }
                });
            } else if (msg.what == 2) {
                List<MatcherBean> matcherBeans = (List<MatcherBean>) msg.obj;
                // Both branches build a fresh adapter from the new list. For example, a search
                // returning 3 merchants after an initial load of 10 leaves exactly those 3 rows.
                if (matchersAdapter == null) {
                    matchersAdapter =
                            new MatchersAdapter(getActivity(), matcherBeans, true);
                    matchersLV.setAdapter(matchersAdapter);
                } else {
                    matchersAdapter = null;
                    matchersAdapter =
                            new MatchersAdapter(getActivity(), matcherBeans, true);
                    matchersLV.setAdapter(matchersAdapter);
                }
            }
        }
    };
}
