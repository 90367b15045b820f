/*
 * Holds shared constant keys and code values: the database file name and version,
 * stored-preference keys, keys for passing address, order and product data, broadcast names, and
 * the codes for address operations, payment methods, user types and activity types. Most codes are
 * strings even when they look numeric ("1", "2", "11"), so they are matched by string equality,
 * while the activity type IDs are ints.
 */
package com.fendevik.estimemall.config;

/**
 * Fields are implicitly public static final, so each is a read-only compile-time constant that
 * callers embed when compiled.
 */
public interface GlobalConstants {
	/** 数据库名称 */
	public String DB_NAME = "tz_daily.db";

	/** 文件根目录名称 */
	public String FILE_ROOT_NAME = "etime";

	/** shardpreference 是否加载图片 */
	public String SP_ENABLE_LOAD_PIC = "sp_enable_load_pic";
	/** shardpreference 更新时间 */
	public String UPDATE_TIME = "update_time";
	/** 消息推送key */
	public String PUSH_NOTIFICATION = "push_notification";
	public String ABLE_OPER = "able_oper";
	/** 数据库版本号 */
	public int DB_VERSION = 10;

	// ***********************************地址操作*******************************************
	public String ADDRESS_ADD = "1";
	/**
	 * Codes do not follow declaration order: modify is "3" while delete on the next line is "2",
	 * so operations are told apart by value, never by position.
	 */
	public String ADDRESS_MODIFY = "3";
	public String ADDRESS_DELETE = "2";
	// ***********************************KEY*******************************************************

	/** 用户ID的Key */
	public String USER_ID = "userId";
	/** 生成订单的Key ADDRESS_SERVICE_ID */
	public String ADDRESS_SERVICE_ID = "address_service_id";
	/** 生成订单的Key ADDRESS_OBJ */
	public String ADDRESS_OBJ = "address_obj";
	/** 生成订单的Key ADDRESS_ID */
	public String ADDRESS_ID = "address_id";
	/** 生成订单的Key ADDRESS_NAME */
	public String ADDRESS_NAME = "address_name";
	/** 生成订单的Key ADDRESS_MOBILE_NUM */
	public String ADDRESS_MOBILE_NUM = "address_mobile_num";
	/** 生成订单的Key ADDRESS_BUILD_NO */
	public String ADDRESS_BUILD_NO = "address_build_no";
	/** 生成订单的Key ADDRESS_SERVICE */
	public String ADDRESS_SERVICE = "address_service";
	/** 生成订单的Key ORDER_MONEY */
	public String ORDER_MONEY = "order_money";
	/** 生成订单的Key ORDER_ID */
	public String ORDER_ID = "order_id";
	/** 支付方式 alipay */
	public String PAY_METHOD_ALIPAY = "2";
	/** 支付方式 weixin */
	public String PAY_METHOD_WEIXIN = "1";
	/** 是否重设密码 */
	public String IS_RESET_PWD = "is_reset_pwd";

	/** 支付方式 余额支付 */
	public String PAY_METHOD_MONEY = "0";

	/** 支付结果广播 */
	public String PAY_RESULT_GOODS_PRICE = "pay_result_price";
	public String PAY_RESULT_GOODS_NAME = "pay_result_goods_name";
	/**
	 * Broadcast name for payment results; the keys declared next to it carry the result, with
	 * PAY_RESULT_SUCCESS and PAY_RESULT_FAIL as the two values declared for the PAY_RESULT key.
	 */
	public String PAY_RESULT_BROADCAST = "PAY_RESULT_BROADCAST";
	public String PAY_RESULT = "pay_result";
	public String PAY_RESULT_SUCCESS = "success";
	public String PAY_RESULT_FAIL = "fail";

	/** 登录广播 */
	public String MANAGER_LOGIN_BROADCAST = "manager_login_broadcast";
	/**
	 * A second login broadcast name beside the manager one, so receivers can listen for either
	 * kind of login on its own.
	 */
	public String ALL_LOGIN_BROADCAST = "all_login_broadcast";
	public String USER_TYPE = "userType";
	public String SCHOOLISCHANGE = "schoolIsChange";

	// 用户类型
	public String USER_TYPE_NORMALUSER_VALUE = "2";
	/**
	 * User-type codes are strings, and as text "11" sorts before "7" and "9", so they are compared
	 * by equality and never by string order.
	 */
	public String USER_TYPE_MANAGER_VALUE = "7";
	public String USER_TYPE_BUSINESS_VALUE = "11";
	public String USER_TYPE_ELIFE_BUSINESS_VALUE = "9";
	public String SCHOOL = "school_type";
	/**
	 * Default school code, kept as a string like the other codes.
	 */
	public String SCHOOL_DEFAULT = "130001";
	/**
	 * Field names under which a school's code and its name are read.
	 */
	public String SCHOOL_CODE = "code";
	public String SCHOOL_NAME = "name";
	public String GETUI_CID = "getui_cid";

	// 消息 的通知 count - 评论 - 系统消息
	public String COMMENT_MSG_COUNT = "comment_msg_count";
	public String SYSTEM_MSG_COUNT = "system_msg_count";

	public String RECOMMENDSERVIVEDATA = "recommendservicedata";
	/**
	 * TYPE_ID精彩活动的类型ID
	 */
	public int TYPE_ID_eat = 1;
	/**
	 * Type IDs are neither consecutive nor in ascending order in the source (1, 3, 7, 10, 6, 12),
	 * so each is looked up by its value.
	 */
	public int TYPE_ID_drink = 3;
	public int TYPE_ID_import = 7;
	public int TYPE_ID_preference = 10;
	public int TYPE_ID_use = 6;
	public int TYPE_ID_new = 12;

	/**
	 * An amount stored as a decimal string, so it must be parsed before any arithmetic.
	 */
	public String PACKAGE_MONEY = "0.5";
	/**
	 * An application package name, not a storage key.
	 */
	public String PAY_PACKAGE = "com.eg.android.AlipayGphone";

	public String CLICKED_TYPE_ID = "clicked_type_id";

	public String PRODUCT_OBJ = "product_obj";
	public String MANAHER_ADD_HISTORY_PRO = "manaher_add_history_pro";
	public String USERINFO_DATA = "userinfo";
	public String CONPUND_OBJ = "conpund_obj";
	public String BROADCAST_HEARTBEAT_MSG = "broadcast_heartbeat_msg";
	public String ORDER_OBJ = "order_obj";
	public String QUAN_ID = "quan_id";
	/**
	 * Includes the leading dot, so it is appended directly to a base name: "photo" + PICTURE_TYPE
	 * gives "photo.png".
	 */
	public String PICTURE_TYPE = ".png";
	/** 发布帖子的本地文件夹地址 */
	public String POSTS_PIC_FOLDER = "post_pic";
	/** 用户头像地址 */
	public String USERHEADIMG = "userheadimg";
	/** 兼职信息对象 */
	public String JOB_INFO_OBJ = "job_info_obj";
}
