/*
 * Shows the signed-in user's list of nickname entries in a RecyclerView and handles the actions
 * its adapter reports: unlocking an entry, switching the default user id, setting a nickname and
 * uploading an avatar. Every server change that succeeds is followed by getUserNameList(false),
 * which refetches the list and hands it to the adapter through the handler. An avatar takes three
 * activity results in turn (camera or album, then crop, then upload). The field myCurrentUserId
 * carries the chosen entry's id across those steps. The field userId holds the id kept in
 * preferences and changes when the default user is switched.
 */
package com.fendevik.estimemall.module.self.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.self.adapter.ChangeNameAdapter;
import com.fendevik.estimemall.module.self.domain.UserIsExitResult;
import com.fendevik.estimemall.module.self.domain.UserNameListBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.FileUtils;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.SdcardUtils;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.ChangeDialog;
import com.fendevik.estimemall.views.EditDialog;
import com.fendevik.estimemall.views.SelectDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for managing nicknames; its layout comes from getChildInflateLayout and setup happens in
 * initViews.
 */
public class ChangeNameActivity extends BaseActivity {

    private RecyclerView mRv;
    private ChangeNameAdapter mAdapter;

    /**
     * Set only by getLocking from the clicked position; a position outside 0 to 5 leaves the
     * previous value, which is null on the first call.
     */
    private String score;
    /**
     * Id read from the USER_ID preference; every list, unlock and default-switch request sends
     * this value.
     */
    private String userId;
    private UserInfoBean userInfo;
    /**
     * The three request codes tell the results apart in onActivityResult, so they must stay
     * distinct.
     */
    public final int REQUEST_CODE_CAPTURE_CAMEIA = 1;
    public final int REQUEST_CODE_CAPTURE_ALBUM = 2;
    public final int REQUEST_CODE_CAPTURE_CROP = 3;
    /**
     * Id of the entry whose avatar is being set, stored by onPostHeadClick. The camera output
     * file, the crop output file and the upload all use it, so it must stay unchanged until the
     * crop result arrives.
     */
    private String myCurrentUserId;

