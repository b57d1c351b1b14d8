/*
 * Shows an overlay explaining how to open a feature, with tip text taken from a string resource id
 * and a button that dismisses it. The backdrop consumes taps, so only the button closes the
 * overlay.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.OverLayer;

public class ProfitTwoThreeHowToOpenAlert extends OverLayer {

    private TextView mTvTip;

    public ProfitTwoThreeHowToOpenAlert(Context context, int tip) {
        super(context);

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if (context != null) {
            // tip is a resource id, not text; it is resolved here through the context's resources.
            String tString = context.getResources().getString(tip);
            if (mTvTip != null) {
                // The text is set only if mTvTip was bound by getView before this point; an empty
                // resolved string is written as an empty string.
                mTvTip.setText(TextUtils.isEmpty(tString) ? "" : tString);
            }
        }

    }


    @Override
    public View getView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_profit_how_to_open_alert, container, false);

        mTvTip = inflate.findViewById(R.id.txt_tip);

        TextView mTvIknow = inflate.findViewById(R.id.tv_i_know);
        mTvIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return inflate;
    }
}
