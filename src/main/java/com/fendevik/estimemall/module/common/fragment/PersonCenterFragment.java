/*
 * Runs the user's personal center screen. It inflates a profile layout and wires each clickable
 * row to this fragment's single click handler. On every resume it reloads the login state from
 * preferences and the local user table, then asks the server for the score and the fan count. A
 * non-empty stored user id counts as logged in, and most rows show a "please log in" tip without
 * it. The stored user type decides which extra rows are visible and which order list opens.
 * Results from the login and profile screens come back through onActivityResult and reload the
 * view, while logging out clears the stored keys and reopens login.
 */
package com.fendevik.estimemall.module.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.chat.MessageActivity;
import com.fendevik.estimemall.module.common.activity.DataActivity;
import com.fendevik.estimemall.module.common.activity.HomeActivity;
import com.fendevik.estimemall.module.common.activity.JobRecordActivity;
import com.fendevik.estimemall.module.common.activity.ManagerAddHistoryAct;
import com.fendevik.estimemall.module.common.activity.ManagerAddressAct;
import com.fendevik.estimemall.module.common.activity.ManagerOrderListAct;
import com.fendevik.estimemall.module.common.activity.MyCollectionsAct;
import com.fendevik.estimemall.module.common.activity.QuanBagAct;
import com.fendevik.estimemall.module.common.activity.SelfInfoAct;
import com.fendevik.estimemall.module.common.activity.UserOrderListAct;
import com.fendevik.estimemall.module.common.activity.VerifyActivity;
import com.fendevik.estimemall.module.common.domain.FansCountBean;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.posts.activity.FansActivity;
import com.fendevik.estimemall.module.posts.activity.PersonDetailActivity;
import com.fendevik.estimemall.module.self.activity.ChangeNameActivity;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.activity.SettingActivity;
import com.fendevik.estimemall.module.self.domain.UserSignCountResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

/**
 * Serves as the click listener for every row registered in initView, and onClick dispatches on the
 * clicked view's id.
 */
