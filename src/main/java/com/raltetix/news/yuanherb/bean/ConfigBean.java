/*
 * Holds the app's configuration as a tree of public, mutable fields. The tree is built either by
 * objectFromData, which lets Gson fill it from a JSON string, or by createConfigBean, which
 * creates the top-level setting objects empty. Each nested static class mirrors one JSON object,
 * and each field name is also its JSON key, so renaming a field changes which key is read. The
 * only logic is getGlobalBannerRatio, which reads the bean held by the ReaderApplication instance
 * from getInstace() and lets a theme value from its configresponse override the configured banner
 * ratio. Every class in the tree implements Serializable, so a filled instance can go through Java
 * serialization whole.
 */
package com.raltetix.news.yuanherb.bean;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Root of the tree. It has no explicit constructor, so both new ConfigBean() and Gson start from
 * Java defaults: null references, 0 for ints and false for booleans. Any key missing from the JSON
 * keeps that default, so code reading a field cannot tell a missing key from an explicit 0 or
 * false.
 */
public class ConfigBean implements Serializable {

    /**
     * 'android 新闻列表sid'
     */
    public String androidAppName;
    /**
     * 'android 老首页 新闻列表sid'
     */
    public String androidAppVersion;
    /**
     * 'android_123' 根据上面sid 去后台查找内容
     */
    public String sid;

    /**
     * Unlike the String fields around it, this is an int, so the JSON value must be a number. A
     * value Gson cannot read as an int makes the whole parse fail, and objectFromData then returns
     * null instead of a partly filled bean.
     */
    public int androidVersionCode;
    /**
     * 发布的包名
     */
    public String packageName;
    /**
     * 安装到手机上显示的名字
     */
    public String appName;
    /**
     * 安装到手机上显示的名字
     */
    public String app_name_en;

    /**
     * '12' 新闻评论后 推荐的id 没有则随便取一个id 参考sid
     */
    public String postSid;

    /**
     * 全部样式配置
     */
    public OverallSettingBean OverallSetting;

    /**
     * createConfigBean creates this object, but its children (UserLeftSetting, home_tab_icons,
     * my_interaction_names, home_user_top_tab, home_tab_icons_new, horizontal_tab) exist only when
     * the JSON supplies them. Reads through them need a null check on a default-built bean.
     */
    public UserCenterSettingBean UserCenterSetting;
    /**
     * 配置其他三方的参数
     */
    public thirdParamBean thirdParam;

    /**
     * 列表配置优化
     */
    public ListFunctionSettingBean ListFunctionSetting;

    /**
     * 详情页配置
     */
    public DetailsSettingBean DetailsSetting;

    /**
     * Banner 配置
     */
    public BannerSettingBean BannerSetting;

    /**
     * 分享配置
     */
    public ShareSettingBean ShareSetting;

    /**
     * TopNew
     */

    public TopNewSettingBean TopNewSetting;


    /**
     * TopOld 老首页样式
     */

    public TopOldSettingBean TopOldSetting;
    /**
     * 新闻列表配置
     */

    public NewsListSettingBean NewsListSetting;

    /**
     * 签名文件
     */

    public KeyStoreSettingBean keyStoreSetting;


    /**
     * 电子报配置
     */

    public EpaperSettingBean EpaperSetting;

    /**
     * Engineer 配置
     */

    public EngineerSettingBean EngineerSetting;

    /**
     * leak 验证
     */

    public LeakSettingBean LeakSetting;

    /**
     * fence 验证
     */

    public FenceSettingBean FenceSetting;

    /**
     * An int that is 0 when the key is absent; createConfigBean also leaves it at 0.
     */
    public int use_home_style;

