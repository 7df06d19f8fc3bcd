/*
 * Robolectric tests that drive the home screen through the 报料 (tip-off) and 问答+ (ask bar) columns
 * against the `server` fixture inherited from ServerTest, checking both what is drawn on screen
 * and what the server records. Each test starts from a cleared cache with the "hyrb" tenant set
 * live, builds the home activity, sometimes logs in, taps a tab, then follows each screen the app
 * starts through `open`, which builds the next started activity of the wanted class. `runUntil`
 * and `onScreen` poll with bounded `idle` rounds and return without failing, so the assertion
 * after each one is what reports a timeout. The `home` field is set by `openHome` and used by the
 * other helpers and by `logOut` after every test.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cache.CacheManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raltetix.news.yuanherb.baoliao.ui.BaoLiaoActivity;
import com.raltetix.news.yuanherb.baoliao.ui.LinkBaoliaoDetailActivity;
import com.raltetix.news.yuanherb.baoliao.ui.MySourceReplyListActivity;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.MyInteractionActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.MyQuaneRioPlusActivity;
import com.raltetix.news.yuanherb.quanerioPlus.ui.QuaneRioPlusDetailActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The 报料 and 问答+ columns: sending a tip-off with a picture, the tip-offs and my tip-offs, the ask bar. */
@RunWith(RobolectricTestRunner.class)
public class TipOffAskBarTest extends ServerTest {
    /**
     * Set by openHome; stays null when a test fails before the home screen is built, which logOut
     * checks so its own failure cannot hide the real one.
     */
    private Activity home;

    @Before
    public void freshInstall() {
        // The cache is cleared before any screen is built, so a login or cached list from an
        // earlier test cannot leak into this one.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
    }

    @After
    public void logOut() {
        // A test that never opened home has no logged-in state to clear.
        if (home != null) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
    }

