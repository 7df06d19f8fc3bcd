// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDKCallback: an answer delivered later.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T result);
}
