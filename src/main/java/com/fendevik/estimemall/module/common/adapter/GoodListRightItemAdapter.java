/*
 * Renders product rows for a goods list. Each row shows the product's name, description, price,
 * score and promotion badge, its image, and its current quantity from the ShoppingCar singleton.
 * The plus and minus buttons change the cart directly. The quantity is read only when a row is
 * bound, so it shows cart changes when the row is drawn again. isShowOper both hides the quantity
 * controls and decides whether the manager price may appear.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.base.ShoppingCar;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.ProductBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.Tools;

import java.util.List;

public class GoodListRightItemAdapter extends BaseAdapter {
    private Context context;
    protected List<ProductBean> list;
    private int currentTypeId;
    private int num;
    /**
     * Fixed for the adapter's lifetime; it controls the visibility of the quantity controls and
     * the choice of price.
     */
    private boolean isShowOper;
    private static String TAG = GoodListRightItemAdapter.class.getSimpleName();
    public GoodListRightItemAdapter(Context context, List<ProductBean> list,boolean isShowOper) {
        this.context = context;
        this.list = list;
        this.isShowOper = isShowOper;
    }


    public void setCurrentTypeId(int currentTypeId) {
        this.currentTypeId = currentTypeId;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows.
        return (list!=null&&list.size()>0)?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while the list is null or empty; otherwise it returns the list element
        // itself.
        return (list!=null&&list.size()>0)? list.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell products apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Declared final because the click listeners below capture it.
        final ProductBean productBean = list.get(position);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.act_goodlist_right_item, null);
            holder = new ViewHolder();
            holder.iv_good_url = (ImageView) convertView.findViewById(R.id.iv_good_url);
            holder.tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
            holder.tv_good_info = (TextView) convertView.findViewById(R.id.tv_good_info);
            holder.tv_good_prince = (TextView) convertView.findViewById(R.id.tv_good_prince);
            holder.tv_good_count = (TextView) convertView.findViewById(R.id.tv_good_count);
            holder.reduceIV = (ImageView) convertView.findViewById(R.id.ib_calculator_remove);
            holder.numET = (EditText) convertView.findViewById(R.id.et_calculator_sum);
            holder.addIV = (ImageView) convertView.findViewById(R.id.iv_calculator_add);
            holder.hotIV = (ImageView) convertView.findViewById(R.id.iv_hot);
            holder.operLL = (LinearLayout) convertView.findViewById(R.id.ll_oper);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 不显示操作时,就隐藏加减
        if(!isShowOper){
            holder.operLL.setVisibility(View.GONE);
        }
        holder.tv_good_name.setText(productBean.getProductName());
        holder.tv_good_info.setText(productBean.getProductDesc());

        Log.i(TAG, "productId : " + productBean.getProductId() );

        // Both conditions must hold: a manager viewing a list built with isShowOper false still
        // sees n_price, and so does a non-manager with the controls shown.
        if(GlobalVariable.isManager && isShowOper){   // 管理员登录模式下显示管理价
            Log.i(TAG, "manager");
            holder.tv_good_prince.setText("￥" + Tools.subZeroAndDot(productBean.getC_price()));
        }else {   // 非管理员登录模式下显示普通价
            Log.i(TAG, "normal");
            holder.tv_good_prince.setText("￥" + Tools.subZeroAndDot(productBean.getN_price()));
        }

        // 可获取积分
        holder.tv_good_count.setText("可得时光币" + productBean.getScore());

        // 设置一些商品在购物车中默认数据
        int count = ShoppingCar.getInstance().getCountByProductId(productBean.getProductId());
        holder.numET.setText( "" + count);

        // 监听增加和减少
        holder.addIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCar.getInstance().addProduct( productBean);
            }
        });
        holder.reduceIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShoppingCar.getInstance().reduceProduct(productBean);
            }
        });
        // 如果是促销商品,就显示优惠的标识
        holder.hotIV.setVisibility(View.GONE);
        // Only the exact string "1" counts as a promotion; null, empty or any other value leaves
        // the badge hidden.
        if(!TextUtils.isEmpty(productBean.getIsPromotion()) && productBean.getIsPromotion().equals("1")){
            holder.hotIV.setVisibility(View.VISIBLE);
        }

        // Clears the old bitmap before the asynchronous load, so a recycled row does not briefly
        // show the previous product's image.
        holder.iv_good_url.setImageResource(0);
        // The product's relative image path is appended to a fixed host prefix.
        ImageLoaderUtil.getImageLoader().displayImage("http://res.shop.example"+productBean.getImgUrl(),holder.iv_good_url );
        return convertView;
    }
    class ViewHolder {
        public TextView tv_good_name, tv_good_info, tv_good_prince, tv_good_count ;
        public ImageView reduceIV, addIV;
        public ImageView iv_good_url;
        public EditText numET;
        public ImageView hotIV;
        public LinearLayout operLL;
    }
}
