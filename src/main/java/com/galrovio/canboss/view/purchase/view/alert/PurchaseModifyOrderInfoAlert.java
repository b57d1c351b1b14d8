/*
 * Overlay that shows one line's name and unit and lets the user edit its count and amount. getView
 * inflates the layout and stores the view references that setAlertData and the confirm handler
 * use.
 */
package com.galrovio.canboss.view.purchase.view.alert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

/**
 * Edits one self-purchase line: its count and its amount.
 */
public class PurchaseModifyOrderInfoAlert extends OverLayer {

    private TextView mName;
    private TextView mUnit;
    private EditText mNumber;
    private EditText mPrice;
    private PurchaseModifyOrderListener mListener;

    public PurchaseModifyOrderInfoAlert(Context context) {
        super(context);
    }

    /**
     * The fields are null until getView has bound them, so this must run after getView.
     */
    public void setAlertData(String name, String number, String unit, String price) {
        mName.setText(name);
        mNumber.setText(number);
        mUnit.setText(unit);
        mPrice.setText(price);
    }

    public void setPurchaseModifyOrderListener(PurchaseModifyOrderListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_purchase_modify_order_info, parent, false);
        mName = view.findViewById(R.id.tv_modify_order_name);
        mUnit = view.findViewById(R.id.tv_modify_order_unit);
        mNumber = view.findViewById(R.id.et_modify_order_number);
        mPrice = view.findViewById(R.id.et_modify_order_price);
        // Cancel closes the overlay without calling the listener.
        view.findViewById(R.id.btn_modify_order_cancel).setOnClickListener(v -> dismiss());
        // Confirm does not close the overlay or check the input: trimmed text, even empty or
        // non-numeric, is handed to the listener, and nothing happens when no listener is set.
        view.findViewById(R.id.btn_modify_order_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.doConfirm(mNumber.getText().toString().trim(), mPrice.getText().toString().trim());
            }
        });
        return view;
    }

    public interface PurchaseModifyOrderListener {
        /** The entered count and amount, as typed. */
        void doConfirm(String number, String totalPrice);
    }
}
