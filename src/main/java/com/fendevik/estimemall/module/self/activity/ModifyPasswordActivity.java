/*
 * Lets the signed-in user change the password. The OK button checks the three fields locally and,
 * only when all of them pass, sends the old and new passwords with the stored user id through
 * SelfDataTool. A successful reply closes the screen, while any other reply or a network error
 * shows a failure tip and keeps the screen open.
 */
package com.fendevik.estimemall.module.self.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.self.domain.ModifyPwdResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ModifyPasswordActivity extends BaseActivity {

	@ViewInject(R.id.et_old_pwd)
	private EditText oldPwdET;

	@ViewInject(R.id.et_new_pwd)
	private EditText newPwdET;

	@ViewInject(R.id.et_new_pwd_copy)
	private EditText newCopyPwdET;

	@ViewInject(R.id.bt_ok)
	private Button okBT;

	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_modify_pw;
	}

	@Override
	protected void initViews() {
		showTitleLeftBtn();
		setTitleMiddleText("修改密码");
		setSwipeBackEnable(true);
		okBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are read untrimmed, so spaces count as part of a password, and a field
				// holding only spaces passes the empty check.
				final String oldPwd = oldPwdET.getText().toString();
				final String newPwd = newPwdET.getText().toString();
				String newCopyPwd = newCopyPwdET.getText().toString();
				// The checks run in order and only the first failing one is reported; for example,
				// an empty old password hides any mismatch between the two new ones.
				if (TextUtils.isEmpty(oldPwd)) {
					Tips.instance.tipShort("请输入旧密码");
				} else if (TextUtils.isEmpty(newPwd)) {
					Tips.instance.tipShort("请输入新密码");
				} else if (TextUtils.isEmpty(newCopyPwd)) {
					Tips.instance.tipShort("请再次输入新密码");
				} else if (!newPwd.equals(newCopyPwd)) {
					Tips.instance.tipShort("新密码不一致");
				} else if (oldPwd.equals(newPwd)) {
					Tips.instance.tipShort("新密码不能和旧密码一样");
				} else {
					String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
					SelfDataTool.getInstance().modifyPwd(ModifyPasswordActivity.this, userId, oldPwd, newPwd, new VolleyCallBack<ModifyPwdResult>() {

						@Override
						public void loadSucceed(ModifyPwdResult result) {
							// A null result is handled the same way as a non-success status.
							if (result != null && result.getIsSuccess()==ConfigServerInterface.RESULT_SUCCES) {
								Tips.instance.tipShort("修改密码成功");
								finish();
							} else {
								Tips.instance.tipShort("修改密码失败");
							}
						}

						@Override
						public void loadFailed(VolleyError error) {
							Tips.instance.tipShort("修改密码失败,请检查您的网络");
						}
					});
				}
			}
		});
	}

}
