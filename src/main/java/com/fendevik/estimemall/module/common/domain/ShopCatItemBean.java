/*
 * Holds an item's url, info text and two price strings, nowPrince and lastPrince; the constructor
 * sets all four together, and setters can change them later.
 */
package com.fendevik.estimemall.module.common.domain;

public class ShopCatItemBean {

	private String url;
	private String info;
	private String nowPrince;
	private String lastPrince;
	
	/**
	 * Declaring this constructor removes the implicit no-arg one, so every instance needs all four
	 * values up front; any of them may be null.
	 */
	public ShopCatItemBean(String url, String info, String nowPrince,String lastPrince) {
		super();
		this.url = url;
		this.info = info;
		this.nowPrince = nowPrince;
		this.lastPrince = lastPrince;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getNowPrince() {
		return nowPrince;
	}
	public void setNowPrince(String nowPrince) {
		this.nowPrince = nowPrince;
	}
	public String getLastPrince() {
		return lastPrince;
	}
	public void setLastPrince(String lastPrince) {
		this.lastPrince = lastPrince;
	}
	
	
}
