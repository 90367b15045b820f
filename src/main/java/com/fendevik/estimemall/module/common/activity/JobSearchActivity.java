/*
 * Searches jobs by keyword and shows the matches in a vertical list. Pressing Enter in the search
 * box closes the keyboard and sends the box's text to the search request. A successful, non-empty
 * result is posted to the handler, which passes it to the adapter. Empty results, server errors
 * and network failures only show a short tip and leave the list as it is. The back icon finishes
 * the activity.
 */
package com.fendevik.estimemall.module.common.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.module.common.adapter.JobContentAdapter;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * 职位搜索界面
 */
public class JobSearchActivity extends BaseActivity{


    private RecyclerView mContentRv;
    private EditText mSearchEt;
    private ImageView mBackIv;
    private JobContentAdapter jobContentAdapter;

    /**
     * Each non-empty search result replaces the list.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                final List<JobInfoBean.DataEntity.ListEntity> data = (List<JobInfoBean.DataEntity.ListEntity>) msg.obj;
                jobContentAdapter.addData(data);
            }
        }
    };


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_job_search;
    }

    @Override
    protected void initViews() {

        mSearchEt = (EditText) findViewById(R.id.et_search);
        mSearchEt.setHint("输入岗位关键字");
        mSearchEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN fires one search per Enter press, not a second one on key
                // release.
                if(keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() ==KeyEvent.ACTION_DOWN){
                    KeyBoardUtil.closeKeybord(JobSearchActivity.this);
                    getContentData();
                }
                // Returning false lets the EditText still handle the key itself.
                return false;
            }
        });

        mContentRv = (RecyclerView)findViewById(R.id.rv_content);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(lm);
        // The adapter starts empty and is filled only through the handler.
        jobContentAdapter = new JobContentAdapter(this);
        mContentRv.setAdapter(jobContentAdapter);

        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getContentData() {
        // The raw text is sent, so an empty box still triggers a search.
        SelfDataTool.getInstance().getJobSearch(this, mSearchEt.getText().toString(), new VolleyCallBack<JobInfoBean>() {
            @Override
            public void loadSucceed(JobInfoBean result) {
                if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES){
                    List<JobInfoBean.DataEntity.ListEntity> list = result.getData().getList();
                    // An empty match list never reaches the handler, so results from the previous
                    // search stay on screen.
                    if (list.size()>0){

                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = list;
                        handler.sendMessage(msg);
                    }else {
                        Tips.instance.tipShort("没有相应的内容!");
                    }

                }else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("搜索失败!");
            }
        });
    }


}
