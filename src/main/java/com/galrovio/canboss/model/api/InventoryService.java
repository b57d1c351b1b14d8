package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Stock-taking, monitoring and transfers.
 */
public interface InventoryService {

    /**
     * The materials a stall must count; typeId 1 raw material, 2 low-consumption, 3 fixed assets.
     */
    @GET("inventory/must")
    Observable<ArrayList<InventoryRawBean.MaterialListBean>> getMustInventory(
            @Query("departmentId") long departmentId, @Query("storeId") long storeId,
            @Query("typeId") int typeId, @Query("materialTypeId") String materialTypeId,
            @Query("keyword") String keyword);

    /**
     * A stall's raw-material count; countId null for the count in progress.
     */
    @GET("inventory/raw")
    Observable<InventoryRawBean> getStallsRawMaterialInventoryData(
            @Query("storeId") long storeId, @Query("departmentId") long departmentId, @Query("countId") Long countId);

    @GET("inventory/easy")
    Observable<InventoryRawBean> getStallsEasyConsumptionInventoryData(
            @Query("storeId") long storeId, @Query("departmentId") long departmentId, @Query("countId") Long countId);

    @GET("inventory/fixed")
    Observable<InventoryRawBean> getStallsFixedAssetsInventoryData(
            @Query("storeId") long storeId, @Query("departmentId") long departmentId, @Query("countId") Long countId);

    /**
     * Corrects one material's quantity in a monitored count.
     */
    @FormUrlEncoded
    @POST("inventory/monitor/material")
    Observable<CommonResult> submitMonitorMaterial(@Field("countId") long countId,
                                                   @Field("materialId") long materialId,
                                                   @Field("quantity") double quantity);

    /**
     * A count of the store with its materials and status (2 waiting for the supervisor, 3 confirmed).
     */
    @GET("inventory/monitor/detail")
    Observable<InventoryMonitorNoDetailBean> getNoInventoryMonitorDetail(@Query("countId") long countId,
                                                                        @Query("storeId") long storeId);
}
