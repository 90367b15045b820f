/*
 * Holds one user's profile as eleven String fields plus a list of AddressBean entries, each with a
 * plain getter and setter. Nothing is validated, and unlike AddressBean this class is not
 * Serializable.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class UserInfoBean {

    private String userId;
    private String userName;
    /**
     * userType and roleId are text; no values are defined here.
     */
    private String userType;
    private String phoneNo;
    private String qq;
    private String wx;
    private String email;
    /**
     * Held as a String with no format checked.
     */
    private String picData;
    private String roleId;
    /**
     * Version is text, so comparing two of them is text comparison unless the caller parses them.
     */
    private String version;
    /**
     * Only an id string; the class does not check that it matches any entry in userAddress.
     */
    private String defaultAddressId;
    private List<AddressBean> userAddress;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    public void setWx(String wx) {
        this.wx = wx;
    }

    public String getWx() {
        return wx;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setPicData(String picData) {
        this.picData = picData;
    }

    public String getPicData() {
        return picData;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        this.defaultAddressId = defaultAddressId;
    }

    public String getDefaultAddressId() {
        return defaultAddressId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getUserAddress.
     */
    public void setUserAddress(List<AddressBean> userAddress) {
        this.userAddress = userAddress;
    }

    public List<AddressBean> getUserAddress() {
        return userAddress;
    }

}
