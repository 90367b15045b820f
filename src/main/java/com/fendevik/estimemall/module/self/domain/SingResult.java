/*
 * Reply to placing an order: the order id plus payment data in two forms, an object of parameters
 * and a plain string. PostGroupBuyResult extends it without changes, so edits here reach that
 * reply too.
 */
package com.fendevik.estimemall.module.self.domain;

import com.fendevik.estimemall.base.BaseResponse;
import com.fendevik.estimemall.module.common.domain.PayParamBean;

public class SingResult extends BaseResponse {

    private DataEntity data;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {

        private String orderId;
        /**
         * Capitalised field name, and the accessors keep it as getWXpay and setWXpay; null when
         * absent.
         */
        private PayParamBean WXpay;
        /**
         * A single string, unlike the parameter object beside it; null when absent.
         */
        private String alipay;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setWXpay(PayParamBean WXpay) {
            this.WXpay = WXpay;
        }

        public PayParamBean getWXpay() {
            return WXpay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getAlipay() {
            return alipay;
        }

    }
}
