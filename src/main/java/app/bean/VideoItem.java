package app.bean;

/**
 * The Class VideoItem.
 */
public class VideoItem  extends TimedBean {
    private String videoUrl;
    private String cover;
    private String caption;
    /**
     * Stored as text rather than a number, so no unit or arithmetic is implied here.
     */
    private String duration;
    private String author;
    /**
     * Starts at 0; setPlayCount accepts any int, negative values included.
     */
    private int playCount;


    /**
     * Gets the video url.
     *
     * @return the video url
     */
    public String getVideoUrl() {
        // Null until setVideoUrl is called.
        return videoUrl;
    }

    /**
     * Gets the caption.
     *
     * @return the caption
     */
    public String getCaption() {
        return caption;
    }

    /**
     * Gets the cover.
     *
     * @return the cover
     */
    public String getCover() {
        // Cover image address as given; null until setCover is called.
        return cover;
    }

    /**
     * Gets the play count.
     *
     * @return the play count
     */
    public int getPlayCount() {
        return playCount;
    }

    /**
     * Gets the author.
     *
     * @return the author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Gets the duration.
     *
     * @return the duration
     */
    public String getDuration() {
        return duration;
    }

    /**
     * Sets the video url.
     *
     * @param videoUrl the new video url
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Sets the caption.
     *
     * @param caption the new caption
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Sets the cover.
     *
     * @param cover the new cover
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Sets the play count.
     *
     * @param playCount the new play count
     */
    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * Sets the author.
     *
     * @param author the new author
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Sets the duration.
     *
     * @param duration the new duration
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }
}
