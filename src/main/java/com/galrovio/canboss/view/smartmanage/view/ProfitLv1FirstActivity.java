/*
 * Reads storeId, storeName and storeGrossRateTarget from the starting intent and shows the name
 * and the target. When the start text is tapped, it forwards only storeId and storeName to
 * ProfitLv1Activity.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * The first visit of level 1: introduces the store's gross rate target, then goes on to the
 * level-1 board in its place.
 */
public class ProfitLv1FirstActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profit_lv1_first);
        setTitle(R.string.smart_profit_manager);
        // Falls back to -1 when the intent has no storeId, and that -1 is passed on unchanged.
        long storeId = getIntent().getLongExtra("storeId", -1);
        String storeName = getIntent().getStringExtra("storeName");
        // An empty or absent target is shown as "--". Otherwise a percent sign is appended, so
        // "35" shows as "35%".
        String target = getIntent().getStringExtra("storeGrossRateTarget");
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(storeName));
        ((TextView) findViewById(R.id.txt_gross_rate_target)).setText(TextUtils.isEmpty(target) ? "--" : target + "%");
        findViewById(R.id.txt_start).setOnClickListener(v -> {
            Intent intent = new Intent(this, ProfitLv1Activity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("storeName", storeName);
            startActivity(intent);
            // Finishing here removes this screen from the back stack, so pressing back on level 1
            // does not return to it.
            finish();
        });
    }
}
