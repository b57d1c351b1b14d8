/*
 * Builds the member recharge screen in one pass. onCreate fills the header from the app context
 * and the intent, shows loading, and asks the revenue service for the recharges of that period,
 * store and area. The answer arrives on the main thread, where show fills the three totals and one
 * row per recharge; a failure hides loading and toasts a message instead. The subscription ends at
 * the DESTROY event, so a late answer never reaches a destroyed screen.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.exception.GalroVioException;
import com.galrovio.canboss.model.bean.RevenueMemberRechargeBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.IOException;
import java.text.DecimalFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Member recharges of the overview's period (extras data and group) for the selected store or
 * area: amount recharged, amount given, number of recharges, and each recharge.
 */
public class RevenueMemberRechargeActivity extends BaseTitleActivity {

    /**
     * Pattern ',##0.00' groups thousands and keeps two decimals: 1234.5 becomes '1,234.50', 0
     * becomes '0.00'.
     */
    private final DecimalFormat mFormat = new DecimalFormat(",##0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_member_recharge);
        setTitle("会员充值");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_revenue_store_name)).setText(mAppContext.getmStoreName());
        ((TextView) findViewById(R.id.tv_revenue_date)).setText(intent.getStringExtra("showTime"));
        // Loading stays up until one of the two callbacks runs; each calls hideLoading first.
        showLoading();
        mAppContext.getmAppComponent().getRevenueService()
                .getMemberRecharge(intent.getStringExtra("data"), intent.getStringExtra("group"),
                        mAppContext.getmStoreId(), mAppContext.getAreaId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(this::show, e -> {
                    hideLoading();
                    // Server errors show their own text; an IOException means the network failed;
                    // anything else falls back to the system error string.
                    String msg = e instanceof GalroVioException ? ((GalroVioException) e).getError()
                            : getString(e instanceof IOException ? R.string.network_error : R.string.system_error);
                    Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
                });
    }

    private void show(RevenueMemberRechargeBean bean) {
        hideLoading();
        ((TextView) findViewById(R.id.tv_recharge_amount)).setText(mFormat.format(bean.getRechargeAmount()));
        ((TextView) findViewById(R.id.tv_recharge_gift)).setText(mFormat.format(bean.getGiftAmount()));
        ((TextView) findViewById(R.id.tv_recharge_count)).setText(String.valueOf(bean.getRechargeCount()));
        LinearLayout list = findViewById(R.id.lly_recharge_list);
        // Clearing first keeps rows from doubling if show runs again on the same layout.
        list.removeAllViews();
        for (RevenueMemberRechargeBean.RechargeListBean item : bean.getRechargeList()) {
            // Reuses the type-detail row, hiding its icon and rate; the name slot carries member
            // name and card number, the percent slot the recharge time.
            View row = LayoutInflater.from(this).inflate(R.layout.item_revenue_type_detail, list, false);
            row.findViewById(R.id.icon).setVisibility(View.GONE);
            row.findViewById(R.id.tv_rate).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.txt_name)).setText(item.getMemberName() + " " + item.getCardNo());
            ((TextView) row.findViewById(R.id.tv_num)).setText(mFormat.format(item.getAmount()));
            ((TextView) row.findViewById(R.id.tv_unit)).setText("元");
            ((TextView) row.findViewById(R.id.tv_percent)).setText(item.getTime());
            list.addView(row);
        }
        // The empty notice shows only when there are no recharges; the totals above it are filled
        // either way.
        findViewById(R.id.tv_recharge_empty).setVisibility(bean.getRechargeList().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
