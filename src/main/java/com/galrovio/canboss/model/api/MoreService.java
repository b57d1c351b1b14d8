package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.MoreFeedbackBean;
import com.galrovio.canboss.model.bean.MoreMealTimeAccountBean;
import com.galrovio.canboss.model.bean.MoreModifyPwdBean;
import com.galrovio.canboss.model.bean.MoreReceivablesDetailedBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The More tab: feedback, password change, meal-time account and receipts.
 */
public interface MoreService {

    @FormUrlEncoded
    @POST("more/feedback")
    Observable<MoreFeedbackBean> feedback(@Field("content") String content);

    /**
     * Both passwords in plain text, as the user typed them.
     */
    @FormUrlEncoded
    @POST("user/modifyPassword")
    Observable<MoreModifyPwdBean> modifyPassword(@Field("oldPwd") String oldPwd, @Field("newPwd") String newPwd);

    /**
     * Today's takings of the store ("0": all the user's stores).
     */
    @GET("more/mealTimeAccount")
    Observable<MoreMealTimeAccountBean> mealTimeAccount(@Query("storeId") String storeId);

    /**
     * One page (counted from 0) of the store's receipts paid by payMethod between the dates
     * ("yyyy-MM-dd", both included).
     */
    @GET("more/receivables")
    Observable<MoreReceivablesDetailedBean> receivablesDetail(@Query("storeId") String storeId,
                                                              @Query("startTime") String startTime,
                                                              @Query("endTime") String endTime,
                                                              @Query("payMethod") int payMethod,
                                                              @Query("page") int page, @Query("size") int size);
}
