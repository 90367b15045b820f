/*
 * Plain serializable record for one banner: id, title, image address, type and link, each with a
 * getter and setter, plus a toString that prints all five.
 */
package com.fendevik.estimemall.module.home.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields makes earlier serialized copies unreadable.
 */
public class TopBanner implements Serializable{
    private  int topid;     //ID号码
    private  String toptitle;    //标题
    private  String topimag;     //图片地址
    private  int toptype;
    private  String toplink;     //链接地址

    public String getTopimag() {
        return topimag;
    }

    public void setTopimag(String topimag) {
        this.topimag = topimag;
    }

    public String getToptitle() {
        return toptitle;
    }

    public void setToptitle(String toptitle) {
        this.toptitle = toptitle;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getToptype() {
        return toptype;
    }

    public void setToptype(int toptype) {
        this.toptype = toptype;
    }

    public String getToplink() {
        return toplink;
    }

    public void setToplink(String toplink) {
        this.toplink = toplink;
    }

    @Override
    public String toString() {
        // Prints the image address first, then title, id, type and link, with the strings
        // single-quoted; null strings print as null.
        return "TopBanner{" +
                "topimag='" + topimag + '\'' +
                ", toptitle='" + toptitle + '\'' +
                ", topid=" + topid +
                ", toptype=" + toptype +
                ", toplink='" + toplink + '\'' +
                '}';
    }
}
