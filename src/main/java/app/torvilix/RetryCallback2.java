/*
 * Handles results the same way as RetryCallback and differs only in the failure toast text.
 * Success goes to the listener's handleLiveInfo.
 */
package app.torvilix;

import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;

import callback.DataCallback;

import toast.ToastUtils;

class RetryCallback2 implements DataCallback {
    final VideoClickListener this$0;

    RetryCallback2(VideoClickListener videoClickListener) {
        super();
        this.this$0 = videoClickListener;
    }

    public void onStart() {
    }

    public void onSuccess(Object object) {
        dispatchResult((LiveExtParamsBean) object);
    }

    void dispatchResult(LiveExtParamsBean liveExtParamsBean) {
        this.this$0.handleLiveInfo(liveExtParamsBean);
    }

    /**
     * The failure payload is cast but never read, so null is fine, while any other type throws
     * before the toast appears.
     */
    public void onFail(Object object) {
        showRetryFailure((LiveExtParamsBean) object);
    }

    void showRetryFailure(LiveExtParamsBean liveExtParamsBean) {
        ToastUtils.show("播放失败，请稍后重试2。");
    }
}
