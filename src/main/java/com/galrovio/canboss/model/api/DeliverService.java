/*
 * Declares the Retrofit endpoints for deliveries from a store's warehouse to its stalls and for
 * stall returns; every call returns an RxJava Observable, and none keeps state. Waiting stall
 * requests are read per store, then narrowed to one material class, and a single transfer is read
 * before deliverConfirm posts its lines. Returns follow the same pattern: list, detail, then
 * confirm.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.DeliverMaterial;
import com.galrovio.canboss.model.bean.DeliverReturnData;
import com.galrovio.canboss.model.bean.DeliverSendedData;
import com.galrovio.canboss.model.bean.DeliverSubmitResponseBean;
import com.galrovio.canboss.model.bean.DeliverTransferDetail;
import com.galrovio.canboss.model.bean.DeliverTransferMaterial;
import com.galrovio.canboss.model.bean.DeliverWaitingData;
import com.galrovio.canboss.model.bean.DeliverWaitingMaterialDetail;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Deliveries from the warehouse to the stalls and their returns.
 */
public interface DeliverService {

    /** The store warehouse's waiting stall requests; an error when the store has no warehouse. */
    @GET("deliver/waiting")
    Observable<DeliverWaitingData> findDeliverWaitingData(@Query("storeId") long storeId);

    /**
     * The waiting materials of one material class; the class goes in the path and the store in the
     * query.
     */
    @GET("deliver/waiting/class/{classId}")
    Observable<List<DeliverWaitingMaterialDetail>> findDelvierWaitingMaterialDetail(@Path("classId") long classId,
                                                                                    @Query("storeId") long storeId);

    /**
     * One transfer as seen from the given department; deliverConfirm posts to the same transferId
     * path.
     */
    @GET("deliver/transfer/{transferId}")
    Observable<DeliverTransferDetail> findDeliverTransferDetail(@Path("transferId") long transferId,
                                                                @Query("departmentId") long departmentId);

    /** Sends each line's num. */
    @POST("deliver/transfer/{transferId}/send")
    Observable<DeliverSubmitResponseBean> deliverConfirm(@Path("transferId") long transferId,
                                                         @Body List<DeliverTransferMaterial> materials);

    /**
     * The store's deliveries already sent, as one list with no paging.
     */
    @GET("deliver/sent")
    Observable<List<DeliverSendedData>> findDeliverSendedData(@Query("storeId") long storeId);

    /**
     * The store's stall returns; each returnId is the path key for findReturnDetail and
     * submitReturn.
     */
    @GET("deliver/returns")
    Observable<List<DeliverReturnData>> findDeliverReturnData(@Query("storeId") long storeId);

    /**
     * The lines of one return; submitReturn takes the same DeliverMaterial type back, with the
     * received num set on each line.
     */
    @GET("deliver/returns/{returnId}")
    Observable<List<DeliverMaterial>> findReturnDetail(@Path("returnId") long returnId);

    /** Confirms a stall return with each line's received num. */
    @POST("deliver/returns/{returnId}/confirm")
    Observable<CommonResult> submitReturn(@Path("returnId") long returnId, @Body List<DeliverMaterial> materials);
}
