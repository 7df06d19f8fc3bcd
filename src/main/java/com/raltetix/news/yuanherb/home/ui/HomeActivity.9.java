package com.raltetix.news.yuanherb.home.ui;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.account2.UserAccountManager;
import butterknife.BindView;
import cache.DataCacheManager;
import callback.DataCallback;
import com.raltetix.news.yuanherb.R;
import com.raltetix.news.yuanherb.ReaderApplication;
import com.raltetix.news.yuanherb.base.BaseActivity;
import com.raltetix.news.yuanherb.bean.NewColumn;
import com.raltetix.news.yuanherb.common.ApiUrls;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.common.LocationColumnHelper;
import com.raltetix.news.yuanherb.common.NavigationHelper;
import com.raltetix.news.yuanherb.home.model.HomeWxResponse;
import com.raltetix.news.yuanherb.home.model.SplashBean;
import com.raltetix.news.yuanherb.home.ui.newsFragments.NewsViewPagerFragment;
import com.raltetix.news.yuanherb.memberCenter.beans.Account;
import com.raltetix.news.yuanherb.memberCenter.beans.AccountBaseInfo;
import com.raltetix.news.yuanherb.util.CommonUtils;
import com.raltetix.news.yuanherb.util.DensityUtils;
import com.raltetix.news.yuanherb.util.DrawableUtils;
import com.raltetix.news.yuanherb.util.StringUtils;
import com.raltetix.news.yuanherb.view.DragGridView;
import com.raltetix.news.yuanherb.welcome.beans.ColumnClassifyResponse;
import com.raltetix.news.yuanherb.welcome.beans.ConfigResponse;
import com.raltetix.news.yuanherb.widget.tabSlideLayout.TabSlideLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import app.callback2.SunColumnsView;
import app.callback2.WxActivityView;
import grayscale.GrayscaleUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.request.ApiClient;
import toast.ToastUtils;

