/*
 * Started service that keeps restarting itself and a companion WatchService, and polls the server
 * for orders while the app is not in the foreground. ScanReceiver restarts this service on any
 * broadcast in its filter, TimeReceiver starts WatchService on each minute tick, and onDestroy
 * asks for this service again. If the app's process is found at creation, a Timer runs
 * checkIsOnBackGround on its own thread every two minutes. A non-empty order list goes to the
 * main-thread handler, which plays the notification sound and posts a notification.
 */
package com.fendevik.estimemall.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.fendevik.estimemall.R;
import com.fendevik.estimemall.config.ConfigServerInterface;
import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.module.common.activity.ManagerOrderListAct;
import com.fendevik.estimemall.module.common.domain.OrderBean;
import com.fendevik.estimemall.module.self.domain.OrderResult;
import com.fendevik.estimemall.module.self.factory.SelfDataTool;
import com.fendevik.estimemall.net.VolleyCallBack;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.PreferenceHelper;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainService extends Service {
    private static final Random random = new Random(System.currentTimeMillis());
    private TimeReceiver receiver;
    private ScanReceiver scanReceiver;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Set only by runBackGroundTask when the process is found, and cancelled and cleared by
     * destroyBackTask.
     */
    private Timer mCheckIsOnBackGroundTimer = null;
    private TimerTask mCheckIsOnBackGroundTimerTask = null;

    public MainService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageName = getPackageName();
        scanReceiver = new ScanReceiver();
        IntentFilter sintentFilter = new IntentFilter();
        sintentFilter.addAction(Intent.ACTION_TIME_TICK);
        sintentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        sintentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        sintentFilter.addAction(Intent.ACTION_SCREEN_ON);
        sintentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        sintentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        sintentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        sintentFilter.addAction("android.location.GPS_FIX_CHANGE");
        // Registered on each onCreate; the receiver's startService calls on a running service only
        // reach onStartCommand.
        registerReceiver(scanReceiver, sintentFilter);
        LogHelper.i("keepalive", "MainService 启动");
        runBackGroundTask();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The null check makes repeated startService calls register TimeReceiver only once per
        // service instance.
        if (receiver == null) {
            LogHelper.i("keepalive", "MainService start...");
            receiver = new TimeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            intentFilter.addAction("android.location.GPS_FIX_CHANGE");
            registerReceiver(receiver, intentFilter);
        }
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // ACTION_TIME_TICK arrives once a minute, so WatchService gets a start request about
            // every minute.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                LogHelper.i("keepalive", "MainService "
                        + intent.getAction());
                startService(new Intent(context, WatchService.class));
            }
        }
    }

    class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogHelper.i("keepalive", "MainService " + intent.getAction());
            // Fires for every action in the filter, including frequent ones such as battery
            // changes and time ticks.
            startService(new Intent(context, MainService.class));
        }
    }

    @Override
    public void onDestroy() {
        // receiver is assigned only in onStartCommand, so that must have run before onDestroy.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        LogHelper.i("keepalive", "MainService onDestroy");
        // Requests a new start of this service while it is being torn down, then stops the timer.
        startService(new Intent(this, MainService.class));
        destroyBackTask();
        super.onDestroy();
    }

    private static String packageName = "";

    private void runBackGroundTask() {
        // Only checks that a process with the package's name exists; if not, this service instance
        // gets no timer.
        if (findTask()) {
            //应用进程存在时开启定时器检测前后台
            mCheckIsOnBackGroundTimer = new Timer();
            mCheckIsOnBackGroundTimerTask = new TimerTask() {
                @Override
                public void run() {
                    checkIsOnBackGround();
                }
            };
            // First run after 10 * 1000 = 10,000 ms, then every 2 * 60 * 1000 = 120,000 ms.
            mCheckIsOnBackGroundTimer.schedule(mCheckIsOnBackGroundTimerTask, 10 * 1000, 2 * 60 * 1000);
        }

    }

    private void checkIsOnBackGround() {
        AppRunState state = getAppRunState();
        // In the foreground nothing is fetched.
        if (state == AppRunState.RunBackGround || state == AppRunState.NotRun) {
            String type = PreferenceHelper.getString(GlobalConstants.USER_TYPE, "");
            // An empty stored type or the normal-user type skips polling, so only other user types
            // are checked.
            if (!TextUtils.isEmpty(type)) {
                if (!type.equals(GlobalConstants.USER_TYPE_NORMALUSER_VALUE)) {
                    String userId = PreferenceHelper.getString(GlobalConstants.USER_ID, "");
                    // Requests orders for the stored user id with the fixed arguments shown. Each
                    // non-empty result raises the alert, so the same pending orders alert again on
                    // every tick. Failures are dropped and the next tick calls again.
                    SelfDataTool.getInstance().getOrders(this, userId, "2", "1and2", "10", "1", new VolleyCallBack<OrderResult>() {
                        @Override
                        public void loadSucceed(OrderResult iEntity) {
                            if (iEntity.getIsSuccess() == ConfigServerInterface.RESULT_SUCCES && iEntity.getData() != null) {
                                List<OrderBean> orders = iEntity.getData().getList();
                                if (orders != null && orders.size() > 0) {
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    // Hands off to handler so the sound and notification run on
                                    // the main thread, not the timer thread.
                                    handler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void loadFailed(VolleyError error) {

                        }
                    }, false);
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private AppRunState getAppRunState() {
        // Blocks the calling thread, here the timer thread, for 100 ms before reading tasks.
        SystemClock.sleep(100);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return AppRunState.NotRun;
        }
        List<RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
        if (appTask != null && appTask.size() > 0) {
            int len = appTask.size();

            LogHelper.i("keepalive", "index 0 packagename : " + appTask.get(0).baseActivity.getPackageName());
            // Foreground means task 0 has both base and top activity in this package. For example,
            // if task 0 belongs to another app and task 2 to this one, the loop returns
            // RunBackGround.
            if (appTask.get(0).baseActivity.getPackageName().equals(packageName) && appTask.get(0).topActivity.getPackageName().equals(packageName)) {
                return AppRunState.RunForeGround;
            } else {
                // Starts at 1 since task 0 was checked above; this loop compares against the
                // literal package string rather than packageName.
                for (int i = 1; i < len; i++) {
                    RunningTaskInfo info = appTask.get(i);
                    LogHelper.i("keepalive", "index " + i + " packagename : " + info.topActivity.getPackageName());
                    if (info.topActivity.getPackageName().equals("com.fendevik.estimemall") && info.baseActivity.getPackageName().equals("com.fendevik.estimemall")) {
                        return AppRunState.RunBackGround;
                    }
                }
            }
        }
        return AppRunState.NotRun;
    }

    /**
     * Null entries and empty process names are passed over; the first exact name match returns
     * true.
     */
    private boolean findTask() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null && appProcesses.size() > 0) {
            int len = appProcesses.size();
            for (int i = 0; i < len; i++) {
                RunningAppProcessInfo pi = appProcesses.get(i);
                if (pi != null) {
                    if (!TextUtils.isEmpty(pi.processName) && pi.processName.equals("com.fendevik.estimemall")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Both fields are cleared after cancelling, so a second call does nothing.
     */
    private void destroyBackTask() {
        if (mCheckIsOnBackGroundTimer != null) {
            mCheckIsOnBackGroundTimer.cancel();
            mCheckIsOnBackGroundTimer = null;
        }

        if (mCheckIsOnBackGroundTimerTask != null) {
            mCheckIsOnBackGroundTimerTask.cancel();
            mCheckIsOnBackGroundTimerTask = null;
        }
    }

    private enum AppRunState {
        RunForeGround, RunBackGround, NotRun
    }

    private void noticeRing() {
        LogHelper.i("keepalive", "ring notice");
        // A new player per call; it is released on completion, or at once if prepare or start
        // throws.
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        LogHelper.i("keepalive", "uri: " + uri.getPath());
        try {
            mediaPlayer.setDataSource(MainService.this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stream type has to be set before prepare to take effect.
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
            mediaPlayer.release();
        }

    }

    /**
     * Built in a field initializer with no Looper argument, so it uses the looper of the thread
     * constructing the service, the main thread for a Service.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    noticeRing();
                    NotificationManager manager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
                    // Request code 0 and flags 0, so each notification uses the same PendingIntent
                    // to open ManagerOrderListAct.
                    PendingIntent pendingIntent2 = PendingIntent.getActivity(MainService.this,
                            0, new Intent(MainService.this, ManagerOrderListAct.class), 0);
                    Notification notify2 = new Notification.Builder(MainService.this)
                            .setSmallIcon(R.mipmap.notifycation_app)
                            .setTicker("益时光:您有新的订单，请处理.").setContentTitle("益时光")
                            .setContentText("您有新的订单，请处理.")
                            .setContentIntent(pendingIntent2).setNumber(1).getNotification();
                    notify2.flags |= Notification.FLAG_AUTO_CANCEL; //设置可以清除
                    //显示
                    manager.notify(1, notify2);
                    break;
                default:
                    break;
            }
        }
    };

}
