/*
 * Shows a prompt dialog on top of OverLayer, with a scrollable message, an OK button and a cancel
 * button. getView inflates the layout, keeps the views in fields and wires the buttons. Both
 * buttons dismiss the dialog, and only OK then calls the OnEmptyListener. The setters change those
 * cached views directly, so they rely on getView having already run.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;

/**
 * 通用提示弹窗
 */

public class CommonErrorAlert extends OverLayer {
    View rootView;
    String tips;
    TextView commonOkBtn;
    TextView mTips;
    TextView commonCancelBtn;
    String leftBtnStr="";
    String rightBtnStr="";
    private View lineTwo;
    public CommonErrorAlert(Context context) {
        super(context);
    }

    /**
     * Reads rootView right after super, so this constructor relies on the base constructor having
     * called getView; it also calls disableFadeDismiss.
     */
    public CommonErrorAlert(Context context, String tips) {
        super(context);
        this.tips=tips;
        TextView txtTips= rootView.findViewById(R.id.txt_common_tips);
        txtTips.setText(tips);
        disableFadeDismiss();
    }
    @Override
    public View getView(Context context, ViewGroup container) {
        rootView= LayoutInflater.from(context)
                .inflate(R.layout.view_common_error_alert, container,false);
        commonOkBtn= rootView.findViewById(R.id.btn_common_error_ok);
        commonCancelBtn=rootView.findViewById(R.id.btn_common_error_cancel);
        mTips= rootView.findViewById(R.id.txt_common_tips);
        mTips.setMovementMethod(new ScrollingMovementMethod());
        lineTwo=rootView.findViewById(R.id.line_common_error_alert_two);
        commonOkBtn.setOnClickListener(view -> {
            // The dialog is dismissed before the listener is notified; with no listener set, OK
            // only closes it.
            dismiss();
                if (listener!=null){
                    listener.setEmpty();
                }
        });
        commonCancelBtn.setOnClickListener(view -> {
                dismiss();
        });

        // Custom labels are applied only when they are non-empty at the time the view is built.
        if(!TextUtils.isEmpty(leftBtnStr)){
            commonCancelBtn.setText(leftBtnStr);
        }
        if(!TextUtils.isEmpty(rightBtnStr)){
            commonOkBtn.setText(rightBtnStr);
        }
        return rootView;
    }

    OnEmptyListener listener;
    public void setOnEmptyListener(OnEmptyListener listene){
        this.listener=listene;
    }
    public interface OnEmptyListener{
        void setEmpty();
    }

    /**
     * Hides only the cancel button and leaves the divider showing; setCommonCancelBtnGone hides
     * both.
     */
    public void hideCancelBtn(){
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_common);
        commonOkBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
    }
    /**
     * Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException for a
     * string it does not recognize; both buttons get the same color.
     */
    public void setBtnColor(String color){
        commonOkBtn.setTextColor(Color.parseColor(color));
        commonCancelBtn.setTextColor(Color.parseColor(color));
    }
    public void setBtnBackground(int rid){
        commonOkBtn.setBackgroundResource(rid);
    }
    public void setBtnTips(String tips){
        commonOkBtn.setText(tips);
    }
    public void setGotIt(){
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setText(context.getResources().getString(R.string.got_it));
    }
    /**
     * Both arguments are string resource ids: the cancel label first, the OK label second.
     */
    public void setBtnTips(int cancel, int ok){
        commonOkBtn.setText(ok);
        commonCancelBtn.setText(cancel);
    }
    /**
     * The null check skips the change when getView has not built the buttons yet.
     */
    public void setCommonCancelBtnGone(boolean gone){
        if(commonCancelBtn!=null){
            commonCancelBtn.setVisibility(gone?View.GONE:View.VISIBLE);
            lineTwo.setVisibility(gone?View.GONE:View.VISIBLE);
        }
    }
    /**
     * Turns off fake bold, then sets the text that StringUtils.changeTextViewColorAndSize builds
     * from the content, the two positions, the color and the size.
     */
    public void setPartColorAndSizeTex( String content, int lingth1, int lingth2, int textSize, int codeColor) {
        mTips.getPaint().setFakeBoldText(false);//取消加粗
        mTips.setText(StringUtils.changeTextViewColorAndSize(content,lingth1,lingth2,codeColor,textSize));
    }

}
