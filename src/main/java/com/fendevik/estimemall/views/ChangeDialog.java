/*
 * Shows a fixed-size confirm dialog with a title and two labelled buttons, all of its text coming
 * from the constructor. The constructor stores the strings and then calls init, which inflates the
 * layout, fills in the text, routes both buttons' clicks to this dialog and sizes the window. Each
 * click is handed on to one optional ChangeDialogListener, which must tell the two buttons apart
 * by the clicked view.
 */
package com.fendevik.estimemall.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.utils.DimensUtil;

public class ChangeDialog extends Dialog implements View.OnClickListener {

    private TextView titleTv;
    private Button sureBtn, cancelBtn;
    private String sureContent, cancelContent, title;
    private Context context;
    /**
     * Static size before conversion, so changing it affects every ChangeDialog built afterwards.
     */
    private static int default_width = 220;
    private static int default_height = 130;
    private ChangeDialogListener listener;

    /**
     * A later call replaces the earlier listener; passing null stops clicks from being reported.
     */
    public void setChangeDialogListener(ChangeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked view itself, either the R.id.btn_sure or the R.id.btn_cancel button.
     */
    public interface ChangeDialogListener {
        public void onClick(View view);
    }

    public ChangeDialog(Context context, int themeResId, String sureContent, String cancelContent, String title) {
        super(context, themeResId);
        this.context = context;
        this.sureContent = sureContent;
        this.cancelContent = cancelContent;
        this.title = title;
        // Runs last because init reads title, sureContent and cancelContent set above.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_change);
        titleTv = (TextView) findViewById(R.id.tv_title);
        sureBtn = (Button) findViewById(R.id.btn_sure);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        titleTv.setText(title);
        sureBtn.setText(sureContent);
        cancelBtn.setText(cancelContent);
        sureBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getDensity(context);
        //根据分辨率将像素变换
        params.width = DimensUtil.dip2px(context, default_width);
        params.height = DimensUtil.dip2px(context, default_height);
        window.setAttributes(params);
    }


    @Override
    public void onClick(View view) {
        // The dialog never dismisses itself here, so the listener has to; with no listener, clicks
        // do nothing.
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

}
