// Stand-in for Aliyun player com.aliyun.player.bean.InfoBean: one player info event and its value.
package com.aliyun.player.bean;

public class InfoBean {
    private final InfoCode code;
    private final long extraValue;

    public InfoBean(InfoCode code, long extraValue) {
        this.code = code;
        this.extraValue = extraValue;
    }

    public InfoCode getCode() {
        return code;
    }

    public long getExtraValue() {
        return extraValue;
    }

    @Override
    public String toString() {
        return "InfoBean{code=" + code + ", extraValue=" + extraValue + "}";
    }
}
