/*
 * Keeps one segment selection, a start day and an end day, over a list of months and serves it to
 * MonthViews. bind hands a view its month and this selector. The view then asks state for each day
 * it draws and forwards taps to onDayClick. onDayClick moves the selection, calls the listener and
 * refreshes the last bound RecyclerView's adapter so every month repaints. Parceling writes only
 * mode, months, start and end, so the listener and RecyclerView must be set again after a restore.
 */
package com.galrovio.canboss.widget.dateselect;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state over a list of months shown by {@link MonthView}s. Mode 1 (the one used) picks a
 * segment: one tap sets the start day, the next the end day.
 */
public class CalendarSelector implements Parcelable {
    private final List<SCMonth> months;
    private final int mode;
    private FullDay start;
    private FullDay end;
    private SegmentSelectListener listener;
    private RecyclerView recyclerView;

    public CalendarSelector(List<SCMonth> months, int mode) {
        this.months = months;
        this.mode = mode;
    }

    /** Shows start to end as the selected segment. */
    public void addSelectedSegment(FullDay start, FullDay end) {
        // Both days are stored as given, with no reordering, listener call or redraw; state
        // expects start not to be after end.
        this.start = start;
        this.end = end;
    }

    public void setSegmentSelectListener(SegmentSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the month at position in monthView and lets its taps select days. */
    public void bind(RecyclerView recyclerView, MonthView monthView, int position) {
        // Only the latest RecyclerView is kept, and onDayClick refreshes that one.
        this.recyclerView = recyclerView;
        monthView.setSCMonth(months.get(position));
        monthView.setSelector(this);
    }

    /** 0: not selected, 1: start or end day, 2: between them. */
    int state(FullDay day) {
        // equals on a null start or end is false, so with nothing selected every day returns 0.
        // After a same-day tap start and end are equal, and only that day returns 1.
        if (day.equals(start) || day.equals(end)) {
            return 1;
        }
        return start != null && end != null && day.compareTo(start) > 0 && day.compareTo(end) < 0 ? 2 : 0;
    }

    void onDayClick(FullDay day) {
        // Starts a new segment when nothing is chosen or the last segment is complete; a refused
        // start keeps the old selection and skips the refresh.
        if (start == null || end != null) {
            if (listener != null && listener.onInterceptSelect(day)) {
                return;
            }
            start = day;
            end = null;
        } else if (day.equals(start)) {
            end = day;
            if (listener != null) {
                listener.selectedSameDay(day);
            }
        } else {
            // Orders the two taps, e.g. start 10 March and a tap on 5 March give first 5 March and
            // last 10 March.
            FullDay first = day.compareTo(start) < 0 ? day : start;
            FullDay last = day.compareTo(start) < 0 ? start : day;
            if (listener != null && listener.onInterceptSelect(first, last)) {
                return;
            }
            start = first;
            end = last;
            if (listener != null) {
                listener.onSegmentSelect(first, last);
            }
        }
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            // Rebinds every month, since a segment can span several MonthViews.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeInt(months.size());
        for (SCMonth month : months) {
            dest.writeInt(month.getYear());
            dest.writeInt(month.getMonth());
            dest.writeInt(month.firstDayOfWeek);
        }
        writeDay(dest, start);
        writeDay(dest, end);
    }

    private static void writeDay(Parcel dest, FullDay day) {
        // A 0 or 1 flag precedes each day so readDay can tell null from a date.
        dest.writeInt(day == null ? 0 : 1);
        if (day != null) {
            dest.writeInt(day.getYear());
            dest.writeInt(day.getMonth());
            dest.writeInt(day.getDay());
        }
    }

    private static FullDay readDay(Parcel in) {
        // Java evaluates the three readInt calls left to right, matching the year, month, day
        // order of writeDay.
        return in.readInt() == 0 ? null : new FullDay(in.readInt(), in.readInt(), in.readInt());
    }

    public static final Creator<CalendarSelector> CREATOR = new Creator<CalendarSelector>() {
        @Override
        public CalendarSelector createFromParcel(Parcel in) {
            // Reads in exactly the order writeToParcel wrote: mode, count, the months, start, end.
            int mode = in.readInt();
            int count = in.readInt();
            List<SCMonth> months = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                months.add(new SCMonth(in.readInt(), in.readInt(), in.readInt()));
            }
            CalendarSelector selector = new CalendarSelector(months, mode);
            selector.start = readDay(in);
            selector.end = readDay(in);
            return selector;
        }

        @Override
        public CalendarSelector[] newArray(int size) {
            return new CalendarSelector[size];
        }
    };
}
