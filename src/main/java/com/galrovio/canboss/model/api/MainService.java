package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.LoginBean;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.model.bean.ReimbursementBean;
import com.galrovio.canboss.model.bean.StoreLisBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Login, password reset, the user's store lists, the messages and the reimbursement documents.
 * Every call but the login and the password reset needs a session (see io.TokenInterceptor).
 */
public interface MainService {

    /**
     * @param password Base64 of the password
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Sends an SMS verification code to the mobile.
     */
    @FormUrlEncoded
    @POST("user/verificationCode")
    Observable<CommonResult> verificationCode(@Field("mobile") String mobile);

    /**
     * Sets a new password, given the SMS code.
     */
    @FormUrlEncoded
    @POST("user/forgetPwd")
    Observable<CommonResult> forgetPwd(@Field("mobile") String mobile, @Field("code") String code,
                                       @Field("pwd") String pwd);

    /**
     * The user's stores, grouped by area.
     */
    @GET("store/list")
    Observable<List<StoreLisBean>> storeList();

    /**
     * The user's stores that have a meal-time account, grouped by area.
     */
    @GET("store/costList")
    Observable<List<StoreLisBean>> costStoreList();

    /**
     * How many of the user's messages are not processed yet.
     */
    @GET("message/number")
    Observable<Integer> messageNumber();

    @PUT("message/{msgId}/processed")
    Observable<CommonResult> putMsgAlreadyProcessed(@Path("msgId") long msgId);

    /**
     * The user's messages that ask for an action, newest first; page counts from 1.
     */
    @GET("message/handlerList")
    Observable<MsgPageResponseBean> msgHandlerList(@Query("page") int page, @Query("size") int size);

    /**
     * The user's notices, newest first; page counts from 1.
     */
    @GET("message/remindList")
    Observable<MsgPageResponseBean> msgRemindList(@Query("page") int page, @Query("size") int size);

    /**
     * Marks a notice read, so it no longer counts in messageNumber.
     */
    @PUT("message/{msgId}/read")
    Observable<CommonResult> updateMsgReaded(@Path("msgId") long msgId);

    /**
     * The reimbursement documents of the user's stores, newest first; with docId only that one.
     */
    @GET("reimbursement/list")
    Observable<List<ReimbursementBean>> reimbursementList(@Query("docId") Long docId);

    /**
     * Approves (pass true) or rejects a document waiting for approval.
     */
    @FormUrlEncoded
    @PUT("reimbursement/{docId}/review")
    Observable<CommonResult> reviewReimbursement(@Path("docId") long docId, @Field("pass") boolean pass);
}
