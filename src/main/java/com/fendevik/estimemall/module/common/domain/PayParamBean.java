/*
 * Holds six String values, returnCode, mchId, prepayId, nonceStr, timeStamp and sign, each with a
 * getter and setter. The class neither builds nor checks any of them.
 */
package com.fendevik.estimemall.module.common.domain;

public class PayParamBean {

    /**
     * Callers compare it as text; no codes are defined here.
     */
    private String returnCode;
    private String mchId;
    private String prepayId;
    private String nonceStr;
    /**
     * The time stamp is kept as text, not a number.
     */
    private String timeStamp;
    /**
     * Stored as set; changing another field later does not update it.
     */
    private String sign;

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setMchId(String mchId) {
        this.mchId = mchId;
    }

    public String getMchId() {
        return mchId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }

}
