/*
 * Reads the store id and name from the launching intent and shows the name. It then wires four
 * entries so that each one starts its report activity with the same storeId and storeName extras.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * The entry to the level-3 reports of a store; each entry opens its report with the store.
 */
public class ProfitLv3Activity extends BaseTitleActivity {

    private long mStoreId;
    private String mStoreName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv3);
        setTitle(R.string.smart_profit_manager);
        // A missing storeId extra becomes -1 and is still passed on to the reports unchanged.
        mStoreId = getIntent().getLongExtra("storeId", -1);
        mStoreName = getIntent().getStringExtra("storeName");
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(mStoreName));
        open(R.id.txt_lv3_purchase_stock, ProfitLv3PurchaseStockRateActivity.class);
        open(R.id.txt_lv3_yesterday_loss, ProfitLv3YesterdayLossActivity.class);
        open(R.id.txt_lv3_gross_rate_lowest, ProfitGrossRateDishLowestTop10Activity.class);
        open(R.id.txt_lv3_order_rate_lowest, ProfitOrderRateDishLowestTop10Activity.class);
    }

    /**
     * The click lambda reads mStoreId and mStoreName when tapped, not when wired. findViewById
     * must find id in activity_profit_lv3, or setOnClickListener throws a NullPointerException.
     */
    private void open(int id, Class<?> report) {
        findViewById(id).setOnClickListener(v -> startActivity(new Intent(this, report)
                .putExtra("storeId", mStoreId).putExtra("storeName", mStoreName)));
    }
}
