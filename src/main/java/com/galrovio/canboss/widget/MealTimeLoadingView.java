/*
 * Wraps a MealTimeLoadView in a non-cancelable dialog with the FullDialog style and a 0.7 dim.
 * Showing starts the view's animation at 500 ms per segment pass, and hiding or dismissing stops
 * it. After dismissLoading the dialog is null, so showLoading only restarts the animation until
 * creatLoading builds a new dialog.
 */
package com.galrovio.canboss.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.galrovio.canboss.R;

public class MealTimeLoadingView {
    private View mMainView;
    private Dialog mDialog;
    private static final int DURATION = 500;
    private MealTimeLoadView mLoadingImageView;

    public MealTimeLoadingView(Context context) {
        creatLoading(context);
    }

    public void showLoading() {
        if(null != mDialog) {
            mDialog.show();
        }
        startLoadingAnim();
    }

    public void hideLoading() {
        if(null != mDialog) {
            mDialog.hide();
        }
        stopLoadingAnim();
    }

    public void creatLoading(Context context) {
        // Inflates the layout only once; a repeated call hands the same view to a new dialog.
        if(mMainView == null) {
            mMainView = LayoutInflater.from(context).inflate(R.layout.loadingview_mealtime,null);
            mLoadingImageView = mMainView.findViewById(R.id.loadingImageView);
        }
        mDialog = new Dialog(context, R.style.FullDialog);
        mDialog.setContentView(mMainView);
        mDialog.setCancelable(false);
        mDialog.getWindow().setDimAmount(0.7f);
    }

    public void dismissLoading() {
        if(null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
        stopLoadingAnim();
    }

    private void startLoadingAnim() {
        mLoadingImageView.startAnim(DURATION);
    }

    private void stopLoadingAnim() {
       mLoadingImageView.stopAnim();
    }
}
