/*
 * Loads a list of banners from the server when its view is built and shows each one as an image
 * row. Tapping a row opens its link in the web view screen. The reply is handled on arrival, and
 * because the fragment may have left its activity by then, show checks that first.
 */
package com.fendevik.estimemall.module.posts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.module.common.domain.BarCarouselBean;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.Tips;
import com.fendevik.estimemall.views.WebViewAct;

import java.util.List;

/**
 * The forum's 活动 tab: a banner per activity (J0003); a tap opens its page.
 */
public class ActivitiesFragment extends Fragment {
    /**
     * Filled by show once the reply arrives; empty until then.
     */
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_activities, null);
        listView = (ListView) v.findViewById(R.id.listView);
        SelfDataTool.getInstance().getBarCarousel(getActivity(), new VolleyCallBack<BarCarouselBean>() {
            @Override
            public void loadSucceed(BarCarouselBean result) {
                // A failed flag, null data or a null list shows the server message instead of a
                // list.
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && result.getData() != null && result.getData().getList() != null) {
                    show(result.getData().getList());
                } else {
                    Tips.instance.tipShort(result.getMesg());
                }
            }

            @Override
            public void loadFailed(VolleyError error) {
                Tips.instance.tipShort("网络异常");
            }
        });
        return v;
    }

    private void show(final List<BarCarouselBean.DataEntity.ListEntity> list) {
        // The reply can arrive after the fragment is detached, when there is no context for the
        // adapter.
        if (getActivity() == null) {
            return;
        }
        // Resource 0 is never inflated, because getView is overridden and builds its own rows.
        listView.setAdapter(new ArrayAdapter<BarCarouselBean.DataEntity.ListEntity>(getActivity(), 0, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = convertView == null ? (ImageView) View.inflate(getContext(), R.layout.item_activity_banner, null)
                        : (ImageView) convertView;
                // Reset first, so a reused row does not show the previous banner while the new one
                // loads.
                iv.setImageResource(R.mipmap.ic_default_image);
                // Banner paths are relative and get the host prefix prepended.
                ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + list.get(position).getBannerImg(), iv);
                return iv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from the captured list, the same one the adapter shows, so the
                // positions line up.
                startActivity(new Intent(getActivity(), WebViewAct.class).putExtra(WebViewAct.URL, list.get(position).getBannerUrl()));
            }
        });
    }
}