public class PersonCenterFragment extends Fragment implements
		android.view.View.OnClickListener{

	private Context context = getActivity();// 上下文管理器
	/**
	 * Refreshed from preferences on each resume; empty means logged out, which gates most click
	 * actions and the score request.
	 */
	private String userId;
	private RelativeLayout  rl_vertify;
	/**
	 * Stored display name; together with userId it decides whether tapping the header opens the
	 * login screen.
	 */
	private String name;
	private ImageView icon_header;
	private TextView tv_username,tv_user_score,tv_fans_count,tv_change_name;
	private LinearLayout ll_my_post, ll_my_fans, ll_my_msg;
	private LinearLayout ll_my_orders, ll_my_groupbuy, ll_my_job,
			ll_my_collection;
	private LinearLayout ll_my_info, ll_my_address, ll_setting;
	private LinearLayout ll_exit;
	private RelativeLayout rl_info;

	private UserInfoBean userInfo;
	/**
	 * Stored user type, compared with the business and manager values to show extra rows and with
	 * "2" to choose the order list.
	 */
	private String userType;

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to
	 * decide what to refresh.
	 */
	private int REQUEST_CODE_LOGIN = 3;
	private int REQUEST_CODE_MIDIFY_USERINFO = 4;

	private int REQUEST_CODE_SETTING = 5;
	private RelativeLayout addProductRL;
	private RelativeLayout addProductHistoryRL;
	private RelativeLayout dataRL;
	private LinearLayout moblieLL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.act_self, null);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound here, before onResume runs, so inidData and the request callbacks can
		// use the fields.
		initView(view);
	}

	private void initView(View view) {
		rl_info = (RelativeLayout) view.findViewById(R.id.rl_info);
		rl_info.setOnClickListener(this);
		icon_header = (ImageView) view.findViewById(R.id.icon_header);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_change_name = (TextView) view.findViewById(R.id.tv_change_name);
		tv_change_name.setOnClickListener(this);
		moblieLL = (LinearLayout) view.findViewById(R.id.moblie_ll);

		tv_fans_count=(TextView)view.findViewById(R.id.tv_fans_count);
		tv_user_score=(TextView)view.findViewById(R.id.tv_user_score);


		ll_my_post = (LinearLayout) view.findViewById(R.id.ll_post);
		ll_my_post.setOnClickListener(this);

		ll_my_msg = (LinearLayout) view.findViewById(R.id.ll_msg);
		ll_my_msg.setOnClickListener(this);

		ll_my_fans = (LinearLayout) view.findViewById(R.id.ll_fans);
		ll_my_fans.setOnClickListener(this);

		ll_my_orders = (LinearLayout) view.findViewById(R.id.ll_my_orders);
		ll_my_orders.setOnClickListener(this);

		ll_my_groupbuy = (LinearLayout) view.findViewById(R.id.ll_groupbuy);
		ll_my_groupbuy.setOnClickListener(this);

		ll_my_job = (LinearLayout) view.findViewById(R.id.ll_job);
		ll_my_job.setOnClickListener(this);

		ll_my_collection = (LinearLayout) view
				.findViewById(R.id.ll_my_collection);
		ll_my_collection.setOnClickListener(this);



		rl_vertify = (RelativeLayout) view.findViewById(R.id.rl_vertify);
		rl_vertify.setOnClickListener(this);


		ll_my_info = (LinearLayout) view.findViewById(R.id.ll_my_info);
		ll_my_info.setOnClickListener(this);

		ll_my_address = (LinearLayout) view.findViewById(R.id.ll_my_address);
		ll_my_address.setOnClickListener(this);

		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_setting.setOnClickListener(this);

		ll_exit = (LinearLayout) view.findViewById(R.id.ll_exit);
		ll_exit.setOnClickListener(this);
		
		addProductRL=(RelativeLayout) view.findViewById(R.id.rl_add_product);
		addProductRL.setOnClickListener(this);
		
		addProductHistoryRL=(RelativeLayout) view.findViewById(R.id.rl_add_product_history);
		addProductHistoryRL.setOnClickListener(this);
		
		dataRL=(RelativeLayout) view.findViewById(R.id.rl_data);
		dataRL.setOnClickListener(this);
	}



	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume so that changes made in other screens, such as name, picture or
		// login, show on return. inidData must run first because both requests read the userId it
		// sets.
		inidData();
		getUserScore();
		getFansCount();
	}

	/**
	 * Reads id, type and the local user row, then sets row visibility, the name label and the
	 * avatar. For example, a type equal to the manager value shows the add product, history and
	 * data rows. The verification row appears only for the business value.
	 */
	private void inidData() {
		userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		userInfo=UserInfoDao.getInstance().getUserInfoByUserId(userId);
		userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
		if(!TextUtils.isEmpty(userType) && GlobalConstants.USER_TYPE_BUSINESS_VALUE.equals(userType)){
			rl_vertify.setVisibility(View.VISIBLE);
		}else{
			rl_vertify.setVisibility(View.GONE);
		}


		if(!TextUtils.isEmpty(userType) && GlobalConstants.USER_TYPE_MANAGER_VALUE.equals(userType)){
			addProductRL.setVisibility(View.VISIBLE);
			addProductHistoryRL.setVisibility(View.VISIBLE);
			dataRL.setVisibility(View.VISIBLE);
		}else{
			addProductRL.setVisibility(View.GONE);
			addProductHistoryRL.setVisibility(View.GONE);
			dataRL.setVisibility(View.GONE);
		}



		// The name shows only when both the id and the stored name are non-empty. Otherwise the
		// label reads the login prompt, and the mobile row and the rename link are hidden.
		if (!TextUtils.isEmpty(userId)) {
			name = PreferenceHelper.getString("userName", "");
			if (!TextUtils.isEmpty(name)) {
				moblieLL.setVisibility(View.VISIBLE);
				tv_change_name.setVisibility(View.VISIBLE);
				tv_username.setText(name);
			} else {
				tv_username.setText("登陆");
				moblieLL.setVisibility(View.GONE);
				tv_change_name.setVisibility(View.GONE);
			}
		} else {
			tv_username.setText("登陆");
			moblieLL.setVisibility(View.GONE);
			tv_change_name.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(userId)) {
			String url = PreferenceHelper.getString("picurl", "");
			// The stored preference only decides whether to load an avatar; the image path itself
			// comes from the local user row read above.
			if (!TextUtils.isEmpty(url)) {
				// 缓存处理
				ImageLoaderUtil.getImageLoader().clearDiskCache();
				ImageLoaderUtil.getImageLoader().clearMemoryCache();
				ImageLoaderUtil.getImageLoader().displayImage("http://file.mall.example/"+userInfo .getPicData(),
						icon_header);
			} else {
				icon_header.setImageResource(R.mipmap.default_head);
			}
		} else {
			icon_header.setImageResource(R.mipmap.default_head);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled; a cancelled login or profile screen leaves the view
		// unchanged until the next resume.
		if (Activity.RESULT_OK == resultCode) {
			// 登陆成功的标志
			if (requestCode == REQUEST_CODE_LOGIN) {
				inidData();
			}
			// 修改个人信息的标志
			if (requestCode == REQUEST_CODE_MIDIFY_USERINFO) {
				inidData();
			}
			// A successful result under the settings code finishes the host activity.
			if (requestCode == REQUEST_CODE_SETTING) {
				((Activity) context).finish();
			}

		}
	}



	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.rl_info:
			// Login opens only when the id or the name is missing; a logged-in user tapping the
			// header gets no action.
			if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(name)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						LoginActivity.class);
				startActivityForResult(intent, REQUEST_CODE_LOGIN);
			}
			break;
		// Opens the rename screen without checking login, since the link is hidden whenever no
		// name is stored.
		case R.id.tv_change_name:
			Intent changeIntent=new Intent(this.getActivity().getApplication(),
					ChangeNameActivity.class);
			startActivity(changeIntent);
			break;
		case R.id.ll_post: {

			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						PersonDetailActivity.class);
				intent.putExtra(GlobalConstants.USER_ID, userId);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}

			break;

		case R.id.ll_msg: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						MessageActivity.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}

			break;
		case R.id.ll_fans: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						FansActivity.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}

			break;
		case R.id.ll_my_orders: {
			if (!TextUtils.isEmpty(userId)) {
				String type = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
				// Type "2" opens the user order list; any other stored type, including an empty
				// one, opens the manager order list.
				if ("2".equals(type)) {
					Intent intent = new Intent(this.getActivity()
							.getApplication(),
							UserOrderListAct.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this.getActivity()
							.getApplication(), ManagerOrderListAct.class);
					startActivity(intent);
				}

			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}

			break;
		case R.id.ll_groupbuy: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						QuanBagAct.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}
		}

			break;
		case R.id.ll_job: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						JobRecordActivity.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}
		}

			break;
		case R.id.ll_my_collection: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						MyCollectionsAct.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}
		}

			break;
		// No login check here, because the row is visible only for the business user type.
		case R.id.rl_vertify:
			Intent verIntent = new Intent(this.getActivity().getApplication(),
					VerifyActivity.class);
			startActivity(verIntent);
			break;

		case R.id.ll_my_info: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						SelfInfoAct.class);
				// Started for result, so saving profile changes brings the user back through
				// onActivityResult and reloads the view.
				startActivityForResult(intent, REQUEST_CODE_MIDIFY_USERINFO);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}

			break;
		case R.id.ll_my_address: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						ManagerAddressAct.class);
				startActivity(intent);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}
			break;
		case R.id.ll_setting: {
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent(this.getActivity().getApplication(),
						SettingActivity.class);
				// Started with the profile-edit request code, so a successful result reloads the
				// data through inidData and does not reach the settings branch.
				startActivityForResult(intent, REQUEST_CODE_MIDIFY_USERINFO);
			} else {
				Tips.instance.tipShort("请先登陆");
			}

		}
			break;
		case R.id.ll_exit:

			// Removes the id, type, school choice, name and picture keys, so the next inidData
			// treats the user as logged out.
			PreferenceHelper.remove(GlobalConstants.USER_ID);
			PreferenceHelper.remove(GlobalConstants.USER_TYPE);
			// 清空预定学校
			PreferenceHelper.remove(GlobalConstants.SCHOOL);
			PreferenceHelper.remove(GlobalConstants.SCHOOLISCHANGE);
			PreferenceHelper.remove("userName");
			PreferenceHelper.remove("picurl");

			// Resets shared static state read elsewhere: ELifeFragment's clickedTypeId and the
			// global manager flag.
			ELifeFragment.clickedTypeId = 0;
			GlobalVariable.isManager = false;
			tv_change_name.setVisibility(View.GONE);
			Intent intent = new Intent(this.getActivity().getApplicationContext(),
					LoginActivity.class);
			// Started for result so that a successful login reloads this screen straight away.
			startActivityForResult(intent, REQUEST_CODE_LOGIN);
			break;
		case R.id.rl_add_product:
			((HomeActivity)getActivity()).toELife();
			break;
		case R.id.rl_add_product_history:
			Intent token = new Intent(this.getActivity().getApplication(),
					ManagerAddHistoryAct.class);
			startActivity(token);
			break;
			
		case R.id.rl_data:
			Intent data = new Intent(this.getActivity().getApplication(),
					DataActivity.class);
			startActivity(data);
			break;

		default:
			break;
		}
	}


	/**
	 * 获取积分
	 */
	private void getUserScore() {

		// Skipped when logged out, so the score label keeps whatever it showed before.
		if (!TextUtils.isEmpty(userId)) {
			SelfDataTool.getInstance().getSignCount(this.getActivity(), userId,
					new VolleyCallBack<UserSignCountResult>() {

						@Override
						public void loadSucceed(UserSignCountResult result) {
							// The label and the local row change only on a success code with data
							// present; network errors are ignored without a message.
							if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES
									&& result.getData() != null) {
								// The shown score is the total minus the blocked amount, and an
								// empty field counts as zero. For example, a score of "120" and a
								// blocked amount of "20" give 100. That value is written to the
								// local user row as text and displayed.
								int allScore = 0;
								if (!TextUtils.isEmpty(result.getData()
										.getScore())) {
									allScore = Integer.valueOf(result.getData()
											.getScore());
								}

								int iceScore=0;
								if(!TextUtils.isEmpty(result.getData().getAccountblocked())){
									iceScore=Integer.valueOf(result.getData().getAccountblocked());
								}

								int score = allScore-iceScore;
								UserInfoDao.getInstance().updateUserScore(
										userId, score + "");
								tv_user_score.setText("时光币 : "
										+ score);
							}

						}

						@Override
						public void loadFailed(VolleyError error) {

						}
					});
		}
	}

	/**
	 * 粉丝数量
	 */
	private void getFansCount() {
		// Sent on every resume without checking userId. A server-side failure shows the server's
		// message, and a network failure shows a generic retry tip.
		SelfDataTool.getInstance().getFansCount(this.getActivity(), userId,
				new VolleyCallBack<FansCountBean>() {

					@Override
					public void loadSucceed(FansCountBean result) {
						if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
							// The returned data value is shown between the label prefix and the
							// people unit.
							tv_fans_count.setText("时光粉 : "
									+ result.getData()+"人");

						} else {
							Tips.instance.tipShort(result.getMesg());
						}
					}

					@Override
					public void loadFailed(VolleyError error) {
						Tips.instance.tipShort("网络异常,请稍后重试");

					}
				});
	}
	
}
