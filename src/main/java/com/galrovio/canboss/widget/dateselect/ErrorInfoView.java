/*
 * Shows an error or empty-state panel with an icon, a message and a retry label, switched between
 * a network-error look and a no-data look by setStyle. Taps on the retry label are throttled and
 * forwarded to the callback set through setLoadAgain, which is read at click time and so can be
 * set before or after any setStyle call.
 */
package com.galrovio.canboss.widget.dateselect;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.StringUtils;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;
import com.galrovio.canboss.utils.functions.Action1;

import java.util.concurrent.TimeUnit;

public class ErrorInfoView extends RelativeLayout {

    /**
     * Style codes accepted by both setStyle overloads; any other value matches no case and leaves
     * the panel unchanged.
     */
    public static final int NETWORK_ERROR = 0;
    public static final int NO_DATA_ERROR = 1;
    private Context mContext;
    private TextView mTxtInfo;
    private ImageView mTxtIcon;
    private TextView mTxtLoadAgain;
    /**
     * Stays null until setLoadAgain is called, and retry taps before then do nothing; it is always
     * invoked with an empty string.
     */
    private Action1<String> mCall;

    public ErrorInfoView(Context context) {
        super(context);
        initView(context);
    }


    public ErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor routes here, so the three child views exist before setStyle can be called;
     * inflating with attachToRoot true makes this view the parent, which is why the children are
     * found through the returned view.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflate.inflate(R.layout.view_error_info_view, this, true);
        mTxtInfo = view.findViewById(R.id.txt_error_info);
        mTxtIcon = view.findViewById(R.id.img_error_icon);
        mTxtLoadAgain = view.findViewById(R.id.txt_load_again);
        // throttleFirst passes the first click and drops any further clicks for the next 500 ms,
        // so a quick double tap runs the callback once.
        RxView.clicks(mTxtLoadAgain)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mCall != null) {
                            mCall.call("");
                        }
                    }
                });
    }

    public void setLoadAgain(Action1<String> call) {
        mCall = call;
    }

    public void setStyle(int style) {
        switch (style) {
            case NETWORK_ERROR:
                mTxtIcon.setImageResource(R.mipmap.icon_have_no_net);
                mTxtInfo.setText(StringUtils.changeTextViewColorAndSize("这页面走丢了\n请稍候再试", 7, 12, R.color.a777777, DensityUtils.sp2px(mContext, 12)));
                mTxtLoadAgain.setVisibility(View.VISIBLE);
                break;
            case NO_DATA_ERROR:
                mTxtIcon.setImageResource(R.mipmap.icon_discount_no_data);
                mTxtInfo.setText("暂时没有数据");
                // setTextSize with a single float argument is in sp units.
                mTxtInfo.setTextSize(14);
                mTxtLoadAgain.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same as setStyle(int), except that a non-empty str replaces the default no-data message;
     * null or an empty string keeps the default, and str is ignored for NETWORK_ERROR.
     */
    public void setStyle(int style, String str) {
        switch (style) {
            case NETWORK_ERROR:
                mTxtIcon.setImageResource(R.mipmap.icon_have_no_net);
                mTxtInfo.setText(StringUtils.changeTextViewColorAndSize("这页面走丢了\n请稍候再试", 7, 12, R.color.a777777, DensityUtils.sp2px(mContext, 12)));
                mTxtLoadAgain.setVisibility(View.VISIBLE);
                break;
            case NO_DATA_ERROR:
                mTxtIcon.setImageResource(R.mipmap.icon_discount_no_data);
                if (TextUtils.isEmpty(str)) {
                    mTxtInfo.setText("暂时没有数据");
                } else {
                    mTxtInfo.setText(str);
                }
                mTxtInfo.setTextSize(14);
                mTxtLoadAgain.setVisibility(View.GONE);
                break;
        }
    }

    // Consume all touches so they don't reach the views underneath.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true on ACTION_DOWN also claims the rest of the gesture, so move and up events
        // come here too.
        return true;
    }

}
