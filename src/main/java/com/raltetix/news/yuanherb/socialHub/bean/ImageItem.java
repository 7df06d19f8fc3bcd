package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;

/**
 * One picture of an album folder (see ImageFolder): its file name and path.
 */
public class ImageItem implements Serializable {

    public String name;                //图片的名字
    public String path;                //图片的路径

    /**
     * Two pictures are equal when their paths match, ignoring case.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem other = (ImageItem) o;
            return this.path != null && this.path.equalsIgnoreCase(other.path);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
