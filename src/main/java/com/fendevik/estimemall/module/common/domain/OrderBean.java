/*
 * Holds one order as twenty-one String fields, each with a plain getter and setter whose names
 * mirror the field spelling, underscores and servicAddress included. Nothing is parsed, validated
 * or derived, so counts, prices, status codes and times stay as text and read null until set. It
 * is Serializable, so a whole order can be put into an Intent extra or Bundle.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;

public class OrderBean implements Serializable {

    private String orderId;
    private String productId;
    /**
     * Counts are text; converting them, and deciding what an empty or non-numeric value means,
     * falls to the caller.
     */
    private String product_count;
    /**
     * Unit price as text. total_price and package_price below are separate fields, not computed
     * from it and product_count.
     */
    private String product_price;
    private String userId;
    private String servicAddress;
    private String mobile;
    private String receiver;
    /**
     * Status as text with no values defined here; callers compare the exact strings.
     */
    private String order_status;
    private String bNo;
    private String bName;
    private String school_type;
    /**
     * Same for pay_type and user_checked: plain text, with their meaning set elsewhere.
     */
    private String pay_type;
    private String user_checked;
    /**
     * Order time as text; no date format is enforced, so any parsing is left to readers.
     */
    private String order_time;
    private String total_price;
    private String package_price;
    /**
     * A second user id, kept apart from userId; the class does not link the two.
     */
    private String opUserId;
    /**
     * Score as text, not a number.
     */
    private String user_score;
    private String remark;
    /**
     * Free text, like remark, stored as given.
     */
    private String coupons_describe;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setServicAddress(String servicAddress) {
        this.servicAddress = servicAddress;
    }

    public String getServicAddress() {
        return servicAddress;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    /**
     * The accessors of bNo and bName keep the lowercase b after get and set, matching the field
     * names.
     */
    public void setbNo(String bNo) {
        this.bNo = bNo;
    }

    public String getbNo() {
        return bNo;
    }

    public void setbName(String bName) {
        this.bName = bName;
    }

    public String getbName() {
        return bName;
    }

    public void setSchool_type(String school_type) {
        this.school_type = school_type;
    }

    public String getSchool_type() {
        return school_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setUser_checked(String user_checked) {
        this.user_checked = user_checked;
    }

    public String getUser_checked() {
        return user_checked;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setPackage_price(String package_price) {
        this.package_price = package_price;
    }

    public String getPackage_price() {
        return package_price;
    }

    public void setOpUserId(String opUserId) {
        this.opUserId = opUserId;
    }

    public String getOpUserId() {
        return opUserId;
    }

    public void setUser_score(String user_score) {
        this.user_score = user_score;
    }

    public String getUser_score() {
        return user_score;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setCoupons_describe(String coupons_describe) {
        this.coupons_describe = coupons_describe;
    }

    public String getCoupons_describe() {
        return coupons_describe;
    }

}
