/*
 * Builds a numeric stepper: a text field between a minus and a plus button, inflated into this
 * RelativeLayout. The buttons read the current text, step it by 1, or by 0.1 when it contains a
 * dot, and check the result against min and max. setMaxOrMin stores those bounds and also passes
 * them to the LimitEditText. Every text change, whether typed or set by a button, is debounced for
 * 200 ms and then passed as a trimmed string to the onTextChangeListener on the main thread.
 */
package com.galrovio.canboss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.DoubleOperation;
import com.galrovio.canboss.utils.dpUtils.DensityUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 带加减按钮的数值输入控件
 */
public class AddAndSubtractView extends RelativeLayout {
    private ImageView mImgSubtract; //减
    private ImageView mImgAdd;      //加
    private LimitEditText mEdtContent; //内容输入框
    private RelativeLayout mRlyRoot;    //根布局
    private AddAndSubtractView.onTextChangeListener onTextChangeListener;
    private boolean mInputDot=false;
    /**
     * The plus and minus buttons check against these bounds, which default to 0 and 99999.99;
     * setMaxOrMin replaces them.
     */
    private double min=0;
    private double max =99999.99;

    public AddAndSubtractView(Context context) {
        super(context);
        initView(context);
    }

    public AddAndSubtractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddAndSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //设置输入框发生改变时的监听
    public void setOnTextChangeListener(AddAndSubtractView.onTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    //设置输入框内容
    public void setText(String text) {
        if (mEdtContent != null) {
            mEdtContent.setText(text);
        }
    }

    public void setText(int  value){
        if (mEdtContent != null){
            mEdtContent.setText(String.valueOf(value));
        }
    }

    public String getText(){
        return mEdtContent.getText().toString();
    }

    //设置控件背景
    public void setBackGroundStyle(int rid) {
        if (mRlyRoot != null) {
            mRlyRoot.setBackgroundResource(rid);
        }
    }
    /**
     * Both overloads store the bounds as doubles for the button handlers and pass them to the edit
     * text, so typed input and button steps use the same range.
     */
    public void setMaxOrMin(int min,int max){
        this.min=min;
        this.max=max;
        mEdtContent.setMinOrMax(min,max);
    }
    public void setMaxOrMin(double min,double max){
        this.min=min;
        this.max=max;
        mEdtContent.setMinOrMax(min,max);
    }
    //设置输入框
    public void setInnerBackGround(int rid) {
        mEdtContent.setBackgroundResource(rid);
    }

    /**
     * 控件状态
     */
    public static final int NORMAL = 0;   //正常状态
    public static final int NO_PLUS_MINUS = 1;  //无加减号


    //设置控件的状态，除无加减号外均按正常状态显示
    public void setStyleType(int type) {
        // Any type other than NO_PLUS_MINUS, NORMAL included, shows both buttons at 115 dp wide,
        // while NO_PLUS_MINUS hides them and narrows to 60 dp. Writing to getLayoutParams() needs
        // the view to have layout params already, as it does once it is inflated into or added to
        // a parent.
        switch (type){
            default:
                mImgSubtract.setVisibility(VISIBLE);
                mImgAdd.setVisibility(VISIBLE);
                mRlyRoot.setBackgroundResource(R.drawable.shape_purchase_input_line_view);
                getLayoutParams().width=DensityUtils.dp2px(getContext(),115);
                break;
            case NO_PLUS_MINUS:
                mImgSubtract.setVisibility(GONE);
                mImgAdd.setVisibility(GONE);
                mRlyRoot.setBackgroundResource(R.drawable.bg_more_select_time_txt);
                getLayoutParams().width=DensityUtils.dp2px(getContext(),60);
                break;
        }

    }


    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this view and the lookups
        // below search them.
        View rootView = inflater.inflate(R.layout.view_add_and_subtract, this, true);
        mRlyRoot = rootView.findViewById(R.id.rly_view_add_and_subtract_root);
        mEdtContent = rootView.findViewById(R.id.edt_content);
        mImgSubtract = rootView.findViewById(R.id.imgbtn_subtract);
        mImgSubtract.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=mEdtContent.getText().toString().trim();
                if(!TextUtils.isEmpty(value)){
                    // A dot selects the 0.1 step; otherwise the text is parsed as an int, so it
                    // must be a plain integer there. A step that would fall below min leaves the
                    // text as it is: with min 0, 0.05 stays, while 2.5 becomes 2.4 through the
                    // string-based subtraction.
                    if(value.contains(".")){
                        double originVa=Double.parseDouble(value);
                        if(originVa>min) {
                            if (originVa - 0.1 >= min){
                                mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(DoubleOperation.sub(value, "0.1")));
                            }
                        }
                    }else{
                        int originVa=Integer.parseInt(value);
                        if(originVa>min){
                          if(originVa-1>=min){
                              mEdtContent.setText(String.valueOf(originVa-1));
                          }
                        }
                    }
                    // Putting the cursor at the end after each change lets further typing append
                    // to the number.
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }else{
                    // An empty field is filled with min; since min is a double, a min of 0 is
                    // written as 0.0.
                    mEdtContent.setText(String.valueOf(min));
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }
            }
        });
        mImgAdd = rootView.findViewById(R.id.imagbtn_add);
        mImgAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String value=mEdtContent.getText().toString().trim();
                if(!TextUtils.isEmpty(value)) {
                    if (value.contains(".")) {
                        double originVa = Double.parseDouble(value);
                        // Unlike subtract, a step past max clamps the text to max instead of
                        // ignoring the click.
                        if(originVa+0.1<=max) {
                            mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(DoubleOperation.add(value, "0.1")));
                        }else{
                            mEdtContent.setText(DoubleOperation.getDecimals(max));
                        }
                    } else {
                        // For example, with max 99999.99, the value 99999 plus 1 exceeds it, so
                        // the text becomes (int) max, which is 99999.
                        int originVa = Integer.parseInt(value)+1;
                        if(originVa<=max){
                            mEdtContent.setText(String.valueOf(originVa));
                        }else {
                            mEdtContent.setText(String.valueOf((int) max));
                        }
                    }
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }else{
                    // An empty field starts at 1, whatever min is.
                    mEdtContent.setText(String.valueOf(1));
                    mEdtContent.setSelection(mEdtContent.getText().toString().length());
                }
            }
        });

        //文本改变时的效果
        RxTextView.textChanges(mEdtContent)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // Reads the field's trimmed text instead of the emitted sequence, so the
                    // listener never gets leading or trailing spaces.
                    String content = mEdtContent.getText().toString().trim();
                    if (onTextChangeListener != null) {
                        onTextChangeListener.textChange(content);
                    }
                });
    }

    /**
     * Tells the edit text whether a decimal point may be typed, and keeps the flag in mInputDot.
     */
    public void setShowDot(boolean showDot){
        mEdtContent.setInputDot(showDot);
        this.mInputDot=showDot;
    }

    public void setShowDefaultValue(boolean show){
        mEdtContent.isShowDefaultValue(show);
    }
    public interface onTextChangeListener {
        void textChange(String content);
    }

    /**
     * Only strings with a dot after the first character are trimmed: 12.500 becomes 12.5 and 12.00
     * becomes 12, while 100 keeps its zeros because it has no dot.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }
}
