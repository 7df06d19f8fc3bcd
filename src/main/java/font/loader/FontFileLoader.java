/*
 * Loads font data into read-only memory-mapped ByteBuffers, either from an app resource or from
 * content URIs. For a resource, it creates a uniquely named temp file in the cache directory and
 * copies the raw resource into it. It maps that file, then deletes it in a finally block. For a
 * URI, it maps the descriptor that ContentResolver opens. Most failures return null instead of
 * throwing, and loadFontsFromUris collects the URI results into an unmodifiable map.
 */
package font.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.StrictMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.core.provider.FontsContractCompat;

public abstract class FontFileLoader {

    /**
     * Skips a null argument and swallows any IOException thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            }
            catch(IOException ignored) {
            }
        }
    }

    /**
     * The file is deleted whether the copy or the mapping succeeded, and only after
     * mapFileToBuffer has returned; a mapped buffer stays usable after its channel is closed.
     */
    public static ByteBuffer loadFontFromResource(Context context, Resources resources, int id) {
        File file = FontFileLoader.createTempFontFile(context);
        if(file == null) {
            return null;
        }
        try {
            return !FontFileLoader.copyResourceToFile(file, resources, id) ? null : FontFileLoader.mapFileToBuffer(file);
        }
        finally {
            file.delete();
        }
    }

    public static boolean copyResourceToFile(File outFile, Resources resources, int id) {
        InputStream is = null;
        try {
            is = resources.openRawResource(id);
            return FontFileLoader.copyStreamToFile(outFile, is);
        } finally {
            closeQuietly(is);
        }
    }
    /**
     * Truncates the file (append is false) and copies in 1024-byte chunks. Disk writes are allowed
     * under StrictMode only for this call, and the old policy is restored in finally. The input
     * stream is left for the caller to close.
     */
    public static boolean copyStreamToFile(File outFile, InputStream is) {
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outFile, false);
            byte [] buf = new byte[1024];
            int len;
            while ((len=is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            new StringBuilder().append("Error copying resource contents to temp file: ").append(e.getMessage());
            return false;
        } finally {
            closeQuietly(fos);
            StrictMode.setThreadPolicy(old);
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if(cacheDir == null) {
            return null;
        }
        // The prefix holds the process and thread IDs, and suffixes 0 to 99 are tried, so names
        // look like ".font1234-5678-0". An existing name or an IOException moves on to the next
        // suffix, and null comes back after 100 misses.
        String prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-";
        for(int i = 0; i < 100; ++i) {
            File file = new File(cacheDir, prefix + i);
            try {
                if(!file.createNewFile()) {
                    continue;
                }
                return file;
            }
            catch(IOException ignored) {
            }
        }
        return null;
    }

    public static ByteBuffer loadFontFromUri(Context context, CancellationSignal cancellationSignal, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        // Opens the URI read-only, honouring the cancellation signal. A null descriptor or an
        // IOException gives null, and the whole file is mapped.
        try (ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(uri, "r", cancellationSignal)) {
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                long size = channel.size();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer mapFileToBuffer(File file) {
        try (FileInputStream fis = new FileInputStream(file);) {
            FileChannel channel = fis.getChannel();
            long size = channel.size();
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    public static Map loadFontsFromUris(Context context, FontsContractCompat.FontInfo[] fontResults, CancellationSignal cancellationSignal) {
        Map<Uri, ByteBuffer> map = new HashMap();
        for (FontsContractCompat.FontInfo fontResult: fontResults) {
            // Only results with code 0 are loaded. A URI seen twice is loaded once, and a failed
            // load is stored as a null value under its URI.
            if (fontResult.getResultCode() == 0) {
                Uri uri = fontResult.getUri();
                if (!map.containsKey(uri))
                    map.put(uri, loadFontFromUri(context, cancellationSignal, uri)); 
            } 
        } 
        return Collections.unmodifiableMap(map);
    }
}
