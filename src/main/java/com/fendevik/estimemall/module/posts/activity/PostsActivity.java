/*
 * Lets the signed-in user write a post with text, emoji codes and pictures, then publishes it in
 * two stages. Each onResume reloads the user's nickname from the local database, rebuilds every
 * view and refills the picture grid from lists, which the image picker callback extends. Pressing
 * post sends the text first. When the server accepts it and returns an article id, each selected
 * picture is decoded, rotated and saved as a numbered file. Those files are then uploaded one at a
 * time against that id. The activity finishes when a post has no pictures or when the last picture
 * upload succeeds.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.posts.adapter.AddPicAdapter;
import com.fendevik.estimemall.module.posts.bean.Emoji;
import com.fendevik.estimemall.module.posts.bean.PostPostsBean;
import com.fendevik.estimemall.module.posts.factory.ImageConfig;
import com.fendevik.estimemall.module.posts.factory.ImageLoaderListener;
import com.fendevik.estimemall.module.posts.factory.SelectedCallBack;
import com.fendevik.estimemall.module.posts.views.EmotionsKeyBoardPopWindow;
import com.fendevik.estimemall.module.self.activity.ChangeNameActivity;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ButtonUtils;
import com.fendevik.estimemall.utils.DialogUtil;
import com.fendevik.estimemall.utils.FileUtils;
import com.fendevik.estimemall.utils.PhotoUtils;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.SdcardUtils;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.FullyGridLayoutManager;
import com.fendevik.estimemall.views.SpaceGridItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 提交发帖信息Activity
 */
public class PostsActivity extends BaseActivity implements EmotionsKeyBoardPopWindow.OnEmojiClickListener {
    //用户昵称显示
    private TextView mNickTv;
    //修改昵称按钮
    private Button mChangeBtn;
    //发帖内容输入框
    private EditText mContentEt;
    //选择表情
    private Button mEmojiBtn;
    //选择照片
    private Button mPicBtn;
    //发布按钮
    private Button mPostBtn;
    //照片存储适配
    private RecyclerView mAddPicRv;
    /**
     * Shows the selected picture paths in the grid. Its plus, preview and remove callbacks are
     * wired in initView.
     */
    private AddPicAdapter mAdapter;

    //已选图片路径列表
    private List<String> lists = new ArrayList<>();
    /**
     * Glide request manager bound to the application context; the picker's loader listener uses it
     * to draw thumbnails, so it must be set before showImagePicker runs.
     */
    private RequestManager loader;
    /**
     * Configuration from the most recent picker opening; preview reuses it to turn the adapter's
     * paths into the gallery's selected-image list.
     */
    private ImageConfig config;
    private String userId;
    private UserInfoBean userInfo;
    //昵称
    private String userNick = "";
    //帖子Id
    private int articalId;
    //图片数量
    private int length;
    //图片文件名随机码
    private int picRandom;
    //加载显示
    private Dialog createLoading = null;

    @Override
    protected int getChildInflateLayout() {
        return R.layout.act_posts;
    }

    @Override
    protected void initViews() {
        showTitleLeftBtn();
        public_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTitleMiddleText("发帖");
    }

