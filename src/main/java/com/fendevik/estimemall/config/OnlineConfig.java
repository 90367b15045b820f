/*
 * Holds the app version name, a debug switch and a database version.
 */
package com.fendevik.estimemall.config;

public interface OnlineConfig {
	/** 版本名称 */
	public String APP_VERSION_NAME = "3.04";

	/** Debug开关 */
	public boolean isDebug = true;
	/**
	 * 数据库版本
	 */
	public int DB_VERSION = 1;

}
