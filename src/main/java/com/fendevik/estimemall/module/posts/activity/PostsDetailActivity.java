/*
 * Shows one post in detail and lets the signed-in user like it, tread it, comment on it or reply
 * to a comment. The post id arrives as an intent extra, and two SelfDataTool requests load the
 * post and its comments: the post fills the header views and the picture grid, and the comments go
 * through a Handler into DetailCommentAdapter. Likes, treads, comments and replies all go through
 * getPostsOperate, and the shared commentType field chooses which one: click handlers set it
 * before the call, and the success callback reads it again when the response arrives. Every
 * interaction first checks for a stored user id and the mute flag, and the emoji panel in the
 * Container frame writes into the comment box through the FaceFragment listener methods.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.posts.adapter.DetailCommentAdapter;
import com.fendevik.estimemall.module.posts.adapter.ShowPicAdapter;
import com.fendevik.estimemall.module.posts.bean.Emoji;
import com.fendevik.estimemall.module.posts.bean.PostsDetailCommentBean;
import com.fendevik.estimemall.module.posts.bean.PostsDetailInfosBean;
import com.fendevik.estimemall.module.posts.fragment.FaceFragment;
import com.fendevik.estimemall.module.posts.utils.EmojiUtil;
import com.fendevik.estimemall.module.posts.views.ExpandTextView;
import com.fendevik.estimemall.module.self.activity.LoginActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ButtonUtils;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.TimeUtils;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.FullyGridLayoutManager;
import com.fendevik.estimemall.views.FullyLinearLayoutManager;
import com.fendevik.estimemall.views.SpaceGridItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单详情页
 */
public class PostsDetailActivity extends BaseActivity implements FaceFragment.OnEmojiClickListener {

    private ImageView authorCiv;
    private TextView authorTv;
    private TextView timeTv;
    private ExpandTextView contentTv;
    private LinearLayout zanLl;
    private ImageView zanIv;
    private TextView zanTv;
    private LinearLayout treadLl;
    private ImageView treadIv;
    private TextView treadTv;
    private LinearLayout commentLl;
    private TextView commentTv;

    private RecyclerView picRv;
    private RecyclerView commentRv;

    private FrameLayout mContainerFl;

    private LinearLayout mEditView, mEditLl;
    private EditText mCommentEt;//输入框
    private ImageView mFaceIv;//笑脸表情
    private TextView mSendBtn;//发送

    /**
     * The post loaded by getDetailInfo; it stays null until that request succeeds, which is why
     * the like and tread handlers check it before reading its flags.
     */
    private PostsDetailInfosBean.DataEntity.ListEntity list;
    private DetailCommentAdapter mCommentAdapter;
    private ShowPicAdapter mPicAdapter;


    private UserInfoBean userInfo;
    private String postsUserId;
    /**
     * Image URLs split from the post's thumbnail string; the list is cleared before each fill so a
     * reload does not add them twice.
     */
    private List<String> imgs = new ArrayList<>();

