// Stand-in for the address picker's com.example.addresspicker.entity.CountyEntity: a county (district).
package com.example.addresspicker.entity;

public class CountyEntity {
    private final String name;

    public CountyEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
