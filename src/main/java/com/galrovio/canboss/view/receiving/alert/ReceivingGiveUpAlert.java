/*
 * Shows a yes/no overlay from the give-up layout and passes the answer to the Action1 given to the
 * constructor: true for the yes button, false for the no button. Either button dismisses the
 * overlay before calling the action, so the callback always runs with the overlay already closed.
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

public class ReceivingGiveUpAlert extends OverLayer {

    Button btnReceivingNoConfirm;
    Button btnReceivingConfirm;

    /**
     * Receives the user's answer. It must be non-null, since both buttons call it.
     */
    Action1<Boolean> mSelectedAction;

    public ReceivingGiveUpAlert(Context context,Action1<Boolean> action) {
        super(context);
        mSelectedAction = action;
    }

    @Override
    public View getView(Context context, ViewGroup containerParent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_receiving_give_up_alert, containerParent, false);
        btnReceivingNoConfirm = view.findViewById(R.id.btn_receiving_give_up_no);
        btnReceivingNoConfirm.setOnClickListener(v -> {
            this.dismiss();
            mSelectedAction.call(false);
        });
        btnReceivingConfirm = view.findViewById(R.id.btn_receiving_give_up_yes);
        btnReceivingConfirm.setOnClickListener(v -> {
            this.dismiss();
            mSelectedAction.call(true);
        });
        return view;
    }
}
