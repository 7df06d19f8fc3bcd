/*
 * Drives the app under Robolectric through account flows against the server that ServerTest
 * supplies. It builds screens one after another, taps their views, and checks the resulting
 * toasts, texts, URLs and account data. Each test starts from the home screen that openHome builds
 * with the hyrb tenant live. next reads the intent each tap started, so the following screen can
 * be built from it. The helpers below wrap the repeated steps: logging in, asking for and sending
 * a texted code, opening drawer entries, articles and comments, and calling page bridges by
 * reflection. The @After step logs out and clears sticky EventBus events so that no test sees
 * another's login.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import app.account2.UserAccountManager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;
import com.raltetix.news.yuanherb.comment.ui.CommentActivity;
import com.raltetix.news.yuanherb.common.CommonHolder;
import com.raltetix.news.yuanherb.home.ui.AccountCancelActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeInviteCodeWebViewActivity;
import com.raltetix.news.yuanherb.home.ui.ReportActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.MyMemberCenterActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewRegisterActivity2;
import com.raltetix.news.yuanherb.memberCenter.ui.PersonalInfoActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity;
import com.raltetix.news.yuanherb.newsdetail.NewsDetailService;
import com.raltetix.news.yuanherb.newsdetail.service.AudioService;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import share.ShareHelper;

/**
 * The account jobs against the stand-in news server: my comments and deleting one, reporting a
 * comment, registering, resetting the password and changing the phone with a texted code,
 * deleting the account, and invite codes and points.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends ServerTest {
    /**
     * openComments waits for MY_COMMENT, so every article opened through it must show that
     * comment.
     */
    private static final String ARTICLE = "冬季供暖全面启动 热线二十四小时值守";
    private static final String MY_COMMENT = "报修热线打通了，半小时就上门。";

    private Activity home;

    @Before
    public void openHome() throws Exception {
        server.setTenantLive("hyrb", true);
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        // Setup waits until the article title shows, so every test starts with the home list
        // loaded.
        runUntilShown(home, ARTICLE);
    }

    @After
    public void logOut() throws InterruptedException {
        idle(); // what the last tap posted (ButterKnife turns its taps on again there) runs, as on a device
        // Logs out only when home was built and a login happened; a setup that failed leaves home
        // null.
        if (home != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
        // Sticky events outlive the screens, so one left behind would reach the next test's
        // screens. The last test checks such an event directly.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void myCommentsListTheUsersCommentAndDeletingItInTheArticleRemovesIt() throws Exception {
        logInOn(openLogin(), "13800000001", "yuan2026");
        Activity mine = openDrawerEntry("我的评论", MyMemberCenterActivity.class);
        // runUntilShown returns the screen's texts once MY_COMMENT appears. The row also names its
        // article, with the 原文： prefix.
        List<String> texts = runUntilShown(mine, MY_COMMENT);
        assertTrue(texts.toString(), texts.contains("原文：" + ARTICLE));

        // The row opens its article, whose comments show 删除 on the user's own comment.
        pause();
        tap(find(mine.getWindow().getDecorView(), MY_COMMENT));
        Activity detail = openDetail(next(NewsDetailService.NewsDetailActivity.class));
        Activity comments = openComments(detail);
        pause();
        // row narrows the search to the list row holding the comment, so 删除 is taken from that
        // comment and no other.
        find(row(comments, MY_COMMENT), "删除").performClick();
        waitForToast("删除成功");
        assertFalse(texts(comments.getWindow().getDecorView()).contains(MY_COMMENT));

        // My comments, asked again, no longer hold it.
        Activity again = openDrawerEntry("我的评论", MyMemberCenterActivity.class);
        // Waits up to 200 idle rounds until the reloaded list shows either a row (the 原文： prefix)
        // or the empty text 暂无评论记录. Without this wait, the checks below could run against a list
        // that is still loading.
        for (int i = 0; i < 200 && texts(again.getWindow().getDecorView()).stream()
                .noneMatch(t -> t.startsWith("原文：") || t.equals("暂无评论记录")); i++) {
            idle();
        }
        texts = texts(again.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("原文：") || t.equals("暂无评论记录")));
        assertFalse(texts.toString(), texts.contains(MY_COMMENT));
    }

    @Test
    public void reportPagesOfAnArticleAndAnotherUsersCommentLoadAndTheSubmittedOneGoesBack() throws Exception {
        logInOn(openLogin(), "13800000001", "yuan2026");
        Activity detail = openArticle();
        // The article's share dialog reports the article.
        View share = detail.findViewById(R.id.img_btn_detail_share);
        // The share button shows only once the detail has loaded. The wait is capped at 100
        // rounds, and the click is made either way.
        for (int i = 0; i < 100 && !share.isShown(); i++) {
            idle();
        }
        pause();
        share.performClick();
        idle();
        // tap climbs from the 举报 text to the nearest view with a click listener in the latest
        // dialog.
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        Activity articleReport = Robolectric.buildActivity(ReportActivity.class, next(ReportActivity.class)).setup().get();
        // The title goes into the URL encoded as UTF-8, so the Chinese title is compared as
        // percent escapes.
        assertEquals("https://h5.newsplatform.example/reportSubmitInfo/hyrb_20001_2_1102_0?reportTitle=" + URLEncoder.encode(ARTICLE, "UTF-8")
                + "&themeColor=C62828&themeGray=0&themeDark=0",
                shadowOf(find(articleReport.getWindow().getDecorView(), android.webkit.WebView.class)).getLastLoadedUrl());

        Activity comments = openComments(detail);
        pause();
        find(row(comments, "暖气今天已经热了，给检修师傅点赞。"), "举报").performClick();
        Activity report = Robolectric.buildActivity(ReportActivity.class, next(ReportActivity.class)).setup().get();
        ShadowWebView page = shadowOf(find(report.getWindow().getDecorView(), android.webkit.WebView.class));
        // When another user's comment is reported, the reportTitle parameter is empty.
        assertEquals("https://h5.newsplatform.example/reportSubmitInfo/hyrb_20001_3_5001_0?reportTitle=&themeColor=C62828&themeGray=0&themeDark=0",
                page.getLastLoadedUrl());

        // The page enables 提交, which runs its reportSubmit(); its submitSuccess shows the done state.
        Object bridge = page.getJavascriptInterface("report_app");
        // The page script's setTopTitle call is made by hand here; after it, the save button sends
        // reportSubmit() to the page.
        call(bridge, "setTopTitle", 3, "");
        idle();
        report.findViewById(R.id.baoliao_save).performClick();
        assertEquals("reportSubmit()", page.getLastEvaluatedJavascript());
        // submitSuccess(true) is called as the page would call it after posting the report. The
        // screen then hides the save button and keeps the 举报 title.
        call(bridge, "submitSuccess", true);
        idle();
        assertEquals("举报", ((TextView) report.findViewById(R.id.tv_home_title)).getText().toString());
        assertFalse(report.findViewById(R.id.baoliao_save).isShown());
        report.onBackPressed();
        assertTrue(report.isFinishing());
    }

    @Test
    public void registerRefusesAWrongCodeAndWithTheTextedCodeLogsTheNewUserIn() throws Exception {
        Activity login = openLogin();
        pause();
        login.findViewById(R.id.btn_regist).performClick();
        Activity register = Robolectric.buildActivity(NewRegisterActivity2.class, next(NewRegisterActivity2.class)).setup().get();
        // All four fields' hints must start with 请输入.
        for (int id : new int[] {R.id.edit_phone_num, R.id.edt_regist_code, R.id.edt_regist_pwd_one, R.id.edt_regist_shareto_code}) {
            assertTrue(String.valueOf(((EditText) register.findViewById(id)).getHint()).startsWith("请输入"));
        }
        // One password entry with its rule's note; the note on a second entry stands in that entry's row, which the code hides.
        TextView note = register.findViewById(R.id.pwd_hint_2);
        assertEquals("两次输入的密码需一致", note.getText().toString());
        // The second entry's note sits in lay_regist_pwd_two and is not shown. The next two checks
        // confirm that the visible texts hold the first rule and not the second.
        assertTrue(((View) note.getParent()).getId() == R.id.lay_regist_pwd_two && !note.isShown());
        assertTrue(texts(register.getWindow().getDecorView()).contains("密码为6到16位字母或数字"));
        assertFalse(texts(register.getWindow().getDecorView()).contains("两次输入的密码需一致"));
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText("13700006002");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("xin2026ab");
        requestCode(register);
        // After 22 idle rounds the label must read 50 to 59 seconds, so the countdown has begun
        // and not finished.
        for (int i = 0; i < 22; i++) {
            idle();
        }
        assertTrue(((TextView) register.findViewById(R.id.tv_get_code)).getText().toString().matches("5\\d秒"));

        // A wrong code gets 验证码错误, and the screen stays open for another try.
        submit(register, "000000");
        waitForToast("验证码错误");
        assertFalse(register.isFinishing());

        // server.smsCode gives the code the server texted to this number, so this second submit is
        // the one a real user could make.
        submit(register, server.smsCode("13700006002"));
        waitForToast("注册成功，已自动登录");
        for (int i = 0; i < 100 && !register.isFinishing(); i++) {
            idle();
        }
        assertTrue(register.isFinishing());
        // The new account's uid 60002 and nickname Yuan6002 come from the server's answer to this
        // registration.
        assertEquals(60002, ReaderApplication.getInstace().getAccountInfo().getUid());
        assertEquals("Yuan6002", drawerName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCodeAndTheNewOneLogsIn() throws Exception {
        Activity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13900000002");
        pause();
        login.findViewById(R.id.newlogin_forget_password).performClick();
        Activity reset = Robolectric.buildActivity(NewRegisterActivity2.class, next(NewRegisterActivity2.class)).setup().get();
        // The number typed on the login screen is carried into the reset screen's phone field.
        assertEquals("13900000002", ((EditText) reset.findViewById(R.id.edit_phone_num)).getText().toString());
        ((EditText) reset.findViewById(R.id.edt_regist_pwd_one)).setText("zhou2027x");
        requestCode(reset);
        submit(reset, server.smsCode("13900000002"));
        waitForToast("密码重置成功，请重新登录");
        assertTrue(reset.isFinishing());

        // The login screen built before the reset is reused to log in with the new password.
        logInOn(login, "13900000002", "zhou2027x");
        assertEquals(20002, ReaderApplication.getInstace().getAccountInfo().getUid());
    }

    @Test
    public void changePhoneFromTheProfileKeepsTheNewNumber() throws Exception {
        logInOn(openLogin(), "13800000001", "yuan2026");
        pause();
        home.findViewById(R.id.title_nickname_left).performClick();
        Activity profile = Robolectric.buildActivity(SocialUserActivity.class, next(SocialUserActivity.class)).setup().get();
        pause();
        profile.findViewById(R.id.edit_tv).performClick();
        Activity edit = Robolectric.buildActivity(PersonalInfoActivity.class, next(PersonalInfoActivity.class)).setup().get();
        pause();
        edit.findViewById(R.id.tv_bing_phone_btn).performClick();
        Intent intent = next(NewRegisterActivity2.class);
        // The bind-phone button opens the registration screen in change-phone mode, marked by the
        // isChangePhone extra.
        assertTrue(intent.getBooleanExtra("isChangePhone", false));
        Activity change = Robolectric.buildActivity(NewRegisterActivity2.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.edit_phone_num)).setText("13700006003");
        requestCode(change);
        submit(change, server.smsCode("13700006003"));
        waitForToast("更换成功");
        assertTrue(change.isFinishing());
        assertEquals("13700006003", ReaderApplication.getInstace().getAccountInfo().getMobile());

        // The server keeps it: the new number logs in.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        logInOn(openLogin(), "13700006003", "yuan2026");
        assertEquals(20001, ReaderApplication.getInstace().getAccountInfo().getUid());
    }

    @Test
    public void deleteAccountLoadsTheSignedCancelPageWhoseLogoutClosesItLoggedOut() throws Exception {
        logInOn(openLogin(), "13800000001", "yuan2026");
        Activity settings = openDrawerEntry("设置", SettingActivity.class);
        pause();
        settings.findViewById(R.id.setting_logout_cancellation).performClick();
        Activity cancel = Robolectric.buildActivity(AccountCancelActivity.class, next(AccountCancelActivity.class)).setup().get();
        android.webkit.WebView view = find(cancel.getWindow().getDecorView(), android.webkit.WebView.class);
        // The cancel page's URL is loaded after an asynchronous step, so the test waits up to 100
        // rounds for a URL containing appAccountCancel.
        for (int i = 0; i < 100 && !String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("appAccountCancel"); i++) {
            idle();
        }
        String url = shadowOf(view).getLastLoadedUrl();
        // The URL must carry the theme, tenant, uid, user type and phone in that order, then a
        // sign parameter. An authtoken header goes with the load.
        assertTrue(url, url.startsWith("https://h5.newscloud.example/appAccountCancel?themeColor=C62828&themeGray=0&sid=hyrb&uid=20001&utype=0&phone=13800000001&"));
        assertTrue(url, url.contains("&sign="));
        assertNotNull(shadowOf(view).getLastAdditionalHttpHeaders().get("authtoken"));

        // The page's logoutAccount command.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "xkyapp://logoutAccount"));
        idle();
        assertFalse(UserAccountManager.loggedIn);
        assertTrue(cancel.isFinishing());
        assertEquals("登录", drawerName());
    }

    @Test
    public void inviteCodeAtRegisterCreditsItsOwnerAndPointsShowInTheDrawer() throws Exception {
        Activity login = openLogin();
        pause();
        login.findViewById(R.id.btn_regist).performClick();
        Activity register = Robolectric.buildActivity(NewRegisterActivity2.class, next(NewRegisterActivity2.class)).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText("13700006004");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("xin2026cd");
        ((EditText) register.findViewById(R.id.edt_regist_shareto_code)).setText("YH60001");
        requestCode(register);
        submit(register, server.smsCode("13700006004"));
        // Points add up: 20 for registering plus 5 for the login it makes gives 25积分. Reading adds
        // 2, giving 27, and the share adds 3, giving 30.
        waitForToast("登录 +5积分");
        assertTrue(ShadowToast.showedToast("注册 +20积分"));
        for (int i = 0; i < 100 && !"25积分".equals(score()); i++) {
            idle();
        }
        assertEquals("25积分", score());

        // Reading an article earns the reading points.
        Activity detail = openArticle();
        waitForToast("阅读 +2积分");
        for (int i = 0; i < 100 && !"27积分".equals(score()); i++) {
            idle();
        }
        assertEquals("27积分", score());

        // Sharing it to WeChat earns the share points once WeChat reports the share done.
        pause();
        detail.findViewById(R.id.img_btn_detail_share).performClick();
        pause();
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友"));
        waitForToast(home.getString(R.string.share_cancel)); // the ShareSDK stand-in's answer; WeChat's is a done share:
        // onComplete is called directly with ACTION_SHARE, as the platform reports a finished
        // share, and that awards the share points.
        ShareHelper.getInstance(home).onComplete(new Wechat(), Platform.ACTION_SHARE, new HashMap<>());
        waitForToast("分享 +3积分");
        for (int i = 0; i < 100 && !"30积分".equals(score()); i++) {
            idle();
        }
        assertEquals("30积分", score());

        // The invite page names the new user's own code, the points page the user.
        pause();
        home.findViewById(R.id.tv_shareto_friend).performClick();
        String invite = next(HomeInviteCodeWebViewActivity.class).getStringExtra("url");
        // The new user's own code is YH60002, with no invites yet.
        assertTrue(invite, invite.startsWith("https://h5.newsapp.example/invitecodeDy?sid=hyrb&uid=60002&code=YH60002&inviteNum=0&"));
        pause();
        home.findViewById(R.id.tv_user_score).performClick();
        String points = next(HomeInviteCodeWebViewActivity.class).getStringExtra("url");
        assertTrue(points, points.endsWith("/myScore?uid=60002&sid=hyrb"));

        // The code's owner got the invite's points.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        // The code's owner logs in. The expected 355积分 includes the invite's points and this
        // login's. The wait allows up to 300 rounds because the profile is asked for again after
        // the login toast.
        logInOn(openLogin(), "13700006001", "chen2026");
        // With the login's points (its toast, then the profile asked again).
        for (int i = 0; i < 300 && !"355积分".equals(score()); i++) {
            idle();
        }
        assertEquals("355积分", score());
    }

    @Test
    public void anInviteCodeWhoseTokenTheServerKeepsRefusingEndsInTheInvalidCodeToast() throws Exception {
        Activity login = openLogin();
        pause();
        login.findViewById(R.id.btn_regist).performClick();
        Activity register = Robolectric.buildActivity(NewRegisterActivity2.class, next(NewRegisterActivity2.class)).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone_num)).setText("13700006004");
        ((EditText) register.findViewById(R.id.edt_regist_pwd_one)).setText("xin2026cd");
        ((EditText) register.findViewById(R.id.edt_regist_shareto_code)).setText("YH60001");
        requestCode(register);
        submit(register, server.smsCode("13700006004"));
        Thread.sleep(1000); // the server has answered the registration; the app reads the answer below
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        waitForToast(register.getString(R.string.shareto_code_error));
    }

    @Test
    public void theInvitePageTakesTheLoginEventLeftByALoginFromAnArticlesRewardLink() throws Exception {
        // A guest's tap on the article page's reward link asks for a login that comes back to the article.
        Activity detail = openArticle();
        android.webkit.WebView article = find(detail.getWindow().getDecorView(), android.webkit.WebView.class);
        pause();
        // The reward link is handed to the article's WebViewClient as the page's link would be;
        // for a guest it starts the login screen.
        assertTrue(shadowOf(article).getWebViewClient().shouldOverrideUrlLoading(article, "apppayment://reward"));
        Activity login = Robolectric.buildActivity(NewLoginActivity.class, next(NewLoginActivity.class)).setup().get();
        logInOn(login, "13800000001", "yuan2026");
        for (int i = 0; i < 100 && !login.isFinishing(); i++) {
            idle();
        }
        // Once the login screen finishes, a VisibleHolder sticky event is left on EventBus.
        assertNotNull(EventBus.getDefault().getStickyEvent(CommonHolder.VisibleHolder.class));

        // The drawer's invite page takes that event and hands the user's code to its page.
        pause();
        home.findViewById(R.id.tv_shareto_friend).performClick();
        Activity invite = Robolectric.buildActivity(HomeInviteCodeWebViewActivity.class, next(HomeInviteCodeWebViewActivity.class)).setup().get();
        // Opening the invite page takes that sticky event off EventBus, and the page stays open.
        assertNull(EventBus.getDefault().getStickyEvent(CommonHolder.VisibleHolder.class));
        assertFalse(invite.isFinishing());
    }

    /**
     * Opens the login screen from the home nickname and taps img_checkbox on it; callers log in or
     * go on to registration from there.
     */
    private Activity openLogin() throws Exception {
        pause();
        home.findViewById(R.id.title_nickname_left).performClick();
        Activity login = Robolectric.buildActivity(NewLoginActivity.class, next(NewLoginActivity.class)).setup().get();
        login.findViewById(R.id.img_checkbox).performClick();
        return login;
    }

    /** Taps 获取验证码, passes the slide check in the page it opens, and waits until the code is sent. */
    private void requestCode(Activity screen) throws Exception {
        AppDriver.tap(screen, "获取验证码");
        Dialog slide = ShadowDialog.getLatestDialog();
        ShadowWebView page = shadowOf(find(slide.findViewById(R.id.webview), android.webkit.WebView.class));
        // The slide check must load the zmguid page. getSlideData is then called with a fixed
        // session payload, as the page would call it after a finished slide.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith("https://h5.newsapp.example/zmguid?time="));
        call(page.getJavascriptInterface("messageHandlers"), "getSlideData",
                "{\"csessionid\":\"cs-1\",\"nc_token\":\"nc-1\",\"sig\":\"sig-1\",\"scenenc\":\"nc_message\"}");
        waitForToast("验证码已发送");
    }

    /**
     * Fills in the code and taps btn_regist, which submits on this screen whether it is
     * registering, resetting or changing the phone.
     */
    private void submit(Activity screen, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.edt_regist_code)).setText(code);
        pause();
        screen.findViewById(R.id.btn_regist).performClick();
    }

    /** Taps the drawer's entry and starts the screen it opens, which must be a type. */
    private Activity openDrawerEntry(String name, Class<? extends Activity> type) throws Exception {
        ListView entries = home.findViewById(R.id.list_left_drawer);
        pause();
        // Each row is built fresh from the adapter with no convert view, so entries are found
        // whether or not the list has laid them out. The row's position is passed as both position
        // and id. If no row holds the name, an AssertionError is thrown.
        for (int p = 0; p < entries.getCount(); p++) {
            View item = entries.getAdapter().getView(p, null, entries);
            if (holds(item, name)) {
                entries.performItemClick(item, p, p);
                return Robolectric.buildActivity(type, next(type)).setup().get();
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    /** Taps the article in the home list and starts the detail screen it opens. */
    private Activity openArticle() throws Exception {
        List<String> texts = runUntilShown(home, ARTICLE);
        assertTrue(texts.toString(), texts.contains(ARTICLE));
        pause();
        tap(find(home.getWindow().getDecorView(), ARTICLE));
        return openDetail(next(NewsDetailService.NewsDetailActivity.class));
    }

    private Activity openDetail(Intent intent) {
        // As the system does, binding the audio service hands the screen the service's binder.
        AudioService audio = Robolectric.buildService(AudioService.class).create().get();
        // Robolectric binds no real service; registering this binder for AudioService's component
        // hands it to the detail screen's bindService.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home, AudioService.class), audio.onBind(new Intent(home, AudioService.class)));
        return Robolectric.buildActivity(NewsDetailService.NewsDetailActivity.class, intent).setup().get();
    }

    /** Taps the article's comment button and waits until its comments show. */
    private Activity openComments(Activity detail) throws Exception {
        View button = detail.findViewById(R.id.img_btn_commont_viewer);
        // Waits up to 100 rounds for the comment button to show; the click is made either way.
        for (int i = 0; i < 100 && !button.isShown(); i++) {
            idle();
        }
        pause();
        button.performClick();
        Activity comments = Robolectric.buildActivity(CommentActivity.class, next(CommentActivity.class)).setup().get();
        runUntilShown(comments, MY_COMMENT);
        return comments;
    }

    /** Whether the view or one below it is a TextView with this text, shown or not. */
    private static boolean holds(View view, String text) {
        // Compares the full text, so a partial match does not count.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (holds(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the text where a user does: on the nearest view that takes taps. */
    private static void tap(View view) {
        // If no view up the chain takes clicks, the walk leaves the view tree, and the cast or the
        // null parent ends in an exception.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The list row that shows the text. */
    private static View row(Activity screen, String text) {
        View row = find(screen.getWindow().getDecorView(), text);
        // Climbs until the parent is a ListView, so the text must sit inside a ListView row.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The screen started last, which must be a type. */
    private Intent next(Class<? extends Activity> type) {
        // Takes the oldest start not yet read, so each call pairs with one tap; a start left
        // unread would make the next check see the wrong screen. The tests also read starts made
        // on other screens here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Calls a page's bridge method as the page's script does. */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        // Calls the first public method with this name. setAccessible lets the call go through
        // even when the bridge's class is not public. The args are passed as they are, so their
        // types must fit the method.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    private static void waitForToast(String text) throws Exception {
        // Tries for up to 200 rounds. The failure message names the latest toast, so a wrong text
        // shows up in the report.
        for (int i = 0; i < 200 && !ShadowToast.showedToast(text); i++) {
            idle();
        }
        assertTrue("no toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(text));
    }

    private String drawerName() {
        // The nickname label shows the user's name when logged in and 登录 after logout.
        return ((TextView) home.findViewById(R.id.title_nickname_left)).getText().toString();
    }

    private String score() {
        // The drawer's points label, for example 25积分.
        return ((TextView) home.findViewById(R.id.tv_user_score)).getText().toString();
    }

}
