/*
 * Shows job listings in a RecyclerView: addData replaces the rows and loadData appends more to the
 * end. Each row shows an image, the job name, a deadline, the price and its price type, and a
 * distance. Tapping a row opens JobDetailActivity with that row's job id in the "jobId" extra. The
 * holder uses the position saved at bind time to find the job.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.common.activity.JobDetailActivity;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class JobContentAdapter extends RecyclerView.Adapter<JobContentAdapter.ViewHolder>{

    /**
     * List owned by the adapter; both add methods copy entries into it.
     */
    private List<JobInfoBean.DataEntity.ListEntity> datas = new ArrayList<>();

    private Context context;

    public JobContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so the rows are replaced; an empty list empties the adapter.
     */
    public void addData(List<JobInfoBean.DataEntity.ListEntity> datas){
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so existing rows keep their order and new ones follow them.
     */
    public void loadData(List<JobInfoBean.DataEntity.ListEntity> datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout's root layout_ attributes are not applied
        // against the RecyclerView.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_bar_content,null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if(datas!=null && datas.size()>0){
            JobInfoBean.DataEntity.ListEntity data = datas.get(position);
            ImageLoaderUtil.getImageLoader()
                    .displayImage("http://files.shop.example" + data.getImgUrl(), holder.typeImg);
            holder.titleTv.setText(data.getJobName());
            holder.timeTv.setText("报名截止:" + data.getRegistrationDeadline());
            holder.priceTv.setText(data.getPrice());
            holder.unitsTv.setText(data.getPriceType());
            holder.distanceTv.setText("距校:" + data.getDistance() + "km");
            // Saved for the click listener, which reads it when tapped.
            holder.position = position;
        }
    }

    @Override
    public int getItemCount() {
        return datas!=null && datas.size() > 0?datas.size():0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootRl;
        ImageView typeImg;
        TextView titleTv;
        TextView timeTv;
        TextView priceTv;
        TextView unitsTv;
        TextView distanceTv;

        /**
         * Adapter position from the last bind; the click listener reads it at tap time.
         */
        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            rootRl = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            typeImg = (ImageView) itemView.findViewById(R.id.img_type);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
            priceTv = (TextView) itemView.findViewById(R.id.priceTv);
            unitsTv = (TextView) itemView.findViewById(R.id.unitsTv);
            distanceTv = (TextView) itemView.findViewById(R.id.distanceTv);
            // Set once per holder; because it reads position when clicked, it follows the holder
            // through rebinds.
            rootRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JobDetailActivity.class);
                    intent.putExtra("jobId", datas.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
