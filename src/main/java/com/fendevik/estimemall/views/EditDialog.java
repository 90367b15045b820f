/*
 * Shows a fixed-size dialog with a title, one hinted text field and two labelled buttons, all set
 * up from the constructor. The constructor saves the strings and then calls init, which inflates
 * the layout, fills the views, routes both button clicks to this dialog and sizes the window. One
 * optional EditDialogListener receives each click and can then read the field through getContent,
 * which rejects blank input with a short tip.
 */
package com.fendevik.estimemall.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.utils.DimensUtil;
import com.fendevik.estimemall.utils.Tips;

public class EditDialog extends Dialog implements View.OnClickListener {

    private TextView titleTv;
    private EditText editEt;
    private Button sureBtn, cancelBtn;
    private String title, sureContent, cancelContent, hintContent;
    private Context context;
    private final int default_width = 220;
    private final int default_height = 130;
    private EditDialogListener listener;

    public EditDialog(Context context, int themeResId, String title, String hintContent, String sureContent, String cancelContent) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.hintContent = hintContent;
        this.sureContent = sureContent;
        this.cancelContent = cancelContent;
        // Must follow the assignments above because init reads them; once it has run, editEt is
        // set for getContent and setEditMaxLength.
        init();
    }


    public void setOnEditDialogListener(EditDialogListener listener) {
        this.listener = listener;
    }


    private void init() {

        setContentView(R.layout.dialog_edit);
        titleTv = (TextView) findViewById(R.id.tv_title);
        editEt = (EditText) findViewById(R.id.et_edit);
        sureBtn = (Button) findViewById(R.id.btn_sure);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);

        titleTv.setText(title);
        sureBtn.setText(sureContent);
        cancelBtn.setText(cancelContent);
        editEt.setHint(hintContent);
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

        // Both buttons arrive here; the listener tells them apart by view and must dismiss the
        // dialog itself.
        if (listener != null)
        listener.onClick(view);
    }

    public float getDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.density;
    }

    public interface EditDialogListener {
        public void onClick(View view);
    }

    /**
     * Returns null after showing a tip when the trimmed text is empty, and otherwise the untrimmed
     * text, so "  ab " comes back as "  ab " while "   " gives null; callers must check for null.
     */
    public String getContent() {
        String content = null;
        if (TextUtils.isEmpty(editEt.getText().toString().trim()))
            Tips.instance.tipShort("昵称不能为空!");
        else
            content = editEt.getText().toString();
        return content;
    }

    public void setEditMaxLength() {
        // Replaces any existing filters with this one, so typed or pasted input is cut off at
        // eight characters.
        editEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

}