    /**
     * Static, so it works on the configBean stored in the ReaderApplication instance, not on any
     * bean it is called through; replacing that stored bean changes later results. It starts from
     * the configured headrViewRatio and replaces it only when configresponse exists and its
     * theme's rollPicRatio is one of the codes "1", "2" or "3".
     */
    public static double getGlobalBannerRatio() {
        // Parsed before and outside the try block, so a value Double.parseDouble rejects, such as
        // "abc", throws NumberFormatException out to the caller instead of being caught below. A
        // value such as "2.0" parses to 2.0.
        double bannerRatio = Double.parseDouble(ReaderApplication.getInstace().configBean.BannerSetting.headrViewRatio);
        // With no configresponse, the configured value comes back unchanged; for example,
        // headrViewRatio "2.0" returns 2.0.
        if (ReaderApplication.getInstace().configresponse != null) {
            String picRatio = ReaderApplication.getInstace().configresponse.getTheme().rollPicRatio;
            // The theme value is skipped when StringUtils.isEmpty reports it empty, when it is
            // exactly "0", or when it contains "0.0" anywhere. So "0.0", "10.0" and "10.05" all
            // fall through to the configured ratio, while "1" and "2" go on to the match below.
            if (!StringUtils.isEmpty(picRatio) && !picRatio.contains("0.0") && !picRatio.equals("0")) {
                try {
                    // Only exact matches change the result: "1" gives 3, "2" gives
                    // 1.333400011062622 and "3" gives 1.7777999639511108. Any other value that
                    // passed the filter, such as "4", "2.5" or " 2" with a leading space, keeps
                    // the configured ratio; for example, headrViewRatio "2.0" with rollPicRatio
                    // "4" still returns 2.0.
                    if ("1".equals(picRatio)) {
                        bannerRatio = 3;
                    } else if ("2".equals(picRatio)) {
                        bannerRatio = 1.333400011062622;
                    } else if ("3".equals(picRatio)) {
                        bannerRatio = 1.7777999639511108;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bannerRatio;
    }


    /**
     * Turns a JSON string into a bean, or returns null when parsing throws an exception, so every
     * caller must check for null before using the result or its setting objects. Setting objects
     * whose keys are missing from the JSON stay null, unlike in createConfigBean's output.
     */
    public static ConfigBean objectFromData(String str) {
        try {
            // new Gson() uses default identity naming, so each JSON key must equal a field name
            // exactly, case included. "OverallSetting" fills OverallSetting, but "overallSetting"
            // is ignored, as is any key with no matching field. Where a setting class is expected,
            // the JSON value must be an object, not a string, or the parse fails.
            return new Gson().fromJson(str, ConfigBean.class);
        } catch (Exception e) {
            // A type mismatch anywhere in the tree lands here, for example text in an int field or
            // a string where qq's object belongs. One bad value therefore discards the whole
            // configuration rather than just that field.
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Static: it returns a fresh bean whose top-level setting objects are all non-null
     * except keyStoreSetting. This fill is only one level deep: sub-objects such as
     * OverallSetting.MaidianSDK or DetailsSetting.DetailTopSetting stay null, and every string
     * inside is null. For example, BannerSetting.headrViewRatio is still null, so
     * getGlobalBannerRatio throws on a bean built only this way.
     */
    public static ConfigBean createConfigBean() {
        // Only the setting objects assigned below are created. Every top-level String such as sid
        // and packageName stays null, and the ints androidVersionCode and use_home_style stay 0.
        ConfigBean configBean = new ConfigBean();
        configBean.OverallSetting = new OverallSettingBean();
        configBean.thirdParam = new thirdParamBean();
        configBean.ListFunctionSetting = new ListFunctionSettingBean();
        configBean.DetailsSetting = new DetailsSettingBean();
        configBean.TopOldSetting = new TopOldSettingBean();
        configBean.TopNewSetting = new TopNewSettingBean();
        configBean.NewsListSetting = new NewsListSettingBean();
        configBean.BannerSetting = new BannerSettingBean();
        configBean.ShareSetting = new ShareSettingBean();
        configBean.UserCenterSetting = new UserCenterSettingBean();
        configBean.EpaperSetting = new EpaperSettingBean();
        configBean.EngineerSetting = new EngineerSettingBean();
        configBean.LeakSetting = new LeakSettingBean();
        configBean.FenceSetting = new FenceSettingBean();
        return configBean;
    }


    /**
     * Filled from the object under the OverallSetting key. It mixes six nested SDK sections, each
     * its own JSON object that stays null when absent, with flat theme, font and behaviour values
     * whose missing keys leave null, false or 0.
     */
    public static class OverallSettingBean implements Serializable {
        /**
         * 华为大数据平台 四力push
         */

        public MaidianSDKBean MaidianSDK;
        public ArSDKBean ArSDK;
        public boolean open_location_permission;

        public XunfeiSDKBean XunfeiSDK;

        /**
         * Colours are kept as raw strings; nothing in this class parses or validates them, so a
         * malformed value only shows up in the code that reads it.
         */
        public String theme_color;
        public String theme_color_dark;
        public String scoreMallUnit;

        public boolean istest;

        public int disposeChineseAndEnglishNewline;//处理中英文混合换行

        public boolean openDarkModeSwitch;//是否开启了使用储存在本地的深色模式设置

        /**
         * 融合阅读
         */
        public ManaSDKBean ManaSDK;

        public PushSDKBean PushSDK;

        public OthersSDKBean OthersSDK;

        public String font_name_title;

        public String font_name_special_title;

        public String font_name_quick;

        public String font_name;
        /**
         * Declared as a String rather than a boolean, so code reading it must compare text; null
         * means the key was absent.
         */
        public String isAllTextBold;

        public boolean isAuthorityDenied;//权限是否已允许，iOS审核阶段若增加用户授权，而用户没有做任何设置则无法进入会议，需要添加“拒绝授权”的功能，然后对用户授权的功能进行屏蔽
        public String sortRule;//服务端提供了两种排序方式，1：根据code的大小进行排序 2：根据activeTime的大小排序 ，默认为0，如果并未设置或者不等于1不等于2，则默认是根据code大小排序
        /**
         * 是否开启本地源
         */
        public boolean isLocal;

        /**
         * 二栏模式是否开启缓存
         */
        public boolean twoColumnOpenCache;

        /**
         * 是否禁用列表滑动
         */
        public boolean disableItemScroll;

        /**
         * 资讯和热点固定展示在第一个
         */
        public boolean columnFirstCustom;

        /**
         * A missing key yields 0, which is outside the two listed values 1 and 2.
         */
        public int founder_upload_type; //投稿选择视频控件类型；1：仿微信选择视频（默认）；2：跳转录制视频

        //是否显示政协列表文章，有的没有独立采集，不显示
        public boolean isShowPoliticalListArticle;
    }


    /**
     * Read from OverallSetting.ArSDK; use_ar is false and the three dumixar strings are null
     * whenever the section or its keys are absent.
     */
    public static class ArSDKBean implements Serializable {
        public boolean use_ar;
        public String dumixar_app_id;
        public String dumixar_api_key;
        public String dumixar_secret_key;
    }

    /**
     * 华为大数据平台
     */
    public static class MaidianSDKBean implements Serializable {

        /**
         * fc_tracker_sdk_init_switch : true
         * fc_tracker_id : 62
         * Four_force_AppKey : 6
         * Four_force_BaseUrl : 7
         */

        public boolean fc_tracker_sdk_init_switch;
        /**
         * Kept as a String even though its sample value above is numeric, so any numeric use
         * converts it in the reading code.
         */
        public String fc_tracker_id;
        public String Four_force_AppKey;
        public String Four_force_BaseUrl;
        public String news_analytics_appkey;
        public String news_analytics_organization_id;
        public String news_analytics_channel;
        public String news_analytics_organization_logServer;
        public String fc_areaId;
        public boolean news_analytics_upload_immediately;

        public boolean isOpenForce;
        public boolean use_news_analytics;
        public boolean getui_gs_point;

    }

    /**
     * Read from the lowercase thirdParam key, unlike most top-level keys, which start with a
     * capital. Gson matches names case-sensitively, so "ThirdParam" in the JSON would be ignored.
     */
    public static class thirdParamBean implements Serializable {
        /**
         * qq : {"appId":"YOUR_QQ_APP_ID","appKey":"YOUR_QQ_APP_KEY"}
         * mobAppKey : YOUR_MOB_APP_KEY
         * mobAppSecret : YOUR_MOB_APP_SECRET
         * weibo : {"appKey":"YOUR_WEIBO_APP_KEY","appSecret":"YOUR_WEIBO_APP_SECRET","callbackUri":"https://www.sharesdk.cn"}
         * wechat : {"appId":"YOUR_WECHAT_APP_ID","appSecret":"YOUR_WECHAT_APP_SECRET","callbackUri":"https://www.sharesdk.cn"}
         */

        public QQBean qq;
        /**
         * Flat strings sit beside the nested qq, weibo and wechat objects. Those three must arrive
         * as JSON objects; a plain string in their place fails the whole parse.
         */
        public String mobAppKey;
        public String mobAppSecret;
        public weiboBean weibo;
        public wechatBean wechat;
    }


    /**
     * Read from OverallSetting.OthersSDK; the boolean switch is false when absent and the two
     * strings are null.
     */
    public static class OthersSDKBean implements Serializable {
        /**
         * youzanClientId : YOUR_YOUZAN_CLIENT_ID
         * youzan_sdk_init_switch : true
         * BAIDU_LOC_APPKEY :
         */

        public String youzanClientId;
        public boolean youzan_sdk_init_switch;
        public String BAIDU_LOC_APPKEY;//百度地图key

    }

    /**
     * Read from OverallSetting.XunfeiSDK. Its isShowSpeechTSS is separate from
     * DetailsSetting.isShowSpeechTSS: the two come from different JSON objects, and neither falls
     * back to the other here.
     */
    public static class XunfeiSDKBean implements Serializable {
        /**
         * xunfeiAppID : YOUR_XUNFEI_APP_ID
         * isShowSpeechTSS : 0
         */

        public String xunfeiAppID;
        public String isShowSpeechTSS;
    }

    /**
     * Read from OverallSetting.ManaSDK; mana_init_switch_flag is false and the four strings are
     * null when their keys are absent.
     */
    public static class ManaSDKBean implements Serializable {
        /**
         * mana_init_switch_flag : true
         * mana_appkey : YOUR_MANA_APP_KEY
         * mana_channel : YOUR_MANA_CHANNEL
         * mana_recommend_key : recommend
         * mana_app_version :
         */

        public boolean mana_init_switch_flag;
        public String mana_appkey;
        public String mana_channel;
        public String mana_recommend_key;
        public String mana_app_version;
    }

    /**
     * All thirteen values are Strings matched by name, so their order here or in the JSON does not
     * matter, and any key left out stays null.
     */
    public static class PushSDKBean implements Serializable {
        /**
         * OPPO_APP_KEY :
         * OPPO_APP_SECRET :
         * MEIZU_APP_KEY :
         * MEIZU_APP_ID :
         * VIVO_APP_KEY :
         * VIVO_APP_ID :
         * XIAOMI_APP_KEY :
         * XIAOMI_APP_ID :
         * HUAWEI_APP_ID :
         * GETUI_APPID :
         * GETUI_APP_KEY :
         * GETUI_APP_SECRET :
         * GT_INSTALL_CHANNEL :
         */

        public String OPPO_APP_KEY;
        public String OPPO_APP_SECRET;
        public String MEIZU_APP_KEY;
        public String MEIZU_APP_ID;
        public String XIAOMI_APP_KEY;
        public String XIAOMI_APP_ID;
        public String HUAWEI_APP_ID;
        public String GETUI_APPID;
        public String GETUI_APP_KEY;
        public String GETUI_APP_SECRET;
        public String VIVO_APP_KEY;
        public String VIVO_APP_ID;
        public String GT_INSTALL_CHANNEL;


    }

    /**
     * Filled from thirdParam.qq; both strings are null when that object or its keys are missing.
     */
    public static class QQBean implements Serializable {
        /**
         * appId : YOUR_QQ_APP_ID
         * appKey : YOUR_QQ_APP_KEY
         */

        public String appId;
        public String appKey;
    }

    /**
     * Filled from thirdParam.weibo; each of the three strings stays null when its key is absent.
     */
    public static class weiboBean implements Serializable {
        /**
         * appKey : YOUR_WEIBO_APP_KEY
         * appSecret : YOUR_WEIBO_APP_SECRET
         * callbackUri : https://www.sharesdk.cn
         */

        public String appKey;
        public String appSecret;
        public String callbackUri;
    }

    /**
     * Filled from thirdParam.wechat. It accepts five more keys than the sample above shows, and
     * any of the eight that the JSON leaves out stays null.
     */
    public static class wechatBean implements Serializable {
        /**
         * appId : YOUR_WECHAT_APP_ID
         * appSecret : YOUR_WECHAT_APP_SECRET
         * callbackUri : https://www.sharesdk.cn
         */

        public String appId;
        public String appSecret;
        /**
         * wxAppId and appId are distinct fields read from distinct keys, so setting one does not
         * fill the other.
         */
        public String wxAppId;
        public String wxAppSecret;
        public String wxAppTemplateId;
        public String callbackUri;
        public String universalLink;
        public String miniProgramId;
    }

    /**
     * A flat set of share strings with no nested objects. Each field is read from the JSON key of
     * the same name, so wxAppID here differs in case from wechatBean's wxAppId and is read from a
     * different key.
     */
    public static class ShareSDKBean implements Serializable {
        public String QQappId;
        public String QQappKey;
        public String SinaWeiboAppKey;
        public String SinaWeiboAppSecret;
        public String SinaWeiboCallbackUri;
        public String WechatAppId;
        public String WechatAppSecret;
        public String WechatCallbackUri;
        public String WxMinProgramID;//关注微信公众号的小程序ID
        public String mobAppKey;
        public String mobAppLinkHost;
        public String mobAppSecret;
        public String mobLinkSchmeid;
        public String mobUriScheme;
        public String wxAppID;
        public String wxAppSecret;
        public String wxAppTemplateID;
    }

    /**
     * Four strings, reached through the field keyStoreSetting, whose lowercase k makes
     * "keyStoreSetting" the JSON key.
     */
    public static class KeyStoreSettingBean implements Serializable {
        public String releaseKeyAlias;
        public String releaseKeyPassword;
        public String releaseKeyStoreFile;
        public String releaseKeyStorePassword;
    }


    /**
     * 新闻列表UI相关
     */
    public static class ListFunctionSettingBean implements Serializable {

        /**
         * 专题列表筛选条件
         * day:精准到天
         * hour: 精准到小时
         * minute:精准到分钟
         * msecond:精准到毫秒
         */
        public String zhuantiTopCountType;

        /**
         * 是否开启了行为热度系统 第一版本 保存阅读量
         */

        public boolean use_help;

        /**
         * 行为热度系统 方向 0 升序 1 降序
         */

        public int use_help_num;


        /**
         * 首页的城市切换
         */
        public String HomeLocationButtonName;
        /**
         * 城市切换
         */
        public String LocalLocationButtonName;

        /**
         * 是否显示顶部浮窗
         */
        public boolean isShowListStickTopView;


        /**
         * 是否自动切换到选中的城市 默认 false
         * true 自动选中
         * false 不会自动选中
         */

        public boolean isAutoCheckLocationColumn;


        /**
         * 是否开启意向协议，用户同意后才能进入应用，否则手机防劫持无法弹窗
         *
         */
        public boolean isOpenIntentActivity;

        /**
         * A missing key yields 0, which is outside the four listed styles 1 to 4.
         */
        public int subscribe_list_style;//1=一行两个的样式 2=九宫格布局 3=圆形样式 4=九宫格+带搜索+状态栏样式

    }


    /**
     * 详情页配置
     */
    public static class DetailsSettingBean implements Serializable {
        /**
         * Stored as an int flag; it is 0 when the key is absent.
         */
        public int videodetails_tag_splite;//视频和指令是否添加行分割空格

        public boolean news_details_hide_all_like_button;//隐藏点赞 收藏 分享

        public boolean news_details_show_share_count;//显示分享数量，默认加8

        public boolean news_details_show_publish_button;//视频详情页是否显示发表按钮

        public boolean news_details_show_publish_dialog;//文章发表后是否显示分享弹窗

        public boolean news_details_publish_dialog_goto_comment_list;//发表后是否跳转评论页面

        public boolean news_details_every_add_count;

        /**
         * Whole minutes as an int; a missing key gives 0.
         */
        public int upload_video_max_minute;//发表上传视频限制的最长时间，单位分钟

        public boolean isOpenSmallWindowsPlayer;//是否启动小窗口播放文章内的视频

        /**
         * isLivingShowVideo:是否显示发表按钮，默认不显示
         * view_player:默认吧普通点播视频当做直播来处理
         * three_player:显示三个视频框
         */
        public String isLivingShowVideo;

        public boolean isOpenNotLoggedInCommitComment;

        public boolean isOpenCommitMinLimit;//是否开启最小输入字数限制

        /**
         * Works together with the boolean above it; when both keys are absent, the flag is false
         * and the size is 0.
         */
        public int openCommitMinLimitSize;//输入框最小限制

        public boolean isOpenPageScanQrCode;//是否开启页面右下角二维码生成功能

        public boolean isOpenCommitDictation;//是否开启语音听写输入功能

        public boolean smallVideoAuto;//小视频自动播放，间隔可配置

        /**
         * Held as a String, so the codes "0" to "4" must be compared as text; a missing key leaves
         * null, which matches none of them.
         */
        public String isShowSpeechTSS;//文章朗读，0:请求角色接口，1:默认 2:男声 3：女声 4：度逍遥

        public String isShowDiscussCount;//点击计数，1:收藏，2:点赞，3:评论，4:分享

        public DetailTopSettingBean DetailTopSetting;//详情页的顶部状态栏

        public boolean audio_details_show_author;

        /**
         * This is an int, while baoliao_input_font_length below is a String, so the JSON must give
         * this one as a number.
         */
        public int baoliao_input_text_length;

        public String baoliao_input_font_length;

        public boolean isShowNewsPoster;

        public boolean LivingDetailShowJoinCount;//是否活动详情显示参赛人员数量

        public boolean imageview_show_artwork;


        public boolean isUseNewOriginalVideDetails;
        public int sub_classify_font_size;//二级分类详情的文字大小
        public String baoliao_activity_title;

        public int selectStyle;//选择主题TAG的样式
        public boolean topic_discuss_details_title_share_custom;
        public String special_top_img;

        /**
         * A missing key gives 0, which is neither of the two listed styles.
         */
        public int update_decline_button_style;//1：稍后更新 2：忽略本次更新

        /**
         * Same pattern: 1 and 2 are the listed values, and a missing key gives 0.
         */
        public int Subscribe_style;//1=两个一行的宫格样式 2=图标移动到文字上方,图标和文章是一行的样式


        /**
         * Filled from DetailsSetting.DetailTopSetting; all flags are false and both colour strings
         * are null until the JSON supplies them.
         */
        public static class DetailTopSettingBean implements Serializable {
            public boolean isOpenToolbarColr;//是否开启为标题栏设置不同的颜色

            public boolean detailToolbarTopping;

            public String detailToolbarColor;
            public String imgColor;

            public boolean isChangeImageColor;

            public boolean isShowImageView;

            public boolean isChangeLogoImageColor;
        }
    }


    /**
     * Gson reads each field under its own name, so the first four are filled from keys spelled
     * toolbar_news_nomal_font_bg1 through toolbar_news_selected_font_bg2, as declared, not from
     * the toolbar_home_news_ spellings in their Javadoc.
     */
    public static class TopOldSettingBean implements Serializable {

        /**
         * toolbar_home_news_nomal_font_bg1: '', //首页字体未选中渐变1
         */
        public String toolbar_news_nomal_font_bg1;

        /**
         * toolbar_home_news_nomal_font_bg2: '', //首页字体未选中渐变2
         */
        public String toolbar_news_nomal_font_bg2;
        /**
         * toolbar_home_news_selected_font_bg1: '', //首页字体已选中渐变1
         */
        public String toolbar_news_selected_font_bg1;

        /**
         * toolbar_home_news_selected_font_bg2: '', //首页字体已选中渐变2
         */
        public String toolbar_news_selected_font_bg2;

        public String toolbar_bg;

        /**
         * Nested object under TopOldSetting.TopOldSettingList; it stays null when absent,
         * including on a bean from createConfigBean.
         */
        public TopOldSettingListBean TopOldSettingList;


        /**
         * toolbar_home_news_bg :
         * toolbar_home_news_bg2 :
         * toolbar_font_bg : #
         * toolsbar_header_theme_color : #
         */


        public String toolbar_news_bg;
        public String toolbar_news_bg2;
        public String toolbar_font_bg;
        public String toolsbar_header_theme_color;
        public String toolbar_home_news_bg;
        public boolean isShowLogoThemeColor;//是否显示LOGO主题色 true:显示 false：隐藏

        public boolean logo_right_btn;//右侧小图标
        /**
         * A missing key gives 0, which is also a listed type, so absence and an explicit 0 read
         * the same.
         */
        public int logo_right_btn_type; //右侧图标类型 0：证书 1：隐私政策
        public String logo_right_btn_color;//右侧图标颜色

        /**
         * Likewise, 0 is the listed no-switch value and also what a missing key produces.
         */
        public int logo_right_icon_switch_to_function; //右侧小图标是否切换功能 0：不切换 1：切换搜索扫一扫
        public boolean logo_left_search; // 首页LOGO左侧图标是否是搜索图标 true:是搜索图标 false：LOGO

        public int search_to_scan_state;

        /**
         * A String code; a missing key gives null, which equals neither "1" nor "2".
         */
        public String isChangeSubColumnColor;//二级标题颜色是否和TAB标题颜色一致 1:不一致，默认二级标题颜色为 #80292934；2、一致

        public boolean tab_search_left;


        /**
         * Three String switches; isShowToolsBarHeader uses text codes such as "1", as in the
         * sample, not a boolean.
         */
        public static class TopOldSettingListBean implements Serializable {
            /**
             * isShowToolsBarHeader : 1
             * home_nomal_toolbar_search : #
             */
            public String isShowToolsBarHeader;

            public String home_nomal_toolbar_search;

            public String isShowSearchIcon;
        }


    }


    public static class TopNewSettingBean implements Serializable {
        /**
         * 1 and 2 are the listed modes; a missing key yields 0.
         */
        public int UserOrTab;//1:使用原始模式 2:使用频道编辑模式

        public String toolbar_icon_bg;//大首页 右上角的背景


        public int toolbar_item_style;//Toolbar 新闻标题样式，1：治国理政样式 2：典型案例样式 3：双清样式
        public boolean top_icon_type;
        public boolean top_user_icon_type;
        public int tl_indicator_style;
        public int news_head_icon_style;
        public String top_column_select_color;
        public String top_column_select_color_2;
        public String top_column_un_select_color_2;
        public int indicator_corner_radius;

        public boolean user_qiangguo_header_style;//让首页头像显示像强国APP一样或者隐藏头部未登录设置。

        public boolean follow_banner_change;//关注切换的时候，是否显示轮播图

        public int follow_banner_change_style;//1：GONE(占满屏幕)，2：占位显示

        public boolean follow_banner_change_bg_show;//关注切换的时候，是否显示遮罩层

        /**
         * An int meant for 0 to 255; nothing in this class clamps it, and a missing key gives 0.
         */
        public int follow_banner_change_bg_alpha;//0-255


        public String toolbar_news_indicator_bg;

        public String top_column_un_select_color;
        public String top_columns_bg;

        public String top_reg_img_bg_color;
        public String toolbar_status_color;
        public String toolbar_status_color_details;
        public boolean toolbar_status_color_switch;//状态栏颜色开关
        public int status_bar_tv_color;
        public String top_style_bg;
        public int top_style_type;
        public int top_style_navagation_place;
        public int top_style_left_button;
        public int top_style_left_button_style;
        public int top_style_right_button;
        public int top_style_right_button_style;
        /**
         * Nested search-bar object; it is null when absent and is not created by createConfigBean.
         */
        public TopNewSearchViewSettingBean TopNewSearchViewSetting;//顶部新闻搜索栏配置

        public int news_tab_style;//1:tab头和样式一样0：原始样式

        //一级 二级tab栏配置
        public int toolbar_home_news_colomn_text_size;
        public int toolbar_home_news_colomn_selected_text_size;
        public int right_icon_padding;
        public int toolbar_home_news_colomn_selected_text_bold;
        public int toolbar_home_news_padding;
        public String toolbar_home_news_bottom_line_color;
        public String top_column2_bg_color;

        public String toolbar_bottom_line_color;

        public int top_view_margintop_size;//距离顶部空的高度 单位 dp

        /**
         * 0 is both the listed hidden value and the value a missing key produces.
         */
        public int column_left_custom_btn;//0:隐藏 1：自定义弹窗模式 2：本地H5模式

        public String column_left_custom_icon_color;

        //底栏用户中心
        public int bottom_user_center_style;//0:使用原始 1：新样式
        public int bottom_scale_size;

        public int bottom_icon_width_height2;

        public String logo_right_btn_type2_url;

        /**
         * A String flag rather than a boolean, so it is compared as text.
         */
        public String logo_toolbar_home_news_one_column_ishow;//是否隐藏一级栏目

        /**
         * 0 keeps the original behaviour and is also the value a missing key gives.
         */
        public int user_open_style;// 0：用户中心和原来逻辑一样 1：用户中心点击直接进对应的登录方式。

        /**
         * These two are read from their own keys and do not fall back to bottom_scale_size or
         * bottom_icon_width_height2 when absent.
         */
        public int bottom_scale_size_older;//老样式
        public int bottom_icon_width_height;//老样式


        public int user_icon_padding;

        /**
         * Filled from TopNewSetting.TopNewSearchViewSetting; sizes are ints that default to 0, and
         * colours and the hint are Strings that default to null.
         */
        public static class TopNewSearchViewSettingBean implements Serializable {
            public int search_lr;
            public String top_search_icon_color;
            public int top_search_height;
            public String top_search_bg_color;
            public int top_search_radius_size;
            public String top_search_hint;
            public String top_search_hint_color;

        }
    }


    /**
     * Filled from the NewsListSetting object. Many on/off values here are Strings rather than
     * booleans, so readers compare text, while the style and size values are ints that fall to 0
     * when absent.
     */
    public static class NewsListSettingBean implements Serializable {


        /**
         * 活力精彩列表前面是否显示图片配置
         */
        public String news_list_tag_color;

        public boolean isShowBigPicHolder;

        public String newListImageIsLeft; //是否开启图片全文形式（图片在左右两侧，适用于新闻类型）

        /**
         * A ratio kept as a String; unlike BannerSetting.headrViewRatio, nothing in this class
         * parses it.
         */
        public String leftImageShowNormalRatio;// 新闻列表左图右文图片宽高比

        /**
         * 下拉搜索
         */
        public String isShowPullSearchBar; //是否开启下拉搜索
        public String isShowPublishTime; //是否显示文章新闻列表顶部时间
        public String isShowReadCount; //是否显示文章新闻评论数量等
        public String isShowLiveReadCount; //是否显示直播新闻评论数量等
        public boolean isUnifyPublishTimeFormat;//统一配置 时间和显示发表AND点
        public String unifyPatternFormat;//文章列表非收藏的时间样式
        public String unifyCollectPatternFormat;//收藏列表的时间样式

        public String isShowVideoReadCount; //是否显示视频新闻列表阅读数
        public String isShowVideoPublishTime; //是否显示视频新闻列表顶部时间
        public boolean isShowVideoDetailWechat; //是否显示视频详情页微信分享
        public boolean isShowVideoDetailWechatmoments; //是否显示视频详情页朋友圈分享

        public boolean isShowVideoDetailQQ; //是否显示视频详情页QQ分享
        public boolean isShowVideoDetailSina; //是否显示视频详情页新浪微博分享

        public String isShowVideoAdv; //视频详情页是否开启
        /**
         * As a String with no initializer, it is null, not 2.0, when the key is absent.
         */
        public String listThreeArticalImageShowNormalRatio; //三图文章newlist图片比例尺寸，默认为2.0
        public boolean video_list_show_author; //视频列表是否显示作者信息
        public boolean video_list_show_title; //视频列表是否显示标题
        public boolean small_video_list_show_author_compile; //小视频列表是否显示作者信息


        /**
         * A missing key gives 0, which is none of the listed styles 1, 2, 3 and 5.
         */
        public int news_list_style;//新闻列表样式配置 ，1：标题在图片上 2:摄影 3:标题在图片下面 带分类 5：带分类，不带序号
        /**
         * Minimum and maximum are separate ints; nothing here checks that the minimum is not above
         * the maximum, and both are 0 when absent.
         */
        public int news_list_small_title_length;//新闻列表滚动区域标题最小长度
        public int news_list_big_title_length;//新闻列表滚动区域标题最大长度
        public boolean news_list_read_status;  //新闻列表滚动区域标题是否已读变色
        public boolean news_list_time_today_style;  //参考央视新闻列表的时间样式（今天09：51）
        public int news_list_padding_top_bottom;// 列表文字多上下padding配置
        public int news_list_tag_length;//第一种列表形式带系列标签的最多可展示字数
        public int news_list_round_size;//文章列表圆角size
        /**
         * The news_list_quick_* group holds plain ints, each 0 when its key is missing.
         */
        public int news_list_quick_icon_height;
        public int news_list_quick_icon_margin;
        public int news_list_quick_icon_width;
        public int news_list_quick_interval;
        public int news_list_quick_number;
        public int news_list_quick_text_size;
        public int news_title_text_size;//新闻栏目标题大小
        public int news_title_text_size_older; //老新闻栏目标题大小
        public String quick_scroll_tv_color;
        public String quick_scroll_bg_color;
        public String top_quick_bg_color;
        /**
         * These sizes come in normal and older pairs under separate keys; neither member of a pair
         * fills the other when absent.
         */
        public int quick2_font_size_normal;
        public int quick_font_size_normal;
        public int quick_font_size_older;
        public int quick2_font_size_older;

        public int top_quick2_font_size_normal;

        public int top_quick_font_size_normal;
        public int top_quick_font_size_older;
        public int top_quick2_font_size_older;

        public int top_quick_tag_size_normal;
        public int top_quick_tag_size_older;
        public int quick_scroll_center_splite; //上下两个标题之间的间隔


        /**
         * A missing key yields 0 here; 2 is only the style the comment names as default.
         */
        public int comment_list_style; //评论样式 1：图片视频放在一行 2：默认样式 3：图片和视频在评论下面

        public int life_normal_item_width_height; //生活列表样式SIZE
        public int life_normal_img_margin; //生活列表样式SIZE
    }


    /**
     * Filled from the BannerSetting object. Its headrViewRatio is the one value in the tree that
     * code in this class reads, through getGlobalBannerRatio.
     */
    public static class BannerSettingBean implements Serializable {
        /**
         * Alpha kept as a String here, unlike the int follow_banner_change_bg_alpha in
         * TopNewSettingBean.
         */
        public String headerBottomBgAlpha;
        public int headerTagPosition;
        public int header_abel;
        public int header_bottom_dot_style;
        public boolean header_bottom_line_show;
        public int header_cardView_marin_size;
        public int header_gallery;
        public boolean header_gallery_new_style;
        public int header_indicator;
        public int header_inmarin_size_bottom;
        public int header_left_right_magin;
        public int header_marin_size;
        public int header_marin_size_bottom;
        public boolean header_no_padding_new_style;
        public int header_round_size;
        public int header_splite_line_margin_top_size;
        public int header_title_show;
        public boolean headrViewIsAutoScroll;
        public int headrViewIsAutoScrollTime;
        /**
         * Must be text that Double.parseDouble accepts, such as "2.0" or "1.5".
         * getGlobalBannerRatio parses it on every call and throws when it is not numeric.
         */
        public String headrViewRatio;//轮播图默认宽高比
        public String isHeadViewLiveShowReadCount;
        public String isHeadViewShowPublishTime;
        public String isHeadViewShowReadCount;
        public int list_banner_title_size_normal;
        public int list_banner_title_size_older;
        public int news_head_title_rows;
    }


    /**
     * =截图分享 ＝新闻分享 ＝图片分享
     * isShareImageOnlyAppIcon:截图分享和详情图片分享只带logo
     * news_share_channel:新闻（标题、文章地址等）分享渠道，不填为默认,
     * epaper_share_channel:电子报分享渠道，不填为默认,
     * epaper_share_icons:电子报分享时底部选择平台并且要显示的平台ICON，例如：最多可以添加六个微信、领信、微博、飞信、短信、海鸥,不添加该值则不显示任何平台
     * isShowWxMinProgram:是否显示微小程序分享
     */
    public static class ShareSettingBean implements Serializable {


        public boolean webview_title_type;

        /**
         * A String switch compared as text; it is null when absent.
         */
        public String isShareImageOnlyAppIcon;

        public String news_share_channel;

        public String epaper_share_channel;

        /**
         * One String that may name several platforms; nothing in this class splits it into a list.
         */
        public String epaper_share_icons;

        public String link_share_content;

        public boolean isShowWxMinProgram;

        public boolean isShareImageUseNewShareIcon;

        /**
         * 获取文章分享摘要INTRO 第一优先级 INTRO 第二优先级 首段
         * link_right_share_btn:link网页右侧分享按钮
         */

        public int share_abs_content_priority;//1,优先摘要 2，优先首段

        /**
         * 是否使用积分分享
         */
        public int share_integral_scene;//0 不使用积分 1：使用积分

        public boolean link_right_share_btn;


    }


    /**
     * Filled from UserCenterSetting. It mixes flat switches and colours with six nested name and
     * icon objects that stay null when absent.
     */
    public static class UserCenterSettingBean implements Serializable {

        public UserLeftSettingBean UserLeftSetting;

        public String custom_jifen_link_url;

        /**
         * 底部TAB icon
         */
        public HomeTabIconsBean home_tab_icons;


        public MyInteractionNamesBean my_interaction_names;


        /**
         * "0" hides and "1" shows per the comment; a missing key leaves null, which is neither.
         */
        public String isShowScoreMall;//是否显示积分商城；0=隐藏，1=显示

        public int user_center_list_icon_size;

        public boolean close_my_integral;

        public boolean regist_app_normal_name;

        public HomeUserTopTabBean home_user_top_tab;

        public boolean isSingleLogin;//单设备登录，app全局只有一台手机可以登录，登录后会服务端踢出之前的登录用户 true,设置为单设备登录 false 设置为多设备登录

        public String leftUIBg;

        public String leftUITextColor;

        public boolean isMustBingPhone;//第三方登录必须弹出绑定手机号的弹窗

        /**
         * A separate object from home_tab_icons above; the two are read from different keys and do
         * not fill each other.
         */
        public HomeTabIconsNewBean home_tab_icons_new;

        /**
         * Null when absent; it exposes exactly three fixed slots.
         */
        public HorizontalTabBean horizontal_tab;//会员中心图标列表

        public boolean is_need_login_into_app;
        public boolean isShowQQLogin;//显示qq登陆
        public boolean isShowWeiXinLogin;//显示微信登陆
        public boolean isShowWeiBoLogin;//显示微博登陆
        public boolean isShowFacebook;//显示facebook登陆

        /**
         * Display names, paired by field name with the nested icons object, for example my_collect
         * with icon_my_collect. icon_my_msg is declared in both classes, and each copy is read
         * from its own JSON object.
         */
        public static class MyInteractionNamesBean implements Serializable {
            /**
             * my_collect : 我的收藏
             * my_comment : 我的评论
             * my_ask : 我的问政
             * my_ask_plus : 我要追问
             * my_topic_plus : 我的实名发言
             * my_pay : 我的订单
             * my_duihuanquan : 我的兑换券
             * icon_my_msg : 系统通知
             * my_activity : 在线互动
             * icon_my_download : 我的离线
             * icon_my_tipoff : 我的举报
             * icon_my_social : 我的分享
             * icon_my_political : 我的实名发言
             */

            public String my_collect;
            public String my_comment;
            public String my_ask;
            public String my_ask_plus;
            public String my_topic_plus;
            public String my_pay;
            public String my_duihuanquan;
            public String icon_my_msg;
            public String my_activity;
            public String icon_my_download;
            public String icon_my_tipoff;
            public String icon_my_social;
            public String icon_my_political;

            /**
             * Nested under my_interaction_names.my_interaction_icons; null when that object is
             * absent.
             */
            public MyInteractionIconsBean my_interaction_icons;

            /**
             * Thirteen icon strings, the same count as the name strings in the enclosing class;
             * all are null when their keys are missing.
             */
            public static class MyInteractionIconsBean implements Serializable {
                /**
                 * icon_my_collect :
                 * icon_my_comment :
                 * icon_my_ask :
                 * icon_my_ask_plus :
                 * icon_my_topic_plus :
                 * icon_my_pay :
                 * icon_my_duihuanquan :
                 * icon_my_msg :
                 * icon_my_activity :
                 * icon_my_download :
                 * icon_my_tipoff :
                 * icon_my_social :
                 * icon_my_political :
                 */

                public String icon_my_collect;
                public String icon_my_comment;
                public String icon_my_ask;
                public String icon_my_ask_plus;
                public String icon_my_topic_plus;
                public String icon_my_pay;
                public String icon_my_duihuanquan;
                public String icon_my_msg;
                public String icon_my_activity;
                public String icon_my_download;
                public String icon_my_tipoff;
                public String icon_my_social;
                public String icon_my_political;


            }
        }

        /**
         * Values are Strings, so the numbers in the sample above are held as text, and any
         * conversion happens in the reading code.
         */
        public static class HomeTabIconsNewBean implements Serializable {


            /**
             * icon_tab_collect : 2131165540
             * icon_tab_comment : 2131165540
             * icon_tab_wenzheng : 2131165558
             * icon_tab_wenda : 2131165557
             * icon_tab_huati : 2131165550
             * icon_tab_tougao : 2131165555
             * icon_tab_activites : 2131165534
             * icon_tab_msg : 2131165552
             * icon_tab_push : 2131165551
             */

            public String icon_tab_collect;
            public String icon_tab_comment;
            public String icon_tab_wenzheng;
            public String icon_tab_wenda;
            public String icon_tab_huati;
            public String icon_tab_tougao;
            public String icon_tab_activites;
            public String icon_tab_msg;
            public String icon_tab_push;


        }


        /**
         * Twelve strings, including download and creation, which the sample above does not list;
         * each stays null when absent.
         */
        public static class HomeUserTopTabBean implements Serializable {
            /**
             * wenzheng :
             * wenda :
             * huati :
             * tougao :
             * activites :
             * collect :
             * comment :
             * msg :
             * push :
             * social: 创意
             */

            public String wenzheng;
            public String wenda;
            public String huati;
            public String tougao;
            public String activites;
            public String collect;
            public String comment;
            public String msg;
            public String push;
            public String social;
            public String download;
            public String creation;

        }


        /**
         * Fifteen icon strings; icon_tab_zhanneixin and icon_tab_jubao come after the sample list
         * and, like the rest, default to null.
         */
        public static class HomeTabIconsBean implements Serializable {
            /**
             * icon_tab_my_zhuanjifen : 积分转让按钮背景
             * icon_tab_jifen_mall : 积分商城按钮背景
             * icon_tab_pager : 我的报纸按钮背景
             * icon_tab_yaoqing : 邀请有礼按钮背景
             * icon_tab_youzan_mall : 有赞商城按钮背景
             * icon_tab_baoliao : 会员中心我要爆料按钮背景
             * icon_tab_my_active : 我的活动按钮背景
             * icon_tab_my_comment : 我的评论按钮背景
             * icon_left_my_collect : 我的收藏按钮背景
             * icon_tab_setting : 设置按钮背景
             * icon_tab_about : 关于我们按钮背景
             * icon_tab_qrc_scan : 扫一扫按钮背景
             * icon_tab_search : 搜索按钮背景
             */

            public String icon_tab_my_zhuanjifen;
            public String icon_tab_jifen_mall;
            public String icon_tab_pager;
            public String icon_tab_yaoqing;
            public String icon_tab_youzan_mall;
            public String icon_tab_baoliao;
            public String icon_tab_my_active;
            public String icon_tab_my_comment;
            public String icon_left_my_collect;
            public String icon_tab_setting;
            public String icon_tab_about;
            public String icon_tab_qrc_scan;
            public String icon_tab_search;
            public String icon_tab_zhanneixin;
            public String icon_tab_jubao;
        }

        /**
         * Three groups sit here: navigation_left_* labels, interaction_* labels, and the nested
         * home_left_name and home_left_icons objects, each read only from its own key.
         */
        public static class UserLeftSettingBean implements Serializable {
            /**
             * navigation_left_pager :  我的报纸           navigation_left_active : 我的活动           navigation_left_baoliao : 我要爆料           navigation_left_qrc_scan : 扫一扫           navigation_left_search : 搜索           navigation_left_yaoqing : 邀请有礼           navigation_left_jifen : 积分商城           navigation_left_setting :  设置 navigation_left_about : 关于我们 navigation_left_block : 我的通讯录
             * youZanLeftName: '我的优惠券'
             */

            public String navigation_left_pager;
            public String navigation_left_active;
            public String navigation_left_baoliao;
            public String navigation_left_qrc_scan;
            public String navigation_left_search;
            public String navigation_left_yaoqing;
            public String navigation_left_jifen;

            public String navigation_left_setting;
            public String navigation_left_about;
            public String navigation_left_block;
            public String navigation_left_comment;
            public String navigation_left_collect;
            public String navigation_left_zhanneixin;
            public String navigation_left_jubao;
            public String navigation_left_wodejifen;


            public String interaction_my_duihuanquan; //互动区  兑换券


            /**
             * Read from the JSON key spelled exactly interactionmy_my_comment.
             */
            public String interactionmy_my_comment; //互动区  我的留言

            public String interaction_my_soical; //互动区  社区


            public String interaction_my_ask; //我的问政
            public String interaction_my_creation; //我的创意
            public String interaction_my_collect;  //互动区 我的收藏
            public String interaction_my_download;  //互动区 我的离线


            public String interaction_my_activity; //互动区 我的活动
            public String interaction_my_ask_plus;  //互动区 我要追问
            public String interaction_my_msg;  //互动区 我的消息
            public String interaction_my_pay;  //互动区 我的订单

            public String interaction_my_topic_plus_detail;  //互动区 实名发言


            public String interaction_my_tipoffs_detail; //互动区 举报简介
            public String interaction_my_topic_plus;  //互动区 追问简介


            public String youZanLeftName;

            /**
             * Both nested objects stay null when their keys are absent.
             */
            public HomeLeftNameBean home_left_name;

            public HomeLeftIconsBean home_left_icons;

            /**
             * Mixes icon_left_* keys with four icon_tab_* keys. Those four are separate from the
             * same-named fields of HomeTabIconsBean and are filled only from this object.
             */
            public static class HomeLeftIconsBean implements Serializable {
                /**
                 * icon_left_about :
                 * icon_left_baoliao :
                 * icon_left_jifen_mall :
                 * icon_left_jifen_youzan :
                 * icon_left_my_active :
                 * icon_left_my_collect :
                 * icon_left_my_comment :
                 * icon_left_pager :
                 * icon_left_qrc_scan :
                 * icon_left_search :
                 * icon_left_setting :
                 * icon_tab_my_zhuanjifen:
                 * icon_tab_yaoqing:
                 * icon_tab_zhanneixin:
                 * icon_tab_jubao
                 */

                public String icon_left_about;
                public String icon_left_baoliao;
                public String icon_left_jifen_mall;
                public String icon_left_jifen_youzan;
                public String icon_left_my_active;
                public String icon_left_my_collect;
                public String icon_left_my_comment;
                public String icon_left_pager;
                public String icon_left_qrc_scan;
                public String icon_left_search;
                public String icon_left_setting;
                public String icon_tab_my_zhuanjifen;
                public String icon_tab_yaoqing;
                public String icon_tab_zhanneixin;
                public String icon_tab_jubao;
            }

            /**
             * Label strings; home_left_block, home_left_creation and the two link fields are not
             * in the sample list but are read the same way.
             */
            public static class HomeLeftNameBean implements Serializable {
                /**
                 * home_left_about_we :  关于我们
                 * home_left_baoliao :  我要爆料
                 * home_left_collect : 我的收藏
                 * home_left_comment : 我的评论
                 * home_left_paper : 我的报纸
                 * home_left_qrscan : 扫一扫
                 * home_left_search : 搜索
                 * home_left_setting : 设置
                 * home_left_active:我的活动
                 * home_left_yaoqing:邀请有礼
                 * home_left_jifenshangcheng:积分商城
                 * home_left_youzanshangcheng:有赞商城
                 * home_left_zhuanjifen:积分转让
                 * home_left_zhanneixin:站内信
                 * home_left_jubao:舉報
                 * home_left_wodequnzu
                 */

                public String home_left_about_we;
                public String home_left_baoliao;
                public String home_left_collect;
                public String home_left_comment;
                public String home_left_paper;
                public String home_left_qrscan;
                public String home_left_search;
                public String home_left_setting;
                public String home_left_active;
                public String home_left_block;
                public String home_left_yaoqing;

                public String home_left_jifenshangcheng;
                public String home_left_youzanshangcheng;
                public String home_left_zhuanjifen;
                public String home_left_zhanneixin;
                public String home_left_jubao;
                public String home_left_wodequnzu;//我的群组
                public String home_left_creation; //我的创意


                /**
                 * Link text is stored as given; nothing here checks that it is a URL.
                 */
                public String home_left_service_link; //用户协议
                public String home_left_privacy_link; //隐私协议

            }
        }

        /**
         * Exactly three fixed slots; an extra key in this JSON object is ignored, because there is
         * no map to collect it.
         */
        public static class HorizontalTabBean implements Serializable {
            public HorizontalTabItemBean jifen;
            public HorizontalTabItemBean duihuanquan;
            public HorizontalTabItemBean custom1;
        }

        /**
         * One slot. icon is a String while drawableIcon is an int, and order defaults to 0, so
         * slots without an order all tie.
         */
        public static class HorizontalTabItemBean implements Serializable {
            public String function;
            public String name;
            public String des;
            public String icon;
            public int drawableIcon;
            public int order;
        }
    }


    /**
     * Filled from EpaperSetting. Switches such as isSearchPaper are Strings while others such as
     * isOpenPaperListControl are booleans, so each must be read with its own type.
     */
    public static class EpaperSettingBean implements Serializable {
        public String digitalNaviSelectedFontColor;
        public String digitalNaviUnSelectedFontColor;
        public boolean epaper_details_hide_share_button;
        public boolean epaper_left_history_right_share;
        public int epaper_left_history_right_share_padding;
        public String epaper_news_indicator_bg;
        public int epaper_news_indicator_style;
        public int epaper_style;
        public String epaper_title_bg_color;
        public int epaper_title_bg_style;
        public String epaper_type;
        public String isBottomEpaperVerticalLoad;
        public boolean isOpenPaperListControl;
        public String isSearchPaper;
        public String isShowEpaperLayoutData;
        /**
         * An int that pairs with isOpenPaperListControl; it is 0 when absent.
         */
        public int paperControlSubListLength;
    }


    /**
     * version, appVersion and app_token_version are three independent strings from three keys;
     * none falls back to another.
     */
    public static class EngineerSettingBean implements Serializable {
        public String version;
        public boolean addWebviewRefererHeader;
        /**
         * A ratio kept as a String; unlike headrViewRatio, it is not parsed anywhere in this
         * class.
         */
        public String thumbnailAspectRatio;
        public String app_token_version;
        public String app_source;
        public String appVersion;

    }


    /**
     * SignSHA1 : 签名SHA1
     * forbidScreenShot : true
     * forbidPaste : true
     * openDebuggableDetector : false
     * openPreventDetector : true
     */

    public static class LeakSettingBean implements Serializable {
        /**
         * Held as plain text; no hashing or comparison happens in this class.
         */
        public String SignSHA1;
        /**
         * Every switch in this class is a boolean that reads false when its key is absent, so each
         * stays off unless the JSON sets it true.
         */
        public boolean forbidScreenShot;
        public boolean forbidPaste;
        public boolean openDebuggableDetector;
        public boolean openPreventDetector;
        public boolean openPasswordKeywordRandom;//是否打开密码和关键字的随机输入
        public boolean openPhoneKeywordRandom;//是否打开手机号随机输入
        public boolean openSignCheck;//是否开启签名、谷歌服务检测
        public boolean open_root_check;//是否开启root 检测


    }


    /**
     * test_address : 测试环境地址
     * release_address : 正式环境地址
     */

    public static class FenceSettingBean implements Serializable {

        /**
         * An int that is 0 when absent.
         */
        public int small_video_list_split_number; //推荐位区间 测试环境不用填

        public int small_video_list_radius; //音视频专区视频列表（圆角 radius）

        public boolean fendou_list_ui; //是否开启分抖音视频列表专用ui

        public boolean open_remuneration; //是否开启打赏功能

        public boolean hidePoliticalHolder;

        /**
         * The comment names 3 as the default, but a missing key yields 0.
         */
        public int politicalMorePosition; //默认是3

        public boolean auto_select_index0_page; //自动跳转

        public String creation_button_custom; //创意按钮

        public boolean open_xiaoetong_sdk;//开启小鹅通

        public boolean creation_new_style;

        public boolean political_detail_hide_des;

        public boolean forceSetToolBarColor; //强制设置状态栏模式

        public boolean home_right_jifen_btn; //首页右侧积分点击事件

        public String home_right_sign_address; //积分签到地址

        public String home_rightredeem_address; //积分兑换地址

        public boolean copyLinkCarryTitle; //复制是否携带标题/摘要

        public boolean huashu_tv; //切换tab期间 切换title语音开关

        /**
         * 1 and 2 are the listed styles; 0 comes from a missing key.
         */
        public int detail_bottom_data_style;//用于区分详情页样式，1：style1 2：style2

        public boolean shrink_article; //文章娄头

        /**
         * 1 and 2 are the listed positions; a missing key gives 0.
         */
        public int video_icon_position;//播放图标显示位置，1：朋友圈图标左侧 2:评论图标左侧

        public boolean openCrash;//是否开启全局错误捕获

        public boolean list_show_labels;//列表是否展示频道Labels

        public boolean detail_bottom_large_comment_count;

        /**
         * Nested object; null when absent, including on a bean from createConfigBean.
         */
        public JrnshSettingBean jrnshSetting;

        public String video_editor_start_str; //视频上传编辑器-不使用URL拉片头片尾,视频编辑器需要用到,如果后台配置了片头片尾这里就不需要配置，如果没有这里一定要加后缀。

        public boolean isOpen3DFanzhuan; //启动页 是否开启翻转

        public boolean hideStyle4MoreBtn; //列表样式4 是否隐藏更多

        public boolean closeVideoCompress;//视频上传成功后，是否不上传
        public boolean fendou_video_custom_flag; //是否支持自定义视频bean

        public String hybridSchema;//H5打开原生需要用到

        public String hybridOpenID;//H5打开原生需要用到

        public boolean showGeTuiClientID;//是否打印个推设备ClientID

        public boolean isOpenVideoStatistics;//是否打开视频内部播放统计

        /**
         * py 展示评论切割字体大小
         */

        public int font_size_normal_size;

        public boolean openHybridSDK;//是否开启hybirdsdk

        public boolean openChenZhouService;

        public boolean open_pingxiang_h5_wx_authorize; //是否开启自定义H5微信授权

        public boolean open_single_phone; // 是否只开启单手机模式

        public boolean openForceHideManuscript; // 强制隐藏收到投稿 按钮

        public boolean isScroll;

        /**
         * 广西云统计
         */
        public boolean open_guangxiyun_maidian;  //开关
        /**
         * These strings go with the switch above and are null when absent.
         */
        public String guangxiyun_maidian_channel;
        public String guangxiyun_maidian_server_address;
        public String guangxiyun_maidian_key;

        /**
         * Plain address strings; the test and release addresses are separate keys, and nothing
         * here picks between them.
         */
        public String test_address;

        public String share_sdk_qq_id;

        public String share_sdk_qq_key;

        /**
         * An int paired with isOpeanMonitorReturnHome; this class sets no unit for it, and it is 0
         * when absent.
         */
        public int MonitorReturnHomePageTime;

        public boolean isOpeanMonitorReturnHome;

        public String release_address;

        public String verify_base_user_sid;

        public boolean build64APK;

        public String custom_column_unselect_color;

        /**
         * 0 when absent.
         */
        public int privacy_refuse_type;

        /**
         * Filled from FenceSetting.jrnshSetting; the two sizes are ints read from keys spelled
         * exactly as declared, including colomn and noramal.
         */
        public static class JrnshSettingBean implements Serializable {
            public boolean open_jrnsh_config;
            public int toolbar_home_news_colomn_noramal_text_size2;
            public int toolbar_home_news_colomn_selected_text_size2;
        }
    }
}
