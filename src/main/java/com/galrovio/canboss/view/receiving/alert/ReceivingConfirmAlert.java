/*
 * Shows an overlay with two buttons and reports through the Action1 given to the constructor.
 * Cancel only dismisses and never calls the action. Confirm dismisses first and then calls the
 * action with false.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.widget.OverLayer;

public class ReceivingConfirmAlert extends OverLayer {

    Button btnReceivingNoConfirm;
    Button btnReceivingConfirm;

    Action1<Boolean> mSelectedAction;

    public ReceivingConfirmAlert(Context context,Action1<Boolean> action) {
        super(context);
        mSelectedAction = action;
    }

    @Override
    public View getView(Context context, ViewGroup containerParent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_receiving_confirm_alert, containerParent, false);
        btnReceivingNoConfirm = view.findViewById(R.id.btn_receiving_no_confirm);
        btnReceivingNoConfirm.setOnClickListener(v -> {
            this.dismiss();
        });
        btnReceivingConfirm = view.findViewById(R.id.btn_receiving_confirm);
        btnReceivingConfirm.setOnClickListener(v -> {
            this.dismiss();
            // The action runs after dismiss, so any UI it opens appears with this overlay already
            // closed.
            mSelectedAction.call(false);
        });
        return view;
    }
}
