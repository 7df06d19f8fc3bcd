/*
 * Extracts the files of a zip archive into a target directory. unzip walks the entries and skips
 * directories, names containing ../ and entries whose resolved path falls outside the target.
 * buildEntryFile maps each remaining name to a File and creates its parent directories, and
 * isInsideDir checks containment on canonical paths.
 */
package com.raltetix.news.yuanherb.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class ZipUtils {

    /**
     * Each path component's ISO-8859-1 bytes are reread as GB2312, and a failed conversion keeps
     * the component unchanged. A name made only of slashes splits to an empty array and maps to
     * destDir itself.
     */
    public static File buildEntryFile(String destDir, String entryName) {
        String[] paths = entryName.split("/");
        File file = new File(destDir);
        if (paths.length < 1) return file;

        for (int i = 0; i < paths.length - 1; ++i) {
            String path = paths[i];
            try {
                path = new String(path.getBytes("8859_1"), "GB2312");
            } catch (Exception e) {
                e.printStackTrace();
            }
            file = new File(file, path);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = paths[(paths.length - 1)];
        try {
            path = new String(path.getBytes("8859_1"), "GB2312");
        } catch (Exception e) {
            e.printStackTrace();
        }
        file = new File(file, path);
        return file;
    }

    /**
     * Always returns 0 on completion; I/O errors propagate after the streams and archive are
     * closed. Existing files at a target path are overwritten.
     */
    public static int unzip(File zipFile, String destDir)
            throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration entries = zip.entries();
            byte[] buffer = new byte[1024];
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                if (entry.isDirectory()) continue;
                // skip entries that would escape the target directory
                if (entry.getName().contains("../")) continue;
                File entryFile = buildEntryFile(destDir, entry.getName());
                if (!isInsideDir(entryFile, destDir)) continue;
                BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(entryFile));
                try {
                    BufferedInputStream in = new BufferedInputStream(zip.getInputStream(entry));
                    try {
                        while (true) {
                            int i = in.read(buffer, 0, 1024);
                            if (i == -1) {
                                break;
                            }
                            out.write(buffer, 0, i);
                        }
                    } finally {
                        in.close();
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            zip.close();
        }
        return 0;
    }

    /**
     * Appending the separator stops a sibling such as /data/outx from passing for /data/out.
     */
    private static boolean isInsideDir(File file, String dir) throws IOException {
        String base = new File(dir).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }


}
