/*
 * Hands out the library's single loader, configuring it with memory and disk caching on the first
 * call.
 */
package com.fendevik.estimemall.utils;

import com.fendevik.estimemall.base.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The shared image loader, set up once; it fetches from the network only while App allows pictures.
 */
public class ImageLoaderUtil {
    public static ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // init runs only once, and later calls reuse that first configuration.
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            loader.init(new ImageLoaderConfiguration.Builder(App.getContext())
                    .defaultDisplayImageOptions(options).build());
        }
        // Applied on every call, so a change to App's picture setting takes effect the next time
        // the loader is fetched; images already cached still show.
        loader.denyNetworkDownloads(!App.isCanLoadPic());
        return loader;
    }
}
