/*
 * Gathers the server addresses the client calls as string constants. Most are HTTP_HOST plus a
 * transaction code, so endpoints differ only in their tCode query value: LOGIN_URL, for example,
 * is HTTP_HOST + "Y0002", which gives text ending in "customServer.do?tCode=Y0002". Four addresses
 * (IMAGE_URL, POST_HEADER, VERTIFY, POST_POSTS_FILE) are written out in full and do not go through
 * tCode. Interface fields are implicitly public static final, and concatenating constants yields a
 * compile-time constant, so callers embed the finished text and must be recompiled after HTTP_HOST
 * changes.
 */
package com.fendevik.estimemall.config;

/**
 * 描述：服务器相关的地址和参数
 */
public interface ConfigServerInterface {

	/** 服务器地址 */
	public String HTTP_HOST = "http://www.mall-api.example:8080/etime/life/customServer.do?tCode=";
	/**
	 * A bare host with no path, query or trailing slash, so unlike HTTP_HOST it is not a ready
	 * prefix; any path joined to it has to start with its own separator.
	 */
	public String IMAGE_URL = "http://file.mall-api.example";

	/**
	 * The only int in this interface, since every other member is a URL string. It holds 0 as the
	 * success result code, so it is compared with a numeric value, not with text.
	 */
	public int RESULT_SUCCES = 0;

	/** 初始化 */
	public String INIT_URL = HTTP_HOST + "Y0000";

	/** 登录 */
	public String LOGIN_URL = HTTP_HOST + "Y0002";

	/** 注册 */
	public String REGISTER_URL = HTTP_HOST + "Y0001";

	/** 修改密码 */
	public String MODIFY_PWD_URL = HTTP_HOST + "Y0003";

	/** 签到 */
	public String SINGN_URL = HTTP_HOST + "Y0010";

	/** 重设密码 */
	public String RESET_PWD_URL = HTTP_HOST + "Y0004";
	/** 顶部广告条 */
	public String GET_TOPBANNER_URL = HTTP_HOST + "Y0018";
	/** 获取累计签到天数 */
	public String GET_USERSIGNCOUNT_URL = HTTP_HOST + "Y0015";
	/** 验证码 */
	public String GET_CODE = HTTP_HOST + "Y0020";
	/** 商品列表（商品种类） */
	public String GETGOODLISTS_WITHTYPE_URL = HTTP_HOST + "Y0006";
	/** 商品列表 */
	public String GETGOODLISTS_URL = HTTP_HOST + "Y0005";

	/** userinfo */
	public String GETUSERINFO_URL = HTTP_HOST + "Y0012";

	/** 搜索商品 */
	public String SEARCH_PRODUCT_URL = HTTP_HOST + "Y0025";

	/** post order */
	public String POSTORDER_URL = HTTP_HOST + "Y0009";

	/** 商品收藏 */
	public String COLLECTIONGOOD_URL = HTTP_HOST + "Y0017";

	/** 获取收藏的商品 */
	public String GET_USER_COLLECTIONGOODS_URL = HTTP_HOST + "Y0016";

	/** 修改用户地址 */
	public String MODIFY_USER_ADDRESS_URL = HTTP_HOST + "Y0014";

	/** 修改用户信息 */
	public String MODIFY_USERINFO_URL = HTTP_HOST + "Y0013";

	/** 获取所有订单 */
	public String SELECT_ORDER_URL = HTTP_HOST + "Y0011";

	/** 查询进销存订单状态 */
	public String QUERY_ORDER_STATE_URL = HTTP_HOST + "Y0021";

	/** 更新订单状态 */
	public String UPDATE_ORDER_STATUS_URL = HTTP_HOST + "Y0022";
	/** 帖子操作 */
	public String GET_POSTS_OPERATE = HTTP_HOST + "B0004";
	/** 获取帖子详细信息 */
	public String GET_POSTS_DETAIL_INFOS = HTTP_HOST + "B0003";
	/** 获取订单详情信息 */
	public String GET_THIRD_ORDER_DETAIL = HTTP_HOST + "Y0029";
	// *************************************************************
	/** 查询团购优惠卷信息 */
	public String GET_QUAN_INFO_URL = HTTP_HOST + "S0009";
	/** 获取城市 */
	public String GET_CITY_URL = HTTP_HOST + "S0002";
	/** 获取帖子评论 */
	public String GET_POSTS_DETAIL_COMMENT = HTTP_HOST + "B0011";
	/** 获取热门帖子 */
	public String GET_HOT_POSTS = HTTP_HOST + "B0013";
	/** 获取新闻 */
	public String GET_NEWS = HTTP_HOST + "B0018";

	/** 检测用户是否存在 */
	public String CHECK_USER_ISEXIT_URL = HTTP_HOST + "Y0008";

	/** 获取所有帖子 */
	public String GET_POSTS = HTTP_HOST + "B0002";
	/** 发表帖子 */
	public String POST_POSTS = HTTP_HOST + "B0010";
	/** 获取是否禁止发消息 */
	public String GET_DISABLE_SENDMSG = HTTP_HOST + "B0012";

	/** 数据地址 */
	public String POST_HEADER = "http://www.mall-api.example:8080/etime/life/getpicImg.do?";

