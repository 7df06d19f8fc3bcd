/*
 * One folder of images: its name, path, cover item and image list. Two folders are equal when both
 * path and name match ignoring case, and hashCode folds case the same way, so equal folders share
 * a hash.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {
    
    public String name;                //当前文件夹的名字
    public String path;                //当前文件夹的路径
    public ImageItem cover;            //当前文件夹需要要显示的缩略图
    public ArrayList<ImageItem> images; //当前文件夹下所有图片的集合
    
    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path)&&this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return 31 * caseInsensitiveHash(path) + caseInsensitiveHash(name);
    }

    /**
     * Mirrors String.equalsIgnoreCase, which matches characters whose upper-case forms agree after
     * lower-casing; hashing toLowerCase(toUpperCase(c)) makes "DCIM" and "dcim" hash alike, and
     * null hashes to 0.
     */
    private static int caseInsensitiveHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
