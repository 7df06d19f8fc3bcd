// Stand-in for the address picker's wheel callback (com.example.addresspicker.contract.OnLinkageSelectedListener): the items now
// on the three linked wheels, null where a wheel is empty.
package com.example.addresspicker.contract;

public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
