/*
 * Plain holder of a new post's fields, all public Strings with no validation: IDs, content, the
 * attachment and its type, and the photo place, time and GPS values.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;

/**
 * 发帖Bean
 */
public class CreatSocialPostBean implements Serializable {
  public String aid;
  public String areaID;
  public String categoryID;
  public String content;
  //附件
  public String attach;
  //附件类型
  public String attachType;

  //拍照地点
  public String takePhotoPosition;
  //拍照时间
  public String takePhotoTime;

  //GPS定位
  public String gpsPosition;

}