	/** 获取粉丝的动态 */
	public String GET_FANS_DYNAMIC = HTTP_HOST + "B0019";
	/** 打赏 */
	public String GET_REWAED = HTTP_HOST + "B0020";
	/** 获取打赏数据 */
	public String GET_REWARD_DATA = HTTP_HOST + "B0021";
	/** 获取我的关注 */
	public String GET_MY_ATTENTION_DATA = HTTP_HOST + "B0022";

	/** 个人主页信息 */
	public String GET_PERSON_DETAILS = HTTP_HOST + "B0007";
	/** 获取粉丝数量 */
	public String GET_FANS_COUNT = HTTP_HOST + "Y0034";

	/** 被关注 的信息 */
	public String GET_ATTENTION_LIST = HTTP_HOST + "B0016";
	/** 更改自己的nick */
	public String GET_NEW_NICK = HTTP_HOST + "Y0030";

	/** 获取默认用户名 */
	public String GET_DEFAUIT_USERNAME = HTTP_HOST + "Y0033";
	/** 获取用户名锁定 */
	public String GET_USERNAME_LOCKING = HTTP_HOST + "B0017";

	/** 获取用户名列表 */
	public String GET_USERNAME_LIST = HTTP_HOST + "Y0031";
	/** 修改用户名 */
	public String GET_USERNAME_ISCHANGE = HTTP_HOST + "Y0032";
	// *********************************************************************************************
	// 申请联盟接口地址
	public String GET_APPLY = HTTP_HOST + "J0002";

	// 获取首页广告条
	public String GET_BAR_CAROUSEL = HTTP_HOST + "J0003";
	// 获取首页精彩活动
	public String GET_HOME_CAROUSEL = HTTP_HOST + "S0011";
	// 获取首页e生活
	public String GET_HOME_ELIFE = HTTP_HOST + "S0016";
	// 获取他人的是否关注
	public String GET_ATTENTION_STATUS = HTTP_HOST + "B0015";

	// 获取兼职记录
	public String GET_JOB_RECORD = HTTP_HOST + "J0004";
	// 获取团购搜索记录
	public String GET_GROUP_BUY_SECOND_SEARCH = HTTP_HOST + "S0015";
	// 判断是否是我要申请者
	public String GET_ISAPPLY = HTTP_HOST + "J0007";
	// 某项兼职搜索
	public String GET_JOB_SEARCH = HTTP_HOST + "J0008";
	// 某项兼职的详情
	public String GET_JOB_DETAIL = HTTP_HOST + "J0009";
	// 获取验证记录
	public String GET_VERTIFY_RECORD = HTTP_HOST + "S0017";
	// 优惠卷跳转验证码
	public String VERTIFY = "http://www.mall-api.example/etime/timeDifferenceWarehouseOrder/appYanJuan.do?userId=";
	// 获取时差券
	public String GET_SHICHA_QUAN = HTTP_HOST + "S0018";
	// 兼职第二页所有的
	public String GET_JOB_SECOND_TYPE = HTTP_HOST + "J0001";

	// 获取兼职类别
	public String GET_JOB_TYPE = HTTP_HOST + "J0005";
	// 获取首页分类列表
	public String GET_HOME_TYPE = HTTP_HOST + "S0020";

	// 获取时间栏
	public String GET_TIME_BAR = HTTP_HOST + "S0012";

	// 获取兼职刷选
	public String GET_JOB_FILTER = HTTP_HOST + "J0011";

	/** 获取团购列表 */
	public String GET_GROUPBUY_URL = HTTP_HOST + "S0001";

	/** 获取酒店信息 */
	public String GET_HOTEL_URL = HTTP_HOST + "Y0007";

	/** 获取团购搜索记录的接口 */
	public String GET_GROUP_BUY_SEARCH = HTTP_HOST + "S0014";

	/** 获取团购商品类别的接口 */
	public String GET_GROUPBUY_TYPES_URL = HTTP_HOST + "S0005";

	/** 获取团购二级页面的接口 */
	public String GET_GOROUP_BUY_SECOND_URL = HTTP_HOST + "S0001";
	/** 获取团购商家 */
	public String GET_GROUPBUY_MATCHERS_URL = HTTP_HOST + "S0007";
	/** 获取商品详情信息 */
	public String GET_GOODS_DETAIL_URL = HTTP_HOST + "S0008";
	/** 获取券包 */
	public String GET_QUAN_BAG = HTTP_HOST + "S0004";
	/** 团购获取所有美食 */
	public String GET_GROUP_BUY_SECOND_ALL_FOOD = HTTP_HOST + "S0006";
	/** 获取兑换码纤细信息 */
	public String GET_GROUP_BUY_SECOND_ORDER = HTTP_HOST + "S0010";
	/** 提交团购优惠卷信息 */
	public String POST_GROUPBUY_ORDER_URL = HTTP_HOST + "S0003";
	/** 获取可以兑换的商品 ,信息 */
	public String GET_CONPUNDS_URL = HTTP_HOST + "Y0028";
	/** 商家添加商品 */
	public String MANAGER_ADD_PRODUCT_URL = HTTP_HOST + "Y0024";
	/** 添加历史商品 */
	public String MANAGER_ADD_HISTORY_URL = HTTP_HOST + "Y0026";
	/** 管理类数据 */
	public String MANAGER_DATA = HTTP_HOST + "Y0027";
	/** 发布帖子的图片地址 */
	public String POST_POSTS_FILE = "http://www.mall-api.example:8080/etime/life/getphotoImg.do?";

}
