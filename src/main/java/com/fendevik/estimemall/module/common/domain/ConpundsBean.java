/*
 * Holds one coupon record as String fields: id, description, user, gift value, pay type, warehouse
 * id, threshold, time and school type. Each field is reached through a plain getter and setter
 * with no parsing or checks. The class implements Serializable, and since all of its state is
 * Strings, it can be written with Java serialization.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;

public class ConpundsBean implements Serializable {
	/**
	 * 优惠券
	 */
	private String coupons_id;
	private String coupons_describe;
	private String user_id;
	/**
	 * Kept as a String, so any arithmetic on it needs the caller to parse it first.
	 */
	private String gift_value;
	private String pay_type;
	private String warehouseid;

	public String getCoupons_threshold() {
		return coupons_threshold;
	}

	public void setCoupons_threshold(String coupons_threshold) {
		this.coupons_threshold = coupons_threshold;
	}

	public String getCoupons_time() {
		return coupons_time;
	}

	public void setCoupons_time(String coupons_time) {
		this.coupons_time = coupons_time;
	}

	/**
	 * Declared after the accessors above that use them, which Java allows because a field's
	 * position in the class body doesn't affect access from methods.
	 */
	private String coupons_threshold;
	private String coupons_time;

	private String school_type;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getGift_value() {
		return gift_value;
	}

	public void setGift_value(String gift_value) {
		this.gift_value = gift_value;
	}

	public String getCoupons_describe() {
		return coupons_describe;
	}

	public void setCoupons_describe(String coupons_describe) {
		this.coupons_describe = coupons_describe;
	}

	public String getWarehouseid() {
		return warehouseid;
	}

	public void setWarehouseid(String warehouseid) {
		this.warehouseid = warehouseid;
	}

	public String getCoupons_id() {
		return coupons_id;
	}

	public void setCoupons_id(String coupons_id) {
		this.coupons_id = coupons_id;
	}

	public String getSchool_type() {
		return school_type;
	}

	public void setSchool_type(String school_type) {
		this.school_type = school_type;
	}

}
