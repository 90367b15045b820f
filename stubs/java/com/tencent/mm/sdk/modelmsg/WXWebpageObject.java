// Stand-in for the WeChat SDK (sharing, not served): a link to share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
