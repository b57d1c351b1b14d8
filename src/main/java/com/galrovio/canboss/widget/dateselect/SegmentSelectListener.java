package com.galrovio.canboss.widget.dateselect;

/**
 * Told about the taps of a segment selection: the first tap picks the start day, the second the
 * end day.
 */
public abstract class SegmentSelectListener {

    /** A segment was chosen; startDay is never after endDay. */
    public abstract void onSegmentSelect(FullDay startDay, FullDay endDay);

    /** Return true to refuse startDay as the start of a segment. */
    public boolean onInterceptSelect(FullDay startDay) {
        return false;
    }

    /** Return true to refuse this segment. */
    public boolean onInterceptSelect(FullDay startDay, FullDay endDay) {
        return false;
    }

    /** The second tap was on the start day again. */
    public void selectedSameDay(FullDay selectedDay) {
    }
}
