/*
 * Lists group-buy deals for a product, each with an image, name and description, plus an optional
 * time limit. The image is loaded asynchronously through the shared ImageLoaderUtil loader from a
 * fixed host prefix joined to the deal's image path. Tapping a row opens GroupBuyQuanDetailAct in
 * group-buy mode, passing the deal id and name.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.GroupBuyQuanDetailAct;
import com.fendevik.estimemall.module.common.domain.MyQuanBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.List;

/**
 * @description | 商品详情
 * @encoding UTF-8
 * 
 */
public class GoodsDetailTuanAdapter extends BaseAdapter {

    private List<MyQuanBean> datas;

    private Context context;

    public GoodsDetailTuanAdapter(Context context, List<MyQuanBean> datas) {
        super();
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {

        // A null or empty list yields 0 rows, so getView runs only when datas has items.
        return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return datas != null && datas.size() > 0 ? datas.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_buying, parent, false);
            holder = new ViewHolder();
            holder.tuanLl = (LinearLayout) convertView.findViewById(R.id.ll_tuan);
            holder.tuanImg = (ImageView) convertView.findViewById(R.id.iv_tuan);
            holder.tuanNameTv = (TextView) convertView.findViewById(R.id.tv_tuan_name);
            holder.tuanDesTv = (TextView) convertView.findViewById(R.id.tv_tuan_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyQuanBean data = datas.get(position);

        // The deal's image path is appended directly to the host prefix, so it is expected to
        // start with the path part of the address.
        ImageLoaderUtil.getImageLoader().displayImage("http://files.example" + data.getTime_difference_img(), holder.tuanImg);
        holder.tuanNameTv.setText(data.getTime_difference_name());
		// Both times must be non-null and non-empty. For example, describe "two-person meal" with
		// times "11:00" and "20:00" shows "two-person meal(限11:00-20:00)". Otherwise only the
		// description is shown.
		if (data.getUser_start_time() != null && !data.getUser_start_time().equals("") && data.getUser_end_time() != null
				&& !data.getUser_end_time().equals("")) {
			holder.tuanDesTv.setText(data.getTd_describe()+"(限" + data.getUser_start_time() + "-" + data.getUser_end_time() + ")");
		}else{
			holder.tuanDesTv.setText(data.getTd_describe());
		}
        

        // A fresh listener per bind keeps a recycled row tied to the deal it currently shows.
        // isDaijin false tells the detail screen it is a group-buy deal rather than a voucher.
        holder.tuanLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupBuyQuanDetailAct.class);
                intent.putExtra("isDaijin", false);
                intent.putExtra(GlobalConstants.QUAN_ID, data.getTime_difference_id());
                // The deal name is passed as well, under the key tuancanName.
                intent.putExtra("tuancanName", data.getTime_difference_name());
                context.startActivity(intent);

            }
        });

        return convertView;
    }

    public class ViewHolder {
        LinearLayout tuanLl;
        ImageView tuanImg;
        TextView tuanNameTv;
        TextView tuanDesTv;
    }

}
