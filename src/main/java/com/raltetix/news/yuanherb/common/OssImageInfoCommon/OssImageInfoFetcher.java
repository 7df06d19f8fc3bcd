/*
 * Requests image metadata for a URL by appending an image-info query, then hands the parsed
 * OssImageInfoBean, or null on failure, to one callback. The Call is kept so that cancel can stop
 * it. The static requestCount counts responses across every fetcher instance.
 */
package com.raltetix.news.yuanherb.common.OssImageInfoCommon;

import com.raltetix.news.yuanherb.util.StringUtils;

import callback.DataCallback;
import app.request.ApiClient;
import retrofit2.Call;

public class OssImageInfoFetcher {
    private OssImageInfoCallback callback;
    private Call call;
    public static int requestCount = 0;

    public OssImageInfoFetcher(OssImageInfoCallback callback) {
        this.callback = callback;
    }

    private String buildImageInfoUrl(String url) {
        return url + "?x-oss-process=image/info";
    }

    public void cancel() {
        if (callback != null) {
            // Only the first cancel acts, since clearing callback also stops later results from
            // being delivered; only the most recent call is held.
            if (call != null) call.cancel();
            callback = null;
        }
    }

    public void fetchImageInfo(String url) {
        call = ApiClient.getInstance().getRequest(buildImageInfoUrl(url), new DataCallback() {
            @Override
            public void onFail(Object o) {
                handleFailure((String) o);
            }

            public void handleFailure(String s) {
                // The count is raised before delivery, so the first response handled reports 1.
                requestCount++;
                if (callback != null) callback.getOssImageInfo(null, requestCount);
            }

            @Override
            public void onSuccess(Object o) {
                handleSuccess((String) o);
            }

            @Override
            public void onStart() {

            }

            public void handleSuccess(String s) {
                requestCount++;
                // An empty body is counted but not delivered, so the caller gets no callback for
                // it.
                if (StringUtils.isNullOrEmpty(s)) return;
                if (callback != null) {
                    OssImageInfoBean imageInfo = OssImageInfoBean.objectFromData(s);
                    callback.getOssImageInfo(imageInfo, requestCount);
                }
            }
        });
    }
}
