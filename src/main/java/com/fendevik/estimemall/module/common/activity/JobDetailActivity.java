/*
 * Shows one job's details and lets a logged-in user apply for it. initViews binds the views, reads
 * the stored user id and the jobId extra, then requests the detail. The success callback posts the
 * job list to the handler, which fills the views from the first entry and keeps the list in bean.
 * The apply button needs a user id. Without one it opens the login screen, and the login result
 * reloads the user id and the detail. With one it asks the server whether this user already
 * applied and, if not, opens the apply screen with the loaded job.
 */
package com.fendevik.estimemall.module.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

import java.io.Serializable;
import java.util.List;

public class JobDetailActivity extends BaseActivity {
	/**
	 * Request code for the login screen, matched in onActivityResult to reload after logging in.
	 */
	private int REQUST_CODE_LOGIN = 6;
	/**
	 * 职位图片
	 */
	private ImageView jobImg;
	/**
	 * 职位标题
	 */
	private TextView jobTitleTv;
	/**
	 * 发布时间
	 */
	private TextView publishTv;
	/**
	 * 工资
	 */
	private TextView priceTv;
	/**
	 * 距离校
	 */
	private TextView distanceTv;
	/**
	 * 工作日期
	 */
	private TextView jobDateTv;
	/**
	 * 工作时段
	 */
	private TextView jobTimeTv;
	/**
	 * 工作地点
	 */
	private TextView jobPlaceTv;
	/**
	 * 报名截止
	 */
	private TextView jobApplyDateTv;
	/**
	 * 工作描述
	 */
	private TextView jobDescTv;
	/**
	 * 工作规则
	 */
	private TextView jobRuleTv;
	/**
	 * 申请职位
	 */
	private TextView applyTv;

	private int jobId;
	/**
	 * Job list from the last successful detail load; null until the handler receives a non-empty
	 * list, and read by the apply check.
	 */
	private List<JobInfoBean.DataEntity.ListEntity> bean;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 && !((List<?>) msg.obj).isEmpty()) {
				// Only the first entry of the list is used; an empty list leaves bean unset.
				bean = (List<JobInfoBean.DataEntity.ListEntity>) msg.obj;

				ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + bean.get(0).getImgUrl(), jobImg);
				jobTitleTv.setText(bean.get(0).getJobName());
				// Keeps only the text before the first space of the publish time, so a
				// date-and-time value shows just its date part; a value with no space is shown
				// whole.
				String[] strs = bean.get(0).getPublishTime().split(" ");
				publishTv.setText("发布时间:" + strs[0]);
				// Price and price type are joined with no separator between them.
				priceTv.setText(bean.get(0).getPrice() + bean.get(0).getPriceType());
				distanceTv.setText("距校:" + bean.get(0).getDistance() + "km");
				jobDateTv.setText("工作日期 : " + bean.get(0).getJobStartDate() + "至" + bean.get(0).getJobEndDate());
				jobTimeTv.setText("工作时段 : " + bean.get(0).getJobStartTime() + "至" + bean.get(0).getJobEndTime());
				jobPlaceTv.setText("工作地点 : " + bean.get(0).getWorkPlace());
				jobApplyDateTv.setText("报名截止 : " + bean.get(0).getRegistrationDeadline());
				jobDescTv.setText(bean.get(0).getJobDescribe());
				jobRuleTv.setText(bean.get(0).getRegistrationNotice());
			}
		}
	};
	private String userId;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_job_detail;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("职位详情");
		setSwipeBackEnable(true);
		initView();
		// initData must run before getData, because the request uses jobId; without the extra,
		// jobId is -1 and that is what gets sent.
		initData();
		getData();
	}

	private void initView() {
		jobImg = (ImageView) findViewById(R.id.img_job);
		jobTitleTv = (TextView) findViewById(R.id.tv_job_title);
		publishTv = (TextView) findViewById(R.id.tv_publish);
		priceTv = (TextView) findViewById(R.id.tv_price);
		distanceTv = (TextView) findViewById(R.id.tv_distance);
		jobDateTv = (TextView) findViewById(R.id.tv_job_date);
		jobTimeTv = (TextView) findViewById(R.id.tv_job_time);
		jobPlaceTv = (TextView) findViewById(R.id.tv_job_place);
		jobApplyDateTv = (TextView) findViewById(R.id.tv_job_apply_date);
		jobDescTv = (TextView) findViewById(R.id.tv_job_desc);
		jobRuleTv = (TextView) findViewById(R.id.tv_job_rule);
		applyTv = (TextView) findViewById(R.id.tv_apply);
		applyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored id, the default when none is saved, means the user is not logged
				// in.
				if (TextUtils.isEmpty(userId)) {
					Intent intent = new Intent(JobDetailActivity.this, LoginActivity.class);
					startActivityForResult(intent, REQUST_CODE_LOGIN);
					Tips.instance.tipShort("您没有登陆,请先登陆");
				} else {
					getIsApply();
				}
			}
		});

	}

	/**
	 * 查看用户是否可以申请职位
	 */
	private void getIsApply() {
		// Sends the user id and job id as strings. The callback acts only on a success flag, and
		// if the detail has not loaded yet (bean null), a tap neither warns nor opens anything.
		SelfDataTool.getInstance().getIsApply(JobDetailActivity.this, userId, jobId + "", new VolleyCallBack<JobInfoBean>() {

			@Override
			public void loadSucceed(JobInfoBean result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
					// A non-empty list from this check means the user already has an application
					// for this job.
					if (result.getData().getList().size() > 0) {
						Tips.instance.tipShort("您已经申请过该职位,请耐心等待!");

					} else if (bean != null) {
						Intent intent = new Intent(JobDetailActivity.this, ApplyJobActivity.class);
						Bundle bundle = new Bundle();
						// Hands the loaded job to the apply screen once the detail request has
						// filled bean.
						bundle.putSerializable(GlobalConstants.JOB_INFO_OBJ, (Serializable) bean.get(0));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("网络异常,请稍后重试!");
			}
		});
	}

	private void initData() {
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		// Defaults to -1 when the caller passed no int extra under this key.
		jobId = getIntent().getIntExtra("jobId", -1);
	}

	private void getData() {
		SelfDataTool.getInstance().getJobDetail(this, jobId + "", new VolleyCallBack<JobInfoBean>() {
			@Override
			public void loadSucceed(JobInfoBean result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
					List<JobInfoBean.DataEntity.ListEntity> bean = result.getData().getList();
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = bean;
					// Handing the list to the handler keeps every view update inside
					// handleMessage.
					handler.sendMessage(msg);

				} else {
					Tips.instance.tipShort(result.getMesg());
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("获取信息失败");
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any result code of the login request, so the id is re-read and the detail
		// reloaded even if login was left without logging in; the id then stays empty.
		if (requestCode == REQUST_CODE_LOGIN) {
			userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
			getData();
		}
	}
}
