package com.fendevik.estimemall.net;

import com.android.volley.VolleyError;

/**
 * Answer of a server call: a parsed reply (even one whose isSuccess tells a failure) or a Volley error.
 */
public interface VolleyCallBack<T> {
    /**
     * Called on the main thread for every reply that parsed, including one that reports a failure
     * of its own.
     */
    void loadSucceed(T result);

    /**
     * Timeouts, HTTP errors and a body that does not parse as the class (a ParseError) all land
     * here.
     */
    void loadFailed(VolleyError error);
}
