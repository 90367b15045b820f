// Stand-in for okhttputils (not served): runs the request on okhttp3 and answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Unlike okhttputils, this stub runs no onBefore or onAfter hook around the request; it calls
     * only onError or onResponse.
     */
    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        callback.onError(c, e);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                final String text = response.body().string();
                final int code = response.code();
                main.post(new Runnable() {
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callback.onResponse(text);
                        } else {
                            callback.onError(c, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
