package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.CommonErrorAlert;

/**
 * The end of a supervisor's confirmation of count "inventory_monitor_id": it offers the count's
 * detail and the way back (to the counts to supervise, unless "jump_back_type" is 33 or 7, the
 * entries without that list). With "showDialog" it first says the count was confirmed already.
 */
public class InventoryMonitorCompleteActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_complete);
        setTitle("监盘完成");
        long countId = getIntent().getLongExtra("inventory_monitor_id", -1);
        int jumpBackType = getIntent().getIntExtra("jump_back_type", -1);
        TextView txtState = $(R.id.txt_inventory_monitor_complete_state);
        if (getIntent().getBooleanExtra("showDialog", false)) {
            txtState.setText("该盘点单已被监盘");
            CommonErrorAlert alert = new CommonErrorAlert(this, "该盘点单已被其他人监盘");
            alert.show();
            alert.setGotIt();
        }
        $(R.id.txt_inventory_monitor_complete_detail).setOnClickListener(v ->
                startActivity(new Intent(this, InventoryHistoryDetailActivity.class).putExtra("countId", countId)));
        $(R.id.txt_inventory_monitor_complete_back).setOnClickListener(v -> {
            if (jumpBackType != 33 && jumpBackType != 7) {
                startActivity(new Intent(this, InventoryMonitorHistoryActivity.class));
            }
            finish();
        });
    }
}
