package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

public class ProfitStageReachAlert extends OverLayer {

    private TextView mTvTip;

    public ProfitStageReachAlert(Context context, String tip) {
        super(context);

        // The tip is applied only when mTvTip is already bound at this point; if it is still null,
        // the text is skipped and the layout's default stays.
        if (mTvTip != null) {
            mTvTip.setText(tip);
        }

        // An empty click handler makes the backdrop clickable, so taps outside the button are
        // absorbed rather than dismissing or passing through.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_profit_stage_reach_alert, container, false);

        mTvTip = inflate.findViewById(R.id.tv_tip);

        TextView mTvIknow = inflate.findViewById(R.id.tv_i_know);
        mTvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // A single Animation instance is shared by all four images; INFINITE with REVERSE makes
        // the zoom play forward then backward without end, so they pulse in step.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.smart_zoom_anim);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        ImageView iv1 = inflate.findViewById(R.id.iv_one);
        ImageView iv2 = inflate.findViewById(R.id.iv_two);
        ImageView iv3 = inflate.findViewById(R.id.iv_three);
        ImageView iv4 = inflate.findViewById(R.id.iv_four);
        iv1.startAnimation(animation);
        iv2.startAnimation(animation);
        iv3.startAnimation(animation);
        iv4.startAnimation(animation);

        return inflate;
    }
}