    @Test
    public void aTipOffWithAPictureIsSentOnceThePhoneIsRightAndThePictureIsKept() throws Exception {
        openHome();
        tapTab("报料");
        runUntilShown(home, "滨江公园路灯夜间常亮不灭");
        // 报料须知 and 我的报料 show their pictures on the screen, a finger's height.
        for (int id : new int[] {R.id.baoliao_help, R.id.baoliao_respond}) {
            ImageView button = home.findViewById(id);
            android.graphics.Rect at = onScreen(button);
            // The minimum height is 40dp in pixels, e.g. 40 at density 1.0 or 80 at density 2.0;
            // an off-screen button gets an empty rect of height 0 and fails here.
            assertTrue(at.toString(), button.getDrawable() != null && at.height() >= Math.round(40 * button.getResources().getDisplayMetrics().density));
        }
        tap(home, home.findViewById(R.id.baoliao_help));
        // open discards other started intents until BaoLiaoActivity appears, then builds it from
        // that intent so its extras arrive.
        Activity form = open(BaoLiaoActivity.class);
        runUntilShown(form, "求助");
        // The notice line leads with its mark, as the list header's copy does.
        runUntilShown(form, "欢迎提供新闻线索，一经采用即有奖励");
        ImageView mark = form.findViewById(R.id.iv_baoliao_marquee);
        assertTrue(mark.getWidth() + "x" + mark.getHeight(), mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        // The class tags lead with their small dot, which draws.
        ImageView dot = form.findViewById(R.id.class_red_dot);
        android.graphics.Rect dotAt = onScreen(dot);
        // Equal visible and full sizes mean the dot is not clipped by its parent, not just
        // present.
        assertTrue(dotAt.toString(), dot.getDrawable() != null && dotAt.width() > 0 && dotAt.width() == dot.getWidth() && dotAt.height() == dot.getHeight());
        ((EditText) form.findViewById(R.id.et_baoliao_title)).setText("江堤步道护栏破损");
        ((EditText) form.findViewById(R.id.et_baoliao_content)).setText("江堤步道北段有三处护栏断开，夜间行人容易跌落。");
        ((EditText) form.findViewById(R.id.et_baoliao_name)).setText("陈先生");
        ((EditText) form.findViewById(R.id.et_baoliao_phone)).setText("1380000000");
        // The agreement is ticked through its layout's click, before submit is tried.
        form.findViewById(R.id.cb_agreement_layout).performClick();

        // The picture: the grid's add cell opens the picker, which hands back the picture the user picks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPaths.getMediaPermissions());
        RecyclerView grid = byId(form.getWindow().getDecorView(), RecyclerView.class, R.id.grid_recycler);
        // The grid fills after layout; its first child is the add cell.
        runUntil(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.img_topic_dicuss_image).performClick();
        Intent picker = null;
        // Each getNextStartedActivityForResult call pops one intent, so other screens started
        // meanwhile are skipped until the picker's supporter activity turns up or 50 rounds pass.
        for (int i = 0; i < 50 && picker == null; i++) {
            idle();
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null
                    && "com.luck.picture.lib.basic.PictureSelectorSupporterActivity".equals(started.intent.getComponent().getClassName())) {
                picker = started.intent;
            }
        }
        assertNotNull("the picture picker was not opened", picker);
        File picture = picture();
        // The picked item points at a real file on disk through both its path and its sandbox
        // path.
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), "image/png");
        media.setSandboxPath(picture.getAbsolutePath());
        // The result goes back as the picker's own result intent, answering the same request
        // intent the form started.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(media))));

        // A phone one digit short is refused with the code's message.
        form.findViewById(R.id.btn_commit_bl).performClick();
        // Compared with the string resource rather than literal text, so rewording the resource
        // keeps the test valid.
        assertEquals(form.getString(R.string.baoliao_mobile_right_tijiao), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_baoliao_phone)).setText("13800000009");
        pause(); // the button ignores a tap within a second of the last one
        form.findViewById(R.id.btn_commit_bl).performClick();
        // Once sent, the form closes and the home screen shows the notice.
        runUntil(form::isFinishing);
        assertTrue(form.isFinishing());
        assertTrue(texts(home.getWindow().getDecorView()).contains("提交成功，等待审核"));

        // The last entry in the server's list is the one just sent.
        JsonArray tipOffs = server.current("tipOffs").getAsJsonObject().getAsJsonArray("list");
        JsonObject sent = tipOffs.get(tipOffs.size() - 1).getAsJsonObject();
        assertEquals("江堤步道护栏破损", sent.get("topic").getAsString());
        assertEquals(100303, sent.get("classifyID").getAsInt());
        JsonArray pics = sent.getAsJsonObject("attachments").getAsJsonArray("pics");
        assertEquals(1, pics.size());
        // The stored picture's URL is fetched over HTTP; a 200 with a known, positive length shows
        // the upload's bytes were kept (an unknown length reads as -1 and fails).
        HttpURLConnection kept = (HttpURLConnection) new URL(pics.get(0).getAsString()).openConnection();
        assertEquals(200, kept.getResponseCode());
        assertTrue(kept.getContentLength() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tags' grounds are drawn
    public void theFormsClassTagsLedByTheRedDotReadOnTheirGroundsAlsoAfterChoosingAnother() throws Exception {
        openHome();
        tapTab("报料");
        runUntilShown(home, "滨江公园路灯夜间常亮不灭");
        tap(home, home.findViewById(R.id.baoliao_help));
        Activity form = open(BaoLiaoActivity.class);
        runUntilShown(form, "投诉");
        // The dot stands left of the first tag, on its line.
        RecyclerView tags = form.findViewById(R.id.class_recyclerview);
        android.graphics.Rect dot = onScreen(form.findViewById(R.id.class_red_dot)), first = onScreen(tags.getChildAt(0).findViewById(R.id.parent_layout));
        // The dot must end at or before the first tag's left edge, and its vertical centre must
        // fall strictly inside the tag's top and bottom.
        assertTrue(dot + " " + first, dot.width() > 0 && dot.right <= first.left && dot.centerY() > first.top && dot.centerY() < first.bottom);
        // 求助 is the chosen tag before any tap; after tapping 投诉 the fill must move to it.
        assertTagsRead(tags, "求助");
        tap(form, find(tags, "投诉"));
        idle();
        assertTagsRead(tags, "投诉");
    }

    @Test
    public void theTipOffsListAndMyTipOffsByReplyStateWhoseRowsOpenTheTipOffsPage() throws Exception {
        openHome();
        // Logging in before opening the tab lets the list include the user's own refused tip-off.
        logIn("13800000001", "yuan2026");
        tapTab("报料");
        List<String> texts = runUntilShown(home, "楼下广告牌松动");
        // The newest first: the user's own refused tip-off, then the reviewed ones.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("欢迎提供新闻线索，一经采用即有奖励", "楼下广告牌松动", "未通过",
                "菜市场周边占道经营", "已回复")));

        tap(home, home.findViewById(R.id.baoliao_respond));
        Activity mine = open(MySourceReplyListActivity.class);
        // The first tab of my tip-offs shows the empty-state text.
        assertTrue(runUntilShown(mine, "暂无报料内容").contains("暂无报料内容"));
        runUntilShown(mine, "菜市场周边占道经营"); // the next tab's list, loaded beside it
        tap(mine, find(mine.getWindow().getDecorView(), "已回复"));
        runUntilShown(mine, "菜市场周边占道经营");
        ViewPager tabs = mine.findViewById(R.id.vp_news); // the shown tab's page; its neighbour loads beside it
        // The window also holds the neighbouring page, so texts are taken only from the view of
        // the fragment the adapter gives for the current index.
        texts = texts(((androidx.fragment.app.FragmentStatePagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView());
        assertTrue(texts.toString(), texts.contains("菜市场周边占道经营") && !texts.contains("楼下广告牌松动")
                && !texts.contains("滨江公园路灯夜间常亮不灭"));
        tap(mine, find(mine.getWindow().getDecorView(), "未通过"));
        runUntilShown(mine, "楼下广告牌松动");
        tap(mine, find(mine.getWindow().getDecorView(), "楼下广告牌松动"));
        Activity page = open(LinkBaoliaoDetailActivity.class);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        // The detail page loads its web view with a URL containing the tip-off's detail path.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/tipOff_detail/100404_demo.html"));
        // A link the page keeps to itself opens in the page's shown web view.
        String link = shadowOf(web).getLastLoadedUrl().split("\\?")[0] + "?xky_newpage=0";
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void askBarCardsFollowAndACardOpensItsQuestions() throws Exception {
        // An unanswered question, listed after the answered one (the stand-in lists the newest first).
        restartServerOn(data -> {
            // The data is edited before the server restarts: the answered question is copied to
            // the end and index 0 is replaced by a new published question with no answer and no
            // praise.
            JsonArray questions = data.getAsJsonObject("askBar").getAsJsonArray("questions");
            questions.add(questions.get(0));
            questions.set(0, com.google.gson.JsonParser.parseString("{\"qid\": 100600, \"aid\": 100501, \"uid\": 20002, \"askUserName\": \"周一鸣\","
                    + " \"content\": \"老旧小区的暖气片何时更换？\", \"createTime\": \"2026-12-01 10:00:00\", \"praiseCount\": 0, \"published\": true}"));
        });
        openHome();
        logIn("13800000001", "yuan2026");
        tapTab("问答+");
        List<String> texts = runUntilShown(home, "供暖季问题集中答");
        // Before following, the card shows its state, a count of one follower and the 关注 button.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("进行中", "1人关注", "关注")));

        // The card's 关注 button.
        View card = find(home.getWindow().getDecorView(), "供暖季问题集中答");
        // Parents are climbed from the title until reaching the card that holds the follow button.
        while (card.findViewById(R.id.tv_quanerio_ask_follow) == null) {
            card = (View) card.getParent();
        }
        tap(home, card.findViewById(R.id.tv_quanerio_ask_follow));
        runUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // One follow raises the card's count from 1人关注 to 2人关注.
        assertTrue(texts(home.getWindow().getDecorView()).toString(), texts(home.getWindow().getDecorView()).contains("2人关注"));

        tap(home, find(home.getWindow().getDecorView(), "供暖季问题集中答"));
        Activity bar = open(QuaneRioPlusDetailActivity.class);
        texts = runUntilShown(bar, "室温不到十八度可以申请退费吗？");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("市供热办", "可以，经检测不达标的按日退还热费。", "已关注")));
        // One back, the header's with its picture, over the bar's title; the base toolbar is not on the screen.
        View back = bar.findViewById(R.id.collapsing_left_back);
        // A null base back button means the base toolbar is not in this screen's layout at all.
        assertTrue(back.isShown() && ((android.widget.ImageView) back).getDrawable() != null && bar.findViewById(R.id.img_left_navagation_back) == null
                && find(bar.findViewById(R.id.rl_ask_bar_plus_top_info), "供暖季问题集中答") != null);
        // The header holds the bar's 48dp photo and its title.
        android.graphics.Rect header = onScreen(bar.findViewById(R.id.collapsing_quanerio_plus)), title = onScreen(bar.findViewById(R.id.tv_quanerio_plus_title));
        View photo = bar.findViewById(R.id.roung_img_quanerio_plus_photo);
        // The photo is 48dp tall in pixels, e.g. 96 at density 2.0, and both it and the title sit
        // inside the header's visible rect.
        assertTrue(header + " " + title, header.contains(title) && header.contains(onScreen(photo)) && photo.getHeight() == Math.round(48 * photo.getResources().getDisplayMetrics().density));
        // The state, the follows and the question count read whole inside the header, clear of its 关注.
        android.graphics.Rect follow = onScreen(bar.findViewById(R.id.right_flow_btn));
        for (int id : new int[] {R.id.tv_quanerio_plus_question_status, R.id.tv_quanerio_plus_follow_num, R.id.tv_quanerio_plus_question_num}) {
            TextView count = bar.findViewById(id);
            android.graphics.Rect at = onScreen(count);
            // Each count must be unclipped, inside the header, not overlapping 关注, and on one
            // line; only the state may wrap to two.
            assertTrue(count.getText() + " at " + at + " in " + header, count.length() > 0 && header.contains(at) && at.width() == count.getWidth()
                    && at.height() == count.getHeight() && !android.graphics.Rect.intersects(at, follow)
                    && count.getLineCount() <= (id == R.id.tv_quanerio_plus_question_status ? 2 : 1));
        }
        // Scrolled to, the unanswered question shows no answerer and no answer date.
        find(bar.getWindow().getDecorView(), RecyclerView.class).scrollBy(0, 2000);
        View open = find(bar.getWindow().getDecorView(), "老旧小区的暖气片何时更换？");
        // Climbs from the question text to the row that owns the answerer view.
        while (open.findViewById(R.id.tv_quanerio_plus_answer_name) == null) {
            open = (View) open.getParent();
        }
        assertTrue(!open.findViewById(R.id.tv_quanerio_plus_answer_name).isShown() && !open.findViewById(R.id.tv_quanerio_plus_answer_date).isShown());

        // A finger on the header's white back leaves the bar.
        pause();
        android.graphics.Rect at = onScreen(back);
        long now = android.os.SystemClock.uptimeMillis();
        // A real down and up go through the decor view at the back button's centre, so anything
        // drawn over it would take the touch instead.
        bar.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        // Read between down and up: pressed shows the touch landed on the back button itself.
        boolean pressed = back.isPressed();
        bar.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        idle();
        assertTrue(at.toString(), pressed && bar.isFinishing());
    }

    @Test
    public void askingTheAskBarWaitsForReviewALikeCountsOnceAndMyAskPlusListsTheQuestionsAndFollows() throws Exception {
        // The data gives the question no place.
        restartServerOn(data -> data.getAsJsonObject("askBar").getAsJsonArray("questions").get(0).getAsJsonObject().remove("ipLocation"));
        openHome();
        logIn("13900000002", "zhou2026");
        tapTab("问答+");
        runUntilShown(home, "供暖季问题集中答");
        tap(home, find(home.getWindow().getDecorView(), "供暖季问题集中答"));
        Activity bar = open(QuaneRioPlusDetailActivity.class);
        List<String> texts = runUntilShown(bar, "室温不到十八度可以申请退费吗？");
        // The answer's date ends with where it was written; the question's, without a place, reads no null.
        assertTrue(texts.toString(), !texts.toString().contains("null") && texts.stream().filter(t -> t.endsWith("本机")).count() == 1);

        tap(bar, bar.findViewById(R.id.ll_quanerio_plus_answer_great));
        // One tap on the like must bring the server's count to 6; the assertion after the wait
        // fails if it never does.
        runUntil(() -> server.current("askBar").getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject().get("praiseCount").getAsInt() == 6);
        assertEquals(6, server.current("askBar").getAsJsonObject().getAsJsonArray("questions").get(0).getAsJsonObject().get("praiseCount").getAsInt());
        pause(); // the like's animation ends
        // The on-screen count is read after the animation, once it has been set to the new number.
        assertEquals("6", ((TextView) bar.findViewById(R.id.tv_quanerio_plus_answer_great_count)).getText().toString());

        View ask = find(bar.getWindow().getDecorView(), "我要提问");
        assertTrue("no 我要提问", ask != null && ask.getHeight() > 0);
        tap(bar, ask);
        idle();
        // The question sheet opens as a dialog, so its edit text is found in the latest dialog's
        // window, not the activity's.
        View sheet = byId(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, R.id.edit_quanerio_question_content);
        ((EditText) sheet).setText("楼顶住户室温偏低能否加装暖气片？");
        ((View) sheet.getRootView().findViewById(R.id.comment_btn_right)).performClick();
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("审核"));
        assertEquals("您的提问已经提交，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonArray questions = server.current("askBar").getAsJsonObject().getAsJsonArray("questions");
        // The newest question is the last in the server's list.
        assertEquals("楼顶住户室温偏低能否加装暖气片？", questions.get(questions.size() - 1).getAsJsonObject().get("content").getAsString());

        // 我的 -> 活动中心 -> 我的追问: the user's questions (the new one waiting for review), then the followed bar.
        MemberCentreTest.openMineTab(home);
        Activity grid = MemberCentreTest.openEntry(home, "活动中心", MyInteractionActivity.class).get();
        runUntilShown(grid, "我的追问");
        AppDriver.clickLater(find(grid.getWindow().getDecorView(), "我的追问"), grid);
        Activity mine = open(MyQuaneRioPlusActivity.class);
        texts = runUntilShown(mine, "楼顶住户室温偏低能否加装暖气片？");
        // The user's list shows the new question and the earlier one with its asked-at time, and
        // no "null" where a value is missing.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的提问", "我的关注", "室温不到十八度可以申请退费吗？", "提问于 2026-12-02 10:00:00"))
                && !texts.toString().contains("null"));
        // The toolbar's 我的关注 turns to the second page, which lists the followed bar.
        tap(mine, find(mine.getWindow().getDecorView(), "我的关注"));
        ViewPager pages = mine.findViewById(R.id.vp_my_quanerio_plus);
        // Tapping 我的关注 moves the pager to its second page, index 1.
        assertEquals(1, pages.getCurrentItem());
        View follows = ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(1).getView();
        // The followed bars load after the page turns, so the test waits for the bar's title.
        runUntil(() -> texts(follows).contains("供暖季问题集中答"));
        assertTrue(texts(follows).toString(), texts(follows).contains("供暖季问题集中答"));
    }

    // ---- what a user does

    private void openHome() throws Exception {
        // setup runs the activity through create, start and resume with the launch intent.
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        runUntilShown(home, "城市新区首条地铁线路开通运营");
    }

    private void tapTab(String name) throws Exception {
        tap(home, find(home.getWindow().getDecorView(), name));
        idle();
    }

    /** Taps the view, or the nearest view around it that takes taps. */
    private static void tap(Activity screen, View view) {
        assertNotNull("nothing to tap on " + screen.getClass().getSimpleName() + ": " + texts(screen.getWindow().getDecorView()), view);
        // Climbs until a view with a click listener or the top of the tree, then clicks that view;
        // a text inside a row thus clicks the row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Logs in from the drawer's login entry as LoginTest does. */
    private void logIn(String mobile, String password) throws Exception {
        home.findViewById(R.id.title_nickname_left).performClick();
        logInOn(open(NewLoginActivity.class), mobile, password);
    }


    /** A picture in the app's cache, as the picker's copy of a gallery picture. */
    private static File picture() throws Exception {
        // A 64x48 PNG of one solid colour is written to the cache directory so the app gets a
        // real, decodable file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Each tag's words read on the ground drawn behind them: the chosen tag's ground is filled, the others' is the page's within an outline. */
    private static void assertTagsRead(RecyclerView tags, String chosen) throws Exception {
        // The whole window is drawn once into a bitmap, and every tag is judged from those same
        // pixels.
        View decor = tags.getRootView();
        Bitmap drawn = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(drawn));
        for (int i = 0; i < tags.getChildCount(); i++) {
            TextView words = tags.getChildAt(i).findViewById(R.id.title);
            android.graphics.Rect tag = onScreen(tags.getChildAt(i).findViewById(R.id.parent_layout)), at = onScreen(words);
            // ground is sampled halfway into the words' left padding, behind the text but off its
            // letters; outside is 2px left of the tag.
            int ground = drawn.getPixel(at.left + words.getPaddingLeft() / 2, at.centerY()), outside = drawn.getPixel(tag.left - 2, tag.centerY());
            // Contrast uses Color.luminance in (lighter+0.05)/(darker+0.05); e.g. white text (1.0)
            // on a ground of 0.2 gives 1.05/0.25 = 4.2, above the minimum of 3.
            float lighter = Math.max(android.graphics.Color.luminance(ground), android.graphics.Color.luminance(words.getCurrentTextColor()));
            float darker = Math.min(android.graphics.Color.luminance(ground), android.graphics.Color.luminance(words.getCurrentTextColor()));
            // Filled means the ground differs from outside the tag; outlined means it does not,
            // but the pixel on the tag's left edge does, i.e. a border.
            boolean filled = ground != outside, outlined = !filled && drawn.getPixel(tag.left, tag.centerY()) != ground;
            // The chosen tag must be filled and every other tag outlined, each with its words
            // inside the tag and readable.
            assertTrue(words.getText() + " " + Integer.toHexString(words.getCurrentTextColor()) + " on " + Integer.toHexString(ground) + " at " + at + " in " + tag,
                    tag.contains(at) && (lighter + 0.05f) / (darker + 0.05f) >= 3 && (chosen.equals(words.getText().toString()) ? filled : outlined));
        }
    }

    /** Where the view shows on the screen, once frames are drawn (an empty place if it does not). */
    private static android.graphics.Rect onScreen(View view) throws Exception {
        View decor = view.getRootView();
        android.graphics.Rect place = new android.graphics.Rect();
        // Up to 20 rounds of idling and drawing into a throwaway bitmap, since the visible rect is
        // only known after layout and drawing.
        for (int i = 0; i < 20 && !view.getGlobalVisibleRect(place); i++) {
            idle();
            decor.draw(new android.graphics.Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        // A view not shown, or reaching below the window's bottom, gives an empty rect whose zero
        // size fails the callers' size checks.
        return view.getGlobalVisibleRect(place) && place.bottom <= decor.getHeight() ? place : new android.graphics.Rect();
    }

    /** The first view of this type with this id, or null. */
    private static <T extends View> T byId(View root, Class<T> type, int id) {
        View view = root.findViewById(id);
        // isInstance is false for null, so a missing id and a view of the wrong type both give
        // null.
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** The screen the program started last, of this class, set up as the system would. */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        // Each getNextStartedActivity call removes one intent; intents of other classes are
        // dropped while waiting up to 100 rounds.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && type.getName().equals(next.getComponent().getClassName())) {
                // Built from the started intent, so the screen gets the extras the app passed.
                return Robolectric.buildActivity(type, next).setup().get();
            }
            idle();
        }
        throw new AssertionError(type.getSimpleName() + " was not opened");
    }

    private static void runUntil(Check check) throws Exception {
        // Stops at 200 rounds without failing; callers assert afterwards.
        for (int i = 0; i < 200 && !check.done(); i++) {
            idle();
        }
    }

    /**
     * Unlike BooleanSupplier, lets a lambda throw checked exceptions from the JSON and view calls
     * it makes.
     */
    private interface Check {
        boolean done() throws Exception;
    }
}
