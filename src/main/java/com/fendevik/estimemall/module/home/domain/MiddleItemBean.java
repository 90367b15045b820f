package com.fendevik.estimemall.module.home.domain;

/**
 * One tile of the home grid: its title, icon and the key its click is dispatched on.
 */
public class MiddleItemBean {
    private String titile;
    private int icon;
    private String disc;

    /**
     * All three values are fixed at construction; there are no setters.
     */
    public MiddleItemBean(String titile, int icon, String disc) {
        this.titile = titile;
        this.icon = icon;
        this.disc = disc;
    }

    public String getTitile() {
        return titile;
    }

    public int getIcon() {
        return icon;
    }

    public String getDisc() {
        return disc;
    }
}
