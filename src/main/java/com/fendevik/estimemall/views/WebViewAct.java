/*
 * A screen built on BaseActivity that shows a page in a WebView. It inflates act_webview, reads
 * the address and share data from the starting Intent under the public key constants, loads url,
 * and sends clicks on the share, back and title-left views to the activity's own click handling.
 * Views are bound through xUtils @ViewInject annotations.
 */
package com.fendevik.estimemall.views;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.BaseActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 网页显示界面
 */
public class WebViewAct extends BaseActivity {

    /**
     * Intent extra keys; the starting component must put its values under these names.
     */
    public static final String URL = "url";
    public static final String TOPICURL = "topicurl";
    public static final String TITLE = "title";
    public static final String TID = "tid";
    public static final String IMGURL = "imgUrl";

    @ViewInject(R.id.ll_share)
	private LinearLayout ll_share;
	@ViewInject(R.id.wv_discuz)
	private WebView wv_discuz;
    @ViewInject(R.id.title_middle)
    private TextView title_middle;
    @ViewInject(R.id.ll_webviewact_back)
    private LinearLayout ll_webviewact_back;

	private Dialog dialog;

	private String topicUrl,url,shareTitle,return_url,shareImg;
	private int tid;
	//文件选择相关回调
	public ValueCallback<Uri> mUploadMessage;
	public ValueCallback<Uri[]> uploadMessage;
    private int isTopTitle = -1;


	@Override
	protected int getChildInflateLayout() {
		return R.layout.act_webview;
	}

	@Override
	protected void initViews() {

		topicUrl = getIntent().getStringExtra(TOPICURL);
		url = getIntent().getStringExtra(URL);
		shareTitle = getIntent().getStringExtra(TITLE);
		shareImg = getIntent().getStringExtra(IMGURL);
		// tid is -1 when the Intent carries no such extra.
		tid = getIntent().getIntExtra(TID,-1);
		wv_discuz.loadUrl(url);

		ll_share.setOnClickListener(this);
        ll_webviewact_back.setOnClickListener(this);
        // public_title_left is inherited from BaseActivity. Passing this as the listener means the
        // activity is itself a View.OnClickListener.
        public_title_left.setOnClickListener(this);
	}

}
