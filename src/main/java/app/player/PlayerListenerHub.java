/*
 * Process-wide broadcaster of player events: listeners register through the singleton, and each
 * notify method calls the matching PlayerListener method on every non-null listener in
 * registration order. The listener list is static, so every hub instance shares it, and clearAll
 * empties it as well as resetting the singleton. Only getInstance is synchronized; the list itself
 * is a plain ArrayList.
 */
package app.player;

import java.util.ArrayList;

public class PlayerListenerHub {

    private static PlayerListenerHub instance;
    /**
     * Shared by all instances; it is never set to null, only cleared.
     */
    private static ArrayList<PlayerListener> list = new ArrayList<>();


    /**
     * Lazily creates the hub on the first call; synchronized so that two threads cannot each
     * create a separate instance.
     */
    public synchronized static PlayerListenerHub getInstance() {
        if (instance == null) {
            instance = new PlayerListenerHub();
        }
        return instance;
    }

    /**
     * Empties the list and drops the singleton, so the next getInstance builds a new hub;
     * references to the old hub still work and see the same, now empty, list.
     */
    public static void clearAll(){
        if(list!=null){
            list.clear();
            if(instance!=null){
                instance = null;
            }
        }
    }

    /**
     * There is no duplicate check: adding the same listener twice makes it receive every event
     * twice.
     */
    public void addListener(PlayerListener listener) {
        if (list != null && listener != null) {
            list.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        if (list != null && listener != null) {
            // ArrayList.remove(Object) drops only the first match by equals, so a listener added
            // twice needs two removals.
            list.remove(listener);
        }
    }

    public boolean containsListener(PlayerListener listener){
        boolean flag = false ;
        if (list != null && listener != null && list.contains(listener)) {
            flag = true ;
        }
        return flag ;
    }


    public void notifyNoMediaSource(){
        if(list!=null && list.size()>0){
            // A listener that adds or removes listeners from inside this callback makes the
            // for-each iterator throw ConcurrentModificationException; the same holds for every
            // notify method.
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.noMediaSource();
                }
            }
        }
    }

    public void notifyStart(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.start();
                }
            }
        }
    }

    public void notifyPlayNext(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.playNext();
                }
            }
        }
    }

    public void notifyPlayLast(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.playLast();
                }
            }
        }
    }

    public void notifyLoadingStart(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.loadingStart();
                }
            }
        }
    }

    public void notifyLoadingEnd(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.loadingEnd();
                }
            }
        }
    }

    public void notifyCompletion(){
        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.onCompletion();
                }
            }
        }
    }

    public void notifyPause(){
        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.pause();

                }
            }
        }
    }

    public void notifyDestroy(){
        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){

                if(listener!=null){
                    // Calls destory, the interface's spelling; listeners stay registered
                    // afterwards, so removing them is still up to the caller.
                    listener.destory();

                }
            }
        }
    }

    public void notifyPlayFromList(){
        if(list!=null && list.size()>0){
            for(PlayerListener listener:list){

                if(listener!=null){
                    listener.fromListClickPlay();

                }
            }
        }
    }

    public void notifyPlayInfo(long currentPosition){
        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.playInfoListener(currentPosition);
                }
            }
        }
    }

    public void notifyBuffering(long bufferedPosition){

        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.bufferListener(bufferedPosition);
                }
            }
        }

    }

    public void notifyFirstFrameStart(int playerPosition){
        if(list!=null&&list.size()>0){
            for(PlayerListener listener:list){
                if(listener!=null){
                    listener.firstFrameStart(playerPosition);
                }
            }
        }
    }
}
