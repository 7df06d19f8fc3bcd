package app.auth;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.concurrent.ExecutorService;

/**
 * Background of the one-key login page: the picture assets/<folder>/<fileName>, decoded on the
 * executor through the cache and set on the UI thread. Where the app ships no such picture the
 * container takes the theme color.
 */
public class ArticleService {
    private final ImageCache cache;
    private final ExecutorService executor;
    private final Activity activity;
    private final String assetPath;

    public ArticleService(ImageCache cache, ExecutorService executor, Activity activity, String folder, String fileName) {
        this.cache = cache;
        this.executor = executor;
        this.activity = activity;
        this.assetPath = folder + "/" + fileName;
    }

    public void applyPageBackground(final View container, final String themeColor) {
        if (container == null) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = cache.load(assetPath);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            container.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
                        } else if (themeColor != null && !themeColor.isEmpty()) {
                            container.setBackgroundColor(Color.parseColor(themeColor));
                        }
                    }
                });
            }
        });
    }
}
