/*
 * Holds what Gson reads from a JSON reply for one upload: task id, content type, presigned URL,
 * callback text and HTTP file path. objectFromData prints the stack trace and returns null when
 * the text cannot be parsed.
 */
package com.raltetix.news.yuanherb.core.oss;

import com.google.gson.Gson;

import java.io.Serializable;

public class OSSPresignedInfo implements Serializable {

    public String customTaskID;
    public String contentType;
    public String presignedUrl;
    public String xOssCallback;
    public String httpFilePath;

    public static OSSPresignedInfo objectFromData(String str) {
        try {
            return new Gson().fromJson(str, OSSPresignedInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getCustomTaskID() {
        return customTaskID;
    }

    public String getContentType() {
        return contentType;
    }

    public String getPresignedUrl() {
        return presignedUrl;
    }

    public String getxOssCallback() {
        return xOssCallback;
    }

    public String getHttpFilePath() {
        return httpFilePath;
    }
}
