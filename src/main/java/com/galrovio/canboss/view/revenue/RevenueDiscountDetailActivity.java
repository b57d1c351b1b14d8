/*
 * Shows a paged list of records for one discount method, with a summary header. initData reads the
 * intent parameters, inflates the header and wraps the list adapter in a HeaderAndFooterWrapper so
 * the header scrolls as the first row, then requests page 0 with a page size of 20.
 * Pull-to-refresh clears the list and starts again from page 0. Load-more asks for the next page
 * until page reaches the totalPage value from the server. The presenter answers through
 * setRevenueDiscountTypeDetaileData, which updates the header totals and appends rows; on failure
 * it steps page back so that page is requested again. Tapping a row opens the order detail screen.
 */
package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.CanBossAppContext;
import com.galrovio.canboss.R;
import com.galrovio.canboss.SpringView.DefaultFooter;
import com.galrovio.canboss.SpringView.MyRefreshHeader;
import com.galrovio.canboss.SpringView.SpringView;
import com.galrovio.canboss.model.bean.RevenueDiscountTypeDetaileBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.galrovio.canboss.view.adapter.RevenueDiscountDetailAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class RevenueDiscountDetailActivity extends BaseTitleActivity implements RevenueDiscountDetailContract.View {

    private View detailHeaderView;
    /**
     * Groups thousands and keeps two decimals, e.g. 1234.5 becomes "1,234.50".
     */
    final DecimalFormat mDecimalFormat = new DecimalFormat(",##0.00");
    TextView mStoreName;
    TextView mSelectDate;
    TextView mTotalTable;
    TextView mTotalAmount;
    TextView mDetailDesInfo;
    RecyclerView mDiscountDetailRcy;
    SpringView mRefreshData;
    RevenueDiscountDetailAdapter mDiscountDetailAdapter;
    /**
     * Rows gathered across every loaded page; only a refresh clears them.
     */
    List<RevenueDiscountTypeDetaileBean.ResultBean.DiscountTypeDetailListBean> mDiscountDetailData;
    String mStoreId;
    String mDate;
    String mGroup;
    String mShowTime;
    String mAreaId;
    /**
     * Is 0 when the intent has no "discountMethodId" extra.
     */
    int mTypeMethodId;
    String mTypeName;
    /**
     * page always holds the index of the next page to request: each request uses it and then
     * increments it, and a failed request steps it back.
     */
    int page = 0;
    /**
     * Stays 0 until the first successful response, so a load-more before then (page 1 >= 0) only
     * shows the "no more data" toast.
     */
    int totalPage = 0;
    @Inject
    RevenueDiscountDetailPresenter presenter;
    @Inject
    CanBossAppContext mAppContext;
    /**
     * 头部封装类
     */
    HeaderAndFooterWrapper<RecyclerView.Adapter> mHeaderAndFooterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revenue_discount_detail);
            DaggerRevenueDiscountDetailComponent.builder().appComponent(CanBossAppContext.getInstance()
                    .getmAppComponent()).revenueDiscountDetailPresenterModule(new RevenueDiscountDetailPresenterModule(this))
                    .build().inject(this);
        initData();

    }

    //初始化要显示的数据
    private void initData() {
        Intent intent = getIntent();
        mDate = intent.getStringExtra("data");
        mGroup = intent.getStringExtra("group");
        mStoreId = intent.getStringExtra("storeId");
        mShowTime = intent.getStringExtra("showTime");
        mAreaId = intent.getStringExtra("areaId");
        mTypeMethodId = intent.getIntExtra("discountMethodId", 0);
        mTypeName = intent.getStringExtra("typeName");
        // Java string concatenation turns a missing type name into "null详情".
        setTitle(mTypeName + "详情");
        // Inflated with no parent so the wrapper can add it as a list header. Its views are looked
        // up through this view, because they are not part of the activity layout.
        detailHeaderView = LayoutInflater.from(RevenueDiscountDetailActivity.this).inflate(R.layout.item_discount_detail_header,
                null, false);
        mStoreName = $(detailHeaderView, R.id.tv_revenue_store_name);
        mSelectDate = $(detailHeaderView, R.id.tv_revenue_date);
        mTotalTable = $(detailHeaderView, R.id.tv_revenue_table_num);
        mTotalAmount = $(detailHeaderView, R.id.tv_revenue_discount_num);
        mDetailDesInfo = $(detailHeaderView, R.id.tv_revenue_discount_desc);
        mDetailDesInfo.setText(mTypeName + "金额");
        mDiscountDetailRcy = $(R.id.rcy_revenue_discount_detail);
        mRefreshData = $(R.id.revenue_discount_detail_refresh);
        mDiscountDetailData = new ArrayList<>();
        // Hidden until the first response makes it visible.
        mRefreshData.setVisibility(View.GONE);
        showLoading();
        //请求数据
        presenter.getRevenueDiscountTypeDetailData(mDate, mGroup, mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
        // page now points at the next page to request, 1.
        page++;

        mStoreName.setText(mAppContext.getmStoreName());
        mSelectDate.setText(mShowTime);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mDiscountDetailRcy.setLayoutManager(linearLayoutManager);
        mDiscountDetailAdapter = new RevenueDiscountDetailAdapter(this);
        // Notifications go to the wrapper, which accounts for the header row in front of the
        // adapter's rows.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<RecyclerView.Adapter>(mDiscountDetailAdapter);
        mHeaderAndFooterWrapper.addHeaderView(detailHeaderView);
        mDiscountDetailRcy.setAdapter(mHeaderAndFooterWrapper);
        mRefreshData.setHeader(new MyRefreshHeader(RevenueDiscountDetailActivity.this));
        mRefreshData.setFooter(new DefaultFooter(this));
        mRefreshData.setType(SpringView.Type.FOLLOW);
        mRefreshData.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before the request removes old rows at once; the response
                // then fills the list again from page 0.
                page = 0;
                mRefreshData.setVisibility(View.GONE);
                showLoading();
                if (mDiscountDetailData != null) {
                    mDiscountDetailData.clear();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
                presenter.getRevenueDiscountTypeDetailData(mDate, mGroup, mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
                page++;
            }

            @Override
            public void onLoadMore() {
                // Worked example: with totalPage 3, pages 0, 1 and 2 are requested; after the
                // third request page is 3, and 3 >= 3 stops further requests.
                if (page >= totalPage) {
                    Toast.makeText(RevenueDiscountDetailActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // No request is sent on this path, so the footer animation has to be ended
                    // here.
                    mRefreshData.onFinishFreshAndLoad();
                } else {
                    showLoading();
                    presenter.getRevenueDiscountTypeDetailData(mDate, mGroup, mAppContext.getmStoreId(), mAppContext.getAreaId(), mTypeMethodId, page, 20);
                    page++;
                }
            }
        });
        // Opens the order detail screen with the row's meal id and operation name.
        mDiscountDetailAdapter.setOnItemTitleClickListener((id, operationName) -> {
            Intent i = new Intent(RevenueDiscountDetailActivity.this, RevenueOrderDetailActivity.class);
            i.putExtra("mealId", id);
            i.putExtra("operationName", operationName);
            startActivity(i);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }

    /**
     * 获取优免类型详情数据
     *
     * @param isSuccess           成功或者失败
     * @param mRevenueDiscountTypeDetaileBean
     * @param msg                 错误信息
     */
    @Override
    public void setRevenueDiscountTypeDetaileData(boolean isSuccess, RevenueDiscountTypeDetaileBean mRevenueDiscountTypeDetaileBean, String... msg) {
        if (isSuccess) {
            hideLoading();
            mRefreshData.onFinishFreshAndLoad();
            mRefreshData.setVisibility(View.VISIBLE);
            if (mRevenueDiscountTypeDetaileBean != null) {
                // A response with no pages sets totalPage to 0, which stops load-more.
                totalPage = mRevenueDiscountTypeDetaileBean.getPages();
                String tableNum = String.valueOf(mRevenueDiscountTypeDetaileBean.getResult().getTableNum() + " 桌");
                String discountMoney = mDecimalFormat.format(mRevenueDiscountTypeDetaileBean.getResult().getDiscountMoney()) + " 元";
                // The range passed covers every character except the last unit character, e.g. for
                // "12 桌" it covers "12 ".
                mTotalTable.setText(StringUtils.changeTextViewColorAndSize(tableNum, 0, tableNum.length() - 1, Color.parseColor("#df302b"), 30));
                mTotalAmount.setText(StringUtils.changeTextViewColorAndSize(discountMoney, 0, discountMoney.length() - 1, Color.parseColor("#df302b"), 30));
            }
            //有数据的处理
            if (mRevenueDiscountTypeDetaileBean != null && mRevenueDiscountTypeDetaileBean.getResult().getDiscountTypeDetailList().size() != 0) {
                mDiscountDetailData.addAll(mRevenueDiscountTypeDetaileBean.getResult().getDiscountTypeDetailList());
                mDiscountDetailAdapter.setData(mDiscountDetailData, mTypeName);
                mHeaderAndFooterWrapper.notifyDataSetChanged();
            }
        } else {
            hideLoading();
            mRefreshData.onFinishFreshAndLoad();
            // Unlike the overview screen, the list stays visible on failure, so rows already
            // loaded remain.
            mRefreshData.setVisibility(View.VISIBLE);
            // page was incremented when the failed request was sent, so stepping it back makes the
            // next load-more ask for the same page. The guard keeps page from going below 0.
            if (page > 0) {
                page--;
            }
            Toast.makeText(this, Arrays.toString(msg).replace("[", "").replace("]", ""), Toast.LENGTH_SHORT).show();

        }
    }

}
