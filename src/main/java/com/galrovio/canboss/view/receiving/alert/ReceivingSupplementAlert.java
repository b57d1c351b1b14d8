/*
 * Dialog showing a replenishment form for one material (name, supplier, quantity, unit, delivery
 * date and note) that turns the form into a ReplenishmentRequestBean for a listener. onCreate
 * binds the views and wires the buttons. setReceivingSupplementAlertListener then fills the form
 * and stores the beans and listener that the handlers read, so it must be called after the dialog
 * is shown and before any button is tapped. The delivery date is picked in a ReceivingTimeAlert,
 * and its result is written back into the date text.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReplenishmentRequestBean;
import com.galrovio.canboss.model.bean.receiving.WaitReceiptMaterialDetailBean;
import com.galrovio.canboss.widget.AddAndSubtractView;
import com.galrovio.canboss.widget.datapicker.SelectDataPickerDialog;

import java.util.concurrent.TimeUnit;

public class ReceivingSupplementAlert extends Dialog implements SelectDataPickerDialog.OnDateSelectedListener {

    TextView txtReceivingMaterialSupplementName;
    TextView txtReceivingMaterialSupplementSupplierName;
    AddAndSubtractView receivingMaterialSupplementNum;
    TextView txtReceivingMaterialSupplementUnitname;
    FrameLayout flyReceivingMaterialSupplementDeliveryTime;
    TextView txtReceivingMaterialSupplementDeliveryTime;
    EditText receivingMaterialSupplementNote;
    Button btnReceivingNoSupplement;
    Button btnReceivingSupplement;

    Context mContext;

    /**
     * materialRequestBean supplies the material and purchase-detail ids copied into every request.
     * mData supplies the purchase quantity, units, change rate and default delivery date.
     */
    WaitReceiptMaterialDetailBean mData;
    String selectMaterialName;
    String supplierName;
    /**
     * When true, the proposed quantity is what remains after the quantity already in
     * materialRequestBean. When false, it is the full purchase quantity.
     */
    boolean isReceiving;
    ReceiptMaterialRequestBean materialRequestBean;
    /**
     * This is rebuilt from the form on every button click and never reused across clicks.
     */
    ReplenishmentRequestBean mReplenishmentRequestBean;
    ReceivingSupplementAlertListener listener;
    ReceivingTimeAlert mReceivingTimeAlert;

    public interface ReceivingSupplementAlertListener {
        void onReceivingSupplementConfirm(ReplenishmentRequestBean mReplenishmentRequestBean);
        void onReceivingSupplementCancel(ReplenishmentRequestBean mReplenishmentRequestBean);
    }

    /**
     * Callback of SelectDataPickerDialog. It writes the picked date into the same text view as
     * setReceivingDeliveryTime does.
     */
    @Override
    public void onDateSelected(String date) {
        txtReceivingMaterialSupplementDeliveryTime.setText(date);
    }

    public void setReceivingSupplementAlertListener(boolean isReceiving,
            ReceiptMaterialRequestBean materialRequestBean,
            WaitReceiptMaterialDetailBean mData,String supplierName,String name,ReceivingSupplementAlertListener listener){
        this.isReceiving = isReceiving;
        this.mData = mData;
        this.selectMaterialName = name;
        this.supplierName = supplierName;
        this.materialRequestBean = materialRequestBean;
        this.listener = listener;
        txtReceivingMaterialSupplementName.setText(selectMaterialName);
        txtReceivingMaterialSupplementSupplierName.setText(supplierName);

        if (isReceiving){
            // When the purchase and receipt units differ, the received quantity is in receipt
            // units, so it is divided by changeRate to convert it to purchase units before
            // subtracting. For example, purchaseNum 10, quantity 60 and changeRate "12" give 10 -
            // 60 / 12 = 5. changeRate must parse as a number, or parseFloat throws
            // NumberFormatException.
            if (!this.mData.getPurchaseUnitName().equals(this.mData.getReceiptUnitName())){
                receivingMaterialSupplementNum.setText(""+(this.mData.getPurchaseNum() - (materialRequestBean.getQuantity() / ( Float.parseFloat(this.mData.getChangeRate()) ))));
            }else {
                // With the same units on both sides this is a plain difference, for example 10 - 6
                // = 4.
                receivingMaterialSupplementNum.setText(""+(this.mData.getPurchaseNum() - materialRequestBean.getQuantity()));
            }
        }else {
            receivingMaterialSupplementNum.setText(""+this.mData.getPurchaseNum());
        }
        txtReceivingMaterialSupplementUnitname.setText(this.mData.getPurchaseUnitName());
        // The date field starts from the bean's replenishment date, and later picks overwrite it.
        txtReceivingMaterialSupplementDeliveryTime.setText(this.mData.getReplenishmentDate());

    }

    public ReceivingSupplementAlert(Context context) {
        super(context, R.style.FullDialog);
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receiving_supplement_alert);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        txtReceivingMaterialSupplementName = findViewById(R.id.receiving_material_supplement_name);
        txtReceivingMaterialSupplementSupplierName = findViewById(R.id.receiving_material_supplement_supplier_name);
        receivingMaterialSupplementNum = findViewById(R.id.receiving_material_supplement_num);
        txtReceivingMaterialSupplementUnitname = findViewById(R.id.receiving_material_supplement_unitname);
        flyReceivingMaterialSupplementDeliveryTime = findViewById(R.id.fly_receiving_material_supplement_delivery_time);
        txtReceivingMaterialSupplementDeliveryTime = findViewById(R.id.txt_receiving_material_supplement_delivery_time);
        receivingMaterialSupplementNote = findViewById(R.id.receiving_material_supplement_note);
        btnReceivingNoSupplement = findViewById(R.id.btn_receiving_no_supplement);
        btnReceivingSupplement = findViewById(R.id.btn_receiving_supplement);

        // Both buttons build the same request from the current form and differ only in which
        // listener method receives it. The quantity text must parse as a double, or parseDouble
        // throws NumberFormatException. materialRequestBean and listener must already be set by
        // the setter.
        btnReceivingNoSupplement.setOnClickListener(view -> {
            mReplenishmentRequestBean = new ReplenishmentRequestBean();
            mReplenishmentRequestBean.setMaterialId(materialRequestBean.getMaterialId());
            mReplenishmentRequestBean.setPurchaseDetailId(materialRequestBean.getPurchaseDetailId());
            mReplenishmentRequestBean.setQuantity(Double.parseDouble(receivingMaterialSupplementNum.getText().toString()));
            mReplenishmentRequestBean.setDeliveryDate(txtReceivingMaterialSupplementDeliveryTime.getText().toString());
            mReplenishmentRequestBean.setReason(receivingMaterialSupplementNote.getText().toString());
            listener.onReceivingSupplementCancel(mReplenishmentRequestBean);
        });

        btnReceivingSupplement.setOnClickListener(view -> {
            mReplenishmentRequestBean = new ReplenishmentRequestBean();
            mReplenishmentRequestBean.setMaterialId(materialRequestBean.getMaterialId());
            mReplenishmentRequestBean.setPurchaseDetailId(materialRequestBean.getPurchaseDetailId());
            mReplenishmentRequestBean.setQuantity(Double.parseDouble(receivingMaterialSupplementNum.getText().toString()));
            mReplenishmentRequestBean.setDeliveryDate(txtReceivingMaterialSupplementDeliveryTime.getText().toString());
            mReplenishmentRequestBean.setReason(receivingMaterialSupplementNote.getText().toString());
            listener.onReceivingSupplementConfirm(mReplenishmentRequestBean);
        });

        // throttleFirst passes the first tap and drops further taps for 600 ms, so a quick double
        // tap opens one time picker instead of two.
        RxView.clicks(flyReceivingMaterialSupplementDeliveryTime).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(
                v2 -> {
                    // The picker starts from the date currently shown and reports back through
                    // setReceivingDeliveryTime.
                    mReceivingTimeAlert = new ReceivingTimeAlert(mContext,this::setReceivingDeliveryTime,txtReceivingMaterialSupplementDeliveryTime.getText().toString());
                    mReceivingTimeAlert.show();
                    // Touches outside the picker do not cancel it.
                    mReceivingTimeAlert.setCanceledOnTouchOutside(false);
                });

    }

    private void setReceivingDeliveryTime(String date) {
        txtReceivingMaterialSupplementDeliveryTime.setText(date);
    }

}
