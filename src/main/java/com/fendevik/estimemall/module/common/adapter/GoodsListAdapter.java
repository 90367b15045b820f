/*
 * Feeds a RecyclerView of product rows from a list that addData replaces wholesale, and draws each
 * row's name, description, price, score and cart quantity. The quantity shown is read from the
 * ShoppingCar singleton. The holder writes back into that same cart when its add or remove icon is
 * tapped, or when its number field is edited while it has focus. Each holder keeps the position it
 * was last bound to, so clicks and edits act on the entry of datas at that index. Tapping the row
 * body hands the product to the listener registered through setOnItemClickListener, if there is
 * one.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.KeyBoardUtil;
import com.fendevik.estimemall.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder>{
    /**
     * Log tag used by the bind logging in onBindViewHolder.
     */
    private static String TAG = "GoodListRightItemAdapter";
    /**
     * List owned by the adapter; addData copies entries into it, so later changes to the caller's
     * list do not alter the rows.
     */
    protected List<ProductBean> datas = new ArrayList<>();
    private  int  currentTypeId;
    /**
     * Replaced on every addData call; when false the quantity controls are hidden and the N price
     * is shown even to managers.
     */
    private boolean isShowOper;
    private Activity activity;


    public GoodsListAdapter(Activity activity) {
        this.activity=activity;
    }

    public interface onItemClickListener{
        void onItemClick(ProductBean product);
    };

    /**
     * Stays null until setOnItemClickListener is called; row-body taps do nothing while it is
     * null.
     */
    private onItemClickListener listener;

    public void setOnItemClickListener(onItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Clears before refilling, so each call replaces the rows rather than appending; an empty list
     * leaves the adapter showing no rows.
     */
    public void  addData(List<ProductBean> datas ,boolean isShowOper){
        this.isShowOper=isShowOper;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setCurrentTypeId(int typeId){
        currentTypeId=typeId;
    }


    @Override
    public GoodsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.act_goodlist_right_item,null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(GoodsListAdapter.ViewHolder holder, int position) {
        // Guards the index lookup; with an empty list getItemCount is 0, so this branch is not
        // reached in practice.
        if(datas!=null&& datas.size()>0){
            ProductBean data = datas.get(position);
            if(!isShowOper){
                holder.operLL.setVisibility(View.GONE);
            }
            holder.tv_good_name.setText(data.getProductName());
            holder.tv_good_info.setText(data.getProductDesc());
            Log.i(TAG, "productId : "  + data.getProductId());
            // Both conditions must hold for the C price: isManager true but isShowOper false falls
            // to the else branch and shows the N price.
            if (GlobalVariable.isManager && isShowOper ) {
                Log.i(TAG,  "manager");
                holder.tv_good_prince.setText("￥"+ Tools.subZeroAndDot(data.getC_price()));
            }else {
                Log.i(TAG,  "normal");
                holder.tv_good_prince.setText("￥"+ Tools.subZeroAndDot(data.getN_price()));
            }
            holder.tv_good_count.setText("可得时光币"+data.getScore());
            // Read fresh on every bind, so a recycled row shows the cart's current quantity for
            // this product rather than a stale one.
            int count = ShoppingCar.getInstance().getCountByProductId(data.getProductId());
            // This setText fires afterTextChanged, but that handler acts only while the field has
            // focus, so binding alone does not write to the cart.
            holder.numET.setText(""+count);
            // Hidden first and shown only when the promotion flag is exactly "1", so a recycled
            // row never keeps the hot icon of an earlier product.
            holder.hotIV.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(data.getIsPromotion()) && data.getIsPromotion().equals("1")){
                holder.hotIV.setVisibility(View.VISIBLE);
            }
            // Clears the previous picture so a recycled row does not show the old product's image
            // while the new one is loading.
            holder.iv_good_url.setImageResource(0);
            ImageLoaderUtil.getImageLoader()
                    .displayImage("http://files.shop.example" + data.getImgUrl(), holder.iv_good_url);
            // Stored for onClick and afterTextChanged, which both index datas with it.
            holder.position = position;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list; otherwise the list size.
        return datas!=null && datas.size() > 0?datas.size():0;
    }

    /**
     * One holder per row; it is its own click listener for three views and the text watcher of its
     * number field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextWatcher {
        LinearLayout rootLayout;
        ImageView iv_good_url;
        TextView tv_good_name;
        TextView tv_good_info;
        TextView tv_good_prince;
        TextView tv_good_count;
        EditText numET;
        ImageView hotIV;
        ImageView reduceIV;
        ImageView addIV;
        LinearLayout operLL;


        /**
         * Adapter position from the last bind; it is set only in onBindViewHolder.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.layout_root);
            iv_good_url = (ImageView) itemView.findViewById(R.id.iv_good_url);
            tv_good_name = (TextView) itemView.findViewById(R.id.tv_good_name);
            tv_good_info = (TextView) itemView.findViewById(R.id.tv_good_info);
            tv_good_prince = (TextView) itemView.findViewById(R.id.tv_good_prince);
            tv_good_count = (TextView) itemView.findViewById(R.id.tv_good_count);
            reduceIV = (ImageView) itemView.findViewById(R.id.ib_calculator_remove);
            numET = (EditText) itemView.findViewById(R.id.et_calculator_sum);
            addIV = (ImageView) itemView.findViewById(R.id.iv_calculator_add);
            hotIV = (ImageView) itemView.findViewById(R.id.iv_hot);
            operLL = (LinearLayout) itemView.findViewById(R.id.ll_oper);

            addIV.setOnClickListener(this);
            reduceIV.setOnClickListener(this);
            rootLayout.setOnClickListener(this);
            numET.addTextChangedListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looked up before the switch, so every handled click acts on the product at the
            // stored position.
            ProductBean data=datas.get(position);
            switch (v.getId()){
                case R.id.layout_root:
                    if(listener!=null){
                        listener.onItemClick(data);
                    }
                    break;
                case R.id.ib_calculator_remove:
                    ShoppingCar.getInstance().reduceProduct(data);
                    break;
                case R.id.iv_calculator_add:
                    ShoppingCar.getInstance().addProduct(data);
                    break;
                default:
                    break;

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The focus check keeps the programmatic setText in onBindViewHolder out of the cart;
            // only edits made while the field is focused go through.
            if(numET.hasFocus()){
                ProductBean data=datas.get(position);
                // Empty text and "0" are skipped, so clearing the field or typing 0 leaves the
                // cart unchanged; parseInt needs the trimmed text to be a decimal int in range, or
                // it throws NumberFormatException.
                if(!numET.getText().toString().trim().equals("") && !(numET.getText().toString().trim().equals("0"))){
                    int num=Integer.parseInt(numET.getText().toString().trim());
                    // The cart is updated in two calls with the same number: reduceContentProduct
                    // first, then addCountProduct, which also receives the field itself.
                    ShoppingCar.getInstance().reduceContentProduct(data,num);
                    ShoppingCar.getInstance().addCountProduct(data,num,numET);
                    // 关闭显示的键盘
                    KeyBoardUtil.closeKeybord(activity);
                }
            }
        }
    }
}
