/*
 * View contract for live content. Three callbacks each take a LivingResponse, one of them with an
 * extra int argument, and a fourth takes the extended live parameters bean.
 */
package app.views.news;

import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;
import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;

import base.BaseView;

public interface LivingView extends BaseView {

    void getLivingDataFromRealTime(LivingResponse livingResponse);

    void getLivingDataFromRealTimeRefresh(LivingResponse livingResponse);

    void getLivingData(LivingResponse livingResponse,int param);

    void getLiveExtParamsData(LiveExtParamsBean liveExtParamsBean);
}
