/*
 * Two-tab switch in which each side is a clickable area holding a label and an underline. The
 * selected side shows its line and the highlight colour, while the other side turns grey and hides
 * its line. Clicks report "leftBtn" or "rightBtn" to a single Action1<String> callback. Underline
 * margins come from the label's left position, which is only known after layout, so upDateView
 * defers that step to the next layout pass. The click handlers run after layout and set the
 * margins directly.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action1;

/**
 * 带下划线的切换视图
 */
public class SelectBtnView extends LinearLayout {

    //左按钮
    private RelativeLayout mLeftSelectBtn;
    //右按钮
    private RelativeLayout mRightSelectBtn;
    //左按钮文字
    private TextView mLeftNameTex;
    //右按钮文字
    private TextView mRightNameTex;
    //左按钮下划线
    private View mLeftLineView;
    //右按钮下划线
    private View mRightLineView;
    //回调
    private Action1<String> mBtnSelectCallBack;

    public SelectBtnView(Context context) {
        super(context);
        initView(context);
    }

    public SelectBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化视图
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The ids below must exist in this layout, and the underline views must sit in a
        // RelativeLayout, or the later casts to RelativeLayout.LayoutParams fail.
        View view = inflater.inflate(R.layout.view_select_btn, this, true);
        //按钮1
        mLeftSelectBtn = view.findViewById(R.id.frm_select_dish_btn);
        //按钮2
        mRightSelectBtn = view.findViewById(R.id.frm_select_material_btn);
        //按钮1文字
        mLeftNameTex = view.findViewById(R.id.tv_select_dish);
        //按钮2文字
        mRightNameTex = view.findViewById(R.id.tv_select_material);
        //按钮1下划线
        mLeftLineView = view.findViewById(R.id.view_select_dish);
        //按钮2下划线
        mRightLineView = view.findViewById(R.id.view_select_material);
        //按钮1监听
        mLeftSelectBtn.setOnClickListener(v -> {
            // Left selected: highlight colour on the left label, grey on the right, and only the
            // left underline visible.
            mLeftNameTex.setTextColor(getResources().getColor(R.color.d4342f));
            mRightNameTex.setTextColor(getResources().getColor(R.color.a777777));
            mLeftLineView.setVisibility(View.VISIBLE);
            mRightLineView.setVisibility(View.GONE);
            // Both side margins take the label's left offset, e.g. a left of 30 px gives margins
            // of 30 on each side, so the line is inset equally from both edges of its parent.
            int left = mLeftNameTex.getLeft();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftLineView.getLayoutParams();
            params.setMargins(left, 0, left, 0);
            mLeftLineView.setLayoutParams(params);
            // Without a callback the switch still changes its look; only the notification is
            // skipped.
            if (mBtnSelectCallBack != null) {
               String temp = "leftBtn";
                mBtnSelectCallBack.call(temp);
            }
        });
        //按钮2监听
        mRightSelectBtn.setOnClickListener(v -> {
            mLeftNameTex.setTextColor(getResources().getColor(R.color.a777777));
            mRightNameTex.setTextColor(getResources().getColor(R.color.d4342f));
            mLeftLineView.setVisibility(View.GONE);
            mRightLineView.setVisibility(View.VISIBLE);
            // Mirror of the left case, using the right label's offset for the right underline.
            int left = mRightNameTex.getLeft();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRightLineView.getLayoutParams();
            params.setMargins(left, 0, left, 0);
            mRightLineView.setLayoutParams(params);
            if (mBtnSelectCallBack != null) {
                String temp = "rightBtn";
                mBtnSelectCallBack.call(temp);
            }
        });
        // Only the left underline is placed at start-up; the starting colours and visibilities
        // come from the layout.
        upDateView(mLeftNameTex, mLeftLineView);
    }

    /**
     * 设置按钮监听
     *
     * @param callBack 回调
     */
    public void setAction(Action1<String> callBack) {
        // Clicks made before any callback is set only update the views.
        mBtnSelectCallBack = callBack;
    }

    //更新下划线的宽度
    private static void upDateView(final View view, final View v) {
        // The listener runs on the next layout pass and then removes itself.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Before layout getLeft is still 0, which is why the offset is read here rather
                // than when upDateView is called.
                int left = view.getLeft();
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                params.setMargins(left, 0, left, 0);
                v.setLayoutParams(params);
            }
        });
    }

    /**
     * 设置左按钮文字
     *
     * @param id 文字id
     */
    public void setLeftBtnTxt(int id) {
        mLeftNameTex.setText(getResources().getString(id));
        // New text can change where the label sits after layout, so the underline margin is
        // recomputed on the next pass.
        upDateView(mLeftNameTex, mLeftLineView);
    }

    /**
     * 设置左按钮文字
     *
     * @param text 文字内容
     */
    public void setLeftBtnTxt(String text) {
        mLeftNameTex.setText(text);
        upDateView(mLeftNameTex, mLeftLineView);
    }

    /**
     * 设置右按钮文字
     *
     * @param id 文字id
     */
    public void setRightBtnTex(int id) {
        // Unlike the left setters, this does not re-place the right underline; its margins change
        // only when the right side is clicked.
        mRightNameTex.setText(getResources().getString(id));
    }

    /**
     * 设置右按钮文字
     *
     * @param txt 文字内容
     */
    public void setRightBtnTex(String txt) {
        mRightNameTex.setText(txt);
    }

    /**
     * 设置下划线高度
     *
     * @param height 高度值
     */
    public void setUnderLineSize(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftLineView.getLayoutParams();
        params.height = height;
        mLeftLineView.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) mRightLineView.getLayoutParams();
        params.height = height;
        mRightLineView.setLayoutParams(params);
    }
}
