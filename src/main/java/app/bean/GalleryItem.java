package app.bean;

/**
 * The Class GalleryItem.
 */
public class GalleryItem extends TimedBean {

    /**
     * The title.
     */
    private String title;

    /**
     * Independent of title; either may be null.
     */
    private String subtitle;

    /**
     * The date.
     */
    private String date;

    /**
     * The source.
     */
    private String source;

    /**
     * The location.
     */
    private String location;

    /**
     * The photo.
     */
    private String photo;

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Gets the photo.
     *
     * @return the photo
     */
    public String getPhoto() {
        return photo;
    }

    /**
     * Gets the location.
     *
     * @return the location
     */
    public String getLocation() {
        return location;
    }

    /**
     * Gets the date.
     *
     * @return the date
     */
    public String getDate() {
        // Kept as a string and never parsed, so its format is whatever the setter received.
        return date;
    }

    /**
     * Gets the source.
     *
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Sets the photo.
     *
     * @param photo the new photo
     */
    public void setPhoto(String photo) {
        this.photo = photo;
    }

    /**
     * Sets the location.
     *
     * @param location the new location
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Sets the date.
     *
     * @param date the new date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Sets the source.
     *
     * @param source the new source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Any value, null included, replaces the previous subtitle.
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
