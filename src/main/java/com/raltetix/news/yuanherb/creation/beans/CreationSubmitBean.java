/*
 * Serializable set of fields for one post being submitted: three picture fields, title and
 * content, local and HTTP paths for the video and its picture, the topic, several int and boolean
 * flags, and labels keyed by integer.
 */
package com.raltetix.news.yuanherb.creation.beans;

import java.io.Serializable;
import java.util.HashMap;

public class CreationSubmitBean implements Serializable {

    public String pic1;
    public String pic2;
    public String pic3;
    public String title;
    public boolean saveFlag;
    public String content;
    public int bigPic;
    public boolean isVideoArticle;
    public int titleImageType;
    public String videoFilePath;
    public int isThreeArticleImg;
    public int isDarft;
    public String videoPicPath;
    public long linkID;
    public String videoHttpPath;
    public long topicID;
    public String topicName;
    public int aid;
    public String videoPicHttpPath;
    public HashMap<Integer, String> currentLabelID;

}
