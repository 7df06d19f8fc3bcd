// Stand-in for the address picker module's com.example.addresspicker.SexPicker: a dialog with a wheel of the sexes.
package com.example.addresspicker;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.addresspicker.contract.OnSexPickedListener;
import com.example.addresspicker.dialog.ModalDialog;
import com.example.addresspicker.widget.OptionWheelLayout;
import com.example.addresspicker.widget.WheelView;

import java.util.Arrays;

public class SexPicker extends ModalDialog {
    private final OptionWheelLayout picker;
    private OnSexPickedListener listener;

    public SexPicker(Activity activity) {
        super(activity);
        picker = new OptionWheelLayout(activity);
        picker.getWheelView().setData(Arrays.asList("男", "女"));
        picker.getWheelView().setDark(isDark());
        body.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Height of the wheel, in pixels. */
    public void setItemHeight(int height) {
        picker.getLayoutParams().height = height;
        picker.requestLayout();
    }

    /** Whether the wheel runs round from the last item to the first. */
    public void setLoop(boolean loop) {
        picker.getWheelView().setWrapSelectorWheel(loop);
    }

    public void setSelected(String sex) {
        picker.getWheelView().setSelectedItem(sex);
    }

    public void setOnSexPickedListener(OnSexPickedListener listener) {
        this.listener = listener;
    }

    public WheelView getWheel() {
        return picker.getWheelView();
    }

    public OptionWheelLayout getPicker() {
        return picker;
    }

    @Override
    protected void onOk() {
        int position = getWheel().getValue();
        if (listener != null) listener.onSexPicked(position, getWheel().getItem(position));
    }
}
