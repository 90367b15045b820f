/*
 * Holds one group-buy entry as ten String fields: warehouse name, address, price, telephone, start
 * and end times, coupon time, a time-difference id, a description and a city name. Each getter and
 * setter only reads or writes its own field. Times and price stay as text, and nothing checks that
 * use_start_time comes before user_end_time.
 */
package com.fendevik.estimemall.module.common.domain;

public class GroupBuyBean {

    private String warehouseName;
    private String address;
    private String price;
    private String warehouseTel;
    /**
     * Named user_end_time while the start field is use_start_time, and the accessors
     * getUser_end_time and getUse_start_time follow those names. GroupBuyOrderBean calls the
     * matching field use_end_time.
     */
    private String user_end_time;
    private String coupons_time;
    private String timedifferenceID;
    private String use_start_time;
    private String td_describe;
    private String cityName;

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getWarehouseTel() {
        return warehouseTel;
    }

    public void setWarehouseTel(String warehouseTel) {
        this.warehouseTel = warehouseTel;
    }

    public String getUser_end_time() {
        return user_end_time;
    }

    public void setUser_end_time(String user_end_time) {
        this.user_end_time = user_end_time;
    }

    public String getCoupons_time() {
        return coupons_time;
    }

    public void setCoupons_time(String coupons_time) {
        this.coupons_time = coupons_time;
    }

    public String getTimedifferenceID() {
        return timedifferenceID;
    }

    public void setTimedifferenceID(String timedifferenceID) {
        this.timedifferenceID = timedifferenceID;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    public String getTd_describe() {
        return td_describe;
    }

    public void setTd_describe(String td_describe) {
        this.td_describe = td_describe;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
