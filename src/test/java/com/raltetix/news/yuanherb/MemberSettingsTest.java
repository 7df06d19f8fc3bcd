/*
 * Tests the settings screen that the 我的 tab's 设置 entry opens for a logged-in user: the block list,
 * the account and safety bar, the about page's URL, the kept voice and speech language choices,
 * clearing the cache and cancelling it, cancelling the logout, and feedback. openSettings repeats
 * the whole path for each test, from the home screen through logging in to the built
 * SettingActivity. logOut destroys that screen, resets Glide, clears the login and drops sticky
 * events, because this state is shared by every test in the JVM. The tapping, waiting and
 * screen-starting helpers come from MemberCentreTest.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.find;
import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.runUntilShown;
import static com.raltetix.news.yuanherb.MemberCentreTest.clickLater;
import static com.raltetix.news.yuanherb.MemberCentreTest.logIn;
import static com.raltetix.news.yuanherb.MemberCentreTest.openEntry;
import static com.raltetix.news.yuanherb.MemberCentreTest.openMineTab;
import static com.raltetix.news.yuanherb.MemberCentreTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.account2.UserAccountManager;
import com.bumptech.glide.Glide;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.memberCenter.ui.AboutActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.FeedBackActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.SettingActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.SpeechSettingsActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.TtsSettingActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.UserSafetyActivity;
import com.raltetix.news.yuanherb.systemMsg.UserBlockActivity;
import com.raltetix.news.yuanherb.widget.materialdialogs.DialogAction;
import com.raltetix.news.yuanherb.widget.materialdialogs.MaterialDialog;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The member centre's settings against the stand-in news server: the block list, the about page,
 * the reading and speech settings, clearing the cache, feedback.
 */
