/*
 * Shows the user's phone, QQ, WeChat and email from the local user record, and lets QQ, WeChat and
 * email be edited in input dialogs. Each dialog sends one changed value through
 * SelfDataTool.modifyUserInfo. On success it writes the value into the cached userInfo, saves that
 * through UserInfoDao and posts a what-1 message so handler redraws the fields through refresh().
 * handler also accepts what 2 with a new name in obj and updates the name the same way. initViews
 * must run first, because the dialogs and handler read the userId and userInfo it loads.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.net.URLEncoder;

public class SelfInfoAct extends BaseActivity {
    @ViewInject(R.id.mobile_tv)
    private TextView mobileTV;

    @ViewInject(R.id.qq_tv)
    private TextView qqTV;

    @ViewInject(R.id.rl_qq)
    private RelativeLayout qqRL;

    @ViewInject(R.id.rl_my_wechat)
    private RelativeLayout weichatRL;

    @ViewInject(R.id.wx_tv)
    private TextView wxTV;

    @ViewInject(R.id.rl_email)
    private RelativeLayout emailRL;

    @ViewInject(R.id.email_tv)
    private TextView emailTV;



    /**
     * Local record for the logged-in user; the dialogs and handler change it in place, and
     * refresh() reads it.
     */
    private UserInfoBean userInfo;

    private String userType;

    /**
     * Read from preferences and passed as the user key in every modifyUserInfo call.
     */
    private String userId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_self_info;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        setTitleMiddleText("个人资料");
        setSwipeBackEnable(true);
        // With no stored user id the lookup uses an empty string as the key.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID,"");
        userType = PreferenceHelper.getString(GlobalConstants.USER_TYPE,"");
        UserInfoDao dao = UserInfoDao.getInstance();
        // userInfo can be null if no local record matches userId; refresh() and the edit dialogs
        // then do nothing.
        userInfo = dao.getUserInfoByUserId(userId);
        refresh();

        qqRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeQQDialog();
            }
        });

        weichatRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeWXDialog();
            }
        });

        emailRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChangeEmailDialog();
            }
        });
    }

    /**
     * Only the email is changed: in the request it is the sixth argument after userId, and the
     * other text fields are sent blank.
     */
    private void showChangeEmailDialog() {
        if (userInfo == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入邮箱");
        View view = View.inflate(this, R.layout.change_self_info_input,null);
        final EditText et = (EditText) view.findViewById(R.id.input_et);
        // The box is prefilled with the current email so it can be edited rather than retyped.
        if(!TextUtils.isEmpty(userInfo.getEmail())){
            et.setText(userInfo.getEmail());
        }
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String str = et.getText().toString();
                // An empty entry or one equal to the current email sends no request, so this
                // dialog cannot clear the email.
                if(!TextUtils.isEmpty(str) && !str.equals(userInfo.getEmail())){
                    SelfDataTool.getInstance().modifyUserInfo(SelfInfoAct.this,userId,"1","","","","",str,"",new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadSucceed(BaseResponse result) {
                            // Local data changes only after the server reports success, so a
                            // rejected change leaves the record and screen as they were.
                            if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                                userInfo.setEmail(str);
                                UserInfoDao.getInstance().replaceUserInfo(userInfo);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                // The redraw goes through handler rather than calling refresh()
                                // directly.
                                handler.sendMessage(msg);
                            }else{
                                // A rejection shows the server's own message text.
                                Tips.instance.tipShort(result.getMesg());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            // Shows the Volley error's message as a short tip.
                            Tips.instance.tipShort(error.getMessage());
                        }
                    });
                }
            }
        });
        builder.show();
    }

    /**
     * Same flow as the email dialog, but the QQ value goes in the fourth argument after userId.
     */
    private void showChangeQQDialog() {
        if (userInfo == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入QQ号码");
        View view = View.inflate(this, R.layout.change_self_info_input,null);
        final EditText et = (EditText) view.findViewById(R.id.input_et);
        // A number input type brings up the numeric keypad for QQ numbers.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        if(!TextUtils.isEmpty(userInfo.getQq())){
            et.setText(userInfo.getQq());
        }
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String str = et.getText().toString();
                // Empty or unchanged input sends no request.
                if(!TextUtils.isEmpty(str) && !str.equals(userInfo.getQq())){
                    SelfDataTool.getInstance().modifyUserInfo(SelfInfoAct.this,userId,"1","","",str,"","","",new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadSucceed(BaseResponse result) {
                            if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                                userInfo.setQq(str);
                                UserInfoDao.getInstance().replaceUserInfo(userInfo);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }else{
                                Tips.instance.tipShort(result.getMesg());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            Tips.instance.tipShort(error.getMessage());
                        }
                    });
                }
            }
        });
        builder.show();
    }

    /**
     * Same flow as the email dialog, but the WeChat value goes in the fifth argument after userId.
     */
    private void showChangeWXDialog() {
        if (userInfo == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入微信号");
        View view = View.inflate(this, R.layout.change_self_info_input,null);
        final EditText et = (EditText) view.findViewById(R.id.input_et);
        if(!TextUtils.isEmpty(userInfo.getWx())){
            et.setText(userInfo.getWx());
        }
        builder.setView(view);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                final String str = et.getText().toString();
                // Empty or unchanged input sends no request.
                if(!TextUtils.isEmpty(str) && !str.equals(userInfo.getWx())){
                    SelfDataTool.getInstance().modifyUserInfo(SelfInfoAct.this,userId,"1","","","",str,"","",new VolleyCallBack<BaseResponse>() {
                        @Override
                        public void loadSucceed(BaseResponse result) {
                            if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                                userInfo.setWx(str);
                                UserInfoDao.getInstance().replaceUserInfo(userInfo);
                                Message msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }else{
                                Tips.instance.tipShort(result.getMesg());
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {
                            Tips.instance.tipShort(error.getMessage());
                        }
                    });
                }
            }
        });
        builder.show();
    }

    /**
     * Called after loading and after every successful edit; a null userInfo leaves the screen
     * untouched.
     */
    private void refresh() {
        if(userInfo != null){
            // Empty values are skipped rather than written, so an empty field keeps whatever text
            // the view already shows.
            if(!TextUtils.isEmpty(userInfo.getPhoneNo())){
                mobileTV.setText(userInfo.getPhoneNo());
            }
            if(!TextUtils.isEmpty(userInfo.getQq())){
                qqTV.setText(userInfo.getQq());
            }
            if(!TextUtils.isEmpty(userInfo.getWx())){
                wxTV.setText(userInfo.getWx());
            }

            if(!TextUtils.isEmpty(userInfo.getEmail())){
                emailTV.setText(userInfo.getEmail());
            }
        }

    }

    /**
     * Handler created with the activity, so its messages run on the UI thread where refresh() may
     * touch views. what 1 redraws the fields; what 2 carries a new user name in obj.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                refresh();
            }else if(msg.what == 2){
                final String newName = (String) msg.obj;
                String namestr = "";
                try {
                    // The server gets the URL-encoded name, while the local record below stores
                    // the name as given; if encoding throws, the name argument is sent blank.
                    namestr = URLEncoder.encode(newName, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The name is the second argument after userId; the other text fields are sent
                // blank.
                SelfDataTool.getInstance().modifyUserInfo(SelfInfoAct.this,userId,"1",namestr,"","","","","",new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        if(result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES){
                            // Uses userInfo without the null check the dialogs make, so a what-2
                            // message needs a loaded record.
                            userInfo.setUserName(newName);
                            UserInfoDao.getInstance().replaceUserInfo(userInfo);
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }else{
                            Tips.instance.tipShort(result.getMesg());
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        Tips.instance.tipShort(error.getMessage());
                    }
                });
            }
        }
    };

    public final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    public final int REQUEST_CODE_CAPTURE_ALBUM = 2;
    public final int REQUEST_CODE_CAPTURE_CROP = 3;
    private Dialog mDialog;
    private Button mTakePhone;
    private Button mAlbum;
    private Button mCancle;

}
