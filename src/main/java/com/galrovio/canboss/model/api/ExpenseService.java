package com.galrovio.canboss.model.api;

import com.galrovio.canboss.model.bean.ExpenseDetailsBean;
import com.galrovio.canboss.model.bean.ExpenseIndexDataBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Expense reports. The period is a start date (yyyy-MM-dd) and a group: "1" that day, "2" the
 * ten-day block (1-10, 11-20, 21-end of month) holding it, "3" its month. The stores are one store
 * (storeId; "0" for all the user's stores) or, with an empty storeId, the stores of areaId.
 */
public interface ExpenseService {

    /**
     * Spending per account item, with its share of the turnover.
     */
    @GET("expense/index")
    Observable<List<ExpenseIndexDataBean>> getExpenseIndexData(@Query("date") String date,
                                                               @Query("group") String group,
                                                               @Query("storeId") String storeId,
                                                               @Query("areaId") String areaId);

    /**
     * The expense records of one account item, newest first.
     */
    @GET("expense/details")
    Observable<List<ExpenseDetailsBean>> getExpenseDetails(@Query("accountItemId") String accountItemId,
                                                           @Query("date") String date,
                                                           @Query("group") String group,
                                                           @Query("storeId") String storeId,
                                                           @Query("areaId") String areaId);
}
