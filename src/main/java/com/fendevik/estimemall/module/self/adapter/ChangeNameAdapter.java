/*
 * Binds a RecyclerView list of nickname slots. An entry with a userId is unlocked and shows its
 * avatar and name, while one without is a locked slot labelled with its number and an unlock cost.
 * addData replaces the list and reloads the current user's record from UserInfoDao, keyed by the
 * stored USER_ID. Binding the entry flagged default writes its name and picture back into that
 * record, the database and preferences, and remembers its id in defaultUserId. The ViewHolder
 * routes taps to the onClickListener given through setOnClickListener; most branches call it
 * without a null check, so it must be set before rows can be tapped.
 */
package com.fendevik.estimemall.module.self.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.database.UserInfoDao;
import com.fendevik.estimemall.module.common.domain.UserInfoBean;
import com.fendevik.estimemall.module.self.domain.UserNameListBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 更改昵称的界面中选择昵称的适配器
 */
public class ChangeNameAdapter extends RecyclerView.Adapter<ChangeNameAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Starts as an empty list so getItemCount and binding work before the first addData.
     */
    private List<UserNameListBean.DataEntity.ListEntity> mDatas = new ArrayList<>();
    private String userId;
    /**
     * Set while binding the entry whose is_default is "1", then passed as the previous default in
     * onChangeDefaultUserNameClick.
     */
    private String defaultUserId;
    private UserInfoBean userInfo;

    public ChangeNameAdapter(Context context) {

        this.mContext = context;
    }

    public void addData(List<UserNameListBean.DataEntity.ListEntity> list) {
        // userInfo is loaded here, so addData must run before any default entry is bound, which
        // relies on it.
        userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        userInfo = UserInfoDao.getInstance().getUserInfoByUserId(userId);

        // Clear and then addAll replaces the contents, and the list given must not be null.
        mDatas.clear();
        this.mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ChangeNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_name, null);
        ViewHolder vh = new ChangeNameAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        UserNameListBean.DataEntity.ListEntity data = mDatas.get(position);

        // A null userId is the only sign of a locked slot, and the click handler uses the same
        // test.
        if (data.getUserId() != null) {  //为空时，为未解锁的昵称
            /**渲染数据**/

            if (data.getPicUrl() != null && !"".equals(data.getPicUrl())) {
                // picUrl is taken as a relative path and appended to a fixed host prefix; an empty
                // or null value falls back to the default head image.
                String url = "http://file.example/" + data.getPicUrl();
                ImageLoaderUtil.getImageLoader().displayImage(url, holder.headCiv);
            } else {
                holder.headCiv.setImageResource(R.mipmap.default_head);
            }

            holder.selectHeadIv.setVisibility(View.VISIBLE);
            holder.userNameTv.setTextColor(mContext.getResources().getColor(R.color.black));

            if (data.getUserName() != null) {
                holder.userNameTv.setText(data.getUserName());
            } else
                holder.userNameTv.setText("在此输入昵称");

            holder.unlockingTv.setText("已解锁");

            //默认设置
            if (data.getIs_default() != null && data.getIs_default().equals("1")) {

                defaultUserId = data.getUserId();

                //更新UserInfoDao数据库和 SharePreference
                userInfo.setUserName(data.getUserName());
                UserInfoDao.getInstance().replaceUserInfo(userInfo);
                PreferenceHelper.putString("userName", data.getUserName());

                if (data.getPicUrl() == null) {
                    userInfo.setPicData("");
                } else
                    userInfo.setPicData(data.getPicUrl());
                PreferenceHelper.putString("picurl", data.getPicUrl());
                UserInfoDao.getInstance().replaceUserInfo(userInfo);

                holder.defaultImg.setSelected(true);
            } else holder.defaultImg.setSelected(false);

        } else {

            // Locked rows are named from position + 1, so position 0 reads "昵称1". The cost depends
            // on position alone: 0 → 0 coins and 3 → 2000, and positions above 5 set no cost text.
            holder.userNameTv.setText("昵称" + (position + 1));
            switch (position) {
                case 0:
                    holder.unlockingTv.setText("0时光币解锁");
                    break;
                case 1:
                    holder.unlockingTv.setText("200时光币解锁 ");
                    break;
                case 2:
                    holder.unlockingTv.setText("500时光币解锁");
                    break;
                case 3:
                    holder.unlockingTv.setText("2000时光币解锁");
                    break;
                case 4:
                    holder.unlockingTv.setText("5000时光币解锁");
                    break;
                case 5:
                    holder.unlockingTv.setText("20000时光币解锁");
                    break;
            }

            // Resets the views an unlocked row may have changed, because holders are recycled
            // between both kinds of row.
            holder.headCiv.setImageResource(R.mipmap.ic_locking);
            holder.selectHeadIv.setVisibility(View.GONE);
            holder.defaultImg.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return (mDatas != null && mDatas.size() > 0) ? mDatas.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView headCiv;
        ImageView selectHeadIv;
        TextView userNameTv;
        TextView unlockingTv;
        ImageView defaultImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // Held as a plain ImageView, so only ImageView methods are used on it.
            headCiv = (CircleImageView) itemView.findViewById(R.id.civ_head);
            selectHeadIv = (ImageView) itemView.findViewById(R.id.iv_select_head);
            userNameTv = (TextView) itemView.findViewById(R.id.tv_username);
            unlockingTv = (TextView) itemView.findViewById(R.id.tv_unlocking);
            defaultImg = (ImageView) itemView.findViewById(R.id.img_default);

            //设置监听
            userNameTv.setOnClickListener(this);
            headCiv.setOnClickListener(this);
            selectHeadIv.setOnClickListener(this);
            defaultImg.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // getLayoutPosition finds the entry under the row at tap time, so taps follow the
            // current list order.
            switch (v.getId()) {
                case R.id.civ_head: //头像
                    //昵称未解锁时
                    if (mDatas.get(getLayoutPosition()).getUserId() == null) {
                        listener.onLockingClick(getLayoutPosition());
                    } else {
                        listener.onPostHeadClick(mDatas.get(getLayoutPosition()).getUserId());

                    }
                    break;
                case R.id.tv_username: //昵称栏
                    //昵称未解锁时
                    if (mDatas.get(getLayoutPosition()).getUserId() == null) {
                        listener.onLockingClick(getLayoutPosition());
                    } else if (mDatas.get(getLayoutPosition()).getUserName() == null) {
                        listener.onPostNameClick(mDatas.get(getLayoutPosition()).getUserId());
                    }

                    break;
                case R.id.iv_select_head:
                    // Passes the userId even for a locked slot, where it is null, because this
                    // icon is hidden only on locked rows.
                    listener.onPostHeadClick(mDatas.get(getLayoutPosition()).getUserId());
                    break;
                case R.id.img_default: //设为默认
                    // Locked entries are ignored and unnamed ones get a hint. An entry whose
                    // is_default is non-null and not "0" is already the default, so nothing
                    // happens. Otherwise the listener gets the old and the new default ids; if no
                    // default row has been bound yet, the stored USER_ID stands in as the old one.
                    if (mDatas.get(getLayoutPosition()).getUserId() != null) {
                        //判断是否设置了昵称
                        if (mDatas.get(getLayoutPosition()).getUserName() == null) {
                            Tips.instance.tipShort("请先输入昵称!");
                        } else if (mDatas.get(getLayoutPosition()).getIs_default() != null && !"0".equals(mDatas.get(getLayoutPosition()).getIs_default())) {
                            //此时是已选中用户

                        } else if (listener != null) {
                            //赋予初值
                            if (defaultUserId == null)
                                defaultUserId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                            listener.onChangeDefaultUserNameClick(defaultUserId, mDatas.get(getLayoutPosition()).getUserId());
                        }
                    }
                    break;
            }
        }


    }

    //点击事件
    public interface onClickListener {
        void onLockingClick(int position);

        void onPostNameClick(String userId);

        void onPostHeadClick(String userId);

        void onChangeDefaultUserNameClick(String defaultId, String userId);
    }

    private onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }
}
