/*
 * Holds static fields that are not final, shared across the process, so unlike the interface
 * constants callers can reassign them at run time.
 */
package com.fendevik.estimemall.config;

public class GlobalVariable {
	public static String VERSION_VALUE = "";

	public static String serverVersionName;
	/** 应用下载地址 */
	public static String appDownUrl;
	/** 此值表示是不是商家登录 */
	public static boolean isManager = false;
	/** 微信APPID */
	public static String APPID_WINXIN = "YOUR_WECHAT_APP_ID";
	/** 是否是可以发消息的状态 */
	public static boolean canSendMsg = true;
}
