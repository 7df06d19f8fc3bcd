/*
 * Describes the app configuration as parsed by Gson, with nested beans for theme options, ad
 * entries, sharing, top links and two further groups of settings. The main parser also writes
 * theme colours into the shared ReaderApplication instance and the ThemeData application context,
 * and settles the dark-mode flag there, reading the application's config bean for fallback
 * colours. Several getters replace a zero, empty or absent value with a default or a new object
 * and store it back, so later reads return the same value. The other static parsers handle
 * top-level arrays or a sub-object stored under a key, and report failure with an empty list or
 * null.
 */
package com.raltetix.news.yuanherb.welcome.beans;

import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.ThemeData;
import com.raltetix.news.yuanherb.common.CommonUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson fills fields by reflection, matching each JSON key to a field name whether the field is
 * private or public, so renaming a field changes which key it reads; getter and setter names play
 * no part in parsing.
 */
public class ConfigResponse implements Serializable {
	public String code;
	/**
	 * Read through getForceUpdate and setForceUpdate, whose names differ from the field; the JSON
	 * key stays androidForceUpdate.
	 */
	private int androidForceUpdate;//强制更新标记
	private String androidUrl;
	private String androidVer;
	private String androidDes;
	private String mallUrl;
	private String ucUrl;
	private String configUrl;
	private String appName;
	public String activityUrl;
	public String webUrl;
	/**
	 * Stays empty rather than null when the key is absent, because Gson runs the no-argument
	 * constructor and so keeps field initializers.
	 */
	public String shequHomeUrl="";
	public String templateUrl;
	public String appStylePreviewUrl;
	private String founderBDAppID;
	private String founderBDUrl;
	private String ucTabisShow;
	private String ucTabPosition;
	private String ucTabString;
	private String officialIcon;
	private String ucTabIcon;
	public String ucTabOut;
	public String ucTabUncheckIcon;
	private String payChannel;
	/**
	 * Zero here means the key was absent or sent as zero; the matching getters turn zero into a
	 * default.
	 */
	private int articleMaxWordLen;
	private int uploadVideoMaxSize;
	private int uploadGifMaxSize;
	private int uploadImageMaxSize;
	public String msg;
	public boolean success;
	/**
	 * 是否关闭app
	 */
	public String closeApp;
	/**
	 * 关闭app的提示内容
	 */
	public String closeAppContent;
	public String closeAppTitle;

	/**
	 * May be null after parsing; objectFromData reads this field directly, while getTheme creates
	 * an empty bean on demand.
	 */
	public ThemeBean theme;//主题
	public String youZanMallUrl; // 有赞积分商城
	public String duibaMallUrl; // 兑吧积分商城

	/**
	 * Exposed only through getPnvsAndroidEncrypt, whose name drops the New suffix.
	 */
	private String pnvsAndroidEncryptNew;
	private String pnvsStatus;

	public String privateTitle;//隐私政策标题
	public String privateText;//隐私政策内容
	public String privateUpdateVersion;//隐私政策更新版本

	private String userSubscribeApplyUrl;//用户订阅申请地址
	private int userSubscribeEnable;//用户订阅是否开启

	public String jifenMallType;//积分商城类型
	/**
	 * Left null when the key is absent; no getter substitutes an empty list.
	 */
	public ArrayList<String> jifenMaileHostMatch;// 积分商城列表地址匹配
	public ArrayList<String> fxElecBookHostMatch;

	public String founderNewBDUrl;
	public String founderNewBDStatus;
	public int  userContribute;

	/**
	 * Read through getXiaoe, which never returns null.
	 */
	private xiaoeBean xiaoe;//小鹅通

