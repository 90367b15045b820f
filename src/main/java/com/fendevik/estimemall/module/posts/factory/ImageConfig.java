package com.fendevik.estimemall.module.posts.factory;

import java.util.ArrayList;
import java.util.List;

/**
 * What the image picker and gallery are told: how to show a picture, the bar colour, how many
 * pictures may be chosen, where the choice goes and which pictures are chosen already.
 */
public class ImageConfig {
    /**
     * No default: the picker and the gallery call it directly, so it must be set.
     */
    private ImageLoaderListener loaderListener;
    /**
     * Default bar colour, fully opaque.
     */
    private int toolBarBackground = 0xff3f51b5;
    /**
     * Default limit of 9 pictures.
     */
    private int selectCount = 9;
    /**
     * No default: 完成 calls it directly.
     */
    private SelectedCallBack callBack;
    private ArrayList<String> selectedImages = new ArrayList<>();

    /**
     * Every call starts from the defaults.
     */
    public static ImageConfig Build() {
        return new ImageConfig();
    }

    public ImageConfig loaderListener(ImageLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
        return this;
    }

    public ImageConfig toolBarBackground(int color) {
        this.toolBarBackground = color;
        return this;
    }

    public ImageConfig selectCount(int selectCount) {
        this.selectCount = selectCount;
        return this;
    }

    public ImageConfig callBack(SelectedCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ImageConfig selectedImages(List<String> images) {
        // Copied, so later changes to the caller's list do not reach here; a null list throws.
        this.selectedImages = new ArrayList<>(images);
        return this;
    }

    public ImageLoaderListener getLoaderListener() {
        return loaderListener;
    }

    public int getToolBarBackground() {
        return toolBarBackground;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public SelectedCallBack getCallBack() {
        return callBack;
    }

    public ArrayList<String> getSelectedImages() {
        // Returns the held list itself, not a copy.
        return selectedImages;
    }
}
