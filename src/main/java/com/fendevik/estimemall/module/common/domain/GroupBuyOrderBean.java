/*
 * Holds one group-buy order as String fields: address, price, warehouse name and telephone, coupon
 * time, use window, description, order_random, pay type and status, user telephone, the
 * verification code, its use state and the creation time. Every accessor only reads or writes its
 * own field. Status values are whatever text was set, and no transition between them is enforced
 * here.
 */
package com.fendevik.estimemall.module.common.domain;

public class GroupBuyOrderBean {

    private String address;
    private String price;
    private String warehouse_tel;
    private String coupons_time;
    /**
     * use_start_time and use_end_time are separate strings, and nothing here compares them or
     * checks their format.
     */
    private String use_start_time;
    private String use_end_time;

    private String td_describe;
    private String warehouse_name;
    private String order_random;
    private String pay_type;
    //核销码
    private String order_code;
    //核销状态
    private String is_use;
    /**
     * The is_use accessors sit between field declarations, which Java allows, so moving them
     * changes nothing.
     */
    public String getIs_use() {
        return is_use;
    }

    public void setIs_use(String is_use) {
        this.is_use = is_use;
    }

    //创建下单的时间
    private String create_time;

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getWarehouse_tel() {
        return warehouse_tel;
    }

    public void setWarehouse_tel(String warehouse_tel) {
        this.warehouse_tel = warehouse_tel;
    }

    /**
     * user_tel and pay_status are declared after the methods above, with the same effect as
     * declaring them at the top.
     */
    private String user_tel;
    private String pay_status;

    public String getUser_tel() {
        return user_tel;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getCoupons_time() {
        return coupons_time;
    }

    public void setCoupons_time(String coupons_time) {
        this.coupons_time = coupons_time;
    }

    public String getTd_describe() {
        return td_describe;
    }

    public void setTd_describe(String td_describe) {
        this.td_describe = td_describe;
    }

    public String getOrder_random() {
        return order_random;
    }

    public void setOrder_random(String order_random) {
        this.order_random = order_random;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
