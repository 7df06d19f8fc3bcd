/*
 * Callback that hands one loaded HomeWxResponse to its implementer.
 */
package app.callback2;

import com.raltetix.news.yuanherb.home.model.HomeWxResponse;

public interface  WxActivityView {
    void getWxActivityData(HomeWxResponse homeWxResponse);
}
