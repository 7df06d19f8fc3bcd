/*
 * A BaseView callback that receives the praise result's message through priaseResult.
 */
package com.raltetix.news.yuanherb.common;

import base.BaseView;

/**
 * 点赞结果接口
 */
public interface PraiseCallback extends BaseView {
    void priaseResult(String msg);
}
