/*
 * Lists six share targets, each tied to a fixed integer type from 1 to 6.
 */
package com.raltetix.news.yuanherb.hybrid.model;

public enum ShareItem {
    Qzone(1),
    QQ(2),
    WechatTimeLine(3),
    WechatSession(4),
    WeiBo(5),
    CopyUrl(6);

    private final int type;

    ShareItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
