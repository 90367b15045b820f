/*
 * Holds one product's catalog and cart data as a mutable bean: prices, rating, flags, image and
 * detail links, warehouse fields and a purchase count. Almost every value is kept as a String,
 * including prices, flags and counts, so code that compares or computes with them must parse
 * first. Only count (int) and isOut (boolean) are primitives; they start at 0 and false, while
 * every String field stays null until its setter runs. Setters store the argument as given and
 * getters return it unchanged, with no validation and no syncing between related fields.
 */
package com.fendevik.estimemall.module.common.domain;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, and all of these are serializable, so a whole instance
 * can go through Java serialization as is.
 */
public class ProductBean implements Serializable {

    /**
     * 原价
     */
    private String c_price;
    /**
     * 售价
     */
    private String y_price;

    /**
     * 售价
     */
    private String n_price;

    /**
     * 商品区域
     */
    private String nation;
    /**
     * 已购买数量
     */
    private String selled;
    /**
     * 评分
     */
    private String  score;
    /**
     * 是否特价产品
     */
    private String isSpecial;

    /**
     * 产品版本号
     */
    private String version;

    /**
     * 产品Id
     */
    private String productId;

    //状态
    private  String valid;
    /**
     * 图文详情
     */
    private String content;
    /**
     * 图片链接地址
     */
    private String imgUrl;
    /**
     * 商品描述，如春季水果
     */
    private String productDesc;
    /**套餐*/
    private  String packages;

    /**
     * 保质期
     */
    private String bestBeforeDate;
    /**
     * 是否可促销
     */
    private String isDiscount;
    /**
     * 详情/更多信息   产品具体的描述
     */
    private String moreInfoUrl;
    /**
     * 是否促销
     */
    private String isPromotion;
    /**
     * 商品名字
     */
    private String productName;
    /**
     * 产地
     */
    private String productionPlace;


    /**
     * 多图展示，banner顶部滚动
     */
    private String bannerUrls;
    /**
     * 商品主题类型
     */
    private String typeId;

    /**
     * 商品说明
     */
    private String displayInfo;

    /**
     * 购物数量
     */
    private int count;
    /**
     * Sort key kept as text, so comparing two values as Strings is lexicographic: "10" orders
     * before "9". Parse to a number first when numeric order is needed.
     */
    private String sortNum;

    private String warehouseId;
    /**
     * A String kept apart from the int count field; setting either one never changes the other.
     */
    private String product_count;

    private String elife;

    /**
     * Stored as given, not derived: nothing in this class multiplies a price by count. A caller
     * that changes count must also set total_price itself if the two should agree.
     */
    private String total_price;

    private String school;

    private String salesCount;

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(String salesCount) {
        this.salesCount = salesCount;
    }

    public String getElife() {
        return elife;
    }

    public void setElife(String elife) {
        this.elife = elife;
    }

    /**
     * Returns the text exactly as set. To compute with it, parse it first: new
     * BigDecimal("12.50").multiply(BigDecimal.valueOf(3)) gives 37.50, while a null or non-numeric
     * value makes that parse throw.
     */
    public String getC_price() {
        return c_price;
    }

    public void setC_price(String c_price) {
        this.c_price = c_price;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    /**
     * 是否自营
     */
    private String isThird;
    /**
     * Primitive boolean, so a fresh instance reads false; unlike String flags such as isThird, it
     * can never be null.
     */
    private boolean isOut;

    public String getIsThird() {
        return isThird;
    }

    public void setIsThird(String isThird) {
        this.isThird = isThird;
    }

    public boolean isOut() {
        return isOut;
    }

    public void setIsOut(boolean isOut) {
        this.isOut = isOut;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    /**
     * Returns 0 for a bean whose count was never set, because the field is a primitive int.
     */
    public int getCount() {
        return count;
    }

    /**
     * Accepts any int, including zero and negative values; no range check is applied here.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    /**
     * All banner links come back as one String; any splitting into separate URLs is left to the
     * caller.
     */
    public String getBannerUrls() {
        return bannerUrls;
    }

    public void setBannerUrls(String bannerUrls) {
        this.bannerUrls = bannerUrls;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    /**
     * The setters from here on store their argument directly, with no trimming or null check, so
     * passing null clears the field.
     */
    public void setY_price(String y_price) {
        this.y_price = y_price;
    }

    public void setSelled(String selled) {
        this.selled = selled;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setN_price(String n_price) {
        this.n_price = n_price;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setBestBeforeDate(String bestBeforeDate) {
        this.bestBeforeDate = bestBeforeDate;
    }

    public void setIsDiscount(String isDiscount) {
        this.isDiscount = isDiscount;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    public void setIsPromotion(String isPromotion) {
        this.isPromotion = isPromotion;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductionPlace(String productionPlace) {
        this.productionPlace = productionPlace;
    }


    public String getY_price() {
        return y_price;
    }

    public String getSelled() {
        return selled;
    }

    public String getScore() {
        return score;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public String getN_price() {
        return n_price;
    }

    public String getNation() {
        return nation;
    }

    public String getVersion() {
        return version;
    }

    public String getProductId() {
        return productId;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getBestBeforeDate() {
        return bestBeforeDate;
    }

    public String getIsDiscount() {
        return isDiscount;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public String getIsPromotion() {
        return isPromotion;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductionPlace() {
        return productionPlace;
    }
}
