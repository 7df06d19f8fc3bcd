// Stand-in for Aliyun player com.aliyun.player.bean.InfoCode: kinds of player info events.
package com.aliyun.player.bean;

public enum InfoCode {
    CurrentPosition(2);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