	/**
	 * Parses the JSON, then writes theme colours into shared application state before returning
	 * the object; the order matters because the dark-mode flag chosen in the middle decides which
	 * colour the ThemeData context receives.
	 */
	public static ConfigResponse objectFromData(String str) {

		try {
			ConfigResponse resultObj =  new Gson().fromJson(str, ConfigResponse.class);
			// Normal colour is the server's themeColor when non-empty, else the config bean's
			// theme_color; for example, an empty themeColor leaves normalThemeColor equal to
			// theme_color.
			if (resultObj != null && resultObj.theme != null) {
				String themeColor = ReaderApplication.getInstace().getConfigBean().OverallSetting.theme_color;
				if (!StringUtils.isEmpty(resultObj.theme.themeColor)) {
					themeColor = resultObj.theme.themeColor;
				}
				ReaderApplication.getInstace().normalThemeColor = themeColor;
				// The dark colour falls back the same way, to the config bean's theme_color_dark.
				String darkThemeColor = resultObj.theme.darkThemeColor;
				if(StringUtils.isEmpty(darkThemeColor)){
					darkThemeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color_dark;
				}
				ReaderApplication.getInstace().darkThemeColor = darkThemeColor;
			}
			// The system dark setting is read only while the flag is false, so once it is true
			// this method never clears it, not even for a gray theme on a later call.
			if (!ReaderApplication.getInstace().isDarkMode) {
				ReaderApplication.getInstace().isDarkMode = CommonUtils.isDarkMode(ReaderApplication.applicationContext);
				if(resultObj!=null&&resultObj.theme!=null) {
					/**
					 * 灰色模式下不使用暗黑模式
					 */
					if (resultObj.theme.themeGray == 1) {
						ReaderApplication.getInstace().isDarkMode = false;
					}
				}
			}
			// If the application context is not a ThemeData, the cast throws and the catch block
			// below parses again, after the colour fields above have already been written.
			ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
			// In dark mode the ThemeData colour is replaced only when themeColor is non-null and
			// darkThemeColor is non-empty; in every other dark-mode case ThemeData keeps its
			// previous value.
			if (ReaderApplication.getInstace().isDarkMode && resultObj != null && resultObj.theme != null && resultObj.theme.themeColor != null) {
				if (!StringUtils.isEmpty(resultObj.theme.darkThemeColor)) {
					// The chained assignment also overwrites theme.themeColor in the returned
					// object, so callers then see the dark colour there, while normalThemeColor
					// keeps the value saved above.
					themeData.themeColor = resultObj.theme.themeColor = resultObj.theme.darkThemeColor;
				}
			} else {
				// Outside dark mode ThemeData takes the server colour only when it is non-empty.
				if (resultObj != null && resultObj.theme != null && !StringUtils.isEmpty(resultObj.theme.themeColor)) {
					themeData.themeColor = resultObj.theme.themeColor;
				}
			}
			// Last fallback fills an empty colour from the config bean; for example, light mode
			// with themeColor empty leaves ThemeData untouched but returns theme.themeColor equal
			// to theme_color.
			if (resultObj != null && resultObj.theme != null && StringUtils.isEmpty(resultObj.theme.themeColor)) {
				resultObj.theme.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
			}
			return resultObj;
		} catch (Exception e) {
			// If any step above throws, the string is parsed again and returned without the theme
			// steps; a string Gson cannot parse then throws from here to the caller.
			return  new Gson().fromJson(str, ConfigResponse.class);
		}
	}

	/**
	 * Parses a top-level JSON array; Gson exceptions reach the caller.
	 */
	public static List<ConfigResponse> arrayConfigResponseFromData(String str) {

		Type listType = new TypeToken<ArrayList<ConfigResponse>>() {
		}.getType();

		return new Gson().fromJson(str, listType);
	}

