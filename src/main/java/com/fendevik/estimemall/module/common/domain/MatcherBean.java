/*
 * A flat holder with string fields for warehouse details, recommendation details and several ids
 * and names, plus three lists of MyQuanBean entries. It has no nested classes and no logic, and
 * each field has its own getter and setter that read or write it directly. Lists are stored and
 * returned by reference, so a caller that changes a returned list changes the bean's contents.
 */
package com.fendevik.estimemall.module.common.domain;

import java.util.List;

public class MatcherBean {

    /**
     * timeDifferenceTypeId and time_difference_type_id below are two separate fields with separate
     * accessors. Writing one never changes the other, so code must read and write the same pair
     * consistently.
     */
    private String timeDifferenceTypeId;
    private String warehouse_name;
    private String warehouse_describe;
    private String warehouse_tel;
    private String warehouse_img;
    private String address;
    private String introduce;
    private String firstUrl;
    /**
     * wId and warehouserId are likewise independent. The accessors for this field are getwId and
     * setwId, with a lower-case w after the prefix.
     */
    private String wId;
    private String warehouserId;



    private String recommended_name;
    /**
     * All ids here are Strings, so comparing them against int ids from other beans needs a
     * conversion.
     */
    private String secondId;//按期ID
    private String recommmend_id;//推介码
    private String parent_id;//ID
    private String recommended_img;//用户头像
    private String time_difference_type_id;//时差圈ID
    /**
     * Distance is stored as text, with no unit or numeric check.
     */
    private String distance;// 距离
    /**
     * The three lists hold the same element type and differ only in which field holds them. Each
     * is null until set, so callers must null-check before iterating.
     */
    private List<MyQuanBean> tuanDate;
    private List<MyQuanBean> daiJinDate;
    private List<MyQuanBean> shouJiDate;
    private String soft_wen;

    private String time_difference_type_name;
    /**
     * firstId and firstName are separate from secondId and parent_id; none of these is derived
     * from another.
     */
    private String firstId;
    private String firstName;

    public String getRecommended_name() {
        return recommended_name;
    }

    public void setRecommended_name(String recommended_name) {
        this.recommended_name = recommended_name;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime_difference_type_name() {
        return time_difference_type_name;
    }

    public void setTime_difference_type_name(String time_difference_type_name) {
        this.time_difference_type_name = time_difference_type_name;
    }

    public String getWarehouserId() {
        return warehouserId;
    }

    public void setWarehouserId(String warehouserId) {
        this.warehouserId = warehouserId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public void setFirstUrl(String firstUrl) {
        this.firstUrl = firstUrl;
    }

    public String getTimeDifferenceTypeId() {
        return timeDifferenceTypeId;
    }

    public void setTimeDifferenceTypeId(String timeDifferenceTypeId) {
        this.timeDifferenceTypeId = timeDifferenceTypeId;
    }

    public String getWarehouse_img() {
        return warehouse_img;
    }

    public void setWarehouse_img(String warehouse_img) {
        this.warehouse_img = warehouse_img;
    }

    public String getFirstId() {
        return firstId;
    }

    public void setFirstId(String firstId) {
        this.firstId = firstId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getwId() {
        return wId;
    }

    public void setwId(String wId) {
        this.wId = wId;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getSoft_wen() {
        return soft_wen;
    }

    public void setSoft_wen(String soft_wen) {
        this.soft_wen = soft_wen;
    }

    public String getSecondId() {
        return secondId;
    }

    public void setSecondId(String secondId) {
        this.secondId = secondId;
    }

    public String getWarehouse_describe() {
        return warehouse_describe;
    }

    public void setWarehouse_describe(String warehouse_describe) {
        this.warehouse_describe = warehouse_describe;
    }

    public String getWarehouse_tel() {
        return warehouse_tel;
    }

    public void setWarehouse_tel(String warehouse_tel) {
        this.warehouse_tel = warehouse_tel;
    }

    public String getRecommmend_id() {
        return recommmend_id;
    }

    public void setRecommmend_id(String recommmend_id) {
        this.recommmend_id = recommmend_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getRecommended_img() {
        return recommended_img;
    }

    public void setRecommended_img(String recommended_img) {
        this.recommended_img = recommended_img;
    }

    public String getTime_difference_type_id() {
        return time_difference_type_id;
    }

    public void setTime_difference_type_id(String time_difference_type_id) {
        this.time_difference_type_id = time_difference_type_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding an entry through the result changes
     * what later calls return.
     */
    public List<MyQuanBean> getTuanDate() {
        return tuanDate;
    }

    /**
     * Stores the caller's list reference: later changes the caller makes to that list show through
     * this bean, and null is accepted.
     */
    public void setTuanDate(List<MyQuanBean> tuanDate) {
        this.tuanDate = tuanDate;
    }

    public List<MyQuanBean> getDaiJinDate() {
        return daiJinDate;
    }

    public void setDaiJinDate(List<MyQuanBean> daiJinDate) {
        this.daiJinDate = daiJinDate;
    }

    public List<MyQuanBean> getShouJiDate() {
        return shouJiDate;
    }

    public void setShouJiDate(List<MyQuanBean> shouJiDate) {
        this.shouJiDate = shouJiDate;
    }
}
