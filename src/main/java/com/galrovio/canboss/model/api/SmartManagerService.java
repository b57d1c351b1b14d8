/*
 * Declares the Retrofit calls of smart management, each an RxJava Observable whose request runs on
 * subscription; the interface holds no state. The profit calls cover activation and stage, day and
 * month gross rates and income, level 2 optimizations kept under smart/profit/optimizations/{id},
 * and level 3 loss and lowest-rate dish lists. Price changes for an optimization can be estimated
 * and then saved using the same list body type. The speed check and save calls send the same
 * SmartStoreSpeedBean type that the speed board loads. Change notices are read as sections by
 * message id, then in detail by a typeId.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ModifyNotificationDetail;
import com.galrovio.canboss.model.bean.smart.ModifySummary;
import com.galrovio.canboss.model.bean.smart.ProfitActivateBean;
import com.galrovio.canboss.model.bean.smart.ProfitDayStoreGrossRateDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitDishAdjustPriceNoticeBean;
import com.galrovio.canboss.model.bean.smart.ProfitDishMaterialAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitGrossRateTrendBean;
import com.galrovio.canboss.model.bean.smart.ProfitIncomeDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2DayGrossRateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2HistoryRecordDetailBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2IndexBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OptimizeDayGrossRateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3ActivationDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3PurchaseStockRateBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv3StoreMaterialLossBean;
import com.galrovio.canboss.model.bean.smart.ProfitNoticeBean;
import com.galrovio.canboss.model.bean.smart.ProfitOrderRateDishLowestBean;
import com.galrovio.canboss.model.bean.smart.ProfitStageBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreActivateMinMaxDateBean;
import com.galrovio.canboss.model.bean.smart.ProfitStoreDateGrossRateExceptionBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreProfitBean;
import com.galrovio.canboss.model.bean.smart.SmartStoreSpeedBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateExceptionDishBean;
import com.galrovio.canboss.model.bean.smart.SpeedActivateResponseBean;
import com.galrovio.canboss.model.bean.smart.SpeedTodayDishMarkTimeBean;
import com.galrovio.canboss.model.bean.smart.StoreDishMakeBean;
import com.galrovio.canboss.model.bean.smart.StoreDishMakeTimeTrendBean;
import com.galrovio.canboss.model.bean.smart.StoreNeedOptimizationDishBean;
import com.galrovio.canboss.model.bean.smart.StoreRangeDateDishMakeBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Smart management: profit manager, serving speed and change notices. Dates are "yyyy-MM-dd",
 * months "yyyy-MM"; storeId 0 on the home board means all the user's stores (headquarters).
 */
public interface SmartManagerService {

    /**
     * Loads the home board data; per the interface note, storeId 0 asks for all the user's stores.
     */
    @GET("smart/index")
    Observable<SmartStoreProfitBean> getSmartStoreProfitData(@Query("storeId") long storeId);

    /**
     * Reads the store's activation state with a GET; activateProfit below posts to this same path.
     */
    @GET("smart/profit/activate")
    Observable<ProfitActivateBean> profitStoreIsActivate(@Query("storeId") long storeId);

    /**
     * Uses the same path as the check above, but as a POST with storeId as a form field, so the
     * two differ only by method.
     */
    @FormUrlEncoded
    @POST("smart/profit/activate")
    Observable<CommonResult> activateProfit(@Field("storeId") long storeId);

    /**
     * Only storeId is sent; no date or month narrows this request.
     */
    @GET("smart/profit/stage")
    Observable<ProfitStageBean> getStoreProfitStage(@Query("storeId") long storeId);

    /**
     * dateId 1: yesterday, 2: today.
     */
    @GET("smart/profit/day")
    Observable<ProfitDayStoreGrossRateDetailBean> getDayStoreGrossRateDetail(@Query("dateId") int dateId,
                                                                           @Query("storeId") long storeId);

    /**
     * date is a "yyyy-MM-dd" string sent as is; Retrofit does no date formatting, so the caller
     * must format it.
     */
    @GET("smart/profit/exceptionDishes")
    Observable<ProfitStoreDateGrossRateExceptionBean> getStoreDateGrossRateExceptionDetail(
            @Query("date") String date, @Query("storeId") long storeId);

    /**
     * A form-encoded POST of one dish and store; it answers only a CommonResult, not an updated
     * exception list.
     */
    @FormUrlEncoded
    @POST("smart/profit/exceptionDishes/ignore")
    Observable<CommonResult> ignoreDishExceptionHint(@Field("dishId") long dishId, @Field("storeId") long storeId);

    /**
     * Only the store is sent; months in this interface are "yyyy-MM" strings, the form
     * getStoreHistoryGrossRateTrend's month parameter takes.
     */
    @GET("smart/profit/months")
    Observable<ProfitStoreActivateMinMaxDateBean> getStoreActivateMonths(@Query("storeId") long storeId);

