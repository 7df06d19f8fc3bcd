/*
 * Plain public holder of a title, content and a local-save flag, with no behavior.
 */
package com.raltetix.news.yuanherb.socialHub.bean;

import java.io.Serializable;

public class SocialNoticeBean implements Serializable {

  /**标题 */
  public String title;
  /**内容 */
  public String content;
  /**是否存入本地数据文件  */
  public boolean saveFlag;


}
