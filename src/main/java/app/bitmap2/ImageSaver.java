package app.bitmap2;

import android.graphics.Bitmap;

import com.raltetix.news.yuanherb.ReaderApplication;
import logging.DeviceUtils;

import java.io.File;

public abstract class ImageSaver {
    public static String saveImage(Bitmap bitmap, String fileName) {
        // Returns an empty string, not null, when there is nothing to save or the write fails.
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File imageDir = new File(DeviceUtils.getStorageDir(ReaderApplication.getInstace().getApplicationContext()), File.separator + "Founder" + File.separator + "hyrb" + File.separator + "images");
        File filePath = new File(imageDir.getAbsolutePath());
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File imageFile = new File(filePath, fileName);
        // An existing file with the same name is returned as is, so a different bitmap under a
        // reused name is never written.
        if(imageFile.exists()){
            return imageFile.getAbsolutePath();
        }
        // A failed write removes any partial file, so a later call does not return it as saved.
        if (!BitmapUtil.compressToFile(bitmap, imageFile.getAbsolutePath())) {
            imageFile.delete();
            return "";
        }
        return imageFile.getAbsolutePath();
    }
}
