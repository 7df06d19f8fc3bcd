/*
 * Models the JSON of an audio column page and parses it with Gson: the outer object holds the
 * column itself and its list of albums, and separate parsers read a bare column or a bare array of
 * audio items. AudioListFragment shows the column's name, description and colLifeBg image as its
 * header and passes the ColumnsBean albums to its adapter. Each of the three parsers prints and
 * swallows a failure, returning null for a single object and an empty list for an array. The
 * nested types are Serializable as well.
 */
package com.raltetix.news.yuanherb.audio.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AudioColumnsBean implements Serializable {

    /**
     * Filled from the JSON key columns, one ColumnsBean per album row; null when the key is
     * absent.
     */
    public ArrayList<ColumnsBean> columns;
    /** The audio column itself: its name, cover and description head the list. */
    public ColumnBean column;

    /**
     * Parses the whole page object; a failure prints and returns null, and Gson also gives null
     * for a null string, and AudioListFragment.setBean hides its header when handed null.
     */
    public static AudioColumnsBean objectFromData(String json) {
        try {
            return new Gson().fromJson(json, AudioColumnsBean.class);
        } catch (Exception e) {
            // The stack trace goes to standard error and the exception is not rethrown.
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<ColumnsBean> getColumns() {
        return columns;
    }

    /**
     * Parses a bare JSON array of audio items; the TypeToken keeps the element type ListBean so
     * Gson builds ListBean objects, not maps. Failure gives a new empty list.
     */
    public static ArrayList<AudioColumnsBean.ColumnBean.ListBean> arrayListFromData(String json) {
        try {
            return new Gson().fromJson(json, new TypeToken<ArrayList<AudioColumnsBean.ColumnBean.ListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            // A new list, so callers may append to it, for example a next page.
            return new ArrayList<>();
        }
    }

    /**
     * Parses a lone column object, without the columns list around it; failure gives null.
     */
    public static AudioColumnsBean.ColumnBean columnFromData(String json) {
        try {
            return new Gson().fromJson(json, AudioColumnsBean.ColumnBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The column's own data. The header reads columnName, description and colLifeBg; total and
     * countClick stay Strings even when the JSON holds numbers, which Gson writes as text.
     */
    public static class ColumnBean implements Serializable {
        public String total;
        public int showColPubTime;
        public int showColRead;
        public String columnName;
        public String colLifeBg;
        public String countClick;
        public String description;
        /**
         * allowShare is an int flag in both ColumnBean and ColumnsBean, exposed only through
         * getAllowShare.
         */
        public int allowShare;
        /**
         * parentID is a String here while AudioArticleBean.parentID is an int.
         */
        public String parentID;

        public String getTotal() {
            return total;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public String getCountClick() {
            return countClick;
        }

        public String getDescription() {
            return description;
        }

        public int getAllowShare() {
            return allowShare;
        }

        public String getParentID() {
            return parentID;
        }

        /**
         * One audio item, built by arrayListFromData or by hand through its setters.
         */
        public static class ListBean implements Serializable {
            public int fileID;
            public String title;
            /**
             * columnID is a long here, while ColumnsBean.columnID is an int.
             */
            public long columnID;
            public String audioUrl;
            public String pic1;
            /**
             * recall has no special JSON handling: an absent key leaves it false, and setRecall
             * changes it afterwards.
             */
            public boolean recall;
            public String originColumnName;
            public int articleType;
            public String audioTime;
            public String publishTime;
            public String audioPoster;
            public int shareClosed;
            /**
             * version is an int here, unlike the String version of AudioArticleBean.
             */
            public int version;
            public String contentUrl;
            /**
             * audioSize is text, not a byte count.
             */
            public String audioSize;
            public String sharePic;
            public String author;
            public String editor;
            public String reporter;
            public int originColumnID;
            public String keywords;
            public int thumbsClosed;
            public int discussClosed;
            public int countDiscuss;
            /**
             * Maps the JSON key abstract, a Java keyword, onto abstractX.
             */
            @SerializedName("abstract")
            public String abstractX;
            /**
             * subTitle has a getter but no setter, so it comes only from parsed JSON.
             */
            public String subTitle;
            public String countClick;

            public int getFileID() {
                return fileID;
            }

            public String getTitle() {
                return title;
            }

            public long getColumnID() {
                return columnID;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public String getPic1() {
                return pic1;
            }

            public void setRecall(boolean recall) {
                this.recall = recall;
            }

            public boolean isRecall() {
                return recall;
            }

            public String getOriginColumnName() {
                return originColumnName;
            }

            public void setArticleType(int articleType) {
                this.articleType = articleType;
            }

            public String getAudioTime() {
                return audioTime;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getAudioPoster() {
                return audioPoster;
            }

            public void setShareClosed(int shareClosed) {
                this.shareClosed = shareClosed;
            }

            public int getVersion() {
                return version;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getAudioSize() {
                return audioSize;
            }

            public String getSharePic() {
                return sharePic;
            }

            public String getAuthor() {
                return author;
            }

            public String getEditor() {
                return editor;
            }

            public String getReporter() {
                return reporter;
            }

            public void setOriginColumnName(String originColumnName) {
                this.originColumnName = originColumnName;
            }

            /**
             * Sets only the id; originColumnName has its own setter, so the two can disagree if
             * one is left unset.
             */
            public void setOriginColumnID(int originColumnID) {
                this.originColumnID = originColumnID;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setFileID(int fileID) {
                this.fileID = fileID;
            }

            public void setPic1(String pic1) {
                this.pic1 = pic1;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public void setEditor(String editor) {
                this.editor = editor;
            }

            public void setReporter(String reporter) {
                this.reporter = reporter;
            }

            public void setAudioTime(String audioTime) {
                this.audioTime = audioTime;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setAudioPoster(String audioPoster) {
                this.audioPoster = audioPoster;
            }

            public void setThumbsClosed(int thumbsClosed) {
                this.thumbsClosed = thumbsClosed;
            }

            public void setCountDiscuss(int countDiscuss) {
                this.countDiscuss = countDiscuss;
            }

            public void setSharePic(String sharePic) {
                this.sharePic = sharePic;
            }

            public void setContentUrl(String contentUrl) {
                this.contentUrl = contentUrl;
            }

            public void setVersion(int version) {
                this.version = version;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setColumnID(long columnID) {
                this.columnID = columnID;
            }

            public void setDiscussClosed(int discussClosed) {
                this.discussClosed = discussClosed;
            }

            public int getDiscussClosed() {
                return discussClosed;
            }

            public int getShareClosed() {
                return shareClosed;
            }

            public int getThumbsClosed() {
                return thumbsClosed;
            }

            public int getCountDiscuss() {
                return countDiscuss;
            }

            public String getAbstractX() {
                return abstractX;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getCountClick() {
                return countClick;
            }
        }
    }

    /**
     * One album row, the element type AudioListFragment hands to AudioColumnAdapter page by page.
     */
    public static class ColumnsBean implements Serializable {
        public String columnName;
        public int showColPubTime;
        public String countClick;
        public String total;
        public int showColRead;
        public String colLifeBg;
        /**
         * lastPubTime is kept as raw text, with no date parsing here.
         */
        public String lastPubTime;
        public int columnID;
        public String description;
        /**
         * isHide is an int flag as the server gives it; this class does not filter on it.
         */
        public int isHide;
        public int allowShare;

        public String getColumnName() {
            return columnName;
        }

        public int getShowColPubTime() {
            return showColPubTime;
        }

        /**
         * countClick and total are Strings here as in ColumnBean, so any sum or sort must parse
         * them first.
         */
        public String getCountClick() {
            return countClick;
        }

        public String getTotal() {
            return total;
        }

        public int getShowColRead() {
            return showColRead;
        }

        public String getColLifeBg() {
            return colLifeBg;
        }

        public String getLastPubTime() {
            return lastPubTime;
        }

        public int getColumnID() {
            return columnID;
        }

        public String getDescription() {
            return description;
        }

        public int getIsHide() {
            return isHide;
        }

        public int getAllowShare() {
            return allowShare;
        }
    }
}
