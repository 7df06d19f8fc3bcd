/*
 * Carries one share request as an immutable value. Callers set values on the nested Builder
 * through chained setters and call build, which copies every builder field into the final fields
 * of a new ShareDataModel. Unset strings and the byte array stay null, and unset flags stay false.
 * WeChat mini program settings are held as a ShareModel.WXMPConfigModel.
 */
package com.raltetix.news.yuanherb.hybrid.model;

/**
 * 分享数据模型
 */
public class ShareDataModel {
    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same array the builder received, since nothing copies it, so writes through
     * either reference show up in the built model.
     */
    public byte[] getImageData() {
        return imageData;
    }

    public String getImageLocalPath() {
        return imageLocalPath;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null unless setWXMPConfigModel was called with a non-null value.
     */
    public ShareModel.WXMPConfigModel getWXMPConfigModel() {
        return wxmpConfigModel;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public boolean isShowFollow() {
        return showFollow;
    }

    public boolean isShowReport() {
        return showReport;
    }

    /**
     * All fields are final and set only in the private constructor, so a built model changes only
     * through the contents of imageData or of the config object it holds.
     */
    private final String title;
    private final String url;
    private final String image;
    private final String description;
    private final ShareModel.WXMPConfigModel wxmpConfigModel;
    private final boolean showFollow;
    private final boolean showFavorite;
    private final boolean showReport;
    private final byte[] imageData;       // 分享图片的二进制数据
    private final String imageLocalPath;  // 分享图片的本地文件路径

    /**
     * Private, so the Builder is the only way to create a model.
     */
    private ShareDataModel(Builder builder) {
        title = builder.title;
        url = builder.url;
        image = builder.image;
        description = builder.description;
        wxmpConfigModel = builder.wxmpConfigModel;
        showFollow = builder.showFollow;
        showFavorite = builder.showFavorite;
        showReport = builder.showReport;
        imageData = builder.imageData;
        imageLocalPath = builder.imageLocalPath;
    }

    // ============= Builder 建造者 =============
    public static class Builder {
        /**
         * The builder fields mirror the model. build reads their current values, so one builder
         * can produce several models, and later setter calls leave earlier results unchanged apart
         * from a shared imageData array or config object.
         */
        private String title;
        private String url;
        private String image;
        private String description;
        private ShareModel.WXMPConfigModel wxmpConfigModel;
        private boolean showFollow;
        private boolean showFavorite;
        private boolean showReport;
        private byte[] imageData;
        private String imageLocalPath;

        /**
         * Each setter stores its argument without checks, null included, and returns this for
         * chaining; calling a setter twice keeps the last value.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setWXMPConfigModel(ShareModel.WXMPConfigModel model) {
            this.wxmpConfigModel = model;
            return this;
        }

        public Builder setShowFollow(boolean showFollow) {
            this.showFollow = showFollow;
            return this;
        }

        public Builder setShowFavorite(boolean showFavorite) {
            this.showFavorite = showFavorite;
            return this;
        }

        public Builder setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public Builder setImageData(byte[] imageData) {
            this.imageData = imageData;
            return this;
        }

        public Builder setImageLocalPath(String imageLocalPath) {
            this.imageLocalPath = imageLocalPath;
            return this;
        }

        /**
         * No field is required, so build on a fresh builder yields a model with all strings null
         * and all flags false.
         */
        public ShareDataModel build() {
            return new ShareDataModel(this);
        }
    }
}