/**
 * Home screen: picks its layout from the scroll setting, applies the theme from cached config,
 * chooses a location-based default column and reacts to EventBus events.
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        DragGridView.DragGridItemClickListener, WxActivityView, SunColumnsView, SceneRestorable {

    /**
     * This is static, so it is shared by every instance and holds the value from the latest launch
     * extras.
     */
    public  static boolean isMagicWindowCome = false;
    @BindView(R.id.img_wx_home_msg)
    ImageView imgWxHomeMsg;

    private  NewColumn currentColumn;
    private final int maxColumnCount;
    private final int defaultTabIndex;
    private final int initialIndex;
    public int currentIndex;
    private Bundle extras;
    private boolean hasLoaded = false;
    private boolean isFromGeTui;
    public NavigationDrawerFragment mNavigationDrawerFragment;
    private boolean hasAdArticleContent = false;
    private String magicWindowType ;
    private String magicWindowId ;
    private String columnDisplayMode;

    FrameLayout adContainer;//内容页广告的容器

    Scene scene;

    private ConfigResponse configResponse;

    private boolean hasWxMsg = false; // 是否有微信活动消息

    private  String currentColumnUrl;

    boolean hasThemeBg = false;

    private Drawable backgroundDrawable = null;

    /**
     * Counts reloads after column responses that cannot be used, capped at three.
     */
    private int retryCount = 0;

    private ValueCallback uploadMessage;
    private ValueCallback uploadMessage2;
    private Uri cameraImageUri;
    ValueCallback filePathCallback;
    private int locationColumnId;
    private ConfigResponse.AdvEntity advEntity;

    public int LocationColumnPos;
    private boolean hasLocationColumn;
    private boolean isLocationDataUpdated;
    private boolean hasUnreadReply;

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void checkOneColumn(CommonHolder.FlagHolder event){

        // The sticky event is removed first so it is handled once. The jump to tab 0 happens only
        // when the flag is set and another tab is showing.
        EventBus.getDefault().removeStickyEvent(event);
        if(event!=null){
            if(event.flag&&currentIndex!=0)
                goToHome(0);
        }
    }


    SplashBean splashBean;


    @Override
    protected int getContentViewLayoutID() {
        if(readApp.configBean.FenceSetting.isScroll){
            return R.layout.activity_home;
        }else{
            return R.layout.activity_nor_home;
        }
    }

    @Override
    protected int getContentViewLayoutOlderVersionID() {
        return 0;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        try {
            extras = bundle;
            // Any exception in this method is caught at the end, so a failure part way leaves the
            // later fields at their defaults.
            isFromGeTui = extras.getBoolean("isFromGeTui");
            if(isFromGeTui){
                currentColumnUrl = extras.getString("getuiData");
            }
            scene = (Scene) extras.getSerializable("scene");
            splashBean = (SplashBean) extras.getSerializable("splashBean");
            hasAdArticleContent = extras.getBoolean("isHasAdArticalContent");
            if(hasAdArticleContent){
                advEntity = ((ConfigResponse.AdvEntity) extras.getSerializable("AdArticalContent"));
            }

            String configJSon = mCache.getAsString("cache_config");
            // The cached config counts only when it is non-null, non-empty and not the literal
            // "null".
            if(configJSon!=null
                    &&!"null".equalsIgnoreCase(configJSon)
                    &&configJSon.length()>0){
                // The in-memory config is preferred over parsing the cached JSON.
                if(themeData.configResponse!=null){
                    configResponse = themeData.configResponse;
                }else{
                    configResponse = ConfigResponse.objectFromData(configJSon);
                }
                String darkThemeColor = mCache.getAsString("dark_mode_cache_custom_");
                String themeColor = mCache.getAsString("cache_config_theme_color");
                boolean isDarkMode = CommonUtils.isDarkMode(this);
                // The cached theme colour is applied only when the dark-mode cache is "false", or
                // is empty while the system is not in dark mode, and the cached colour is not
                // blank. A null dark-mode cache fails the second test, so nothing is applied.
                if((!"".equals(darkThemeColor)||!isDarkMode)&&("false".equals(darkThemeColor)||"".equals(darkThemeColor))&&!StringUtils.isBlank(themeColor)){
                    themeData.themeColor = themeColor;
                    if(readApp.configresponse!=null&&readApp.configresponse.theme!=null){
                        readApp.configresponse.theme.themeColor = themeColor;
                    }
                }
                // With no dark-mode cache, dark mode uses the server's dark colour, falling back
                // to the local dark colour. Otherwise the cached colour is used only if a theme
                // colour already exists. themeData then mirrors the result.
                if(StringUtils.isBlank(darkThemeColor)){
                    if(readApp.configresponse!=null&&readApp.configresponse.theme!=null){
                        if(isDarkMode){
                            if(!StringUtils.isBlank(readApp.configresponse.theme.darkThemeColor)){
                                readApp.configresponse.theme.themeColor = readApp.configresponse.theme.darkThemeColor;
                            }else{
                                readApp.configresponse.theme.themeColor = readApp.configBean.OverallSetting.theme_color_dark;
                            }
                        }else{
                            if(!isDarkMode){//用户设置为非暗黑模式
                                if(readApp.configresponse.theme.themeColor!=null&&!StringUtils.isBlank(themeColor)){
                                    readApp.configresponse.theme.themeColor = themeColor;
                                }
                            }
                        }
                        themeData.themeColor = readApp.configresponse.theme.themeColor;
                    }
                }
                if (configResponse != null && configResponse.theme != null) {//用接口返回的配置
                    if (!StringUtils.isEmpty(configResponse.theme.themTopBg)) {
                        themeData.themTopBg = configResponse.theme.themTopBg;
                    }
                    themeData.isHideAllReadCount = configResponse.theme.isHideAllReadCount;
                    themeData.isHideAllPublishDate = configResponse.theme.isHideAllPublishDate;
                    themeData.isHideArticleSource = configResponse.theme.isHideArticleSource;
                    themeData.placeholderImg = configResponse.theme.placeholderImg;
                    themeData.placeVoice = configResponse.theme.placeVoice;
                    themeData.placeVideo = configResponse.theme.placeVideo;
                    themeData.elderMode = configResponse.theme.elderMode;
                    themeData.interestLabelCheck = configResponse.theme.interestLabelCheck;
                    themeData.darkSwitch = configResponse.theme.darkSwitch;
                    themeData.closeDiscuss = configResponse.theme.closeDiscuss;
                    themeData.rememberAppShareLocation = configResponse.theme.rememberAppShareLocation;
                    //重置适老化功能
                    if ("0".equals(themeData.elderMode)) {
                        mCache.put("olderVersion", "false");
                        ReaderApplication.getInstace().olderVersion = false;
                    }
                    if (mCache != null && !StringUtils.isEmpty(themeData.themTopBg)) {
                        // hasThemeBg is true only when the cached top background equals the
                        // current one. Otherwise the new value is stored and the flag stays false.
                        if (StringUtils.isEmpty(mCache.getAsString("theme_top_bg")) || !mCache.getAsString("theme_top_bg").equals(themeData.themTopBg)) {//缓存的主题背景 是否更新
                            hasThemeBg = false;
                            mCache.put("theme_top_bg", themeData.themTopBg);
                        } else {
                            hasThemeBg = true;
                        }
                    }
                } else {
                    // If the config has no theme, the local theme colour is used and themeGray is
                    // set to 2. An unparseable colour throws and is caught below.
                    dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                    themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
                    themeData.themeGray = 2;
                }
            }else{
                // If there is no usable cached config, only the colours are reset and themeGray
                // keeps its value.
                dialogColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
                themeData.themeColor = ReaderApplication.getInstace().configBean.OverallSetting.theme_color;
            }
            // The static flag is overwritten on every launch. The type and id are read only when
            // the flag is set.
            isMagicWindowCome = extras.getBoolean("magic_window_flag");
            if(isMagicWindowCome){
                magicWindowType = extras.getString("magic_window_type");
                magicWindowId = extras.getString("magic_window_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ImageView columnSearchIcon;

    public void clearData() {//清除爆料数据缓存
        // Saving null under the key clears the stored tip-off data.
        DataCacheManager.getInstance().store.save("baoliao_data", null);
    }

    public ArrayList<ColumnClassifyResponse.ColumnsBean> getHomeLocationColumns() {

        // Created lazily so callers never get null. Doing so also stops getSunColumnsX from
        // choosing a location default.
        if(columnList==null){
            columnList= new ArrayList<>();
        }
        return columnList;

    }

    private ArrayList columnList;

    ImageView homeMsgView;
    private ImageView imgNewsSubcribeBg;
    private ImageView imgBottomMsgDot;

    private ColumnClassifyResponse.ColumnsBean defaultLocationColumn;

    @Override
    public void getSunColumnsX(String response) {
        if(response!=null && !response.equals("")) {

            ColumnClassifyResponse classifyResponse = ColumnClassifyResponse.objectFromData(response);
            if(classifyResponse!=null && classifyResponse.getColumns()!=null && classifyResponse.getColumn()!=null){

                // The location default is worked out only while columnList is still null. If
                // getHomeLocationColumns ran first, the list already exists and this whole block
                // is skipped.
                if(columnList==null){
                    columnList = new ArrayList();
                    String district = null; String city = null;
                    if(ReaderApplication.iplbsAddressBean!=null){
                        district = ReaderApplication.iplbsAddressBean.getDistrict();
                        city = ReaderApplication.iplbsAddressBean.getCity();
                    }
                    JSONObject jsonObject = null; ArrayList<String> ignoreList = new ArrayList();
                    String locationColumnIgnoreKeyword = classifyResponse.getColumn().getKeyword();
                    // The keyword is parsed as JSON only when it mentions "ignoreLocation", e.g.
                    // {"ignoreLocation":["A","B"]}. If parsing fails part way, the entries read so
                    // far stay in the list.
                    if(locationColumnIgnoreKeyword.contains("ignoreLocation")){
                        try {
                            jsonObject = new JSONObject(locationColumnIgnoreKeyword);
                            String ignoreListStr = jsonObject.getString("ignoreLocation");
                            JSONArray jsonArray = new JSONArray(ignoreListStr);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ignoreList.add(jsonArray.getString(i));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // columnList keeps only visible columns (isHide == 0), in response order.
                    for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                        if (((ColumnClassifyResponse.ColumnsBean) classifyResponse.getColumns().get(i)).getIsHide() == 0) {
                            columnList.add(classifyResponse.getColumns().get(i));
                        }
                    }
                    // For each column, the district is tested before the city, and the first
                    // column that matches either one wins. So the response order decides, not a
                    // district-over-city priority across all columns. For example, if a city
                    // column comes before a district column, the city column is chosen.
                    for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                        ColumnClassifyResponse.ColumnsBean column = (ColumnClassifyResponse.ColumnsBean) classifyResponse.getColumns().get(i);
                        if(column.getIsHide()!=0){//隐藏
                            continue;
                        }
                        if(!StringUtils.isEmpty(district)){//区县
                            if(column.getColumnName().contains(district)){//包含的话 设置为默认栏目
                                defaultLocationColumn = column;
                                columnLoading = true;
                                break;
                            }

                        }

                        if(!StringUtils.isEmpty(city)){//市
                            if(column.getColumnName().contains(city)){//包含的话 设置为默认栏目
                                defaultLocationColumn = column;
                                columnLoading = true;
                                break;
                            }

                        }
                    }
                    if(columnLoading){
                        // The match is cancelled when any ignore entry contains the matched
                        // column's name as a substring.
                        for (int i = 0; i < ignoreList.size(); i++) {

                            if(ignoreList.get(i).contains(defaultLocationColumn.getColumnName())){
                                columnLoading = false;
                                break;
                            }
                        }
                    }
                    // The fallback is index 0 of the response list, which at this point still
                    // includes hidden entries.
                    if(!columnLoading){
                        //直接加载第一个栏目;
                        if(classifyResponse.getColumns().size()>0){
                            defaultLocationColumn = (ColumnClassifyResponse.ColumnsBean) classifyResponse.getColumns().get(0);
                        }

                    }
                }

                // The global location column follows the response only until location data has
                // been updated.
                if(!isLocationDataUpdated){
                    ReaderApplication.homeLocationColumn = classifyResponse.getColumn();
                }

                // Stepping i back after a removal re-checks the element that shifted into slot i.
                // For example, with hidden entries at 2 and 3, slot 2 is checked twice. Only
                // isHide == 1 is dropped here, while the filters above drop any non-zero value.
                for (int i = 0; i < classifyResponse.getColumns().size(); i++) {
                   if(((ColumnClassifyResponse.ColumnsBean) classifyResponse.getColumns().get(i)).getIsHide()==1){
                        classifyResponse.getColumns().remove(i);
                        i--;
                   }
                }
                handleLocationResult(classifyResponse.getColumn(),classifyResponse.getColumns());

            }else{
                // Each unusable response uses up one retry, even when no reload happens. After
                // three, responses without columns are ignored. A null or empty response returns
                // earlier and does not count.
                if(retryCount>=3){
                    return;
                }
                retryCount++;
                if(LocationColumnPos>=0){
                    loadCurrentColumn();
                }

            }
        }
    }

    /**
     * This stays true only while a location match exists and no ignore entry has cancelled it.
     */
    private boolean columnLoading = false;//是否找到定位栏目
    public TabSlideLayout getTabSlideLayout(String columnID,int size){

        // Tab layouts are cached per column id and created on the first request.
        if(tabLayoutMap.get(columnID)!=null){
            return (TabSlideLayout) tabLayoutMap.get(columnID);
        }else {
            return initNewsTabSlideLayout(columnID, size);
        }
    }

    private HashMap tabLayoutMap;
    public NewsViewPagerFragment getCurrentNewsViewPagerFragment(){

        // Fragments are looked up under the column id as a string.
        if(currentColumn!=null){
           return (NewsViewPagerFragment) columnOrderMap.get(""+currentColumn.columnID);
        }else if(columnOrderMap.size()>0){
            return (NewsViewPagerFragment) columnOrderMap.get(0);
        }else{
            return  null;
        }
    }

    private HashMap columnOrderMap;

    @Subscribe
    public void checkLevelOneColumn(CommonHolder.CodeHolder event){//跳转到一级栏目

        if(null!=event){
            int columnID = event.code;
            ArrayList<NewColumn> columns = LocationColumnHelper.getInstance().items;
            // Up to five bottom shortcuts are searched. With more than five columns in display
            // mode "1", only the first four are searched. With fewer than five, all are searched.
            // For example, 7 columns in mode "1" gives 4, and 3 columns gives 3.
            int shortCutCount = 5;
            if(columns.size()>shortCutCount){

                if("1".equals(columnDisplayMode)){
                    shortCutCount = shortCutCount-1;
                }
            }else{
                shortCutCount = columns.size();
            }
            boolean hasFind = false;
            for (int i = 0; i < shortCutCount; i++) {
                NewColumn tempColumn = (NewColumn) LocationColumnHelper.getInstance().items.get(i);
                boolean defaultLocationColumnFlag =  true;
                if("1".equalsIgnoreCase(columnDisplayMode)){
                    // In mode "1", a location tab at position 5 is outside the searched shortcuts,
                    // so the location jump is turned off.
                    if(LocationColumnPos==5){
                        defaultLocationColumnFlag = false;
                    }
                }
                // This test does not depend on i, so a location match always happens on the first
                // pass of the loop.
                if(hasLocationColumn&&columnID==locationColumnId&&defaultLocationColumnFlag){
                    currentIndex = LocationColumnPos;
                    hasFind = true;
                    setBottomSelected(currentIndex);
                    currentColumn =(NewColumn) LocationColumnHelper.getInstance().items.get(currentIndex);
                    performClickForScrollModel(currentColumn,currentIndex);
                    break;
                }else{
                    if(columnID==tempColumn.columnID){
                        currentIndex = i;
                        hasFind = true;
                        setBottomSelected(currentIndex);
                        currentColumn =tempColumn;
                        performClickForScrollModel(currentColumn,currentIndex);
                        break;
                    }
                }
            }
            // The retry counter is reset before the request. Both a failed request and a response
            // that cannot be parsed end in the same failure toast.
            if(!hasFind){//底部栏目中没有，请求栏目详情后跳转
                HashMap map = ApiUrls.buildCommonParams();
                ApiClient.getInstance().retryCount =0 ;
                ApiClient.getInstance().getSignedArticles("/api/getColumnDy", ApiUrls.getColumnDyUrl((String) map.get("sid"),columnID, (String) map.get("uid")), ""+columnID,new DataCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Object object) {
                        String response = (String)object;
                        try{
                            NewColumn column = NewColumn.objectFromData(response);
                           if(column!=null){
                               NavigationHelper.openColumnItem(HomeActivity.this,mContext,column);
                           }else{
                               onFail("");
                           }
                        }catch (Exception e){
                            onFail("");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        String response = (String)object;
                        ToastUtils.show("跳转失败，请稍后重试");
                    }
                });
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonHolder.UserProfileHolder holder){
        // Points are added to the current score. A positive absolute score is applied afterwards
        // and overrides that sum. For example, a current score of 100 with 5 points gives 105, but
        // with scores of 120 the result is 120.
        readApp.unReadSystemCount = holder.interaction.getUnRedMsgReply();
        Account userInfo = getAccountInfo();
        if(holder.points>0){
            userInfo.setScores(userInfo.getScores()+holder.points);
        }
        if((holder.scores) >0){
            userInfo.setScores(holder.scores);
        }
        if(holder.inviteNum > 0){
            userInfo.setInviteNum(holder.inviteNum);
        }
        userInfo.setFaceUrl(holder.faceUrl);
        userInfo.setAddress(holder.address);
        userInfo.setNickName(holder.nickName);
        mCache.put("user_id",""+userInfo.getUid());
        updateAccountInfo(new Gson().toJson(userInfo));
        mNavigationDrawerFragment.accountInfoLoaded =false;
        int scores = userInfo.getScores();
        mNavigationDrawerFragment.tvUserScore.setText(scores+readApp.configBean.OverallSetting.scoreMallUnit);

        //显示昵称，没有昵称时用手机号后六位
        if((StringUtils.isEmpty(userInfo.getNickName()))){
            mNavigationDrawerFragment.titleNicknameLeft.setText("用户"+(userInfo.getMobile()).substring(userInfo.getMobile().length()-6,userInfo.getMobile().length()));
        }else{
            mNavigationDrawerFragment.titleNicknameLeft.setText((userInfo.getNickName()));
        }

        if(UserAccountManager.getInstance().nickNameInAudit){
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.VISIBLE);
            GradientDrawable  drawable = DrawableUtils.createShapeDrawable(DensityUtils.dip2px(mContext,8.0f), Color.parseColor("#999999"),true,0);
            mNavigationDrawerFragment.name_audit_tv.setBackground(drawable);
        }else{
            mNavigationDrawerFragment.name_audit_tv.setVisibility(View.GONE);
        }

        // Without Wi-Fi, only the bundled default avatar is shown and no load is made. With Wi-Fi,
        // the face image skips Glide's disk cache, so a new avatar at the same URL is fetched
        // again.
        if(!themeData.isWiFi){
            //没wifi权也显示默认头像
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.sub_normal_icon11);
            mNavigationDrawerFragment.loginHeadLeft.setImageDrawable(drawable);
        }else{
            if(UserAccountManager.getInstance().faceInAudit){
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.VISIBLE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.VISIBLE);
            }else{
                mNavigationDrawerFragment.header_shadow_img.setVisibility(View.GONE);
                mNavigationDrawerFragment.header_shadow_tv.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(userInfo.getFaceUrl())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(mNavigationDrawerFragment.loginHeadLeft);
        }
        AccountBaseInfo.InteractionEntity interactionEntity = holder.interaction;
        if (interactionEntity != null){
            mNavigationDrawerFragment.updateInteraction(interactionEntity);
                // The red dot appears when any reply flag equals 1 or the unread message count is
                // at least 1.
                if (holder.interaction.getTipoffReply() == 1 || holder.interaction.getUnRedMsgReply() >= 1|| holder.interaction.getPoliticsReply() == 1|| holder.interaction.getCommentReply() == 1){
                    //有回复就显示红点
                    hasUnreadReply = true;
                    buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items,currentIndex,holder.interaction);
                    // The subscribe background only shows while the home message icon is visible.
                    if(homeMsgView!=null&&homeMsgView.getVisibility()==View.VISIBLE&&null != imgNewsSubcribeBg){
                        imgNewsSubcribeBg.setVisibility(View.VISIBLE);
                        // themeGray 1 turns these indicators grey to match the grey theme.
                        if(themeData.themeGray == 1){
                            GrayscaleUtils.setGray(imgNewsSubcribeBg);
                        }
                    }
                    if(imgBottomMsgDot!=null){
                        imgBottomMsgDot.setVisibility(View.VISIBLE);
                        if(themeData.themeGray == 1){
                            GrayscaleUtils.setGray(imgBottomMsgDot);
                        }
                    }
                }else{
                    hasUnreadReply =  false;
                    buildBottomTabsWithRedDot(LocationColumnHelper.getInstance().items,currentIndex,null);
                    if(imgNewsSubcribeBg!=null){
                        imgNewsSubcribeBg.setVisibility(View.GONE);
                    }
                    if(imgBottomMsgDot!=null){
                        imgBottomMsgDot.setVisibility(View.GONE);
                    }
                }

        }else {
            mNavigationDrawerFragment.updateInteraction(null);
        }
        // The sticky event is removed only at the end, so if anything above throws, it stays
        // sticky and is delivered again.
        EventBus.getDefault().removeStickyEvent(holder);
    }
    @Override
    public void getWxActivityData(HomeWxResponse result) {
        // Results that arrive after the activity is finishing or destroyed are dropped.
        if (null == result || isFinishing() || isDestroyed()) {
            return;
        }
        if (result.isSuccess()) {
            ArrayList<HomeWxResponse.WxListEntity> wxList = result.getWxList();
            // Only the first entry with position 0 is used. If there is none, the current message
            // state is left unchanged.
            if (wxList.size() > 0) {
                for (int i = 0;i < wxList.size();i++){
                    HomeWxResponse.WxListEntity bean = wxList.get(i);
                    if (bean.getWxMsgPos() == 0){
                        updateWxMsg(bean);
                        break;
                    }
                }
            }
        } else {
            // A failed response hides the message icon.
            hasWxMsg = false;
            imgWxHomeMsg.setVisibility(View.GONE);
        }
    }

}
