package com.galrovio.canboss.view.revenue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.trello.rxlifecycle.ActivityEvent;

/**
 * The sales ranking of one dish category for a past period: the date and group the turnover screen
 * showed, for its store and area.
 */
public class RevenueOldSellRankActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_revenue_sell_rank);
        setTitle("销售榜");
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_revenue_store_name)).setText(mAppContext.getmStoreName());
        ((TextView) findViewById(R.id.tv_revenue_date)).setText(intent.getStringExtra("showTime"));
        RevenueSellRankList.load(getContent(), intent.getStringExtra("date"), intent.getStringExtra("group"),
                intent.getStringExtra("storeId"), intent.getStringExtra("areaId"), intent.getStringExtra("classId"),
                bindUntilEvent(ActivityEvent.DESTROY));
    }
}
