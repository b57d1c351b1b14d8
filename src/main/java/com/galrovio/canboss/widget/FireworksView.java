/*
 * A custom View that draws a ring of radial line segments around its centre and moves them in
 * repeated cycles. onMeasure fixes the centre, radius and starting segment ends. setAnimation runs
 * a ValueAnimator whose updates only call invalidate, and each onDraw both paints the segments and
 * shifts their shared end points. When an animator ends, onAnimationEnd restores the onMeasure
 * positions and starts another, until onDetachedFromWindow cancels it. All lines share one pair of
 * end points, and only the canvas rotation places each one.
 */
package com.galrovio.canboss.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galrovio.canboss.R;

/**
 * Draws mDefaultLineCount lines spaced mMinAngle apart around the centre. The lines creep toward
 * the edge, then reset, and this repeats while the view is attached.
 */
public class FireworksView extends View {
    /**
     * Defaults used when no attributes are given; init overwrites each from the FireworksView
     * styleable, and the line space becomes the stroke width in pixels.
     */
    private int mDefaultLineColor;
    private int mDefaultLineCount = 8;
    private int mDefaultAnimationTime = 2000;
    private int mDefaultLineSpace = 5;
    private int mDefaultDelayed = 100;

    private Paint mLinePaint;
    //view半径
    private int mViewRadius;
    //起始的线的终点X坐标
    private int mStartLineX;
    //起始的线的终点Y坐标
    private float mStartLineY;
    //结束的线的起点X坐标
    private float mStopLineX;
    //结束的线的起点Y坐标
    private float mStopLineY;
    //中心点X坐标
    private int mCenterX;
    //中心点Y坐标
    private int mCenterY;
    //线之间的角度
    private int mMinAngle;
    //中心空心圆的半径
    private int mHollowCircleRadius;
    //当前正在运行的动画
    private ValueAnimator mAnimator;

    public FireworksView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public FireworksView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FireworksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mDefaultLineColor = Color.BLACK;
        // 加载外部自定义属性
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FireworksView, defStyle, 0);
            mDefaultLineColor = typedArray.getColor(2, mDefaultLineColor);
            mDefaultLineCount = typedArray.getInteger(3, mDefaultLineCount);
            mDefaultAnimationTime = typedArray.getInteger(0, mDefaultAnimationTime);
            mDefaultLineSpace = typedArray.getInteger(4, mDefaultLineSpace);
            mDefaultDelayed = typedArray.getInteger(1, mDefaultDelayed);
            typedArray.recycle();
        }
        // Integer division: 8 lines give 45 degrees, but 7 give 51, so the gap after the last line
        // is 3 degrees wider; a count of 0 throws ArithmeticException here.
        mMinAngle = 360 / mDefaultLineCount;
        // 设置画笔
        mLinePaint = new Paint();
        mLinePaint.setColor(mDefaultLineColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mDefaultLineSpace);
        //开始动画
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // setAnimation ignores this if the view is not attached yet or an animator is
                // already running, so this post and the one in onAttachedToWindow start at most
                // one cycle.
                setAnimation();
            }
        }, mDefaultDelayed);

    }

    private void setAnimation() {
        if (mAnimator != null || getWindowToken() == null) {
            return;
        }
        // The animated float is never read; the animator only supplies frame callbacks for
        // mDefaultAnimationTime ms, while onDraw moves the lines.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mStartLineY, mViewRadius);
        mAnimator = valueAnimator;
        valueAnimator.setDuration(mDefaultAnimationTime);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Puts the line back at its onMeasure position and starts a new animator, so the
                // cycle repeats while the view is attached.
                mStopLineX = mCenterX;
                mStopLineY = (int) (mViewRadius * 0.4f);
                mStartLineY = mCenterY - mHollowCircleRadius;
                // Cancelling also fires onAnimationEnd; positions are reset above either way, but
                // a cancelled animator no longer matches mAnimator and does not restart.
                if (animation != mAnimator) {
                    return;
                }
                mAnimator = null;
                setAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotations accumulate across iterations, so line i is drawn at i times mMinAngle around
        // the centre.
        for (int i = 0; i < mDefaultLineCount; i++) {
            canvas.save();//先保存画布
            // For a 200 x 200 view the centre is (100, 100) and the radius 100, so the unrotated
            // segment runs straight up from y 90 to y 40, 10 to 60 px above the centre.
            canvas.drawLine(mStartLineX, mStartLineY, mStopLineX, mStopLineY, mLinePaint);
            canvas.rotate(mMinAngle, mCenterX, mCenterY);
        }
        // Each drawn frame lifts the far end 0.5 px and the near end 1 px, both clamped at 0, so
        // speed follows the frame count; from 90 and 40, 50 frames give 40 and 15.
        if (mStopLineY <= 0) {
            mStopLineY = 0;
        } else {
            mStopLineY -= 0.5;
        }
        if (mStartLineY <= 0) {
            mStartLineY = 0;
        } else {
            mStartLineY -= 1;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setAnimation();
            }
        }, mDefaultDelayed);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before cancel so the end callback fired by cancel sees a different animator and
        // does not restart.
        ValueAnimator animator = mAnimator;
        mAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 主要用于进行尺寸的计算，因为在外部控件或者XML文件并未指定大小，所以必须通过此方法进行测量控件大小。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取在xml文件中指定的大小
        int defaultHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        //取宽高中最小的计算中心坐标
        if (defaultWidth > defaultHeight) {
            // The radius is half the smaller side: 400 x 200 gives radius 100 and centre (200,
            // 100).
            mViewRadius = defaultHeight / 2;
        } else {
            mViewRadius = defaultWidth / 2;
        }
        mCenterX = defaultWidth / 2;
        mCenterY = defaultHeight / 2;
        mHollowCircleRadius = mViewRadius / 10;
        mStartLineX = mCenterX;
        mStartLineY = mCenterY - mHollowCircleRadius;
        mStopLineX = mCenterX;
        // The far end sits at 0.4 of the radius measured from the top edge, truncated to a whole
        // pixel; each measure pass resets both ends.
        mStopLineY = (int) (mViewRadius * 0.4f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
