/*
 * Passes live-parameter results on to a VideoClickListener. A success payload is cast to
 * LiveExtParamsBean and handed to that listener's handleLiveInfo, and a failure shows a retry
 * toast.
 */
package app.torvilix;

import com.raltetix.news.yuanherb.newsdetail.model.LiveExtParamsBean;

import callback.DataCallback;

import toast.ToastUtils;

class RetryCallback implements DataCallback {
    final VideoClickListener this$0;

    RetryCallback(VideoClickListener videoClickListener) {
        super();
        this.this$0 = videoClickListener;
    }

    public void onStart() {
    }

    /**
     * The cast throws ClassCastException for a payload that is not a LiveExtParamsBean. A null
     * payload reaches handleLiveInfo, which shows its own toast.
     */
    public void onSuccess(Object object) {
        dispatchResult((LiveExtParamsBean) object);
    }

    void dispatchResult(LiveExtParamsBean liveExtParamsBean) {
        this.this$0.handleLiveInfo(liveExtParamsBean);
    }

    public void onFail(Object object) {
        showFailure((LiveExtParamsBean) object);
    }

    void showFailure(LiveExtParamsBean liveExtParamsBean) {
        ToastUtils.show("播放失败，请稍后重试。");
    }
}
