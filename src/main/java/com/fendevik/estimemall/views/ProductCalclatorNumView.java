/*
 * A minus/plus counter that only shows a count. Its buttons change nothing themselves; they call
 * addProduct or reduceProduct on the listener, which decides the new count and passes it back
 * through setProductSum. setProductSum writes the text, and the TextWatcher copies that text back
 * into productSum, so the field matches what is shown. Empty text is stored as 0.
 */
package com.fendevik.estimemall.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendevik.estimemall.R;

/**
 * 带有回调的增减 计算 view
 * 不可以 通过用户 手动输入 数量
 */
public class ProductCalclatorNumView extends LinearLayout  implements View.OnClickListener{


    private ImageView ib_calculator_remove;
    private EditText et_calculator_sum;
    private ImageView iv_calculator_add;
    /**
     * Starts at 1, which the constructor writes into the text.
     */
    private int productSum = 1;

    private OnNumChangedListener listener;

    public ProductCalclatorNumView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_product_num_calculator,this);
        ib_calculator_remove = (ImageView) findViewById(R.id.ib_calculator_remove);
        et_calculator_sum = (EditText) findViewById(R.id.et_calculator_sum);
        iv_calculator_add = (ImageView) findViewById(R.id.iv_calculator_add);
        ib_calculator_remove.setOnClickListener(this);
        iv_calculator_add.setOnClickListener(this);
        et_calculator_sum.setText(getProductSum()+"");
        // Attached after the first setText, so the initial "1" does not pass through the watcher.
        et_calculator_sum.addTextChangedListener(mTextWatcher);

    }
    TextWatcher mTextWatcher = new TextWatcher() {

        private String temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString();
            if(!TextUtils.isEmpty(temp) && Integer.valueOf(temp) > 20){
                if(listener != null){
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if(listener != null && TextUtils.isEmpty(temp)){
            }
            if(TextUtils.isEmpty(temp)) temp = "0";
            // Any text must parse as an int. No upper or lower limit is applied here.
            productSum = Integer.valueOf(temp);
        }
    };

    /** 获取商品数量 */
    public int getProductSum(){

        return productSum;
    }

    /**
     * 设置商品数量
     */
    public void setProductSum(int productSum){

        // Unlike the buttons, this is the path that actually changes the count; the value is not
        // range-checked.
        this.productSum = productSum;
        et_calculator_sum.setText(getProductSum()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_calculator_remove:
                // With no listener set, clicks do nothing.
                if(listener != null){
                    listener.reduceProduct();
                }
                break;

            case R.id.iv_calculator_add:
                if(listener != null){
                    listener.addProduct();
                }
                break;
        }
    }

    public void setOnNumChangedListener(OnNumChangedListener l){
        this.listener = l;
    }


    public interface OnNumChangedListener{

         void addProduct();
         void reduceProduct();
    }
}
