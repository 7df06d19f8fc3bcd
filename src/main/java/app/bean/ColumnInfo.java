package app.bean;

/**
 * The Class ColumnInfo.
 */
public class ColumnInfo  extends TimedBean {

    /**
     * All string fields start null and are stored as given, with no trimming or validation.
     */
    private String name;
    private String cover;
    private String thumbnail;
    /**
     * Assigned by setShareUrl, whose parameter is named sharingUrl.
     */
    private String shareUrl;
    private String content;

    private String icon;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String type;
    /**
     * Link is held as a plain string; nothing here checks it is a valid address.
     */
    private String link;
    private String description;
    /**
     * Defaults to false, so a new column counts as disabled until setEnabled(true) is called.
     */
    private boolean enabled;

    /**
     * Gets the name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the cover.
     *
     * @return the cover
     */
    public String getCover() {
        return cover;
    }

    /**
     * @return the thumbnail
     */
    public String getThumbnail() {
        return thumbnail;
    }

    /**
     * @return the shareUrl
     */
    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * Gets the icon.
     *
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Gets the type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets the link.
     *
     * @return the link
     */
    public String getLink() {
        return link;
    }

    /**
     * Gets the description.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Checks if it is enabled.
     *
     * @return true, if is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets the name.
     *
     * @param name the new name
     */
    public void setName(String name) {
        this.name = name;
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
     * @param thumbnail the thumbnail to set
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * @param sharingUrl the sharingUrl to set
     */
    public void setShareUrl(String sharingUrl) {
        this.shareUrl = sharingUrl;
    }

    /**
     * @param content the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Sets the icon.
     *
     * @param icon the new icon
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Sets the type.
     *
     * @param type the new type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the link.
     *
     * @param link the new link
     */
    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Sets the description.
     *
     * @param description the new description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the enabled.
     *
     * @param enabled the new enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
