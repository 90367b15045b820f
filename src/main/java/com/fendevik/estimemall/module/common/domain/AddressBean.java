/*
 * Holds one address record as seven String fields, each with a plain getter and setter. Nothing is
 * validated or converted, so any field reads null until set. Being Serializable, a record can be
 * put whole into an Intent extra or Bundle.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;

public class AddressBean implements Serializable {

    private String id;
    private String userId;
    private String bNo;
    private String receiver;
    private String phone;
    private String address;
    /**
     * A String, not a boolean; the class gives its values no meaning, so callers compare the text.
     */
    private String isDefault;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setbNo(String bNo) {
        this.bNo = bNo;
    }

    public String getbNo() {
        return bNo;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getIsDefault() {
        return isDefault;
    }

}
