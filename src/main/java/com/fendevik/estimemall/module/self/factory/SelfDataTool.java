/*
 * Wraps each remote operation the app uses in one method that packs its arguments into a string
 * map and hands it, with an endpoint URL and a result class, to the shared VolleyUtil, or, for the
 * profile picture in postHead, to OkHttpUtils. Every Volley call targets the same customServer.do
 * path and picks the operation with the tCode query value, so that code is the only part of the
 * URL that changes between methods. Callers reach the methods through the single object from
 * getInstance, and since the class holds no other state, calls do not depend on one another or on
 * any order. No method returns data: each response goes to the VolleyCallBack the caller passes,
 * paired with the matching class literal, and the trailing boolean is the flag several methods
 * expose to callers as isShowDialog.
 */
package com.fendevik.estimemall.module.self.factory;

import android.content.Context;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.common.domain.BarCarouselBean;
import com.fendevik.estimemall.module.common.domain.FansCountBean;
import com.fendevik.estimemall.module.common.domain.GoodsDatailBean;
import com.fendevik.estimemall.module.common.domain.GroupBuySecondFoodBean;
import com.fendevik.estimemall.module.common.domain.HomeCarouselBean;
import com.fendevik.estimemall.module.common.domain.HomeElifeBean;
import com.fendevik.estimemall.module.common.domain.HomeTypeBean;
import com.fendevik.estimemall.module.common.domain.JobInfoBean;
import com.fendevik.estimemall.module.common.domain.JobRecordBean;
import com.fendevik.estimemall.module.common.domain.JobTypeBean;
import com.fendevik.estimemall.module.common.domain.NEWSbean;
import com.fendevik.estimemall.module.common.domain.QuanBagBean;
import com.fendevik.estimemall.module.common.domain.QuanDetailBean;
import com.fendevik.estimemall.module.common.domain.TimeBarBean;
import com.fendevik.estimemall.module.common.domain.VertifyRecordBean;
import com.fendevik.estimemall.module.posts.bean.AttentionBean;
import com.fendevik.estimemall.module.posts.bean.AttentionListBean;
import com.fendevik.estimemall.module.posts.bean.FansDynamicBean;
import com.fendevik.estimemall.module.posts.bean.MyAttentionedBean;
import com.fendevik.estimemall.module.posts.bean.PostPostsBean;
import com.fendevik.estimemall.module.posts.bean.PostsBean;
import com.fendevik.estimemall.module.posts.bean.PostsDetailCommentBean;
import com.fendevik.estimemall.module.posts.bean.PostsDetailInfosBean;
import com.fendevik.estimemall.module.posts.bean.RewardBean;
import com.fendevik.estimemall.module.self.domain.CityResult;
import com.fendevik.estimemall.module.self.domain.CollectionGoodsResult;
import com.fendevik.estimemall.module.self.domain.ConpundsResult;
import com.fendevik.estimemall.module.self.domain.GetCodeResult;
import com.fendevik.estimemall.module.self.domain.GoodListWithTypeResult;
import com.fendevik.estimemall.module.self.domain.GoodTypeListResult;
import com.fendevik.estimemall.module.self.domain.GroupBuyResult;
import com.fendevik.estimemall.module.self.domain.GroupbuyTypeResult;
import com.fendevik.estimemall.module.self.domain.HotelesResult;
import com.fendevik.estimemall.module.self.domain.InitResult;
import com.fendevik.estimemall.module.self.domain.LoginResult;
import com.fendevik.estimemall.module.self.domain.ManagerAddHistoryResult;
import com.fendevik.estimemall.module.self.domain.ManagerDataResult;
import com.fendevik.estimemall.module.self.domain.MatcherResult;
import com.fendevik.estimemall.module.self.domain.ModifyPwdResult;
import com.fendevik.estimemall.module.self.domain.MyCollectionsResult;
import com.fendevik.estimemall.module.self.domain.OrderResult;
import com.fendevik.estimemall.module.self.domain.OrderStateResult;
import com.fendevik.estimemall.module.self.domain.PersonDetailBean;
import com.fendevik.estimemall.module.self.domain.PostGroupBuyResult;
import com.fendevik.estimemall.module.self.domain.RegisterResult;
import com.fendevik.estimemall.module.self.domain.SearchResult;
import com.fendevik.estimemall.module.self.domain.SingResult;
import com.fendevik.estimemall.module.self.domain.ThirdOrderDetail;
import com.fendevik.estimemall.module.self.domain.TopBannerResult;
import com.fendevik.estimemall.module.self.domain.UserAddressResult;
import com.fendevik.estimemall.module.self.domain.UserInfoResult;
import com.fendevik.estimemall.module.self.domain.UserIsExitResult;
import com.fendevik.estimemall.module.self.domain.UserNameListBean;
import com.fendevik.estimemall.module.self.domain.UserSignCountResult;
import com.fendevik.estimemall.net.RequestUtil;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.net.VolleyUtil;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.Tips;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no request data in fields: every method builds its own fresh HashMap, so arguments from
 * one call can never leak into another, and two calls may be in flight at once without sharing
 * anything but the VolleyUtil instance.
 */
public class SelfDataTool {

    /**
     * Created lazily on the first getInstance call and then kept for the rest of the process; it
     * stays null until that first call.
     */
    private static SelfDataTool instance;

    /**
     * Private so that getInstance is the only way to obtain an object, which keeps all callers on
     * the one shared instance.
     */
    private SelfDataTool() {

    }

