package app.bean;

import java.util.HashMap;

/**
 * The Class ArticleDetail.
 */
public class ArticleDetail extends NewsItem {

    /**
     * The category.
     */
    private String category;

    /**
     * The subtitle.
     */
    private String subtitle;

    /**
     * The isFavorite.
     */
    private boolean favorite;

    /**
     * The page index.
     */
    private int pageIndex;

    /**
     * The page count.
     */
    private int pageCount;

    /**
     * 扩展信息.
     */
    private HashMap extras;

    /**
     * Sets the page index.
     *
     * @param pageIndex the new page index
     */
    public void setPageIndex(int pageIndex) {
        // No range check is made against pageCount; any int is stored.
        this.pageIndex = pageIndex;
    }

    /**
     * Sets the subtitle.
     *
     * @param subtitle the new subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Sets the page count.
     *
     * @param pageCount the new page count
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * Gets the category.
     *
     * @return the category
     */
    public String getCategory() {
        return category;
    }

    /**
     * Gets the extras.
     *
     * @return the extras
     */
    public HashMap getExtras() {
        // Returns the map last given to setExtras, or null if none was set.
        return extras;
    }

    /**
     * Gets the page index.
     *
     * @return the page index
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Gets the subtitle.
     *
     * @return the subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }


    /**
     * Gets the page count.
     *
     * @return the page count
     */
    public int getPageCount() {
        return pageCount;
    }

    /**
     * False until setFavorite is called.
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Sets the category.
     *
     * @param category the new category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets the isFavorite.
     *
     * @param isFavorite the new isFavorite
     */
    public void setFavorite(boolean isFavorite) {
        this.favorite = isFavorite;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show through getExtras.
     */
    public void setExtras(HashMap extras) {
        this.extras = extras;
    }

    /**
     * The column's full name.
     */
    private String columnName;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    /**
     * The id of the media account that published the article.
     */
    private String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * The article's type, its column id and its keywords, as the page-view tracking reads them.
     */
    private int articleType;
    private int columnId;
    private String keyword;

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getColumnId() {
        return columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
