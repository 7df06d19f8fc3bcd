// Stand-in for the address picker's confirm callback (com.example.addresspicker.contract.OnAddressPickedListener).
package com.example.addresspicker.contract;

import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;

public interface OnAddressPickedListener {
    void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county);
}
