package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.PurchaseDishDetailLisBean;
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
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
}