    /**
     * Kept in a field so postUserName can close the nickname dialog only after the server accepts
     * the name.
     */
    private EditDialog dialog;
    /**
     * Taken from the last non-empty list response; only a lock click at exactly this position
     * opens the unlock confirmation.
     */
    private int maxPageCount;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_change_name;
    }

    @Override
    protected void initViews() {
        setTitleMiddleText("切换昵称");
        showTitleLeftBtn();
        // The preference defaults to an empty string, so with no stored id the DAO lookup and the
        // first list request use "".
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
        mRv = (RecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRv.setLayoutManager(lm);
        mAdapter = new ChangeNameAdapter(this);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new ChangeNameAdapter.onClickListener() {
            @Override
            public void onLockingClick(final int position) {
                // A click at any other position does nothing. For example, with maxPageCount 2,
                // only the entry at position 2 can be unlocked.
                if (position == maxPageCount) {
                    final ChangeDialog mDialog = new ChangeDialog(ChangeNameActivity.this, R.style.ChangeDialogStyle, "确定", "取消", "大咖出世?");
                    mDialog.show();
                    mDialog.setChangeDialogListener(new ChangeDialog.ChangeDialogListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.btn_sure:
                                    // The request runs before the dialog closes; its result is
                                    // shown later as a tip.
                                    getLocking(position);
                                    mDialog.dismiss();
                                    break;
                                case R.id.btn_cancel:
                                    mDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onPostHeadClick(String currentUserId) {
                // Stored before the chooser opens because the camera, album and crop callbacks get
                // no id of their own.
                myCurrentUserId = currentUserId;
                final SelectDialog dialog = new SelectDialog(ChangeNameActivity.this, R.style.ChangeDialogStyle, "相机", "相册");
                dialog.show();
                dialog.setSelectDialogClickListner(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.tv_one:
                                getImageFromCamera();
                                dialog.dismiss();
                                break;

                            case R.id.tv_two:
                                getImageFromAlbum();
                                dialog.dismiss();
                                break;
                        }

                    }
                });
            }

            @Override
            public void onChangeDefaultUserNameClick(String userId, String newUserId) {
                getChangeDefaultUserName(userId, newUserId);
            }

            @Override
            public void onPostNameClick(final String currentUserId) {
                // Each name click replaces the field with a new dialog, so postUserName dismisses
                // the most recently opened one.
                dialog = new EditDialog(ChangeNameActivity.this, R.style.ChangeDialogStyle, "请输入昵称:", "请输入昵称", "确定", "取消");
                dialog.show();
                dialog.setEditMaxLength();
                dialog.setOnEditDialogListener(new EditDialog.EditDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.btn_sure:
                                // The dialog stays open while the name is checked; only cancel or
                                // a successful save closes it.
                                if (dialog.getContent() != null) {
                                    checkUserIsExit(currentUserId, dialog.getContent());
                                }
                                break;
                            case R.id.btn_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
            }
        });
        // Only this first load passes true to SelfDataTool; every later refresh passes false.
        getUserNameList(true);
    }

    /**
     * Asks the server to make newUserId the default and, on success, moves the stored profile and
     * preference over to it.
     */
    private void getChangeDefaultUserName(final String userId, final String newUserId) {
        SelfDataTool.getInstance().getDefaultUserName(this, userId, newUserId, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // Qualified with ChangeNameActivity.this because the parameter userId shadows
                    // the field; the profile is looked up by the id in use before the switch.
                    userInfo = UserInfoDao.getInstance().getUserInfoByUserId(ChangeNameActivity.this.userId);
                    userInfo.setUserId(newUserId);
                    // The same profile record is written back with its userId changed to
                    // newUserId.
                    UserInfoDao.getInstance().replaceUserInfo(userInfo);

                    // The preference is rewritten and the field reread from it, so the next
                    // requests use newUserId.
                    PreferenceHelper.remove(GlobalConstants.USER_ID);
                    PreferenceHelper.putString(GlobalConstants.USER_ID, newUserId);
                    ChangeNameActivity.this.userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                    Tips.instance.tipShort("切换成功");
                    getUserNameList(false);
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("加载信息失败, 请稍后重试!");
            }
        });
    }

    /**
     * Maps the clicked position to a score string; for example, position 3 sends "2000" and
     * position 0 sends "0".
     */
    private void getLocking(int position) {
        switch (position) {
            case 0:
                score = "0";
                break;
            case 1:
                score = "200";
                break;
            case 2:
                score = "500";
                break;
            case 3:
                score = "2000";
                break;
            case 4:
                score = "5000";
                break;
            case 5:
                score = "20000";
                break;
        }
        SelfDataTool.getInstance().getUserNameLocking(this, userId, score, new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    Tips.instance.tipShort(result.getMesg());
                    // The server message is shown on success and on refusal alike; only success
                    // refreshes the list.
                    getUserNameList(false);
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });

    }

    /**
     * Fetches the entries for the current userId. A response with no data or an empty list changes
     * nothing, neither the adapter nor maxPageCount.
     */
    private void getUserNameList(boolean isShowDialog) {
        SelfDataTool.getInstance().getUserNameList(this, userId, new VolleyCallBack<UserNameListBean>() {
            @Override
            public void loadSucceed(UserNameListBean result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                        maxPageCount = result.getData().getMaxPageCount();
                        // The list goes to the adapter through the handler as a message with what
                        // = 1, which handleMessage switches on.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        msg.obj = result.getData().getList();
                        handler.sendMessage(msg);
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("加载信息失败, 请稍后重试!");
            }
        }, isShowDialog);
    }

    /**
     * 验证用户名是否存在
     */
    public void checkUserIsExit(final String currentUserId, final String userName) {
        SelfDataTool.getInstance().checkUserIsExit(this, userName, new VolleyCallBack<UserIsExitResult>() {
            @Override
            public void loadSucceed(UserIsExitResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    // "1" means the name is taken and "2" lets it be saved; any other value does
                    // nothing, and the dialog stays open.
                    if (result.getData().getResult().equals("1")) {
                        Tips.instance.tipShort("该用户名已注册");
                    } else if (result.getData().getResult().equals("2")) {
                        postUserName(currentUserId, userName);
                    }
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                // Shows the VolleyError's own message, unlike the fixed tips in the other failure
                // callbacks.
                Tips.instance.tipShort(error.getMessage());
            }
        });
    }

    private void postUserName(String currentUserId, String userName) {
        // Sends the entry id, a fixed "1", the new name and six empty strings to modifyUserInfo.
        SelfDataTool.getInstance().modifyUserInfo(this, currentUserId, "1", userName, "", "", "", "", "", new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    getUserNameList(false);
                    // The list is refetched before the dialog closes; a failed save leaves the
                    // dialog open so the name can be changed.
                    dialog.dismiss();
                    Tips.instance.tipShort("添加昵称成功!");
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("上传失败,请稍后重试");
            }
        });
    }

    /**
     * Handles only what == 1, casting obj back to the list type that getUserNameList put in it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<UserNameListBean.DataEntity.ListEntity> list = (List<UserNameListBean.DataEntity.ListEntity>) msg.obj;
                    mAdapter.addData(list);
                    break;
            }

        }
    };

    /**
     * Does nothing without an SD card. Otherwise the camera writes the full photo to the file
     * named after myCurrentUserId instead of returning it in the result intent.
     */
    private void getImageFromCamera() {
        if (SdcardUtils.checkSDCard()) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(FileUtils.createFile(GlobalConstants.FILE_ROOT_NAME, myCurrentUserId, GlobalConstants.PICTURE_TYPE)));
            // The result comes back in onActivityResult with request code 1.
            startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
        }
    }

    private void getImageFromAlbum() {
        // Picks one image from external media storage; the chosen image's URI arrives in the
        // result's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_ALBUM);
    }

    /**
     * Starts the system crop action: a square 1:1 crop scaled to 200 by 200, saved as JPEG to the
     * myCurrentUserId file instead of returned as data.
     */
    private void startPhotoZoom(Uri uri) {
        Uri outPutCutUri = Uri.fromFile(FileUtils.createFile(GlobalConstants.FILE_ROOT_NAME, myCurrentUserId, GlobalConstants.PICTURE_TYPE));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*").putExtra("crop", "true").putExtra("outputX", 200)
                .putExtra("outputY", 200).putExtra("return-data", false)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG)// 返回格式
                .putExtra("output", outPutCutUri).putExtra("aspectX", 1).putExtra("aspectY", 1);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE_CAMEIA:
                // The photo is read from the file built with the same createFile arguments used as
                // the camera's output.
                if (resultCode == RESULT_OK) {
                    startPhotoZoom(Uri.fromFile(FileUtils.createFile(GlobalConstants.FILE_ROOT_NAME, myCurrentUserId, GlobalConstants.PICTURE_TYPE)));
                }
                break;

            case REQUEST_CODE_CAPTURE_ALBUM:
                // Only the data intent is checked, not resultCode; a null intent means the pick
                // was abandoned.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;

            case REQUEST_CODE_CAPTURE_CROP:
                if (data != null) {
                    // Rebuilds the crop output path by joining the SD card path, root folder,
                    // entry id and picture type. The upload happens only if a file exists there.
                    String path = SdcardUtils.getSDCardPathWithFileSeparators() + GlobalConstants.FILE_ROOT_NAME + "/" + myCurrentUserId
                            + GlobalConstants.PICTURE_TYPE;
                    File tempFile1 = new File(path);
                    if (tempFile1.exists()) {
                        postHead(tempFile1, myCurrentUserId);
                    } else {
                        Tips.instance.tipShort("图片错误,请重新尝试!");
                    }
                }
                break;
        }
    }

    /**
     * Uploads the file as multipart form data with fixed version and osType fields; the file name
     * is sent both as a field and as the part's file name.
     */
    public void postHead(File file, final String userId) {
        OkHttpUtils.post()
                .url(ConfigServerInterface.POST_HEADER)
                .addParams("version", GlobalVariable.VERSION_VALUE)
                .addParams("osType", "1")
                .addParams("appLog", file.getName())
                .addParams("userId", userId)
                .addFile("apppicImg", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Tips.instance.tipShort("上传失败,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            int resultCode = object.getInt("isSuccess");
                            String resultMsg = object.getString("mesg");
                            // Here success is a plain 0 read from the JSON. Any other code, or
                            // JSON that fails to parse, produces no tip and no refresh.
                            if (resultCode == 0) {
                                getUserNameList(false);
                                Tips.instance.tipShort(resultMsg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
