/*
 * Holds process-wide singletons: the Application instance, a lazily created thread pool and a
 * lazily created Volley request queue. On start it migrates settings, registers activity lifecycle
 * callbacks and configures logging, crash reporting, usage statistics and push messaging. The
 * callbacks count started activities, binding LocalDiscoverService when the count rises from 0 and
 * unbinding it when it falls to 0 or below, so discovery stays bound only while some activity is
 * visible. DeviceActivity uses getExecutor for its UDP sends and getApplication for broadcast
 * registration.
 */
package com.fenmedex.app.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenmedex.app.service.LocalDiscoverService;
import com.fenmedex.app.util.AppSettings;
import com.fenmedex.xinfeng.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getApplication returns null before then, and getRequestQueue needs it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application = null;
    private static ExecutorService executor = null;
    private static RequestQueue requestQueue = null;

    /**
     * Counts activities between onStart and onStop; being static, it is shared across the whole
     * process.
     */
    private static int showingActivityNum = 0;
    private LocalDiscoverService.LocalBinder discoverBinder = null;
    private ServiceConnection serviceConnection = null;

    public static Application getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initComponents, because the SDK setup reads resources through
        // getApplication().
        application = this;
        initComponents();
    }

    private void initComponents() {
        initSettings();

        registerLifecycleCallbacks();

        initThirdPartySdks();
    }

    /**
     * 获取或创建一个线程池
     *
     * @return 线程池
     */
    public static synchronized ExecutorService getExecutor() {
        // synchronized makes the check and create one step, so concurrent first callers share one
        // cached pool, which adds threads on demand and reuses idle ones.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /**
     * 获取或创建一个HTTP请求队列
     *
     * @return HTTP请求队列
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context, so the queue holds no reference to an activity.
            requestQueue = Volley.newRequestQueue(application.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 取消所有未完成的 HTTP 请求
     */
    public static void cancelAllRequests() {
        com.orhanobut.logger.Logger.w("取消所有http请求");
        if (requestQueue != null) {
            // The filter accepts every request, so all queued and running requests are cancelled;
            // nothing happens if the queue was never created.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    /**
     * The logger is set up first with level NONE, which silences the log calls made throughout the
     * app, including those below.
     */
    private void initThirdPartySdks() {
        // Logger
        com.orhanobut.logger.Logger.init("Xinfeng").methodCount(1).hideThreadInfo().logLevel(com.orhanobut.logger.LogLevel.NONE);

        // Tencent Bugly
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        strategy.setAppChannel("Xinfeng");
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false, strategy);

        // Tencent MTA
        StatConfig.setDebugEnable(false);
        StatConfig.setInstallChannel("Xinfeng");
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setEnableSmartReporting(true);
        StatConfig.setEnableStatService(true);
        String appkey = getApplication().getResources().getString(R.string.mta_key);
        // A failure to start statistics is logged and ignored, so push setup still runs.
        try {
            StatService.startStatService(this, appkey, "3.1.4");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.e("init MTA error ");
        }

        // Tencent Message Push
        XGPushConfig.enableDebug(this, false);
        XGPushConfig.setAccessId(this, 2100173959L);
        XGPushConfig.setAccessKey(this, "YOUR_XG_ACCESS_KEY");

        // Registers this install for push and tags it with the app channel name.
        XGPushManager.registerPush(this);
        XGPushManager.setTag(this, "Xinfeng");
    }

    private void initSettings() {
        // Migrates stored settings before callbacks and SDKs are set up.
        AppSettings.migrateSettings();
    }

    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Only the change from 0 to 1 counts as entering the foreground; moving between
                // activities keeps the count above 0 because the next one starts before the
                // previous one stops.
                if (showingActivityNum == 0) {
                    onAppForeground();
                }
                showingActivityNum++;
                com.orhanobut.logger.Logger.i("showingActivityNum = %d", showingActivityNum);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Statistics page tracking follows the resume and pause of each activity.
                StatService.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                StatService.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                showingActivityNum--;
                com.orhanobut.logger.Logger.i("showingActivityNum = %d", showingActivityNum);
                // Using <= 0 also takes the background path if the count goes below zero.
                if (showingActivityNum <= 0) {
                    onAppBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void onAppForeground() {
        com.orhanobut.logger.Logger.i("切换到前台");

        bindDiscoverService();
    }

    private void onAppBackground() {
        com.orhanobut.logger.Logger.i("切换到后台");

        unbindDiscoverService();
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed and keeps it running while the app is in the
     * foreground.
     */
    private void bindDiscoverService() {
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                com.orhanobut.logger.Logger.i("onServiceDisconnected");
                discoverBinder = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                com.orhanobut.logger.Logger.i("onServiceConnected");
                discoverBinder = (LocalDiscoverService.LocalBinder) service;
            }
        };

        bindService(new Intent(this, LocalDiscoverService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    private void unbindDiscoverService() {
        if (discoverBinder != null) {
            discoverBinder = null;
        }

        // Clearing the connection lets the next foreground change create a fresh one.
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }
}
