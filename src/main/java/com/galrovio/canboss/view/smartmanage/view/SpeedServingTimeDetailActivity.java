/*
 * Builds a one-day serving-time page from intent extras, then places two fragments in one
 * container and switches between them with a radio-group tab. Both fragments get their store and
 * date before they are added, and both stay attached for the activity's whole life.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.view.fragment.SpeedDishMarkTimeFragment;
import com.galrovio.canboss.view.smartmanage.view.fragment.SpeedServingFragment;

/**
 * The serving-time report of a day: today's time (red for status 1-3, green for 4-5), then a tab
 * with the serving-time chart and a tab with the dishes' making times.
 */
public class SpeedServingTimeDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_serving_time_detail);
        setTitle(getString(R.string.speed_manager));
        // A missing storeId extra becomes -1 and is still passed to both fragments.
        long storeId = getIntent().getLongExtra("storeId", -1);
        String storeName = getIntent().getStringExtra("storeName");
        String date = getIntent().getStringExtra("date");
        // A missing statusInt defaults to 1, so the time is drawn in the red color.
        int status = getIntent().getIntExtra("statusInt", 1);
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(storeName));
        ((TextView) findViewById(R.id.txt_date)).setText(StringUtils.isEmpty(date));
        TextView txtToday = findViewById(R.id.txt_today_time);
        txtToday.setText(StringUtils.isEmptyToGG(getIntent().getStringExtra("todayServerTime")));
        // Only status 4 and above is green. For example, 5 or 9 give speed_green, while 0, 1 or 3
        // give d4342f.
        txtToday.setTextColor(getResources().getColor(status >= 4 ? R.color.speed_green : R.color.d4342f));

        SpeedServingFragment serving = new SpeedServingFragment();
        serving.setData(storeId, date);
        SpeedDishMarkTimeFragment dishes = new SpeedDishMarkTimeFragment();
        dishes.setData(storeId, storeName, date);
        // Both fragments are added to the same container and the dish fragment is hidden in the
        // same transaction, so the serving chart shows first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fly_speed_content, serving)
                .add(R.id.fly_speed_content, dishes)
                .hide(dishes)
                .commit();

        ((RadioGroup) findViewById(R.id.rg_speed_tab)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than rb_dish_mark selects the serving fragment. Hiding and
            // showing, rather than replacing, keeps each fragment's state across tab switches.
            Fragment show = checkedId == R.id.rb_dish_mark ? dishes : serving;
            getSupportFragmentManager().beginTransaction().hide(show == serving ? dishes : serving).show(show).commit();
        });
    }
}
