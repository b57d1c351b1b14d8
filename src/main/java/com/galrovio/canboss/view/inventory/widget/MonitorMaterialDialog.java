/*
 * Bottom dialog for reviewing and correcting one material's stock count. setData fills the fields
 * from a MaterialListBean and installs a listener that recomputes actual usage and profit/loss
 * from each entered stock value. Confirm parses the three displayed numbers back into the same
 * bean and passes it to the caller's callback, while close and cancel leave the bean untouched.
 * Stock entry goes through the host activity's showInputView and hideMyInputView.
 */
package com.galrovio.canboss.view.inventory.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.inventory.InventoryMonitorNoDetailBean;
import com.galrovio.canboss.utils.AllUtilsKt;
import com.galrovio.canboss.utils.functions.Action1;
import com.galrovio.canboss.utils.functions.Func2;
import com.galrovio.canboss.view.BaseTitleActivity;
import com.galrovio.canboss.widget.LimitEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MonitorMaterialDialog extends Dialog {
    private TextView mTvName;
    private TextView mTvUnit;
    private LimitEditText mEvStock;
    private TextView mTvStandard;
    private TextView mTvActual;
    private TextView mTvLoss;
    private TextView mTvDate;
    /**
     * The bean last passed to setData; the stock listener computes from its stored values, and
     * confirm writes into this same object.
     */
    private InventoryMonitorNoDetailBean.MaterialListBean mBean;
    private Action1<InventoryMonitorNoDetailBean.MaterialListBean> mCall;
    private BaseTitleActivity mContext;
    private TextView mTvStandardUnit;
    private TextView mTvLossUnit;
    private TextView mTvActualUnit;

    public MonitorMaterialDialog(BaseTitleActivity context) {
        super(context, R.style.monitor_dialog);
        Window window = getWindow();
        mContext = context;
        window.setWindowAnimations(R.style.keyboard_enter_animation);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // This START | TOP gravity is replaced by the later wl.gravity assignment, so the dialog
        // sits at the bottom at full width.
        window.setGravity(Gravity.START | Gravity.TOP);
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus, so the system
        // keyboard is not raised for it; stock entry uses the activity's own input view instead.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**
     * Every view field is used directly, and they are assigned in onCreate, which Dialog runs on
     * its first show or create, so call this only after that.
     */
    public void setData(InventoryMonitorNoDetailBean.MaterialListBean data,
                        Action1<InventoryMonitorNoDetailBean.MaterialListBean> call) {
        this.mCall = call;
        this.mBean = data;
        mTvName.setText(data.getMaterialName());
        mTvUnit.setText(data.getUnitName());
        mTvDate.setText(data.getPeriodDate());
        mEvStock.setText(AllUtilsKt.mapShow(data.getQuantity()));
        mTvStandard.setText(AllUtilsKt.mapShow(data.getStandardUsageQuantity()));
        mTvActual.setText(AllUtilsKt.mapShow(data.getActualUsageQuantity()));
        double pl = data.getProfitlostQuantity();
        mTvActualUnit.setText(data.getUnitName());
        mTvLossUnit.setText(data.getUnitName());
        mTvStandardUnit.setText(data.getUnitName());
        // The profit/loss colour uses three resources, one each for zero, positive and negative;
        // the stock listener repeats the same rule on each edit.
        if (pl == 0) {
            mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.a000000));
        } else if (pl > 0) {
            mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.df302b));

        } else {
            mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.smart_05b14a));

        }
        mTvLoss.setText(AllUtilsKt.mapShow(pl));
        // Installed again on every setData call, and it reads mBean at each edit, so it always
        // works from the most recently set bean.
        mEvStock.setAction(new Action1<String>() {
            @Override
            public void call(String string) {
                // Every edit is computed from the bean's stored values, which change only on
                // confirm, so repeated edits do not stack. Example: stock 10, actual 5, loss -1,
                // entered 12 gives difference 2, actual 3.00, loss 1.00. Empty or non-numeric text
                // throws NumberFormatException.
                BigDecimal entered = new BigDecimal(string);
                BigDecimal stock = new BigDecimal(mBean.getQuantity());
                BigDecimal storedLoss = new BigDecimal(mBean.getProfitlostQuantity());
                BigDecimal actual = new BigDecimal(mBean.getActualUsageQuantity());
                BigDecimal difference = entered
                        .subtract(stock);
                // Actual usage falls by exactly the amount that loss rises, so before rounding
                // their sum stays equal to the stored actual plus the stored loss.
                double value = actual
                        .subtract(difference)
                        .setScale(2, RoundingMode.HALF_UP).doubleValue();
                mTvActual.setText(AllUtilsKt.mapShow(value));
                // Both results are rounded half-up to two decimals before becoming doubles, and
                // the colour test uses the rounded value, so a loss of 0.004 rounds to 0.00 and
                // counts as zero.
                double loss = storedLoss.add(difference).setScale(2, RoundingMode.HALF_UP).doubleValue();
                mTvLoss.setText(AllUtilsKt.mapShow(loss));
                if (loss == 0) {
                    mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.a000000));
                } else if (loss > 0) {
                    mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.df302b));
                } else {
                    mTvLoss.setTextColor(AllUtilsKt.res2Color(R.color.smart_05b14a));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_monitor_material);
        mTvName = findViewById(R.id.tvDialogMonitorName);
        ImageView ivClose = findViewById(R.id.tvDialogMonitorClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input panel was opened through the activity, so it is closed there before
                // dismissing; the bean keeps its values.
                mContext.hideMyInputView();

                MonitorMaterialDialog.this.dismiss();
            }
        });
        mTvUnit = findViewById(R.id.tvDialogMonitorUnit);
        mEvStock = findViewById(R.id.evDialogMonitorStock);
        mEvStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity's input view for mEvStock; the callback ignores its arguments
                // and always returns mEvStock as the target field.
                mContext.showInputView(mEvStock, new Func2<Integer, EditText, EditText>() {
                    @Override
                    public void call() {

                    }

                    @Override
                    public EditText call(Integer integer, EditText editText) {
                        return mEvStock;
                    }


                });
            }
        });
        mTvStandard = findViewById(R.id.tvDialogMonitorStandard);
        mTvActual = findViewById(R.id.tvDialogMonitorActual);
        mTvLoss = findViewById(R.id.tvDialogMonitorLoss);
        mTvDate = findViewById(R.id.tvDialogMonitorDate);
        TextView cancelTv = findViewById(R.id.tvDialogMonitorCancel);
        mTvStandardUnit = findViewById(R.id.tvDialogMonitorStandardUnit);
        mTvLossUnit = findViewById(R.id.tvDialogMonitorLossUnit);
        mTvActualUnit = findViewById(R.id.tvDialogMonitorActualUnit);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.hideMyInputView();
                MonitorMaterialDialog.this.dismiss();
            }
        });
        TextView confirm = findViewById(R.id.tvDialogMonitorConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not clear the views, so the three values below are still read
                // from them.
                dismiss();
                mContext.hideMyInputView();
                // Writes back the displayed text, not the BigDecimal results. Each field must hold
                // text that Double.parseDouble accepts, or a NumberFormatException stops the
                // writes before mCall runs, possibly after earlier fields have already been set.
                mBean.setQuantity(Double.parseDouble(mEvStock.getText().toString().trim()));
                mBean.setProfitlostQuantity(Double.parseDouble(mTvLoss.getText().toString().trim()));
                mBean.setActualUsageQuantity(Double.parseDouble(mTvActual.getText().toString().trim()));
                // The caller receives the same bean object that was given to setData, now carrying
                // the confirmed quantity, loss and actual usage.
                mCall.call(mBean);
            }
        });
    }
}
