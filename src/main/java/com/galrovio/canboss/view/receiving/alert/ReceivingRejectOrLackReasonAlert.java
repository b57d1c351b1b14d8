/*
 * Bottom-anchored dialog where the user picks a reason, from a two-column grid or as free text,
 * and hands the filled-in request bean to a listener. onCreate binds the views, appends an extra
 * reason with id 0 and wires the grid adapter. A tapped reason goes through onReasonSelect, which
 * copies it into the bean and shows the text box only for id 0. The confirm button checks the
 * choice and then calls the listener. The setter switches all texts between reject and lack
 * wordings.
 */
package com.galrovio.canboss.view.receiving.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.receiving.ReceiptMaterialRequestBean;
import com.galrovio.canboss.model.bean.receiving.ReceivingMaterialDetailRejectReasonBean;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.view.receiving.adapter.ReceivingRejectReasonAdapter;
import com.galrovio.canboss.widget.SpaceItemDecoration;

import java.util.List;

public class ReceivingRejectOrLackReasonAlert extends Dialog {

    TextView txtReceivingRejectAlertTitle;
    ImageView imgReceivingRejectAlertClose;
    RecyclerView rcyReceivingRejectReason;
    EditText edtReceivingRejectReason;
    Button receivingRejectConfirm;

    /**
     * The request bean comes from the caller and is filled in place. onReasonSelect and the
     * confirm handler write reason and reasonId into it, and this same object is passed to the
     * listener.
     */
    ReceiptMaterialRequestBean mReceiptMaterialRequestBean;
    ReceivingRejectOrLackReasonAlertListener listener;
    Context mContext;
    ReceivingRejectReasonAdapter mReceivingRejectReasonAdapter;
    /**
     * The reason list is shared with the caller. onCreate adds one entry to this same list object.
     */
    List<ReceivingMaterialDetailRejectReasonBean> mData;
    boolean isReject;

    public interface ReceivingRejectOrLackReasonAlertListener {
        void onRejectOrLackConfirm(ReceiptMaterialRequestBean mReceiptMaterialRequestBean);
    }

    /**
     * Views are looked up in onCreate, so call this after the dialog has been shown, because
     * Dialog.show runs onCreate the first time. Before that the text views are null. The hint
     * reuses the title string with an ellipsis appended.
     */
    public void setReceivingRejectOrLackReasonAlertListener(boolean isReject,ReceivingRejectOrLackReasonAlertListener listener){
        this.isReject = isReject;
        this.listener = listener;
        if (isReject){
            txtReceivingRejectAlertTitle.setText(getContext().getResources().getString(R.string.receiving_reject_title));
            edtReceivingRejectReason.setHint(getContext().getResources().getString(R.string.receiving_reject_title) + "...");
            receivingRejectConfirm.setText(getContext().getResources().getString(R.string.receiving_reject_confirm));
        }else {
            txtReceivingRejectAlertTitle.setText(getContext().getResources().getString(R.string.receiving_lack_title));
            edtReceivingRejectReason.setHint(getContext().getResources().getString(R.string.receiving_lack_title) + "...");
            receivingRejectConfirm.setText(getContext().getResources().getString(R.string.receiving_lack_confirm));
        }
    }


    public ReceivingRejectOrLackReasonAlert(Context context, ReceiptMaterialRequestBean mRejectRequestBean, List<ReceivingMaterialDetailRejectReasonBean> mData) {
        super(context, R.style.FullDialog);
        this.mReceiptMaterialRequestBean = mRejectRequestBean;
        this.mContext = context;
        this.mData = mData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_receiving_reject_lack_reason_alert);
        // The dialog starts with the keyboard hidden, and the window resizes when the keyboard
        // opens so the text box stays reachable.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        if (p != null) {
            //获取对话框当前的参数值
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window is full width, as tall as its content, and pinned to the bottom edge.
            p.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度设置为屏幕
            p.gravity = Gravity.BOTTOM;
            dialogWindow.setAttributes(p);
        }
        txtReceivingRejectAlertTitle = findViewById(R.id.receiving_reject_lack_title);
        imgReceivingRejectAlertClose = findViewById(R.id.receiving_reject_lack_close);
        rcyReceivingRejectReason = findViewById(R.id.rcy_receiving_reject_lack_reason);
        edtReceivingRejectReason = findViewById(R.id.edt_receiving_reject_lack_reason);
        receivingRejectConfirm = findViewById(R.id.receiving_reject_lack_confirm);
        imgReceivingRejectAlertClose.setOnClickListener(v -> {
            this.dismiss();
        });
        rcyReceivingRejectReason.setLayoutManager(new GridLayoutManager(getContext(),2));
        rcyReceivingRejectReason.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(),5)));
        // The extra reason with id 0 marks free text. onReasonSelect shows the text box only for
        // id 0, and the confirm handler stores reasonId 0 together with the typed text.
        ReceivingMaterialDetailRejectReasonBean b = new  ReceivingMaterialDetailRejectReasonBean();
        b.setReasonId(0L);
        b.setReason("其他原因");
        mData.add(b);
        mReceivingRejectReasonAdapter = new ReceivingRejectReasonAdapter(this::onReasonSelect,mContext,mData);
        rcyReceivingRejectReason.setAdapter(mReceivingRejectReasonAdapter);

        receivingRejectConfirm.setOnClickListener(v -> {
            // A getSelect() value of -1 means no reason has been picked. The toast reuses the
            // mode's title string as the prompt, and the listener is not called.
            if (mReceivingRejectReasonAdapter.getSelect() == -1){
                if (isReject) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_reject_title), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_lack_title), Toast.LENGTH_LONG).show();
                }
            }else if (mReceivingRejectReasonAdapter.getSelect() == 0){
                if (!TextUtils.isEmpty(edtReceivingRejectReason.getText().toString())) {
                    mReceiptMaterialRequestBean.setReason(edtReceivingRejectReason.getText().toString());
                    mReceiptMaterialRequestBean.setReasonId(0L);
                    listener.onRejectOrLackConfirm(mReceiptMaterialRequestBean);
                }else {
                    if (isReject) {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_reject_input), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.receiving_lack_input), Toast.LENGTH_LONG).show();
                    }
                }
            }else {
                // Any other selection relies on onReasonSelect having already copied the picked
                // reason into the bean. No branch dismisses the dialog.
                listener.onRejectOrLackConfirm(mReceiptMaterialRequestBean);
            }
        });


    }

    /**
     * The adapter calls this when a reason is tapped. It overwrites both reason fields on every
     * tap, so the last pick wins.
     */
    private void onReasonSelect(ReceivingMaterialDetailRejectReasonBean bean){
        mReceiptMaterialRequestBean.setReason(bean.getReason());
        mReceiptMaterialRequestBean.setReasonId(bean.getReasonId());
        if (bean.getReasonId() == 0){
            edtReceivingRejectReason.setVisibility(View.VISIBLE);
        }else {
            edtReceivingRejectReason.setVisibility(View.GONE);
        }

    }




}