    /**
     * Seeded from the post in setInfo and then only incremented locally after a successful
     * operation, so the shown counts are not reloaded from the server.
     */
    private int zanCount;
    private int treadCount;
    private int commentCount;
    private String userId;
    /**
     * The value persists between operations, and getPostsOperate's success callback reads it when
     * the response arrives, so whatever was set last decides which branch of that callback runs.
     */
    private String commentType = "0";///0为直接回复，1为回复晒单，2为回复评论,3为点赞，4为踩
    private String comment_content = "";//评论内容
    private String comment_name = "";//评论人名称
    /**
     * Stays -1 until a comment row is tapped and is never reset afterwards, so later plain
     * comments still send the last reply target; it is always sent as a string.
     */
    private int commentId = -1;//被回复评论id
    /**
     * Falls back to -1 when the launching intent carries no "articleId" extra.
     */
    private int articleId;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_posts_detail;
    }

    /**
     * initData must run first because the two requests read userId and articleId, and initView
     * must run before them because their callbacks write into the views and adapter it creates.
     */
    @Override
    protected void initViews() {
        setTitleMiddleText("详情");
        showTitleLeftBtn();
        initData();
        initView();
        getDetailInfo();
        getDetailComment();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // An empty string means nobody is signed in; each interaction handler checks this and
        // opens LoginActivity instead.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
        // With no local user record or an empty name, comment_name stays empty, so the reply hints
        // start with just ":" or "回复:".
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())) {
            comment_name = userInfo.getUserName();
        }
        articleId = getIntent().getIntExtra("articleId", -1);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The emoji picker lives in the Container frame, whose visibility the face icon toggles;
        // the picker sends its clicks back to this activity through the listener interface it
        // implements.
        FaceFragment faceFragment = FaceFragment.Instance();
        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.Container, faceFragment).commit();

        authorCiv = (ImageView) findViewById(R.id.civ_author);
        // Tapping the avatar or the name opens the author's page with postsUserId, which setInfo
        // fills; before the post has loaded, that extra is null.
        authorCiv.setOnClickListener(this);
        authorTv = (TextView) findViewById(R.id.tv_author);
        authorTv.setOnClickListener(this);
        contentTv = (ExpandTextView) findViewById(R.id.tv_content);
        timeTv = (TextView) findViewById(R.id.tv_time);
        zanLl = (LinearLayout) findViewById(R.id.ll_zan);
        zanLl.setOnClickListener(this);
        zanIv = (ImageView) findViewById(R.id.iv_zan);
        zanTv = (TextView) findViewById(R.id.tv_zan);
        treadLl = (LinearLayout) findViewById(R.id.ll_tread);
        treadLl.setOnClickListener(this);
        treadIv = (ImageView) findViewById(R.id.iv_tread);
        treadTv = (TextView) findViewById(R.id.tv_tread);
        commentLl = (LinearLayout) findViewById(R.id.ll_comment);
        commentLl.setOnClickListener(this);
        commentTv = (TextView) findViewById(R.id.tv_comment);


        mContainerFl = (FrameLayout) findViewById(R.id.Container);
        mEditView = (LinearLayout) findViewById(R.id.view_edit);
        mEditLl = (LinearLayout) findViewById(R.id.ll_edit);
        mCommentEt = (EditText) findViewById(R.id.et_comment);
        mCommentEt.setOnClickListener(this);
        mFaceIv = (ImageView) findViewById(R.id.iv_face);
        mFaceIv.setOnClickListener(this);
        mSendBtn = (TextView) findViewById(R.id.btn_send);
        mSendBtn.setOnClickListener(this);

        picRv = (RecyclerView) findViewById(R.id.rv_pic);
        commentRv = (RecyclerView) findViewById(R.id.rv_comment);
        LinearLayoutManager lm = new FullyLinearLayoutManager(this);
        commentRv.setLayoutManager(lm);
        mCommentAdapter = new DetailCommentAdapter(this);
        commentRv.setAdapter(mCommentAdapter);

        // A tapped comment row turns the next send into a reply (type "2") and picks what it
        // targets: a row that is itself a reply (with a non-null reply user name) targets that
        // reply's id and name, and any other row targets the comment's own id and author.
        mCommentAdapter.setOnCommentClickListener(new DetailCommentAdapter.onCommentClick() {
            @Override
            public void onCommentClickListener(List<PostsDetailCommentBean.DataEntity.ListEntity> lists, int position) {
                if (TextUtils.isEmpty(userId)) {
                    Intent intent = new Intent(PostsDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (!GlobalVariable.canSendMsg) {
                        Tips.instance.tipShort("您已被禁言");
                    } else {
                        mEditView.setVisibility(View.VISIBLE);
                        commentType = "2";
                        if (lists.get(position).getHuifuUserName() != null) {
                            mCommentEt.setHint(comment_name + "回复:" + lists.get(position).getHuifuUserName());
                            commentId = lists.get(position).getHuifuId();
                        } else {
                            mCommentEt.setHint(comment_name + "回复:" + lists.get(position).getComment_username());
                            commentId = lists.get(position).getCommentId();
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_face://笑脸
                // Toggles the emoji panel and hides the soft keyboard when the panel opens.
                if (mContainerFl.getVisibility() == View.GONE) {
                    mContainerFl.setVisibility(View.VISIBLE);
                    KeyBoardUtil.closeKeybord(this);
                } else {
                    mContainerFl.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_send://发送
                // The text is trimmed, so input made only of spaces counts as empty and is
                // refused.
                comment_content = mCommentEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment_content)) {
                    Tips.instance.tipShort("不能发送空白消息");
                } else {
                    // A like or tread tapped since the bar opened leaves its type; text goes as a comment.
                    if (commentType.equals("3") || commentType.equals("4")) {
                        commentType = "1";
                    }
                    getPostsOperate();
                }
                break;
            case R.id.civ_author:
            case R.id.tv_author:
                Intent intent = new Intent(this, PersonDetailActivity.class);
                intent.putExtra(GlobalConstants.USER_ID, postsUserId);
                startActivity(intent);
                break;
            case R.id.ll_zan:
                setZanLogic();
                break;
            case R.id.ll_tread:
                setTreadLogic();
                break;
            case R.id.ll_comment:
                setCommentLogic();
                break;
            default:
                break;
        }
    }

    /**
     * A like is sent only when the user is signed in, not muted, the post has loaded, the tap is
     * not a fast double click, and the post shows neither a like nor a tread from this user. For
     * example, is_praise 0 and is_step 0 sends type "3"; is_praise 1 only shows the repeat-like
     * tip; is_step 1 shows the "cannot both" tip.
     */
    private void setZanLogic() {
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (!GlobalVariable.canSendMsg) {
                Tips.instance.tipShort("您已被禁言");
            } else if (list != null && !ButtonUtils.isFastDoubleClick()) {
                if (list.getIs_praise() == 0 && list.getIs_step() == 0) {
                    commentType = "3";
                    getPostsOperate();
                } else if (list.getIs_praise() == 1) {
                    Tips.instance.tipShort("不能重复赞");
                } else if (list.getIs_step() == 1) {
                    Tips.instance.tipShort("不能同时赞和踩");
                }
            }
        }
    }

    /**
     * Mirrors setZanLogic, but the checks run in the other order, so a post already treaded shows
     * the repeat-tread tip and one already liked shows the "cannot both" tip; a send uses type
     * "4".
     */
    private void setTreadLogic() {
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (!GlobalVariable.canSendMsg) {
                Tips.instance.tipShort("您已被禁言");
            } else if (list != null && !ButtonUtils.isFastDoubleClick()) {
                if (list.getIs_praise() == 0 && list.getIs_step() == 0) {
                    commentType = "4";
                    getPostsOperate();
                } else if (list.getIs_step() == 1) {
                    Tips.instance.tipShort("不能重复踩");
                } else if (list.getIs_praise() == 1) {
                    Tips.instance.tipShort("不能同时赞和踩");
                }

            }
        }
    }

    /**
     * Toggles the comment bar. Opening it hides the emoji panel, sets a plain comment hint and
     * switches the type to "1", which clears any reply type left from a tapped comment. Closing it
     * hides the keyboard first.
     */
    private void setCommentLogic() {
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (!GlobalVariable.canSendMsg) {
                Tips.instance.tipShort("您已被禁言");
            } else if (!ButtonUtils.isFastDoubleClick()) {
                if (mEditView.getVisibility() == View.GONE) {
                    mEditView.setVisibility(View.VISIBLE);
                    mContainerFl.setVisibility(View.GONE);
                    mCommentEt.setHint(comment_name + ":");
                    commentType = "1";
                } else {
                    KeyBoardUtil.closeKeybord(PostsDetailActivity.this);
                    mEditView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Requests the post with the user id and article id. On success it stores the post in list,
     * builds the picture grid when there are thumbnails, then calls setInfo; a missing data or
     * list shows a retry tip, and a server or network failure only shows a message.
     */
    private void getDetailInfo() {
        SelfDataTool.getInstance().getPostsDetail(this, userId, articleId + "",
                new VolleyCallBack<PostsDetailInfosBean>() {
                    @Override
                    public void loadSucceed(PostsDetailInfosBean result) {
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            if (result.getData() != null && result.getData().getList() != null) {
                                list = result.getData().getList();
                                if (!TextUtils.isEmpty(list.getArticle_thumbs())) {
                                    imgs.clear();
                                    // Thumbnails come as one ";"-separated string. For example
                                    // "a.jpg;b.jpg" gives two entries and a 3-column grid, while a
                                    // single entry gets a 1-column grid so the one image takes the
                                    // full width.
                                    String[] str = list.getArticle_thumbs().split(";");
                                    for (int i = 0; i < str.length; i++) {
                                        imgs.add(str[i]);
                                    }
                                    picRv.setVisibility(View.VISIBLE);
                                    GridLayoutManager gm = null;
                                    if (imgs.size() == 1) {
                                        gm = new FullyGridLayoutManager(PostsDetailActivity.this, 1);
                                        picRv.setLayoutManager(gm);
                                        picRv.addItemDecoration(new SpaceGridItemDecoration(1));
                                    } else {
                                        gm = new FullyGridLayoutManager(PostsDetailActivity.this, 3);
                                        picRv.setLayoutManager(gm);
                                        picRv.addItemDecoration(new SpaceGridItemDecoration(3));
                                    }
                                    mPicAdapter = new ShowPicAdapter(PostsDetailActivity.this, 2);
                                    picRv.setAdapter(mPicAdapter);
                                    mPicAdapter.addData(imgs);
                                    mPicAdapter.setOnPreViewClickListener(new ShowPicAdapter.onPreviewClick() {
                                        @Override
                                        public void onPreviewClickListener(List<String> imgs, int position) {
                                            Intent intent = new Intent(PostsDetailActivity.this, PreviewActivity.class);
                                            intent.putExtra("position", position);
                                            intent.putStringArrayListExtra("imgs", (ArrayList<String>) imgs);
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    picRv.setVisibility(View.GONE);
                                }
                                setInfo();
                            } else {
                                Tips.instance.tipShort("获取信息失败,请稍后重试!");
                            }
                        } else {
                            Tips.instance.tipShort(result.getMesg());
                        }
                    }

                    @Override
                    public void loadFailed(VolleyError error) {
                        Tips.instance.tipShort("网络异常,稍后重试!");
                    }
                });
    }


    /**
     * 获取评论内容
     */
    private void getDetailComment() {
        // Requests the comment list for the article; only a non-empty list is handed on, so an
        // empty result changes nothing on screen.
        SelfDataTool.getInstance().getPostsDetailComment(this, articleId + "",
                new VolleyCallBack<PostsDetailCommentBean>() {
                    @Override
                    public void loadSucceed(PostsDetailCommentBean result) {
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                                // The list travels to the adapter as message what 1 through the
                                // handler below, which handles it on the thread the handler was
                                // created on.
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
                        Tips.instance.tipShort("网络异常,稍后重试!");
                    }
                });
    }

    /**
     * Created when the activity is constructed, so it uses that thread's looper; on what 1 it
     * casts msg.obj back to the comment list and appends it to the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                List<PostsDetailCommentBean.DataEntity.ListEntity> commentLists = (List<PostsDetailCommentBean.DataEntity.ListEntity>) msg.obj;
                mCommentAdapter.addData(commentLists);
            }
        }
    };

    /**
     * Needs list to be non-null; getDetailInfo calls it only after storing a post.
     */
    private void setInfo() {
        postsUserId = list.getArticle_author() + "";
        // The avatar is loaded only when a picture path is present, and the path is prefixed with
        // a fixed base address to form the URL.
        if (list.getUsrePicUrl() != null && !"".equals(list.getUsrePicUrl())) {
            String url = "http://files.example/" + list.getUsrePicUrl();
            ImageLoaderUtil.getImageLoader().displayImage(url, authorCiv);
        }
        authorTv.setText(list.getArticle_author_name());
        // The post time string is converted to seconds and then shown as a relative time from now.
        long getTime = TimeUtils.timeStrToSecond(list.getArticle_time());
        timeTv.setText(TimeUtils.getTimeFromNow(getTime));
        // Emoji tags in the content are turned into images; if that throws IOException the error
        // is only logged and the content view stays unset.
        try {
            contentTv.setText(EmojiUtil.handlerEmojiText(list.getArticle_content(), this));
        } catch (IOException e) {
            e.printStackTrace();
        }
        zanCount = list.getArticle_praise_count();
        treadCount = list.getArticle_step_count();
        commentCount = list.getArticle_comment_count();
        zanTv.setText(zanCount + "");
        treadTv.setText(treadCount + "");
        commentTv.setText(commentCount + "");
        // The selected icons show whether this user had already liked or treaded the post when it
        // loaded.
        if (list.getIs_praise() == 1) {
            zanIv.setSelected(true);
        } else {
            zanIv.setSelected(false);
        }

        if (list.getIs_step() == 1) {
            treadIv.setSelected(true);
        } else {
            treadIv.setSelected(false);
        }

    }


    /**
     * One endpoint serves all operation types; it takes the type, article id, text, commenter
     * name, user id and reply target. Only text operations disable the send button, so a second
     * tap cannot post twice while waiting, and both callbacks turn it back on.
     */
    private void getPostsOperate() {
        if (!commentType.equals("3") && !commentType.equals("4")) {
            mSendBtn.setEnabled(false);
        }
        SelfDataTool.getInstance().getPostsOperate(this, commentType, articleId + "", comment_content,
                comment_name, userId, commentId + "", new VolleyCallBack<BaseResponse>() {
                    @Override
                    public void loadSucceed(BaseResponse result) {
                        mSendBtn.setEnabled(true);
                        if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                            // A like or tread success marks its icon, adds one to its local count
                            // and disables both buttons, so no second vote can be made on this
                            // screen.
                            if (commentType.equals("3")) {
                                zanIv.setSelected(true);
                                zanTv.setText((++zanCount) + "");
                                zanLl.setEnabled(false);
                                treadLl.setEnabled(false);
                            } else if (commentType.equals("4")) {
                                treadIv.setSelected(true);
                                treadTv.setText((++treadCount) + "");
                                zanLl.setEnabled(false);
                                treadLl.setEnabled(false);
                            } else {
                                // A comment or reply success adds one to the comment count, hides
                                // and clears the bar, closes the keyboard and requests the comment
                                // list again.
                                commentTv.setText((++commentCount) + "");
                                mEditView.setVisibility(View.GONE);
                                mCommentEt.setText("");
                                KeyBoardUtil.closeKeybord(PostsDetailActivity.this);
                                getDetailComment();
                            }
                        } else {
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

    @Override
    public void onEmojiDelete() {
        String text = mCommentEt.getText().toString();
        if (!text.isEmpty()) {
            if ("]".equals(text.substring(text.length() - 1, text.length()))) {
                int index = text.lastIndexOf("[");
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

            int action = KeyEvent.ACTION_DOWN;
            int code = KeyEvent.KEYCODE_DEL;
            KeyEvent event = new KeyEvent(action, code);
            mCommentEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            int index = mCommentEt.getSelectionStart();
            Editable editable = mCommentEt.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }
}
