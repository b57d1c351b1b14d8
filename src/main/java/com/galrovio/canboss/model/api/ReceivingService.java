/*
 * Declares the Retrofit calls of the goods-receiving flow. Each method returns an RxJava
 * Observable, and the HTTP request runs when that Observable is subscribed, not when the method is
 * called. The calls narrow by id: store and department first, then supplier and purchase orders,
 * then one receipt under receiving/{receiptId}, then single receipt lines under receiving/line.
 * The four line calls all take a ReceiptMaterialRequestBean and answer a list of
 * WaitReceiptMaterialDetailBean, the same type getWaitReceiptMaterialDetail loads. The interface
 * keeps no state; all context travels in each call's ids or body.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptAchieveResponseBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptCompleteBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptConfirmRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptDeliveryRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptExamineRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPapersRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptPurchasesMergeBean;
import com.galrovio.canboss.model.bean.receiving.ReceiptSupplierListResponse;
import com.galrovio.canboss.model.bean.receiving.ReceivedDetailBean;
import com.galrovio.canboss.model.bean.receiving.ReceivedSupplierBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialsBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptSupplierPurchasesBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Receiving goods: examination, certificates and replenishment.
 */
public interface ReceivingService {

    /**
     * Lists a store's receiving departments; storeId goes as a query parameter, so storeId 8 gives
     * receiving/departments?storeId=8 relative to the base URL.
     */
    @GET("receiving/departments")
    Observable<List<ReceivingDepartmentsBean>> getReceivingDepartments(@Query("storeId") long storeId);

    /** A department's suppliers with purchase orders waiting for receipt. */
    @GET("receiving/waiting")
    Observable<List<WaitReceiptSupplierBean>> getWaitReceiptList(@Query("departmentId") long departmentId,
                                                                 @Query("storeId") long storeId);

    /** A supplier's purchase orders in a department. */
    @GET("receiving/purchases")
    Observable<List<WaitReceiptSupplierPurchasesBean>> getWaitReceiptPurchasesList(@Query("supplierId") long supplierId,
                                                                                   @Query("departmentId") long departmentId,
                                                                                   @Query("storeId") long storeId);

    /** Opens (or reopens) the receipt of the purchase orders. */
    @POST("receiving/merge")
    Observable<ReceiptMergeBean> postReceiptPurchasesMerge(@Body ReceiptPurchasesMergeBean bean);

    /**
     * Uploads one file as multipart; the annotation names no part, so the caller's
     * MultipartBody.Part must carry its own form name and media type.
     */
    @Multipart
    @POST("receiving/papers/upload")
    Observable<FileInsertResponseBean> uploadCertify(@Part MultipartBody.Part file);

    /**
     * Sends the papers bean as the request body through Retrofit's configured converter, and
     * answers only a CommonResult.
     */
    @POST("receiving/papers")
    Observable<CommonResult> postReceivingPapers(@Body ReceiptPapersRequestBean bean);

    /** The suppliers of a department's received receipts. */
    @GET("receiving/received/suppliers")
    Observable<List<ReceivedSupplierBean>> getReceivedSupplier(@Query("departmentId") long departmentId);

    /** supplierId 0: all; status 0 all, 1 waiting for examination, 2 received; date 0 all, 1 today,
     * 2 yesterday, 3 three days, 4 seven days, 5 a month; pages from 1. */
    @GET("receiving/received")
    Observable<ReceiptSupplierListResponse> getReceivedSupplierList(@Query("departmentId") long departmentId,
                                                                    @Query("supplierId") long supplierId,
                                                                    @Query("status") int status,
                                                                    @Query("date") int date,
                                                                    @Query("page") int page,
                                                                    @Query("size") int size);

    /**
     * Loads the materials of one receipt; the long id is written into the path, so receiptId 12
     * requests receiving/12/materials.
     */
    @GET("receiving/{receiptId}/materials")
    Observable<WaitReceiptMaterialsBean> getWaitReceiptMaterials(@Path("receiptId") long receiptId);

