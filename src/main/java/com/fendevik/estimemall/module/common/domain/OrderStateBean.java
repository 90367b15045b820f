/*
 * Holds one order's id, a user-checked value and a status as three independent Strings. Each is
 * null until its setter runs, and the accessors do no checking.
 */
package com.fendevik.estimemall.module.common.domain;

/**
 * Description:个人订单状态
 */
public class OrderStateBean {
    private String orderId;
    private String userChecked;
    private String orderStatus;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserChecked() {
        return userChecked;
    }

    public void setUserChecked(String userChecked) {
        this.userChecked = userChecked;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {

        this.orderId = orderId;
    }
}
