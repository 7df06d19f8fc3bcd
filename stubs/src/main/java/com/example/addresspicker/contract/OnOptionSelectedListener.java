// Stand-in for the address picker's option wheel callback (com.example.addresspicker.contract.OnOptionSelectedListener).
package com.example.addresspicker.contract;

public interface OnOptionSelectedListener {
    void onOptionSelected(int position, Object item);
}
