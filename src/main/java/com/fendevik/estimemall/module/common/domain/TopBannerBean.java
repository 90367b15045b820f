/*
 * Holds two Strings, bannerUrl and bannerPicUrl, with getters and setters. Neither is checked to
 * be a well-formed address, and both read null until set.
 */
package com.fendevik.estimemall.module.common.domain;

public class TopBannerBean {

    private String bannerUrl;
    private String bannerPicUrl;

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerPicUrl(String bannerPicUrl) {
        this.bannerPicUrl = bannerPicUrl;
    }

    public String getBannerPicUrl() {
        return bannerPicUrl;
    }

}