    /**
     * Both ids are path segments, filled by annotation name: receiptId 12 and materialId 7 give
     * receiving/12/materials/7. The Java parameters can be renamed freely, but the annotation
     * values must keep matching the names in braces.
     */
    @GET("receiving/{receiptId}/materials/{materialId}")
    Observable<List<WaitReceiptMaterialDetailBean>> getWaitReceiptMaterialDetail(@Path("receiptId") long receiptId,
                                                                                 @Path("materialId") long materialId);

    /**
     * A GET keyed only by the receipt id in the path; nothing else narrows the request.
     */
    @GET("receiving/{receiptId}/achieve")
    Observable<ReceiptAchieveResponseBean> getWaitReceiptAchieveMaterial(@Path("receiptId") long receiptId);

    /**
     * A POST with no body: the receipt id in the path is its only input, and a CommonResult is all
     * it answers.
     */
    @POST("receiving/{receiptId}/abandon")
    Observable<CommonResult> getReceivingAbandon(@Path("receiptId") long receiptId);

    /**
     * Sends one ReceiptMaterialRequestBean and answers the lines as a list of the same detail type
     * getWaitReceiptMaterialDetail returns.
     */
    @POST("receiving/line/receive")
    Observable<List<WaitReceiptMaterialDetailBean>> postMaterialDetailReceiving(@Body ReceiptMaterialRequestBean bean);

    /**
     * Same body and answer types as the receive call above; only the path differs.
     */
    @POST("receiving/line/again")
    Observable<List<WaitReceiptMaterialDetailBean>> postMaterialDetailReceivingAgain(@Body ReceiptMaterialRequestBean bean);

    /**
     * Also shares the request bean and answer list with the receive call, but posts to the split
     * path.
     */
    @POST("receiving/line/split")
    Observable<List<WaitReceiptMaterialDetailBean>> postMaterialDetailReceivingSplit(@Body ReceiptMaterialRequestBean bean);

    /** Rejects (receiptType 1) or reports lacking (2) a line. */
    @POST("receiving/line/reject")
    Observable<List<WaitReceiptMaterialDetailBean>> postMaterialDetailReceivingReject(@Body ReceiptMaterialRequestBean bean);

    /** type 1 reject reasons, 2 lack reasons. */
    @GET("receiving/reasons")
    Observable<List<ReceivingMaterialDetailRejectReasonBean>> getMaterialDetailReceivingRejectReason(@Query("type") int type);

    /**
     * Takes the same ReplenishmentRequestBean as the call below; the two differ only in path.
     */
    @POST("receiving/replenish")
    Observable<CommonResult> postMaterialDetailReplenishment(@Body ReplenishmentRequestBean bean);

    /**
     * Answers a plain CommonResult, with no updated lines.
     */
    @POST("receiving/noReplenish")
    Observable<CommonResult> postMaterialDetailNoReplenishment(@Body ReplenishmentRequestBean bean);

    /**
     * Posts a ReceiptConfirmRequestBean and, unlike the line calls, answers a ReceiptCompleteBean
     * rather than a list of lines.
     */
    @POST("receiving/complete")
    Observable<ReceiptCompleteBean> postReceivingMaterialComplete(@Body ReceiptConfirmRequestBean bean);

    /**
     * Gets the detail of one receipt, keyed by the path id like the other receiving/{receiptId}
     * calls.
     */
    @GET("receiving/{receiptId}/detail")
    Observable<ReceivedDetailBean> getReceivedDetail(@Path("receiptId") long receiptId);

    /** Whether the supplier still supplies the material. */
    @GET("receiving/supplierBinding")
    Observable<Boolean> querySupplierIsBindingMaterial(@Query("supplierId") long supplierId,
                                                       @Query("materialId") long materialId);

    /**
     * Posts a ReceiptDeliveryRequestBean; the answer is only a CommonResult, carrying no updated
     * receipt.
     */
    @POST("receiving/delivery")
    Observable<CommonResult> modifyDeliveryPeople(@Body ReceiptDeliveryRequestBean bean);

    /**
     * Posts its own ReceiptExamineRequestBean and answers a CommonResult.
     */
    @POST("receiving/examine")
    Observable<CommonResult> postReceivingConfirmExamine(@Body ReceiptExamineRequestBean bean);
}
