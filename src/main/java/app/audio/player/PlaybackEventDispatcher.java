/*
 * Fans out audio playback events to every registered PlaybackListener. The singleton is created
 * lazily and holds no state of its own. The listener list is static, so every caller and every
 * instance shares one list. Each dispatch method walks that list in registration order, casts each
 * entry and calls the matching listener method, skipping null entries. clear() empties the list
 * and drops the singleton, so the next getInstance() builds a new instance over the same list.
 */
package app.audio.player;

import com.raltetix.news.yuanherb.audio.bean.AudioArticleBean;

import java.util.ArrayList;

public class PlaybackEventDispatcher {

    /**
     * Created on first getInstance() and set back to null by clear().
     */
    private static PlaybackEventDispatcher instance;
    /**
     * Raw list that is never reassigned, so clear() empties it in place. No duplicate check is
     * made: a listener added twice gets every event twice.
     */
    private static ArrayList listeners = new ArrayList();

    /**
     * Synchronized so two threads that both see null cannot each create their own instance.
     */
    public static synchronized PlaybackEventDispatcher getInstance() {
        if(instance ==null){
            instance = new PlaybackEventDispatcher();
        }
        return instance;
    }

    /**
     * Listeners go first, then the instance. Since the list is never null, the instance is always
     * dropped here.
     */
    public static void clear(){
        if(listeners!=null){
            listeners.clear();
            if(instance !=null){
                instance = null;
            }
        }
    }

    /**
     * With an empty list nothing happens. The for-each uses the ArrayList iterator, so a listener
     * must not add or remove listeners from inside a callback, or the iterator throws
     * ConcurrentModificationException.
     */
    public void dispatchCanPlayLast(boolean temp){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                // Only addListener fills the list and it accepts only PlaybackListener, so this
                // cast holds for every entry.
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.CanPlayLast(temp);
            }
        }
    }

    public void dispatchCanPlayNext(boolean temp){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.CanPlayNext(temp);
            }
        }
    }

    public void dispatchArticleRecall(int articleId, String reason){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.articleRecall(articleId, reason);
            }
        }
    }

    public void dispatchBufferListener(long buffer){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.bufferListener(buffer);
            }
        }
    }

    /**
     * Calls destory() on every listener but does not remove any; clear() must be called separately
     * to empty the list.
     */
    public void dispatchDestroy(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.destory();
            }
        }
    }

    public void dispatchFirstFrameStart(int time){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.firstFrameStart(time);
            }
        }
    }

    public void dispatchLoadingEnd(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.loadingEnd();
            }
        }
    }

    public void dispatchLoadingStart(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.loadingStart();
            }
        }
    }

    public void dispatchNoMediaSource(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.noMediaSource();
            }
        }
    }

    public void dispatchCompletion(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.onCompletion();
            }
        }
    }

    public void dispatchTimingClosed(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.onTimingClosed();
            }
        }
    }

    public void dispatchPause(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.pause();
            }
        }
    }

    /**
     * The long is passed through unchanged; its meaning is set by whoever calls this.
     */
    public void dispatchPlayInfo(long info){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.playInfoListener(info);
            }
        }
    }

    public void dispatchPlayLast(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.playLast();
            }
        }
    }

    public void dispatchPlayNext(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.playNext();
            }
        }
    }

    /**
     * Every listener receives the same bean reference, so a change one listener makes to it is
     * seen by the listeners after it.
     */
    public void dispatchPlayingArticleData(AudioArticleBean audioArticleBean){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.playingArticleData(audioArticleBean);
            }
        }
    }

    /**
     * A null listener is ignored rather than stored.
     */
    public void addListener(PlaybackListener temp){
        if(listeners!=null&&temp!=null){
            listeners.add(temp);
        }
    }

    public void dispatchStart(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.start();
            }
        }
    }

    public void dispatchStop(){
        if(listeners!=null&&listeners.size()>0){
            for (Object ob:listeners){
                PlaybackListener listener = (PlaybackListener) ob;
                if(listener!=null)listener.stop();
            }
        }
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, so a listener added twice needs
     * two removals.
     */
    public void removeListener(PlaybackListener temp){
        if(listeners!=null&&temp!=null){
            listeners.remove(temp);
        }
    }
}
