/*
 * Shows a purchase summary list and its total price, filtered by date range, inventory type and
 * department. onCreate injects the presenter, reads the department list and starting position from
 * the launching intent, and sets default dates and views. It then calls initData. Every filter
 * change (department title, type popup, date picker confirm, retry on the error view) writes the
 * filter fields and calls initData again, which passes them to the presenter. Results come back
 * through getDetailResponse or showError, which hide the loading indicator and update the list,
 * total and error view.
 */
package com.galrovio.canboss.view.purchase.view;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.PurchaseTemporarySummaryBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.adapter.PurchaseSummaryDetailAdapter;
import com.galrovio.canboss.view.purchase.adapter.PurchaseSelectTypeAdapter;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.galrovio.canboss.widget.timepicker.builder.TimePickerBuilder;
import com.galrovio.canboss.widget.timepicker.view.TimePickerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class PurchaseSummaryActivity extends BaseTitleActivity implements PurchaseSummaryContract.View {

    /**
     * Labels for the inventory type popup; mTypeId indexes this array, and initData sends mTypeId
     * + 1 as the type code, so index 0 becomes type 1.
     */
    private final String[] mTitle = new String[]{"原材料", "低值易耗", "固定资产"};
    /**
     * Departments shown in the title selector, filled once from the intent's "titleList" extra.
     */
    private ArrayList<TitleItem> mDepartmentList = new ArrayList<>();
    @Inject
    PurchaseSummaryPresenter mPresenter;
    /**
     * Defaults to 0, so the first label is selected until the user picks another type.
     */
    private int mTypeId;
    /**
     * Committed range as formatted strings; these are what initData sends, not the Calendar
     * fields.
     */
    private String mSelectStartTime;
    private String mSelectEndTime;
    /**
     * Empty string means no single department; initData then falls back to mAllDepartmentIds.
     */
    private String mDepartmentId;
    private String mAllDepartmentIds;
    private int mSelectPosition;
    /**
     * Lower bound of the picker range, set three months before today in initMinMaxTime.
     */
    private Calendar mStartTime;
    /**
     * Upper bound of the picker range (today); also the date used by the clear button and empty
     * checkboxes.
     */
    private Calendar mEndTime;
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyy-MM-dd", Locale.CHINA);
    private TimePickerView mTimePickerBuilder;
    /**
     * Committed start and end dates, changed only by confirm (ordered) or the clear button.
     */
    private Calendar mSelectedStartDate;
    private Calendar mSelectedEndDate;
    private CheckBox mCbStartTime;
    private CheckBox mCbEndTime;
    private PurchaseSummaryDetailAdapter mAdapter;
    /**
     * Working copies edited while the picker is open, so cancel leaves the committed dates
     * untouched; they are re-seeded from the committed ones each time the picker opens.
     */
    private Calendar mTempSelectedStartDate;
    private Calendar mTempSelectedEndDate;
    /**
     * 0 when the picker edits the start date, 1 when it edits the end date; read by the picker's
     * date-change callback.
     */
    private int mCheckedStartOrEnd;
    private PopupWindow mSelectInventoryTypePop;
    private TextView mTvSelectDate;
    private TextView mTvTotalPrice;
    /**
     * Groups thousands and keeps two decimals, so 1500.5 prints as "1,500.50".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    private ErrorInfoView mErrorInfoView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_summary);
        DaggerPurchaseSummaryComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .purchaseSummaryPresenterModule(new PurchaseSummaryPresenterModule(this))
                .build()
                .inject(this);
        setTitle("采购汇总");
        // Clears first so the list only ever holds this intent's departments.
        mDepartmentList.clear();
        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<TitleItem> titleItems = intent.getParcelableArrayListExtra("titleList");
            if (titleItems != null && !titleItems.isEmpty()) {
                mDepartmentList.addAll(titleItems);
            }
            mSelectPosition = intent.getIntExtra("selectPosition", 0);
            // The size check keeps get() from going past the end when "selectPosition" exceeds the
            // list, for example position 3 with only 2 items.
            if (!mDepartmentList.isEmpty() && mDepartmentList.size() - 1 >= mSelectPosition) {
                long id = mDepartmentList.get(mSelectPosition).id;
                // A negative id maps to an empty string, which makes initData query with
                // mAllDepartmentIds instead of a single department.
                mDepartmentId = id >= 0 ? id + "" : "";
            }
            mAllDepartmentIds = intent.getStringExtra("allDepartmentIds");
        }
        // Must run before initViews, which reads mSelectEndTime for the label and the Calendars
        // for the picker.
        initMinMaxTime();
        initViews();
        initData();
    }

    private void initMinMaxTime() {
        // Both the range bounds and the selection start at today, so the first query covers a
        // single day.
        mStartTime = Calendar.getInstance();
        mEndTime = Calendar.getInstance();

        mStartTime.setTime(new Date());
        mStartTime.add(Calendar.MONTH, -3);
        mEndTime.setTime(new Date());

        mSelectEndTime = mSelectStartTime = mSimpleDateFormat.format(new Date());
        mSelectedStartDate = Calendar.getInstance();
        mSelectedStartDate.setTime(new Date());
        mSelectedEndDate = Calendar.getInstance();
        mSelectedEndDate.setTime(new Date());
        mTempSelectedStartDate = Calendar.getInstance();
        mTempSelectedEndDate = Calendar.getInstance();
    }

    private void initViews() {
        // Choosing a department in the title bar changes only the department filter and reloads,
        // keeping the current type and dates.
        setTitle(mDepartmentList, mSelectPosition, (item, position) -> {
            long id = item.id;
            mDepartmentId = id >= 0 ? id + "" : "";
            initData();
        });

        final TextView tvSelectType = findViewById(R.id.tv_purchase_select_type);
        mTvSelectDate = findViewById(R.id.tv_purchase_select_date);
        tvSelectType.setText(mTitle[mTypeId]);
        // Start and end are equal at this point, so the label shows one date until a range is
        // confirmed.
        mTvSelectDate.setText(mSelectEndTime);

        mErrorInfoView = findViewById(R.id.eiv_purchase_summary_view);
        // The error view's retry action re-runs the query with the unchanged filters.
        mErrorInfoView.setLoadAgain(v -> initData());

        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);

        mTvTotalPrice = findViewById(R.id.tv_total_price);
        View tvLineOne = findViewById(R.id.summary_line_one);

        // throttleFirst ignores further taps for 500 ms, so a quick double tap opens the popup
        // only once.
        RxView.clicks(tvSelectType).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                aVoid -> {
                    // The popup and its adapter are built on the first tap and reused after that.
                    if (mSelectInventoryTypePop == null) {
                        mSelectInventoryTypePop = new PopupWindow(this);
                        View view = LayoutInflater.from(this)
                                .inflate(R.layout.view_purchase_select_type, null);
                        RecyclerView rcyContentType =
                                view.findViewById(R.id.rcy_content_type);
                        rcyContentType.setLayoutManager(new LinearLayoutManager(this));
                        PurchaseSelectTypeAdapter adapter =
                                new PurchaseSelectTypeAdapter(this, mTitle, mTypeId, integer -> {
                                    mSelectInventoryTypePop.dismiss();
                                    mTypeId = integer;
                                    tvSelectType.setText(mTitle[mTypeId]);
                                    initData();
                                });
                        rcyContentType.setAdapter(adapter);
                        rcyContentType.addItemDecoration(
                                new HorizontalDividerItemDecoration.Builder(this).colorResId(
                                        R.color.dbdbdb)
                                        .size(1)
                                        .build());

                        mSelectInventoryTypePop.setBackgroundDrawable(new BitmapDrawable());
                        mSelectInventoryTypePop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                        mSelectInventoryTypePop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
                        mSelectInventoryTypePop.setFocusable(true);
                        mSelectInventoryTypePop.setTouchable(true);
                        mSelectInventoryTypePop.setOutsideTouchable(true);
                        mSelectInventoryTypePop.setContentView(view);
                    }
                    // The up arrow marks the popup as open, and the dismiss listener restores the
                    // down arrow however the popup closes.
                    mSelectInventoryTypePop.showAsDropDown(tvLineOne);
                    tvSelectType.setCompoundDrawables(null, null,
                            getDraw(R.mipmap.icon_public_up_black), null);
                    mSelectInventoryTypePop.setOnDismissListener(
                            () -> tvSelectType.setCompoundDrawables(null, null,
                                    getDraw(R.mipmap.icon_public_down_black), null));
                }
        );
        RxView.clicks(mTvSelectDate).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(
                (Void aVoid) -> {
                    // Copies the committed dates into the working ones so edits start from the
                    // last confirmed range.
                    mTempSelectedEndDate.setTime(mSelectedEndDate.getTime());
                    mTempSelectedStartDate.setTime(mSelectedStartDate.getTime());
                    mCheckedStartOrEnd = 0; // 默认为选择开始时间
                    // A new picker is built on every open, so the layout callback below rebinds
                    // the checkbox fields and their listeners to fresh views.
                    mTimePickerBuilder = null;
                    mTimePickerBuilder =
                            new TimePickerBuilder(this, (date, v) -> {

                            }, (date) -> {
                                String text = mSimpleDateFormat.format(date);
                                if (mCheckedStartOrEnd == 0) {
                                    mCbStartTime.setText(text);
                                    mTempSelectedStartDate.setTime(date);
                                } else {
                                    mCbEndTime.setText(text);
                                    mTempSelectedEndDate.setTime(date);
                                }
                            }).setLayoutRes(R.layout.view_purchase_summary_select_date, v -> {
                                mCbStartTime =
                                        v.findViewById(R.id.rb_rb_start_time);
                                mCbEndTime =
                                        v.findViewById(R.id.rb_end_time);
                                ImageView ivClearDate =
                                        v.findViewById(R.id.iv_clear_date);
                                TextView tvCancel = v.findViewById(R.id.tv_cancel);
                                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                                LinearLayout timepicker =
                                        v.findViewById(R.id.timepicker);
                                // Clear empties both fields, so confirm will refuse until new
                                // dates are picked. It also resets the committed and working dates
                                // to today right away and hides the wheels until a checkbox is
                                // tapped.
                                ivClearDate.setOnClickListener((View view) -> {
                                    mCbStartTime.setText("");
                                    mCbEndTime.setText("");
                                    mCbStartTime.setChecked(false);
                                    mCbEndTime.setChecked(false);
                                    Date time = mEndTime.getTime();
                                    mSelectedStartDate.setTime(time);
                                    mSelectedEndDate.setTime(time);

                                    mTempSelectedStartDate.setTime(time);
                                    mTempSelectedEndDate.setTime(time);
                                    timepicker.setVisibility(View.INVISIBLE);
                                });
                                // Cancel closes the picker without touching the committed dates;
                                // the working copies are discarded on the next open.
                                tvCancel.setOnClickListener((View view) -> {
                                    mTvSelectDate.setCompoundDrawables(null, null,
                                            getDraw(R.mipmap.icon_public_down_black), null);
                                    mTimePickerBuilder.dismiss();
                                    mTimePickerBuilder = null;
                                });
                                tvConfirm.setOnClickListener((View view) -> {
                                    String text =
                                            mCbStartTime.getText().toString().trim();
                                    String text1 = mCbEndTime.getText().toString().trim();
                                    // Both checkbox texts must be non-empty, which is false only
                                    // after clear; otherwise a toast asks for a period and the
                                    // picker stays open.
                                    if (!TextUtils.isEmpty(text) &&
                                            !TextUtils.isEmpty(text1)) {
                                        // If the end falls before the start, the two are swapped,
                                        // so the committed start is always the earlier date.
                                        if (mTempSelectedEndDate.getTimeInMillis() <
                                                (mTempSelectedStartDate.getTimeInMillis())) {
                                            mSelectedStartDate.setTime(
                                                    mTempSelectedEndDate.getTime());
                                            mSelectedEndDate.setTime(
                                                    (mTempSelectedStartDate.getTime()));
                                        } else {
                                            mSelectedStartDate.setTime(
                                                    mTempSelectedStartDate.getTime());
                                            mSelectedEndDate.setTime(
                                                    (mTempSelectedEndDate.getTime()));
                                        }
                                        mSelectStartTime = mSimpleDateFormat.format(
                                                mSelectedStartDate.getTime());
                                        mSelectEndTime = mSimpleDateFormat.format(
                                                mSelectedEndDate.getTime());
                                        // The label now shows "start至end" instead of the single
                                        // initial date.
                                        mTvSelectDate.setText(String.format("%s至%s", mSelectStartTime,
                                                mSelectEndTime));
                                        mTvSelectDate.setCompoundDrawables(null, null,
                                                getDraw(R.mipmap.icon_public_down_black), null);
                                        mTimePickerBuilder.dismiss();
                                        mTimePickerBuilder = null;
                                        // Dismisses and drops the picker before reloading with the
                                        // new range.
                                        initData();
                                    } else {
                                        CustomToast.showToastCenter(CanBossAppContext.getInstance(),
                                                "请选择时间段");
                                    }
                                });
                                // Seeds both fields with the committed strings; after a clear, the
                                // fields stay empty until a checkbox is tapped.
                                mCbStartTime.setText(mSelectStartTime);
                                mCbEndTime.setText(mSelectEndTime);
                                // Tapping start switches editing to the start date. An empty field
                                // is filled with today and the wheels jump there; otherwise they
                                // jump to the working start date.
                                mCbStartTime.setOnClickListener((View view) -> {
                                    mCheckedStartOrEnd = 0;
                                    mCbStartTime.setChecked(true);
                                    mCbEndTime.setChecked(false);
                                    if (TextUtils.isEmpty(
                                            mCbStartTime.getText().toString().trim())) {
                                        mTimePickerBuilder.setDate(mEndTime);
                                        mCbStartTime.setText(mSimpleDateFormat.format(mEndTime.getTime()));
                                    } else {
                                        mTimePickerBuilder.setDate(mTempSelectedStartDate);
                                        mCbStartTime.setText(mSimpleDateFormat.format(mTempSelectedStartDate.getTime()));
                                    }
                                    // Makes the wheels visible again after clear hid them.
                                    if (timepicker.getVisibility() ==
                                            View.INVISIBLE) {
                                        timepicker.setVisibility(View.VISIBLE);
                                    }
                                });
                                // Same as the start checkbox, but for the end date, with
                                // mCheckedStartOrEnd set to 1.
                                mCbEndTime.setOnClickListener((View view) -> {
                                    mCbStartTime.setChecked(false);
                                    mCbEndTime.setChecked(true);
                                    mCheckedStartOrEnd = 1;
                                    if (TextUtils.isEmpty(
                                            mCbEndTime.getText().toString().trim())) {
                                        mTimePickerBuilder.setDate(mEndTime);
                                        mCbEndTime.setText(mSimpleDateFormat.format(mEndTime.getTime()));
                                    } else {
                                        mTimePickerBuilder.setDate(mTempSelectedEndDate);
                                        mCbEndTime.setText(mSimpleDateFormat.format(mTempSelectedEndDate.getTime()));
                                    }
                                    if (timepicker.getVisibility() ==
                                            View.INVISIBLE) {
                                        timepicker.setVisibility(View.VISIBLE);
                                    }
                                });
                            }).setType(new boolean[] {true, true, true, false, false, false})
                            .setOutSideCancelable(false)
                            .isCyclic(false)
                            .setContentTextSize(18)
                            .setBgColor(getResources().getColor(R.color.ffffff))
                            .setRangDate(mStartTime, mEndTime)
                            .setLabel("年", "月", "日", "时", "分", "秒")
                            .isCenterLabel(false)
                            .isDialog(false)
                            .build();
                    mTvSelectDate.setCompoundDrawables(null, null, getDraw(R.mipmap.icon_public_up_black), null);
                    // The picker opens on the committed start date, matching the start field being
                    // active by default.
                    mTimePickerBuilder.setDate(mSelectedStartDate);
                    mTimePickerBuilder.show();
                });
        // Dividers are inset 15dp on both sides, and a divider is drawn after the last row too.
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .margin(DensityUtils.dp2px(this, 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PurchaseSummaryDetailAdapter(this);
        rcyContent.setAdapter(mAdapter);

    }

    /**
     * Does nothing if injection did not set the presenter. Otherwise it shows loading, which stays
     * until getDetailResponse or showError hides it.
     */
    private void initData() {
        if (mPresenter != null) {
            showLoading();
            mPresenter.getDetail(
                    mSelectStartTime,
                    mSelectEndTime,
                    mTypeId + 1,
                    mDepartmentId,
                    TextUtils.isEmpty(mDepartmentId) ? mAllDepartmentIds : mDepartmentId
            );
        }
    }

    /**
     * Presenter callback; null or an empty list shows the error view in style 1 with a zero total
     * instead of the list.
     */
    @Override public void getDetailResponse(List<PurchaseTemporarySummaryBean> data) {
        hideLoading();
        if (data == null || data.isEmpty()) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
            mTvTotalPrice.setText("合计：0.00元");
        } else {
            // Sums each non-empty amount string as a BigDecimal; amounts "1200.5" and "300" give
            // 1500.5, shown as "合计：1,500.50元".
            BigDecimal totalPrice = new BigDecimal(0);
            mErrorInfoView.setVisibility(View.GONE);
            mAdapter.setData(data);
            for (PurchaseTemporarySummaryBean purchaseTemporarySummaryBean : data) {
                String amount = purchaseTemporarySummaryBean.getAmount();
                if (!TextUtils.isEmpty(amount)) {
                    // Each amount is parsed as a double first, so a non-numeric string throws
                    // NumberFormatException here.
                    totalPrice = totalPrice.add(new BigDecimal(Double.parseDouble(amount)));
                }
            }
            mTvTotalPrice.setText(String.format("合计：%s元", mDecimalFormat.format(totalPrice.doubleValue())));
        }
    }

    /**
     * Presenter failure path: hides loading, shows the error view in style 0, whose retry calls
     * initData, and toasts the message at the bottom.
     */
    @Override public void showError(String message) {
        hideLoading();
        mErrorInfoView.setVisibility(View.VISIBLE);
        mErrorInfoView.setStyle(0);
        CustomToast.showToastBottom(CanBossAppContext.getInstance(), message);
    }
}
