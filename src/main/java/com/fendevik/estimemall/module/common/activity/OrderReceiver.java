/*
 * Reacts to any broadcast it is registered for by checking the stored user type and, for types
 * other than empty or normal user, asking the server for orders with a fixed set of filter
 * arguments. If the returned list is non-empty, it posts message 1 to handler, which plays the
 * default notification sound and shows a notification that opens ManagerOrderListAct. onReceive
 * stores its Context in a field so the handler and noticeRing can use it later.
 */
package com.fendevik.estimemall.module.common.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.module.self.domain.OrderResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.util.List;

public class OrderReceiver extends BroadcastReceiver {
    private String TAG = "OrderReceiver";
    private Context context;
    /**
     * Handler() binds to the looper of the thread that constructs the receiver, and the
     * notification is built on that thread after the network callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                noticeRing();
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent = new Intent(context, ManagerOrderListAct.class);
                PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                        0);
                Notification notify2;
                Notification.Builder builder = new Notification.Builder(context)
                        .setSmallIcon(R.mipmap.notifycation_app)
                        .setTicker("益时光:您有新的订单，请处理.")
                        .setContentTitle("益时光")
                        .setContentText("您有新的订单，请处理.")
                        .setContentIntent(pi)
                        .setNumber(1);

                        notify2 = builder.getNotification();
                // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                notify2.flags |= Notification.FLAG_AUTO_CANCEL;
                // Every alert uses id 1, so a new one replaces the previous notification instead
                // of adding another.
                manager.notify(1, notify2);
            }
        }
    };


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Log.i(TAG, "OrderReceiver 1 ,on receive...." + intent.getAction());
        String type = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
        // The check runs before any network call, so excluded users cause no request at all.
        if (TextUtils.isEmpty(type) || type.equals(GlobalConstants.USER_TYPE_NORMALUSER_VALUE)) { //未获取到类型或为配送员时不处理
            return;
        }
        String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
        Log.i(TAG, "OrderReceiver 2 ,on receive...." + intent.getAction());

        // Only a successful response with a non-empty list triggers the alert; a server-side
        // failure or a VolleyError is silently ignored.
        SelfDataTool.getInstance().getOrders(context, userId, "2", "1and2", "10", "1", new VolleyCallBack<OrderResult>() {
            @Override
            public void loadSucceed(OrderResult result) {
                if (result.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES) {
                    if (result.getData() != null) {
						Log.e("monstor" , "1");
                        List<OrderBean> orders = result.getData().getList();
                        if (orders != null && orders.size() > 0) {
							Log.e("monstor" , "2");
                            Message msg = Message.obtain();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void loadFailed(VolleyError error) {

            }
        }, false);
    }

    /**
     * A new MediaPlayer is built for each alert. Each step has its own try block, so a failure in
     * setDataSource still lets prepare and start run, and their exceptions are caught, leaving the
     * alert silent.
     */
    private void noticeRing() {
        LogHelper.i("keepalive", "ring notice");
        MediaPlayer mediaPlayer = new MediaPlayer();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        LogHelper.i("keepalive", "uri: " + uri.getPath());
        try {
            mediaPlayer.setDataSource(context, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 使用通知音频流播放
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
