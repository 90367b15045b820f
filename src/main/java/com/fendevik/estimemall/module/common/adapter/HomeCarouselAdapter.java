/*
 * Endless picture pager. addData swaps in a list of maps, and getCount reports Integer.MAX_VALUE
 * while the list holds any entry. instantiateItem builds a fresh ImageView per page, adds it to
 * the container and returns it as the page key. destroyItem removes that view, and
 * isViewFromObject matches it by identity.
 */
package com.fendevik.estimemall.module.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.views.WebViewAct;

import java.util.ArrayList;
import java.util.Map;

/**
 * Picture pages ("image", a path on the file host) without end: page n shows picture n % size.
 * A page with a "url" opens it in the web view.
 */
public class HomeCarouselAdapter extends PagerAdapter {
    private final Context context;
    private ArrayList<Map<String, Object>> data = new ArrayList<>();

    public HomeCarouselAdapter(Context context) {
        this.context = context;
    }

    public void addData(ArrayList<Map<String, Object>> data) {
        // Replaces the list, keeping no earlier entries, and tells the pager to rebuild.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list reports 0 pages, so instantiateItem is never asked for a page and the
        // modulo below never divides by zero.
        return data.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With three entries, page 7 shows entry 7 % 3 = 1, the second picture.
        final Map<String, Object> item = data.get(position % data.size());
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The "image" value must be a String or absent; an empty one leaves the page blank.
        String image = (String) item.get("image");
        if (!TextUtils.isEmpty(image)) {
            ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + image, iv);
        }
        final Object url = item.get("url");
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, WebViewAct.class).putExtra(WebViewAct.URL, url.toString()));
                }
            });
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
