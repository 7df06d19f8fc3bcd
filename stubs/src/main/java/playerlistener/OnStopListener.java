// Stand-in for the Aliyun player view kit's stop listener (playerlistener.OnStopListener), set on AliyunVodPlayerView.
package playerlistener;

public interface OnStopListener {
    void onStop();
}