    /**
     * Keeps the stored user name only when it is non-empty, so userNick stays empty otherwise and
     * the nickname label keeps its layout text. It creates the picture folder before anything is
     * saved there. It also draws picRandom in 100000..999999, e.g. a random value of 0.5 gives
     * (4.5 + 1) * 100000 = 550000; because this runs on each resume, the prefix changes every
     * time.
     */
    private void initData() {
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserName())) {
            userNick = userInfo.getUserName();
        }
        FileUtils.createFolders(GlobalConstants.FILE_ROOT_NAME, GlobalConstants.POSTS_PIC_FOLDER);
        //随机生成图片文件名前缀,用于压缩后图片的保存与上传
        picRandom = ((int) ((Math.random() * 9 + 1) * 100000));
    }

    /**
     * Rebuilds every view reference, the loading dialog and a new adapter. onResume calls it each
     * time, so listeners and adapter state are recreated on every return to this screen.
     */
    private void initView() {
        loader = Glide.with(getApplicationContext());
        createLoading = DialogUtil.createLoading(this);
        mNickTv = (TextView) findViewById(R.id.tv_nick);
        if (!TextUtils.isEmpty(userNick)) {
            mNickTv.setText("当前昵称:" + userNick);
        }
        mChangeBtn = (Button) findViewById(R.id.btn_change);
        mChangeBtn.setOnClickListener(this);
        mContentEt = (EditText) findViewById(R.id.et_content);
        mEmojiBtn = (Button) findViewById(R.id.btn_emoji);
        mEmojiBtn.setOnClickListener(this);
        mPicBtn = (Button) findViewById(R.id.btn_picture);
        mPicBtn.setOnClickListener(this);
        mPostBtn = (Button) findViewById(R.id.btn_post);
        mPostBtn.setOnClickListener(this);
        mAddPicRv = (RecyclerView) findViewById(R.id.recyclerView);

        // Three-column grid for the picture thumbnails.
        FullyGridLayoutManager gm = new FullyGridLayoutManager(this, 3);
        mAddPicRv.setLayoutManager(gm);
        mAddPicRv.addItemDecoration(new SpaceGridItemDecoration(3));
        mAdapter = new AddPicAdapter(this, true);
        mAddPicRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AddPicAdapter.onItemClickListener() {
            @Override
            public void plus() {
                showImagePicker();
            }

            @Override
            public void preview(List<String> datas, int position) {
                // Opens the gallery on the tapped picture, passing the adapter's current paths
                // wrapped by the picker config.
                ImageGalleryActivity.show(PostsActivity.this, config.selectedImages(datas), position);
            }

            @Override
            public void remove(int position) {
                mAdapter.removeItem(position);
            }
        });
    }

    /**
     * Data loading comes before view building because initView reads userNick. Returning from
     * ChangeNameActivity therefore shows the new name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initView();
        // Fills the freshly built adapter from lists; this is how pictures returned by the picker
        // appear after the picker closes.
        mAdapter.addData(lists);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change:
                Intent intent = new Intent(this, ChangeNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_emoji:
                showEmoji();
                break;
            case R.id.btn_picture:
                showImagePicker();
                break;
            case R.id.btn_post:
                // The post path runs only when this is not a fast repeated tap. A muted user or
                // trimmed-empty content stops it before any request is sent.
                if (!ButtonUtils.isFastDoubleClick()) {
                    if(!GlobalVariable.canSendMsg){
                        Tips.instance.tipShort("您已被禁言");
                        return;
                    }
                    String content = mContentEt.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Tips.instance.tipShort("内容不能为空!");
                        return;
                    }
                    postPosts(mContentEt.getText().toString().trim());
                    // The button stays disabled until the post fails.
                    mPostBtn.setEnabled(false);
                }
                break;
        }
    }

    /**
     * 表情键盘弹窗
     */
    private EmotionsKeyBoardPopWindow mPopWindow;
    /**
     * 表情操作
     */
    private void showEmoji() {
        // Toggles the emoji keyboard. The window is created on first use and reused afterwards.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            if (mPopWindow == null) {
                initKeyBoardPopWindow();
            }
            mPopWindow.showPopupWindow();
        }
    }

    private void initKeyBoardPopWindow() {
        mPopWindow = new EmotionsKeyBoardPopWindow(this);
        mPopWindow.setListener(this);
    }

    @Override
    public void onEmojiDelete() {
        // Works on the end of the text rather than at the cursor when the text ends with a closing
        // bracket.
        String text = mContentEt.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // A trailing bracketed token is removed whole: for "hi[ab]" the last "[" is at 2, and
        // delete(2, 6) leaves "hi".
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                // A "]" with no matching "[" falls back to an ordinary backspace key event sent to
                // the editor.
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                mContentEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            mContentEt.getText().delete(index, text.length());
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        mContentEt.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // Inserts the emoji's text at the cursor, or appends it when the editor reports no
            // selection (a negative index).
            int index = mContentEt.getSelectionStart();
            Editable editable = mContentEt.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * 打开图像选择框
     */
    public void showImagePicker() {
        // Builds a new config each time the picker opens. The picker is asked for at most nine
        // minus the pictures already held, e.g. 4 held leaves 5. The chosen paths are appended to
        // lists and appear when onResume refills the grid.
        config = ImageConfig.Build()
                .loaderListener(new ImageLoaderListener() {
                    @Override
                    public void displayImage(ImageView iv, String path) {
                        loader.load(path).into(iv);
                    }
                })
                .toolBarBackground(0xff3f51b5).selectCount(9 - lists.size())
                .callBack(new SelectedCallBack() {
                    @Override
                    public void doBack(ArrayList<String> images) {
                        lists.addAll(images);
                    }
                });
        ImagePickerActivity.show(PostsActivity.this, config);
    }

    /**
     * 提交帖子信息
     */
    private void postPosts(String content) {
        // Sends the user id and trimmed text first; pictures are only handled inside the success
        // callback, because their upload needs the article id the server returns.
        SelfDataTool.getInstance().postPosts(this, userId, content, new VolleyCallBack<PostPostsBean>() {
            @Override
            public void loadSucceed(PostPostsBean result) {
                // On the success code, the returned article id and the picture count are stored in
                // fields, because postFile's callbacks read them later.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (lists != null && lists.size() > 0) {
                        articalId = result.getData().getArticlesId();
                        length = lists.size();
                        // Each picture is turned upright using PhotoUtils' degree reading,
                        // downsampled against 720 by 1080 and saved under picRandom + "img" +
                        // index, e.g. 550000img0 for the first.
                        for (int i = 0; i < length; i++) {
                            int orientation = PhotoUtils.readPictureDegree(lists.get(i));
                            Bitmap bitmap = PhotoUtils.decodeSampledBitmapFromResource(lists.get(i), 720, 1080);
                            Bitmap mBitmap = PhotoUtils.rotaingImageView(orientation, bitmap);
                            PhotoUtils.saveImage(mBitmap, picRandom + "img" + i, 50);
                        }
                        createLoading.show();
                        // The upload starts at index 0 only after every file has been written,
                        // since postFile moves on by index.
                        postFile(getPatFile(0), 0);
                    } else {
                        // A text-only post is complete once the server accepts it.
                        finish();
                    }
                } else {
                    // On a server rejection the button is enabled again and the server's message
                    // is shown.
                    mPostBtn.setEnabled(true);
                    Tips.instance.tipShort(result.getMesg());

                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                mPostBtn.setEnabled(true);
                Tips.instance.tipShort("发帖失败,请重新尝试!");
            }
        });
    }

    /**
     * Rebuilds the saved file's path from the same picRandom and index used in saveImage, adding
     * ".jpg", e.g. 550000img2.jpg for index 2.
     */
    private File getPatFile(int i) {
        String path = SdcardUtils.getSDCardPathWithFileSeparators() + GlobalConstants.FILE_ROOT_NAME
                + File.separator + GlobalConstants.POSTS_PIC_FOLDER
                + File.separator
                + picRandom + "img" + i + ".jpg";
        File file = new File(path);
        if (file.exists()) {
        }
        return file;
    }
    /**
     * 请求接口上传文件,成功后依次上传下一张
     * @param file 要上传的图片文件
     * @param i 当前图片序号
     */
    private void postFile(File file, final int i) {
        // Uploads one image, and each upload starts only after the previous one succeeded, so
        // images arrive in index order. On an error, or a response whose isSuccess is not 0, the
        // chain stops, the loading dialog closes and the user is told.
        OkHttpUtils
                .post()
                .url("http://api.example:8080/etime/life/getphotoImg.do?")
                .addParams("articleId", articalId + "")
                .addFile("apppicImg", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure stops the chain at this picture; pictures already sent
                        // stay attached to the article.
                        createLoading.dismiss();
                        Tips.instance.tipShort("上传失败,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response.toString());
                            int resultCode = object.getInt("isSuccess");
                            // Moves to the next index until the last one is done: with length 3,
                            // success on 0 uploads 1, success on 1 uploads 2, and success on 2
                            // gives 3 > 2, so it reports success and finishes.
                            if (resultCode == 0) {
                                int currentImg = i;
                                currentImg++;
                                if (currentImg > length - 1) {
                                    Tips.instance.tipShort("发布成功");
                                    finish();
                                    return;
                                }
                                postFile(getPatFile(currentImg), currentImg);
                            } else {
                                createLoading.dismiss();
                                Tips.instance.tipShort("上传失败,请稍后重试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
