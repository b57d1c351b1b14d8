/*
 * Declares the Retrofit calls for returning goods to suppliers, each an RxJava Observable whose
 * request runs on subscription. Lookups list departments, material classes, materials and reasons.
 * submit posts one return as form fields, photos go up one at a time through uploadImg, and past
 * returns are read back by page or by id. In submit, reasonId is a boxed Long, and Retrofit leaves
 * a null form field out of the body.
 */
package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.FileInsertResponseBean;
import com.galrovio.canboss.model.bean.ReturnHistory;
import com.galrovio.canboss.model.bean.ReturnHistoryBean;
import com.galrovio.canboss.model.bean.ReturnMaterial;
import com.galrovio.canboss.model.bean.ReturnMaterialClass;
import com.galrovio.canboss.model.bean.ReturnReason;
import com.galrovio.canboss.model.bean.receiving.ReceivingDepartmentsBean;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Returns of goods to suppliers.
 */
public interface ReturnService {

    /**
     * Answers the same department bean type as the receiving department list.
     */
    @GET("returns/departments")
    Observable<List<ReceivingDepartmentsBean>> findDepts(@Query("storeId") long storeId);

    @GET("returns/materialClasses")
    Observable<List<ReturnMaterialClass>> findMaterialClasses(@Query("storeId") long storeId);

    /**
     * classId 4 and storeId 8 give returns/materials?classId=4&storeId=8.
     */
    @GET("returns/materials")
    Observable<List<ReturnMaterial>> findMaterialsByClassId(@Query("classId") long classId, @Query("storeId") long storeId);

    /**
     * Retrofit URL-encodes the keyword, and leaves the parameter out entirely if keyword is null.
     */
    @GET("returns/materials/search")
    Observable<List<ReturnMaterial>> findMaterials(@Query("keyword") String keyword, @Query("storeId") long storeId);

    /**
     * Takes no parameters, so the reasons are not narrowed by store.
     */
    @GET("returns/reasons")
    Observable<List<ReturnReason>> findReturnReasons();

    /**
     * Uploads one photo per call; the caller's MultipartBody.Part carries its own form name.
     */
    @Multipart
    @POST("returns/upload")
    Observable<FileInsertResponseBean> uploadImg(@Part MultipartBody.Part file);

    /** Applies for a return; imgPaths are the uploaded photos' paths joined by commas. Answers the
     * return's id. */
    @FormUrlEncoded
    @POST("returns/apply")
    Observable<Long> submit(@Field("storeId") long storeId, @Field("departmentId") long departmentId,
                            @Field("materialId") long materialId, @Field("count") String count,
                            @Field("reasonId") Long reasonId, @Field("reason") String reason,
                            @Field("imgPaths") String imgPaths, @Field("receiptDetailId") long receiptDetailId,
                            @Field("receiptId") long receiptId, @Field("supplierId") long supplierId);

    /** departmentId 0: all; status 0 all, else 1-3; date as the received list; pages from 0. */
    @GET("returns/history")
    Observable<ReturnHistoryBean> findHistory(@Query("storeId") long storeId, @Query("departmentId") long departmentId,
                                              @Query("status") int status, @Query("date") int date,
                                              @Query("page") int page, @Query("size") int size);

    /**
     * Takes a return id as a path segment, such as the Long that submit emits.
     */
    @GET("returns/{id}")
    Observable<ReturnHistory> findReturnDetail(@Path("id") long id);
}
