package com.galrovio.canboss.widget.timepicker.view;

import com.galrovio.canboss.R;
import com.galrovio.canboss.widget.timepicker.configure.PickerOptions;
import com.galrovio.canboss.widget.timepicker.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to three wheels of options, either linked (the second wheel lists the options under the first
 * wheel's item, the third those under the first two) or independent. Items show as their
 * toString().
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel1 = contentView.findViewById(R.id.options1);
        wheel2 = contentView.findViewById(R.id.options2);
        wheel3 = contentView.findViewById(R.id.options3);
        setUpWheel(wheel1);
        setUpWheel(wheel2);
        setUpWheel(wheel3);
        wheel1.setListener(item -> {
            if (linked) {
                fillLinked();
            }
        });
        wheel2.setListener(item -> {
            if (linked) {
                fillLinked();
            }
        });
    }

    /** Linked options: options2 per option1 item, options3 per option1 and option2 item. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items2 = options2;
        items3 = options3;
        wheel1.setArrayList(texts(options1));
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    /** Three independent wheels. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        wheel1.setArrayList(texts(options1));
        wheel2.setArrayList(texts(options2));
        wheel3.setArrayList(texts(options3));
        setSelectOptions(options.option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        wheel1.setCurrentItem(option1);
        if (linked) {
            fillLinked();
        }
        wheel2.setCurrentItem(option2);
        if (linked) {
            fillLinked();
        }
        wheel3.setCurrentItem(option3);
    }

    /** Hands the selected indexes to the select listener. */
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
                wheel3.getCurrentItem(), null);
    }

    /** Refills the second and third wheel for the items selected above them. */
    private void fillLinked() {
        if (items2 != null) {
            wheel2.setArrayList(texts(items2.get(wheel1.getCurrentItem())));
        }
        if (items3 != null) {
            wheel3.setArrayList(texts(items3.get(wheel1.getCurrentItem()).get(wheel2.getCurrentItem())));
        }
    }

    private List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        return texts;
    }
}
