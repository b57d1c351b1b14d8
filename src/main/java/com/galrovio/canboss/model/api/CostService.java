package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CostBean;
import com.galrovio.canboss.model.bean.CostBossGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostBossReturnDishRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateBean;
import com.galrovio.canboss.model.bean.CostGrossMarginRateDetailBean;
import com.galrovio.canboss.model.bean.CostShopOwnerReturnDishRateBean;
import com.galrovio.canboss.model.bean.cost.CostIndexBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStoreProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostMoreStorePurchaseRateBean;
import com.galrovio.canboss.model.bean.cost.CostStoreMaterialProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStoreProfitLossBean;
import com.galrovio.canboss.model.bean.cost.CostStorePurchaseRateBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Cost reports: gross margin, purchase rates, profit and loss. The period is a date (yyyy-MM-dd)
 * and a group: 1 that day, 2 the ten-day block holding it, 3 its month. The stores are one store
 * (storeId), the stores of an area (areaId with an empty or "0" storeId), or all the user's stores.
 */
public interface CostService {

    /** Overview tile: gross margin rate before discounts (percent). */
    @GET("cost/index/grossRate")
    Observable<CostIndexBean> getCostIndexGrossRate(@Query("storeId") String storeId, @Query("date") String date,
                                                    @Query("group") int group, @Query("areaId") String areaId);

    /** Overview tile: returned dishes as a percentage of dishes sold. */
    @GET("cost/index/returnRate")
    Observable<CostIndexBean> getCostIndexReturnRate(@Query("storeId") String storeId, @Query("date") String date,
                                                     @Query("group") int group, @Query("areaId") String areaId);

    /** Overview tile: material profit/loss as a percentage of standard use. */
    @GET("cost/index/profitLostRate")
    Observable<CostIndexBean> getCostIndexProfitLostRate(@Query("storeId") String storeId, @Query("date") String date,
                                                         @Query("group") int group, @Query("areaId") String areaId);

    /** Overview tile: purchases as a percentage of turnover. */
    @GET("cost/index/purchaseRate")
    Observable<CostIndexBean> getCostIndexPurchaseRate(@Query("storeId") String storeId, @Query("date") String date,
                                                       @Query("group") int group, @Query("areaId") String areaId);

    /** All four rates at once. */
    @GET("cost/index")
    Observable<CostBean> getCostIndexData(@Query("date") String date, @Query("group") String group,
                                          @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Gross margin per store. */
    @GET("cost/grossMargin/stores")
    Observable<CostBossGrossMarginRateBean> getBossGrossMarginRateData(@Query("date") String date, @Query("group") String group,
                                                                       @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Returned dishes per store. */
    @GET("cost/returnDish/stores")
    Observable<CostBossReturnDishRateBean> getBossReturnDishRateData(@Query("date") String date, @Query("group") String group,
                                                                     @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Gross margin per dish category. */
    @GET("cost/grossMargin/categories")
    Observable<CostGrossMarginRateBean> getShopOwnerStoreOrAllStoreGMRData(@Query("date") String date, @Query("group") String group,
                                                                           @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Gross margin per dish of one category (depId). */
    @GET("cost/grossMargin/dishes")
    Observable<List<CostGrossMarginRateDetailBean>> getGrossMarginRateDetailData(
            @Query("date") String date, @Query("group") String group, @Query("storeId") String storeId,
            @Query("areaId") String areaId, @Query("depId") String depId);

    /** One page (from 0) of the returned dishes, most returned first. */
    @GET("cost/returnDish/dishes")
    Observable<CostShopOwnerReturnDishRateBean> getShopOwnerReturnDishRateData(
            @Query("date") String date, @Query("group") String group, @Query("storeId") String storeId,
            @Query("areaId") String areaId, @Query("page") int page, @Query("pageSize") int pageSize);

    /** Material profit/loss per store; areaId 0 means none. */
    @GET("cost/profitLoss/stores")
    Observable<CostMoreStoreProfitLossBean> getMoreStoreLoss(@Query("storeId") String storeId, @Query("date") String date,
                                                             @Query("group") int group, @Query("areaId") long areaId);

    /** Material profit/loss of one store per material. */
    @GET("cost/profitLoss/materials")
    Observable<CostStoreProfitLossBean> getStoreLoss(@Query("storeId") long storeId, @Query("date") String date,
                                                     @Query("group") int group);

    /** Standard and actual use of one material in one store, with the dishes using it. */
    @GET("cost/profitLoss/material")
    Observable<CostStoreMaterialProfitLossBean> getStoreMaterialLoss(@Query("storeId") long storeId, @Query("date") String date,
                                                                     @Query("group") int group, @Query("materialId") long materialId);

    /** Purchases and stock as percentages of turnover, per store; areaId 0 means none. */
    @GET("cost/purchaseRate/stores")
    Observable<List<CostMoreStorePurchaseRateBean>> getAllStorePurchaseRate(@Query("storeId") String storeId, @Query("date") String date,
                                                                           @Query("group") int group, @Query("areaId") long areaId);

    /** The same per day for one store, oldest first. */
    @GET("cost/purchaseRate/days")
    Observable<List<CostStorePurchaseRateBean>> getStorePurchaseRate(@Query("storeId") long storeId, @Query("date") String date,
                                                                     @Query("group") int group);
}
