package com.raltetix.news.yuanherb.newsdetail;

import com.raltetix.news.yuanherb.newsdetail.bean.LivingPicDetailsBean;

/**
 * The live feed's pictures: "urls" holds LivingPicDetailsBean items (picture and link), and a
 * tap on a picture closes the screen (ImageGalleryFragment finishes this host).
 */
public class ImageGalleryActivityNew extends ImageGalleryActivity {
    @Override
    protected String urlAt(int index) {
        Object item = items.get(index);
        return item instanceof LivingPicDetailsBean ? ((LivingPicDetailsBean) item).pic : String.valueOf(item);
    }
}
