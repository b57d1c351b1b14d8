/*
 * A title bar that shows or hides a linked RecyclerView when tapped and keeps an arrow icon in
 * step with it. setUiVisibilityListener must run before the first tap: its argument supplies the
 * list through call() and later receives the new visible state through call(Boolean).
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Func1;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class InventoryRotateTitleView extends RelativeLayout {
    private View inflate;
    private ImageView mImgDot;
    private TextView mTxtName;
    private boolean isDown;
    private RecyclerView call;
    private Func1<Boolean, Void> callback;

    public void setUiVisibilityListener(Func1<Boolean, Void> call) {
        this.call = (RecyclerView) call.call();
        // After each layout pass of the list the arrow follows its visibility, icon_public_goldup
        // when GONE and icon_public_gold_down otherwise, whatever changed it.
        RxView.globalLayouts(this.call).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
            if (InventoryRotateTitleView.this.call.getVisibility() == View.GONE) {
                mImgDot.setImageResource(R.mipmap.icon_public_goldup);
            } else {
                mImgDot.setImageResource(R.mipmap.icon_public_gold_down);
            }
        });
        this.callback = call;
    }

    public InventoryRotateTitleView(Context context) {
        super(context);
        initView(context);
    }

    public InventoryRotateTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InventoryRotateTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view, so taps anywhere on the title reach
        // the subscription below.
        inflate = inflater.inflate(R.layout.view_inventory_rotate_title, this, true);
        mTxtName = inflate.findViewById(R.id.txt_raw_material_dish);
        mImgDot = inflate.findViewById(R.id.img_raw_material_show_dish_list);
        // throttleFirst drops taps within 300 ms of an accepted one, so a quick double tap toggles
        // once.
        RxView.clicks(inflate).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (InventoryRotateTitleView.this.call.getVisibility() == View.GONE) {
                    InventoryRotateTitleView.this.call.setVisibility(View.VISIBLE);
                } else {
                    InventoryRotateTitleView.this.call.setVisibility(View.GONE);
                }
                // isDown is true when the list ends up visible, and that value goes to callback.
                isDown = InventoryRotateTitleView.this.call.getVisibility() == View.VISIBLE;
                callback.call(isDown);
            }
        });
    }

    public void setLeftText(CharSequence s) {
        mTxtName.setText(s);
    }
}
