/*
 * Models an article decoded by Gson. It holds metadata such as title, author, editor, column
 * fields, content, share URL, publish time and version, along with loosely typed images and
 * related lists. Static factories parse either the whole text or, after opening it with org.json,
 * only the value stored under a key. The result is a single object or a list. Gson matches the
 * private fields by name, so a missing key leaves a number at zero and an object null.
 */
package com.raltetix.news.yuanherb.newsdetail.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图集文章
 */

public class DetailImageResponse implements Serializable {

    private int articleType;

    private String attAbstract;
    private String author;
    private String collaborator;
    private String columnDescription;
    private int columnID;
    private String columnIcon;
    private String columnName;
    private String content;
    private int discussClosed;
    private String editor;
    private int fileId;

    private String imageUrl;
    private String publishtime;
    private String shareUrl;
    private String source;
    private String subtitle;
    private String title;
    private long version;
    /**
     * Gson fills untyped lists with its own default types: a JSON object becomes a LinkedTreeMap,
     * a number a Double, and text a String. Callers must cast each element.
     */
    private List<?> related;
    private List<Object> images;
    private transient Widget widgets;

    private String isCopyright;


    /**
     * The anonymous TypeToken keeps the element type through erasure. Malformed text throws here,
     * unlike objectFromData(String).
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String json) {

        Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
        }.getType();

        return new Gson().fromJson(json, listType);
    }

    /**
     * Every exception is swallowed and null is returned. Null input also gives null, so a caller
     * cannot tell bad JSON from no data.
     */
    public static DetailImageResponse objectFromData(String json) {
        try {
            return new Gson().fromJson(json, DetailImageResponse.class);
        } catch (Exception e) {

        }
        return null;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getAttAbstract() {
        return attAbstract;
    }

    public String getAuthor() {
        return author;
    }

    public String getCollaborator() {
        return collaborator;
    }

    public String getColumnDescription() {
        return columnDescription;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getColumnIcon() {
        return columnIcon;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getContent() {
        return content;
    }

    public int getDiscussClosed() {
        return discussClosed;
    }

    public String getEditor() {
        return editor;
    }

    public int getFileId() {
        return fileId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Object> getImages() {
        return images;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public List<?> getRelated() {
        return related;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSource() {
        return source;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public long getVersion() {
        return version;
    }

    public Widget getWidgets() {
        return null;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAttAbstract(String attAbstract) {
        this.attAbstract = attAbstract;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCollaborator(String collaborator) {
        this.collaborator = collaborator;
    }

    public void setColumnDescription(String columnDescription) {
        this.columnDescription = columnDescription;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public void setColumnIcon(String columnIcon) {
        this.columnIcon = columnIcon;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDiscussClosed(int discussClosed) {
        this.discussClosed = discussClosed;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImages(List<Object> images) {
        this.images = images;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public void setRelated(List<?> related) {
        this.related = related;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setWidgets(Widget widgets) {
    }

    /**
     * Parses the value stored under key. Returns null when json is not a JSON object or the key is
     * absent. Only JSONException is caught, so Gson errors propagate.
     */
    public static DetailImageResponse objectFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);

            return new Gson().fromJson(jsonObject.getString(key), DetailImageResponse.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns an empty list when json is not a JSON object or the key is absent. A value that is
     * not a JSON array makes Gson throw, and that exception is not caught. A JSON null value gives
     * null.
     */
    public static List<DetailImageResponse> arrayDetailImageResponseFromData(String json, String key) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            Type listType = new TypeToken<ArrayList<DetailImageResponse>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * Has no members and cannot be instantiated. Because the widgets field is transient, Gson
     * never tries to build one.
     */
    public abstract static class Widget {
    }
}
