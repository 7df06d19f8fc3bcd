// Stand-in for the sex picker's confirm callback (com.example.addresspicker.contract.OnSexPickedListener).
package com.example.addresspicker.contract;

public interface OnSexPickedListener {
    void onSexPicked(int position, Object item);
}
