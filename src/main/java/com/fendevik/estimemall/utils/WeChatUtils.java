/*
 * Wraps a picture or a web link in a WeChat media message and sends it through the API object kept
 * in App. Both senders go through send, which tags the request and reports a refused share as an
 * IOException that callers must catch.
 */
package com.fendevik.estimemall.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.fendevik.estimemall.base.App;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.IOException;

/**
 * Sharing through WeChat, which callers check for first.
 */
public class WeChatUtils {
    public static boolean isWXAppInstalledAndSupported() {
        // Gives false when App's API object has not been set up, before asking whether WeChat is
        // installed.
        return App.api != null && App.api.isWXAppInstalled();
    }

    /** Shares a picture to the given scene (1 is the friends' timeline). */
    public static void sendFileBitmap(Activity activity, Bitmap bitmap, int scene) throws IOException {
        send(new WXMediaMessage(new WXImageObject(bitmap)), scene);
    }

    /** Shares a link with its title and description to the friends' timeline. */
    public static void sendUrl(Context context, String url, String title, String description) throws IOException {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        send(message, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void send(WXMediaMessage message, int scene) throws IOException {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // Checked again here, so a share without WeChat throws instead of doing nothing.
        if (!isWXAppInstalledAndSupported() || !App.api.sendReq(req)) {
            throw new IOException("WeChat did not take the share");
        }
    }
}
