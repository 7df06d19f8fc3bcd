// Stand-in for the address picker's com.example.addresspicker.widget.WheelView: a scrolling wheel of items (the platform's NumberPicker).
package com.example.addresspicker.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends NumberPicker {
    private List<?> items = Collections.emptyList();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        items = data == null ? Collections.<Object>emptyList() : new ArrayList<>(data);
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) labels[i] = String.valueOf(items.get(i));
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        setValue(0);
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return position >= 0 && position < items.size() ? (T) items.get(position) : null;
    }

    public <T> T getCurrentItem() {
        return getItem(getValue());
    }

    /** Turns the wheel to the item, or to the item whose text is the given text. */
    public void setSelectedItem(Object item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(item) || String.valueOf(items.get(i)).equals(String.valueOf(item))) {
                setValue(i);
                return;
            }
        }
    }

    public void setDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextColor(dark ? 0xFFDDDDDD : 0xFF333333);
    }
}
