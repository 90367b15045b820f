/*
 * A dialog with two text options, passed in as constructor strings, that forwards a click on
 * either option to a SelectDialogListener. The listener gets the clicked view, so it tells the
 * options apart by id (tv_one or tv_two). The dialog does not dismiss itself. init runs from the
 * constructor after the context and texts are stored, and fixes the window at 120 by 100 dp.
 */
package com.fendevik.estimemall.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.utils.DimensUtil;

/**
 * 两个选项的选择弹窗
 *
 */
public class SelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Window size in dp; init converts it to pixels with DimensUtil.dip2px.
     */
    private final int default_width = 120;	//默认宽度
    private final int default_height = 100;	//默认高度
    public interface SelectDialogListener{
        public void onClick(View view);
    }
    private TextView oneTv, twoTv;
    private Context context;
    private SelectDialogListener listener;
    private String oneText, twoText;

    public void setSelectDialogClickListner(SelectDialogListener listener){
        this.listener = listener;
    }

    /**
     * theme is the style resource handed to Dialog; the texts must be stored before init reads
     * them.
     */
    public SelectDialog(Context context, int theme,String oneText,String twoText) {
        super(context, theme);
        this.context = context;
        this.oneText = oneText;
        this.twoText = twoText;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_select);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);

        oneTv.setText(oneText);
        twoTv.setText(twoText);

        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        getDensity(context);

        params.width = DimensUtil.dip2px(context, default_width);
        params.height = DimensUtil.dip2px(context, default_height);

        // The changed layout params take effect only once they are written back with
        // setAttributes.
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped until a listener is set.
        if(listener!=null){
            listener.onClick(v);
        }
    }

    /**
     * 获取分辨率密度
     *
     * @param context 可以获取分辨率密度
     * @return 返回分辨率密度
     */
    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;  // 获取分辨率密度
    }
}
