/*
 * Shows the expense records of one account item and their total amount. onCreate reads the item
 * id, date and group from the intent, injects the presenter through Dagger, sets up the list and
 * the pull-to-refresh view, and starts the first load. The first load, a pull-to-refresh and a
 * retry all end in setExpenseDetails. That method replaces mRecords, recomputes the total, and
 * chooses between showing the list, the empty view or the error view. RecordAdapter reads mRecords
 * directly on each bind.
 */
package com.galrovio.canboss.view.expense.view;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.ExpenseDetailsBean;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The expense records of one account item (extra expense_item_account_id, titled with expense_type)
 * for the period of the expense overview (date, group, shown as showTime) and its store or area.
 */
public class ExpenseDetailsActivity extends BaseTitleActivity implements ExpenseDetailsContract.View {

    @Inject
    ExpenseDetailsPresenter mPresenter;

    /**
     * Groups thousands and keeps two decimals with the default locale's symbols, for example
     * 12345.6 becomes 12,345.60 and 0 becomes 0.00.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    /**
     * Final and only ever cleared and refilled, so the adapter set once in onCreate always reads
     * the current records.
     */
    private final List<ExpenseDetailsBean> mRecords = new ArrayList<>();
    private String mAccountItemId;
    private String mDate;
    private String mGroup;
    private TextView mTvTotal;
    private SpringView mSpringView;
    private RecyclerView mRcyRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_details);
        // Injection has to happen before the loadData call at the end of onCreate, which uses
        // mPresenter.
        DaggerExpenseDetailsComponent.builder().appComponent(CanBossAppContext.getAppComponent())
                .expenseDetailsPresenterModule(new ExpenseDetailsPresenterModule(this))
                .build().inject(this);

        // Missing extras come back as null and are passed on to the presenter as they are.
        mAccountItemId = getIntent().getStringExtra("expense_item_account_id");
        mDate = getIntent().getStringExtra("date");
        mGroup = getIntent().getStringExtra("group");
        String type = getIntent().getStringExtra("expense_type");
        String showTime = getIntent().getStringExtra("showTime");
        // Without an expense_type extra, the generic details title is used.
        setTitle(TextUtils.isEmpty(type) ? getString(R.string.expense_details) : type);

        CanBossAppContext appContext = CanBossAppContext.getInstance();
        ((TextView) findViewById(R.id.tv_expense_details_store)).setText(
                TextUtils.isEmpty(appContext.getmAreaName()) ? appContext.getmStoreName() : appContext.getmAreaName());
        // The overview passes no showTime until a date is picked; the period start date stands in.
        ((TextView) findViewById(R.id.tv_expense_details_period)).setText(TextUtils.isEmpty(showTime) ? mDate : showTime);
        mTvTotal = findViewById(R.id.tv_expense_details_total);

        mRcyRecords = findViewById(R.id.rcy_expense_details);
        mRcyRecords.setLayoutManager(new LinearLayoutManager(this));
        mRcyRecords.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(Color.parseColor("#dbdbdb")).size(1).build());
        // The adapter is attached before the first load, so getAdapter() in setExpenseDetails is
        // never null.
        mRcyRecords.setAdapter(new RecordAdapter());

        mSpringView = findViewById(R.id.sv_expense_details);
        mSpringView.setHeader(new MyRefreshHeader(this));
        mSpringView.setType(SpringView.Type.FOLLOW);
        mSpringView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            // Left empty: records arrive in one request with no page parameter.
            @Override
            public void onLoadMore() {

            }
        });
        loadData();
    }

    /**
     * Asks for the same stores as the overview: store data types 1 and 3 by store id, others by area id.
     */
    private void loadData() {
        CanBossAppContext appContext = CanBossAppContext.getInstance();
        showLoading();
        // Exactly one of storeId and areaId is filled; the other is sent as an empty string, not
        // null.
        if (appContext.getmStoreDataType() != 1 && appContext.getmStoreDataType() != 3) {
            mPresenter.getExpenseDetails(mAccountItemId, mDate, mGroup, "", appContext.getAreaId());
        } else {
            mPresenter.getExpenseDetails(mAccountItemId, mDate, mGroup, appContext.getmStoreId(), "");
        }
    }

    @Override
    public void setExpenseDetails(boolean isSuccess, List<ExpenseDetailsBean> data, String... msg) {
        // Both indicators are stopped whatever the outcome, because this callback ends the first
        // load, a retry and a pull-to-refresh alike.
        hideLoading();
        mSpringView.onFinishFreshAndLoad();
        // Cleared on failure too, so a failed refresh shows an empty list and a 0.00 total instead
        // of the old records.
        mRecords.clear();
        if (isSuccess && data != null) {
            mRecords.addAll(data);
        }
        // Summed from the records just stored, for example amounts 10.5 and 2.25 give 12.75; a
        // failure leaves it at 0.
        double total = 0;
        for (ExpenseDetailsBean record : mRecords) {
            total += record.getAmount();
        }
        mTvTotal.setText(mDecimalFormat.format(total));
        mRcyRecords.getAdapter().notifyDataSetChanged();
        if (!isSuccess) {
            // Style 0: the request failed; retry reloads.
            showErrorView(false);
            // The presenter passes a single message, so the join normally shows just that text.
            Toast.makeText(this, TextUtils.join(", ", Arrays.asList(msg)), Toast.LENGTH_LONG).show();
        } else if (mRecords.isEmpty()) {
            // Style 1: no records in the period.
            showErrorView(true);
        } else {
            hideErrorView();
        }
    }

    @Override
    public void errorLoadAgain() {
        // The error view is hidden first; the next setExpenseDetails decides again which state to
        // show.
        hideErrorView();
        loadData();
    }

    /**
     * An inner, non-static class, so it can read the activity's mRecords and mDecimalFormat.
     */
    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_expense_details, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            ExpenseDetailsBean record = mRecords.get(position);
            holder.mTvName.setText(record.getName());
            // The store name and the date are separated by two spaces.
            holder.mTvStoreDate.setText(record.getStoreName() + "  " + record.getDate());
            holder.mTvAmount.setText(mDecimalFormat.format(record.getAmount()));
        }

        @Override
        public int getItemCount() {
            return mRecords.size();
        }
    }

    /**
     * Static because it uses nothing from the activity, only the views of its own row.
     */
    private static class RecordHolder extends RecyclerView.ViewHolder {

        final TextView mTvName;
        final TextView mTvStoreDate;
        final TextView mTvAmount;

        RecordHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_expense_details_name);
            mTvStoreDate = itemView.findViewById(R.id.tv_expense_details_store_date);
            mTvAmount = itemView.findViewById(R.id.tv_expense_details_amount);
        }
    }
}
