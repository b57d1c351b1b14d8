package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.PurchaseAddDishGetDishDetailBean;
import com.galrovio.canboss.model.bean.PurchaseAddDishTypeLisBean;
import com.galrovio.canboss.model.bean.PurchaseConfirmAllOrderBean;
import com.galrovio.canboss.model.bean.PurchaseConfirmOrderBean;
import com.galrovio.canboss.model.bean.PurchaseDeptBean;
import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.model.bean.PurchaseGetMaterialPriceBean;
import com.galrovio.canboss.model.bean.PurchaseGetOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseHaveOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseHistoryDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialDetailBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;
import com.galrovio.canboss.model.bean.PurchaseOrderDetailBean;
import com.galrovio.canboss.model.bean.PurchaseSelectCheckerBean;
import com.galrovio.canboss.model.bean.PurchaseTempSubmitBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryCategoryBean;
import com.galrovio.canboss.model.bean.PurchaseTemporaryHistoryBean;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.model.bean.PurchaseUnOrderLisBean;
import com.galrovio.canboss.model.bean.ReturnSupplier;
import com.galrovio.canboss.model.bean.purchase.SuccessPurchase;
import com.galrovio.canboss.model.bean.requestbean.PurchaseConfirmOrderReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseMadeMaterialDocumentsReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseModifyOrderOrPassReq;
import com.galrovio.canboss.model.bean.requestbean.PurchaseTempSubmitReq;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Purchasing: requisitions, orders and their review.
 */
public interface PurchaseService {

    /**
     * The dishes a department orders by.
     */
    @GET("purchase/dishes")
    Observable<PurchaseDishDetailLisBean> purchaseDishDetailLis(@Query("departmentId") long departmentId,
                                                                @Query("storeId") long storeId);

    /**
     * The materials a department orders, with suppliers and default delivery.
     */
    @GET("purchase/materials")
    Observable<PurchaseMaterialListBean> getPurchaseMaterialDetail(@Query("departmentId") long departmentId,
                                                                   @Query("storeId") long storeId);

    /**
     * Recomputes the material list for the delivery date and time section in the body.
     */
    @POST("purchase/materials/deliveryDate")
    Observable<PurchaseMaterialListBean> refreshDeliveryDate(@Body PurchaseMaterialListBean bean,
                                                             @Query("storeId") long storeId);

    /**
     * The departments the user purchases for, with their purchase mode.
     */
    @GET("purchase/departments")
    Observable<List<PurchaseDeptBean>> getPurchaseDeptList(@Query("storeId") long storeId);

    /**
     * Submits a purchase request; it then waits for the reviewer.
     */
    @POST("purchase/requests")
    Observable<PurchaseConfirmOrderBean> purchaseConfirmOrder(@Body PurchaseConfirmOrderReq req,
                                                              @Query("storeId") long storeId);

    /**
     * A material's price from one supplier on one delivery date.
     */
    @GET("purchase/materials/price")
    Observable<PurchaseGetMaterialPriceBean> purchaseGetMaterialPrice(@Query("storeId") long storeId,
                                                                      @Query("materialId") long materialId,
                                                                      @Query("supplierId") long supplierId,
                                                                      @Query("date") String date);

    /**
     * A department's dish groups, leaving out the dishes in excludeIds (comma-separated).
     */
    @GET("purchase/dishes/groups")
    Observable<List<PurchaseAddDishTypeLisBean>> getDishType(@Query("departmentId") long departmentId,
                                                             @Query("excludeIds") String excludeIds,
                                                             @Query("storeId") long storeId);

    /**
     * A department's dishes of one group (all groups when dishGroupId is null), leaving out excludeIds.
     */
    @GET("purchase/dishes/offer")
    Observable<List<PurchaseAddDishGetDishDetailBean>> getOfferDishes(@Query("departmentId") long departmentId,
                                                                      @Query("dishGroupId") Long dishGroupId,
                                                                      @Query("excludeIds") String excludeIds,
                                                                      @Query("storeId") long storeId);

    /**
     * Turns ordered dishes into the materials they need, with suppliers and default delivery.
     */
    @POST("purchase/dishes/materials")
    Observable<PurchaseMaterialListBean> purchaseMadeMaterialDocuments(@Body PurchaseMadeMaterialDocumentsReq req,
                                                                       @Query("storeId") long storeId);

    /**
     * A department's materials (leaving out excludeIds) with their suppliers for the delivery date and section.
     */
    @GET("purchase/materials/offer")
    Observable<List<PurchaseMaterialListBean.MaterialListBean>> getAllMaterial(@Query("departmentId") long departmentId,
                                                                              @Query("excludeIds") String excludeIds,
                                                                              @Query("date") String date,
                                                                              @Query("timeSection") int timeSection,
                                                                              @Query("storeId") long storeId);

    /**
     * The user's requests: status 0 all, 1 not ordered, 3 ordered, 4 voided; date 0 all, 1 today,
     * 2 yesterday, 3 three days, 4 seven days, 5 a month; departmentIds comma-separated; pages from 0.
     */
    @GET("purchase/requests/history")
    Observable<PurchaseHistoryDetailBean> getPurchaseHistoryDetail(@Query("status") int status,
                                                                   @Query("date") int date,
                                                                   @Query("departmentIds") String departmentIds,
                                                                   @Query("page") int page,
                                                                   @Query("storeId") long storeId);

