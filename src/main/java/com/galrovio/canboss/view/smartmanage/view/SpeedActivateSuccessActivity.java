/*
 * Shows a confirmation page built from intent extras: the store name and the ideal serving time,
 * with one button that closes the page.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * Speed management is activated for the store with the ideal serving time shown.
 */
public class SpeedActivateSuccessActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_activate_success);
        setTitle(getString(R.string.speed_manager));
        // The ideal time is read as a String extra. A null or empty value shows as "--" inside the
        // fixed label, and a value such as "15" shows as is.
        String idealTime = getIntent().getStringExtra("idealDishMakeTime");
        ((TextView) findViewById(R.id.txt_store_name)).setText(StringUtils.isEmpty(getIntent().getStringExtra("storeName")));
        ((TextView) findViewById(R.id.txt_current_time)).setText(
                String.format("理想上菜时间 %s 分钟", TextUtils.isEmpty(idealTime) ? "--" : idealTime));
        // Confirming only finishes this activity and sets no result for the caller.
        findViewById(R.id.txt_confirm_activate).setOnClickListener(v -> finish());
    }
}
