/*
 * Shows the dishes with missing data for one store, all passed in through the launching intent, so
 * no request is made. exceptionType picks the hint and the title: 1 selects the cost-card hint
 * resource and its title, and any other value selects the fixed price hint and its title. The
 * count and the list are filled in only when the list is non-empty.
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
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.ProfitExceptionDetailAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class ProfitExceptionDetailActivity extends BaseTitleActivity {

    private ProfitExceptionDetailAdapter mAdapter;
    private int mExceptionType;
    private String mStoreName;
    private ArrayList<ProfitStoreGrossDetailBean.DishPriceDefectListBean> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profit_exeption_detail);
        Intent intent = getIntent();

        if (intent != null) {
            // A missing exceptionType defaults to 1, the cost-card case.
            mExceptionType = intent.getIntExtra("exceptionType", 1);
            mStoreName = intent.getStringExtra("storeName");
            // The list arrives as parcelables under "dataList" and is null if that extra is
            // absent.
            mDataList = intent.getParcelableArrayListExtra("dataList");
        }

        TextView txtHint = findViewById(R.id.txt_hint);
        TextView txtTitleCount = findViewById(R.id.txt_title_count);
        TextView txtStoreName = findViewById(R.id.txt_store_name);
        txtStoreName.setText(TextUtils.isEmpty(mStoreName) ? "" : mStoreName);

        RecyclerView rcyContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rcyContent.setLayoutManager(new LinearLayoutManager(this));
        rcyContent.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dbdbdb).size(1).build());
        rcyContent.setAdapter(mAdapter = new ProfitExceptionDetailAdapter());

        // Only the value 1 selects the resource-based hint; 0, 2 or any other number falls into
        // the second branch.
        if (mExceptionType == 1) {
            txtHint.setText(R.string.smart_no_dish_cost_card_title);
            setTitle("成本卡缺失");
        } else {
            txtHint.setText("没有菜品价格,本宝宝无能为力啊~快去完善您的菜品价格吧!");
            setTitle("菜品售价缺失");
        }

        // With a null or empty list, the count text stays as laid out and the adapter gets no
        // data; for example, 3 entries show "(3)".
        if (mDataList != null && mDataList.size() > 0) {
            txtTitleCount.setText(String.format("(%s)", mDataList.size()));
            mAdapter.setData(mDataList);
        }
    }
}
