/*
 * Shows messages in a custom inflated layout with one text view, placed at the bottom with dp
 * offsets, centred, or at the bottom. All three display methods share one static Toast that is
 * created lazily by whichever is called first. Each call resets the duration, gravity and view on
 * that Toast before show, so a newer message replaces the content of the same Toast object. The
 * resource-id overload looks up the text and delegates to the CharSequence version.
 */
package com.galrovio.canboss.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;

public class CustomToast {

    /**
     * Shared by every show method and created only once. Later calls reuse it with the Context
     * that first created it.
     */
    private static Toast toast;

    /** 在任意位置显示toast **/

    public static void showToast(Context mContext, int x, int y, int resId) {
        // Resolves the string resource through the given Context and passes x and y unchanged, so
        // they are still treated as dp.
        showToast(mContext, x, y, mContext.getResources().getText(resId));
    }

    public static void showToast(Context mContext, int x, int y,
                                 CharSequence str) {
        // Only the first call to any show method builds the Toast, while every later call
        // reconfigures the existing one.
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        // x and y are given in dp and converted with DensityUtils before being used as offsets.
        toast.setGravity(Gravity.BOTTOM,
                DensityUtils.dp2px(mContext, x),
                DensityUtils.dp2px(mContext, y));
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view is inflated on each call and set on the shared Toast, so no text carries
        // over from the previous message.
        View view = inflater.inflate(R.layout.view_reserve_reserve_my_toast, null);
        TextView textView = view.findViewById(R.id.txt_toast_my_info);
        textView.setText(str);
        toast.setView(view);
        toast.show();
    }

    public static void showToastCenter(Context mContext,  CharSequence str) {
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        // Zero offsets keep the message centred on the screen, shown for LENGTH_LONG rather than
        // the short duration used by showToast.
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_reserve_reserve_my_toast, null);
        TextView textView = view.findViewById(R.id.txt_toast_my_info);
        textView.setText(str);
        toast.setView(view);
        toast.show();
    }

    /**
     * Follows the same steps as showToastCenter with a long duration, but uses bottom gravity
     * instead of centre.
     */
    public static void showToastBottom(Context mContext,  CharSequence str) {
        if (toast == null) {
            toast = new Toast(mContext);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 1, Gravity.BOTTOM);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_reserve_reserve_my_toast, null);
        TextView textView = view.findViewById(R.id.txt_toast_my_info);
        textView.setText(str);
        toast.setView(view);
        toast.show();
    }


}
