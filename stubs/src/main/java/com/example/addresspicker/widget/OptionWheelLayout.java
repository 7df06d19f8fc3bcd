// Stand-in for the address picker's com.example.addresspicker.widget.OptionWheelLayout: one wheel of options.
package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.example.addresspicker.contract.OnOptionSelectedListener;

public class OptionWheelLayout extends LinearLayout {
    private final WheelView wheel;

    public OptionWheelLayout(Context context) {
        super(context);
        wheel = new WheelView(context);
        addView(wheel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WheelView getWheelView() {
        return wheel;
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> listener.onOptionSelected(newValue, wheel.getItem(newValue)));
    }
}
