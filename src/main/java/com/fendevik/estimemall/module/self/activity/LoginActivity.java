/*
 * Handles the sign-in screen: it checks the typed name and password, sends them through
 * SelfDataTool, and on success stores the user id, user type and school in preferences. A handler
 * message with what 1 then starts the follow-up work: login broadcasts, user info, the building
 * list and goods. Message 2 carries the fetched building list into BuildDAO. The user info reply
 * chains to the score request, which chains to the mute-status request, and only a successful
 * reply to that last request finishes the activity. The register and forgot-password links both
 * open RegisterActivity, the second with a reset flag.
 */
package com.fendevik.estimemall.module.self.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.AddressDAO;
import com.fendevik.estimemall.database.BuildDAO;
import com.fendevik.estimemall.database.GoodTypeDAO;
import com.fendevik.estimemall.database.ProductDAO;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.AddressBean;
import com.fendevik.estimemall.module.common.domain.BuildBean;
import com.fendevik.estimemall.module.common.domain.GoodTypeBean;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.common.fragment.ELifeFragment;
import com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult;
import com.fendevik.estimemall.module.self.domain.GoodTypeListResult;
import com.fendevik.estimemall.module.self.domain.HotelesResult;
import com.fendevik.estimemall.module.self.domain.LoginResult;
import com.fendevik.estimemall.module.self.domain.UserInfoResult;
import com.fendevik.estimemall.module.self.domain.UserSignCountResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.DialogUtil;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.utils.Tools;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;
import java.util.List;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements OnTouchListener {

	@ViewInject(R.id.et_username)
	private EditText et_username;

	@ViewInject(R.id.et_pwd)
	private EditText et_pwd;

	@ViewInject(R.id.tv_register)
	private TextView tv_register;

	@ViewInject(R.id.tv_forget_pwd)
	private TextView tv_forget_pwd;

	@ViewInject(R.id.bt_login)
	private Button bt_login;

	/**
	 * Used to hide the soft keyboard before a login attempt and on touch.
	 */
	private InputMethodManager inputMethod;
	
	/**
	 * Loading dialog built in initData, shown once the server accepts the login and dismissed in
	 * onDestroy; it stays null until initViews has run.
	 */
	private Dialog createLoading=null;
	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_login;
	}

	@Override
	protected void initViews() {
		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		showTitleLeftBtn();
		setTitleMiddleText("登录");
		setSwipeBackEnable(true);
		initData();
	}

	private void initData() {
		createLoading = DialogUtil.createLoading(this);
		// The activity itself is the click listener for all four views, and onClick tells them
		// apart by id.
		public_title_left.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		tv_forget_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.bt_login:
				login();
				break;
	
			case R.id.tv_register:
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivity(intent);
				break;
	
			case R.id.tv_forget_pwd:
				// Opens the same screen as the register link and differs only by the IS_RESET_PWD
				// extra set to true.
				Intent i = new Intent(this, RegisterActivity.class);
				i.putExtra(GlobalConstants.IS_RESET_PWD, true);
				startActivity(i);
				break;
				
			case R.id.public_title_left:
				finish();
				// The back-navigation animation pair is applied right after finish so that closing
				// uses it instead of the default transition.
				overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
				
				break;
			default:
				break;
		}
	}

	/**
	 * Validates the trimmed fields, picks the account type from the shape of the name and sends
	 * the login request; the loading dialog and the follow-up loading start only on a successful
	 * reply.
	 */
	private void login() {
		// Hides the keyboard first so it is gone even when validation stops early.
		KeyBoardUtil.viewHideKeybord(et_pwd, inputMethod);
		String userName = et_username.getText().toString().trim();
		if (TextUtils.isEmpty(userName)) {
			Tips.instance.tipShort("请输入用户名");
			return;
		}
		String pwd = et_pwd.getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			Tips.instance.tipShort("请输入密码");
			return;
		}
		// Type "2" is the default, and a name that Tools.isMobile accepts switches it to "1", so
		// any other name is sent as type 2.
		String type = "2";		// 0 :pc，1 :移动，2 临时用户
		if (Tools.isMobile(userName)) {
			type = "1";
		}
		try {
			// Only the user name is URL-encoded as UTF-8, so "a b" is sent as "a+b". If encoding
			// throws, the trimmed raw name is kept.
			userName = URLEncoder.encode(userName, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The anonymous callback can only capture an effectively final variable, and userName is
		// reassigned above, so this copy is needed.
		final String finalUserName = userName;
		/**
		 * 登录
		 */
		SelfDataTool.getInstance().login(this, type, userName, pwd, new VolleyCallBack<LoginResult>() {

			@Override
			public void loadSucceed(LoginResult result) {
				// Any other status shows the server's message and leaves the screen open without
				// the loading dialog.
				if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					createLoading.show();
					// The user type is turned into text by string concatenation before it is
					// stored and compared.
					String type = result.getData().getUserType()+"";
					PreferenceHelper.putString(GlobalConstants.USER_ID, result.getData().getUserId());
					LogHelper.i("0926", "type : " + result.getData().getUserType());
					PreferenceHelper.putString(GlobalConstants.USER_TYPE, type);
					// The previous school is read before it is overwritten, and the shopping cart
					// is emptied when it differs from the returned school_type.
					String oldVersion = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
					if (!oldVersion.equals(result.getData().getSchool_type())) {
						ShoppingCar.getInstance().clear();
					}
					PreferenceHelper.putString(GlobalConstants.SCHOOL, result.getData().getSchool_type());

					if (!TextUtils.isEmpty(type)) {
						// A non-empty type other than the normal-user value marks the session as
						// manager; this code only ever sets the flag to true.
						if (!GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(type)) {
							GlobalVariable.isManager = true;
						}
					}

					registerIM(finalUserName, pwd);

					// Resets the selected category in ELifeFragment to 0 for the new session.
					ELifeFragment.clickedTypeId = 0;
					// The follow-up loading is posted to the handler as message 1 rather than run
					// inline.
					Message message = Message.obtain();
					message.what = 1;
					handler.sendMessage(message);
				}else {
					Tips.instance.tipShort(result.getMesg());
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("登录失败");
			}
		});
	}

	private void registerIM(String userName, String psw) {
	}
	/**
	 * Created with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructs the activity. Message 1 runs the post-login sequence, and message 2 stores the
	 * building list sent by getBuildigList.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what ==1) {
				String preUserType = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
				String schoolType = PreferenceHelper.getString(GlobalConstants.SCHOOL,"");
				// Clears the SCHOOLISCHANGE preference on each login.
				PreferenceHelper.remove(GlobalConstants.SCHOOLISCHANGE);

				// Only a non-empty, non-normal user type triggers the manager broadcast; the
				// general login broadcast below goes out in every case.
				if (TextUtils.isEmpty(preUserType) || GlobalConstants.USER_TYPE_NORMALUSER_VALUE.equals(preUserType)) {
					// 无用户类型或临时用户：不发管理员登录广播
				} else {
					Intent i = new Intent(GlobalConstants.MANAGER_LOGIN_BROADCAST);
					LoginActivity.this.sendBroadcast(i);
				}
				Intent ii = new Intent(GlobalConstants.ALL_LOGIN_BROADCAST);
				LoginActivity.this.sendBroadcast(ii);

				// These requests start one after another without waiting on each other, so their
				// replies can arrive in any order; goods are fetched only when a user type is
				// stored.
				getUserInfo();
				getBuildigList();
				if (!TextUtils.isEmpty(preUserType)) {
					// 已有用户类型时拉取商品数据
					getGoods();
				}
			}
			else if(msg.what ==2){
				// The list comes from the reply handled in getBuildigList; each building is
				// inserted in turn, and an empty list writes nothing.
				List<BuildBean> builds = (List<BuildBean>) msg.obj;
				if(builds.size()>0){
					for(int i = 0;i<builds.size();i++){
						BuildBean buildBean = builds.get(i);
						BuildDAO.getInstance().insertBuild(buildBean);
					}
				}

			}


		}
	};

	/**
	 * Last step of the chain from getUserInfo and getUserScore: it sets GlobalVariable.canSendMsg
	 * to false only when the message text equals "已禁言", then finishes the activity. A failed
	 * request or a non-success status leaves the activity open.
	 */
	private void getIsDisableSendMsg() {
		String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		/**
		 * 获取禁言状态
		 */
		SelfDataTool.getInstance().disableSendMsg(this, userId, new VolleyCallBack<BaseResponse>() {

			@Override
			public void loadSucceed(BaseResponse result) {
				if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					if(result.getMesg().equals("已禁言")){
						GlobalVariable.canSendMsg=false;
					}else{
						GlobalVariable.canSendMsg=true;
					}
					finish();
				}
			}

			@Override
			public void loadFailed(VolleyError error) {
			}
		});
	}
	/**
	 * Loads product data per category. When the local category table is empty the categories come
	 * from the server first; otherwise each stored category is used directly. Either way
	 * getProductsByType runs once per category.
	 */
	private void getGoods() {
		String currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);

		List<GoodTypeBean> types = GoodTypeDAO.getInstant().getGoodTypes();
		if (types.size()<=0){
			// 本地无数据
			SelfDataTool.getInstance().getGoodsTypeList(this, new VolleyCallBack<GoodTypeListResult>() {

				@Override
				public void loadSucceed(GoodTypeListResult result) {
					// 获得商品类型结果
					if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES && result.getData()!=null) {
						List<GoodTypeBean> tempTypes =  result.getData().getList();
						for (int i=0;i<tempTypes.size();i++){
							getProductsByType(tempTypes.get(i));
						}
					}else{
						Tips.instance.tipShort(result.getMesg());
					}
				}

				@Override
				public void loadFailed(VolleyError error) {
					Tips.instance.tipShort("获取商品类型失败");
				}
			});
		}else{
			// 本地有数据	拉取数据库所有的类型ID   使用商品类型去拉数据
			for (int i=0;i<types.size();i++){
				getProductsByType(types.get(i));
			}
		}
		
		
	}

	/**
	 * Saves the category, then asks for its products starting from the highest version already
	 * stored for that category and school, and replaces each returned product under that school.
	 * The school is read once and captured, so the reply is stored under the school that was in
	 * effect when the request was sent.
	 */
	private void getProductsByType(GoodTypeBean bean) {
		String typeId = bean.getTypeId()+"";
		GoodTypeDAO.getInstant().replaceGoodType(bean);		// 保存类型
		final String school = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);
		String version = ProductDAO.getInstance().getMaxVersionByTypeId(typeId, school);
		SelfDataTool.getInstance().getGoodsListWithType(this, typeId,version, false, new VolleyCallBack<GoodListWithTypeResult>() {
			
			@Override
			public void loadSucceed(GoodListWithTypeResult result) {
				if (result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
					if (result.getData()!=null) {
						List<ProductBean> products =  result.getData().getList();
						if (products !=null && products.size()>0){
							for (int j=0;j<products.size();j++){
								ProductDAO.getInstance().replaceProduct(products.get(j),school);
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



	/**
	 * Requests the building list for the stored school; the reply is handed to the handler as
	 * message 2, so the inserts run in handleMessage.
	 */
	private void getBuildigList() {
		String currentSchool = PreferenceHelper.getString(GlobalConstants.SCHOOL, GlobalConstants.SCHOOL_DEFAULT);

		/**
		 * 获取楼号，房间号
		 */
		SelfDataTool.getInstance().getHotels(this, currentSchool,new VolleyCallBack<HotelesResult>() {

			@Override
			public void loadSucceed(HotelesResult result) {
				// A non-success status or missing data drops the reply without any tip.
				if (result.getIsSuccess() != ConfigServerInterface.RESULT_SUCCES || result.getData() == null) {
					return;
				}
				List<BuildBean> builds = result.getData();
				LogHelper.i("0905", "get Builds success, size : "+builds.size());
				Message message = Message.obtain();
				message.obj=builds;
				message.what = 2;
				handler.sendMessage(message);

			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort(error.getMessage());
			}
		});
	}

	/**
	 * Loads the profile for the stored user id, caches the name and picture in preferences, and
	 * stores the user and the user's addresses. getUserScore follows any reply from the server,
	 * even a non-success one, while a network failure ends the chain. An empty stored id returns
	 * without any request.
	 */
	private void getUserInfo() {
		String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		/**
		 * 获取用户信息
		 */
		SelfDataTool.getInstance().getUserInfo(this, userId, new VolleyCallBack<UserInfoResult>() {

			@Override
			public void loadSucceed(UserInfoResult result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
					PreferenceHelper.putString("userName", result.getData().getUserName());
					PreferenceHelper.putString("picurl", result.getData().getPicData());

					UserInfoBean data = result.getData();
					UserInfoDao.getInstance().replaceUserInfo(data);
					List<AddressBean> address = data.getUserAddress();
					if (address.size()>0) {
						for (int i=0;i<address.size();i++) {
							AddressBean addressBean = address.get(i);
							// Each address is tagged with the owning user id before it is stored.
							// One whose isDefault is "1" becomes the default address id, and if
							// several are marked, the last one wins.
							addressBean.setUserId(data.getUserId());
							AddressDAO.getInstance().replaceAddress(addressBean);
							if (addressBean.getIsDefault().equals("1")) {
								UserInfoDao.getInstance().updateDefaultAddressId(data.getUserId(),addressBean.getId());
							}
						}
					}
					
				} else {
					Tips.instance.tipShort(result.getMesg());
				}
				getUserScore();
			}

			@Override
			public void loadFailed(VolleyError error) {
				Tips.instance.tipShort("获取用户信息失败");
			}
		});
	}

	/**
	 * Stores the usable score, then continues to getIsDisableSendMsg.
	 */
	private void getUserScore() {
		// 获取用户积分
		final String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
		if (TextUtils.isEmpty(userId)) {
			return;
		}
		SelfDataTool.getInstance().getSignCount(this, userId, new VolleyCallBack<UserSignCountResult>() {

			@Override
			public void loadSucceed(UserSignCountResult result) {
				if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
					if (result.getData()!=null) {
						// The usable score is the total minus the frozen part, and an empty field
						// counts as 0. For example, score "120" with accountblocked "20" stores
						// "100", and an empty accountblocked stores "120".
						int allScore = (TextUtils.isEmpty(result.getData().getScore()))?0:Integer.valueOf(result.getData().getScore());
						int iceScore = (TextUtils.isEmpty(result.getData().getAccountblocked()))?0:Integer.valueOf(result.getData().getAccountblocked());
						int score = allScore - iceScore;
						UserInfoDao.getInstance().updateUserScore(userId,score+"");
					}
				} 
				// RESULT_OK is set whatever the status was, as long as the request got a reply.
				setResult(RESULT_OK);
				getIsDisableSendMsg();
				
			}

			@Override
			public void loadFailed(VolleyError error) {
			}
		});
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard on any touch and returns false, so the touch still reaches the view's
		// other handling.
		KeyBoardUtil.viewHideKeybord(et_pwd, inputMethod);
		return false;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog so it does not outlive the activity's window.
		createLoading.dismiss();
		
	}
}
