/*
 * Lists the abnormal-gross-rate dishes for a store. The list and store name are passed in the
 * Intent, so no network request is made; the header shows the dish count.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.smart.ProfitStoreGrossDetailBean;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.GrossRateExceptionAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ProfitGrossRateExceptionActivity extends BaseTitleActivity {
    private ArrayList<ProfitStoreGrossDetailBean.GrossProfitAbnormalDishListBean> mData;
    private GrossRateExceptionAdapter mAdapter;
    private String mStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_gross_rate_exception);

        Intent intent = getIntent();
        if (intent != null) {
            // mData stays null when the extra is absent, and then the list and count header remain
            // empty.
            mData = intent.getParcelableArrayListExtra("dataList");
            mStoreName = intent.getStringExtra("storeName");
        }

        setTitle(R.string.smart_gross_rate_exception);
        TextView txtTitleCount = findViewById(R.id.txt_title_count);
        TextView txtStoreName = findViewById(R.id.txt_store_name);
        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);
        RecyclerView mRcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);

        mRcyContent.setLayoutManager(new LinearLayoutManager(this));
        mRcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.purchase_history_left_margin, R.dimen.purchase_history_right_margin)
                .colorResId(R.color.dbdbdb).size(1).build());
        mAdapter = new GrossRateExceptionAdapter();
        mRcyContent.setAdapter(mAdapter);

        if (mData != null && mData.size() > 0) {
            // With 3 dishes the header becomes "菜品名称(3)", which is 7 characters long. Start index
            // 4 is the opening parenthesis, so the span from 4 to 7 styles "(3)" in red at size
            // 24.
            String countStr = String.format("菜品名称(%s)", mData.size());
            txtTitleCount.setText(
                    StringUtils.changeTextViewColorAndSize(countStr, 4, countStr.length(), getResources().getColor(R.color.d4342f), 24));

            mAdapter.setData(mData);
        }
    }
}
