/*
 * Draws a ring of tick marks, one per progress unit from 0 to the maximum, and colors the ticks up
 * to the current progress. It can also draw a thumb bitmap placed beside the ring at the current
 * progress. init reads and clamps the XML attributes, onMeasure derives the center, ring radius
 * and thumb position from the view size, and onDraw renders from that shared state. Progress
 * changes come from the public setters, an animator or touch drags, and all of them end in
 * updateProgress, which clamps the value, notifies the listener, moves the thumb and requests a
 * redraw. A touch point becomes an angle measured clockwise from the top, and that angle becomes a
 * progress value.
 */
package com.galrovio.canboss.widget.circularscale;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;

import com.galrovio.canboss.R;

public class CircularScaleBar extends View {

    private final static String TAG = CircularScaleBar.class.getSimpleName();
    /**
     * Sentinel returned by getProgressForAngle for out-of-range angles; updateProgress compares
     * against it exactly and discards such values.
     */
    private static int INVALID_PROGRESS_VALUE = -1;
    private Paint mArcPaint;
    /**
     * 刻度线长度
     */
    private int mProgressLongLineHeight = 40;
    /**
     * Length of the ticks whose index is not a multiple of 5.
     */
    private int mProgressShortLineHeight = 20;
    /**
     * 最大进度
     */
    private int mProgressMax = 100;
    /**
     * 当前进度
     */
    private float mCurrentProgress = 0;
    /**
     * 进度条宽度
     */
    private int mScaleWidth = 2;
    /**
     * 弧线半径
     */
    private float mArcRadius;
    /**
     * 中间进度条的最大角度
     */
    private int mMaxProgressAngle = 360;
    /**
     * 已完成进度的刻度颜色
     */
    private int mProgressColor;
    /**
     * Color of ticks above the current progress; setProgress also copies it into mProgressColor
     * when progress is 0.
     */
    private int mProgressBottomColor;
    /**
     * 刻度线是否使用圆角端点
     */
    private boolean mRoundedEdges = false;
    /**
     * 是否点击里面开始旋转
     */
    private boolean mTouchInside = true;
    /**
     * Sweep in degrees, progress / max * maxAngle; for example 50 of 100 on a 360 ring gives 180.
     */
    private float mProgressSweep = 0;
    private Matrix mMatrix;
    /**
     * Equals 360 minus the max angle, so a full ring starts at 0 and a 270 ring starts at 90; it
     * is the base of the thumb's angle.
     */
    private float mStartAngle = 0;
    /**
     * 是否启用进度条滑动
     */
    private boolean mEnabled;
    /**
     * View center, set in onMeasure; all drawing and touch math is relative to it.
     */
    private int mTranslateX;
    private int mTranslateY;
    /**
     * Touch handling runs only when both this and mEnabled are true.
     */
    private boolean mSlide = false;
    /**
     * Degrees between neighbouring ticks, maxAngle / max; 360 / 100 gives 3.6, and progress times
     * this gives the thumb's angle.
     */
    private float mMinRotateAngle;
    //是否显示进度动画
    private boolean mShowAnimation = true;
    /**
     * Touches closer to the center than this distance are ignored; it is set by setTouchInSide.
     */
    private float mTouchIgnoreRadius;
    private Bitmap mBitmapThumb;
    /**
     * Thumb position relative to the center; onDraw translates by center minus these values.
     */
    private float mThumbXPos;
    private float mThumbYPos;
    /**
     * Extra radial distance of the thumb beyond the ring radius; it defaults to 0.8 times the
     * default bitmap's height.
     */
    private float mThumbOffset;

    private OnProgressChangeListener mChangeListener;

