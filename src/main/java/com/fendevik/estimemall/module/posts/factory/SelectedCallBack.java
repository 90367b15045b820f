/*
 * Declares the callback that hands back a list of chosen image paths.
 */
package com.fendevik.estimemall.module.posts.factory;

import java.util.ArrayList;

/**
 * 用户选择的图片的回调接口
 */
public interface SelectedCallBack {
    void doBack(ArrayList<String> path);
}
