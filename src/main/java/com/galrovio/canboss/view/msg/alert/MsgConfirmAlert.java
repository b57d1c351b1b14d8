/*
 * A full-screen dialog that asks the user to confirm a message and reports the choice through the
 * callback given to the constructor. onCreate inflates the layout and wires the two buttons, and
 * each button dismisses the dialog before passing false or true to the callback. setData fills the
 * tip text from the message's source type and store name. It uses the tip view that onCreate looks
 * up, so it must be called once the dialog has been created, for example after show().
 */
package com.galrovio.canboss.view.msg.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.model.bean.MsgPageResponseBean;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * 消息确认提示
 */

public class MsgConfirmAlert extends Dialog {

    TextView btnMsgNoConfirm;
    TextView btnMsgConfirm;
    TextView txtMsgConfirmTip;

    /**
     * Receives false from the no-confirm button and true from the confirm button. It is called
     * without a null check, so it must not be null.
     */
    Action1<Boolean> mSelectedAction;
    Context mContext;


    public MsgConfirmAlert(Context context,Action1<Boolean> selectedAction) {
        super(context, R.style.FullDialog);
        mContext = context;
        mSelectedAction = selectedAction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_msg_confirm_alert);
        txtMsgConfirmTip = findViewById(R.id.txt_msg_confirm_tip);
        btnMsgNoConfirm = findViewById(R.id.btn_msg_no_confirm);
        btnMsgNoConfirm.setOnClickListener(v -> {
            dismiss();
            mSelectedAction.call(false);
        });
        btnMsgConfirm = findViewById(R.id.btn_msg_confirm);
        btnMsgConfirm.setOnClickListener(v -> {
            dismiss();
            mSelectedAction.call(true);
        });

    }

    /**
     * Formats msg_confirm_tip with the store name as the first argument and a source-type label as
     * the second. Types 2 and 6 both use the msg_allot label, and any type outside 1 to 6 leaves
     * the current tip text unchanged.
     */
    public void setData(MsgPageResponseBean.ResultBean data){
        switch (data.getSourceType()){
            case 1:
                txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_examine)));
                break;

            case 2:
                txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_allot)));
                break;

            case 3:
                txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_review)));
                break;

            case 4:
                txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_inventory)));
                break;

            case 5:
                txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_purchase)));
                break;

            case 6:
                 txtMsgConfirmTip.setText(String.format(mContext.getResources().getString(R.string.msg_confirm_tip),data.getStoreName(),mContext.getResources().getString(R.string.msg_allot)));
                break;

                default:
                    break;
        }

    }
}
