/*
 * Displays a store's dish price adjustments and lets the user apply them all at once. After
 * setData has given the ids, onCreateView loads the list. getStoreDishPriceAdjustList stores the
 * rows in mData, reports the optimization date through the callback, formats the estimated gross
 * rate and picks which controls to show from the operation type. The one-key flow takes two
 * requests: a tap sends mData for a temporary save, the reply opens a confirmation alert,
 * confirming calls oneKeyWork to save with the current user id, and that reply reloads the list.
 */
package com.galrovio.canboss.view.smartmanage.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.common.StoreHolder;
import com.galrovio.canboss.model.bean.CommonResult;
import com.galrovio.canboss.model.bean.smart.ProfitDishPriceAdjustBean;
import com.galrovio.canboss.model.bean.smart.ProfitLv2OneKeyTemporarySaveBean;
import com.galrovio.canboss.utils.CustomToast;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.view.BaseFragment;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitPriceAdjustAdapter;
import com.galrovio.canboss.view.smartmanage.widget.ProfitAdjustPriceOneKeyAlert;
import com.galrovio.canboss.widget.dateselect.ErrorInfoView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class ProfitPriceAdjustFragment extends BaseFragment implements ProfitPriceAdjustContract.View {

    @Inject
    ProfitPriceAdjustPresenter mPresenter;
    private long mStoreId;
    private long mOptimizationId;
    ProfitPriceAdjustAdapter mAdapter;
    private TextView mTvGrossRateEstimate;
    private TextView mTvOneKeyEffect;
    private RelativeLayout mLlyBottomRoot;
    private TextView mTvPeople;
    private TextView mTvDate;
    /**
     * Operation type from the last loaded reply, handled as 1 to 4 below; it decides whether the
     * bottom bar and the one-key button are visible and whether the keyboard listener acts.
     */
    private int mOperationType;
    private ErrorInfoView mErrorInfoView;
    private Action1<String> mAction1;
    @Inject
    StoreHolder mStoreHolder;
    /**
     * Rows from the last successful load, and the list that both one-key requests send; it stays
     * null until a load succeeds.
     */
    private List<ProfitDishPriceAdjustBean.StoreDishModifypriceDetailListResponseListBean> mData;
    private RecyclerView mRcyContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerProfitPriceAdjustComponent.builder()
                .appComponent(CanBossAppContext.getAppComponent())
                .profitPriceAdjustPresenterModule(new ProfitPriceAdjustPresenterModule(this))
                .build()
                .inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit_price_adjust, container, false);
        mTvGrossRateEstimate = view.findViewById(R.id.tv_gross_rate_estimate);
        mTvOneKeyEffect = view.findViewById(R.id.tv_one_key_effect);
        mLlyBottomRoot = view.findViewById(R.id.lly_bottom_root);
        mTvPeople = view.findViewById(R.id.tv_adjust_price_people);
        mTvDate = view.findViewById(R.id.tv_adjust_price_date);
        mErrorInfoView = view.findViewById(R.id.eiv_content);
        mErrorInfoView.setLoadAgain(aVoid -> initDishPriceAdjustData());
        mRcyContent = view.findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        mRcyContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((SimpleItemAnimator)mRcyContent.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new ProfitPriceAdjustAdapter(getActivity());
        mRcyContent.setAdapter(mAdapter);
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .margin(DensityUtils.dp2px(getActivity(), 15), 0)
                .color(getResources().getColor(R.color.e5e5e5))
                .size(1)
                .showLastDivider()
                .build());
        // Throttled to one tap per second so the temporary save is not sent twice; the loading
        // indicator shown here is hidden by the temporary-save reply or by onError.
        RxView.clicks(mTvOneKeyEffect).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            if (mPresenter != null) {
                showFraLoading();
                mPresenter.oneKeyTemporarySave(mData, mStoreId, mOptimizationId);
            }
        });
        // Only operation type 2 reacts: the bottom bar is hidden while the keyboard is open and is
        // shown again 90 ms after it closes, posted through the view.
        KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
            if (mOperationType != 2) {
                return;
            }
            if (isOpen) {
                mLlyBottomRoot.setVisibility(View.GONE);
            } else {
                mLlyBottomRoot.postDelayed(() -> mLlyBottomRoot.setVisibility(View.VISIBLE), 90);
            }
        });
        initDishPriceAdjustData();
        return view;
    }

    private void initDishPriceAdjustData() {
        // The request needs both ids set and the presenter injected; otherwise nothing is shown
        // and nothing is sent.
        if (mPresenter != null && mStoreId != -1 && mOptimizationId != -1) {
            showFraLoading();
            mPresenter.getStoreDishPriceAdjustList(mStoreId, mOptimizationId);
        }
    }

    public void setData(long storeId, long optimizationId, Action1<String> action1) {
        mStoreId = storeId;
        mOptimizationId = optimizationId;
        mAction1 = action1;
    }

    /**
     * Runs only from the alert's confirm action, after the temporary save; the user id comes from
     * the injected StoreHolder.
     */
    private void oneKeyWork() {
        if (mPresenter != null) {
            mPresenter.oneKeySavePriceAdjust(mData, mStoreId, mOptimizationId, mStoreHolder.getUserId());
        }
    }

    @Override
    public void getStoreDishPriceAdjustList(ProfitDishPriceAdjustBean data) {
        hideFraLoading();
        if (data != null) {
            mErrorInfoView.setVisibility(View.GONE);
            if (mAction1 != null) {
                mAction1.call(data.getOptimizationDate());
            }
            String grossProfitEstimate = data.getGrossProfitEstimate();
            String people = data.getModifyPricePerson();
            String date = data.getTakeEffectDate();

            // A percent sign is appended, and a tail range is passed to changeTextViewCharSize
            // with a 12sp size. With a decimal the range runs from the dot to the end, so 35.6
            // becomes 35.6% with .6% as the range. Without a decimal only the last character is in
            // range, so 35 gives 35% with just the % sign.
            if (TextUtils.isEmpty(grossProfitEstimate)) {
                mTvGrossRateEstimate.setText("--");
            } else if (grossProfitEstimate.contains(".")) {
                grossProfitEstimate = grossProfitEstimate + "%";
                mTvGrossRateEstimate.setText(StringUtils.changeTextViewCharSize(grossProfitEstimate,DensityUtils.sp2px(getActivity(), 12), grossProfitEstimate.indexOf("."), grossProfitEstimate.length()));
            } else {
                grossProfitEstimate = grossProfitEstimate + "%";
                mTvGrossRateEstimate.setText(StringUtils.changeTextViewCharSize(grossProfitEstimate,DensityUtils.sp2px(getActivity(), 12), grossProfitEstimate.length() - 1, grossProfitEstimate.length()));
            }
            // mData is kept here so the later one-key requests send the same rows that the adapter
            // shows.
            mData = data.getStoreDishModifypriceDetailListResponseList();
            mOperationType = data.getOperationType();
            mAdapter.setData(mOperationType, mData);
            // Type 1 shows only the one-key button, 2 shows it together with the bottom bar of
            // person and date, 3 hides both, and 4 shows only the bottom bar; any other value
            // leaves the views as they were.
            if (mOperationType == 1) {
                mTvOneKeyEffect.setVisibility(View.VISIBLE);
                mLlyBottomRoot.setVisibility(View.GONE);
            } else if (mOperationType == 2) {
                mTvOneKeyEffect.setVisibility(View.VISIBLE);
                mLlyBottomRoot.setVisibility(View.VISIBLE);
                mTvPeople.setText(StringUtils.isEmpty(people));
                mTvDate.setText(StringUtils.isEmpty(date));
            } else if (mOperationType == 3) {
                mTvOneKeyEffect.setVisibility(View.GONE);
                mLlyBottomRoot.setVisibility(View.GONE);
            } else if (mOperationType == 4) {
                mTvOneKeyEffect.setVisibility(View.GONE);
                mLlyBottomRoot.setVisibility(View.VISIBLE);
                mTvPeople.setText(StringUtils.isEmpty(people));
                mTvDate.setText(StringUtils.isEmpty(date));
            }
        } else {
            // A null reply keeps the previous rows and mData and covers them with the error view
            // in style 1.
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(1);
        }
    }

    @Override
    public void onError(int type, String error) {
        hideFraLoading();
        // Only type 1 switches to the error view; every other type only shows the toast.
        if (type == 1) {
            mErrorInfoView.setVisibility(View.VISIBLE);
            mErrorInfoView.setStyle(0);
        }
        CustomToast.showToastCenter(CanBossAppContext.getInstance(), error);
    }

    @Override
    public void oneKeyTemporarySaveResponse(ProfitLv2OneKeyTemporarySaveBean data) {
        hideFraLoading();
        if (data != null) {
            String gross = data.getGrossProfitRate();
            String effectDate = data.getTakeEffectDate();
            // A dash-separated date is rebuilt from its first three parts with year, month and day
            // characters; any other text goes to the alert unchanged.
            if (!TextUtils.isEmpty(effectDate) && effectDate.contains("-")) {
                String[] split = effectDate.split("-");
                effectDate = split[0] + "年" + split[1] + "月" + split[2] + "日";
            }
            // The alert receives the estimated rate and the date, and it calls oneKeyWork when
            // confirmed.
            new ProfitAdjustPriceOneKeyAlert(getActivity(), gross, effectDate, () -> oneKeyWork()).show();
        }
    }

    @Override
    public void oneKeySavePriceAdjustResponse(CommonResult data) {
        hideFraLoading();
        // Reloads whatever the reply contains, so the list, operation type and controls come from
        // the server's next answer.
        initDishPriceAdjustData();
    }
}
