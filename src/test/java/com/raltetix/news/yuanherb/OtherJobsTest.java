package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.clickLater;
import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.viewpager.widget.ViewPager;
import app.adapter.FragmentTabPagerAdapter;
import cache.CacheManager;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import com.raltetix.news.yuanherb.activites.ui.ActivitesDetailsActivity;
import com.raltetix.news.yuanherb.activites.ui.ActivitesPostDetailsActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeWxHuodongActivity;
import com.raltetix.news.yuanherb.home.ui.MyInteractionActivity;
import com.raltetix.news.yuanherb.home.ui.ScanActivity;
import com.raltetix.news.yuanherb.home.ui.ViewPagerListActivity;
import com.raltetix.news.yuanherb.home.ui.YouZanBasicActivity;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.jifenMall.CreditActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.wxapi.WXEntryActivity;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The activities, the link columns (sport, shops, AI), the scan screen, the WeChat campaign and
 * the trade columns against the stand-in server, from the home screen's top tabs and bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OtherJobsTest extends ServerTest {
    private ActivityController<HomeActivityNew> homeScreen;
    private Activity home;
    /** The screens the test opened, closed after it as a user leaves them. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void startHome() throws Exception {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        // A new process: no tap yet for the double-tap guard (its time stays from the last test's clock).
        click.ClickUtils.setLastClickTime(0);
        server.setTenantLive("hyrb", true);
        Intent next = launch();
        homeScreen = Robolectric.buildActivity(HomeActivityNew.class, next).setup();
        home = homeScreen.get();
        screens.add(homeScreen);
        runUntilShown(home, "城市新区首条地铁线路开通运营");
    }

    @After
    public void logOutAndClose() throws Exception {
        // What the last tap posted runs first, as on a device: ButterKnife's taps stay off until it has.
        idle();
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- 73 activities

    @Test
    public void theActivitiesTabShowsTheGroupsAndTheDetailCancelsAndSignsUp() throws Exception {
        logIn();
        List<String> texts = openTab("活动", "湿地公园亲子徒步");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("文体活动", "公益活动", "冬至包饺子邻里活动", "秋季读书分享会")));
        // The chosen group chip's theme-coloured word stands on a background of another colour.
        RadioGroup groups = home.findViewById(R.id.political_group_layout);
        RadioButton chip = groups.findViewById(groups.getCheckedRadioButtonId());
        int background = ((GradientDrawable) chip.getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue(Integer.toHexString(background), background != chip.getCurrentTextColor());

        // The user signed up for this one: the detail offers to cancel, which asks first.
        Activity detail = open(clickLater(find(home.getWindow().getDecorView(), "湿地公园亲子徒步"), home), ActivitesDetailsActivity.class);
        runUntilShown(detail, "取消报名");
        String url = pageUrl(detail, "activeInfo/");
        assertTrue(url, url.contains("activeInfo/120102_hyrb.html?themeColor=C62828&themeGray=0&isMine=0&themeDark=0&uid=20001"));
        clickLater(find(detail.getWindow().getDecorView(), "取消报名"), detail);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(confirm.getWindow().getDecorView()).contains("是否确定取消报名"));
        clickLater(find(confirm.getWindow().getDecorView(), "确定"), detail);
        runUntilShown(detail, "我要报名");
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());

        // Signing up is the activity's form page.
        Activity form = open(clickLater(find(detail.getWindow().getDecorView(), "我要报名"), detail), ActivitesPostDetailsActivity.class);
        url = pageUrl(form, "activeInfo/");
        assertTrue(url, url.contains("activeInfo/120102_hyrb.html?themeColor=C62828&themeGray=0&themeDark=0&thirdType=1,1&uid=20001"));
    }

    @Test
    public void anActivityWhoseSignUpHasEndedOffersNoSignUp() throws Exception {
        openTab("活动", "秋季读书分享会");
        Activity detail = open(clickLater(find(home.getWindow().getDecorView(), "秋季读书分享会"), home), ActivitesDetailsActivity.class);
        List<String> texts = runUntilShown(detail, "报名已结束");
        assertTrue(texts.toString(), texts.contains("报名已结束"));
        clickLater(find(detail.getWindow().getDecorView(), "报名已结束"), detail);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theActivitiesTabOfAScrollingHomeTakesItsColumnsFloatingAdvert() throws Exception {
        // The activities column has a floating advert, shown at the top; its groups' lists scroll with the home's toolbar.
        restartServerOn(data -> data.getAsJsonArray("columnAdverts").add(com.google.gson.JsonParser.parseString(
                "{advID:30203,cid:1201,type:11,title:'亲子徒步报名',imgUrl:'/pic/adv-30202.png',sizeScale:9,pageTime:0,isShowTitle:0,"
                        + "adSubscript:'',adLinkType:0,contentUrl:'',articleID:0,displayLocation:1}")));
        startHome();
        ReaderApplication.getInstace().configBean.FenceSetting.isScroll = true;
        openTab("活动", "湿地公园亲子徒步");
        // The group's list hands the advert to the pager's floating button, which then stands at the top.
        View pager = home.findViewById(R.id.political_group_layout);
        while (pager.findViewById(R.id.adv_layout) == null) {
            pager = (View) pager.getParent();
        }
        com.raltetix.news.yuanherb.widget.ScrollFloatinigButton button = pager.findViewById(R.id.adv_layout);
        for (int i = 0; i < 100 && !button.floatAdvShown; i++) {
            idle();
        }
        assertTrue(button.floatAdvShown);
    }

    @Test
    public void anActivityCollectedOnItsDetailIsListedUnderMyActivities() throws Exception {
        logIn();
        openTab("活动", "冬至包饺子邻里活动");
        Activity detail = open(clickLater(find(home.getWindow().getDecorView(), "冬至包饺子邻里活动"), home), ActivitesDetailsActivity.class);
        runUntilShown(detail, "我要报名");
        // not yet collected, the collect button shows its picture on the screen
        android.widget.ImageView collect = detail.findViewById(R.id.img_collect);
        android.graphics.Rect at = new android.graphics.Rect();
        assertTrue(at.toString(), collect.getGlobalVisibleRect(at) && at.width() > 0 && at.height() > 0 && collect.getDrawable() != null);
        // not yet liked, the like button shows the like picture (like_normal_btn, 40dp) on the screen
        android.widget.ImageView like = detail.findViewById(R.id.like_img);
        ArticleDetailTest.assertPicture(like);
        assertTrue(at.toString(), like.getGlobalVisibleRect(at) && shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.like_normal_btn);
        clickLater(collect, detail);
        for (int i = 0; i < 100 && !"收藏成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // liked by the member: its 12 likes read 13
        clickLater(like, detail);
        for (int i = 0; i < 100 && !"点赞成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("13", ((android.widget.TextView) detail.findViewById(R.id.like_tv)).getText().toString());

        // 我的 -> 活动中心 -> 我的活动: the signed-up activity under its first tab, the collected one under 我收藏的活动.
        MemberCentreTest.openMineTab(home);
        ActivityController<MyInteractionActivity> grid = MemberCentreTest.openEntry(home, "活动中心", MyInteractionActivity.class);
        screens.add(grid);
        runUntilShown(grid.get(), "我的活动");
        Activity mine = open(clickLater(find(grid.get().getWindow().getDecorView(), "我的活动"), grid.get()), ViewPagerListActivity.class);
        runUntilShown(mine, "湿地公园亲子徒步");
        // Its back is the back picture, 40dp at the start of its bar.
        android.widget.ImageView back = mine.findViewById(R.id.left_back);
        android.graphics.Rect place = new android.graphics.Rect();
        assertTrue("back at " + place, back.getGlobalVisibleRect(place) && place.left == 0 && place.height() == Math.round(40 * back.getResources().getDisplayMetrics().density)
                && shadowOf(back.getDrawable()).getCreatedFromResId() == R.drawable.new_title_imagebtn_back);
        clickLater(find(mine.getWindow().getDecorView(), "我收藏的活动"), mine);
        FragmentTabPagerAdapter tabs = (FragmentTabPagerAdapter) ((ViewPager) mine.findViewById(R.id.vp_news)).getAdapter();
        for (int i = 0; i < 100 && !AppDriver.texts(tabs.getItem(1).getView()).contains("冬至包饺子邻里活动"); i++) {
            idle();
        }
        assertTrue(AppDriver.texts(tabs.getItem(0).getView()).contains("湿地公园亲子徒步"));
        assertTrue(!AppDriver.texts(tabs.getItem(0).getView()).contains("冬至包饺子邻里活动"));
        assertTrue(AppDriver.texts(tabs.getItem(1).getView()).contains("冬至包饺子邻里活动"));
        assertTrue(!AppDriver.texts(tabs.getItem(1).getView()).contains("湿地公园亲子徒步"));

        // Opened from there, the detail knows it is collected: a tap undoes the collect.
        Activity again = open(clickLater(find(tabs.getItem(1).getView(), "冬至包饺子邻里活动"), mine), ActivitesDetailsActivity.class);
        runUntilShown(again, "我要报名");
        // it also reads 13 likes and the liked picture
        assertEquals(Arrays.asList("13"), runUntilShown(again.findViewById(R.id.like_tv), "13"));
        android.widget.ImageView liked = again.findViewById(R.id.like_img);
        ArticleDetailTest.assertPicture(liked);
        assertEquals(R.drawable.like_sel_btn, shadowOf(liked.getDrawable()).getCreatedFromResId());
        clickLater(again.findViewById(R.id.img_collect), again);
        for (int i = 0; i < 100 && !"已取消收藏".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
    }

    // ---- 74 sport page

    @Test
    public void theSportTabLoadsItsPageWithTheDeviceUserAndThemeUnderItsBar() throws Exception {
        openTab("赛事", null);
        String url = pageUrl(home, "sport_detail");
        assertTrue(url, url.startsWith("https://h5.newsapp.example/sport_detail?sportID=120201&deviceID="));
        assertTrue(url, url.contains("&uid=0&themeDark=0&themeGray=0&themeColor=C62828"));
        assertTrue(home.findViewById(R.id.sport_right_scan).isShown() && home.findViewById(R.id.sport_right_share).isShown());
    }

    @Test
    public void theSportPageGetsTheUsersTokenSignButAPageOfAnotherHostInItsViewDoesNot() throws Exception {
        logIn();
        openTab("赛事", null);
        String url = pageUrl(home, "sport_detail");
        WebView web = webView(home, url);
        // A page of another host shown in the sport page's view asks for the token sign: it gets nothing.
        web.loadUrl("https://other.example/vote.html");
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xkyapp://getAccountTokenSign//?str=k1");
        for (int i = 0; i < 50; i++) {
            idle();
        }
        assertTrue(String.valueOf(shadowOf(web).getLastEvaluatedJavascript()), !String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("getAccountTokenSign"));
        // The sport page itself gets the user's token and its sign.
        web.loadUrl(url);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xkyapp://getAccountTokenSign//?str=k1");
        String script = null;
        for (int i = 0; i < 100 && (script == null || !script.contains("getAccountTokenSign")); i++) {
            idle();
            script = shadowOf(web).getLastEvaluatedJavascript();
        }
        assertTrue(String.valueOf(script), script != null && script.contains("getAccountTokenSign('{\"sign\":") && script.contains("\"token\":"));
    }

    // ---- 79 shops

    @Test
    public void theScoreMallTabSignsTheUserInToTheMallOnceTheyLogIn() throws Exception {
        // Reached from 赛事, beside which the pager has built it already.
        openTab("赛事", null);
        openTab("积分商城", null);
        String url = pageUrl(home, "duibaLogin");
        assertTrue(url, url.startsWith("https://h5.mall.example/api/duibaLogin?sid=hyrb&uid=0&xkydeviceid="));
        // The mall page asks for the user; the login screen opens, and the page reloads for the user.
        WebView web = webView(home, url);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "checkuserlogin://");
        logInOn(open(home, NewLoginActivity.class), "13800000001", "yuan2026");
        url = pageUrl(home, "uid=20001");
        assertTrue(url, url.startsWith("https://h5.mall.example/api/duibaLogin?sid=hyrb&xkydeviceid="));
    }

    @Test
    public void theBarsMallButtonAsksAGuestToLogInThenOpensTheMallForTheUser() throws Exception {
        clickLater(home.findViewById(R.id.left_btn_layout), home);
        homeScreen.pause();
        Activity login = open(home, NewLoginActivity.class);
        logInOn(login, "13800000001", "yuan2026");
        homeScreen.resume();
        // The mall page loads as its screen starts (the resumed page is then called back by script).
        ActivityController<? extends Activity> mall = started(home, CreditActivity.class);
        String url = pageUrl(mall.get(), "duibaLogin");
        mall.resume();
        assertTrue(url, url.startsWith("https://h5.mall.example/api/duibaLogin?sid=hyrb&uid=20001&xkydeviceid="));
    }

    @Test
    public void theShopEntrySyncsTheGuestsAndThenTheUsersShopTokenIntoThePage() throws Exception {
        String url = openShop();
        assertTrue(cookie(url), cookie(url).matches("open_cookie_guest=[0-9a-f]{32}"));
        logIn();
        openShop();
        String cookie = cookie(url);
        for (int i = 0; i < 100 && !cookie.contains("open_cookie_20001="); i++) {
            cookie = cookie(url);
        }
        assertTrue(cookie, cookie.matches(".*open_cookie_20001=[0-9a-f]{32}.*"));
    }

    /** Opens the drawer's 有赞商城 and tells the shop's page that it has loaded; its address. */
    private String openShop() throws Exception {
        ListView entries = home.findViewById(R.id.list_left_drawer);
        for (int i = 0; i < 22; i++) {
            idle();
        }
        for (int p = 0; p < entries.getCount(); p++) {
            View entry = entries.getAdapter().getView(p, null, entries);
            if (holds(entry, "有赞商城")) {
                entries.performItemClick(entry, p, p);
            }
        }
        Activity shop = open(home, YouZanBasicActivity.class);
        String url = pageUrl(shop, "youzan");
        assertEquals("https://shop120001.youzan.com/v2/showcase/homepage?alias=hyrbmall", url);
        pageFinished(shop, url);
        return url;
    }

    @Test
    public void theKnowledgeShopTabLogsTheUserInWhenItsPageAsks() throws Exception {
        logIn();
        openTab("知识店铺", null);
        String url = pageUrl(home, "xiaoe-tech");
        assertEquals("https://app120001.h5.xiaoe-tech.com/homepage", url);
        pageFinished(home, url);
        assertTrue(cookie(url), cookie(url).matches("xe_token_app120001=[0-9a-f]{32}"));
    }

    // ---- 80 scan a QR code

    @Test
    public void theBarsScanButtonReadsThePickedPicturesCodeAndOpensItsLink() throws Exception {
        Activity scan = scanScreen();
        // A picture without a code says so.
        pick(scan, picture(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB)));
        for (int i = 0; i < 100 && !"未识别到二维码".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(scan).getNextStartedActivity());

        pick(scan, qrPicture("https://h5.newsapp.example/news/1102.html"));
        Intent page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            idle();
            page = shadowOf(scan).getNextStartedActivity();
        }
        assertNotNull("the code opened no screen", page);
        assertEquals(HomeServiceWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("https://h5.newsapp.example/news/1102.html?uid=0&xky_deviceid=") && url.contains("&xky_sign="));
        assertTrue(scan.isFinishing());

        // A sport code from another host opens without the user's id and device id.
        scan = scanScreen();
        pick(scan, qrPicture("https://other.example/sport_router_detail?id=1"));
        page = null;
        for (int i = 0; i < 100 && page == null; i++) {
            idle();
            page = shadowOf(scan).getNextStartedActivity();
        }
        assertNotNull("the code opened no screen", page);
        assertEquals("https://other.example/sport_router_detail?id=1", page.getStringExtra("url"));
    }

    @Test
    public void theScanScreensArModeLoadsTheCaseOfARecognizedMarkerFromTheCloud() throws Exception {
        // The AR cloud holds one case.
        com.baidu.ar.content.ContentCloud.putCase("hyrb-ar-1", "/cases/hyrb-ar-1");
        // In the grey theme, whose toolbar words and icons are white: the title, arrow and 相册 read on the toolbar, AR on the mode bar.
        restartServerOn(data -> data.getAsJsonObject("config").getAsJsonObject("theme").addProperty("themeGray", 1));
        startHome();
        Activity scan = scanScreen();
        View toolbar = scan.findViewById(R.id.toolbar);
        android.widget.ImageView arrow = scan.findViewById(R.id.img_left_navagation_back);
        assertTrue(reads(((android.content.res.ColorStateList) org.robolectric.util.ReflectionHelpers.getField(arrow.getDrawable().getConstantState(), "mTint")).getDefaultColor(), toolbar));
        assertTrue(reads(((android.widget.TextView) scan.findViewById(R.id.tv_home_title)).getCurrentTextColor(), toolbar));
        assertTrue(reads(((android.widget.TextView) find(scan.getWindow().getDecorView(), "相册")).getCurrentTextColor(), toolbar));
        assertTrue(reads(((android.widget.TextView) scan.findViewById(R.id.ar_txt)).getCurrentTextColor(), scan.findViewById(R.id.scan_bottom)));
        tap(scan, "AR");
        idle();
        // The help shows its title, and its arrow goes back.
        Activity help = open(clickLater(scan.findViewById(R.id.img_right_submit), scan), com.raltetix.news.yuanherb.ar.ScanHelpActivity.class);
        assertNotNull(find(help.getWindow().getDecorView(), "扫一扫帮助"));
        help.findViewById(R.id.img_left_navagation_back).performClick();
        assertTrue(help.isFinishing());
        // The device's part: the AR view's surface comes up, then the camera sees a marker and the engine recognizes it.
        android.opengl.GLSurfaceView view = find(scan.getWindow().getDecorView(), android.opengl.GLSurfaceView.class);
        android.opengl.GLSurfaceView.Renderer surface = org.robolectric.util.ReflectionHelpers.getField(view, "mRenderer");
        surface.onSurfaceCreated(null, null);
        surface.onSurfaceChanged(null, 720, 1280);
        idle();
        com.baidu.ar.ARProxyManager engine = com.baidu.ar.DuMixController.getInstance(scan, null).getARProxyManager();
        View cover = scan.findViewById(R.id.scan_cover_view);
        assertTrue(cover.isShown());
        engine.recognize("hyrb-ar-1");
        for (int i = 0; i < 100 && cover.isShown(); i++) {
            idle();
        }
        // The case is shown full screen, without the scan frame, bars and spinner.
        assertTrue(!cover.isShown() && !scan.findViewById(R.id.avloadingprogressbar).isShown());
        assertTrue(!scan.findViewById(R.id.ar_button).isShown());

        // Back to scanning: a marker whose key the cloud holds no case for.
        scan.onBackPressed();
        assertTrue(cover.isShown() && scan.findViewById(R.id.ar_button).isShown());
        Dialog before = ShadowDialog.getLatestDialog();
        engine.recognize("hyrb-ar-2");
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == before; i++) {
            idle();
        }
        List<String> texts = AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("未发现识别图"));
        ShadowDialog.getLatestDialog().dismiss();
        tap(scan, "二维码");
        assertTrue(scan.findViewById(R.id.scan_qrcode).isShown() && !scan.findViewById(R.id.scan_ar).isShown());
    }

    // ---- 81 WeChat campaign page

    @Test
    public void theCampaignIconOpensThePageAndSendsTheConfirmedSubscription() throws Exception {
        logIn();
        View icon = home.findViewById(R.id.img_wx_home_msg);
        for (int i = 0; i < 100 && !icon.isShown(); i++) {
            idle();
        }
        assertTrue(icon.isShown());
        Activity page = open(clickLater(icon, home), HomeWxHuodongActivity.class);
        String url = pageUrl(page, "campaign");
        assertTrue(url, url.startsWith("https://h5.portal.example/wxSubMsg/campaign-120301.html?uid=20001&deviceid="));
        assertTrue(url, url.endsWith("&themeColor=C62828&themeGray=0"));

        // The page asks for the subscription; WeChat answers the app with the user's confirmation.
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "xkyapp://sendWxSubMsg");
        WXMediaMessage answer = new WXMediaMessage(new WXAppExtendObject(
                "wx?wx_internal_resptype=subscribemessage&action=confirm&openid=o120001&template_id=tpl1&reserved=r&scene=7"));
        Robolectric.buildActivity(WXEntryActivity.class).get().onShowMessageFromWXReq(answer);
        for (int i = 0; i < 100 && !"发送成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- 82 trade columns

    @Test
    public void theTradeColumnShowsItsTabsWithTheirArticles() throws Exception {
        ReaderApplication.getInstace().configBean.FenceSetting.jrnshSetting.open_jrnsh_config = true;
        homeScreen = Robolectric.buildActivity(HomeActivityNew.class, new Intent(home, HomeActivityNew.class)).setup();
        home = homeScreen.get();
        screens.add(homeScreen);
        runUntilShown(home, "金融");
        List<String> texts = openTab("金融", "三年期定期存款利率调整");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("存款", "网上交易", "大额存单本周发行")));
        texts = openTab("网上交易", "手机银行新增缴费功能");
        assertTrue(texts.toString(), texts.contains("手机银行新增缴费功能"));
    }

    // ---- AI page

    @Test
    public void theAiTabLoadsTheColumnPageAndItsBridgeOpensTheLinkedArticle() throws Exception {
        openTab("AI专版", null);
        String url = pageUrl(home, "columnLink_detail");
        assertTrue(url, url.startsWith("https://h5.newsportal.example/columnLink_detail?newsid=1205_hyrb&uid=0&xky_deviceid="));
        Object bridge = shadowOf(webView(home, url)).getJavascriptInterface("myScoreTask");
        clickLater(home.getWindow().getDecorView(), home);
        bridge.getClass().getMethod("intelligentInteraction", String.class).invoke(bridge,
                "{\"ty\":7,\"id\":1102,\"title\":\"冬季供暖全面启动 热线二十四小时值守\"}");
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the bridge opened no screen", article);
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
    }

    // ---- what a user does

    /** The scan screen, from the bar's scan button, the user having let the app use the camera and pictures. */
    private Activity scanScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        return open(clickLater(home.findViewById(R.id.right_btn_layout), home), ScanActivity.class);
    }

    /** Whether a word or icon of the colour reads on the view's ground: an opaque colour of at least 3:1 contrast to it. */
    private static boolean reads(int color, View on) {
        int ground = on.getBackground() instanceof android.graphics.drawable.ColorDrawable ? ((android.graphics.drawable.ColorDrawable) on.getBackground()).getColor() : 0;
        float lighter = Math.max(android.graphics.Color.luminance(color), android.graphics.Color.luminance(ground)), darker = Math.min(android.graphics.Color.luminance(color), android.graphics.Color.luminance(ground));
        return android.graphics.Color.alpha(ground) == 0xFF && (lighter + 0.05f) / (darker + 0.05f) >= 3;
    }

    /** Picks the picture file in the gallery that the scan screen's gallery button opens. */
    private static void pick(Activity scan, java.io.File file) throws Exception {
        tap(scan, "相册");
        Intent gallery = shadowOf(scan).getNextStartedActivity();
        assertNotNull("the gallery did not open", gallery);
        LocalMedia media = LocalMedia.generateLocalMedia(file.getPath(), "image/png");
        media.setSandboxPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>(Arrays.asList(media));
        shadowOf(scan).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
    }

    /** A picture file of a QR code that holds the text. */
    private static java.io.File qrPicture(String text) throws Exception {
        com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                image.setRGB(x, y, code.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return picture(image);
    }

    private static java.io.File picture(java.awt.image.BufferedImage image) throws Exception {
        java.io.File file = java.io.File.createTempFile("picked", ".png");
        file.deleteOnExit();
        javax.imageio.ImageIO.write(image, "png", file);
        return file;
    }

    /** Logs in as 13800000001 from the drawer's header. */
    private void logIn() throws Exception {
        logInOn(open(clickLater(home.findViewById(R.id.title_nickname_left), home), NewLoginActivity.class), "13800000001", "yuan2026");
    }

    /** Taps a top tab of the home screen and waits until the text (if any) shows. */
    private List<String> openTab(String name, String text) throws Exception {
        View tab = find(home.getWindow().getDecorView(), name);
        assertNotNull("no tab " + name, tab);
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        if (text == null) {
            for (int i = 0; i < 20; i++) {
                idle();
            }
        }
        return runUntilShown(home, text);
    }

    /** The address the screen's web page loaded that holds the marker, once it has loaded one. */
    private static String pageUrl(Activity screen, String marker) throws Exception {
        for (int i = 0; i < 100; i++) {
            for (WebView w : webViews(screen.getWindow().getDecorView())) {
                String url = shadowOf(w).getLastLoadedUrl();
                if (url != null && url.contains(marker)) {
                    return url;
                }
            }
            idle();
        }
        throw new AssertionError("no page with " + marker);
    }

    /** The screen's web view that loaded the url. */
    private static WebView webView(Activity screen, String url) {
        for (WebView w : webViews(screen.getWindow().getDecorView())) {
            if (url.equals(shadowOf(w).getLastLoadedUrl())) {
                return w;
            }
        }
        throw new AssertionError("no page " + url);
    }

    /** The platform tells the page's client that the page at url has loaded. */
    private static void pageFinished(Activity screen, String url) {
        for (WebView w : webViews(screen.getWindow().getDecorView())) {
            if (url.equals(shadowOf(w).getLastLoadedUrl())) {
                shadowOf(w).getWebViewClient().onPageFinished(w, url);
            }
        }
    }

    /** The page's cookies, once the app has set some. */
    private static String cookie(String url) throws Exception {
        String cookie = null;
        for (int i = 0; i < 100 && cookie == null; i++) {
            idle();
            cookie = CookieManager.getInstance().getCookie(url);
        }
        return String.valueOf(cookie);
    }

    private static List<WebView> webViews(View view) {
        List<WebView> out = new ArrayList<>();
        if (view instanceof WebView) {
            out.add((WebView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(webViews(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Whether the view or one of its children shows the text. */
    private static boolean holds(View view, String text) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (holds(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the screen that from (or the application) started last, which must be of the type. */
    private Activity open(Activity from, Class<? extends Activity> type) throws Exception {
        return started(from, type).resume().visible().get();
    }

    /** The screen that from started last, created and started (not yet resumed). */
    private ActivityController<? extends Activity> started(Activity from, Class<? extends Activity> type) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
        screens.add(screen);
        return screen;
    }
}
