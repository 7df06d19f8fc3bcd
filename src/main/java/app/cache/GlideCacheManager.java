/*
 * Clears Glide's disk cache through a singleton that keeps the context from the first getInstance
 * call. Later context arguments are ignored, and a null context falls back to the application
 * object.
 */
package app.cache;

import android.content.Context;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.bumptech.glide.Glide;

import callback.EPaperRepository;

public class GlideCacheManager {

    private volatile static GlideCacheManager instance;
    private Context context;

    private GlideCacheManager(Context context) {
        this.context = context;
    }

    public static GlideCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (EPaperRepository.class) {
                if (instance == null) {
                    if (context == null) {
                        context = ReaderApplication.getInstace();
                    }
                    instance = new GlideCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        // Glide requires disk cache clearing off the main thread, so call this from a background
        // thread.
        Glide.get(context).clearDiskCache();
    }
}
