/*
 * Shows a list of picture paths from the intent in a pager, one full-screen image per page, with a
 * 1-based index label kept in step with the page. display is the hook subclasses replace to change
 * how a path becomes a picture.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * The pictures of a post full screen, one a page, starting at "position"; a tap closes it.
 */
public class PreviewActivity extends Activity {
    /**
     * Protected so subclasses can read the paths; never null after onCreate.
     */
    protected ArrayList<String> imgs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_preview);
        imgs = getIntent().getStringArrayListExtra("imgs");
        // A missing extra gives an empty pager instead of a failure in getCount.
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        final TextView indexTv = (TextView) findViewById(R.id.tv_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(PreviewActivity.this);
                // The placeholder stays until display replaces it.
                iv.setImageResource(R.mipmap.ic_default_image);
                display(iv, imgs.get(position));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not reused; each one is built fresh in instantiateItem.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are 0-based and the label 1-based, so page 2 of 5 shows 3/5.
                indexTv.setText((position + 1) + "/" + imgs.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // Set here as well, so the label is right before any page change event.
        indexTv.setText((position + 1) + "/" + imgs.size());
    }

    /** A post's picture paths are relative to the file host. */
    protected void display(ImageView iv, String path) {
        // The path is appended to the host string as is, with no separator added.
        ImageLoaderUtil.getImageLoader().displayImage("http://file.example" + path, iv);
    }
}