    /**
     * The requests waiting for the reviewer.
     */
    @GET("purchase/requests/pending")
    Observable<List<PurchaseUnOrderLisBean>> getPurchaseUnOrderList(@Query("storeId") long storeId);

    /**
     * The people who may inspect the goods of the orders placed.
     */
    @GET("purchase/inspectors")
    Observable<List<PurchaseSelectCheckerBean>> purchaseGetInspectorDetail(@Query("storeId") long storeId);

    /**
     * Orders the requests at once: they become supplier orders, grouped by department in the answer.
     */
    @POST("purchase/requests/order")
    Observable<List<PurchaseConfirmAllOrderBean>> purchaseConfirmAllOrder(@Body long[] applyPurchaseIds,
                                                                          @Query("checkerId") long checkerId,
                                                                          @Query("storeId") long storeId);

    /**
     * One request with its materials.
     */
    @GET("purchase/requests/{id}")
    Observable<PurchaseGetOrderDetailBean> getPurchaseOrderDetail(@Path("id") long applyPurchaseId,
                                                                  @Query("storeId") long storeId);

    /**
     * Changes a request's delivery date and materials, or passes it (isVerifiy).
     */
    @PUT("purchase/requests")
    Observable<PurchaseGetOrderDetailBean> purchaseModify(@Body PurchaseModifyOrderOrPassReq req,
                                                          @Query("storeId") long storeId);

    /**
     * Replaces a request's materials; an empty list deletes the request.
     */
    @PUT("purchase/requests/{id}/materials")
    Observable<SuccessPurchase> modifyPurchaseOrderMaterial(@Path("id") long applyPurchaseId,
                                                            @Body List<PurchaseMaterialListBean.MaterialListBean> materials,
                                                            @Query("storeId") long storeId);

    /**
     * The store's suppliers.
     */
    @GET("purchase/suppliers")
    Observable<List<ReturnSupplier>> findSuppliers(@Query("storeId") long storeId);

    /**
     * A page of supplier orders: status 0 all, 1-5 as in PurchaseHaveOrderDetailBean; date as in history.
     */
    @GET("purchase/orders")
    Observable<PurchaseHaveOrderDetailBean> getPurchaseHaveOrderDetail(@Query("page") int page,
                                                                       @Query("size") int size,
                                                                       @Query("supplierId") Long supplierId,
                                                                       @Query("status") int status,
                                                                       @Query("date") int date,
                                                                       @Query("storeId") long storeId);

    /**
     * One supplier order with its materials and the requests they came from.
     */
    @GET("purchase/orders/{id}")
    Observable<PurchaseOrderDetailBean> getPurchaseOrderDetailInfo(@Path("id") long purchaseId,
                                                                   @Query("storeId") long storeId);

    /**
     * The self-purchase material classes of a category (1 raw, 2 consumables, 3 fixed assets).
     */
    @GET("purchase/temporary/classes")
    Observable<List<PurchaseTemporaryCategoryBean>> getMaterialType(@Query("category") long category,
                                                                    @Query("excludeIds") String excludeIds,
                                                                    @Query("storeId") long storeId);

    /**
     * The self-purchase materials of a class (all classes when materialClass is null), leaving out excludeIds.
     */
    @GET("purchase/temporary/materials")
    Observable<List<PurchaseMaterialDetailBean>> getTemporaryMaterials(@Query("materialClass") Long materialClass,
                                                                       @Query("excludeIds") String excludeIds,
                                                                       @Query("storeId") long storeId);

    /**
     * Records a self-purchase receipt.
     */
    @POST("purchase/temporary/receipts")
    Observable<PurchaseTempSubmitBean> purchaseTempSubmit(@Body PurchaseTempSubmitReq req,
                                                          @Query("storeId") long storeId);

    /**
     * The lines of one self-purchase receipt.
     */
    @GET("purchase/temporary/receipts/{id}")
    Observable<List<PurchaseTemporarySummaryBean>> getTemporaryReceipt(@Path("id") long receiptId,
                                                                       @Query("storeId") long storeId);

    /**
     * A page of self-purchase receipts (time as in history; pages from 1).
     */
    @GET("purchase/temporary/receipts")
    Observable<PurchaseTemporaryHistoryBean> getTemporaryHistoryLis(@Query("departmentIds") String departmentIds,
                                                                    @Query("date") int date,
                                                                    @Query("page") int page,
                                                                    @Query("storeId") long storeId);

    /**
     * Self-purchase totals per material of a category between two dates (yyyy-MM-dd).
     */
    @GET("purchase/temporary/summary")
    Observable<List<PurchaseTemporarySummaryBean>> getTemporarySummary(@Query("startDate") String startDate,
                                                                       @Query("endDate") String endDate,
                                                                       @Query("category") int category,
                                                                       @Query("departmentIds") String departmentIds,
                                                                       @Query("storeId") long storeId);
}
