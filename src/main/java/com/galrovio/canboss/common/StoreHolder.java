/*
 * Wraps the "shared_mealtime_pad" preferences file for one Application and gives get/set pairs for
 * login and store values. Each String getter returns an instance field and reads the file only
 * when that field is null or empty, so once loaded the value is served from memory. Each setter
 * updates the field and then writes the key with commit, which blocks until the write reaches
 * disk. Two instances share the file but not their cached fields, so a setter on one is not seen
 * by another that has already cached the value.
 */
package com.galrovio.canboss.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class StoreHolder {

    SharedPreferences mySharedPreferences;

    /**
     * Reassigned by every setter, so an Editor is never reused across calls.
     */
    private SharedPreferences.Editor editor;

    Application application;

    public StoreHolder(Application application) {
        this.application = application;
        // Mode 0 opens the file privately to the app. PermissionsHolder uses the same file name,
        // so both classes read and write one store.
        mySharedPreferences = application.getSharedPreferences("shared_mealtime_pad", 0);
    }


    private String userId;
    private String pwd;
    private String userName;
    private String roleId;
    private String mobile;
    private String storeId;
    private String storeName;
    private String sessionId;

    private long tenantId;

    public String getUserId() {
        // Empty counts as unset, so a field holding "" triggers a file read on each call.
        if (TextUtils.isEmpty(userId)) {
            userId = mySharedPreferences.getString("userId", "");
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        editor = mySharedPreferences.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public long getTenantId() {
        // Unlike the String getters, this ignores the cached field and rereads the file on every
        // call; a missing key gives 0.
        tenantId = mySharedPreferences.getLong("tenantId", 0);
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
        editor = mySharedPreferences.edit();
        editor.putLong("tenantId", tenantId);
        editor.commit();
    }

    public String getPwd() {
        if (TextUtils.isEmpty(pwd)) {
            pwd = mySharedPreferences.getString("pwd", "");
        }
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
        editor = mySharedPreferences.edit();
        editor.putString("pwd", pwd);
        editor.commit();
    }

    public String getUserName() {
        if (TextUtils.isEmpty(userName)) {
            userName = mySharedPreferences.getString("userName", "");
        }
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        editor = mySharedPreferences.edit();
        editor.putString("userName", userName);
        editor.commit();
    }

    public String getRoleId() {
        if (TextUtils.isEmpty(roleId)) {
            roleId = mySharedPreferences.getString("roleId", "");
        }
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
        editor = mySharedPreferences.edit();
        editor.putString("roleId", roleId);
        editor.commit();
    }

    public String getMobile() {
        if (TextUtils.isEmpty(mobile)) {
            mobile = mySharedPreferences.getString("mobile", "");
        }
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        editor = mySharedPreferences.edit();
        editor.putString("mobile", mobile);
        editor.commit();
    }

    public String getStoreId() {
        if (TextUtils.isEmpty(storeId)) {
            storeId = mySharedPreferences.getString("storeId", "");
        }
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        editor = mySharedPreferences.edit();
        editor.putString("storeId", storeId);
        editor.commit();
    }

    public String getStoreName() {
        if (TextUtils.isEmpty(storeName)) {
            storeName = mySharedPreferences.getString("storeName", "");
        }
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
        editor = mySharedPreferences.edit();
        editor.putString("storeName", storeName);
        editor.commit();
    }

    public String getSessionId() {
        // Stored under "app_sessionId" rather than under the field name, so any other code that
        // reads this value from the file must use that key.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = mySharedPreferences.getString("app_sessionId", "");
        }
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        editor = mySharedPreferences.edit();
        editor.putString("app_sessionId", sessionId);
        editor.commit();
    }
}
