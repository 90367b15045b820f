/*
 * Lazily created, single shared holder of two public ItemBean lists; every caller of getInstance
 * reads and changes the same lists.
 */
package com.fendevik.estimemall.module.home.factory;

import com.fendevik.estimemall.module.home.domain.ItemBean;

import java.util.ArrayList;

/**
 * Home工具类
 */
public class HomeDataTool {

    private static HomeDataTool instance;
    /**
     * Created empty by the constructor, so they are never null at first; callers change them
     * directly.
     */
    public ArrayList<ItemBean> list;
    public ArrayList<ItemBean> list2;

    private HomeDataTool() {
        list=new ArrayList<ItemBean>();
        list2=new ArrayList<ItemBean>();
    }

    /**
     * The first call builds the instance under the class lock, and later calls return that same
     * object.
     */
    public static HomeDataTool getInstance() {
        if (instance == null) {
            synchronized (HomeDataTool.class) {
                if (instance == null) {
                    instance = new HomeDataTool();
                }
            }
        }
        return instance;
    }

}
