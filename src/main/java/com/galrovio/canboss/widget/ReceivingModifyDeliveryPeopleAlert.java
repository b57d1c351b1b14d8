/*
 * The name field and cancel button are bound in getView during super(). The constructor then fills
 * the field and wires confirm, finding it through container because the view was already added
 * there.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * Edits the delivery person's name: starts from the current name; confirm hands the new one back.
 */
public class ReceivingModifyDeliveryPeopleAlert extends OverLayer {
    /**
     * No initializer here, so the value set by getView during super() is kept.
     */
    private EditText mEdtName;

    public ReceivingModifyDeliveryPeopleAlert(Context context, String name, Action1<String> call) {
        super(context);
        // Taps on the dimmed background no longer close it, which leaves that to the cancel and
        // confirm buttons.
        disableFadeDismiss();
        mEdtName.setText(name);
        mEdtName.setSelection(mEdtName.length());
        container.findViewById(R.id.txt_modify_delivery_people_confirm).setOnClickListener(v -> {
            dismiss();
            // The callback gets the text with surrounding whitespace trimmed, after the alert has
            // already been removed.
            call.call(mEdtName.getText().toString().trim());
        });
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_receiving_modify_delivery_people_alert, container, false);
        mEdtName = view.findViewById(R.id.edt_modify_delivery_people);
        view.findViewById(R.id.txt_modify_delivery_people_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
