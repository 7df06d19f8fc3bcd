/*
 * Player events that PlayerListenerHub fans out to each registered listener: playback state
 * changes, loading, position and buffer updates, first frame, a missing source, and previous or
 * next requests.
 */
package app.player;

public interface PlayerListener {
    public void onCompletion();

    public void start();
    public void loadingStart();
    public void loadingEnd();
    public void pause();
    public void destory();
    public void fromListClickPlay();
    public void playInfoListener(long currentPosition);
    public void bufferListener(long bufferPosition);
    public void firstFrameStart(int position);
    public void noMediaSource();

    public void playLast();
    public void playNext();
}
