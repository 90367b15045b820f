/*
 * A flat holder for one entry of MatcherBean's three lists, with two int fields and eight String
 * fields. Every field has direct accessors and no checks.
 */
package com.fendevik.estimemall.module.common.domain;

public class MyQuanBean {

    /**
     * Both int fields default to 0 when never set, so a 0 read back cannot be told apart from a
     * missing value.
     */
    private int time_difference_id;
    private String td_describe;
    private int time_difference_type;
    private String time_difference_name;
    private String time_difference_img;
    /**
     * price, zhekou and yuanjia are all Strings. No arithmetic, rounding or comparison happens
     * here, so any calculation between them needs the caller to parse them first.
     */
    private String price;
    /**
     * Start and end times are raw strings with no ordering check, so an end earlier than the start
     * is stored as given.
     */
    private String user_end_time;
    private String zhekou;
    private String yuanjia;
    private String user_start_time;

    public String getYuanjia() {
        return yuanjia;
    }

    public void setYuanjia(String yuanjia) {
        this.yuanjia = yuanjia;
    }

    public String getUser_start_time() {
        return user_start_time;
    }

    public void setUser_start_time(String user_start_time) {
        this.user_start_time = user_start_time;
    }

    public void setZhekou(String zhekou) {
        this.zhekou = zhekou;
    }

    public void setTime_difference_img(String time_difference_img) {
        this.time_difference_img = time_difference_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUser_end_time(String user_end_time) {
        this.user_end_time = user_end_time;
    }

    public void setTime_difference_id(int time_difference_id) {
        this.time_difference_id = time_difference_id;
    }

    public void setTd_describe(String td_describe) {
        this.td_describe = td_describe;
    }

    public void setTime_difference_type(int time_difference_type) {
        this.time_difference_type = time_difference_type;
    }

    public void setTime_difference_name(String time_difference_name) {
        this.time_difference_name = time_difference_name;
    }

    public String getZhekou() {
        return zhekou;
    }

    public String getTime_difference_img() {
        return time_difference_img;
    }

    public String getPrice() {
        return price;
    }

    public String getUser_end_time() {
        return user_end_time;
    }

    public int getTime_difference_id() {
        return time_difference_id;
    }

    public String getTd_describe() {
        return td_describe;
    }

    public int getTime_difference_type() {
        return time_difference_type;
    }

    public String getTime_difference_name() {
        return time_difference_name;
    }
}
