/*
 * Shows a full-screen guide over the main page as a sequence of overlays, with exactly one visible
 * at a time. It starts on the store overlay when PermissionsHolder lists more than one store, and
 * on the date overlay otherwise. Tapping the store overlay moves to the date overlay. Tapping the
 * date overlay moves to the imgSelectCb overlay or the imgSelectSmartManage overlay, depending on
 * PermissionsHolder checks, or closes the guide when neither applies. Tapping either of those last
 * two overlays closes the guide.
 */
package com.galrovio.canboss.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.galrovio.canboss.R;
import com.galrovio.canboss.common.PermissionsHolder;

public class MainGuideDialog extends Dialog {

    public MainGuideDialog(Context context) {
        super(context, R.style.smart_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView, because the platform throws if a
        // window feature is requested after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_main_guide);
        // The layout is applied after the content is set so that the window fills the screen in
        // both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        // With both cancel routes turned off, the guide can close only through the click handlers
        // below.
        setCancelable(false);
        final RelativeLayout imgSelectStore = findViewById(R.id.img_select_store);
        final RelativeLayout imgSelectDate = findViewById(R.id.img_select_date);
        final RelativeLayout imgSelectCb = findViewById(R.id.img_select_cb);
        final RelativeLayout imgSelectSmartManage = findViewById(R.id.img_select_smart_manage);
        //如果有多家门店则，主页引导页显示门店 状态
        if (PermissionsHolder.piStoreList != null && PermissionsHolder.piStoreList.size() > 1) {
            imgSelectStore.setVisibility(View.VISIBLE);
            imgSelectDate.setVisibility(View.GONE);
            imgSelectCb.setVisibility(View.GONE);
            imgSelectSmartManage.setVisibility(View.GONE);
        } else {//只有一家门店直接显示日期引导页
            imgSelectStore.setVisibility(View.GONE);
            imgSelectDate.setVisibility(View.VISIBLE);
            imgSelectCb.setVisibility(View.GONE);
            imgSelectSmartManage.setVisibility(View.GONE);
        }
        //点击门店按钮进入选择日期状态
        imgSelectStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgSelectStore.setVisibility(View.GONE);
                imgSelectDate.setVisibility(View.VISIBLE);
                imgSelectCb.setVisibility(View.GONE);
                imgSelectSmartManage.setVisibility(View.GONE);
            }
        });
        //点击日期按钮进入下一个状态：有盘点权限则显示盘点引导，否则有智能管理权限则显示智能管理引导，否则直接退出引导页
        imgSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The imgSelectCb step is checked first, so when both conditions hold the
                // imgSelectSmartManage step is never shown.
                if (PermissionsHolder.sPiPermission && PermissionsHolder.isMoreShowPi()) {
                    imgSelectStore.setVisibility(View.GONE);
                    imgSelectDate.setVisibility(View.GONE);
                    imgSelectCb.setVisibility(View.VISIBLE);
                    imgSelectSmartManage.setVisibility(View.GONE);
                } else if (PermissionsHolder.isSmartManager() && PermissionsHolder.isMoreShowSmartManager()) {
                    imgSelectStore.setVisibility(View.GONE);
                    imgSelectDate.setVisibility(View.GONE);
                    imgSelectCb.setVisibility(View.GONE);
                    imgSelectSmartManage.setVisibility(View.VISIBLE);
                }
                else {
                    // When neither later step applies, the guide ends after the date step.
                    dismiss();
                }

            }
        });
        //如果进入到这个状态直接退出
        imgSelectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The imgSelectCb and imgSelectSmartManage overlays are both final steps, so a tap
                // on either one closes the guide.
                dismiss();
            }
        });

        imgSelectSmartManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
