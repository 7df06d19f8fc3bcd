/*
 * A lazily created singleton that appends an image resize query to a URL, using a fixed width and
 * a height derived from an aspect ratio. It also maps layout type codes to such ratios.
 */
package com.raltetix.news.yuanherb.common;

/**
 * OSS 图片裁剪辅助类
 */

public class OssImageHelper {

    private static volatile OssImageHelper instance;
    
    private OssImageHelper() {}
    
    public static OssImageHelper getInstance() {
        if (instance == null) {
            synchronized (OssImageHelper.class) {
                if (instance == null) {
                    instance = new OssImageHelper();
                }
            }
        }
        return instance;
    }
    
    public String buildImageUrl(String imgUrl, float ratio) {
        int width = 720 + 20;
        // Height is width divided by ratio, truncated: ratio 1.778 gives about 416.2, so 416, and
        // ratio 3 gives 246.
        int height = (int) (width / ratio);
        String format = "?x-oss-process=image/resize,m_fill,w_" +width+ ",h_" +height+ ",limit_0/auto-orient,1";
        String formatWebp = "?x-oss-process=image/resize,m_fill,w_" +width+ ",h_" +height+ ",limit_0/auto-orient,1/format,webp";

        // Only the exact suffixes .gif and .GIF skip the webp conversion, so .Gif is converted.
        // imgUrl must not be null.
        if (imgUrl.endsWith(".gif")||imgUrl.endsWith(".GIF")){
            imgUrl = imgUrl + format;
        }else {
            imgUrl = imgUrl + formatWebp;
        }
        return imgUrl;
    }
    
    public float getAspectRatio(int type) {
        switch (type) {
            case 0: return 3f;

            case 2: return 2.0f;
            case 3: return 3f;
            case 4: return 4f;

            case 5: return 1.778f;
            case 6: return 1f;
            case 7: return 1.5f;
            // Type 1 and any unlisted value fall through to 1.334; types 0 and 3 both give 3.
            default: return 1.334f;
        }
    }
}
