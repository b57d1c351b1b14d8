/*
 * Draws an animated loading figure from five straight segments inside a centred frame two-thirds
 * as wide as it is tall. The segments are: a diagonal from just left of the centre up to the
 * top-left corner, the top edge, the opposite diagonal from top-right to bottom-left, the bottom
 * edge, and the diagonal from bottom-right back to just right of the centre. onLayout computes
 * every point and prebuilds the five segments. startAnim creates an endlessly repeating 0-to-1
 * animator, and each pass makes the next segment the active one. onDraw reads the shared index and
 * fraction to grow the active segment while the following one shrinks. The animator starts only
 * after layout has produced the points, so startAnim, onLayout and onAttachedToWindow each start
 * it only when mIsStartAnim is set and the geometry exists.
 */
package com.galrovio.canboss.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class MealTimeLoadView extends View {

    /**
     * Stroke width in pixels; onLayout also uses it for the 5/9-pixel inward shift of the corner
     * points.
     */
    public static final int STROKE_WIDTH = 5;
    private Paint mStrokePaint;
    //动画
    private ValueAnimator mAnimator;
    //外框角点
    private PointF mLeftTopPoint;
    private PointF mLeftBottomPoint;
    private PointF mRightTopPoint;
    private PointF mRightBottomPoint;

    //正方形平分线点
    private PointF mStartPoint;
    private PointF mEndPoint;
    //线段拐角点
    private PointF mLeftTopRoundPoint;
    private PointF mLeftBottomRoundPoint;
    private PointF mRightTopRoundPoint;
    private PointF mRightBottomRoundPoint;

    //当前画线开始位置
    private int mCurrentIndex = 0;
    /**
     * Fraction from 0 to 1 of the current animator pass, written by the update listener and read
     * by onDraw for both segment lengths and the rotation angle.
     */
    private float mCurrentPercent;

    //当前循环周
    private int mRepeatCount = 0;
    //是否旋转
    private boolean mIsRotation = false;
    /**
     * Rotation pivot in the view's own coordinates; the integer division drops the half pixel for
     * odd sizes.
     */
    private float mHalfWidth;
    private float mHalfHeight;
    private float mRotation;
    //是否开始动画标志位
    private boolean mIsStartAnim;
    /**
     * The five segments in drawing order, indexed by mCurrentIndex and rebuilt on every layout
     * change.
     */
    private ArrayList<DrawLineData> mDrawLines = new ArrayList<>();
    private Handler mHandler = new Handler();

    public MealTimeLoadView(Context context) {
        super(context);
        initData();
    }

    public MealTimeLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MealTimeLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Sets up the single Paint shared by all segments; drawLine and drawLineContrary switch its
     * stroke cap per segment.
     */
    private void initData() {

        mStrokePaint = new Paint();
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(STROKE_WIDTH);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setAntiAlias(true);
    }

    /**
     * Recomputes geometry only when the bounds change; sizes come from r - l and b - t, and points
     * are placed relative to the view's own origin, which is what onDraw's canvas uses.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            int realLeft = l;
            int realRight = r;
            int realTop = t;
            int realBottom = b;
            int width = realRight - realLeft;
            int height = realBottom - realTop;
            mHalfWidth = width / 2;
            mHalfHeight = height / 2;

            // The figure fits the smaller side: sideHeight = √(side²/2) = side/√2, so a 300×400
            // view gives side 300, sideHeight ≈ 212.13 and sideWidth ≈ 141.42.
            float width2 = width > height ? height : width;
            float square = width2 * width2;
            Math.sqrt(square + square);
            //外框高度
            float sideHeight = (float) Math.sqrt(square / 2);
            //外框宽度为高度的2/3
            float sideWidth = sideHeight * 2 / 3;

            // Centres the frame; for 300×400 the top-left corner is about (79.29, 93.93).
            float startPointX = (width - sideWidth) / 2;
            float startPointY = (height - sideHeight) / 2;
            //左上角
            mLeftTopPoint = new PointF(startPointX, startPointY);
            //左下角
            mLeftBottomPoint = new PointF(startPointX, startPointY + sideHeight);
            //右上角
            mRightTopPoint = new PointF(startPointX + sideWidth, startPointY);
            //右下角
            mRightBottomPoint = new PointF(startPointX + sideWidth, startPointY + sideHeight);
            //A:k;B:b
            float k1 = (mRightBottomPoint.y - mLeftTopPoint.y) / (mRightBottomPoint.x - mLeftTopPoint.x);
            // Line y = k1·x + b1 through the top-left and bottom-right corners; k1 is 1.5 because
            // the height is 1.5 times the width, and for 300×400 b1 ≈ -25.
            float b1 = mLeftTopPoint.y - k1 * mLeftTopPoint.x;
            //算出起始点与终点
            float adjust = 5;//微调起始点与终点,使得画笔粗细时不影响效果

            // Places the start and end points on that diagonal 5 px either side of the horizontal
            // centre, so segment 0 ends and segment 4 starts a little apart; for 300×400 they are
            // (145, 192.5) and (155, 207.5) around the frame centre (150, 200).
            mStartPoint = new PointF(width / 2f - adjust, (width / 2f - adjust) * k1 + b1);
            mEndPoint = new PointF(width / 2f + adjust, (width / 2f + adjust) * k1 + b1);

            //计算出外框4条边的角点和圆角点
            float adjust2 = (float) STROKE_WIDTH / 9;//微调直段与圆角
            //上边
            mLeftTopRoundPoint = getRoundPoint(mLeftTopPoint.y + adjust2, k1, b1);
            //下边
            mRightBottomRoundPoint = getRoundPoint(mRightBottomPoint.y - adjust2, k1, b1);
            //A:k;B:b
            float k2 = (mLeftBottomPoint.y - mRightTopPoint.y) / (mLeftBottomPoint.x - mRightTopPoint.x);
            float b2 = mRightTopPoint.y - k2 * mRightTopPoint.x;

            //右边
            mRightTopRoundPoint = getRoundPoint(mRightTopPoint.y + adjust2, k2, b2);
            //左边
            mLeftBottomRoundPoint = getRoundPoint(mLeftBottomPoint.y - adjust2, k2, b2);


            //预先添加全部线段
            mDrawLines.clear();
            // The list must hold exactly five segments, or onDraw will not shrink the following
            // segment.
            for (int i = 0; i < 5; i++) {
                DrawLineData lineData = getDrawLineData(i);
                mDrawLines.add(lineData);
            }
            // Starts an animation that startAnim requested before any layout existed.
            if(mAnimator != null && !mAnimator.isStarted() && mIsStartAnim) {
                mAnimator.start();
            }
        }

    }

    /**
     * Solves y = k·x + b for x at the given y, which needs a non-zero k (true while the frame has
     * non-zero size); for example y ≈ 94.49, k 1.5 and b -25 give x ≈ 79.66.
     */
    private PointF getRoundPoint(float y, float k, float b) {
        return new PointF((y - b) / k, y);
    }

    /**
     * Replaces any existing animator with a fresh one, where each pass of duration ms is one
     * segment's turn; it starts at once only if layout has run, and otherwise mIsStartAnim lets
     * onLayout or onAttachedToWindow start it later.
     */
    public void startAnim(long duration) {
        if(mAnimator != null) {
            stopAnim();
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(duration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the fraction and redraws; the size check adds the current
                // segment only when the five were not prebuilt.
                mCurrentPercent = (float) animation.getAnimatedValue();
                if(mDrawLines.size() != 5 && mDrawLines.size() <= mCurrentIndex) {
                    DrawLineData lineData = getDrawLineData(mCurrentIndex);
                    mDrawLines.add(lineData);
                }
                invalidate();
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            // Advances the active segment cyclically between passes and counts full five-segment
            // cycles; from a fresh start the count reaches 2 after ten passes, which sets
            // mIsRotation for segment 0's pass and resets the count, so the figure spins once
            // every ten passes.
            @Override
            public void onAnimationRepeat(Animator animation) {
                mCurrentIndex += 1;
                if (mCurrentIndex > 4) {
                    mCurrentIndex = 0;
                    mRepeatCount += 1;
                }
                if (mRepeatCount > 1) {
                    mIsRotation = true;
                    mRepeatCount = 0;
                } else {
                    mIsRotation = false;
                }

            }
        });
        if (mLeftTopPoint != null) {
            mAnimator.start();
        }
        mIsStartAnim = true;
    }

    /**
     * Clears the request flag so a later layout or reattach will not restart the animation, then
     * cancels the animator if one exists; the index and rotation state stay as they are.
     */
    public void stopAnim() {
        mIsStartAnim = false;
        if(null == mAnimator) {
            return;
        }
        mAnimator.cancel();
    }

    /**
     * Resumes the animation after a detach, because onDetachedFromWindow cancels the animator but
     * leaves mIsStartAnim set.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnimator != null && !mAnimator.isStarted() && mIsStartAnim && mLeftTopPoint != null) {
            mAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Rotates by fraction·360 degrees around the view centre only during a rotating pass; the
     * active segment grows from its start, the next one (4 wraps to 0) keeps only its last 1 −
     * fraction, and the rest are drawn whole.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep the rotation from carrying over to later drawing on this canvas.
        canvas.save();
        if(mIsRotation) {
            mRotation = mCurrentPercent * 360;
        } else {
            mRotation = 0;
        }
        canvas.rotate(mRotation,mHalfWidth,mHalfHeight);

        int index2 = mCurrentIndex == 4 ? 0 : mCurrentIndex + 1;
        // With fewer than five segments, the index -1 matches nothing, so no segment is drawn
        // shrinking.
        index2 = mDrawLines.size() == 5 ? index2 : -1;

        for (int j = 0; j < mDrawLines.size(); j++) {
            DrawLineData lineData = mDrawLines.get(j);
            if (j == mCurrentIndex) {
                lineData.percent = mCurrentPercent;
                drawLine(canvas, lineData);
            } else if (j == index2) {
                lineData.percent = 1 - mCurrentPercent;
                drawLineContrary(canvas, lineData);
            } else {
                lineData.percent = 1;
                drawLine(canvas, lineData);
            }
        }
        canvas.restore();
    }

    /**
     * Maps indexes 0 to 4 to the segment builders; any other index gives null.
     */
    private DrawLineData getDrawLineData(int index) {
        switch (index) {
            case 0:
                return drawLine0();
            case 1:
                return drawLine1();
            case 2:
                return drawLine2();
            case 3:
                return drawLine3();
            case 4:
                return drawLine4();
            default:
                return null;
        }
    }

    /**
     * 画左边中线到第一个点
     */
    private DrawLineData drawLine0() {
        DrawLineData data = new DrawLineData();
        data.startPoint = mStartPoint;
        data.endPoint = mLeftTopRoundPoint;
        data.isRound = true;
        //A和B的值只需要算一次 K = y1-y2/x1-x2; B = y1 -Kx1
        //这里是算出左中线点与左上角一点的一次函数表达式
        float K = (data.endPoint.y - data.startPoint.y)/(data.endPoint.x - data.startPoint.x);
        float B = data.startPoint.y - K * data.startPoint.x;
        data.a = K;
        data.b = B;
        // distanceX is signed: this segment runs leftwards, so it is negative and x decreases as
        // the fraction grows.
        data.distanceX = data.endPoint.x - data.startPoint.x;
        return data;
    }

    /**
     * 画上边到右上角
     */
    private DrawLineData drawLine1() {
        DrawLineData data = new DrawLineData();
        data.startPoint = mLeftTopPoint;
        data.endPoint = mRightTopPoint;
        data.isRound = false;
        //A和B的值只需要算一次 K = y1-y2/x1-x2; B = y1 -Kx1
        //这里是算出该线段的一次函数表达式
        float K = (data.endPoint.y - data.startPoint.y)/(data.endPoint.x - data.startPoint.x);
        // A horizontal edge gives K = 0, so y stays at the edge's height.
        float B = data.startPoint.y - K * data.startPoint.x;
        data.a = K;
        data.b = B;
        data.distanceX = data.endPoint.x - data.startPoint.x;
        return data;
    }

    /**
     * 画右上角到左下角前一点
     */
    private DrawLineData drawLine2() {
        DrawLineData data = new DrawLineData();
        data.startPoint = mRightTopRoundPoint;
        data.endPoint = mLeftBottomRoundPoint;
        data.isRound = true;
        //A和B的值只需要算一次 K = y1-y2/x1-x2; B = y1 -Kx1
        //这里是算出该线段的一次函数表达式
        float K = (data.endPoint.y - data.startPoint.y)/(data.endPoint.x - data.startPoint.x);
        float B = data.startPoint.y - K * data.startPoint.x;
        data.a = K;
        data.b = B;

        // This diagonal also runs leftwards, so distanceX is negative here too.
        data.distanceX = data.endPoint.x - data.startPoint.x;
        return data;
    }

    /**
     * 画左下角到右下角
     */
    private DrawLineData drawLine3() {
        DrawLineData data = new DrawLineData();
        data.startPoint = mLeftBottomPoint;
        data.endPoint = mRightBottomPoint;
        data.isRound = false;
        //A和B的值只需要算一次 K = y1-y2/x1-x2; B = y1 -Kx1
        //这里是算出该线段的一次函数表达式
        float K = (data.endPoint.y - data.startPoint.y)/(data.endPoint.x - data.startPoint.x);
        float B = data.startPoint.y - K * data.startPoint.x;
        data.a = K;
        data.b = B;

        data.distanceX = data.endPoint.x - data.startPoint.x;
        return data;

    }

    /**
     * 画右下角到右中线点
     */
    private DrawLineData drawLine4() {
        DrawLineData data = new DrawLineData();
        data.startPoint = mRightBottomRoundPoint;
        data.endPoint = mEndPoint;
        data.isRound = true;
        //A和B的值只需要算一次 K = y1-y2/x1-x2; B = y1 -Kx1
        //这里是算出该线段的一次函数表达式
        float K = (data.endPoint.y - data.startPoint.y)/(data.endPoint.x - data.startPoint.x);
        float B = data.startPoint.y - K * data.startPoint.x;
        data.a = K;
        data.b = B;
        data.distanceX = data.endPoint.x - data.startPoint.x;
        return data;
    }

    /**
     * Draws from the start to the point percent of the way along, moving x by distanceX·percent
     * and reading y off the stored line; for example, the 300×400 top edge at 0.5 ends near (150,
     * 93.93). Diagonal segments get round caps and edges get butt caps.
     */
    private void drawLine(Canvas canvas, DrawLineData line) {
        float x = line.startPoint.x + line.distanceX * line.percent;
        float y = line.a * x + line.b;
        PointF point = new PointF(x, y);
        if(line.isRound) {
            mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            mStrokePaint.setStrokeCap(Paint.Cap.BUTT);
        }
        canvas.drawLine(line.startPoint.x, line.startPoint.y, point.x, point.y, mStrokePaint);
    }

    /**
     * Mirror of drawLine anchored at the end point: a percent of 1 − f keeps the last (1 − f) of
     * the segment, so f = 0.25 leaves the final three quarters.
     */
    private void drawLineContrary(Canvas canvas, DrawLineData line) {
        float x1 = line.endPoint.x - line.distanceX * line.percent;
        float y1 = line.a * x1 + line.b;
        PointF point = new PointF(x1, y1);
        if(line.isRound) {
            mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            mStrokePaint.setStrokeCap(Paint.Cap.BUTT);
        }
        canvas.drawLine(line.endPoint.x, line.endPoint.y, point.x, point.y, mStrokePaint);
    }
    /**
     * One segment: its endpoints, the line y = a·x + b through them, its signed x span, its cap
     * style, and the fraction onDraw last set.
     */
    private static class DrawLineData {
        float percent;
        PointF startPoint;
        PointF endPoint;
        float a;
        float b;
        float distanceX;
        boolean isRound;
    }

}
