/*
 * A minus/plus counter whose count can also be typed into the EditText, reporting changes to an
 * OnNumChangedListener along with the view's Integer tag. Button clicks move productSum by one,
 * report old and new values, then undo the step if it leaves 1..20 or else write the count into
 * the text. The TextWatcher copies whatever text ends up in the field back into productSum, so
 * every setText passes through it. Typed values above 20 and empty text are reported with oldNum
 * -1.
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
 *  可以 通过用户输入 数量
 */
public class ProductCalclatorGoodNumView extends LinearLayout  implements View.OnClickListener{


    private ImageView ib_calculator_remove;
    private EditText et_calculator_sum;
    private ImageView iv_calculator_add;
    private int productSum = 0;

    private OnNumChangedListener listener;

    public ProductCalclatorGoodNumView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.layout_product_good_num_calculator,this);
        ib_calculator_remove = (ImageView) findViewById(R.id.ib_calculator_remove);
        et_calculator_sum = (EditText) findViewById(R.id.et_calculator_sum);
        iv_calculator_add = (ImageView) findViewById(R.id.iv_calculator_add);
        ib_calculator_remove.setOnClickListener(this);
        iv_calculator_add.setOnClickListener(this);
        et_calculator_sum.setText(getProductSum()+"");
        // Attached after the first setText, so the initial "0" does not reach the watcher.
        et_calculator_sum.addTextChangedListener(mTextWatcher);

    }
    TextWatcher mTextWatcher = new TextWatcher() {

        private String temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s.toString();
            // The text must parse as an int. Values above 20 are reported but not clamped.
            if(!TextUtils.isEmpty(temp) && Integer.valueOf(temp) > 20){
                if(listener != null){
                    // getTag() is cast and unboxed to int, so an Integer tag must be set before
                    // any change is reported.
                    listener.numChange(-1, Integer.valueOf(temp),
                            (Integer)getTag(), ProductCalclatorGoodNumView.this);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text is reported as (-1, 0) and then stored as 0.
            if(listener != null && TextUtils.isEmpty(temp)){
                listener.numChange(-1,0,
                        (Integer)getTag(), ProductCalclatorGoodNumView.this);
            }
            if(TextUtils.isEmpty(temp)) temp = "0";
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

        this.productSum = productSum;
        // setText runs the watcher, which parses the text and stores the same value again. Values
        // above 20 are also reported.
        et_calculator_sum.setText(getProductSum()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_calculator_remove:
                productSum--;
                // The listener hears the new value before the floor check: from 1 it gets (1, 0),
                // then productSum returns to 1 and the text stays.
                if(listener != null){
                    listener.numChange(productSum + 1, productSum,
                            (Integer)getTag(), ProductCalclatorGoodNumView.this);
                }
                // 商品个数 小于1 不允许修改
                if (productSum < 1) {
                    productSum ++;
                }else {
                    et_calculator_sum.setText(productSum+"");
                }
                break;

            case R.id.iv_calculator_add:
                productSum++;
                if(listener != null){
                    listener.numChange(productSum - 1, productSum,
                            (Integer)getTag(), ProductCalclatorGoodNumView.this);
                }

                // 设置最大个数 商品个数 大于20 不允许修改
                if (productSum > 20){
                    productSum --;
                }else {
                    et_calculator_sum.setText(productSum+"");
                }

                break;
        }
    }

    public void setOnNumChangedListener(OnNumChangedListener l){
        this.listener = l;
    }

    public interface OnNumChangedListener{
        public void numChange(int oldNum, int newNum, int tag,
                              ProductCalclatorGoodNumView calclatorNumView);
    }
}