	/**
	 * Reads the array stored under arrayName; a missing key or invalid outer JSON raises
	 * JSONException, which yields an empty list, while a Gson failure on the inner value is not
	 * caught.
	 */
	public static List<ConfigResponse> arrayConfigResponseFromData(String str, String arrayName) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(arrayName), new TypeToken<ArrayList<ConfigResponse>>() {
			}.getType());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new ArrayList<ConfigResponse>();
	}

	/**
	 * Parses the object stored under key, returning null when the outer JSON is invalid or the key
	 * is missing.
	 */
	public static ConfigResponse objectFromData(String str, String key) {

		try {
			JSONObject jsonObject = new JSONObject(str);
			return new Gson().fromJson(jsonObject.getString(key), ConfigResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public String getAndroidVer() {
		return androidVer;
	}

	public void setAndroidVer(String androidVer) {
		this.androidVer = androidVer;
	}

	public String getAndroidDes() {
		return androidDes;
	}

	public void setAndroidDes(String androidDes) {
		this.androidDes = androidDes;
	}

	public String getMallUrl() {
		return mallUrl;
	}

	public void setMallUrl(String mallUrl) {
		this.mallUrl = mallUrl;
	}

	public String getUcUrl() {
		return ucUrl;
	}

	public void setUcUrl(String ucUrl) {
		this.ucUrl = ucUrl;
	}

	public String getConfigUrl() {
		return configUrl;
	}

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public int getForceUpdate() {
		return androidForceUpdate;
	}

	public void setForceUpdate(int androidForceUpdate) {
		this.androidForceUpdate = androidForceUpdate;
	}

	public String getFounderBDAppID() {
		return founderBDAppID;
	}

	public void setFounderBDAppID(String founderBDAppID) {
		this.founderBDAppID = founderBDAppID;
	}

	public String getFounderBDUrl() {
		return founderBDUrl;
	}

	public void setFounderBDUrl(String founderBDUrl) {
		this.founderBDUrl = founderBDUrl;
	}

	public String getUcTabisShow() {
		return ucTabisShow;
	}

	public void setUcTabisShow(String ucTabisShow) {
		this.ucTabisShow = ucTabisShow;
	}

	public String getUcTabPosition() {
		return ucTabPosition;
	}

	public void setUcTabPosition(String ucTabPosition) {
		this.ucTabPosition = ucTabPosition;
	}

	public String getUcTabString() {
		return ucTabString;
	}

	public void setUcTabString(String ucTabString) {
		this.ucTabString = ucTabString;
	}

	public String getUcTabIcon() {
		return ucTabIcon;
	}

	public void setUcTabIcon(String ucTabIcon) {
		this.ucTabIcon = ucTabIcon;
	}

	public String getOfficialIcon() {
		return officialIcon;
	}

	public void setOfficialIcon(String officialIcon) {
		this.officialIcon = officialIcon;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	/**
	 * Creates and stores an empty ThemeBean when none was parsed, so callers always get a non-null
	 * bean and their changes to it stick.
	 */
	public ThemeBean getTheme() {
		if (theme == null) {
			theme = new ThemeBean();
		}
		return theme;
	}

	public void setTheme(ThemeBean theme) {
		this.theme = theme;
	}

	/**
	 * Zero means unset and becomes 50000, stored back; any non-zero value, negative included, is
	 * returned as parsed.
	 */
	public int getArticleMaxWordLen() {
		if (articleMaxWordLen==0) { articleMaxWordLen = 50000;}
		return articleMaxWordLen;
	}

	/**
	 * Same zero rule, with default 500.
	 */
	public int getUploadVideoMaxSize() {
		if (uploadVideoMaxSize==0) { uploadVideoMaxSize = 500;}
		return uploadVideoMaxSize;
	}

	/**
	 * Same zero rule, with default 5.
	 */
	public int getUploadGifMaxSize() {
		if (uploadGifMaxSize==0) { uploadGifMaxSize = 5;}
		return uploadGifMaxSize;
	}

	/**
	 * Same zero rule, with default 5, the same as the GIF limit.
	 */
	public int getUploadImageMaxSize() {
		if (uploadImageMaxSize==0) { uploadImageMaxSize = 5;}
		return uploadImageMaxSize;
	}

	public String getUserSubscribeApplyUrl() {
		return userSubscribeApplyUrl;
	}

	public void setUserSubscribeApplyUrl(String url) {
		this.userSubscribeApplyUrl = url;
	}

	public int getUserSubscribeEnable() {
		return userSubscribeEnable;
	}

	public void setUserSubscribeEnable(int enable) {
		this.userSubscribeEnable = enable;
	}

	/**
	 * Backed by the adv field declared below; null when the key was absent.
	 */
	public List<AdvEntity> getAdv() {
		return adv;
	}

	public void setAdv(List<AdvEntity> adv) {
		this.adv = adv;
	}

	private List<AdvEntity> adv; // 广告位配置


	/**
	 * One ad configuration entry; its static helpers parse single entries or lists, and its field
	 * names are the JSON keys Gson matches.
	 */
	public static class AdvEntity implements Serializable {

		private int advID;
		private String title;
		private int type;
		private int style;
		private String imgUrl;
		private String imgUrl189;
		private String imgUrl199;
		private String imgUrl209;
		private String contentUrl;
		private String videoUrl;
		private String startTime;
		private String endTime;
		private int pageTime;
		private String sharePic;
		private String mpAppId;
		private String mpAppPageUrl;
		//视频循环播放模式
		private int videoLoopPlayMode;
		private int isShowTitle;
		private int liveMode;//直播模式
		private int adLinkType;
		private int articleID;
		private int articleLinkID;
		private int adArticleType;

		/**
		 * Gson exceptions are not caught here.
		 */
		public static List<AdvEntity> arrayAdvEntityFromData(String str) {

			Type listType = new TypeToken<ArrayList<AdvEntity>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Any exception, including malformed JSON, is swallowed and reported as null, unlike the
		 * list parser above.
		 */
		public static AdvEntity objectFromData(String str) {
			try {
				return new Gson().fromJson(str, AdvEntity.class);
			} catch (Exception e) {

			}
			return null;
		}

		/**
		 * Null when the outer JSON is invalid or the key is missing.
		 */
		public static AdvEntity objectFromData(String str, String key) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				return new Gson().fromJson(jsonObject.getString(key), AdvEntity.class);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Empty list on a JSONException from the outer object or a missing arrayName.
		 */
		public static List<AdvEntity> arrayAdvEntityFromData(String str, String arrayName) {

			try {
				JSONObject jsonObject = new JSONObject(str);

				Type listType = new TypeToken<ArrayList<AdvEntity>>() {
				}.getType();

				return new Gson().fromJson(jsonObject.getString(arrayName), listType);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return new ArrayList<AdvEntity>();
		}

		public int getLiveMode() {
			return liveMode;
		}

		public void setLiveMode(int liveMode) {
			this.liveMode = liveMode;
		}

		public int getIsShowTitle() {
			return isShowTitle;
		}

		public void setIsShowTitle(int isShowTitle) {
			this.isShowTitle = isShowTitle;
		}

		public int getAdLinkType() {
			return adLinkType;
		}

		public void setAdLinkType(int adLinkType) {
			this.adLinkType = adLinkType;
		}

		public void setArticleID(int articleID) {
			this.articleID = articleID;
		}

		public void setArticleLinkID(int articleLinkID) {
			this.articleLinkID = articleLinkID;
		}

		public int getArticleID() {
			return articleID;
		}

		public int getArticleLinkID() {
			return articleLinkID;
		}

		public int getAdvID() {
			return advID;
		}

		public void setAdvID(int advID) {
			this.advID = advID;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getMpAppId() {
			return mpAppId;
		}

		public void setMpAppId(String mpAppId) {
			this.mpAppId = mpAppId;
		}

		/**
		 * A value StringUtils.isEmpty reports as empty becomes an empty string and is stored back
		 * before returning.
		 */
		public String getMpAppPageUrl() {
			if(StringUtils.isEmpty(mpAppPageUrl)){
				mpAppPageUrl="";
			}
			return mpAppPageUrl;
		}

		public void setMpAppPageUrl(String mpAppPageUrl) {
			this.mpAppPageUrl = mpAppPageUrl;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getStyle() {
			return style;
		}

		public void setStyle(int style) {
			this.style = style;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
		public String getImgUrl189() {
			return imgUrl189;
		}

		public void setImgUrl189(String imgUrl) {
			this.imgUrl189 = imgUrl;
		}
		public String getImgUrl199() {
			return imgUrl199;
		}

		public void setImgUrl199(String imgUrl) {
			this.imgUrl199 = imgUrl;
		}
		public String getImgUrl209() {
			return imgUrl209;
		}

		public void setImgUrl209(String imgUrl) {
			this.imgUrl209 = imgUrl;
		}

		public String getContentUrl() {
			return contentUrl;
		}

		public void setContentUrl(String contentUrl) {
			this.contentUrl = contentUrl;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		public void setVideoUrl(String videoUrl) {
			this.videoUrl = videoUrl;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public int getPageTime() {
			return pageTime;
		}

		public void setPageTime(int pageTime) {
			this.pageTime = pageTime;
		}

		public String getSharePic() {
			return sharePic;
		}

		public void setSharePic(String sharePic) {
			this.sharePic = sharePic;
		}

		public void setReplayVideoState(int videoLoopPlayMode) {
		}

		//视频循环播放模式
		public int isReplayVideoState() {
			return videoLoopPlayMode;
		}

		public int getArticleType() {
			return adArticleType;
		}

		public void setArticleType(int adArticleType) {
			this.adArticleType = adArticleType;
		}

		@Override
		public String toString() {
			return "AdvEntity{" +
					"advID=" + advID +
					", title='" + title + '\'' +
					", type=" + type +
					", style=" + style +
					", imgUrl='" + imgUrl + '\'' +
					", imgUrl189='" + imgUrl189 + '\'' +
					", imgUrl199='" + imgUrl199 + '\'' +
					", imgUrl209='" + imgUrl209 + '\'' +
					", contentUrl='" + contentUrl + '\'' +
					", videoUrl='" + videoUrl + '\'' +
					", startTime='" + startTime + '\'' +
					", endTime='" + endTime + '\'' +
					", pageTime=" + pageTime +
					", sharePic='" + sharePic + '\'' +
					", videoLoopPlayMode=" + videoLoopPlayMode +
					", isShowTitle=" + isShowTitle +
					", adLinkType=" + adLinkType +
					", articleID=" + articleID +
					", articleLinkID=" + articleLinkID +
					", adArticleType=" + adArticleType +
					'}';
		}
	}

	/**
	 * Lists only some fields; code, msg, success, the pnvs and subscription fields, the upload
	 * limits and the nested setting groups are left out.
	 */
	@Override
	public String toString() {
		return "ConfigResponse{" +
				"ucUrl='" + ucUrl + '\'' +
				", mallUrl='" + mallUrl + '\'' +
				", configUrl='" + configUrl + '\'' +
				", templateUrl='" + templateUrl + '\'' +
				", androidVer='" + androidVer + '\'' +
				", androidDes='" + androidDes + '\'' +
				", androidUrl='" + androidUrl + '\'' +
				", appName='" + appName + '\'' +
				", androidForceUpdate=" + androidForceUpdate +
				", founderBDAppID='" + founderBDAppID + '\'' +
				", founderBDUrl='" + founderBDUrl + '\'' +
				", ucTabisShow='" + ucTabisShow + '\'' +
				", ucTabPosition='" + ucTabPosition + '\'' +
				", ucTabString='" + ucTabString + '\'' +
				", officialIcon='" + officialIcon + '\'' +
				", ucTabIcon='" + ucTabIcon + '\'' +
				", ucTabOut='" + ucTabOut + '\'' +
				", ucTabUncheckIcon='" + ucTabUncheckIcon + '\'' +
				", payChannel='" + payChannel + '\'' +
				", shequHomeUrl='" + shequHomeUrl + '\'' +
				", webUrl='" + webUrl + '\'' +
				", activityUrl='" + activityUrl + '\'' +
				", closeApp='" + closeApp + '\'' +
				", closeAppContent='" + closeAppContent + '\'' +
				", closeAppTitle='" + closeAppTitle + '\'' +
				", theme=" + theme +
				", youZanMallUrl='" + youZanMallUrl + '\'' +
				", duibaMallUrl='" + duibaMallUrl + '\'' +
				", privateTitle='" + privateTitle + '\'' +
				", privateText='" + privateText + '\'' +
				", privateUpdateVersion='" + privateUpdateVersion + '\'' +
				", adv=" + adv +
				'}';
	}

	/**
	 * Theme switches and display options delivered inside the config; objectFromData reads
	 * themeColor, darkThemeColor and themeGray from it.
	 */
	public static class ThemeBean implements Serializable {

		public String themeColor;//主题色
		/**
		 * Value 1 means gray mode, which objectFromData uses to keep dark mode off.
		 */
		public int themeGray;//是否灰色模式
		public String themTopBg;//顶部背景图
		public String placeholderImg;//占位图片
		public boolean isHideAllReadCount;//是否隐藏所有的阅读数
		public boolean isHideAllPublishDate;//是否隐藏发布时间
		public String discussShowType;//评论数和评论发布时间的显示方式
		public String closeDiscuss;//评论开关
		public String newHomeFlag;//新版首页开关
		public String elderMode;
		public String placeVoice;//语音方案
		public String placeVideo;//视频方案
		public appShareBean appShare;//APP分享信息
		public boolean isHideArticleSource;//是否隐藏文章来源

		public String darkSwitch;//暗黑模式总开关
		/**
		 * Used in dark mode for ThemeData and as the application's dark colour; an empty value
		 * falls back to the config bean's theme_color_dark.
		 */
		public String darkThemeColor;//暗黑模式主题色

		public String themeTopLogo;//栏目首页顶部logo类型
		public String isHideContributePraiseCount;//栏目参与：是否显示点赞数
		public String isHideContributeDisucssCount;//栏目参与：是否显示评论数
		public String isHideContributeReadCount;//栏目参与：是否显示浏览数
		public int interestLabelCheck;//是否显示兴趣标签
		public String rememberAppShareLocation;//记住app分享的位置
		public String ipSwitch;//IP属地展示开关
		public String smallVideoDetailShowEdit;//小视频播放：是否显示责任编辑
		public String smallVideoDetailShowReporter;//小视频播放：是否显示记者
		public String smallVideoDetailShowAuthor;//小视频播放：是否显示作者
		public String smallVideoDetailShowLiability;//小视频播放：是否显示发布人
		public String smallVideoDetailShowPublishtime;//小视频播放：是否显示发布时间
		public String rollPicRatio;//滚动图片显示比例
		public topIconLinkBean topIconLink;

		public static List<ThemeBean> arrayThemeBeanFromData(String str) {

			Type listType = new TypeToken<ArrayList<ThemeBean>>() {
			}.getType();

			return new Gson().fromJson(str, listType);
		}

		/**
		 * Unlike the outer parser, no exception is caught and no theme state is touched.
		 */
		public static ThemeBean objectFromData(String str) {

			return new Gson().fromJson(str, ThemeBean.class);
		}

		@Override
		public String toString() {
			return "ThemeBean{" +
					"themeColor='" + themeColor + '\'' +
					", themeGray=" + themeGray +
					", themTopBg='" + themTopBg + '\'' +
					", placeholderImg='" + placeholderImg + '\'' +
					", isHideAllReadCount=" + isHideAllReadCount +
					", isHideAllPublishDate=" + isHideAllPublishDate +
					", placeVoice='" + placeVoice + '\'' +
					", placeVideo='" + placeVideo + '\'' +
					", themeTopLogo='" + themeTopLogo + '\'' +
					", newHomeFlag='" + newHomeFlag + '\'' +
					", elderMode='" + elderMode + '\'' +
					'}';
		}
	}

	/**
	 * Holds top-bar link strings; filled only through the theme's topIconLink field.
	 */
	public static class topIconLinkBean implements Serializable {
		public String signInLink;//签到
		public String cashPraise;
		public String scoreLink;//积分

	}

	public class appShareBean implements Serializable {
		public String appShareSwitch;//	app分享信息开关
		public String summary;//分享摘要
		public String titlePrefix;//	分享标题前缀
		public String titleSuffix;//	分享标题后缀
		public String showAbstractType;//摘要来源
		public String thumbnail;//缩略图
	}

	/**
	 * Status and host list behind getYunDian; both getters substitute empty values for empty ones.
	 */
	public static class yunDianBean implements Serializable{
		private String yundianStatus;
		private List<String>  yundianHostMatch;

		/**
		 * When StringUtils reports the list empty, a new ArrayList is stored and returned, so
		 * additions by the caller persist in this bean.
		 */
		public List<String> getYunDianHostMatch() {
			if (StringUtils.isListEmpty(yundianHostMatch)) {
				yundianHostMatch = new ArrayList<>();
			}
			return yundianHostMatch;
		}

		/**
		 * An empty status becomes an empty string and is stored back.
		 */
		public String getYunDianStatus() {
			if (StringUtils.isEmpty(yundianStatus)) {
				yundianStatus = "";
			}
			return yundianStatus;
		}

		public void setYunDianHostMatch(ArrayList<String> yundianHostMatch) {
			this.yundianHostMatch = yundianHostMatch;
		}

		public void setYunDianStatus(String yundianStatus) {
			this.yundianStatus = yundianStatus;
		}
	}

	/**
	 * Each getter replaces a value StringUtils.isEmpty reports as empty with an empty string and
	 * stores it before returning.
	 */
	public static class xiaoeBean implements Serializable{
		private String app_home_url;
		private String app_id;
		private String host;
		private String sdk_app_id;

		public String getApp_home_url() {
			if(StringUtils.isEmpty(app_home_url)){
				app_home_url="";
			}
			return app_home_url;
		}

		public String getApp_id() {
			if(StringUtils.isEmpty(app_id)){
				app_id="";
			}
			return app_id;
		}

		public String getHost() {
			if(StringUtils.isEmpty(host)){
				host="";
			}
			return host;
		}

		public String getSdk_app_id() {
			if(StringUtils.isEmpty(sdk_app_id)){
				sdk_app_id="";
			}
			return sdk_app_id;
		}

		public String getSdk_app_secret() {
			if(StringUtils.isEmpty(sdk_app_secret)){
				sdk_app_secret="";
			}
			return sdk_app_secret;
		}

		private String sdk_app_secret;
	}

	/**
	 * Read through getYunDian, which creates an empty bean when the key was absent.
	 */
	private yunDianBean yundian;//云店开关

	public yunDianBean getYunDian() {
		if (yundian == null) {
			yundian = new yunDianBean();
		}
		return yundian;
	}

	/**
	 * Creates and stores an empty bean when none was parsed, so repeated calls share one instance.
	 */
	public xiaoeBean getXiaoe() {
		if (xiaoe == null) {
			xiaoe = new xiaoeBean();
		}
		return xiaoe;
	}

	public String getPnvsStatus() {
		return pnvsStatus;
	}

	/**
	 * Returns the field parsed from the pnvsAndroidEncryptNew key.
	 */
	public String getPnvsAndroidEncrypt() {
		return pnvsAndroidEncryptNew;
	}

}
