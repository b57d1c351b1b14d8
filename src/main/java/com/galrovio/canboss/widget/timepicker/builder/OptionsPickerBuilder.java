/*
 * Gathers settings for an options picker in one PickerOptions, and each setter returns this so
 * calls chain. build passes that same object, not a copy, to the new OptionsPickerView.
 */
package com.galrovio.canboss.widget.timepicker.builder;

import android.content.Context;

import com.galrovio.canboss.widget.timepicker.configure.PickerOptions;
import com.galrovio.canboss.widget.timepicker.listener.CustomListener;
import com.galrovio.canboss.widget.timepicker.listener.OnOptionsSelectListener;
import com.galrovio.canboss.widget.timepicker.view.OptionsPickerView;

/**
 * Builds an {@link OptionsPickerView}.
 */
public class OptionsPickerBuilder {
    private final PickerOptions options;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options = new PickerOptions(context);
        options.optionsSelectListener = listener;
    }

    /** The layout must hold WheelViews options1, options2 and options3. */
    public OptionsPickerBuilder setLayoutRes(int res, CustomListener listener) {
        options.layoutRes = res;
        // The listener gets the inflated layout while the picker is being built, so the layout's
        // buttons can be bound there.
        options.customListener = listener;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        options.textSize = size;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        options.outSideCancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        options.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        options.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        // Stored only; the picker turns its wheels to these indexes when setPicker or setNPicker
        // fills them.
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        return this;
    }

    /**
     * The item type T is chosen at the call site and matches the lists later passed to setPicker
     * or setNPicker.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(options);
    }
}
