/*
 * Inflates the layout, looks up the store name, set-time, reset and confirm views, and gives the
 * list a linear layout and a new SpeedDishMakeTimeExceptionAdapter. Nothing is read from the
 * intent or loaded into the views.
 */
package com.galrovio.canboss.view.smartmanage.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.view.smartmanage.adapter.SpeedDishMakeTimeExceptionAdapter;

public class SpeedDishMakeTimeExceptionActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_dish_make_time_exception);
        TextView mName = findViewById(R.id.txt_store_name);
        TextView mSettingTime = findViewById(R.id.txt_current_set_time);
        TextView mReset = findViewById(R.id.txt_reset_time);
        TextView mConfirm = findViewById(R.id.txt_confirm_activate);

        // The list id comes from the newrestaurant R class, so the layout must contain a view with
        // that id for findViewById to return it.
        RecyclerView rycContent = findViewById(com.galrovio.canboss.newrestaurant.R.id.rcy_content);
        rycContent.setLayoutManager(new LinearLayoutManager(this));
        rycContent.setAdapter(new SpeedDishMakeTimeExceptionAdapter());
    }


}
