/*
 * Holds an image's width and height as floats, read and written through getters and setters, and
 * is Serializable so it can travel in a Bundle.
 */
package com.raltetix.news.yuanherb.topicPlus.bean;

import java.io.Serializable;

public class TopicImageBean implements Serializable {

    public float imageWidth;
    public float imageHeight;

    public float getImageWidth() {
        return imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }
}
