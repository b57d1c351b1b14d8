/*
 * Shows a full-screen, untitled dialog with the dialog_purchase_lv2_first layout. The back key
 * cannot cancel it, and tapping rly_photo dismisses it.
 */
package com.galrovio.canboss.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galrovio.canboss.R;

public class PurchaseLv2FirstDialog extends Dialog {
    public PurchaseLv2FirstDialog(Context context) {
        super(context, R.style.smart_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_purchase_lv2_first);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setCanceledOnTouchOutside(true);

        setCancelable(false);
        findViewById(R.id.rly_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
