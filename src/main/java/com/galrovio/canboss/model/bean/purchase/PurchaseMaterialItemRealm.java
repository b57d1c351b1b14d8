/*
 * Caches one material amount entered for a purchase as a Realm row, keyed per user, cost unit and
 * material. The constructor takes the values directly and builds the key. getMaterialBean turns a
 * row back into a MaterialListBean carrying only the id, the amount and the advised number. The
 * plain getters and setters expose each field without rebuilding the key.
 */
package com.galrovio.canboss.model.bean.purchase;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

public class PurchaseMaterialItemRealm extends RealmObject {
    private long materialId;
    private double materialNum;
    private String adviceNum;
    private String userId;
    @PrimaryKey
    private String materialPrimaryKey;//主键 用户id+成本单位id+materialId,存储Material的PrimaryKey
    private long departmentId;//成本单位id

    public PurchaseMaterialItemRealm() {
    }

    public PurchaseMaterialItemRealm(long departmentId, long materialId, double materialNum, String userId, String adviceNum) {
        this.departmentId = departmentId;
        this.materialId = materialId;
        this.materialNum = materialNum;
        this.userId = userId;
        this.adviceNum = adviceNum;
        // Concatenation with userId first: "u7", department 12 and material 3 give "u7123". The
        // key is built from the parameters, not the fields, so the order of the assignments above
        // does not affect it.
        this.materialPrimaryKey = userId + departmentId + materialId;
    }

    public PurchaseMaterialListBean.MaterialListBean getMaterialBean() {
        PurchaseMaterialListBean.MaterialListBean bean = new PurchaseMaterialListBean.MaterialListBean();
        bean.setMaterialId(materialId);
        // BigDecimal.valueOf(double) uses the shortest decimal text of the value, and the zeros are
        // stripped, so 0.1 comes back as 0.1 and a whole 3.0 as 3, as typed.
        bean.setMaterialNum(new BigDecimal(BigDecimal.valueOf(materialNum).stripTrailingZeros().toPlainString()));
        bean.setAdviceNum(adviceNum);
        return bean;
    }

    public String getAdviceNum() {
        return adviceNum;
    }

    public void setAdviceNum(String adviceNum) {
        this.adviceNum = adviceNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMaterialPrimaryKey() {
        return materialPrimaryKey;
    }

    public void setMaterialPrimaryKey(String materialPrimaryKey) {
        this.materialPrimaryKey = materialPrimaryKey;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public double getMaterialNum() {
        return materialNum;
    }

    public void setMaterialNum(double materialNum) {
        this.materialNum = materialNum;
    }
}
