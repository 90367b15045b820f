/*
 * Fills ListView rows for merchant entries: an optional category header, the merchant's image,
 * name, intro, distance and recommender, and up to three promotion rows. The rows come from the
 * first element of the phone-pay, cash-voucher and group-buy lists. Each tap target starts an
 * activity with the extras that screen reads. Rows are recycled through a ViewHolder stored in the
 * view tag, so every bind resets the promotion rows to GONE before it shows the ones that apply,
 * and it reattaches every click listener so taps act on the row's current bean.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.GoodsDetailActivity;
import com.fendevik.estimemall.module.common.activity.GroupBuyQuanDetailAct;
import com.fendevik.estimemall.module.common.activity.GroupBuySecondActivity;
import com.fendevik.estimemall.module.common.activity.PayActivity;
import com.fendevik.estimemall.module.common.domain.MatcherBean;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.views.CircleImageView;

import java.util.List;

public class MatchersAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; it must be non-null, because getCount and getView read it
     * directly.
     */
    private List<MatcherBean> martchers;
    private Activity activity;
    /**
     * A boxed Boolean, but the constructor takes a primitive, so it is never null when set there;
     * it is unboxed in getView.
     */
    private Boolean isShowType;

    public MatchersAdapter(Activity activity, List<MatcherBean> matchers, boolean isShowType) {
        this.martchers = matchers;
        this.activity = activity;
        this.isShowType = isShowType;
    }

    @Override
    public int getCount() {
        return martchers.size();
    }

    @Override
    public MatcherBean getItem(int position) {
        return martchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // final so that the anonymous click listeners below capture this row's bean.
        final MatcherBean matcherBean = martchers.get(position);
        ViewHolder holder;
        // Views are looked up once, when the row is first inflated; recycled rows take the cached
        // holder from the tag instead.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_matcher, null);
            holder = new ViewHolder();
            holder.daijinLine = convertView.findViewById(R.id.daijin_line);
            holder.daijinMarginLine = convertView.findViewById(R.id.daijin_margin_line);
            holder.tuanLine = convertView.findViewById(R.id.tuan_line);
            holder.tuanMarginLine = convertView.findViewById(R.id.tuan_margin_line);
            holder.titleRl = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            holder.typePotraitIV = (ImageView) convertView.findViewById(R.id.iv_type_icon);
            holder.typeNameTV = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.moreLL = (LinearLayout) convertView.findViewById(R.id.ll_more);
            holder.matcherPotraitIV = (ImageView) convertView.findViewById(R.id.iv_matcher_potrait);
            holder.matcherNameTV = (TextView) convertView.findViewById(R.id.tv_matcher_name);
            holder.matcherDesTV = (TextView) convertView.findViewById(R.id.tv_matcher_desp);
            holder.distanceTV = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.commandContentTV = (TextView) convertView.findViewById(R.id.tv_command_content);
            holder.commanPotraitIV = (CircleImageView) convertView.findViewById(R.id.iv_command_potrait);
            holder.phonePayRL = (RelativeLayout) convertView.findViewById(R.id.rl_phone_pay);
            holder.phonePayDesTV = (TextView) convertView.findViewById(R.id.tv_phonepay_des);
            holder.daijinRL = (RelativeLayout) convertView.findViewById(R.id.rl_daijin);
            holder.daijinPriceTV = (TextView) convertView.findViewById(R.id.tv_daijin_price);
            holder.daijinNameTV = (TextView) convertView.findViewById(R.id.tv_daijin_name);
            holder.daijinYuanjiaTV = (TextView) convertView.findViewById(R.id.tv_daijin_yuanjia);
            holder.daijinTimeTV = (TextView) convertView.findViewById(R.id.tv_daijin_time);
            holder.tuanRL = (RelativeLayout) convertView.findViewById(R.id.rl_tuan);
            holder.tuanNameTV = (TextView) convertView.findViewById(R.id.tv_tuan_name);
            holder.tuanDesTV = (TextView) convertView.findViewById(R.id.tv_tuan_des);
            holder.tuanPotraitIV = (ImageView) convertView.findViewById(R.id.iv_tuan);
            holder.matcherRL = (RelativeLayout) convertView.findViewById(R.id.rl_matcher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When isShowType is true the category header is shown and bound; when it is false this
        // method leaves the header as it is.
        if (isShowType) {
            holder.titleRl.setVisibility(View.VISIBLE);
            // Image URLs are built by putting a fixed host prefix before the relative path stored
            // in the bean.
            ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + matcherBean.getFirstUrl(), holder.typePotraitIV);
            holder.typeNameTV.setText(matcherBean.getFirstName());
            // The "more" area and the category icon both open the same second-level screen, with
            // the bean's first id passed as "first_id".
            holder.moreLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GroupBuySecondActivity.class);
                    intent.putExtra("first_id", matcherBean.getFirstId());
                    activity.startActivity(intent);
                }
            });
            holder.typePotraitIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GroupBuySecondActivity.class);
                    intent.putExtra("first_id", matcherBean.getFirstId());
                    activity.startActivity(intent);
                }
            });
        }
        // Merchant image and recommender avatar use the same prefix-plus-path URL scheme as the
        // header icon.
        ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + matcherBean.getWarehouse_img(), holder.matcherPotraitIV);
        holder.matcherNameTV.setText(matcherBean.getWarehouse_name());
        holder.matcherDesTV.setText(matcherBean.getIntroduce());
        holder.commandContentTV.setText("推荐学长:" + matcherBean.getRecommended_name());
        holder.distanceTV.setText("距校:" + matcherBean.getDistance() + "km");
        ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + matcherBean.getRecommended_img(), holder.commanPotraitIV);
        // Tapping the merchant block opens the goods detail screen and passes the merchant id
        // under the extra key "goods_id".
        holder.matcherRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goods_id = matcherBean.getWarehouserId();
                Intent intent = new Intent(activity, GoodsDetailActivity.class);
                intent.putExtra("goods_id", goods_id);
                Log.e("MatchersAdapter", "first获取的商家id:" + goods_id);
                activity.startActivity(intent);
            }
        });
        //抽若干个优惠券出来展示
        holder.phonePayRL.setVisibility(View.GONE);
        // All three promotion rows are hidden first, so a recycled row never keeps the previous
        // bean's promotions; each row below is shown again only when its list has at least one
        // entry.
        holder.daijinRL.setVisibility(View.GONE);
        holder.tuanRL.setVisibility(View.GONE);
        // Only element 0 of each list is used, and a null or empty list skips its row.
        if (matcherBean.getShouJiDate() != null && matcherBean.getShouJiDate().size() > 0) {
            holder.phonePayRL.setVisibility(View.VISIBLE);
            // The text reads as the description followed by "(限start-end)"; null times are
            // concatenated as "null", because no check is made here.
            holder.phonePayDesTV.setText(matcherBean.getShouJiDate().get(0).getTd_describe() + "(限" + matcherBean.getShouJiDate().get(0).getUser_start_time() + "-" + matcherBean.getShouJiDate().get(0).getUser_end_time() + ")");
            holder.phonePayRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the pay screen with the first phone-pay entry's description, its
                    // discount, the merchant name and its id under QUAN_ID.
                    Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra("salezhe", matcherBean.getShouJiDate().get(0).getTd_describe());
                    intent.putExtra("sale", matcherBean.getShouJiDate().get(0).getZhekou());
                    intent.putExtra("name", matcherBean.getWarehouse_name());
                    intent.putExtra(GlobalConstants.QUAN_ID, matcherBean.getShouJiDate().get(0).getTime_difference_id());
                    activity.startActivity(intent);
                }
            });
        }
        // The divider above the voucher row shows only when the phone-pay row is also shown;
        // otherwise the divider is hidden and the margin line is shown in its place.
        if (matcherBean.getDaiJinDate() != null && matcherBean.getDaiJinDate().size() > 0) {
            if ((matcherBean.getShouJiDate() != null && matcherBean.getShouJiDate().size() > 0)) {
                holder.daijinLine.setVisibility(View.VISIBLE);
            } else {
                holder.daijinLine.setVisibility(View.GONE);
                holder.daijinMarginLine.setVisibility(View.VISIBLE);
            }
            holder.daijinRL.setVisibility(View.VISIBLE);
            holder.daijinPriceTV.setText("￥" + matcherBean.getDaiJinDate().get(0).getPrice());
            holder.daijinNameTV.setText(matcherBean.getDaiJinDate().get(0).getTime_difference_name());
            // Replaces the paint flags with strike-through, so the original price shows crossed
            // out.
            holder.daijinYuanjiaTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.daijinYuanjiaTV.setText("￥" + matcherBean.getDaiJinDate().get(0).getYuanjia());
            // The time range is shown only when both start and end are non-null and non-empty;
            // otherwise the text is cleared, so a recycled row does not keep an old range.
            if (matcherBean.getDaiJinDate().get(0).getUser_start_time() != null && !matcherBean.getDaiJinDate().get(0).getUser_start_time().equals("") && matcherBean.getDaiJinDate().get(0).getUser_end_time() != null && !matcherBean.getDaiJinDate().get(0).getUser_end_time().equals("")) {
                holder.daijinTimeTV.setText("(限" + matcherBean.getDaiJinDate().get(0).getUser_start_time() + "-" + matcherBean.getDaiJinDate().get(0).getUser_end_time() + ")");
            } else {
                holder.daijinTimeTV.setText("");
            }
            holder.daijinRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the coupon detail screen with isDaijin true and the voucher id.
                    Intent intent = new Intent(activity, GroupBuyQuanDetailAct.class);
                    intent.putExtra("isDaijin", true);
                    intent.putExtra(GlobalConstants.QUAN_ID, matcherBean.getDaiJinDate().get(0).getTime_difference_id());
                    activity.startActivity(intent);
                }
            });
        }
        if (matcherBean.getTuanDate() != null && matcherBean.getTuanDate().size() > 0) {
            // The group-buy divider shows when either earlier promotion row is shown; with
            // neither, the margin line replaces it.
            if ((matcherBean.getShouJiDate() != null && matcherBean.getShouJiDate().size() > 0) || (matcherBean.getDaiJinDate() != null && matcherBean.getDaiJinDate().size() > 0)) {
                holder.tuanLine.setVisibility(View.VISIBLE);
            } else {
                holder.tuanLine.setVisibility(View.GONE);
                holder.tuanMarginLine.setVisibility(View.VISIBLE);
            }
            holder.tuanRL.setVisibility(View.VISIBLE);
            // Same both-times-present rule as the voucher row, but when a time is missing the
            // description is still shown, just without the range.
            if (matcherBean.getTuanDate().get(0).getUser_start_time() != null && !matcherBean.getTuanDate().get(0).getUser_start_time().equals("") && matcherBean.getTuanDate().get(0).getUser_end_time() != null && !matcherBean.getTuanDate().get(0).getUser_end_time().equals("")) {
                holder.tuanDesTV.setText(matcherBean.getTuanDate().get(0).getTd_describe() + "(限" + matcherBean.getTuanDate().get(0).getUser_start_time() + "-" + matcherBean.getTuanDate().get(0).getUser_end_time() + ")");
            } else {
                holder.tuanDesTV.setText(matcherBean.getTuanDate().get(0).getTd_describe());
            }
            holder.tuanNameTV.setText(matcherBean.getTuanDate().get(0).getTime_difference_name());
            ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + matcherBean.getTuanDate().get(0).getTime_difference_img(), holder.tuanPotraitIV);
            holder.tuanRL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same detail screen as the voucher row, with isDaijin false, plus
                    // the group-buy name under "tuancanName".
                    Intent intent = new Intent(activity, GroupBuyQuanDetailAct.class);
                    intent.putExtra("isDaijin", false);
                    intent.putExtra(GlobalConstants.QUAN_ID, matcherBean.getTuanDate().get(0).getTime_difference_id());
                    intent.putExtra("tuancanName", matcherBean.getTuanDate().get(0).getTime_difference_name());
                    activity.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Caches each row's view lookups; one instance is stored in each inflated row's tag.
     */
    class ViewHolder {
        /**
         * Divider and margin views whose visibility depends on which promotion rows are shown
         * above them.
         */
        View daijinLine;
        View daijinMarginLine;
        View tuanLine;
        View tuanMarginLine;
        RelativeLayout titleRl;
        ImageView typePotraitIV;
        TextView typeNameTV;
        LinearLayout moreLL;
        ImageView matcherPotraitIV;
        TextView matcherNameTV;
        TextView matcherDesTV;
        TextView distanceTV;
        TextView commandContentTV;
        CircleImageView commanPotraitIV;
        RelativeLayout phonePayRL;
        TextView phonePayDesTV;
        RelativeLayout daijinRL;
        TextView daijinPriceTV;
        TextView daijinNameTV;
        TextView daijinYuanjiaTV;
        TextView daijinTimeTV;
        RelativeLayout tuanRL;
        TextView tuanNameTV;
        TextView tuanDesTV;
        ImageView tuanPotraitIV;
        RelativeLayout matcherRL;
    }
}
