/*
 * Creates the app-wide Dagger graph once in onCreate and publishes both the graph and the
 * Application through the static instance field, so code without a Context can reach them.
 * Everything else is session state that screens share: plain fields behind getters and setters
 * with no validation, no change notification and no persistence. A value written by one screen is
 * seen by another only when that screen next reads it, and all of it is lost when the process
 * ends. onCreate must have run before getInstance or getAppComponent are used.
 */
package com.galrovio.canboss;

import android.app.Application;

import com.galrovio.canboss.di.component.AppComponent;
import com.galrovio.canboss.di.component.DaggerAppComponent;
import com.galrovio.canboss.di.module.ApplicationModule;
import com.galrovio.canboss.di.module.RetrofitModule;

/**
 * The Application: builds the app-wide object graph and keeps the in-memory session, i.e. the store
 * or area the finance screens show (mStoreDataType 1 = all stores, 3 = one store, otherwise an area), the
 * date range of the More screens and the store picked on the main, stock and smart screens.
 */
public class CanBossAppContext extends Application {

    /**
     * Assigned in onCreate, which Android runs before any activity or service of the app starts;
     * until then getInstance returns null and getAppComponent throws a NullPointerException.
     */
    private static CanBossAppContext instance;

    /**
     * Built once per process; the static and the instance accessor below both return this same
     * object.
     */
    private AppComponent mAppComponent;

    /**
     * The string fields start as empty strings, so their getters never return null unless a caller
     * stores null.
     */
    private String mStoreId = "";
    private String mStoreName = "";
    /**
     * Starts at 0 until setmStoreDataType is called.
     */
    private int mStoreDataType;
    private boolean boss;
    private boolean mIsSelectStore;
    private String areaId = "";
    private String mAreaName = "";
    private String startTime = "";
    private String endTime = "";
    private boolean mMoreIsSelectTime;
    private String mSelectTime = "";
    private String mTimeType = "";
    private String mShowTime = "";
    /**
     * The main, stock and smart screens each keep their own store selection; setting one leaves
     * the other two and mStoreId unchanged.
     */
    private String mainCurrentSelectStoreId = "";
    private String piCurrentSelectStoreId = "";
    private String smartManageCurrentSelectStoreId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // ApplicationModule receives this object, so the Application and CanBossAppContext it
        // provides are this very instance, and session values read through injection are the ones
        // kept here.
        mAppComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .retrofitModule(new RetrofitModule())
                .build();
    }

    public static CanBossAppContext getInstance() {
        return instance;
    }

    /**
     * Static shortcut for code without a reference to the Application; it dereferences instance,
     * so it works only after onCreate.
     */
    public static AppComponent getAppComponent() {
        return instance.mAppComponent;
    }

    public AppComponent getmAppComponent() {
        return mAppComponent;
    }

    public String getmStoreId() {
        return mStoreId;
    }

    public void setmStoreId(String mStoreId) {
        this.mStoreId = mStoreId;
    }

    public String getmStoreName() {
        return mStoreName;
    }

    public void setmStoreName(String mStoreName) {
        this.mStoreName = mStoreName;
    }

    public int getmStoreDataType() {
        return mStoreDataType;
    }

    public void setmStoreDataType(int mStoreDataType) {
        this.mStoreDataType = mStoreDataType;
    }

    /**
     * True when the user has more than one store.
     */
    public boolean isBoss() {
        return boss;
    }

    public void setBoss(boolean boss) {
        this.boss = boss;
    }

    public boolean ismIsSelectStore() {
        return mIsSelectStore;
    }

    public void setmIsSelectStore(boolean mIsSelectStore) {
        this.mIsSelectStore = mIsSelectStore;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getmAreaName() {
        return mAreaName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean ismMoreIsSelectTime() {
        return mMoreIsSelectTime;
    }

    public void setmMoreIsSelectTime(boolean mMoreIsSelectTime) {
        this.mMoreIsSelectTime = mMoreIsSelectTime;
    }

    public String getmSelectTime() {
        return mSelectTime;
    }

    public String getmTimeType() {
        return mTimeType;
    }

    public String getmShowTime() {
        return mShowTime;
    }

    public String getMainCurrentSelectStoreId() {
        return mainCurrentSelectStoreId;
    }

    public void setMainCurrentSelectStoreId(String mainCurrentSelectStoreId) {
        this.mainCurrentSelectStoreId = mainCurrentSelectStoreId;
    }

    public String getPiCurrentSelectStoreId() {
        return piCurrentSelectStoreId;
    }

    public void setPiCurrentSelectStoreId(String piCurrentSelectStoreId) {
        this.piCurrentSelectStoreId = piCurrentSelectStoreId;
    }

    public String getSmartManageCurrentSelectStoreId() {
        return smartManageCurrentSelectStoreId;
    }

    public void setSmartManageCurrentSelectStoreId(String smartManageCurrentSelectStoreId) {
        this.smartManageCurrentSelectStoreId = smartManageCurrentSelectStoreId;
    }
}
