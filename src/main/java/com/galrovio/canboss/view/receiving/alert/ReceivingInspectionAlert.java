/*
 * Shows a yes/no overlay from the inspection layout and hands the answer to the Action1 given to
 * the constructor: true for the yes button, false for the no button. Each button dismisses the
 * overlay first and only then calls the action, so the callback always sees the overlay closed.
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

public class ReceivingInspectionAlert extends OverLayer {

    Button btnReceivingNoConfirm;
    Button btnReceivingConfirm;

    /**
     * Receives the user's answer. It must be non-null, because both button handlers call it.
     */
    Action1<Boolean> mSelectedAction;

    public ReceivingInspectionAlert(Context context,Action1<Boolean> action) {
        super(context);
        mSelectedAction = action;
    }

    @Override
    public View getView(Context context, ViewGroup containerParent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_receiving_inspection_alert, containerParent, false);
        btnReceivingNoConfirm = view.findViewById(R.id.btn_receiving_inspection_no);
        btnReceivingNoConfirm.setOnClickListener(v -> {
            this.dismiss();
            mSelectedAction.call(false);
        });
        btnReceivingConfirm = view.findViewById(R.id.btn_receiving_inspection_yes);
        btnReceivingConfirm.setOnClickListener(v -> {
            this.dismiss();
            mSelectedAction.call(true);
        });
        return view;
    }
}
