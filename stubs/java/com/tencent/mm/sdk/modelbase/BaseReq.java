// Stand-in for the WeChat SDK (billing, not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
