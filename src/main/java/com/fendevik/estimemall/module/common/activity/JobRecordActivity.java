/*
 * Lists the logged-in user's job applications. initViews binds the list view, reads the stored
 * user id and requests the records for it. On success the list goes through the handler, which
 * builds a new adapter over it and sets the click listener. Tapping a record opens the job detail
 * screen only when the record's valid field is "1".
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.adapter.JobRecordAdapter;
import com.fendevik.estimemall.module.common.domain.JobRecordBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.util.List;

/**
 * 申请记录
 */
public class JobRecordActivity extends BaseActivity {
	private ListView listView;
	private JobRecordAdapter adapter;
	
	private String userId;
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1){
				final List<JobRecordBean.DataEntity.ListEntity> data = (List<JobRecordBean.DataEntity.ListEntity>) msg.obj;
				// Each message builds a fresh adapter, so a reload replaces the shown rows rather
				// than adding to them.
				adapter = new JobRecordAdapter(JobRecordActivity.this,data);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Any other valid value ignores the tap; equals is called on getValid(),
						// so that field must be non-null.
						if (data.get(position).getValid().equals("1")){
							Intent intent = new Intent(JobRecordActivity.this, JobDetailActivity.class);
							// The key matches the extra JobDetailActivity reads with getIntExtra.
							intent.putExtra("jobId", data.get(position).getJobId());
							startActivity(intent);
						}

					}
				});

			}
		}
	};
	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_job_record;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("申请记录");
		setSwipeBackEnable(true);
		initView();
		initData();
		getData();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listView);
	}
	private void initData(){
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID,"");
	}
	private void getData(){
		// userId is whatever was stored, so an empty id is sent as is.
		SelfDataTool.getInstance().getJobRecord(this, userId, new VolleyCallBack<JobRecordBean>() {
			@Override
			public void loadSucceed(JobRecordBean result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
					List<JobRecordBean.DataEntity.ListEntity> list = result.getData().getList();
					Message message = Message.obtain();
					message.what =1;
					message.obj = list;
					handler.sendMessage(message);
				}else {
					// On a non-success flag the server message is shown and the list is left as it
					// was.
					Tips.instance.tipShort(result.getMesg());
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("获取信息失败!");
			}
		});
	}
}