    public CircularScaleBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public CircularScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.attr.circularScaleBarStyle);
    }

    public CircularScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Shows the thumb, sets its color and bitmap, then animates progress from 0 to the given
     * value.
     */
    public void setProgressColorAndThumbIco(float currentProgress, int progressColor,
                                            Bitmap bitmapThumb) {
        mEnabled = true;
        mShowAnimation = true;
        mProgressColor = progressColor;
        mBitmapThumb = bitmapThumb;
        setAnimation(currentProgress);
    }

    /**
     * Same as the first overload, except that isAnimation false jumps straight to the value
     * without an animator.
     */
    public void setProgressColorAndThumbIco(boolean isAnimation, float currentProgress,
                                            int progressColor,
                                            Bitmap bitmapThumb) {
        mEnabled = true;
        mShowAnimation = isAnimation;
        mProgressColor = progressColor;
        mBitmapThumb = bitmapThumb;
        if (mShowAnimation) {
            setAnimation(currentProgress);
        } else {
            updateProgress(currentProgress);
        }
    }

    public void setProgressColorAndThumbIco(float currentProgress, int progressColor,
                                            Bitmap bitmapThumb,
                                            boolean enable) {
        mEnabled = true;
        mProgressColor = progressColor;
        mBitmapThumb = bitmapThumb;
        mShowAnimation = true;
        // The final enabled state is the enable argument, which overrides the earlier assignment.
        mEnabled = enable;
        setAnimation(currentProgress);
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        mChangeListener = listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        Log.d(TAG, "init CircularScaleBar");
        setWillNotDraw(false);
        setWillNotCacheDrawing(true);
        Resources res = getResources();
        mProgressColor = Color.GREEN;
        mProgressBottomColor = Color.GRAY;

        // The default thumb is decoded first so mThumbOffset always has a height to use. A thumb
        // attribute replaces only the bitmap, and only if it decodes, so the offset still comes
        // from the default height unless thumbOffset is set.
        mBitmapThumb = BitmapFactory.decodeResource(res, R.mipmap.ic_launcher);
        mThumbOffset = mBitmapThumb.getHeight() * 0.8f;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CircularScaleBar, defStyleAttr, 0);
            int thumbId = a.getResourceId(R.styleable.CircularScaleBar_thumb, 0);
            if (thumbId != 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, thumbId);
                if (bitmap != null) {
                    mBitmapThumb = bitmap;
                }
            }
            mProgressMax = a.getInteger(R.styleable.CircularScaleBar_max, mProgressMax);
            mCurrentProgress = a.getFloat(R.styleable.CircularScaleBar_progress, mCurrentProgress);
            mScaleWidth = (int) a.getDimension(R.styleable.CircularScaleBar_scaleWidth, mScaleWidth);
            mMaxProgressAngle = a.getInt(R.styleable.CircularScaleBar_maxProgressAngle, mMaxProgressAngle);
            mRoundedEdges = a.getBoolean(R.styleable.CircularScaleBar_roundedEdges, mRoundedEdges);
            mTouchInside = a.getBoolean(R.styleable.CircularScaleBar_touchInside, mTouchInside);
            mEnabled = a.getBoolean(R.styleable.CircularScaleBar_enabled, mEnabled);
            mSlide = a.getBoolean(R.styleable.CircularScaleBar_slide, mSlide);
            mProgressColor = a.getColor(R.styleable.CircularScaleBar_progressColor, mProgressColor);
            mProgressBottomColor = a.getColor(R.styleable.CircularScaleBar_progressBottomColor, mProgressBottomColor);
            mProgressLongLineHeight = (int) a.getDimension(R.styleable.CircularScaleBar_scaleLongLineHeightProgress, mProgressLongLineHeight);
            mProgressShortLineHeight = (int) a.getDimension(R.styleable.CircularScaleBar_scaleShortLineHeightProgress, mProgressShortLineHeight);
            mThumbOffset = (int) a.getDimension(R.styleable.CircularScaleBar_thumbOffset, mThumbOffset);
            // Releases the TypedArray, so it must come after every read above.
            a.recycle();
        }

        // Clamps progress to [0, max] and the angle to [0, 360] before the values below are
        // derived from them.
        mCurrentProgress = mCurrentProgress > mProgressMax ? mProgressMax : mCurrentProgress;
        mCurrentProgress = mCurrentProgress < 0 ? 0 : mCurrentProgress;
        mMaxProgressAngle = mMaxProgressAngle > 360 ? 360 : mMaxProgressAngle;
        mMaxProgressAngle = mMaxProgressAngle < 0 ? 0 : mMaxProgressAngle;
        mProgressSweep = (float) mCurrentProgress / mProgressMax * mMaxProgressAngle;
        mStartAngle = 360 - mMaxProgressAngle;
        mMinRotateAngle = (float) mMaxProgressAngle / (float) mProgressMax;
        mArcPaint = new Paint();
        mArcPaint.setColor(mProgressBottomColor);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mScaleWidth);
        // Without this the paint keeps its default butt cap.
        if (mRoundedEdges) {
            mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        mMatrix = new Matrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws max + 1 ticks. Each pass draws one tick straight up from the ring radius, then
        // rotates the canvas one step clockwise about the center. With 100 and 360, tick 100 lands
        // back on tick 0.
        for (int i = 0; i <= mProgressMax; i++) {
            // save is called without a matching restore, so the rotations build up; that build-up
            // steps each tick around, and the thumb below is drawn in the frame left after the
            // last rotation.
            canvas.save();
            // Index 0 and every fifth index (0, 5, 10, ...) get the long tick.
            int lineHeight = (i == 0 || i % 5 == 0) ? mProgressLongLineHeight : mProgressShortLineHeight;
            // Ticks whose index is at or below the progress take the progress color; with a
            // progress of 42.5, ticks 0 to 42 are colored.
            if (i > mCurrentProgress) {
                mArcPaint.setColor(mProgressBottomColor);
            } else {
                mArcPaint.setColor(mProgressColor);
            }
            canvas.drawLine(mTranslateX, mTranslateY - mArcRadius, mTranslateX,
                    mTranslateY - mArcRadius - lineHeight, mArcPaint);
            canvas.rotate(mMinRotateAngle, mTranslateX, mTranslateY);
        }
        //draw button
        if (mEnabled) {
            // Moves the origin to the center minus the thumb offset, then rotates the bitmap about
            // its top-left corner by start angle + progress * step - 4 degrees.
            canvas.translate(mTranslateX - mThumbXPos, mTranslateY - mThumbYPos);
            mMatrix.reset();
            mMatrix.setRotate(mStartAngle + mCurrentProgress * mMinRotateAngle - 4);
            canvas.drawBitmap(mBitmapThumb, mMatrix, null);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Uses the smaller side so the ring fits. With 600 px and a long tick of 40, the radius is
        // (600 - 120) / 2 = 240, and integer division drops any half pixel.
        int min = Math.min(width, height);
        mTranslateX = (int) (width * 0.5f);
        mTranslateY = (int) (height * 0.5f);
        mArcRadius = (min - mProgressLongLineHeight * 3) / 2;
        // Places the thumb at start + progress * step + 83 degrees, at radius plus offset, by way
        // of cos and sin.
        float angle = mStartAngle + mCurrentProgress * mMinRotateAngle + 83;
        mThumbXPos = (float) ((mArcRadius + mThumbOffset) * Math.cos(Math.toRadians(angle)));
        mThumbYPos = (float) ((mArcRadius + mThumbOffset) * Math.sin(Math.toRadians(angle)));
        // Recomputed here because the ignore radius depends on the mArcRadius just derived.
        setTouchInSide(mTouchInside);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * With true, only the inner quarter of the radius is ignored. With false, everything inside
     * the radius minus half the thumb's smaller side is ignored; a radius of 240 and a 48x48 thumb
     * give 216, so only touches near the ring count.
     */
    public void setTouchInSide(boolean isEnabled) {
        mTouchInside = isEnabled;
        if (mTouchInside) {
            mTouchIgnoreRadius = mArcRadius / 4;
        } else {
            int min = mBitmapThumb.getHeight() / 2;
            int max = mBitmapThumb.getWidth() / 2;
            mTouchIgnoreRadius = mArcRadius - (float) Math.min(max, min);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mEnabled && mSlide) {
            // Keeps a scrolling parent from taking over the drag; this is released again on up or
            // cancel.
            getParent().requestDisallowInterceptTouchEvent(true);
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    updateOnTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    updateOnTouch(event);
                    break;
                case MotionEvent.ACTION_UP:
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
            // Consuming DOWN is what makes the later MOVE events arrive here.
            return true;
        }
        return false;
    }

    private void updateOnTouch(MotionEvent event) {
        boolean ignoreTouch = ignoreTouch(event.getX(), event.getY());
        if (ignoreTouch) {
            return;
        }
        setPressed(true);
        double mTouchAngle = getTouchDegrees(event.getX(), event.getY());
        float progress = getProgressForAngle(mTouchAngle);
        onProgressRefresh(progress);
    }

    private boolean ignoreTouch(float xPos, float yPos) {
        boolean ignore = false;
        float x = xPos - mTranslateX;
        float y = yPos - mTranslateY;
        float touchRadius = (float) Math.sqrt((double) ((x * x) + (y * y)));
        if (touchRadius < mTouchIgnoreRadius) {
            ignore = true;
        }
        return ignore;
    }

    private double getTouchDegrees(float xPos, float yPos) {
        float x = xPos - mTranslateX;
        float y = yPos - mTranslateY;
        // atan2 measures from the +x axis, clockwise because y grows downward, and adding π/2
        // moves 0 to the top. Above the center gives 0, right 90, below 180 and left 270. The raw
        // range (-90, 270] is shifted into [0, 360).
        double angle = Math.toDegrees(Math.atan2(y, x) + Math.PI / 2);
        if (angle < 0) {
            return angle + 360;
        }
        return angle;
    }

    private float getProgressForAngle(double angle) {
        // Progress is angle * max / maxAngle; 90 degrees on a 100, 360 ring gives 25. On a 270
        // ring, angles past 270 exceed max and become the sentinel, so those touches are dropped.
        float touchProgress = (float) (valuePerDegree() * angle);
        if (touchProgress < 0) {
            touchProgress = INVALID_PROGRESS_VALUE;
        } else if (touchProgress > mProgressMax) {
            touchProgress = INVALID_PROGRESS_VALUE;
        }
        return touchProgress;
    }

    private float valuePerDegree() {
        return (float) mProgressMax / mMaxProgressAngle;
    }

    private void onProgressRefresh(float progress) {
        updateProgress(progress);
    }

    private void updateThumbPosition() {
        // Places the thumb at start + fraction * maxAngle + 85 degrees; 25 of 100 on a full ring
        // gives 175 degrees.
        int THUMB_POS_OFFSET = 85;
        float angle = mStartAngle + (mCurrentProgress / mProgressMax) * mMaxProgressAngle + THUMB_POS_OFFSET;
        mThumbXPos = (float) ((mArcRadius + mThumbOffset) * Math.cos(Math.toRadians(angle)));
        mThumbYPos = (float) ((mArcRadius + mThumbOffset) * Math.sin(Math.toRadians(angle)));
    }

    private void updateProgress(float progress) {
        // Drops the touch sentinel, and also a setter argument of exactly -1; other negative
        // values are clamped to 0 below.
        if (progress == INVALID_PROGRESS_VALUE) {
            return;
        }
        progress = progress > mProgressMax ? mProgressMax : progress;
        progress = progress < 0 ? 0 : progress;
        mCurrentProgress = progress;
        if (mChangeListener != null) {
            // The listener receives the clamped value on every call, including each animation
            // frame.
            mChangeListener.currentProgress(progress);
        }
        mProgressSweep = (float) mMaxProgressAngle / mProgressMax * progress;
        updateThumbPosition();
        // Schedules onDraw only; the view is not measured again.
        this.invalidate();
    }

    public void setProgress(float progress, boolean enabled) {
        mEnabled = enabled;
        if (progress == 0) {
            // Ticks then stay in the bottom color until a setter assigns a color again, including
            // tick 0, which counts as reached.
            mProgressColor = mProgressBottomColor;
        }
        updateProgress(progress);
    }

    public float getProgress() {
        return mCurrentProgress;
    }


    private void setAnimation(float progress) {
        // Always starts from 0, not from the current progress, and runs for 1800 ms. The
        // overshooting interpolator can produce frames outside [0, target], which updateProgress
        // clamps to [0, max].
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, progress);
        valueAnimator.setDuration(1800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                updateProgress(progress);
            }
        });
        valueAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        valueAnimator.start();
    }

    public void startSmartLv2Animation() {

    }

    /**
     * Receives the clamped progress on every update, from setters, animation frames and drags
     * alike.
     */
    public interface OnProgressChangeListener {
        void currentProgress(float progress);
    }

}