@RunWith(RobolectricTestRunner.class)
// By name, so that clearing the cache, which the app's static state shares across this JVM's tests, comes last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MemberSettingsTest extends ServerTest {
    private Activity home;
    /**
     * Kept as a controller so that logOut can drive the screen through pause, stop and destroy.
     */
    private ActivityController<SettingActivity> settings;

    @Before
    public void openSettings() throws Exception {
        server.setTenantLive("hyrb", true);
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "城市新区首条地铁线路开通运营");
        openMineTab(home);
        logIn(home);
        // openEntry builds the settings screen fully set up, so the tests can tap its views at
        // once.
        settings = openEntry(home, "设置", SettingActivity.class);
    }

    @After
    public void logOut() {
        // The JVM's EventBus and Glide outlive the test: the settings screen leaves the one, Glide
        // (kept with this test's cache folder) the other.
        settings.pause().stop().destroy();
        // Resets Glide's process-wide instance, which was set up on this test's cache folder.
        Glide.tearDown();
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void blockListShowsTheBlockedUsersAndUnblockingEmptiesIt() throws Exception {
        // The rows read in Chinese: no English word is left (WiFi is a name; the cache size's KB a unit).
        List<String> rows = AppDriver.texts(settings.get().getWindow().getDecorView());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("账号与安全", "字体大小", "消息推送", "夜间免打扰",
                "WiFi下自动播放", "清除缓存", "黑名单", "隐私政策", "用户协议", "系统权限管理", "意见反馈", "检查更新")));
        // A run of three or more Latin letters fails: "WiFi下自动播放" becomes "下自动播放", and "KB" has
        // only two letters; (?s) lets the dot also match line breaks.
        assertTrue(rows.toString(), rows.stream().noneMatch(t -> t.replace("WiFi", "").matches("(?s).*[A-Za-z]{3,}.*")));
        // The 黑名单 text lies inside btn_setting_blackList, so that is the view the later taps use.
        assertNotNull(find(settings.get().findViewById(R.id.btn_setting_blackList), "黑名单"));
        // 账号与安全 shows one bar: its back, with its picture, beside its words; the back closes it.
        clickLater(settings.get().findViewById(R.id.btn_user_layout));
        Activity safety = started(settings.get(), UserSafetyActivity.class).get();
        android.widget.ImageView back = safety.findViewById(R.id.left_back);
        // Exactly one back control: left_back shows its picture, img_left_navagation_back is
        // absent, and the title lies in the same top bar.
        assertTrue(back.isShown() && back.getDrawable() != null && safety.findViewById(R.id.img_left_navagation_back) == null
                && find(safety.findViewById(R.id.top_parent_layout), "账号与安全") != null);
        clickLater(back);
        assertTrue("账号与安全 stays open", safety.isFinishing());

        clickLater(settings.get().findViewById(R.id.btn_setting_blackList));
        Activity blocks = started(settings.get(), UserBlockActivity.class).get();
        List<String> texts = runUntilShown(blocks, "陈思远");
        assertTrue(texts.toString(), texts.contains("周一鸣") && texts.contains("陈思远"));

        // 移除 is looked up only inside that user's row, so the other user's button is not hit.
        clickLater(find(row(blocks, "周一鸣"), "移除"));
        confirm("确定移出当前用户吗？");
        // The row is removed after the server answers, so this waits up to 100 idles for the name
        // to go.
        for (int i = 0; i < 100 && find(blocks.getWindow().getDecorView(), "周一鸣") != null; i++) {
            idle();
        }
        assertEquals("移出成功", ShadowToast.getTextOfLatestToast());
        texts = AppDriver.texts(blocks.getWindow().getDecorView());
        assertTrue(texts.toString(), !texts.contains("周一鸣") && texts.contains("陈思远"));

        // On this screen baoliao_save removes every blocked user, as the question it raises shows.
        clickLater(blocks.findViewById(R.id.baoliao_save));
        confirm("确定移出全部拉黑用户吗？");
        texts = runUntilShown(blocks, "暂无数据");
        assertTrue(texts.toString(), texts.contains("暂无数据") && !texts.contains("陈思远"));
        // Opened again, the list is empty on the server too.
        clickLater(settings.get().findViewById(R.id.btn_setting_blackList));
        Activity again = started(settings.get(), UserBlockActivity.class).get();
        assertTrue(runUntilShown(again, "暂无数据").contains("暂无数据"));
    }

    @Test
    public void aboutLoadsItsPageAndTheReadingAndSpeechChoicesAreKept() throws Exception {
        clickLater(settings.get().findViewById(R.id.btn_setting_mine));
        Activity about = started(settings.get(), AboutActivity.class).get();
        android.webkit.WebView page = find(about.getWindow().getDecorView(), android.webkit.WebView.class);
        String url = shadowOf(page).getLastLoadedUrl();
        // The page is loaded from the local server's port, with the themeColor parameter added to
        // aboutus.html.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getPort() + "/") && url.contains("/aboutus.html?themeColor="));

        assertTrue(settings.get().findViewById(R.id.rl_setting_tts).isShown());
        clickLater(settings.get().findViewById(R.id.rl_setting_tts));
        Activity tts = started(settings.get(), TtsSettingActivity.class).get();
        clickLater(tts.findViewById(R.id.rl_tts_setting_voice_name));
        MaterialDialog voices = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView list = find(voices.getWindow().getDecorView(), ListView.class);
        // Picks the list's second voice (position 1) in the dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("小宇（普通话男声）", ((TextView) tts.findViewById(R.id.tv_setting_voice_name)).getText().toString());
        // A fresh TtsSettingActivity, built without an intent, shows the voice only if the choice
        // was saved.
        Activity ttsAgain = Robolectric.buildActivity(TtsSettingActivity.class).setup().get();
        assertEquals("小宇（普通话男声）", ((TextView) ttsAgain.findViewById(R.id.tv_setting_voice_name)).getText().toString());

        assertTrue(settings.get().findViewById(R.id.rl_setting_speech).isShown());
        clickLater(settings.get().findViewById(R.id.rl_setting_speech));
        Activity speech = started(settings.get(), SpeechSettingsActivity.class).get();
        // One idle lets the rows lay out before their sizes are read.
        idle();
        // Each language reads in a full-width row a finger can tap, its tick at the end; the tap moves the tick.
        View zh = speech.findViewById(R.id.ch_layout), en = speech.findViewById(R.id.en_layout);
        View zhTick = speech.findViewById(R.id.right_ok_img1), enTick = speech.findViewById(R.id.right_ok_img2);
        float dp = speech.getResources().getDisplayMetrics().density;
        // Each row is at least 48dp tall (96 px at density 2) and spans the window's full width.
        assertTrue(zh.getHeight() + " " + en.getHeight(), zh.getHeight() >= 48 * dp && en.getHeight() >= 48 * dp
                && zh.getWidth() == speech.getWindow().getDecorView().getWidth() && en.getWidth() == zh.getWidth());
        assertTrue(find(zh, "普通话") != null && find(en, "英语") != null && zhTick.isShown() && !enTick.isShown());
        // The tick's right edge must fall within the row's last 48dp.
        assertTrue(zhTick.getRight() + "", zhTick.getRight() > zh.getWidth() - 48 * dp);
        ImageView back = speech.findViewById(R.id.img_left_navagation_back);
        // The back icon is exactly 40dp wide, rounded: 60 px at density 1.5.
        assertTrue(back.getWidth() + "", back.getDrawable() != null && back.getWidth() == Math.round(40 * dp));
        clickLater(en);
        idle();
        assertTrue(enTick.isShown() && !zhTick.isShown() && enTick.getRight() > en.getWidth() - 48 * dp);
        // The settings screen's speech_language label changes without being reopened.
        assertEquals("英语", ((TextView) settings.get().findViewById(R.id.speech_language)).getText().toString());
    }

    @Test
    public void keepingTheLoginWhileClearingTheCacheEmptiesIt() throws Exception {
        // A 4096-byte file in Glide's photo cache makes the cache non-empty; pausing and resuming
        // makes the screen measure its size again.
        File cached = new File(Glide.getPhotoCacheDir(settings.get()), "cached-picture");
        Files.write(cached.toPath(), new byte[4096]);
        settings.pause().resume();
        TextView size = settings.get().findViewById(R.id.mysetting_clear_tv);

        // 取消 leaves the cache as it is.
        clickLater(settings.get().findViewById(R.id.btn_setting_clean));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // Ten idles give the cancel time to take effect if it were going to clear anything.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(cached.exists());
        // assertNotEquals also passes when no toast or an earlier toast is the latest one.
        assertNotEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        clickLater(settings.get().findViewById(R.id.btn_setting_clean));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Waits up to 100 idles for the size label to read "0B" after the clearing.
        for (int i = 0; i < 100 && !"0B".equals(size.getText().toString()); i++) {
            idle();
        }
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());
        // Clearing the cache keeps the login: the account is still that of uid 20001.
        assertTrue(UserAccountManager.loggedIn);
        assertEquals(20001, ReaderApplication.getInstace().getAccountInfo().getUid());
    }

    @Test
    public void cancellingTheLogoutKeepsTheUserLoggedIn() throws Exception {
        clickLater(settings.get().findViewById(R.id.setting_logout_tv));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        for (int i = 0; i < 10; i++) {
            idle();
        }
        assertTrue(UserAccountManager.loggedIn);
        assertEquals(20001, ReaderApplication.getInstace().getAccountInfo().getUid());
        // After the cancel, the settings screen stays open.
        assertFalse(settings.get().isFinishing());
    }

    @Test
    public void feedbackIsSentAndEmptyFeedbackRefused() throws Exception {
        clickLater(settings.get().findViewById(R.id.btn_setting_feedback));
        Activity feedback = started(settings.get(), FeedBackActivity.class).get();
        View commit = find(feedback.getWindow().getDecorView(), "提交");
        // The view showing 提交 is the commit button itself, not a label beside it.
        assertEquals(feedback.findViewById(R.id.btn_feedback_commit), commit);
        clickLater(commit);
        // Empty content is refused with a toast, and the screen stays open.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.edt_feedback_content)).setText("希望增加夜间模式的字号选项。");
        clickLater(feedback.findViewById(R.id.btn_feedback_commit));
        // The screen finishes only after a successful answer, so this waits up to 100 idles for
        // it.
        for (int i = 0; i < 100 && !feedback.isFinishing(); i++) {
            idle();
        }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    // ---- helpers

    /** The block list's row of the user with this name. */
    private static View row(Activity screen, String name) {
        View view = find(screen.getWindow().getDecorView(), name);
        // Climbs from the name to the RecyclerView's direct child, which is the user's row.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Confirms the block list's dialog, which asks the question. */
    private static void confirm(String question) throws Exception {
        // The question's text is checked before the tap, so a different dialog fails the test
        // instead of being confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
    }
}
