/*
 * Declares the callback that loads an image from a URL into an ImageView.
 */
package com.fendevik.estimemall.module.posts.factory;

import android.widget.ImageView;

/**
 * ImageLoader　接口，供开发者根据实际情况进行实现
 */
public interface ImageLoaderListener {
    void displayImage(ImageView imageView, String url);
}
