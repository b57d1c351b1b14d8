package com.galrovio.canboss.view.returns;

import android.os.Bundle;

import com.galrovio.canboss.R;
import com.galrovio.canboss.view.BaseTitleActivity;

/**
 * Tells that the return was applied for; the button goes back.
 */
public class ReturnSuccessActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_success);
        setTitle(R.string.return_apply_success);
        $(R.id.btn_return_success_done).setOnClickListener(v -> finish());
    }
}
