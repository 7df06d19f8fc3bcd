// Stand-in for the address picker's com.example.addresspicker.widget.LinkageWheelLayout: province, city and county wheels side by
// side, each filled from the item on the wheel before it.
package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.example.addresspicker.contract.OnLinkageSelectedListener;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.ProvinceEntity;

import java.util.List;

public class LinkageWheelLayout extends LinearLayout {
    private final WheelView first, second, third;
    private OnLinkageSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        first = add(context);
        second = add(context);
        third = add(context);
        first.setOnValueChangedListener((p, o, n) -> fillSecond());
        second.setOnValueChangedListener((p, o, n) -> fillThird());
        third.setOnValueChangedListener((p, o, n) -> notifySelected());
    }

    private WheelView add(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    public WheelView getFirstWheel() {
        return first;
    }

    public WheelView getSecondWheel() {
        return second;
    }

    public WheelView getThirdWheel() {
        return third;
    }

    /** 0: all three wheels; 1: the first two; 2: the first only. */
    public void setLevel(int level) {
        second.setVisibility(level < 2 ? VISIBLE : GONE);
        third.setVisibility(level < 1 ? VISIBLE : GONE);
    }

    public void setData(List<ProvinceEntity> provinces) {
        first.setData(provinces);
        fillSecond();
    }

    public void select(String province, String city, String county) {
        first.setSelectedItem(province);
        fillSecond();
        second.setSelectedItem(city);
        fillThird();
        third.setSelectedItem(county);
        notifySelected();
    }

    private void fillSecond() {
        ProvinceEntity province = first.getCurrentItem();
        second.setData(province == null ? null : province.getCityList());
        fillThird();
    }

    private void fillThird() {
        CityEntity city = second.getCurrentItem();
        third.setData(city == null ? null : city.getCountyList());
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null) listener.onLinkageSelected(first.getCurrentItem(), second.getCurrentItem(), third.getCurrentItem());
    }
}
