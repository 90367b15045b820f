// Stand-in for the Alipay SDK (billing, not served): Alipay is not installed here, so every
// payment answers "cancelled" (6001); only a test may set paidForTest to make it answer 9000,
// after telling the shop's server as a payment provider would.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static boolean paidForTest = false;

    public PayTask(Activity activity) {
    }

    /**
     * Shows no Alipay screen, unlike the SDK.
     */
    public String pay(String payInfo, boolean showLoading) {
        String status = paidForTest && PayNotify.paid(payInfo) ? "9000" : "6001";
        return "resultStatus={" + status + "};result={};memo={}";
    }
}
