/*
 * Prepares cache folders and marks them with .nomedia files so the Android media scanner skips
 * them, then caps the total cache size. Every path starts from ReaderApplication.getInstace(), so
 * the application instance must already exist.
 */
package com.raltetix.news.yuanherb.common;

import android.os.Environment;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.memberCenter.ui.fragments.MyCollectFragment;

import java.io.File;

import logging.DeviceUtils;
import logging.Logger;

public abstract class ImageCacheInitializer {



    /**
     * Steps run in a fixed order inside one try: internal cache .nomedia, cache/hyrb, external
     * Pictures/hyrb, external Mob, then the size check. The first exception is printed and skips
     * every later step, including the cache cleanup.
     */
    public static final void createCacheDirectories() {
        try {
            String cacheDir = DeviceUtils.getCachePath(ReaderApplication.getInstace().getApplicationContext());
            File noMediaFile = new File(cacheDir + File.separator + ".nomedia");
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
            File img_cache_path = new File(DeviceUtils.getCachePath(ReaderApplication.getInstace().getApplicationContext()) + File.separator + "hyrb");
            // Stays true when the folder already exists, so .nomedia is written for existing and
            // new folders alike and skipped only when mkdirs fails.
            boolean mkdirsres = true;
            if (!img_cache_path.exists()) {
                mkdirsres = img_cache_path.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path文件夹新建：" + mkdirsres);
            }
            File noMediaFile_cache_path1 = new File(DeviceUtils.getCachePath(ReaderApplication.getInstace().getApplicationContext()) + File.separator + "hyrb" + File.separator + ".nomedia");
            if (mkdirsres == true && (!noMediaFile_cache_path1.exists())) {
                noMediaFile_cache_path1.createNewFile();
            }

            String img_cache_path2str = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Pictures" + File.separator + "hyrb";
            File noMediaFile_cache_path2 = new File(img_cache_path2str + File.separator + ".nomedia");
            File img_cache_path2 = new File(img_cache_path2str);
            boolean mkdirsres2 = true;
            if (!img_cache_path2.exists()) {
                mkdirsres2 = img_cache_path2.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path2文件夹新建：" + mkdirsres2);
            }
            // External folders are created without a permission check, but their .nomedia files
            // are written only when the write-storage permission is granted.
            if ((MyCollectFragment.hasWriteStoragePermission(ReaderApplication.getInstace().getApplicationContext()) == true) && mkdirsres2 == true && (!noMediaFile_cache_path2.exists())) {
                noMediaFile_cache_path2.createNewFile();
            }

            String img_cache_path2str3 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Mob";
            File noMediaFile_cache_path3 = new File(img_cache_path2str3 + File.separator + ".nomedia");
            File img_cache_path3 = new File(img_cache_path2str3);
            boolean mkdirsres3 = true;
            if (!img_cache_path3.exists()) {
                mkdirsres3 = img_cache_path3.mkdirs();
                Logger.info("ImagePicturesHidden", "img_cache_path3文件夹新建：" + mkdirsres3);
            }
            if ((MyCollectFragment.hasWriteStoragePermission(ReaderApplication.getInstace().getApplicationContext()) == true) && mkdirsres3 == true && (!noMediaFile_cache_path3.exists())) {
                noMediaFile_cache_path3.createNewFile();
            }


            //initCacheSize
            long cachedsize = FileSizeFormatter.getCacheSize(ReaderApplication.getInstace().getApplicationContext());
            Logger.info("ImagePicturesHidden", "缓存文件大小：" + cachedsize);
            // 50 * 1024 * 1024 = 52428800 bytes, computed as an int and widened for the
            // comparison. Above that, clearCache is called once; nothing here trims the cache down
            // to the limit.
            if (cachedsize > 50 * 1024 * 1024) {
                FileSizeFormatter.clearCache(ReaderApplication.getInstace().getApplicationContext());
                Logger.info("ImagePicturesHidden", " 缓存文件大于规定限制，清除缓存文件夹");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
