/*
 * Reuses the preview pager but draws each picture through the loader of the config handed to show.
 */
package com.fendevik.estimemall.module.posts.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.fendevik.estimemall.module.posts.factory.ImageConfig;

/**
 * The pictures chosen for a new post, full screen, shown by the config's loader.
 */
public class ImageGalleryActivity extends PreviewActivity {
    /**
     * Set by show before the activity starts; display reads it for every page.
     */
    private static ImageConfig config;

    public static void show(Context context, ImageConfig imageConfig, int position) {
        config = imageConfig;
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putStringArrayListExtra("imgs", imageConfig.getSelectedImages());
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void display(ImageView iv, String path) {
        // Goes through the config's loader in place of the parent's host-prefixed loading.
        config.getLoaderListener().displayImage(iv, path);
    }
}
