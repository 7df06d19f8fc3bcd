package compress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/** Writes compressed image bytes to a file. */
public class ImageFileWriter {

    /** Writes bytes to path (parent directories made as needed) and returns the file; on failure the file may be missing or partial. */
    public static File write(String path, byte[] bytes) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            Logger.e("ImageFileWriter", "write " + path, e);
        }
        return file;
    }
}