    /**
     * Gets the trend for one "yyyy-MM" month string; month and storeId both go as query values.
     */
    @GET("smart/profit/trend")
    Observable<ProfitGrossRateTrendBean> getStoreHistoryGrossRateTrend(@Query("month") String month,
                                                                     @Query("storeId") long storeId);

    /**
     * The days with income-increase data, newest first.
     */
    @GET("smart/profit/incomeDates")
    Observable<List<ProfitStoreActivateDateBean>> getStoreActivateDates(@Query("storeId") long storeId);

    /**
     * Gets the income detail for one store and one "yyyy-MM-dd" date string.
     */
    @GET("smart/profit/income")
    Observable<ProfitIncomeDetailBean> getIncomeDetail(@Query("storeId") long storeId, @Query("date") String date);

    /**
     * Loads level 2 data for one store, keyed only by storeId.
     */
    @GET("smart/profit/lv2")
    Observable<ProfitLv2IndexBean> getLv2Data(@Query("storeId") long storeId);

    /**
     * target: the month's gross rate goal in percent, e.g. "62.50".
     */
    @FormUrlEncoded
    @POST("smart/profit/optimize/month")
    Observable<ProfitLv2OptimizeDayGrossRateBean> optimizeMonthGrossRate(@Field("storeId") long storeId,
                                                                        @Field("target") String target,
                                                                        @Field("userId") long userId);

    /**
     * Sends no date, unlike optimizeDayGrossRate, which names the date.
     */
    @GET("smart/profit/lv2/day")
    Observable<ProfitLv2DayGrossRateBean> getStoreDayGrossRate(@Query("storeId") long storeId);

    /**
     * Works like the month optimization but for one date string; target uses the same percent
     * text, such as "62.50", and all four values go as form fields.
     */
    @FormUrlEncoded
    @POST("smart/profit/optimize/day")
    Observable<ProfitLv2OptimizeDayGrossRateBean> optimizeDayGrossRate(@Field("storeId") long storeId,
                                                                      @Field("date") String date,
                                                                      @Field("target") String target,
                                                                      @Field("userId") long userId);

    /**
     * page counts from 0.
     */
    @GET("smart/profit/optimizations")
    Observable<ProfitLv2HistoryRecordBean> getStoreHistoryRecord(@Query("storeId") long storeId, @Query("page") int page);

    /**
     * The {id} segment is filled from optimizationId by the annotation's name, so optimizationId
     * 42 requests smart/profit/optimizations/42; the annotation value must keep matching the name
     * in braces.
     */
    @GET("smart/profit/optimizations/{id}")
    Observable<ProfitLv2HistoryRecordDetailBean> getHistoryRecordDetail(@Path("id") long optimizationId);

    /**
     * Loads the dish price list of one optimization; the id goes in the path and storeId as a
     * query value.
     */
    @GET("smart/profit/optimizations/{id}/prices")
    Observable<ProfitDishPriceAdjustBean> getStoreDishPriceAdjustList(@Path("id") long optimizationId,
                                                                     @Query("storeId") long storeId);

    /**
     * Estimates the gross rate the given new prices would give, without saving them.
     */
    @POST("smart/profit/optimizations/{id}/prices/estimate")
    Observable<ProfitLv2OneKeyTemporarySaveBean> oneKeyTemporarySave(
            @Body List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes,
            @Path("id") long optimizationId, @Query("storeId") long storeId);

    /**
     * Takes the same list type as the estimate call, so an estimated list can be posted here
     * unchanged. The list is the body, and userId goes as a String query value rather than a form
     * field.
     */
    @POST("smart/profit/optimizations/{id}/prices/save")
    Observable<CommonResult> oneKeySavePriceAdjust(
            @Body List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> dishes,
            @Path("id") long optimizationId, @Query("storeId") long storeId, @Query("userId") String userId);

    /**
     * Loads the material adjustments of one optimization, with the same path id and storeId query
     * as the price list.
     */
    @GET("smart/profit/optimizations/{id}/materials")
    Observable<List<ProfitDishMaterialAdjustBean>> getStoreDishMaterialAdjustList(@Path("id") long optimizationId,
                                                                                 @Query("storeId") long storeId);

    /**
     * Loads the notice of one optimization, keyed by the path id plus storeId like the other
     * optimization calls.
     */
    @GET("smart/profit/optimizations/{id}/notice")
    Observable<ProfitNoticeBean> getNoticeDetail(@Path("id") long optimizationId, @Query("storeId") long storeId);

    /**
     * Differs from the notice call above only in path and answer type.
     */
    @GET("smart/profit/optimizations/{id}/priceNotice")
    Observable<ProfitDishAdjustPriceNoticeBean> getDishAdjustPriceNoticeDetail(@Path("id") long optimizationId,
                                                                              @Query("storeId") long storeId);

