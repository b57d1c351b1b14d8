/*
 * Shows an overlay asking whether to call a given phone number and, on confirm, opens the system
 * dialer with that number already filled in. The number is kept in phoneText so the confirm
 * handler can build a tel: URI, and getView binds the views that the constructor writes to.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

public class ReceivingCallPhoneAlert extends OverLayer {

    TextView phoneDetailText;
    Button btnReceivingNoConfirm;
    Button btnReceivingConfirm;

    String phoneText;

    public ReceivingCallPhoneAlert(Context context,String phoneText) {
        super(context);
        this.phoneText = phoneText;
        // phoneDetailText is only assigned in getView, so this line needs that method to have run
        // inside super(context).
        phoneDetailText.setText(phoneText);
    }

    @Override
    public View getView(Context context, ViewGroup containerParent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_receiving_phone_alert, containerParent, false);

        phoneDetailText = view.findViewById(R.id.receiving_call_phone_detail);
        btnReceivingNoConfirm = view.findViewById(R.id.btn_receiving_call_phone_cancel);
        btnReceivingNoConfirm.setOnClickListener(v -> {
            this.dismiss();
        });
        btnReceivingConfirm = view.findViewById(R.id.btn_receiving_call_phone_confirm);
        btnReceivingConfirm.setOnClickListener(v -> {
            this.dismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneText));
            // NEW_TASK is set because startActivity is called on the Context passed to getView,
            // which need not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        return view;
    }
}
