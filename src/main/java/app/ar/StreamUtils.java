/*
 * Provides quiet closing and reading a whole InputStream into a String. When no encoding is given,
 * the decoder uses the file.encoding property or falls back to "utf-8". A leading byte order mark
 * is removed from UTF-8 text. FileUtils.readFile relies on readText.
 */
package app.ar;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public abstract class StreamUtils {
    /**
     * A null argument is ignored. An IOException on close is printed instead of thrown.
     */
    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static String readText(InputStream stream) throws IOException {
        return readTextWithEncoding(stream, (String)null);
    }

    /**
     * A null stream throws IllegalArgumentException, and a null or empty encoding falls back as
     * described above.
     */
    public static String readTextWithEncoding(InputStream stream, String encoding) throws IOException {
        if(stream == null) {
            throw new IllegalArgumentException("stream may not be null.");
        } else {
            if(TextUtils.isEmpty(encoding)) {
                encoding = System.getProperty("file.encoding", "utf-8");
            }

            InputStreamReader reader = new InputStreamReader(stream, encoding);
            StringWriter writer = new StringWriter();
            char[] buffer = new char[4096];

            // Copies 4096-char chunks until the reader returns -1.
            for(int read = reader.read(buffer); read > 0; read = reader.read(buffer)) {
                writer.write(buffer, 0, read);
            }

            String text = writer.toString();
            // Closing the reader also closes the underlying stream.
            reader.close();
            writer.close();
            // Strip a leading byte order mark from UTF-8 text
            if("utf-8".equalsIgnoreCase(encoding) && text.startsWith("\ufeff")) {
                text = text.substring(1);
            }

            return text;
        }
    }
}
