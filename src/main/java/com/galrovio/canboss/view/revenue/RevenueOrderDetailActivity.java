/*
 * Loads one order and shows it on a single screen. onCreate sets the title and operation label,
 * shows loading, and requests the order detail by its meal id on an I/O thread. On the main thread
 * show fills table, pay time and the three amounts, then one row per dish; a failure hides loading
 * and toasts the reason. The call is bound to the DESTROY event, so nothing is delivered after the
 * screen is gone.
 */
package com.galrovio.canboss.view.revenue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.bean.RevenueOrderDetailBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One order (extra mealId) of a discount method (extra operationName): table, pay time, the
 * undiscounted, discount and paid amounts, and its dishes.
 */
public class RevenueOrderDetailActivity extends BaseTitleActivity {

    /**
     * Thousands grouped, two decimals: 58 gives '58.00', 1234.5 gives '1,234.50'.
     */
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_order_detail);
        setTitle("订单详情");
        ((TextView) findViewById(R.id.tv_order_operation)).setText(getIntent().getStringExtra("operationName"));
        // Both the success and the error callback call hideLoading, so loading is always cleared
        // once the call ends.
        showLoading();
        // A missing mealId extra falls back to 0, which is sent to the service as is.
        mAppContext.getmAppComponent().getRevenueService()
                .getOrderDetail(getIntent().getLongExtra("mealId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::show, e -> {
                    hideLoading();
                    // A server error shows its own message; an IOException shows the network text;
                    // any other failure shows the system text.
                    String msg = e instanceof GalroVioException ? ((GalroVioException) e).getError()
                            : getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                });
    }

    private void show(RevenueOrderDetailBean bean) {
        hideLoading();
        ((TextView) findViewById(R.id.tv_order_table)).setText(bean.getTableName());
        ((TextView) findViewById(R.id.tv_order_time)).setText(bean.getPayTime());
        ((TextView) findViewById(R.id.tv_order_undiscount)).setText(mFormat.format(bean.getUndiscountAmount()));
        ((TextView) findViewById(R.id.tv_order_discount)).setText(mFormat.format(bean.getDiscountAmount()));
        ((TextView) findViewById(R.id.tv_order_paid)).setText(mFormat.format(bean.getPaidAmount()));
        LinearLayout dishes = findViewById(R.id.lly_order_dishes);
        // Emptied before filling so a repeated show does not append the same dishes twice.
        dishes.removeAllViews();
        for (RevenueOrderDetailBean.DishListBean dish : bean.getDishList()) {
            // Shares the type-detail row with icon and rate hidden; the percent slot holds the
            // count, so 3 portions show as '×3'.
            View row = LayoutInflater.from(this).inflate(R.layout.item_revenue_type_detail, dishes, false);
            row.findViewById(R.id.icon).setVisibility(View.GONE);
            row.findViewById(R.id.tv_rate).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.txt_name)).setText(dish.getDishName());
            ((TextView) row.findViewById(R.id.tv_num)).setText(mFormat.format(dish.getAmount()));
            ((TextView) row.findViewById(R.id.tv_unit)).setText("元");
            ((TextView) row.findViewById(R.id.tv_percent)).setText("×" + dish.getCount());
            dishes.addView(row);
        }
    }
}
