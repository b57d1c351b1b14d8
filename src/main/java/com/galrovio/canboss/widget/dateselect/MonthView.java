/*
 * Lays out one month as a grid of seven columns and 44 dp rows, with day 1 placed in the month's
 * first column. Each drawn day asks the bound CalendarSelector for its state and takes its fill
 * and text colour from it. An ACTION_UP maps the touch point back to a cell and, when that cell
 * holds a day, passes the FullDay to the selector's onDayClick.
 */
package com.galrovio.canboss.widget.dateselect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The days of one month in seven columns; a tap on a day goes to the bound
 * {@link CalendarSelector}, whose selection is drawn in red.
 */
public class MonthView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SCMonth month;
    private CalendarSelector selector;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSCMonth(SCMonth month) {
        this.month = month;
        requestLayout();
        invalidate();
    }

    void setSelector(CalendarSelector selector) {
        this.selector = selector;
        invalidate();
    }

    private int rows() {
        // Cells used, rounded up to whole weeks: first column 5 and 31 days give (5 + 31 + 6) / 7
        // = 6 rows.
        return (month.firstColumn() + month.daysInMonth() + 6) / 7;
    }

    private float cellHeight() {
        return 44 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is 0 until a month is set; setSCMonth requests layout because the row count can
        // change.
        setMeasuredDimension(width, month == null ? 0 : (int) (rows() * cellHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (month == null) {
            return;
        }
        float cellW = getWidth() / 7f;
        float cellH = cellHeight();
        int column = month.firstColumn();
        for (int day = 1; day <= month.daysInMonth(); day++) {
            // Integer division picks the row: with first column 5, day 3 is cell 7, which is row
            // 1, column 0.
            int cell = column + day - 1;
            float left = cell % 7 * cellW;
            float top = cell / 7 * cellH;
            int state = selector == null ? 0 : selector.state(new FullDay(month.getYear(), month.getMonth(), day));
            if (state != 0) {
                paint.setColor(state == 1 ? Color.parseColor("#D4342F") : Color.parseColor("#F6D5D4"));
                canvas.drawRect(left, top + 2, left + cellW, top + cellH - 2, paint);
            }
            paint.setColor(state == 1 ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), left + cellW / 2,
                    top + cellH / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (month == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && selector != null) {
            // Inverts the drawing layout: a tap in row 1, column 0 is cell 7, which with first
            // column 5 is day 3. Cells before day 1 or after the last day fall outside the range
            // and are ignored.
            int cell = (int) (event.getY() / cellHeight()) * 7 + (int) (event.getX() / (getWidth() / 7f));
            int day = cell - month.firstColumn() + 1;
            if (day >= 1 && day <= month.daysInMonth()) {
                selector.onDayClick(new FullDay(month.getYear(), month.getMonth(), day));
            }
        }
        // Consuming every event once a month is set is what lets the view receive the ACTION_UP.
        return true;
    }
}
