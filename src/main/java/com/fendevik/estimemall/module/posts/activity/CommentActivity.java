/*
 * A screen for writing a comment on an article, or a reply to another comment, with an emoji
 * panel. initViews adds the emoji fragment to the container, wires the click listeners and then
 * calls initData. initData reads the logged-in user's id from preferences, the user's name from
 * the local user table, and the request details from the intent extras. The emoji fragment edits
 * the text field through onEmojiClick and onEmojiDelete. On send, the text goes to
 * SelfDataTool.getPostsOperate with the send button disabled until the response; the screen
 * finishes only when the server reports success.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.posts.bean.Emoji;
import com.fendevik.estimemall.module.posts.fragment.FaceFragment;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;

public class CommentActivity extends BaseActivity implements FaceFragment.OnEmojiClickListener{

    private LinearLayout mBackLl;
    private FrameLayout mContainerFl;
    private LinearLayout mEditLl,mEditView;
    private EditText mCommentEt;
    private TextView mSendBtn;
    private ImageView mFaceIv;
    /**
     * Looked up from the local store by userId; it is null when no row exists, and then
     * comment_name is never set.
     */
    private UserInfoBean userInfo;
    /**
     * type comes from the intent and selects the hint: "1" for a plain comment, "2" for a reply.
     * comment_name stays null unless the stored user has a non-empty name, and it is sent to the
     * server as it is.
     */
    private String userId, type,comment_name;
    /**
     * Defaults to -1 when the "articalId" extra is missing.
     */
    private int articleId;    //文章id
    /**
     * Read from the intent only for type "2"; in every other case it stays -1 and is sent as "-1".
     */
    private int commentId = -1;   //评论的评论id


    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_comment;
    }

    @Override
    protected void initViews() {


        FaceFragment faceFragment =FaceFragment.Instance();
        // The fragment lives in R.id.Container, the same FrameLayout that mContainerFl shows and
        // hides to open and close the emoji panel.
        getSupportFragmentManager().beginTransaction().add(R.id.Container,faceFragment).commit();

        mBackLl = (LinearLayout) findViewById(R.id.ll_back);
        mBackLl.setOnClickListener(this);

        mContainerFl = (FrameLayout) findViewById(R.id.Container);
        mEditView = (LinearLayout) findViewById(R.id.view_edit);
        mEditLl = (LinearLayout) findViewById(R.id.ll_edit);
        mCommentEt = (EditText) findViewById(R.id.et_comment);
        mCommentEt.setOnClickListener(this);
        mFaceIv = (ImageView) findViewById(R.id.iv_face);
        mFaceIv.setOnClickListener(this);
        mSendBtn = (TextView) findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(this);

        // This must run after mCommentEt is found, because initData sets the hint on it.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
        if (userInfo != null) {
            if (userInfo.getUserName() != null && !"".equals(userInfo.getUserName())) {
                comment_name = userInfo.getUserName();
            }
        }

        type = getIntent().getStringExtra("type");
        articleId = getIntent().getIntExtra("articalId", -1);
        // A type other than "1" or "2" leaves the layout's hint and keeps commentId at -1.
        if ("1".equals(type)) {
            mCommentEt.setHint(comment_name + ":");
        } else if ("2".equals(type)) {
            mCommentEt.setHint(comment_name + "回复:" + getIntent().getStringExtra("commentName"));
            commentId = getIntent().getIntExtra("commentId", -1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_back:   //返回
                finish();
                break;

            case R.id.et_comment://评论输入框
                // Tapping the text field hides the emoji panel.
                mContainerFl.setVisibility(View.GONE);
                break;

            case R.id.iv_face:   //表情按钮
                // The emoji button toggles the panel; opening it also closes the soft keyboard.
                if (mContainerFl.getVisibility()==View.GONE){
                    mContainerFl.setVisibility(View.VISIBLE);
                    KeyBoardUtil.closeKeybord(CommentActivity.this);
                }else {
                    mContainerFl.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_send: //评论发送
                // trim() is used only for the blank check, so text that is only spaces is
                // rejected, but the untrimmed text is what gets sent.
                if (!TextUtils.isEmpty(mCommentEt.getText().toString().trim())) {
                    getPostsOperate();

                }else {
                    Tips.instance.tipShort("不能发送空白消息");
                }
                break;
        }

    }

    @Override
    public void onEmojiDelete() {
        String text = mCommentEt.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // If the text ends with "]", the trailing "[...]" is treated as one emoji token and
        // removed as a whole. For example, "hi[smile]" becomes "hi". This check looks at the end
        // of the text, not at the cursor.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // With no "[" anywhere, a simulated DEL key press removes one character as usual.
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mCommentEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            mCommentEt.getText().delete(index, text.length());
            return;
        }
        // For any other last character, a DEL key-down is dispatched so the field deletes at the
        // cursor as if the key were pressed.
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        mCommentEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {

            // getSelectionStart() returns -1 when the field has no cursor; the emoji is then
            // appended. Otherwise it is inserted at the cursor.
            int index = mCommentEt.getSelectionStart();
            Editable editable = mCommentEt.getEditableText();

            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * 发送评论请求
     */
    private void getPostsOperate() {
        // Disabled so repeated taps cannot post twice; the button is re-enabled in both failure
        // paths, and on success the activity closes.
        mSendBtn.setEnabled(false);
        // The numeric ids are sent as strings, so a missing article or comment id is sent as "-1".
        SelfDataTool.getInstance().getPostsOperate(this, type, (articleId + ""), mCommentEt.getText().toString(),comment_name, userId, (commentId + ""), new VolleyCallBack<BaseResponse>() {
            @Override
            public void loadSucceed(BaseResponse result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    finish();
                } else {
                    mSendBtn.setEnabled(true);
                    Tips.instance.tipShort(result.getMesg());
                }

            }

            @Override
            public void loadFailed(VolleyError error) {
                mSendBtn.setEnabled(true);
                Tips.instance.tipShort("网络异常,请稍后重试!");
            }
        });
    }

}
