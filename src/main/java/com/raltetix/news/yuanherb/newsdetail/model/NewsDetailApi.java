/*
 * Builds Retrofit calls for news-detail URLs through one lazily created instance. Each request
 * method recreates the shared ApiService and computes a value from the URL with
 * StringUtils.encryptUrlParams. It passes that value with the URL and the user agent from
 * WebViewUtils. The returned Call is not started, so the caller must execute or enqueue it.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.raltetix.news.yuanherb.common.WebViewUtils;
import com.raltetix.news.yuanherb.util.StringUtils;

import app.network.ApiService;
import app.network.ServiceCreator;
import logging.Logger;
import retrofit2.Call;

public class NewsDetailApi {

    private static volatile NewsDetailApi instance = null;
    private static ApiService service;


    private NewsDetailApi() {
    }


    public static NewsDetailApi getInstance() {

        if (instance == null) {
            synchronized (NewsDetailApi.class) {
                if (instance == null) {

                    instance = new NewsDetailApi();
                    service = ServiceCreator.createService(ApiService.class);
                }
            }
        }

        return instance;
    }

    public Call getNewsDetail(String apiUrl) {

        Logger.d("getNewsDetail","--getNewsDetail--urlParams:"+apiUrl);

        // The static service is replaced on every call, so the one made in getInstance is not the
        // one used here.
        service = ServiceCreator.createService(ApiService.class);

        String sortui = StringUtils.encryptUrlParams(apiUrl,null);

        Call call = service.getWithToken(sortui,apiUrl, WebViewUtils.buildUserAgent());

        return  call;
    }

    public Call getNewsDetailByUrl(String apiUrl) {

        Logger.d("getNewsDetail","--getNewsDetail--urlParams:"+apiUrl);

        service = ServiceCreator.createService(ApiService.class);

        String sortui = StringUtils.encryptUrlParams(apiUrl,null);

        // Differs from getNewsDetail only in calling getResponseBody instead of getWithToken.
        Call call = service.getResponseBody(sortui,apiUrl, WebViewUtils.buildUserAgent());

        return  call;
    }
}
