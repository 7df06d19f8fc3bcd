package com.raltetix.news.yuanherb.digital.callback;

/**
 * A request's course as NetworkManager reports it: its start, then the result or the failure text.
 */
public interface StringCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onFailure(String message);
}
