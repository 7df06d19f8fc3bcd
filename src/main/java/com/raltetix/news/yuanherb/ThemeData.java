package com.raltetix.news.yuanherb;

import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;

import java.util.ArrayList;

/**
 * @description 主题色数据
 */
public class ThemeData extends ReaderApplication {

    /**
     * 分享是否返回app 记住上一次位置
     */
    public String rememberAppShareLocation;
    /**
     * 默认站位图图片
     */
    public String placeholderImg;

    /**
     * 首页H5封面头部背景
     */
    public String themTopBg;

    /**
     * 首页H5头部logo
     */
    public String themeTopLogo;

    /**
     * 占位视频
     */
    public String placeVideo;

    /**
     * 占位声音
     */
    public String placeVoice;

    /**
     * 夜间模式
     */
    public String darkSwitch;

    /**
     * 大字版
     */
    public String elderMode;

    /**
     * 内容分发关闭评论配置
     */
    public String closeDiscuss;

    /**
     * 界面灰色配置
     */
    public int themeGray;

    /**
     * Passed to Color.parseColor when gray mode is off, so it must hold a parseable color such as
     * "#RRGGBB" by then.
     */
    public String themeColor = "";
    //设置
    public boolean isWiFi = true;

    /**
     * 首页风格
     */
    public String newHomeFlag;

    /**
     * API接口的域名
     */
    public String ipSwitch;

    /**
     * 积分商城h5地址类型：0原链接兑换详情，1自定义链接
     */
    public String jifenMallType;

    /**
     * 是否开启分享路由参数配置
     */
    public boolean enableShareContentConfig = false;

    /**
     * 隐藏所有的阅读数，点赞数，评论数
     */
    public boolean isHideAllReadCount;


    /**
     * 隐藏所有的发表时间
     */
    public boolean isHideAllPublishDate;

    /**
     * 个性化-兴趣列表 显示兴趣标签： 0：不显示，1：显示
     */
    public int interestLabelCheck;


    /**
     * 个人中心-我的投稿 隐藏阅读数：0：!隐藏 1：隐藏
     */
    public String isHideContributeReadCount;


    /**
     * 个人中心-我的投稿 隐藏点赞数：0：!隐藏 1：隐藏
     */
    public String isHideContributePraiseCount;


    /**
     * 个人中心-我的投稿 隐藏评论数：0：!隐藏 1：隐藏
     */
    public String isHideContributeDisucssCount;



    /**
     * 我的-积分商城：小程序合作的跳转
     */
    public ArrayList<String> jifenMaileHostMatch;

    /**
     * 所有页面：应用内文章，H5，去掉文章来源
     */
    public boolean isHideArticleSource;

    /**
     * No code in this class keeps the fields above in step with this response.
     */
    public ConfigResponse configResponse;


    /**
     * 分享 标题配置  前缀
     */
    public String shareTitleConfigBefore;


    /**
     * 分享 标题配置  后缀
     */
    public String shareTitleConfigAfter;


    /**
     * 分享 简介配置
     */

    public String shareConfigAbstract;



    /**
     * 分享 缩略图配置
     */

    public String shareConfigThumbnail;


    /**
     * 电子书的域名配置
     */

    public ArrayList<String> fxElecBookHostMatch;
}
