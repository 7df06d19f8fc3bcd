/*
 * Callback contract for playback events. Each method is invoked by the dispatch method of the same
 * meaning in PlaybackEventDispatcher, once for each registered listener.
 */
package app.audio.player;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;

public interface PlaybackListener {
    void CanPlayLast(boolean temp);
    void CanPlayNext(boolean temp);

    void articleRecall(int articleId, String reason);
    void bufferListener(long buffer);
    void destory();
    void firstFrameStart(int time);
    void loadingEnd();
    void loadingStart();
    void noMediaSource();
    void onCompletion();
    void onTimingClosed();
    void pause();
    void playInfoListener(long play);
    void playLast();
    void playNext();
    void playingArticleData(AudioArticleBean audioArticleBean);
    void start();
    void stop();
}
