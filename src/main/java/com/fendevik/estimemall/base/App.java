/*
 * Application subclass that stores its own instance for static access, creates and registers the
 * static WXAPI handle at startup, and keeps an image-loading flag. The flag starts from the saved
 * preference. A connectivity receiver then resets it: true on Wi-Fi, otherwise the saved
 * preference again. It also keeps a list of activities that callers add and remove, and
 * cleanActivity finishes every entry except MainActivity instances. getInstance and getContext
 * throw until onCreate has stored the instance.
 */
package com.fendevik.estimemall.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fendevik.estimemall.config.GlobalConstants;
import com.fendevik.estimemall.config.GlobalVariable;
import com.fendevik.estimemall.module.home.activity.MainActivity;
import com.fendevik.estimemall.utils.CrashReporter;
import com.fendevik.estimemall.utils.ImageLoaderUtil;
import com.fendevik.estimemall.utils.LogHelper;
import com.fendevik.estimemall.utils.NetConnectUtil;
import com.fendevik.estimemall.utils.PreferenceHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    private static App instance;
    public static IWXAPI api;

    public static App getInstance()
    {
        if(instance==null)
        {
            throw new IllegalStateException();
        }
        return instance;
    }

    //取到全局上下文
    public static Context getContext() {
        return getInstance().getApplicationContext();
    }

    public static Context getBContext()
    {
        return getInstance().getBaseContext();
    }

    private static boolean isCanLoadPic;

    public static boolean isCanLoadPic() {
        return isCanLoadPic;
    }

    /**
     * Wi-Fi forces true whatever the argument; off Wi-Fi the flag equals canNoWifiLoad, e.g. false
     * off Wi-Fi gives false. The value is not saved, so the next non-Wi-Fi broadcast replaces it
     * with the stored preference.
     */
    public static void setCanLoadPic(boolean canNoWifiLoad) {
        boolean isW = NetConnectUtil.isWifiConnect(getContext());
        isCanLoadPic =  isW || canNoWifiLoad;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // Set first so getContext, used by the receiver and setCanLoadPic, works from here on.
        instance = this;

        api = WXAPIFactory.createWXAPI(this, GlobalVariable.APPID_WINXIN,true);
        api.registerApp(GlobalVariable.APPID_WINXIN);

        receiverNetWork();
        //获取图片加载设置，第一次默认允许加载图片所有网路
        isCanLoadPic = PreferenceHelper.getBoolean(GlobalConstants.SP_ENABLE_LOAD_PIC,true);
        ImageLoaderUtil.getImageLoader();
        CrashReporter.attachCurrentThreadUncatchExceptionHandler();
        startService(new Intent(this, MainService.class));
    }

    private BroadcastReceiver netReceiver;
    /**
     * The null check keeps a repeat call from registering a second receiver.
     */
    private void receiverNetWork()
    {
        if(netReceiver==null)
        {
             netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                        boolean isW = NetConnectUtil.isWifiConnect(getContext());
                        if(isW)
                        {
                            LogHelper.i("App","WIFI连接了");
                            isCanLoadPic =  true;
                        }else
                        {
                            LogHelper.i("App","不是WIFI连接");
                            // Off Wi-Fi the stored preference, defaulting to true, overwrites any
                            // value set through setCanLoadPic.
                            isCanLoadPic = PreferenceHelper.getBoolean(GlobalConstants.SP_ENABLE_LOAD_PIC,true);
                        }

                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(netReceiver, filter);
        }
    }

    //Activity集合记录当前打开的Activity
    private List<Activity> acts  = new ArrayList();

    public void addActivity(Activity activity) {
        acts.add(activity);
    }

    /**
     * Compares simple class names, not Class identity, so same-named classes in different packages
     * match; returns the first such entry or null.
     */
    public Activity containsAct(Class c)
    {
        int size = acts.size();
        Activity act;
        for(int i = 0;i<size;i++)
        {
            act = acts.get(i);
            if(act.getClass().getSimpleName().equals(c.getSimpleName()))
            {
                return act;
            }
        }
        return null;
    }

    public void removeActivity(Activity activity) {
        LogHelper.i("tz","remove activity:"+activity.getClass());
        acts.remove(activity);
    }

    public int getCurrentActivitySize() {
        return acts.size();
    }

    /**
     * Runs exactly the starting size times, each time taking the head: MainActivity goes back on
     * the tail and anything else is finished. With [A, Main, B], three passes leave [Main], and A
     * and B have had finish() called.
     */
    public void cleanActivity() {
        int size = acts.size();
        Activity activity;
        for (int i=0;i<size;i++) {
            activity = acts.remove(0);
            if(activity instanceof MainActivity)
            {
                acts.add(activity);
            }
            else {
                LogHelper.d(activity.getClass().getSimpleName(),"程序退出销毁-------activity:"+activity);
                activity.finish();
            }
        }
    }
}
