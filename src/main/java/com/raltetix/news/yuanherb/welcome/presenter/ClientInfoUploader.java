/*
 * Sends the device's latitude and longitude to an analytics upload endpoint, but only once the
 * user has accepted the privacy terms. uploadIfAgreed is the gated entry, and uploadClientInfo
 * builds the URL from the loaded app configuration and fires one asynchronous request whose
 * outcome is ignored.
 */
package com.raltetix.news.yuanherb.welcome.presenter;

import com.raltetix.news.yuanherb.ReaderApplication;

import app.account2.BehaviorReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClientInfoUploader implements BasePresenter{

    /**
     * When the application's privacy-agreement flag is false, nothing is sent and nothing is
     * queued for later.
     */
    public void uploadIfAgreed(String latitude, String longitude) {
        if (ReaderApplication.getInstace().isAgreePrivacy) {
            uploadClientInfo(latitude, longitude);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void uploadClientInfo(final String lat, final String lng) {
        // An empty longitude is replaced by the two characters of a pair of double quotes, while
        // lat passes through unchanged. A null lng throws NullPointerException here.
        String longitude = lng.equals("") ? "\"\"" : lng;

        // The base URL is read from the application's config bean, so that bean and its nested
        // settings must be loaded before this call.
        String url  = ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.Four_force_BaseUrl+
                "analysis/api/upload/client/info";
        Call call=
                BehaviorReporter.getInstance()
                    .reportEvent(url,
                            lat,
                            longitude);
        // enqueue runs the request off the caller's thread, and both callbacks discard the
        // outcome, so a failure leaves no trace.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String json = response.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
