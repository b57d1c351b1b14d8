/*
 * Shows a two-step guide dialog for purchasing that neither the back key nor an outside touch can
 * close. Step one pulses a finger image until img_zero is tapped, which hides lly_one and reveals
 * lly_two. Tapping img_i_know records false under is_first_purchase in shared preferences and
 * dismisses the dialog. Any type other than "1" swaps in the material images.
 */
package com.galrovio.canboss.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galrovio.canboss.R;

public class PurchaseProposalInfoView extends Dialog {
    private Context mContext;
    private final SharedPreferences mSp;

    private String mType;
    private ScaleAnimation mTranslate;

    public PurchaseProposalInfoView(@NonNull Context context, String type) {
        super(context, R.style.order_taste_dialog);
        mContext = context;
        // The preference file and the key written on dismissal share the name is_first_purchase.
        mSp = mContext.getSharedPreferences("is_first_purchase", Context.MODE_PRIVATE);
        mType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_purchase_proposal_info);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 触摸屏幕其他部分，dialog不消失
        setCanceledOnTouchOutside(false);
        // 点击返回按钮，dialog不消失
        setCancelable(false);

        RelativeLayout llyOne = findViewById(R.id.lly_one);
        LinearLayout llyTwo = findViewById(R.id.lly_two);
        ImageView imgZero = findViewById(R.id.img_zero);
        ImageView imgFinger = findViewById(R.id.img_finger);
        // Shrinks the finger to 80% around its centre over 1000 ms. A repeat count of 2 plays it
        // three times, and setFillAfter(false) returns it to full size afterwards.
        mTranslate = new ScaleAnimation(1, 0.8f, 1, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mTranslate.setDuration(1000);
        mTranslate.setRepeatCount(2);
        mTranslate.setFillAfter(false);
        imgFinger.startAnimation(mTranslate);
        ImageView imgOneHundred = findViewById(R.id.img_one_hundred);
        imgZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTranslate != null) {
                    // Stops the pulse before its view is hidden with step one.
                    mTranslate.cancel();
                }
                llyOne.setVisibility(View.GONE);
                llyTwo.setVisibility(View.VISIBLE);
            }
        });
        ImageView imgIKnow = findViewById(R.id.img_i_know);
        imgIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tap writes the flag, so leaving the dialog any other way records
                // nothing.
                mSp.edit().putBoolean("is_first_purchase", false).apply();
                dismiss();
            }
        });

        // For type "1" the images from the layout are kept.
        if (!"1".equals(mType)) {
            imgZero.setImageResource(R.mipmap.ico_purchase_proposal_material);
            imgOneHundred.setImageResource(R.mipmap.ico_purchase_proposal_material_100);
        }
    }
}
