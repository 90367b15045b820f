// Stand-in for the WeChat SDK (billing and sharing, not served): it says WeChat is there, and
// takes shares, and answers every pay request "not paid" (errCode -2) to the app's pay result
// screen; only a test
// may set paidForTest to make it answer paid, and then it tells the shop's server as a payment
// provider would.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayNotify;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    public static boolean paidForTest = false;
    static final String EXTRA_ERR = "wx_stand_in_err";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean check) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (req instanceof SendMessageToWX.Req) {
                    // Sends nothing; the SDK hands the share to WeChat.
                    return ((SendMessageToWX.Req) req).message != null;
                }
                if (!(req instanceof PayReq)) {
                    return false;
                }
                final boolean paid = paidForTest;
                final String prepayId = ((PayReq) req).prepayId;
                new Thread() {
                    @Override
                    public void run() {
                        if (paid) {
                            PayNotify.paid("prepay_id=" + prepayId);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Intent i = new Intent();
                                i.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
                                i.putExtra(EXTRA_ERR, paid ? 0 : -2);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(i);
                            }
                        });
                    }
                }.start();
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
                    return false;
                }
                handler.onResp(new BaseResp(5, intent.getIntExtra(EXTRA_ERR, -2)));
                return true;
            }

            // Always true here; the SDK checks whether WeChat is installed.
            public boolean isWXAppInstalled() {
                return true;
            }
        };
    }
}