    public static SelfDataTool getInstance() {

        // The unlocked null test lets every call after the first return at once without taking the
        // class lock.
        if (instance == null) {

            // Locking on the class object makes threads that all saw null at the same moment enter
            // one at a time.
            synchronized (SelfDataTool.class) {

                // Checked again under the lock: a thread that waited while another thread built
                // the instance now finds it set and does not create a second one.
                if (instance == null)
                    instance = new SelfDataTool();
            }
        }
        return instance;
    }

    /**
     * 发送注册验证码
     *
     * @param context 调用此接口的上下文
     */
    public void getCode(Context context, String type, String mobile, VolleyCallBack<GetCodeResult> callBack) {

        // Keys are the server's field names, not the Java parameter names; a HashMap stores a null
        // value under its key like any other, and putting the same key twice would keep only the
        // later value.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        // tCode Y0020 selects the operation; the map goes through RequestUtil.getParams with true
        // before VolleyUtil.get sends it, and the trailing true fills the same slot other methods
        // let callers set through isShowDialog.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0020",
                RequestUtil.getParams(params, true),
                GetCodeResult.class, callBack, true);
    }

    /**
     * 注册的接口
     *
     * @param context 上下文
     */
    public void register(Context context, String type, String mobile, String userName, String password, String verifyCode,
                         String recommendCode, String schoolCode,
                         VolleyCallBack<RegisterResult> callBack) {
        // Two keys differ from the Java names: recommendCode is sent as recommendedCode and
        // schoolCode as school, so renaming a parameter here changes nothing on the wire, while
        // editing a key string does.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("userName", userName);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        params.put("recommendedCode", recommendCode);
        params.put("school", schoolCode);
        // Unlike login below, registration is sent with get and with true as the getParams flag,
        // even though it also carries a password.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0001",
                RequestUtil.getParams(params, true),
                RegisterResult.class, callBack, true);

    }


    /**
     * 登陆接口
     *
     * @param context 上下文
     * @param type    类型
     */
    public void login(Context context, String type, final String account, final String password, VolleyCallBack<LoginResult> callBack) {

        // Only account and type reach the log line; the password parameter goes into the request
        // map below but is not written to the log.
        LogHelper.i("login", "account : " + account + "...type:" + type);
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("account", account);
        params.put("password", password);
        // Sent with post rather than get; of all the post calls here, this is the only one that
        // passes false to getParams, every other post call passes true.
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0002",
                RequestUtil.getParams(params, false),
                LoginResult.class, callBack, true);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @param callBack
     */
    public void modifyPwd(Context context, String userId, String oldPassword, String newPassword, VolleyCallBack<ModifyPwdResult> callBack) {

        // The old and new passwords travel together in one map under oldPassword and newPassword,
        // keyed to the account by userId.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        // Like login this uses post, but with true as the getParams flag.
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0003",
                RequestUtil.getParams(params, true),
                ModifyPwdResult.class, callBack, true);
    }

    /**
     * 检测用户是否存在
     *
     * @param context
     * @param userName
     * @param callBack
     */
    public void checkUserIsExit(Context context, String userName, VolleyCallBack<UserIsExitResult> callBack) {

        // Y0008 needs only the user name; the answer arrives in the callback as a
        // UserIsExitResult.
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0008",
                RequestUtil.getParams(params, true),
                UserIsExitResult.class, callBack, true);

    }

    /**
     * 签到
     *
     * @param context
     * @param callBack
     */
    public void singn(Context context, String userId, VolleyCallBack<SingResult> callBack) {
        // The sign-in request carries just the user id and uses false as the getParams flag, as do
        // getUserInfo, getSignCount and getCollectionGoods below.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0010",
                RequestUtil.getParams(params, false),
                SingResult.class, callBack, true);

    }

    /**
     * 获取用户信息
     *
     * @param context
     * @param callBack
     */
    public void getUserInfo(Context context, String userId, VolleyCallBack<UserInfoResult> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // Same shape as singn, one userId key under get with the false getParams flag, but decoded
        // as UserInfoResult and sent to Y0012.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0012",
                RequestUtil.getParams(params, false),
                UserInfoResult.class, callBack, true);

    }

    /**
     * 获取用户签到的次数
     *
     * @param context
     * @param userId
     * @param callBack
     */
    public void getSignCount(Context context, String userId, VolleyCallBack<UserSignCountResult> callBack) {

        // Same single userId key as getUserInfo, yet the trailing flag here is false where
        // getUserInfo passes true, so the two calls are not configured alike.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0015",
                RequestUtil.getParams(params, false),
                UserSignCountResult.class, callBack, false);
    }


    /**
     * 获取用户收藏商品
     *
     * @param context
     * @param userId
     * @param callBack
     */
    public void getCollectionGoods(Context context, String userId, VolleyCallBack<MyCollectionsResult> callBack) {

        // The result class is MyCollectionsResult, not CollectionGoodsResult;
        // CollectionGoodsResult belongs to collectionGood below, which is a separate operation,
        // Y0017.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        // Trailing flag false, as in getSignCount above.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0016",
                RequestUtil.getParams(params, false),
                MyCollectionsResult.class, callBack, false);
    }

    /**
     * 收藏商品
     *
     * @param context
     * @param userId
     * @param productId
     * @param callBack
     */
    public void collectionGood(Context context, String userId, String productId, String type, VolleyCallBack<CollectionGoodsResult> callBack) {

        // type is sent alongside userId and productId; its allowed values are settled by callers
        // and the server, and nothing here checks them.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("productId", productId);
        params.put("type", type);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0017",
                RequestUtil.getParams(params, false),
                CollectionGoodsResult.class, callBack, true);

    }

    /**
     * 修改用户收货地址
     *
     * @param context
     * @param userId
     * @param changeType
     * @param addressId
     * @param callBack
     */
    public void modifyUserAddress(Context context, String userId, String changeType, String addressId, String bNo, String reciver, String phone, String addressInfo,
                                  String isDefault, VolleyCallBack<UserAddressResult> callBack) {

        // The Java parameter reciver is sent under the key receiver; bNo, addressInfo, phone and
        // isDefault keep their own names and pass through as the strings the caller gave.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("changeType", changeType);
        params.put("addressId", addressId);
        params.put("bNo", bNo);
        params.put("addressInfo", addressInfo);
        params.put("receiver", reciver);
        params.put("phone", phone);
        params.put("isDefault", isDefault);
        // Every address change shares Y0014, and all eight keys are sent on each call whatever
        // changeType is, so which fields matter for a given changeType is left to the server.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0014",
                RequestUtil.getParams(params, false),
                UserAddressResult.class, callBack, true);

    }

    /**
     * 获取酒店列表
     *
     * @param context
     * @param school
     * @param callBack
     */
    public void getHotels(Context context, String school, VolleyCallBack<HotelesResult> callBack) {

        // The hotel list is filtered only by the school value; no user id is sent.
        Map<String, String> params = new HashMap<>();
        params.put("school", school);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0007",
                RequestUtil.getParams(params, false),
                HotelesResult.class, callBack, true);
    }

    /**
     * 获取商品类型列表
     *
     * @param context
     * @param callBack
     */
    public void getGoodsTypeList(Context context, VolleyCallBack<GoodTypeListResult> callBack) {
        // A null map is passed instead of an empty one, so getParams receives no
        // operation-specific fields for Y0005.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0005",
                RequestUtil.getParams(null, false),
                GoodTypeListResult.class, callBack, true);
    }

    /**
     * 根据类型获取商品列表
     *
     * @param context
     * @param typeId
     * @param callBack
     */
    public void getGoodsListWithType(Context context, String typeId, String lastVersion, boolean isShowDialog, VolleyCallBack<GoodListWithTypeResult> callBack) {

        // lastVersion travels with typeId; isShowDialog comes from the caller and is forwarded
        // unchanged as VolleyUtil's trailing flag.
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("lastVersion", lastVersion);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0006",
                RequestUtil.getParams(params, false),
                GoodListWithTypeResult.class, callBack, isShowDialog);

    }

    /**
     * 提交订单
     *
     * @param context
     */
    public void postOrder(Context context, String productIdStr, String countStr, String priceStr, String userId,
                          String servicAddress, String mobile, String pay_type, String total_price, String package_price,
                          String order_score, String bNO, String isThird, String remark, String conpundId, String lastPrice, String orderMore,
                          VolleyCallBack<SingResult> callBack) {

        // Logs only product ids, counts and prices under a fixed tag; the user, address and
        // payment fields are not logged.
        LogHelper.i("0916", "productId : " + productIdStr + "...countStr : " + countStr + "..priceStr : " + priceStr);

        // Several keys differ from the Java names: countStr becomes product_count, priceStr
        // product_price, bNO building_no, isThird is_third and conpundId coupons_id, so a
        // maintainer matching server logs must use the key strings.
        Map<String, String> params = new HashMap<>();
        params.put("productId", productIdStr);
        params.put("product_count", countStr);
        params.put("product_price", priceStr);
        params.put("userId", userId);
        params.put("servicAddress", servicAddress);
        params.put("mobile", mobile);
        params.put("pay_type", pay_type);
        params.put("total_price", total_price);
        params.put("package_price", package_price);
        params.put("order_score", order_score);
        params.put("building_no", bNO);
        params.put("is_third", isThird);
        params.put("remark", remark);
        params.put("coupons_id", conpundId);
        params.put("lastPrice", lastPrice);

        // orderMore is added last, but insertion order has no effect because a HashMap keeps no
        // order of its keys.
        params.put("orderMore", orderMore);

        // The order goes to Y0009 with get and is decoded as SingResult, the same result class
        // singn uses, so a change to SingResult affects both calls.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0009",
                RequestUtil.getParams(params, false),
                SingResult.class, callBack, true);
    }

    /**
     * 获取订单列表
     *
     * @param context
     * @param userId
     * @param userChecked
     * @param status
     * @param size
     * @param page
     * @param callBack
     */
    public void getOrders(Context context, String userId, String userChecked, String status, String size, String page,
                          VolleyCallBack<OrderResult> callBack, boolean isProgressDialog) {

        // userChecked is sent here under user_checked, while changeOrderStatus sends the same
        // argument under userChecked; each method must keep its own spelling.
        Map<String, String> params = new HashMap<>();
        params.put("user_checked", userChecked);
        params.put("status", status);
        params.put("userId", userId);
        // Paging values are caller-supplied strings put into the map as given; nothing here checks
        // that page or size is numeric or positive.
        params.put("page", page);
        params.put("size", size);
        // The caller's isProgressDialog fills the trailing flag, so list refreshes can run with it
        // off while a first load turns it on.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0011",
                RequestUtil.getParams(params, false),
                OrderResult.class, callBack, isProgressDialog);

    }

    /**
     * 改变订单状态
     *
     * @param context
     * @param userChecked
     * @param status
     * @param orderId
     * @param operUserId
     * @param type
     * @param callBack
     */
    public void changeOrderStatus(Context context, String userChecked, String status, String orderId, String operUserId, String type,
                                  VolleyCallBack<BaseResponse> callBack) {

        // Five keys go to Y0022 and the reply is decoded only as BaseResponse, so no order data
        // comes back from this call.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("operUserId", operUserId);
        params.put("type", type);
        params.put("status", status);
        params.put("userChecked", userChecked);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0022",
                RequestUtil.getParams(params, false),
                BaseResponse.class, callBack, true);

    }

    /**
     * 修改用户信息
     *
     * @param context
     * @param userId
     * @param changeType
     * @param userName
     * @param phoneNo
     * @param qq
     * @param wx
     * @param email
     * @param picData
     * @param callBack
     */
    public void modifyUserInfo(Context context, String userId, String changeType, String userName, String phoneNo, String qq, String wx, String email, String picData,
                               VolleyCallBack<BaseResponse> callBack) {

        // All eight profile keys, userId, changeType, userName, phoneNo, qq, wx, email and
        // picData, are put into the map on every call whatever changeType is.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("changeType", changeType);
        params.put("userName", userName);
        params.put("phoneNo", phoneNo);
        params.put("qq", qq);
        params.put("wx", wx);
        params.put("email", email);
        // picData travels as a string inside the same get request as the text fields; the file
        // upload in postHead is a separate request to a different path.
        params.put("picData", picData);

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0013",
                RequestUtil.getParams(params, false),
                BaseResponse.class, callBack, true);
    }

    /**
     * Takes nothing besides context and callback: Y0018 is sent with a null map, true for
     * getParams and false as the trailing flag.
     */
    public void getAdvertismentData(Context context, VolleyCallBack<TopBannerResult> callBack) {

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0018",
                RequestUtil.getParams(null, false),
                TopBannerResult.class, callBack, false);
    }

    /**
     * 重置密码
     *
     * @param context
     * @param mobile
     * @param password
     * @param verifyCode
     * @param callBack
     */
    public void resetPwd(Context context, String mobile, String password, String verifyCode, VolleyCallBack<BaseResponse> callBack) {


        // The password argument is sent under newPassword, the same key modifyPwd uses, and no
        // userId is sent, only mobile and verifyCode.
        Map<String, String> params = new HashMap<>();

        params.put("mobile", mobile);
        params.put("newPassword", password);
        params.put("verifyCode", verifyCode);

        // Like getCode and register, this goes out with get and the true getParams flag.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0004",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, true);


    }

    /**
     * 获取初始化的值
     *
     * @param context
     * @param type
     * @param key
     * @param callBack
     */
    public void getInitValue(Context context, String type, String key, VolleyCallBack<InitResult> callBack) {

        // type and key are sent as a pair; the trailing flag is false, unlike most of the user
        // calls around it.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("key", key);

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0000",
                RequestUtil.getParams(params, true),
                InitResult.class, callBack, false);
    }

    /**
     * 管理员添加商品
     *
     * @param context
     */
    public void managerAddProduct(Context context, String userId, String products, String counts, VolleyCallBack<BaseResponse> callBack) {

        // products is sent as productId and counts as productCount; each is a single string, so
        // several products must already be combined into one string by the caller.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("productCount", counts);
        params.put("productId", products);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0024",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, true);

    }

    /**
     * 商品查找
     *
     * @param context
     * @param key
     * @param school
     * @param callBack
     */
    public void searchProduct(Context context, String key, String school, VolleyCallBack<SearchResult> callBack) {

        // The search text arrives as key but is sent under goodsName, together with school.
        Map<String, String> params = new HashMap<>();
        params.put("goodsName", key);
        params.put("school", school);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0025",
                RequestUtil.getParams(params, true),
                SearchResult.class, callBack, false);
    }

    /**
     * 个人数据商品添加历史记录
     *
     * @param context
     * @param userId
     * @param callBack
     */
    public void getManagerAddHistory(Context context, String userId, String school, String page, VolleyCallBack<ManagerAddHistoryResult> callBack) {

        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("school", school);
        // supplyType "1" and status "0" are fixed here, so this call only ever asks for that one
        // combination and callers vary nothing but userId, school and page.
        params.put("supplyType", "1");
        params.put("status", "0");
        params.put("page", page);
        // With size fixed at "10", callers move through the history only by changing page, for
        // example "1" and then "2" for the next ten records.
        params.put("size", "10");

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0026",
                RequestUtil.getParams(params, true),
                ManagerAddHistoryResult.class, callBack, true);

    }

    /**
     * 统计个人数据
     *
     * @param context
     * @param userId
     * @param callBack
     */
    public void getData(Context context, String userId, String school, String startDate, String endDate, VolleyCallBack<ManagerDataResult> callBack) {
        // startDate and endDate are passed on as the strings given; their format is not checked or
        // converted here.
        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);
        params.put("school", school);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        // page and size are fixed at "1" and "10", so this call always requests just the first
        // page of ten and callers cannot ask for later pages.
        params.put("page", "1");
        params.put("size", "10");
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0027",
                RequestUtil.getParams(params, true),
                ManagerDataResult.class, callBack, true);


    }


    /**
     * 查询订单状态
     *
     * @param context
     * @param orderId
     * @param callBack
     */
    public void queryOrderState(Context context, String orderId, VolleyCallBack<OrderStateResult> callBack) {

        // Only orderId is sent to Y0021, and the reply is decoded as OrderStateResult.
        Map<String, String> params = new HashMap<>();

        params.put("orderId", orderId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0021",
                RequestUtil.getParams(params, true),
                OrderStateResult.class, callBack, true);
    }


    /**
     * 获取优惠券列表
     *
     * @param context
     * @param userId
     * @param callBack
     */
    public void getConpunds(Context context, String userId, VolleyCallBack<ConpundsResult> callBack) {

        // Just userId goes to Y0028; the coupon list comes back as ConpundsResult.
        Map<String, String> params = new HashMap<>();

        params.put("userId", userId);


        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0028",
                RequestUtil.getParams(params, true),
                ConpundsResult.class, callBack, true);
    }

    /**
     * Unlike the other argument-free calls, this hands getParams an empty map rather than null,
     * with true as its flag.
     */
    public void getCities(Context context, VolleyCallBack<CityResult> callBack) {

        Map<String, String> params = new HashMap<>();


        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0002",
                RequestUtil.getParams(params, true),
                CityResult.class, callBack, false);
    }

    /**
     * 拼团列表
     *
     * @param context
     */
    public void getGroupbuys(Context context, String cityid, VolleyCallBack<GroupBuyResult> callBack) {
        // cityid is sent under cityId. S0001 is also the code getGroupBuySecond uses, with other
        // keys and the MatcherResult class, so the code alone does not tell the two requests
        // apart; the keys sent do.
        Map<String, String> params = new HashMap<>();

        params.put("cityId", cityid);

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0001",
                RequestUtil.getParams(params, true),
                GroupBuyResult.class, callBack, true);
    }


    /**
     * 创建拼团订单
     */
    public void postGroupbuysOrder(Context context, String userid, String cardId, String paytype, String price, String orderStatus, String orderid,
                                   VolleyCallBack<PostGroupBuyResult> callBack) {

        // cardId is sent as timeDifferenceId, the same key getQuanInfo uses for its quanId;
        // orderid keeps its lower-case d as a key, while payType and orderStatus are camel-cased.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userid);
        params.put("timeDifferenceId", cardId);
        params.put("payType", paytype);
        params.put("price", price);
        params.put("orderStatus", orderStatus);
        params.put("orderid", orderid);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0003",
                RequestUtil.getParams(params, true),
                PostGroupBuyResult.class, callBack, true);
    }


    /**
     * 拼团界面获取商品类型
     *
     * @param context
     * @param callBack
     */
    public void getGroupTypes(Context context, VolleyCallBack<GroupbuyTypeResult> callBack) {

        // A null map with true for getParams; the trailing flag is false.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0005",
                RequestUtil.getParams(null, true),
                GroupbuyTypeResult.class, callBack, false);
    }

    /**
     * 拼团界面获取配送时间
     *
     * @param context
     */
    public void getGroupMatchers(Context context, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {

        // MatcherResult also decodes getGroupBuySecond, getGroupBuySecongOrder, getSearch,
        // getSearchSecond and getHomeShiChaQuan, so a change to that class affects all six calls.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0007",
                RequestUtil.getParams(null, true),
                MatcherResult.class, callBack, isShowDialog);
    }

    /**
     * 拼团获取拼参详情
     *
     * @param context
     * @param quanId
     * @param callBack
     */
    public void getQuanInfo(Context context, String quanId, VolleyCallBack<QuanDetailBean> callBack, boolean isShowDialog) {

        // quanId is sent under timeDifferenceId, the key postGroupbuysOrder fills from its cardId.
        Map<String, String> params = new HashMap<>();
        params.put("timeDifferenceId", quanId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0009",
                RequestUtil.getParams(params, true),
                QuanDetailBean.class, callBack, isShowDialog);

    }


    /**
     * 拼团获取一条商品信息
     *
     * @param context
     * @param warehouserId
     * @param callBack
     */
    public void getGoodsDetail(Context context, String warehouserId, VolleyCallBack<GoodsDatailBean> callBack, boolean isShowDialog) {
        // The single key warehouserId is sent to S0008 with that spelling, and the reply is
        // decoded as GoodsDatailBean.
        Map<String, String> params = new HashMap<>();
        params.put("warehouserId", warehouserId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0008",
                RequestUtil.getParams(params, true),
                GoodsDatailBean.class, callBack, isShowDialog);

    }

    /**
     * 拼团获取第二按钮种类
     *
     * @param context
     * @param fistType
     * @param SecondType
     * @param callBack
     */
    public void getGroupBuySecond(Context context, String fistType, String SecondType, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {

        // Map keys are case-sensitive, so SecondType and secondType would be two separate fields;
        // the keys are sent exactly as written here.
        Map<String, String> params = new HashMap<>();
        params.put("fistType", fistType);
        params.put("SecondType", SecondType);
        // Shares S0001 with getGroupbuys, but sends fistType and SecondType instead of cityId and
        // decodes the reply as MatcherResult rather than GroupBuyResult.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0001",
                RequestUtil.getParams(params, true),
                MatcherResult.class, callBack, isShowDialog);
    }

    /**
     * typeId and typeStatus are sent to S0006, and the reply is decoded as GroupBuySecondFoodBean.
     */
    public void getGroupBuySecondAllFood(Context context, String typeId, String typeStatus, VolleyCallBack<GroupBuySecondFoodBean> callBack, boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("typeId", typeId);
        params.put("typeStatus", typeStatus);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0006",
                RequestUtil.getParams(params, true),
                GroupBuySecondFoodBean.class, callBack, isShowDialog);
    }

    /**
     * 拼团获取二级界面的订单分类以及订单列表
     *
     * @param context
     * @param fistType
     * @param screen
     * @param callBack
     */
    public void getGroupBuySecongOrder(Context context, String fistType, String screen, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {
        // fistType is paired here with screen rather than SecondType, under its own code S0010.
        Map<String, String> params = new HashMap<>();

        params.put("fistType", fistType);
        params.put("screen", screen);

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0010",
                RequestUtil.getParams(params, true),
                MatcherResult.class, callBack, isShowDialog);
    }


    /**
     * 拼团界面中进行一级搜索
     *
     * @param context
     * @param search
     * @param callBack
     */
    public void getSearch(Context context, String search, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {

        // The single search key goes to S0014; getSearchSecond below adds type keys to the same
        // search.
        Map<String, String> params = new HashMap<>();
        params.put("search", search);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0014",
                RequestUtil.getParams(params, true),
                MatcherResult.class, callBack, isShowDialog);
    }

    /**
     * Combines the two type keys of getGroupBuySecond with the search key of getSearch, under its
     * own code S0015.
     */
    public void getSearchSecond(Context context, String fistType, String SecondType, String search, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {

        Map<String, String> params = new HashMap<>();
        params.put("fistType", fistType);
        params.put("SecondType", SecondType);
        params.put("search", search);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0015",
                RequestUtil.getParams(params, true),
                MatcherResult.class, callBack, isShowDialog);
    }


    /**
     * 拼团中的券包，放置消费券和通用券的逻辑
     *
     * @param context
     * @param userId
     * @param useType
     * @param callBack
     */
    public void getQuanBag(Context context, String userId, String useType, String payStatus, VolleyCallBack<QuanBagBean> callBack, boolean isShowDialog) {
        // useType and payStatus are sent with userId to S0004; the caller chooses the trailing
        // flag.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("useType", useType);
        params.put("payStatus", payStatus);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0004",
                RequestUtil.getParams(params, true),
                QuanBagBean.class, callBack, isShowDialog);
    }


    /**
     * A null map, true for getParams and false as the trailing flag.
     */
    public void getHomeCarousel(Context context, VolleyCallBack<HomeCarouselBean> callBack) {

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0011",
                RequestUtil.getParams(null, true),
                HomeCarouselBean.class, callBack, false);
    }

    /**
     * Same shape as getHomeCarousel, but to S0020 and with the trailing flag true.
     */
    public void geHomeType(Context context, VolleyCallBack<HomeTypeBean> callBack) {

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0020",
                RequestUtil.getParams(null, true),
                HomeTypeBean.class, callBack, true);
    }

    /**
     * 获取首页新闻
     *
     * @param context
     * @param callBack
     */
    public void getHomeELife(Context context, VolleyCallBack<HomeElifeBean> callBack, boolean isShowDialog) {

        Map<String, String> params = new HashMap<>();
        // The request carries no parameters, null goes to getParams, and only the trailing flag
        // comes from the caller.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0016",
                RequestUtil.getParams(null, true),
                HomeElifeBean.class, callBack, isShowDialog);
    }

    /**
     * 获取首页拼团轮播
     *
     * @param context
     * @param callBack
     */
    public void getHomeShiChaQuan(Context context, VolleyCallBack<MatcherResult> callBack, boolean isShowDialog) {

        // A null map to S0018, decoded as the shared MatcherResult.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0018",
                RequestUtil.getParams(null, true),
                MatcherResult.class, callBack, isShowDialog);
    }

    /**
     * juanType is sent with userId to S0017; the trailing flag comes from the caller.
     */
    public void getVertifyRecord(Context context, String userId, String juanType, VolleyCallBack<VertifyRecordBean> callBack, boolean isShowDialog) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("juanType", juanType);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0017",
                RequestUtil.getParams(params, true),
                VertifyRecordBean.class, callBack, isShowDialog);
    }


    /**
     * No parameters; S0012 with the caller's flag.
     */
    public void getTimeBar(Context context, VolleyCallBack<TimeBarBean> callBack, boolean isShowDialog) {

        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=S0012",
                RequestUtil.getParams(null, true),
                TimeBarBean.class, callBack, isShowDialog);
    }


    /**
     * weixin is sent under wx, the key modifyUserInfo also uses; the other eight of the nine keys
     * keep their Java names.
     */
    public void getApply(Context context, String userId, String jobId, String name, String sex, String major, String phone, String qq, String weixin, String msg, VolleyCallBack<BaseResponse> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("jobId", jobId);
        params.put("name", name);
        params.put("sex", sex);
        params.put("major", major);
        params.put("phone", phone);
        params.put("qq", qq);
        params.put("wx", weixin);
        params.put("msg", msg);

        // J0002 with get, true for getParams and the trailing flag true; the reply is only a
        // BaseResponse.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0002",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, true);
    }

    public void getBarCarousel(Context context, VolleyCallBack<BarCarouselBean> callBack) {

        // No parameters go to J0003; the reply is decoded as BarCarouselBean.
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0003",
                RequestUtil.getParams(null, true),
                BarCarouselBean.class, callBack, true);

    }


    /**
     * Only userId goes to J0004.
     */
    public void getJobRecord(Context context, String userId, VolleyCallBack<JobRecordBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0004",
                RequestUtil.getParams(params, true),
                JobRecordBean.class, callBack, true);
    }


    /**
     * The key is JobId with a capital J, unlike jobId in getApply and getIsApply; the exact string
     * is what goes out.
     */
    public void getJobDetail(Context context, String JobId, VolleyCallBack<JobInfoBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("JobId", JobId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0009",
                RequestUtil.getParams(params, true),
                JobInfoBean.class, callBack, true);
    }


    /**
     * Decoded as JobInfoBean, like getJobDetail, getJobSearch and getJobFilter, so that one class
     * serves four calls; here the trailing flag is false.
     */
    public void getIsApply(Context context, String userId, String jobId, VolleyCallBack<JobInfoBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("jobId", jobId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0007",
                RequestUtil.getParams(params, true),
                JobInfoBean.class, callBack, false);
    }

    /**
     * The search text goes out under JobName, capitalised like JobId in getJobDetail.
     */
    public void getJobSearch(Context context, String JobName, VolleyCallBack<JobInfoBean> callBack) {
        Map<String, String> parmas = new HashMap<>();
        parmas.put("JobName", JobName);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0008",
                RequestUtil.getParams(parmas, true),
                JobInfoBean.class, callBack, true);


    }

    /**
     * jobType and jobfirstId go to J0005; the reply class JobTypeBean is also used by
     * getJobSecondType.
     */
    public void getJobType(Context context, String jobType, String jobfirstId, VolleyCallBack<JobTypeBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("jobType", jobType);
        params.put("jobfirstId", jobfirstId);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0005",
                RequestUtil.getParams(params, true),
                JobTypeBean.class, callBack, true);

    }

    /**
     * Four filter levels plus paging, where paging uses rows rather than size, the same naming as
     * the post-based calls below and unlike getOrders.
     */
    public void getJobFilter(Context context, String first, String second, String third, String fourth, String page, String rows, VolleyCallBack<JobInfoBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("first", first);
        params.put("second", second);
        params.put("third", third);
        params.put("fourth", fourth);
        params.put("page", page);
        params.put("rows", rows);
        VolleyUtil.getInstance().get(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0011",
                RequestUtil.getParams(params, true),
                JobInfoBean.class, callBack, true);

    }


    /**
     * 获取二级工作类型列表
     */
    public void getJobSecondType(Context context, VolleyCallBack<JobTypeBean> callBack) {

        // A post with a null map to J0001, while the other J-series calls use get.
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=J0001",
                RequestUtil.getParams(null, true),
                JobTypeBean.class, callBack, false);

    }

    /**
     * 获取第三方订单明细
     */
    public void getThirdOrderDetail(Context context, String orderId, VolleyCallBack<ThirdOrderDetail> callBack) {

        // Y0029 is sent with post, while most Y-series calls above use get.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0029",
                RequestUtil.getParams(params, true),
                ThirdOrderDetail.class, callBack, true);
    }

    /**
     * 获取帖子列表
     */
    public void getPosts(Context context, String userId, String ArticleName, String page, String rows, VolleyCallBack<PostsBean> callBack, boolean isShowDialog) {

        // ArticleName is capitalised as a key, and paging uses page and rows; the caller chooses
        // the trailing flag.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("ArticleName", ArticleName);
        params.put("page", page);
        params.put("rows", rows);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0002",
                RequestUtil.getParams(params, true),
                PostsBean.class, callBack, isShowDialog);
    }

    /**
     * 获取热门帖子
     */
    public void getHotPosts(Context context, String userId, String page, String rows, VolleyCallBack<PostsBean> callBack) {

        // Same paging keys as getPosts but with no name filter, a different code, B0013, and the
        // trailing flag fixed at false.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("rows", rows);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0013",
                RequestUtil.getParams(params, true),
                PostsBean.class, callBack, false);
    }
    //我的回复、最新评论、点赞

    public void getPostsOperate(Context context, String type, String aritcleId, String comment_content, String comment_name,
                                String comment_userid, String commentId, VolleyCallBack<BaseResponse> callBack) {

        // Several actions share B0004 and the type value selects among them; all six keys are sent
        // on each call, so fields a given type does not use still go out.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("type", type);
        parmas.put("aritcleId", aritcleId);
        parmas.put("comment_content", comment_content);
        parmas.put("comment_name", comment_name);
        parmas.put("comment_userid", comment_userid);
        parmas.put("commentId", commentId);

        // The trailing flag is false and the reply is only a BaseResponse.
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0004",
                RequestUtil.getParams(parmas, true),
                BaseResponse.class, callBack, false);

    }


    /**
     * Two user ids, userId and loginUserId, are sent side by side to B0007.
     */
    public void getPersonDetail(Context context, String userId, String loginUserId, VolleyCallBack<PersonDetailBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("loginUserId", loginUserId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0007",
                RequestUtil.getParams(params, true),
                PersonDetailBean.class, callBack, true);
    }

    /**
     * 获取帖子详情显示
     */
    public void getPostsDetail(Context context, String userId, String aritcleId, VolleyCallBack<PostsDetailInfosBean> callBack) {
        // userId travels with aritcleId, spelled that way as the key, as in getPostsOperate.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("aritcleId", aritcleId);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0003",
                RequestUtil.getParams(params, true),
                PostsDetailInfosBean.class, callBack, true);
    }

    /**
     * 获取帖子评论
     */
    public void getPostsDetailComment(Context context, String aritcleId, VolleyCallBack<PostsDetailCommentBean> callBack) {
        // Only aritcleId is sent; the comments come back separately from the detail fetched by
        // getPostsDetail.
        Map<String, String> params = new HashMap<>();

        params.put("aritcleId", aritcleId);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0011",
                RequestUtil.getParams(params, true),
                PostsDetailCommentBean.class, callBack, false);

    }


    /**
     * 发帖请求
     */
    public void postPosts(Context context, String article_author, String article_content, VolleyCallBack<PostPostsBean> callBack) {
        // Title, images and thumbnails are always sent as empty strings, so only article_author
        // and article_content come from the caller.
        Map<String, String> params = new HashMap<>();
        params.put("article_title", "");
        params.put("article_author", article_author);
        params.put("article_content", article_content);
        params.put("article_imgs", "");
        params.put("article_thumbs", "");

        // B0010 with post; the trailing flag is false.
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0010",
                RequestUtil.getParams(params, true),
                PostPostsBean.class, callBack, false);
    }

    /**
     * 网络查询禁言
     */
    public void disableSendMsg(Context context, String userId, VolleyCallBack<BaseResponse> callBack) {

        // Only userId goes to B0012, and the reply is just a BaseResponse.
        Map<String, String> parmas = new HashMap<>();
        parmas.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0012",
                RequestUtil.getParams(parmas, true),
                BaseResponse.class, callBack, false);
    }


    /**
     * FanBookId is capitalised as a key; type is sent with both the followUserId and fanUserId
     * ids.
     */
    public void getAttentionStatus(Context context, String followUserId, String fanUserId, String type, String FanBookId, VolleyCallBack<AttentionBean> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("followUserId", followUserId);
        params.put("fanUserId", fanUserId);
        params.put("type", type);
        params.put("FanBookId", FanBookId);


        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0015",
                RequestUtil.getParams(params, true),
                AttentionBean.class, callBack, false);

    }

    /**
     * Paging uses page and rows like getPosts; the caller's isShowDialog fills the trailing flag.
     */
    public void getAttentionList(Context context, String userId, String type, String page, String rows, VolleyCallBack<AttentionListBean> callBack, boolean isShowDialog) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0016",
                RequestUtil.getParams(params, true),
                AttentionListBean.class, callBack, isShowDialog);

    }

    /**
     * 获取用户名列表
     *
     * @param context
     * @param userId
     */
    public void getUserNameList(Context context, String userId, VolleyCallBack<UserNameListBean> callBack, boolean isShowDiaolg) {

        // The caller's isShowDiaolg is forwarded as the trailing flag.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0031",
                RequestUtil.getParams(params, true),
                UserNameListBean.class, callBack, isShowDiaolg);
    }

    /**
     * 检测用户是否已经改过名
     *
     * @param context
     * @param userId
     */
    public void getUserNameIsChange(Context context, String userId, VolleyCallBack<BaseResponse> callBack) {

        // Only userId goes to Y0032; the answer arrives as a plain BaseResponse.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0032",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, false);

    }


    /**
     * score is sent with userId under B0017, a B code although the nearby user-name calls use Y
     * codes.
     */
    public void getUserNameLocking(Context context, String userId, String score, VolleyCallBack<BaseResponse> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("score", score);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0017",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, false);
    }


    /**
     * Two ids, defaultUserId and updateUserId, are sent together to Y0033.
     */
    public void getDefaultUserName(Context context, String defaultUserId, String updateUserId, VolleyCallBack<BaseResponse> callBack) {

        Map<String, String> params = new HashMap<>();
        params.put("defaultUserId", defaultUserId);
        params.put("updateUserId", updateUserId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0033",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, false);

    }

    /**
     * Only userId is sent; the reply is decoded as FansCountBean.
     */
    public void getFansCount(Context context, String userId, VolleyCallBack<FansCountBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=Y0034",
                RequestUtil.getParams(params, true),
                FansCountBean.class, callBack, false);
    }

    /**
     * A post with a null map to B0018; the trailing flag is false.
     */
    public void getNEWS(Context context, VolleyCallBack<NEWSbean> callBack) {

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0018",
                RequestUtil.getParams(null, true),
                NEWSbean.class, callBack, false);

    }


    /**
     * 粉丝动态
     *
     * @param context
     * @param userId
     * @param page
     * @param rows
     * @param callback
     */
    public void getFansDynamic(Context context, String userId, String page, String rows, VolleyCallBack<FansDynamicBean> callback) {
        // Paging uses page and rows; the callback parameter here is named callback, but it is
        // passed on like every other.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page);
        params.put("rows", rows);
        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0019",
                RequestUtil.getParams(params, true),
                FansDynamicBean.class, callback, true);

    }


    /**
     * Only userId goes to B0021, with the trailing flag true.
     */
    public void getRewardData(Context context, String userId, VolleyCallBack<RewardBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0021",
                RequestUtil.getParams(params, true),
                RewardBean.class, callback, true);


    }


    /**
     * Only userId goes to B0022; the reply is decoded as MyAttentionedBean.
     */
    public void getMyAttenetionData(Context context, String userId, VolleyCallBack<MyAttentionedBean> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0022",
                RequestUtil.getParams(params, true),
                MyAttentionedBean.class, callBack, true);


    }

    /**
     * Three keys go to B0020: userId, shoushangrenUserId as spelled, and price as the string
     * given; the trailing flag is false.
     */
    public void getRewaed(Context context, String userId, String shoushangrenUserId, String price, VolleyCallBack<BaseResponse> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("shoushangrenUserId", shoushangrenUserId);
        params.put("price", price);

        VolleyUtil.getInstance().post(context, "http://mall.example:8080/etime/life/customServer.do?tCode=B0020",
                RequestUtil.getParams(params, true),
                BaseResponse.class, callBack, false);


    }


    /**
     * Unlike every other method, this takes no Context and no callback: the upload goes through
     * OkHttpUtils and its outcome is shown only as a short tip, so callers cannot act on success
     * or failure. A null file fails at file.getName() before any request is built.
     */
    public void postHead(File file, String userId) {
        // Builds one post to the getpicImg.do path with version from GlobalVariable, osType "1",
        // the file name as appLog, userId, and the file itself as the apppicImg part, uploaded
        // under its own name.
        OkHttpUtils.post()
                .url("http://mall.example:8080/etime/life/getpicImg.do?")
                .addParams("version", GlobalVariable.VERSION_VALUE)
                .addParams("osType", "1")
                .addParams("appLog", file.getName())
                .addParams("userId", userId)
                .addFile("apppicImg", file.getName(), file)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Tips.instance.tipShort("上传失败,请稍后重试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when mesg is missing, so a reply
                            // without that field ends in the catch below and no tip is shown.
                            Tips.instance.tipShort(object.getString("mesg"));
                        } catch (JSONException e) {
                            // A reply that is not valid JSON, or has no mesg, only prints a stack
                            // trace; the user sees nothing and no retry is made.
                            e.printStackTrace();
                        }
                    }
                });

    }
}
