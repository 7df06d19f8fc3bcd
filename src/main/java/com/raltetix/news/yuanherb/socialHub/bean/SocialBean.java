/*
 * Plain public holder of a title, content, background and header image paths, and a local-save
 * flag, with no behavior.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;

public class SocialBean implements Serializable {

  /**标题 */
  public String title;
  /**内容 */
  public String content;
  /**背景图片地址 */
  public String bgImgPath;
  /**头像地址 */
  public String headerImgPath;
  /**是否存入本地数据文件  */
  public boolean saveFlag;


}
