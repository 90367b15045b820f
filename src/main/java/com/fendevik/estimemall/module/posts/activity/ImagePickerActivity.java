/*
 * Lists every image the media store reports, newest first, in a grid with a tick per cell. A tap
 * toggles a path in the selected list, capped at the config's count, and the done label shows the
 * tally. Tapping that label passes the list to the config's callback and closes the screen. The
 * config arrives through a static field set by show, so the screen must be opened through show.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendevik.estimemall.R;
import com.fendevik.estimemall.module.posts.factory.ImageConfig;
import com.fendevik.estimemall.utils.Tips;

import java.util.ArrayList;

/**
 * The phone's pictures in a grid; up to the config's count may be ticked, and 完成 hands the
 * ticked paths to the config's callback.
 */
public class ImagePickerActivity extends Activity {
    /**
     * Read in onCreate, by every cell and on every tap, so it must be set before the activity is
     * created.
     */
    private static ImageConfig config;
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Kept in tick order. A path is in it at most once, since a tap removes it if present and adds
     * it only after a contains check.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView doneTv;

    public static void show(Context context, ImageConfig imageConfig) {
        config = imageConfig;
        context.startActivity(new Intent(context, ImagePickerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_picker);
        findViewById(R.id.ll_bar).setBackgroundColor(config.getToolBarBackground());
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTv = (TextView) findViewById(R.id.tv_done);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this live list itself to the callback.
                config.getCallBack().doBack(selected);
                finish();
            }
        });
        // Only the file path column is asked for, so it is column 0 below; DATE_ADDED DESC puts
        // the newest first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        final GridView grid = (GridView) findViewById(R.id.gv_images);
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public Object getItem(int position) {
                return images.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell. The tick is set from the selected list on every bind, so
                // a reused cell does not keep a stale tick.
                if (convertView == null) {
                    convertView = View.inflate(ImagePickerActivity.this, R.layout.item_image_picker, null);
                }
                ImageView iv = (ImageView) convertView.findViewById(R.id.iv_image);
                config.getLoaderListener().displayImage(iv, images.get(position));
                ((CheckBox) convertView.findViewById(R.id.cb_select)).setChecked(selected.contains(images.get(position)));
                return convertView;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                // With a count of 9, nine ticked and a tenth tapped shows the limit tip and ticks
                // nothing. Tapping a ticked cell always unticks it, even at the limit.
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < config.getSelectCount()) {
                    selected.add(path);
                } else {
                    Tips.instance.tipShort("最多选择" + config.getSelectCount() + "张图片");
                }
                // Refreshed after every tap, a refused one included, e.g. 完成(3/9).
                doneTv.setText("完成(" + selected.size() + "/" + config.getSelectCount() + ")");
                // Redraws the cells so the checkboxes follow the selected list.
                adapter.notifyDataSetChanged();
            }
        });
        doneTv.setText("完成(0/" + config.getSelectCount() + ")");
    }
}
