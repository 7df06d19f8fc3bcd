/*
 * Carries live-page details taken from a LivingResponse as one serializable event: title, header
 * image, stream data and article info. Unset fields start at flag 0, publish 1 and liveStatus -1,
 * with both refresh flags false.
 */
package com.raltetix.news.yuanherb.newsdetail.model;

import com.raltetix.news.yuanherb.newsdetail.bean.LivingResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class LivingResponseEvent implements Serializable {

    public String liveTitle;
    public String headerImgUrl;
    public String abstractX;
    public int flag = 0;
    public int publish = 1;
    public int liveStatus = -1;
    public boolean isRefresh = false;
    public boolean isFromFragmentRefresh = false;
    public int liveDateStyle;
    public int liveJoinCountShow;
    public LivingResponse.MainEntity.LiveStream liveStream;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray;
    public LivingResponse.MainEntity.ArticleInfo articleInfo;

    @Override
    public String toString() {
        // Prints only title, header image, flag, stream and article info; the other fields are
        // left out.
        return "LivingResponseEvent{" +
                "liveTitle='" + liveTitle + '\'' +
                ", headerImgUrl='" + headerImgUrl + '\'' +
                ", flag=" + flag +
                ", liveStream=" + liveStream +
                ", articleInfo=" + articleInfo +
                '}';
    }
}
