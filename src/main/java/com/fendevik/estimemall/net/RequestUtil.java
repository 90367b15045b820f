package com.fendevik.estimemall.net;

import com.fendevik.estimemall.config.GlobalVariable;

import java.util.HashMap;
import java.util.Map;

public class RequestUtil {
    /**
     * A copy of the params, never null; the newer calls (withCommon) also carry the app version
     * and the OS type, as the uploads do.
     */
    public static Map<String, String> getParams(Map<String, String> params, boolean withCommon) {
        // The caller's map is never changed; the common keys go only into this copy.
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // The common keys are put last, so they replace any version or osType the caller passed.
        if (withCommon) {
            map.put("version", GlobalVariable.VERSION_VALUE);
            map.put("osType", "1");
        }
        return map;
    }
}
