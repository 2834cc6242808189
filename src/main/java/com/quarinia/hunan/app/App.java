/*
 * Application class that sets up shared singletons at process start and tracks live activities.
 * onCreate stores static references to itself, its context and a main-thread Handler. It then sets
 * up push (full setup only after privacy consent is recorded), the image loader, and OkGo with a
 * logging OkHttp client. Lifecycle callbacks add each created activity to a synchronized list and
 * remove it when destroyed; that list feeds getTopActivity and the finish and exit helpers. The
 * greenDAO database opens only on the first getDaoSession call.
 */
package com.quarinia.hunan.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.quarinia.hunan.base.AppConfig;
import com.quarinia.hunan.gen.DaoMaster;
import com.quarinia.hunan.gen.DaoSession;
import com.quarinia.hunan.messagepush.MyPreferences;
import com.quarinia.hunan.messagepush.helper.PushHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.commonsdk.UMConfigure;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class App extends Application implements Application.ActivityLifecycleCallbacks {
    public static Context context = null;
    public static App mApp;
    public static Resources mResources = null;
    public static Application sAndroid;
    public static Handler sMainThreadHandler;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;
    /**
     * Kept in creation order, so the last element is the most recently created activity that has
     * not been destroyed.
     */
    private List<Activity> mActivities = Collections.synchronizedList(new LinkedList<Activity>());


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        mApp = this;
        // Handler() binds to the current thread's looper, and onCreate runs on the main thread.
        sMainThreadHandler = new Handler();
        sAndroid = this;
        AppConfig.setApplication(this);

        UMConfigure.setLogEnabled(false);

        // preInit runs on every start; full push setup waits for recorded consent in initPushSDK.
        PushHelper.preInit(this);
        initPushSDK();
        init();
        initHttp();

    }

    private void initPushSDK() {
        if (!MyPreferences.getInstance(this).hasAgreePrivacyAgreement()) {
            return;
        }
        // In the main process push setup runs on a new thread so onCreate is not held up; other
        // processes set it up synchronously.
        if (PushHelper.isMainProcess(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(getApplicationContext());
                }
            }).start();
        } else {
            PushHelper.init(getApplicationContext());
        }
    }

    private void init() {
        mResources = sAndroid.getResources();
        // This registration is what fills mActivities through onActivityCreated and
        // onActivityDestroyed.
        registerActivityLifecycleCallbacks(this);
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
    }

    private void initHttp() {
        /**初始化okhttp请求框架**/
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                               //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);
        builder.addNetworkInterceptor(new StethoInterceptor());
        // Read, write and connect timeouts are each 60000 ms, that is 60 seconds.
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
        // Every request sent through OkGo uses this client, no cache and up to 3 retries.
        OkGo.getInstance().init(this)                           //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)        //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)     //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3);

    }


    public static synchronized Application getInstance() {
        return mApp;
    }

    public static synchronized App getApp() {
        return mApp;
    }

    public Handler getMainThreadHandler() {
        return sMainThreadHandler;
    }

    public List<Activity> getActivityList() {
        return mActivities;
    }

    public Activity getTopActivity() {
        // An empty list gives index -1 and returns null; with three tracked activities it returns
        // the one at index 2.
        int index = mActivities.size() - 1;
        if (index < 0) {
            return null;
        }
        return mActivities.get(index);
    }

    public boolean contains(Activity activity) {
        return mActivities.contains(activity);
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (null != mActivities & mActivities.size() > 0) {
            mActivities.remove(activity);
        }
    }

    /**
     * 结束Acyivity
     */
    public void finshAllActivity(Activity activity) {
        // Despite the name, this finishes and removes only the given activity; if nothing is
        // tracked, that activity is not finished.
        if (mActivities == null || mActivities.isEmpty()) {
            return;
        }
        if (mActivities != null) {
            mActivities.remove(activity);
            activity.finish();
        }
    }

    public void finshAllActivity() {
        if (mActivities == null) {
            return;
        }
        for (Activity act : mActivities) {
            if (act != null) {
                act.finish();
            }
        }
        // Clearing here means the later onActivityDestroyed calls find the list empty and skip
        // removal.
        mActivities.clear();
    }

    /**
     * Does nothing when no activities are tracked; otherwise it finishes them all and ends the
     * process with System.exit(0).
     */
    public void exit() {
        if (this.mActivities != null) {
            if (this.mActivities.size() != 0) {
                finshAllActivity();
                Runtime.getRuntime().gc();
                System.gc();
                System.exit(0);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }

    private void setDatabase() {
        // 通过 DaoMaster 的内部类 DevOpenHelper，你可以得到一个便利的 SQLiteOpenHelper 对象。
        // 可能你已经注意到了，你并不需要去编写「CREATE TABLE」这样的 SQL 语句，因为 greenDAO 已经帮你做了。
        // 注意：默认的 DaoMaster.DevOpenHelper 会在数据库升级时，删除所有的表，意味着这将导致数据的丢失。
        // 所以，在正式的项目中，你还应该做一层封装，来实现数据库的安全升级。
        mHelper = new DaoMaster.DevOpenHelper(this, "note-db", null);
        // Opens "note-db", creating it if needed.
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        // mDaoMaster doubles as the "already opened" flag; getDb returns null until getDaoSession
        // has run once.
        if (mDaoMaster == null) {
            setDatabase();
        }
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }
}
