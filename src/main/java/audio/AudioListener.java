package audio;

import java.util.ArrayList;

/**
 * Receives AudioService's playback state: the playlist and its loop mode, the audio shown, play or
 * pause, progress and its maximum, and the stop of the service.
 */
public interface AudioListener {

    void initAudioList(boolean loopAll, ArrayList list);

    void showAudio(String title, String subtitle);

    void setPlayerPause(boolean paused);

    void setAudioProgressBar(int progress);

    void setAudioProgressBarMax(int max);

    void stopandKillAudio();
}
