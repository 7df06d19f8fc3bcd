package app.bean;

import com.raltetix.news.yuanherb.bean.NewColumn;

/**
 * The Class NewsItem.
 */
public class NewsItem extends TimedBean {
    /**
     * 所在栏目
     */
    private NewColumn column;

    /**
     * 标题
     */
    private String title;

    /**
     * 绑定的HTML界面的地址
     */
    private String url;
    /**
     * Image address as given, null until setImageUrl is called.
     */
    private String imageUrl;
    private String summary;
    /**
     * 是否置顶
     */
    private boolean isPinned;
    private String author;
    /**
     * Kept as text exactly as given; no parsing or format check happens here.
     */
    private String publishTime;


    /**
     * Stored separately from column; nothing here keeps the two consistent.
     */
    private NewColumn parentColumn;

    /**
     * Instantiates a new news item.
     */
    public NewsItem() {
    }

    /**
     * Gets the title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Address of the bound HTML page, null until setUrl is called.
     */
    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public NewColumn getParentColumn() {
        return parentColumn;
    }

    public String getAuthor() {
        return author;
    }

    public NewColumn getColumn() {
        return column;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * False by default until setPinned is called.
     */
    public boolean isPinned() {
        return isPinned;
    }

    /**
     * Sets the title.
     *
     * @param title the new title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setParentColumn(NewColumn parentColumn) {
        this.parentColumn = parentColumn;
    }

    public void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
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
     * Sets the column.
     *
     * @param column the new column
     */
    public void setColumn(NewColumn column) {
        this.column = column;
    }

    /**
     * Sets the publish time.
     *
     * @param publishTime the new publish time
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Sets the summary.
     *
     * @param summary the new summary
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

}
