/*
 * Second step of a list load, run after the app token fetch. It takes the base URL it receives,
 * builds a signed request for the collect list (type 0) or the active list (any other type) and
 * enqueues it. The call is stored in presenter.listCall so the presenter can cancel it. A failed
 * token fetch hands the view an empty list.
 */
package app.activity.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.home.model.NewsListService;
import com.raltetix.news.yuanherb.util.StringUtils;

import com.raltetix.news.yuanherb.topicPlus.ui.SignUtils;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

class ListRequestCallback implements callback.DataCallback {
    final ActivityListPresenter presenter;
    final int listType;
    final int page;
    /**
     * page is fixed here, while pageSize is read from the presenter when the request is sent.
     */
    ListRequestCallback(ActivityListPresenter presenter, int listType, int page) {
        this.presenter = presenter;
        this.listType = listType;
        this.page = page;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(Object url) {
        sendRequest((String)url);
    }

    @Override
    public void onFail(Object msg) {
        String m = (String)msg;
        showEmpty(m);
    }
    /**
     * msg is ignored. The view receives an empty list, and nothing happens when listView is null.
     */
    public void showEmpty(String msg){
        if(presenter.listView!=null) {
            presenter.listView.getNewData(new ArrayList());
        }
    }
    public void sendRequest(String url){
        HashMap<String, String> params = ApiUrls.buildCommonParams();
        try {

            String nonce = params.get("nonce");
            String ip = params.get("deviceID");
            String sign;
            String rUrl;
            String sid = params.get("sid");
            String psz = params.get("resVersion");
            // The signed text concatenates tenant, nonce, timestamp, version, appVersion,
            // resVersion, pageSize, page, deviceID and source as plain text with no separators.
            // For example, pageSize 20 and page 2 contribute "202". The endpoint path is joined
            // onto the base URL as the first argument.
            if(listType == 0) {

                sign = SignUtils.sign(StringUtils.joinUrl(url, "/activity/getCollectList"), params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion")+psz + presenter.pageSize + page+params.get("deviceID") + params.get("source"));
                rUrl = ApiUrls.getCollectListUrl(sid, presenter.pageSize, page, params.get("uid"), params.get("deviceID"), params.get("source"), sign);
                // olderVersion is sent as "1" and otherwise as "0".
                presenter.listCall = NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", rUrl, params, url, nonce);
            }else{
                sign = SignUtils.sign(StringUtils.joinUrl(url, "/activity/getActiveList"), params.get("tenant") + nonce + params.get("timeStamp") + params.get("version") + params.get("appVersion")+psz + presenter.pageSize + page+params.get("deviceID") + params.get("source"));
                // The active-list URL adds a constant 2 and the presenter's sourceId, which the
                // collect-list URL does not include.
                rUrl = ApiUrls.getActiveListUrl(sid, presenter.pageSize, 2, params.get("uid"), presenter.sourceId, page, params.get("deviceID"), params.get("source"), sign);
                presenter.listCall = NewsListService.getInstance().getNewsList(ReaderApplication.getInstace().olderVersion ? "1" : "0", rUrl, params, url, nonce);
            }
            // The response handler gets the same nonce and deviceID that went into the signature.
            presenter.listCall.enqueue(new ActivityListResponseCallback(this,nonce,ip));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
    }



}
