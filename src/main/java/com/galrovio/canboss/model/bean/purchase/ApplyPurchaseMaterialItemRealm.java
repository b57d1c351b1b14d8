/*
 * Caches one material line of a purchase application as a Realm row, keyed per user, cost unit and
 * material. The constructor copies a PurchaseMaterialDetailBean into flat fields and builds the
 * key, and getMaterialBean turns a stored row back into a new bean, leaving out the user and cost
 * unit ids.
 */
package com.galrovio.canboss.model.bean.purchase;

import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

public class ApplyPurchaseMaterialItemRealm extends RealmObject {
    private long materialId;
    private String materialName;
    private String unitName;
    private double unitPrice;
    private String count;
    private boolean isContainPoint;
    private String totalAmount;
    private long materialClassId;
    private String pinyin;

    @PrimaryKey
    private String materialPrimaryKey;//主键 用户id+成本单位id+materialId,存储Material的PrimaryKey

    private long mDepartmentId;//成本单位Id
    private String mUserId;//用户id

    public ApplyPurchaseMaterialItemRealm() {
    }

    public ApplyPurchaseMaterialItemRealm(long departmentId,PurchaseMaterialDetailBean mateiral,String userId) {
        // On a null bean every field keeps its default and the primary key stays null.
        if (mateiral != null) {
            this.materialId = mateiral.getMaterialId();
            this.materialName = mateiral.getMaterialName();
            this.unitName = mateiral.getUnitName();
            // The price is held as a double, so the bean's BigDecimal is narrowed by doubleValue
            // on the way in.
            this.unitPrice = mateiral.getUnitPrice().doubleValue();
            this.count = mateiral.getCount();
            this.isContainPoint = mateiral.isContainPoint();
            this.totalAmount = mateiral.getTotalAmount();
            this.materialClassId = mateiral.getMaterialClassId();
            this.pinyin = mateiral.getPinyin();
            this.mDepartmentId = departmentId;
            this.mUserId = userId;
            // Because userId comes first this is string concatenation: userId "u7", department 12
            // and material 3 give "u7123". It reads the materialId field, so it must stay after
            // that field is set above.
            this.materialPrimaryKey = userId + departmentId + materialId;
        }
    }


    public PurchaseMaterialDetailBean getMaterialBean() {
        PurchaseMaterialDetailBean bean = new PurchaseMaterialDetailBean();
        bean.setMaterialId(materialId);
        bean.setMaterialName(materialName);
        bean.setUnitName(unitName);
        // BigDecimal.valueOf(double) uses the double's shortest decimal form, so a stored 0.1
        // comes back as 0.1.
        bean.setUnitPrice(BigDecimal.valueOf(unitPrice));
        bean.setCount(count);
        bean.setContainPoint(isContainPoint);
        bean.setTotalAmount(totalAmount);
        bean.setMaterialClassId(materialClassId);
        bean.setPinyin(pinyin);
        return bean;
    }
}
