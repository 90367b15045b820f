/*
 * Background service that listens for system broadcasts and keeps starting MainService. On
 * creation it registers ScanReceiver for the minute tick plus wifi, screen, airplane mode, battery
 * and location actions, though that receiver acts only on the minute tick. The first start command
 * also registers TimeReceiver for the minute tick, which starts MainService on every broadcast it
 * gets. Start commands request START_STICKY.
 */
package com.fendevik.estimemall.base;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.fendevik.estimemall.utils.LogHelper;

public class WatchService extends Service
{

    private TimeReceiver receiver;
    private ScanReceiver scanReceiver;

    /**
     * Returns null, so clients cannot bind and the service runs only through startService.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        scanReceiver = new ScanReceiver();
        LogHelper.i("keepalive", "WatchService 启动...");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction("android.location.GPS_FIX_CHANGE");

        registerReceiver(scanReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The null check keeps repeated start commands from registering a second TimeReceiver.
        if (receiver == null)
        {
            LogHelper.i("keepalive", "WatchService start...");
            receiver = new TimeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            registerReceiver(receiver, intentFilter);
        }

        return super.onStartCommand(intent, START_STICKY, startId);

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // receiver is set only in onStartCommand, so it is still null here if the service is
        // destroyed before any start command.
        unregisterReceiver(receiver);
        unregisterReceiver(scanReceiver);
        LogHelper.i("keepalive", "WatchService onDestroy");
        // Restart itself so the watcher keeps running
        startService(new Intent(WatchService.this, WatchService.class));
    }

    class ScanReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Every other registered action also reaches this receiver but is ignored.
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction()))
            {
                LogHelper.i("keepalive", "WatchService " + intent.getAction());
                Intent acIntent = new Intent(context, MainService.class);
                startService(acIntent);
            }
        }
    }

    class TimeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Registered only for the minute tick, so MainService is started about once a minute.
            LogHelper.i("keepalive", "WatchService TimeReceiver" + intent.getAction());
            Intent acIntent = new Intent(context, MainService.class);
            startService(acIntent);
        }
    }

}
