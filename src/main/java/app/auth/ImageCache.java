package app.auth;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoded pictures of the one-key login page, kept in memory (an eighth of the heap) by asset path,
 * so a page opened again does not decode its background a second time.
 */
public class ImageCache {
    private final Application application;
    private final LruCache<String, Bitmap> memory;

    public ImageCache(Application application) {
        this.application = application;
        memory = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    /** The picture at assetPath, from memory or decoded from the app's assets; null when absent. */
    public Bitmap load(String assetPath) {
        Bitmap bitmap = memory.get(assetPath);
        if (bitmap != null) return bitmap;
        try (InputStream in = application.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        if (bitmap != null) memory.put(assetPath, bitmap);
        return bitmap;
    }
}
