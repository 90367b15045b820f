package com.fendevik.estimemall.module.home.domain;

/**
 * One banner page: url is the product id it opens, imgurl its picture, resId a local picture (0 for none).
 */
public class ItemBean {
    private String url;
    private String imgurl;
    private String des;
    private int resId;

    /**
     * resId is not set here, so it stays 0, meaning no local picture.
     */
    public ItemBean(String url, String imgurl, String des) {
        this.url = url;
        this.imgurl = imgurl;
        this.des = des;
    }

    public String getUrl() {
        return url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDes() {
        return des;
    }

    public int getResId() {
        return resId;
    }
}
