/*
 * Caches one dish chosen for a purchase as a Realm row, keyed per user, cost unit and dish. The
 * constructor flattens a PurchaseDishDetailLisBean.DishListBean into plain fields, turning its
 * numeric counts into ints, and builds the key. getDishBean rebuilds a new DishListBean from the
 * stored fields without the user and cost unit ids. The getters and setters give plain field
 * access, and none of the setters rebuild the key, so changing userId, departmentId or dishId
 * leaves dishPrimaryKey as it was.
 */
package com.galrovio.canboss.model.bean.purchase;

import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.math.BigDecimal;

public class PurchaseDishItemRealm extends RealmObject {
    private long dishId;
    private String dishName;
    private int dishNum;
    private long dishUnitId;
    private String dishUnitName;
    private boolean isContainPoint;
    private boolean isExistCostCard;//是否存在读取成本卡
    private int selectDishNumber;
    private String userId;
    @PrimaryKey
    private String dishPrimaryKey;//主键 用户id+成本单位id+dishId,存储Dish的PrimaryKey
    private long departmentId;//成本单位id

    public int getSelectDishNumber() {
        return selectDishNumber;
    }

    public void setSelectDishNumber(int selectDishNumber) {
        this.selectDishNumber = selectDishNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDishPrimaryKey() {
        return dishPrimaryKey;
    }

    public void setDishPrimaryKey(String dishPrimaryKey) {
        this.dishPrimaryKey = dishPrimaryKey;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public PurchaseDishItemRealm() {
    }

    public PurchaseDishItemRealm(long departmentId,PurchaseDishDetailLisBean.DishListBean dish, String userId) {
       // A null dish leaves all fields at their defaults, including a null key.
       if(dish!=null) {
           this.departmentId=departmentId;
           this.dishId = dish.getDishId();
           this.dishName = dish.getDishName();
           // A missing count becomes 0, and intValue drops any fraction, so 2.5 is stored as 2.
           // The same holds for selectDishNumber below.
           this.dishNum = dish.getDishNum()==null?0:dish.getDishNum().intValue();
           this.dishUnitId = dish.getDishUnitId();
           this.dishUnitName = dish.getDishUnitName();
           this.isExistCostCard=dish.isIsExistCostCard();
           this.isContainPoint = dish.isContainPoint();
           this.selectDishNumber = dish.getSelectDishNumber()==null?0:dish.getSelectDishNumber().intValue();
           this.userId = userId;
           // userId leads, so this is string concatenation: "u7", department 12 and dish 45 give
           // "u71245". dishId here is the field set above, so this line must stay after that
           // assignment.
           this.dishPrimaryKey = userId + departmentId + dishId;
       }
    }

    public long getDishId() {
        return dishId;
    }

    public void setDishId(long dishId) {
        this.dishId = dishId;
    }

    public String getDishName() {
        return dishName;
    }

    public void setDishName(String dishName) {
        this.dishName = dishName;
    }

    public int getDishNum() {
        return dishNum;
    }

    public void setDishNum(int dishNum) {
        this.dishNum = dishNum;
    }

    public long getDishUnitId() {
        return dishUnitId;
    }

    public void setDishUnitId(long dishUnitId) {
        this.dishUnitId = dishUnitId;
    }

    public String getDishUnitName() {
        return dishUnitName;
    }

    public void setDishUnitName(String dishUnitName) {
        this.dishUnitName = dishUnitName;
    }

    public boolean getIsExistCostCard() {
        return isExistCostCard;
    }

    public void setIsExistCostCard(boolean existCostCard) {
        isExistCostCard = existCostCard;
    }

    public boolean getIsContainPoint() {
        return isContainPoint;
    }

    public void setIsContainPoint(boolean containPoint) {
        isContainPoint = containPoint;
    }

    public PurchaseDishDetailLisBean.DishListBean getDishBean(){
        PurchaseDishDetailLisBean.DishListBean dishListBean = new PurchaseDishDetailLisBean.DishListBean();
        dishListBean.setDishId(dishId);
        dishListBean.setDishName(dishName);
        dishListBean.setContainPoint(isContainPoint);
        dishListBean.setDishUnitId(dishUnitId);
        dishListBean.setDishUnitName(dishUnitName);
        // The stored ints come back as whole BigDecimals, so a count stored as 2 returns as 2 with
        // no decimal places.
        dishListBean.setDishNum(new BigDecimal(dishNum));
        dishListBean.setIsExistCostCard(isExistCostCard);
        dishListBean.setSelectDishNumber(new BigDecimal(selectDishNumber));
        return dishListBean;
    }
}
