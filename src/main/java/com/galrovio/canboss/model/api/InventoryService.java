package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.inventory.AllocationWaiterToExamineBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationConfirmSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOrderDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationOutStore;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationReturnBean;
import com.galrovio.canboss.model.bean.inventory.InventoryAllocationStallsBean;
import com.galrovio.canboss.model.bean.inventory.InventoryHistoryResponseBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMaterialTypeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmOkBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorConfirmRequestBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorWaitDisposeBean;
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean;
import com.galrovio.canboss.model.bean.inventory.InventoryReturnSubmitBean;
import com.galrovio.canboss.model.bean.inventory.InventorySearchRequestBean;
import com.galrovio.canboss.model.bean.inventory.InventoryStallsBean;
import com.galrovio.canboss.model.bean.inventory.InventorySubmitBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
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

    /**
     * The stalls of the store the user may count.
     */
    @GET("inventory/stalls")
    Observable<List<InventoryStallsBean>> getUserStallsList(@Query("storeId") long storeId);

    /**
     * The store's materials of one category matching the request's class, words and exclusions.
     */
    @POST("inventory/materials")
    Observable<List<InventoryRawBean.MaterialListBean>> findAllMaterialList(@Query("storeId") long storeId,
                                                                         @Body InventorySearchRequestBean bean);

    /**
     * The material classes of one category (1 raw, 2 low-value, 3 fixed assets).
     */
    @GET("inventory/materialTypes")
    Observable<List<InventoryMaterialTypeBean>> getMaterialTypeList(@Query("storeId") long storeId,
                                                                  @Query("categoryId") int categoryId);

    /**
     * Saves a raw-material count: statusId 1 keeps it open, 2 submits it to the supervisor.
     */
    @POST("inventory/raw")
    Observable<InventoryReturnSubmitBean> submitRawMaterialData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    @POST("inventory/easy")
    Observable<InventoryReturnSubmitBean> submitEasyConsumptionlData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    @POST("inventory/fixed")
    Observable<InventoryReturnSubmitBean> submitFixedAssetsData(@Query("storeId") long storeId, @Body InventorySubmitBean bean);

    /**
     * The classes of the must-count materials of a stall and category, leaving out the material
     * ids listed (comma separated).
     */
    @GET("inventory/must/types")
    Observable<List<InventoryMaterialTypeBean>> getMustInventoryType(@Query("storeId") long storeId,
                                                                   @Query("departmentId") long departmentId,
                                                                   @Query("categoryId") int categoryId,
                                                                   @Query("excludeMaterialIds") String excludeMaterialIds);

    /**
     * One page (from 0) of the store's submitted counts; departmentId and statusId 0 for all
     * (status 1 waiting for the supervisor, 2 confirmed), dateId 0 all, 1 today, 2 yesterday, 3 last
     * three days, 4 last seven days, 5 last month.
     */
    @GET("inventory/history")
    Observable<InventoryHistoryResponseBean> getInventoryHistory(@Query("storeId") long storeId,
                                                                 @Query("departmentId") long departmentId,
                                                                 @Query("statusId") long statusId,
                                                                 @Query("dateId") int dateId,
                                                                 @Query("page") int page, @Query("size") int size);

    /**
     * One page (from 0) of the counts for the supervisor: statusId 1 waiting, 2 confirmed.
     */
    @GET("inventory/monitor/list")
    Observable<InventoryMonitorWaitDisposeBean> getInventoryMonitorHistory(@Query("storeId") long storeId,
                                                                           @Query("statusId") int statusId,
                                                                           @Query("departmentId") long departmentId,
                                                                           @Query("page") int page, @Query("size") int size);

    /**
     * One material of a count as the supervisor sees it.
     */
    @GET("inventory/monitor/material")
    Observable<InventoryMonitorNoDetailBean.MaterialListBean> getSingleMaterialMonitor(@Query("storeId") long storeId,
                                                                                       @Query("countId") long countId,
                                                                                       @Query("materialId") long materialId);

    /**
     * The supervisor confirms a count with the quantities and notes given; a count already
     * confirmed answers code 3.
     */
    @POST("inventory/monitor/confirm")
    Observable<InventoryMonitorConfirmOkBean> confirmInventoryMonitor(@Query("countId") long countId,
                                                                      @Body List<InventoryMonitorConfirmRequestBean> materials);

    /**
     * The departments a transfer can go into (type 1) or come out of (type 2).
     */
    @GET("allocation/stalls")
    Observable<List<InventoryAllocationStallsBean>> getInventoryAllocationStallsListData(@Query("type") int type,
                                                                                        @Query("storeId") long storeId);

    /**
     * The user's other stores with the departments that can send a transfer.
     */
    @GET("allocation/outStores")
    Observable<ArrayList<InventoryAllocationOutStore>> getAllocationOutStore(@Query("storeId") long storeId);

    /**
     * The material classes the sending department holds, leaving out the material ids listed.
     */
    @GET("allocation/materialTypes")
    Observable<List<InventoryAllocationMaterialTypeBean>> getAllocationMaterialType(@Query("storeId") long storeId,
                                                                                   @Query("outDepartmentId") long outDepartmentId,
                                                                                   @Query("inDepartmentId") long inDepartmentId,
                                                                                   @Query("notInMaterialIds") String notInMaterialIds);

    /**
     * The materials the sending department holds, leaving out the material ids listed.
     */
    @GET("allocation/materials")
    Observable<List<InventoryAllocationMaterialDetailBean>> getAllocationMaterialList(@Query("storeId") long storeId,
                                                                                     @Query("outDepartmentId") long outDepartmentId,
                                                                                     @Query("inDepartmentId") long inDepartmentId,
                                                                                     @Query("notInMaterialIds") String notInMaterialIds);

    /**
     * Applies for a transfer; outStoreId is the sending store (the current one inside a store).
     */
    @POST("allocation")
    Observable<InventoryAllocationOrderDetailBean> submitAllocationOrder(@Query("storeId") long storeId,
                                                                        @Query("outStoreId") long outStoreId,
                                                                        @Body InventoryAllocationConfirmSubmitBean bean);

    /**
     * The store's transfers waiting for its approval.
     */
    @GET("allocation/waiting")
    Observable<List<AllocationWaiterToExamineBean>> getAllocationWaiting(@Query("storeId") long storeId);

    /**
     * The store's transfers, newest first (without their materials).
     */
    @GET("allocation/history")
    Observable<List<InventoryAllocationOrderDetailBean>> getAllocationHistory(@Query("storeId") long storeId);

    /**
     * One transfer with its materials.
     */
    @GET("allocation/detail")
    Observable<InventoryAllocationOrderDetailBean> getAllocationOrderDetail(@Query("transferId") long transferId,
                                                                           @Query("storeId") long storeId,
                                                                           @Query("inDeptId") long inDeptId,
                                                                           @Query("isTransferSuccess") int isTransferSuccess);

    /**
     * The sending side confirms (with the quantities sent) or refuses a transfer.
     */
    @POST("allocation/review")
    Observable<CommonResult> submitRefuseOrConfirm(@Query("storeId") long storeId, @Body InventoryAllocationConfirmBean bean);

    /**
     * Returns part of an approved warehouse transfer: each material's num is the quantity sent back.
     */
    @POST("allocation/return")
    Observable<InventoryAllocationReturnBean> submitAllocationReturn(@Query("storeId") long storeId,
                                                                     @Query("transferId") long transferId,
                                                                     @Body List<InventoryAllocationOrderDetailBean.MaterialListBean> materials);
}
