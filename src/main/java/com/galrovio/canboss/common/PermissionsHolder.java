/*
 * Holds the logged-in user's permission flags, profile, store, department and inventory context as
 * process-wide static fields that any class can read or overwrite without synchronisation. A
 * second group of values is backed by the "shared_mealtime_pad" preferences file in private mode
 * (0), the same file StoreHolder opens, so those values survive restarts. The boolean getters
 * reread that file on every call, while getUserStoreId and getFinanceFileUrl cache the stored
 * value in a static field on first use. Setters update the cache where there is one and persist
 * with apply, which writes to disk asynchronously.
 */
package com.galrovio.canboss.common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.model.bean.LoginBean;

import java.util.List;

public class PermissionsHolder {
    /**
     * The five flags start false, and the has accessors below only return them, so nothing in this
     * class loads them; they stay false until other code assigns them.
     */
    public static boolean sRevenuePermission;
    public static boolean sCostPermission;
    public static boolean sExpensePermission;
    public static boolean sPiPermission;
    public static boolean sFinancePermission;


    public static boolean hasRevenuePermission() {
        return sRevenuePermission;
    }

    public static boolean hasCostPermission() {
        return sCostPermission;
    }

    public static boolean hasExpensePermission() {
        return sExpensePermission;
    }

    public static boolean hasPiPermission() {
        return sPiPermission;
    }

    public static boolean hasFinancePermission() {
        return sFinancePermission;
    }

    /**
     * Plain in-memory session data with no preference backing: all of it is lost when the process
     * dies. Until assigned, numbers read 0 and lists and Strings read null, except
     * sInventoryDepartmentName, which starts as an empty string.
     */
    public static String mobile;
    public static String userName;
    public static String roleId;
    public static long piStoreId;
    public static long departmentId;
    public static long topDepartmentId;
    public static String piStoreName;
    public static String departmentName;
    public static int departmentType;
    public static int topDepartmentType;
    public static List<LoginBean.RoleResponseListBean> roleResponseList;
    public static List<LoginBean.PiStoreListBean> piStoreList;
    public static List<LoginBean.AreaListBean> areaList;
    public static LoginBean.PiStoreListBean storePermission;
    public static Long sEasyCountId;
    public static Long sRawCountId;
    public static Long sFixedCountId;
    public static int sInventoryEasyState;
    public static int sInventoryRawState;
    public static int sInventoryFixedState;
    public static long sInventoryDepartmentId;
    public static String sInventoryDepartmentName = "";
    public static int sCurrentInventoryJurisdiction;

    public static List<Integer> piAuthority;
    public static List<Integer> bankAuthority;
    public static List<Integer> reimbursementAuthority;
    public static List<Integer> operatingAuthority;
    //聪明账户权限
    public static boolean isSmartManager() {
        // Reads the file on each call rather than caching. A value written with apply is already
        // in the SharedPreferences in-memory map, so the next read sees it at once.
        SharedPreferences myPreference = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0);
        return myPreference.getBoolean("smartManager", false);
    }

    public static void setSmartManager(boolean smartManager) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putBoolean("smartManager", smartManager).apply();
    }

    //当前店Id

    public static Long userStoreId;

    public static Long getUserStoreId() {
        // Both null and 0 count as unset. A stored 0, which is also the default for a missing key,
        // therefore causes a fresh file read on every call; for example, after setUserStoreId(0L)
        // each call reads the file and returns 0.
        if (userStoreId == null || userStoreId == 0) {
            userStoreId = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).getLong("userStoreId", 0L);
        }
        return userStoreId;
    }

    public static void setUserStoreId(Long userStoreId) {
        // putLong unboxes the argument, so passing null throws NullPointerException after the
        // static field has already been set to null.
        PermissionsHolder.userStoreId = userStoreId;
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putLong("userStoreId", userStoreId).apply();
    }

    //查看我的财报,带查看财报

    public static String financeFileUrl;

    public static String getFinanceFileUrl() {
        // An empty cached value is treated as unset, so if nothing was stored this rereads the
        // file on each call and returns the default empty string.
        if (TextUtils.isEmpty(financeFileUrl)) {
            financeFileUrl = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).getString("financeFileUrl", "");
        }
        return financeFileUrl;
    }

    public static void setFinanceFileUrl(String financeFileUrl) {
        PermissionsHolder.financeFileUrl = financeFileUrl;
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putString("financeFileUrl", financeFileUrl).apply();
    }

    //当前式判是按总部还是按单店

    public static boolean isHeadquarters() {
        SharedPreferences myPreference = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0);
        return myPreference.getBoolean("headquarters", false);
    }

    public static void setHeadquarters(boolean headquarters) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putBoolean("headquarters", headquarters).apply();
    }

    //更多界面头部是否显示 ‘聪明账户’
    public static boolean isMoreShowSmartManager() {
        SharedPreferences myPreference = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0);
        return myPreference.getBoolean("moreShowSmartManager", false);
    }

    public static void setMoreShowSmartManager(boolean moreShowSmartManager) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putBoolean("moreShowSmartManager", moreShowSmartManager).apply();
    }

    //更多界面头部是否显示 ‘点餐宝账号’
    public static boolean isMoreShowPi() {
        SharedPreferences myPreference = CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0);
        return myPreference.getBoolean("moreShowPi", false);
    }

    public static void setMoreShowPi(boolean moreShowPi) {
        CanBossAppContext.getInstance().getSharedPreferences("shared_mealtime_pad", 0).edit().putBoolean("moreShowPi", moreShowPi).apply();
    }

    public static boolean isForeground;
    public static boolean isCheckForPurchase;
}
