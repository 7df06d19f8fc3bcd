package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.raltetix.news.yuanherb.util.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's key/value disk cache (tokens, the login, list and detail JSON, e-paper responses).
 * One file per key under the app's cache folder, named by the key's MD5; each file holds the
 * expiry time (0 = never) and then the value, a String or a Serializable. An expired entry reads
 * as null and is deleted. Times given to put are seconds.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(new File(context.getApplicationContext().getCacheDir(), "app_cache"));
        }
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    public static CacheManager from(Context context) {
        return getInstance(context);
    }

    private File file(String key) {
        return new File(dir, Md5Util.md5(key));
    }

    private synchronized void write(String key, Serializable value, int saveTimeSeconds) {
        if (value == null) {
            remove(key);
            return;
        }
        long expiry = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0L;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key)));
            out.writeLong(expiry);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private synchronized Object read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            long expiry = in.readLong();
            if (expiry != 0 && System.currentTimeMillis() > expiry) {
                in.close();
                in = null;
                f.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void put(String key, String value) {
        write(key, value, 0);
    }

    public void put(String key, String value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public void put(String key, Serializable value) {
        write(key, value, 0);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public void putWithExpiry(String key, String value, int saveTimeSeconds) {
        write(key, value, saveTimeSeconds);
    }

    public void putString(String key, String value) {
        write(key, value, 0);
    }

    public void saveCache(String key, String value) {
        write(key, value, 0);
    }

    public void putObject(String key, Serializable value) {
        write(key, value, 0);
    }

    public void putList(String key, List<?> list) {
        write(key, list == null ? null : new ArrayList<Object>(list), 0);
    }

    public void saveColumnList(String key, List<?> list) {
        putList(key, list);
    }

    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public String getString(String key) {
        return getAsString(key);
    }

    public String get(String key) {
        return getAsString(key);
    }

    public String loadCache(String key) {
        return getAsString(key);
    }

    public Object getObject(String key) {
        return read(key);
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public boolean removeCache(String key) {
        return remove(key);
    }

    /**
     * Like remove, but nothing stored under key is reported as FileNotFoundException.
     */
    public boolean delete(String key) throws java.io.FileNotFoundException {
        if (!file(key).exists()) {
            throw new java.io.FileNotFoundException(key);
        }
        return remove(key);
    }

    public String getCacheValue(String key) {
        return getAsString(key);
    }

    /** Bitmaps are kept as PNG bytes. */
    public void putBitmap(String key, Bitmap bitmap) {
        putBitmap(key, bitmap, 0);
    }

    public void putBitmap(String key, Bitmap bitmap, int saveTimeSeconds) {
        if (bitmap == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray(), saveTimeSeconds);
    }

    public Bitmap getAsBitmap(String key) {
        Object value = read(key);
        if (!(value instanceof byte[])) {
            return null;
        }
        byte[] bytes = (byte[]) value;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public Bitmap getBitmap(String key) {
        return getAsBitmap(key);
    }

    /** Deletes every entry. */
    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
