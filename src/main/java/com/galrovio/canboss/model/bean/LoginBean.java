/*
 * Carries the login answer as plain fields: every getter returns the stored value and every setter
 * replaces it, with no checks or copying beyond Java's own defaults of zero, false and null.
 */
package com.galrovio.canboss.model.bean;

import java.util.List;

/**
 * The answer to a login: who the user is, the new session id, the authority codes (operating 1/2/3 =
 * revenue/cost/expense; pi 1-10 purchasing to delivery; bank 1/2 = journal/reserve) and the
 * user's roles, stores and areas.
 */
public class LoginBean {

    /**
     * Kept as a String, unlike tenantId and departmentId, which are primitive longs.
     */
    private String userId;
    private String userName;
    private String mobile;
    /**
     * A single role id as text, separate from the role names in roleResponseList.
     */
    private String roleId;
    /**
     * Replaced wholesale by setSessionId; the bean keeps no older session id.
     */
    private String sessionId;
    /**
     * The text form of a store id; userStoreId below is a separate nullable Long, and piStoreList
     * holds long ids.
     */
    private String storeId;
    /**
     * A primitive long, so an unset tenant reads as 0 rather than null.
     */
    private long tenantId;
    private long departmentId;
    /**
     * Stored as a bare int; this class gives no meaning for its values.
     */
    private int departmentType;
    /**
     * Boxed, so it may be null, and unboxing null into a long throws NullPointerException.
     */
    private Long userStoreId;
    private String financeFileUrl;
    /**
     * Reads false until set, so a missing value and an explicit false look the same.
     */
    private boolean haveAccount;
    /**
     * Each authority list may be null or empty, so code that looks for a code with contains must
     * handle null first.
     */
    private List<Integer> operatingAuthority;
    private List<Integer> piAuthority;
    private List<Integer> bankAuthority;
    /**
     * This class gives no meanings for these codes; like the other lists, it may be null.
     */
    private List<Integer> reimbursementAuthority;
    /**
     * Like the other lists, the setter keeps the caller's list object, not a copy.
     */
    private List<RoleResponseListBean> roleResponseList;
    private List<PiStoreListBean> piStoreList;
    /**
     * A null list and an empty one both leave no area held; the class does not tell them apart.
     */
    private List<AreaListBean> areaList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public int getDepartmentType() {
        return departmentType;
    }

    public void setDepartmentType(int departmentType) {
        this.departmentType = departmentType;
    }

    public Long getUserStoreId() {
        return userStoreId;
    }

    public void setUserStoreId(Long userStoreId) {
        this.userStoreId = userStoreId;
    }

    public String getFinanceFileUrl() {
        return financeFileUrl;
    }

    public void setFinanceFileUrl(String financeFileUrl) {
        this.financeFileUrl = financeFileUrl;
    }

    public boolean isHaveAccount() {
        return haveAccount;
    }

    public void setHaveAccount(boolean haveAccount) {
        this.haveAccount = haveAccount;
    }

    public List<Integer> getOperatingAuthority() {
        return operatingAuthority;
    }

    public void setOperatingAuthority(List<Integer> operatingAuthority) {
        this.operatingAuthority = operatingAuthority;
    }

    public List<Integer> getPiAuthority() {
        return piAuthority;
    }

    public void setPiAuthority(List<Integer> piAuthority) {
        this.piAuthority = piAuthority;
    }

    public List<Integer> getBankAuthority() {
        return bankAuthority;
    }

    public void setBankAuthority(List<Integer> bankAuthority) {
        this.bankAuthority = bankAuthority;
    }

    public List<Integer> getReimbursementAuthority() {
        return reimbursementAuthority;
    }

    public void setReimbursementAuthority(List<Integer> reimbursementAuthority) {
        this.reimbursementAuthority = reimbursementAuthority;
    }

    public List<RoleResponseListBean> getRoleResponseList() {
        return roleResponseList;
    }

    public void setRoleResponseList(List<RoleResponseListBean> roleResponseList) {
        this.roleResponseList = roleResponseList;
    }

    public List<PiStoreListBean> getPiStoreList() {
        return piStoreList;
    }

    /**
     * setPiStoreList replaces the whole list; there is no adding or merging of single stores.
     */
    public void setPiStoreList(List<PiStoreListBean> piStoreList) {
        this.piStoreList = piStoreList;
    }

    public List<AreaListBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaListBean> areaList) {
        this.areaList = areaList;
    }

    /**
     * A role of the user, shown by name on the More tab.
     */
    public static class RoleResponseListBean {

        /**
         * Only the name is held for a role; roleId above is not repeated per entry.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A store the user may run stock (PI) work in; purchaseDefaultTime is its usual order time.
     */
    public static class PiStoreListBean {

        /**
         * A primitive long here, while the outer storeId is a String, so matching the two needs a
         * conversion.
         */
        private long storeId;
        private String storeName;
        /**
         * Kept as text; no time format is checked.
         */
        private String purchaseDefaultTime;

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getPurchaseDefaultTime() {
            return purchaseDefaultTime;
        }

        public void setPurchaseDefaultTime(String purchaseDefaultTime) {
            this.purchaseDefaultTime = purchaseDefaultTime;
        }
    }

    /**
     * An area the user's stores belong to.
     */
    public static class AreaListBean {

        /**
         * Ids here are Strings, unlike the long ids of PI stores.
         */
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
