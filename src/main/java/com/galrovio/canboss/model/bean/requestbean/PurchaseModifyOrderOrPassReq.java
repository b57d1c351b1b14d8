/*
 * Carries a reviewer's answer to one submitted purchase request, identified by applyPurchaseId. It
 * holds the edited dish list (reusing PurchaseConfirmOrderReq.DishListBean), the default delivery
 * date and time section, the material list, and flags for whether this is a pass and whether
 * dishes were changed.
 */
package com.galrovio.canboss.model.bean.requestbean;

import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import java.util.List;

/**
 * A reviewer's change to a request (isVerifiy false) or its pass (true).
 */
public class PurchaseModifyOrderOrPassReq {

    private long applyPurchaseId;
    private List<PurchaseConfirmOrderReq.DishListBean> dishList;
    /**
     * The field is isVerifiy and its accessors are getIsVerifiy and setIsVerifiy, so the bean
     * property keeps the name isVerifiy exactly as written.
     */
    private boolean isVerifiy;
    /**
     * isModifyDish is an int, not a boolean, so it holds codes, and this bean places no limit on
     * their values.
     */
    private int isModifyDish;
    private String defaultDeliveryDate;
    /**
     * The time section is an int code, and no range is checked here.
     */
    private int defaultDeliveryTimeSection;
    private List<PurchaseMaterialListBean.MaterialListBean> materialList;

    public long getApplyPurchaseId() {
        return applyPurchaseId;
    }

    public void setApplyPurchaseId(long applyPurchaseId) {
        this.applyPurchaseId = applyPurchaseId;
    }

    public List<PurchaseConfirmOrderReq.DishListBean> getDishList() {
        return dishList;
    }

    public void setDishList(List<PurchaseConfirmOrderReq.DishListBean> dishList) {
        this.dishList = dishList;
    }

    public boolean getIsVerifiy() {
        return isVerifiy;
    }

    public void setIsVerifiy(boolean isVerifiy) {
        this.isVerifiy = isVerifiy;
    }

    public int getIsModifyDish() {
        return isModifyDish;
    }

    public void setIsModifyDish(int isModifyDish) {
        this.isModifyDish = isModifyDish;
    }

    public String getDefaultDeliveryDate() {
        return defaultDeliveryDate;
    }

    public void setDefaultDeliveryDate(String defaultDeliveryDate) {
        this.defaultDeliveryDate = defaultDeliveryDate;
    }

    public int getDefaultDeliveryTimeSection() {
        return defaultDeliveryTimeSection;
    }

    public void setDefaultDeliveryTimeSection(int defaultDeliveryTimeSection) {
        this.defaultDeliveryTimeSection = defaultDeliveryTimeSection;
    }

    public List<PurchaseMaterialListBean.MaterialListBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<PurchaseMaterialListBean.MaterialListBean> materialList) {
        this.materialList = materialList;
    }
}
