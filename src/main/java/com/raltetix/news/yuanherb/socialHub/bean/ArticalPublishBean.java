/*
 * Mutable, serializable holder for one article being prepared for publishing. It carries text
 * fields, author and editor names, related and target column names and IDs, a timed-publish value,
 * three picture slots with a picture type, image and attachment lists, and workflow node IDs. Most
 * fields are private with paired getters and setters; some are public and also have accessors, and
 * a few are public with none. Two nested types describe list elements: attachmentsList reuses the
 * media item fields and adds a thumbnail value with a JSON-style toString, and ImageUrlList holds
 * one image's title, URL and position. Nothing here validates or cross-checks values; the bean
 * only stores what callers put in.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticalPublishBean implements Serializable {

    /**
     * articalType is the only field with an initializer, so a fresh bean returns "" from
     * getArticalType while every other String field reads null until set.
     */
    private String articalType = "";
    private String articalTitle;
    private String articalAbstract;
    private String articalsource;
    private String articalAuthor;
    private String articalReporter;
    private String articalRelatedColumnName;
    private String articalRelatedColumnId;
    private String articalTag;
    private String articalPublishColumnName;
    private String articalPublishColumnId;
    private String articalPublishColumnFullName;
    private String articalTimedPublish;
    private String articalEditor;
    private String articalResponsibilityEditor;
    private String articalFileID;
    /**
     * The boolean keeps the is prefix in its field name, and its accessors are isBig and setBig,
     * so bean-style tools see a property called big while reflection on fields sees isBig.
     */
    private boolean isBig;
    /**
     * pic1, pic2 and pic3 are three separate image slots stored as strings; picType is an int and
     * reads 0 until set.
     */
    private String pic1;
    private String pic2;
    private String pic3;
    private int picType;
    private String linkUrl;
    private String content;
    private String readCount;
    private String cancelTimerPublish;
    private String operationType;
    /**
     * imageUrlLists stays null until setImageUrlLists is called; the setter keeps the caller's
     * list instance rather than copying it.
     */
    private ArrayList<ImageUrlList> imageUrlLists;
    /**
     * proofReading is public and also has a getter and setter; both routes read and write the same
     * field.
     */
    public String proofReading;
    private String closeComment;
    private String publishStatus;
    /**
     * flowID, flowNodeID and nextFlowNodeID are public and are also exposed through accessors.
     */
    public String flowID;
    public String flowNodeID;
    public String nextFlowNodeID;
    /**
     * hidderTitle is public with no accessor, so it is read and written only by direct field
     * access.
     */
    public String hidderTitle;


    /**
     * attachments has no accessor and stays null until assigned; each element carries the
     * inherited media item fields plus thumbTail.
     */
    public ArrayList<attachmentsList> attachments;


    /**
     * 附件List
     */
    public static class attachmentsList extends MediaListBean.videoListBean implements Serializable {

        public String thumbTail;

        @Override
        public String toString() {
            // Emits only title, url, type and thumbTail as a JSON-style object with every value
            // quoted. A null field prints as the text null inside the quotes: for example, a null
            // thumbTail gives "thumbTail":"null". Other inherited fields such as id and size are
            // left out.
            return "{\"title\":\"" + title + "\",\"url\":\"" + url + "\",\"type\":\"" + type + "\",\"thumbTail\":\"" + thumbTail + "\"}";
        }
    }


    //获取文章文件ID
    public String getArticalFileID() {
        return articalFileID;
    }

    //设置文章文件ID
    public void setArticalFileID(String articalFileID) {
        this.articalFileID = articalFileID;
    }

    //获取文章标题
    public String getArticalTitle() {
        return articalTitle;
    }

    //设置文章标题
    public void setArticalTitle(String articalTitle) {
        this.articalTitle = articalTitle;
    }

    //获取标题摘要
    public String getArticalAbstract() {
        return articalAbstract;
    }

    //设置标题摘要
    public void setArticalAbstract(String articalAbstract) {
        this.articalAbstract = articalAbstract;
    }

    //获取来源
    public String getArticalsource() {
        return articalsource;
    }

    //设置来源
    public void setArticalsource(String articalsource) {
        this.articalsource = articalsource;
    }

    //获取作者
    public String getArticalAuthor() {
        return articalAuthor;
    }

    //设置作者
    public void setArticalAuthor(String articalAuthor) {
        this.articalAuthor = articalAuthor;
    }

    //获取记者
    public String getArticalReporter() {
        return articalReporter;
    }

    //设置记者
    public void setArticalReporter(String articalReporter) {
        this.articalReporter = articalReporter;
    }

    //获取相关栏目名称
    public String getArticalRelatedColumnName() {
        return articalRelatedColumnName;
    }

    //设置相关栏目名称
    public void setArticalRelatedColumnName(String articalRelatedColumnName) {
        this.articalRelatedColumnName = articalRelatedColumnName;
    }

    //获取相关栏目ID
    public String getArticalRelatedColumnId() {
        return articalRelatedColumnId;
    }

    //设置相关栏目ID
    public void setArticalRelatedColumnId(String articalRelatedColumnId) {
        this.articalRelatedColumnId = articalRelatedColumnId;
    }

    //获取文章标签
    public String getArticalTag() {
        return articalTag;
    }

    //设置文章标签
    public void setArticalTag(String articalTag) {
        this.articalTag = articalTag;
    }

    //获取发布栏目名称
    public String getArticalPublishColumnName() {
        return articalPublishColumnName;
    }

    //设置发布栏目名称
    public void setArticalPublishColumnName(String articalPublishColumnName) {
        this.articalPublishColumnName = articalPublishColumnName;
    }

    //获取发布栏目ID
    public String getArticalPublishColumnId() {
        return articalPublishColumnId;
    }

    //设置发布栏目ID
    public void setArticalPublishColumnId(String articalPublishColumnId) {
        this.articalPublishColumnId = articalPublishColumnId;
    }

    //获取发布栏目全称
    public String getArticalPublishColumnFullName() {
        return articalPublishColumnFullName;
    }

    //设置发布栏目全称
    public void setArticalPublishColumnFullName(String articalPublishColumnFullName) {
        this.articalPublishColumnFullName = articalPublishColumnFullName;
    }

    //获取定时发布
    public String getArticalTimedPublish() {
        return articalTimedPublish;
    }

    //设置定时发布
    public void setArticalTimedPublish(String articalTimedPublish) {
        this.articalTimedPublish = articalTimedPublish;
    }

    //获取编辑者
    public String getArticalEditor() {
        return articalEditor;
    }

    //设置编辑者
    public void setArticalEditor(String articalEditor) {
        this.articalEditor = articalEditor;
    }

    //获取责任编辑
    public String getArticalResponsibility() {
        return articalResponsibilityEditor;
    }

    //获取责任编辑
    public String getArticalResponsibilityEditor() {
        return articalResponsibilityEditor;
    }

    //设置责任编辑
    public void setArticalResponsibilityEditor(String articalResponsibilityEditor) {
        this.articalResponsibilityEditor = articalResponsibilityEditor;
    }


    //获取文章类型
    public String getArticalType() {
        return articalType;
    }

    //设置文章类型
    public void setArticalType(String articalType) {
        this.articalType = articalType;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public int getPicType() {
        return picType;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getCancelTimerPublish() {
        return cancelTimerPublish;
    }

    public void setCancelTimerPublish(String cancelTimerPublish) {
        this.cancelTimerPublish = cancelTimerPublish;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getProofReading() {
        return proofReading;
    }

    public void setProofReading(String proofReading) {
        this.proofReading = proofReading;
    }

    public String getCloseComment() {
        return closeComment;
    }

    public void setCloseComment(String closeComment) {
        this.closeComment = closeComment;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getFlowID() {
        return flowID;
    }

    public void setFlowID(String flowID) {
        this.flowID = flowID;
    }

    public String getFlowNodeID() {
        return flowNodeID;
    }

    public void setFlowNodeID(String flowNodeID) {
        this.flowNodeID = flowNodeID;
    }

    public String getNextFlowNodeID() {
        return nextFlowNodeID;
    }

    public void setNextFlowNodeID(String nextFlowNodeID) {
        this.nextFlowNodeID = nextFlowNodeID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this bean.
     */
    public ArrayList<ImageUrlList> getImageUrlLists() {
        return imageUrlLists;
    }

    public void setImageUrlLists(ArrayList<ImageUrlList> imageUrlLists) {
        this.imageUrlLists = imageUrlLists;
    }

    /**
     * One image entry with a title, a URL and a position; position is stored as an Integer and
     * read back as an int.
     */
    public static class ImageUrlList implements Serializable {

        private String imgTitle;
        private String imgUrl;
        private Integer position;

        public String getImgTitle() {
            return imgTitle;
        }

        public void setImgTitle(String imgTitle) {
            this.imgTitle = imgTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }



}
