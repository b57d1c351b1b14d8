package com.galrovio.canboss.view.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * Edits the remarks of one material of a monitored count: starts from "item_remarks_info" and
 * saving hands the text back under the same name with result code 11.
 */
public class InventoryMonitorAddRemarksActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_monitor_add_remarks);
        setTitle("添加备注");
        EditText edtRemarks = $(R.id.edt_inventory_monitor_remarks);
        String remarks = getIntent().getStringExtra("item_remarks_info");
        edtRemarks.setText(remarks == null ? "" : remarks);
        edtRemarks.setSelection(edtRemarks.getText().length());
        $(R.id.txt_inventory_monitor_remarks_save).setOnClickListener(v -> {
            setResult(InventoryMonitorIndexActivity.FOR_RESULT_ADD_REMARKS,
                    new Intent().putExtra("item_remarks_info", edtRemarks.getText().toString()));
            finish();
        });
    }
}
