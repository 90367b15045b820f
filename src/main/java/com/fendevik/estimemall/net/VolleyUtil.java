/*
 * Sends the app's server calls through one lazily built Volley queue. get folds the params into
 * the URL's query and post hands them to Volley as a form body; both go through send, which on the
 * main thread may show a loading dialog, builds the request and queues it. The reply body is read
 * as UTF-8 JSON into the given class. The parsed object goes to loadSucceed, and a network or
 * parse failure goes to loadFailed, each after the dialog is dismissed.
 */
package com.fendevik.estimemall.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.fendevik.estimemall.base.App;
import com.fendevik.estimemall.utils.DialogUtil;
import com.fendevik.estimemall.utils.LogHelper;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The app's server calls: params as query (get) or form (post), the JSON reply read into the
 * given class and handed to the callback on the main thread.
 */
public class VolleyUtil {
    /**
     * One shared instance, created on first use under the class lock.
     */
    private static VolleyUtil instance;
    private final Gson gson = new Gson();
    private RequestQueue queue;

    public static synchronized VolleyUtil getInstance() {
        if (instance == null) {
            instance = new VolleyUtil();
        }
        return instance;
    }

    /**
     * Built on first use from the application context, so the queue outlives any activity that
     * sent a call.
     */
    private synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(App.getContext());
        }
        return queue;
    }

    public <T> void get(Context ctx, String url, Map<String, String> params, Class<T> clazz,
                        VolleyCallBack<T> callBack, boolean showDialog) {
        // A null value becomes an empty query value rather than the text "null". The params map
        // itself must not be null here.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        send(ctx, Request.Method.GET, builder.build().toString(), null, clazz, callBack, showDialog);
    }

    public <T> void post(Context ctx, String url, Map<String, String> params, Class<T> clazz,
                         VolleyCallBack<T> callBack, boolean showDialog) {
        send(ctx, Request.Method.POST, url, params, clazz, callBack, showDialog);
    }

    private <T> void send(final Context ctx, final int method, final String url, final Map<String, String> params,
                          final Class<T> clazz, final VolleyCallBack<T> callBack, final boolean showDialog) {
        // Everything below runs on the main thread, because the dialog must be created and shown
        // there whatever thread called get or post.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The loader appears only when asked for and when the context is an activity that
                // is not finishing. Otherwise dialog stays null and dismiss skips it.
                final Dialog dialog = showDialog && ctx instanceof Activity && !((Activity) ctx).isFinishing()
                        ? DialogUtil.createLoading((Activity) ctx) : null;
                if (dialog != null) {
                    dialog.show();
                }
                LogHelper.i("VolleyUtil", url + (params == null ? "" : " " + params));
                Request<T> request = new Request<T>(method, url, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismiss(dialog);
                        callBack.loadFailed(error);
                    }
                }) {
                    // Volley encodes these as the form body of a POST. For a GET, send passes
                    // null, so no body is sent.
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }

                    @Override
                    protected Response<T> parseNetworkResponse(NetworkResponse response) {
                        try {
                            // The body is decoded as UTF-8 whatever charset the headers name.
                            String json = new String(response.data, StandardCharsets.UTF_8);
                            // A malformed reply makes Gson throw, and the catch turns that into a
                            // ParseError, which Volley hands to the error listener and so to
                            // loadFailed. An empty body parses to null and reaches loadSucceed as
                            // null.
                            return Response.success(gson.fromJson(json, clazz),
                                    HttpHeaderParser.parseCacheHeaders(response));
                        } catch (RuntimeException e) {
                            return Response.error(new ParseError(e));
                        }
                    }

                    @Override
                    protected void deliverResponse(T response) {
                        dismiss(dialog);
                        callBack.loadSucceed(response);
                    }
                };
                // The timeout is 15 seconds and there are no retries, so each call is tried once
                // and Volley never sends a POST twice.
                request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
                request.setShouldCache(false);
                queue().add(request);
            }
        });
    }

    private void dismiss(Dialog dialog) {
        // The dialog may already be closed or its activity destroyed by now. A failure to dismiss
        // is logged and swallowed so the callback below still runs.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                LogHelper.i("VolleyUtil", "dialog gone: " + e);
            }
        }
    }
}
