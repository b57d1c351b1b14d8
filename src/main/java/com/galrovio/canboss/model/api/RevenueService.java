package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.RevenueDetailBean;
import com.galrovio.canboss.model.bean.RevenueDiscountRootBean;
import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.model.bean.RevenueMemberRechargeBean;
import com.galrovio.canboss.model.bean.RevenueOldDataBean;
import com.galrovio.canboss.model.bean.RevenueOrderDetailBean;
import com.galrovio.canboss.model.bean.RevenueSellRankBean;
import com.galrovio.canboss.model.bean.RevenueTurnoverBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Revenue reports. The period is a date (yyyy-MM-dd) and a group: "1" that day, "2" the ten-day
 * block (1-10, 11-20, 21-end of month) holding it, "3" its month, "4" its week (Monday to Sunday).
 * The stores are one store (storeId), the stores of an area (areaId with an empty or "0" storeId),
 * or all the user's stores (neither).
 */
public interface RevenueService {

    /** One day's turnover, costs, profit and guest figures. */
    @GET("revenue/detail")
    Observable<RevenueDetailBean> getRevenueDetail(@Query("date") String date, @Query("group") String group,
                                                   @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** The same figures for a ten-day block or month, with one chart point per day. */
    @GET("revenue/period")
    Observable<RevenueOldDataBean> getRevenueOldData(@Query("date") String date, @Query("group") String group,
                                                     @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Turnover split by payment method, and sales per dish category. */
    @GET("revenue/turnover")
    Observable<RevenueTurnoverBean> getRevenueTurnoverData(@Query("date") String date, @Query("group") String group,
                                                           @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** Discounts per discount method. */
    @GET("revenue/discount")
    Observable<RevenueDiscountRootBean> getRevenueDiscountData(@Query("date") String date, @Query("group") String group,
                                                               @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** One page (from 0) of the orders a discount method was used on, newest first. */
    @GET("revenue/discount/orders")
    Observable<RevenueDiscountTypeDetaileBean> getRevenueDiscountTypeDetailData(
            @Query("date") String date, @Query("group") String group, @Query("storeId") String storeId,
            @Query("areaId") String areaId, @Query("discountMethodId") int discountMethodId,
            @Query("page") int page, @Query("pageSize") int pageSize);

    /** The dishes of one category by quantity sold, most first. */
    @GET("revenue/sellRank")
    Observable<List<RevenueSellRankBean>> getRevenueSellRank(@Query("date") String date, @Query("group") String group,
                                                             @Query("storeId") String storeId, @Query("areaId") String areaId,
                                                             @Query("classId") String classId);

    /** Member recharges. */
    @GET("revenue/recharge")
    Observable<RevenueMemberRechargeBean> getMemberRecharge(@Query("date") String date, @Query("group") String group,
                                                            @Query("storeId") String storeId, @Query("areaId") String areaId);

    /** One order with its dishes. */
    @GET("revenue/order")
    Observable<RevenueOrderDetailBean> getOrderDetail(@Query("mealId") long mealId);
}