    /**
     * Loads level 3 dates for one store; the three calls that follow take a date string, while
     * purchase stock takes a type instead.
     */
    @GET("smart/profit/lv3/dates")
    Observable<ProfitLv3ActivationDateBean> getLv3ActivationDate(@Query("storeId") long storeId);

    /**
     * Sends the store and date, both as query values.
     */
    @GET("smart/profit/lv3/loss")
    Observable<ProfitLv3StoreMaterialLossBean> getStoreMaterialLossDetail(@Query("storeId") long storeId,
                                                                         @Query("date") String date);

    /**
     * Answers the lowest gross-rate dishes for the date as a list.
     */
    @GET("smart/profit/lv3/grossRateLowest")
    Observable<List<ProfitGrossRateDishLowestBean>> getGrossRateDishLowest(@Query("storeId") long storeId,
                                                                          @Query("date") String date);

    /**
     * Takes the same parameters as the gross-rate list above, but sends them to the order-rate
     * path.
     */
    @GET("smart/profit/lv3/orderRateLowest")
    Observable<List<ProfitOrderRateDishLowestBean>> getOrderRateDishLowest(@Query("storeId") long storeId,
                                                                          @Query("date") String date);

    /**
     * type 1: the last 7 days, 2: the last 30 days.
     */
    @GET("smart/profit/lv3/purchaseStock")
    Observable<List<ProfitLv3PurchaseStockRateBean>> getStorePurchaseStockDetail(@Query("storeId") long storeId,
                                                                                @Query("type") int type);

    /**
     * Loads the speed board for one store; its SmartStoreSpeedBean type is also the body of the
     * check and save calls below.
     */
    @GET("smart/speed")
    Observable<SmartStoreSpeedBean> getSmartStoreSpeedData(@Query("storeId") long storeId);

    /**
     * The date is still passed explicitly as a string, even for today's figures.
     */
    @GET("smart/speed/today")
    Observable<SpeedTodayDishMarkTimeBean> getTodayDishMarkTimeDetail(@Query("storeId") long storeId,
                                                                     @Query("date") String date);

    /**
     * Checks the entered times against the dishes' making times before activating.
     */
    @POST("smart/speed/check")
    Observable<SpeedActivateResponseBean> putActivateDataSave(@Body SmartStoreSpeedBean bean,
                                                             @Query("storeId") long storeId);

    /**
     * The dishes whose making time is above idealTime (minutes).
     */
    @GET("smart/speed/slowDishes")
    Observable<List<SpeedActivateExceptionDishBean>> getActivateExceptionDishes(@Query("storeId") long storeId,
                                                                               @Query("idealTime") String idealTime);

    /**
     * type 1: save the times, 2: save them and activate.
     */
    @POST("smart/speed/save")
    Observable<CommonResult> speedSaveTimeOrActivate(@Body SmartStoreSpeedBean bean, @Query("storeId") long storeId,
                                                     @Query("type") int type);

    /**
     * Lists the dishes to watch for one store and date; both go as query values.
     */
    @GET("smart/speed/watchDishes")
    Observable<List<StoreNeedOptimizationDishBean>> getStoreNeedOptimizationDish(@Query("storeId") long storeId,
                                                                                @Query("date") String date);

    /**
     * range "1": the 7 days up to date, "2": the 30 days up to date.
     */
    @GET("smart/speed/days")
    Observable<List<StoreRangeDateDishMakeBean>> getStoreRangeDateDishMakeTime(@Query("storeId") long storeId,
                                                                              @Query("date") String date,
                                                                              @Query("range") String range);

    /**
     * Answers making times per dish for one date as a list; getStoreDishMakeTimeTrend takes a
     * single dish's id instead.
     */
    @GET("smart/speed/dishes")
    Observable<List<StoreDishMakeBean>> getStoreDishMakeTime(@Query("storeId") long storeId, @Query("date") String date);

    /**
     * dishId is a path segment, while storeId and range are query values; range is a String, as in
     * getStoreRangeDateDishMakeTime.
     */
    @GET("smart/speed/dishes/{dishId}")
    Observable<StoreDishMakeTimeTrendBean> getStoreDishMakeTimeTrend(@Path("dishId") long dishId,
                                                                    @Query("storeId") long storeId,
                                                                    @Query("range") String range);

    /**
     * The sections of change notice id (the message id).
     */
    @GET("smart/modify/{id}")
    Observable<List<ModifySummary>> findModifySummary(@Path("id") long id);

    /**
     * Uses the same path id as findModifySummary with an added /detail segment, and sends typeId
     * as an int query value.
     */
    @GET("smart/modify/{id}/detail")
    Observable<ModifyNotificationDetail> findModifyNotificationDetail(@Path("id") long id, @Query("typeId") int typeId);
}
