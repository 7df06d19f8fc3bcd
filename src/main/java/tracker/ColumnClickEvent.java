/*
 * Carries the details of a tapped column: the column and sub column objects, plus the name, id,
 * style and link as strings. Each is set and read through a plain getter and setter pair. Every
 * field starts null, and nothing here checks a value or derives one field from another, so the
 * receiver reads only what the sender filled.
 */
package tracker;

import com.raltetix.news.yuanherb.bean.NewColumn;

/**
 * A tap on a column, handed to the trackers: the column (and sub column) with its name, id, style and link.
 */
public class ColumnClickEvent extends app.bean.NewsItem {
    private NewColumn column;
    private NewColumn subColumn;
    private String columnName;
    private String columnId;
    private String columnStyle;
    private String linkUrl;

    public NewColumn getColumn() {
        return column;
    }

    public void setColumn(NewColumn column) {
        this.column = column;
    }

    public NewColumn getSubColumn() {
        return subColumn;
    }

    public void setSubColumn(NewColumn subColumn) {
        this.subColumn = subColumn;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
