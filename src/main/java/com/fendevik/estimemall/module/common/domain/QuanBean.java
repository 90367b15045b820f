/*
 * Holds one entry: an int time_difference_id alongside text fields for its name, type,
 * description, price, end time and image link, each with a getter and setter pair. Every field
 * except the id starts null; the id starts at 0.
 */
package com.fendevik.estimemall.module.common.domain;

public class QuanBean {
    private String time_difference_img;

    public String getTime_difference_img() {
        return time_difference_img;
    }

    public void setTime_difference_img(String time_difference_img) {
        this.time_difference_img = time_difference_img;
    }

    private String price;
    private String user_end_time;
    /**
     * An int here, while QuanDetailBean's TimeDifferencegoodEntity keeps time_difference_id as a
     * String, so matching the two needs a conversion; for example, String.valueOf(5) equals "5".
     */
    private int time_difference_id;
    private String time_difference_type;
    private String td_describe;
    private String time_difference_name;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUser_end_time() {
        return user_end_time;
    }

    public void setUser_end_time(String user_end_time) {
        this.user_end_time = user_end_time;
    }

    public int getTime_difference_id() {
        return time_difference_id;
    }

    public void setTime_difference_id(int time_difference_id) {
        this.time_difference_id = time_difference_id;
    }

    public String getTime_difference_type() {
        return time_difference_type;
    }

    public void setTime_difference_type(String time_difference_type) {
        this.time_difference_type = time_difference_type;
    }

    public String getTd_describe() {
        return td_describe;
    }

    public void setTd_describe(String td_describe) {
        this.td_describe = td_describe;
    }

    public String getTime_difference_name() {
        return time_difference_name;
    }

    public void setTime_difference_name(String time_difference_name) {
        this.time_difference_name = time_difference_name;
    }
}
