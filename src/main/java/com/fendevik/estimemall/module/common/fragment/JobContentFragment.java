/*
 * Shows a job list that four drop-down tabs filter (category, position, job nature, settlement
 * mode), with a "more" button that pages through the results. initView builds the four pop-up
 * views and the RecyclerView and hands them to DropDownMenu. It also starts three requests: the
 * first page with every filter at "0", the top-level categories, and the full position list. Each
 * successful request posts its list to the fragment's Handler with a what code (1 first page, 2
 * categories, 3 positions, 4 next page), and the handler fills the matching adapter. The four
 * filter strings and page are shared state: each tab choice rewrites one filter and reloads page
 * 1, while "more" asks for the next page under the same filters.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.module.common.adapter.JobContentAdapter;
import com.fendevik.estimemall.module.common.adapter.JobFirstTypeAdapter;
import com.fendevik.estimemall.module.common.adapter.ListDropDownAdapter;
import com.fendevik.estimemall.module.common.adapter.SecondTypeAdapter;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.module.common.domain.JobTypeBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.DropDownMenu;
import com.fendevik.estimemall.views.FullyLinearLayoutManager;
import com.fendevik.estimemall.views.HotGridView;
import com.fendevik.estimemall.views.HotListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JobContentFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, so it is available when initView builds
     * views and sends requests.
     */
    private Context           context;

    /**
     * 条件选择器:上面4个按钮
     */
    private DropDownMenu      dropDownMenu;

    /**
     * 筛选结果
     */
    private RecyclerView      contentView;
    private JobContentAdapter jobContentAdapter;
    private TextView          moreTv;

    /**
     * 筛选条件
     */
    private String[]                  headers              = { "全部分类", "全部岗位", "职位性质","结算方式" };
    /**
     * Filled in initView in the same order as headers (category, position, nature, settlement) and
     * passed with headers to setDropDownMenu.
     */
    private List<View>                popupViews           = new ArrayList<>();
    /**
     * Four-column grid whose adapter is replaced each time a position list arrives under what code
     * 3.
     */
    private HotGridView               allJobView;
    /**
     * Gets its adapter and click listener only when the category list arrives under what code 2.
     */
    private HotListView               allTypeView;
    private JobFirstTypeAdapter       allTypeAdapter;
    private SecondTypeAdapter         allJobAdpter;

    /**
     * The chosen index, not the text, becomes the third filter, so reordering this array changes
     * what is sent: picking index 2 sends third = "2".
     */
    private String[]                  jobProperty          = { "不限", "短期", "长期", "线上", "实习" };
    private ListDropDownAdapter       jobPropertyAdapter;
    /**
     * The chosen index becomes the fourth filter, e.g. index 3 sends fourth = "3"; index 0
     * restores the header label.
     */
    private String[]                  clearingForm         = { "不限", "次结", "小时结", "日结", "月结", "项目结" };
    private ListDropDownAdapter       clearingFormAdapter;

    private int                       constellationPosition = 0;

    /**
     * Selected top-level category id as a string, "0" until one is picked.
     */
    private String first = "0";
    /**
     * Selected position id; reset to "0" whenever the category changes.
     */
    private String second = "0";
    /**
     * Index chosen in the jobProperty list.
     */
    private String third = "0";
    /**
     * Index chosen in the clearingForm list.
     */
    private String fourth = "0";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_job_content, null);
        initView(v);
        return v;
    }

    private void initView(View v) {
        dropDownMenu = (DropDownMenu) v.findViewById(R.id.dropDownMenu);
        moreTv = (TextView) v.findViewById(R.id.moreTv);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContentData();
            }
        });

        // Results of these three requests come back through handler, which runs on the main thread
        // only after initView returns, so the views created below already exist when codes 2 and 3
        // are handled.
        getContentData(first,second,third,fourth);
        getTypeData("1","",2);
        getAllJobData();
        // 全部分类
        allTypeView = new HotListView(context);
        allTypeView.setDividerHeight(0);
        allJobView = new HotGridView(context);
        allJobView.setNumColumns(4);
        // 职位性质
        final HotListView jobPropertyView = new HotListView(context);
        jobPropertyView.setDividerHeight(0);
        jobPropertyAdapter = new ListDropDownAdapter(context, Arrays.asList(jobProperty));
        jobPropertyView.setAdapter(jobPropertyAdapter);
        // 结算方式
        final HotListView clearingFormView = new HotListView(context);
        clearingFormView.setDividerHeight(0);
        clearingFormAdapter = new ListDropDownAdapter(context, Arrays.asList(clearingForm));
        clearingFormView.setAdapter(clearingFormAdapter);

        //init popupViews
        popupViews.add(allTypeView);
        popupViews.add(allJobView);
        popupViews.add(jobPropertyView);
        popupViews.add(clearingFormView);

        //add item click event
        jobPropertyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored as the list position turned into a string, matching the index order of
                // jobProperty.
                third = position + "";
                getContentData(first,second,third,fourth);
                Log.e("monstor","first:"+first+"second时候:"+second+"third时候"+third+"fourth:"+fourth);
                jobPropertyAdapter.setCheckItem(position);
                // Position 0 is the unrestricted entry, so the tab shows its header text again
                // instead of the option text.
                dropDownMenu.setTabText(position == 0 ? headers[2] : jobProperty[position]);
                dropDownMenu.closeMenu();
            }
        });

        clearingFormView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                fourth = position + "";
                getContentData(first,second,third,fourth);
                Log.e("monstor","first:"+first+"second:"+second+"third"+third+"fourth时候:"+fourth);
                clearingFormAdapter.setCheckItem(position);
                dropDownMenu.setTabText(position == 0 ? headers[3] : clearingForm[position]);
                dropDownMenu.closeMenu();
            }
        });

        //init content view
        contentView = new RecyclerView(context);
        // The content view fills the area below the tabs that DropDownMenu gives it.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FullyLinearLayoutManager lm = new FullyLinearLayoutManager(context);
        contentView.setLayoutManager(lm);
        jobContentAdapter = new JobContentAdapter(context);
        contentView.setAdapter(jobContentAdapter);

        // Must run after popupViews holds all four views and contentView is built, since both are
        // handed over here.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void getContentData(String first,String second,String third,String fourth) {
        // a new filter starts again from the first page
        page = 1;
        // Always asks for page "1" with a page size of "10"; the filters are whatever the caller
        // passes, normally the current fields.
        SelfDataTool.getInstance().getJobFilter(context, first, second, third, fourth, "1", "10", new VolleyCallBack<JobInfoBean>() {
            @Override
            public void loadSucceed(JobInfoBean result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
                    List<JobInfoBean.DataEntity.ListEntity> list = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = list;
                    handler.sendMessage(msg);
                    // A page shorter than the size of 10 is treated as the last one: 7 items hide
                    // the button, 10 items show it.
                    if (list.size()<10) {
                        moreTv.setVisibility(View.GONE);
                    }else{
                        moreTv.setVisibility(View.VISIBLE);
                    }
                }else{
                    Tips.instance.tipShort(result.getMesg().toString());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort(error.toString());
            }
        });
    }



    int page = 1;
    private void loadContentData() {
        // The page is advanced before the request, so after a filter reset to 1 the first tap asks
        // for page 2.
        page += 1;

        SelfDataTool.getInstance().getJobFilter(context, first, second, third, fourth, page+"", "10", new VolleyCallBack<JobInfoBean>() {
            @Override
            public void loadSucceed(JobInfoBean result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
                    List<JobInfoBean.DataEntity.ListEntity> list = result.getData().getList();
                    // An empty page posts nothing and hides the button, which ends paging for the
                    // current filters.
                    if (list.size()>0) {
                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }else{
                        moreTv.setVisibility(View.GONE);
                    }
                }else{
                    Tips.instance.tipShort(result.getMesg().toString());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort(error.toString());
            }
        });
    }

    /**
     * 获取具体分类
     */
    private void getTypeData(String jobType,String jobfirstId,final int msgWhat){

        SelfDataTool.getInstance().getJobType(context, jobType, jobfirstId, new VolleyCallBack<JobTypeBean>() {
            @Override
            public void loadSucceed(JobTypeBean result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
                    List<JobTypeBean.DataEntity.ListEntity> lists = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = msgWhat;
                    msg.obj = lists;
                    handler.sendMessage(msg);
                }else{
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取分类失败,请稍后重试!");
            }
        });
    }

    /**
     * 获取具体岗位
     */
    private void getAllJobData(){
        // Posts under code 3 as well, so the full position list replaces whatever the grid showed
        // before.
        SelfDataTool.getInstance().getJobSecondType(context, new VolleyCallBack<JobTypeBean>() {
            @Override
            public void loadSucceed(JobTypeBean result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
                    List<JobTypeBean.DataEntity.ListEntity> list = result.getData().getList();
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = list;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("获取分类失败,请稍后重试!");
            }
        });
    }



    /**
     * Created without a looper argument, so it binds to the thread that builds the fragment and
     * handles every posted list on it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                // First page of filtered jobs from getContentData.
                if (msg.what==1) {
                    List<JobInfoBean.DataEntity.ListEntity> data = (List<JobInfoBean.DataEntity.ListEntity>) msg.obj;
                    jobContentAdapter.addData(data);
                }else
                if (msg.what==2) {
                    final List<JobTypeBean.DataEntity.ListEntity> data = (List<JobTypeBean.DataEntity.ListEntity>) msg.obj;
                    allTypeAdapter = new JobFirstTypeAdapter(context, data);
                    allTypeView.setAdapter(allTypeAdapter);
                    allTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The old position id is cleared so it is never sent together with a
                            // new category.
                            second = "0";
                            first = data.get(position).getId()+"";
                            // Entry 0 stands for all categories, so the grid gets the full
                            // position list; any other entry loads only the positions under the
                            // chosen id.
                            if (position==0) {
                                getAllJobData();
                            }else{
                                getTypeData("2",first,3);
                            }
                            // Resets the position tab label to match second being cleared above.
                            dropDownMenu.setSecondText("全部岗位");
                            getContentData(first,second,third,fourth);
                            Log.e("monstor","first时候:"+first+"second:"+second+"third"+third+"fourth:"+fourth);
                            allTypeAdapter.setCheckItem(position);
                            dropDownMenu.setTabText(position == 0 ? headers[0] : data.get(position).getJobTypeName());
                            dropDownMenu.closeMenu();
                        }
                    });
                }else
                if (msg.what==3) {
                    final List<JobTypeBean.DataEntity.ListEntity> data = (List<JobTypeBean.DataEntity.ListEntity>) msg.obj;
                    allJobAdpter = new SecondTypeAdapter(context, data);
                    allJobView.setAdapter(allJobAdpter);
                    allJobView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position id comes from the list this listener captured, which is
                            // the list that is currently shown.
                            second = data.get(position).getId()+"";
                            getContentData(first,second,third,fourth);
                            Log.e("monstor","first:"+first+"second时候:"+second+"third"+third+"fourth:"+fourth);
                            allJobAdpter.setCheckItem(position);
                            // Entry 0 restores the header label; other entries show the position
                            // name.
                            dropDownMenu.setTabText(position == 0 ? headers[1] : data.get(position).getJobTypeName());
                            dropDownMenu.closeMenu();
                        }
                    });
                }else
                if (msg.what==4) {
                    List<JobInfoBean.DataEntity.ListEntity> data = (List<JobInfoBean.DataEntity.ListEntity>) msg.obj;
                    jobContentAdapter.loadData(data);
                }
        }
    };




    @Override
    public void onPause() {
        super.onPause();
        // Empties the list of tab pop-ups; initView adds the four views again only when the view
        // is created anew.
        popupViews.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open pop-up before the view goes away.
        if (dropDownMenu.isShowing()) {
            dropDownMenu.closeMenu();
        }
    }
}
