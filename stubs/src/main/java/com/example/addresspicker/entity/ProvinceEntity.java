// Stand-in for the address picker's com.example.addresspicker.entity.ProvinceEntity: a province and its cities.
package com.example.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity {
    private final String name;
    private final List<CityEntity> cityList = new ArrayList<>();

    public ProvinceEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
