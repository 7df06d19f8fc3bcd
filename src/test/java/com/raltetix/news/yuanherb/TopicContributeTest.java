/*
 * Robolectric tests that drive the home screen and the screens it opens, using AppDriver taps,
 * polls and waits, against the server that ServerTest provides. They cover topics, discussions,
 * likes and comments, the creation centre's pieces, the article editor and the subscription tab's
 * entry button. Before each test, openHome empties the app cache and builds a fresh
 * HomeActivityNew into the shared home field; every helper that opens a screen starts from that
 * field. Tests that need other server data or expired tokens call restartServerOn with an edit to
 * the server's JSON, either before the screens load or in the middle of a flow. The @After step
 * logs out any member who logged in and removes sticky EventBus events.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.open;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.tap;
import static com.raltetix.news.yuanherb.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;
import app.account2.UserAccountManager;
import cache.CacheManager;
import click.ClickUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltetix.news.yuanherb.creation.views.CreationUserActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivity;
import com.raltetix.news.yuanherb.creation.views.PublishCreationActivityOld;
import com.raltetix.news.yuanherb.creation.views.PublishCreationPage2Activity;
import com.raltetix.news.yuanherb.creation.views.TopicSelectListActivity;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.HomeTabItem;
import com.raltetix.news.yuanherb.home.ui.MyInteractionActivity;
import com.raltetix.news.yuanherb.home.ui.RemunerationActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import com.raltetix.news.yuanherb.socialHub.ArticalPublishContentActivity2;
import com.raltetix.news.yuanherb.topicPlus.ui.MyTopicPlusHomeActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicDiscussDetailActivity;
import com.raltetix.news.yuanherb.topicPlus.ui.TopicPublishActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import richeditor.RichEditor3;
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
 * Topics and member contributions against the stand-in news server: the 话题+ and 话题详情
 * columns, a topic's page, posting a discussion, a discussion's page, the creation centre and the
 * 订阅 tab's button that opens it or the account application.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicContributeTest extends ServerTest {
    /**
     * The home activity built for the current test; logIn, openTopic and openDrawerEntry all start
     * from it, so a test that restarts the server before anything loads must call openHome again
     * to replace it.
     */
    private Activity home;

    @Before
    public void openHome() throws Exception {
        // Empties the app's cache before the home screen is built, so the columns fill from this
        // test's server answers rather than from what an earlier test left behind.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        ClickUtils.setLastClickTime(0); // a new process: the last test's taps are not this one's
        server.setTenantLive("hyrb", true);
        // setup() takes the activity through create, start and resume; waitFor then idles until
        // the given headline is among the screen's texts, so every test begins on a loaded home
        // column.
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        waitFor(home, "城市新区首条地铁线路开通运营");
    }

    @After
    public void logOut() {
        // The null check covers a failure in openHome before home was assigned; logging out only
        // when loggedIn is set keeps tests that never logged in from clearing data they never
        // made.
        if (home != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
        // Sticky events stay in the default EventBus across tests in the same process, so a later
        // test's subscribers would otherwise receive them on registration.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void topicsColumnShowsTheTopicsAndFollowingOneTurnsItsButton() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "话题+");
        List<String> texts = waitFor(home, "我心中的城市新地标");
        // The topic's counters start at 3 followers and 2 participants with the follow button
        // unpressed; the follow step below moves the first counter from 3 to 4.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("3关注", "2参与", "+关注")));
        tap(home, "+关注");
        // Polls up to 100 idle rounds, because the latest toast may still be an older one; the
        // loop checks for this exact text, not just for any toast.
        for (int i = 0; i < 100 && !"关注成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // After the follow succeeds, the button reads 已关注 and the follower counter has gone up by
        // one, from 3 to 4.
        texts = waitFor(home, "已关注");
        assertTrue(texts.toString(), texts.contains("4关注"));
    }

    @Test
    public void aFollowWhoseTokenTheServerKeepsRefusingEndsInTheFailureToast() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "话题+");
        waitFor(home, "我心中的城市新地标");
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        // The topics column was loaded with a valid token; only the follow request runs under the
        // edited server, so its failure comes from the token and not from loading.
        tap(home, "+关注");
        waitForToast("关注失败");
        List<String> texts = waitFor(home, "+关注");
        // A failed follow leaves the button as +关注 and the counter at its starting 3.
        assertTrue(texts.toString(), texts.contains("3关注"));
    }

    @Test
    public void aTopicOpensWithItsDiscussions() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity topic = openTopic();
        List<String> texts = waitFor(topic, "老火车站改成文创园以后，周末人特别多。");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("话题+", "光影阿杰", "周一鸣", "滨江新建的观景塔晚上亮灯很好看，值得一去。", "5", "参与讨论")));
        // Checks the floating share button of the topic screen against that screen's own 参与讨论 bar,
        // then opens and dismisses the share sheet.
        assertShareOpensTheSheet(topic, topic.findViewById(R.id.share_layout), topic.findViewById(R.id.ll_topic_discuss_layout));
        // The 参与讨论 bar stands at the foot; the empty row below it stays off the screen.
        View bar = topic.findViewById(R.id.ll_topic_discuss_layout), take = topic.findViewById(R.id.tv_topic_detail_i_take), page = (View) bar.getParent();
        // The first part holds only if the take row starts exactly where the bar ends; the second
        // holds only if that row starts at or below the page's height. For example, with a 1280px
        // page, a bar ending at 1280 and the row starting at 1280 pass, but a row starting at 1200
        // fails.
        assertTrue(bar.getBottom() + " " + take.getTop() + " " + page.getHeight(), bar.getBottom() == take.getTop() && take.getTop() >= page.getHeight());
    }

    @Test
    @Config(qualifiers = "h1000dp") // the list below the topic's picture and words has room
    public void aTopicWithoutDiscussionsShowsNoDataUntilOneIsPostedAndPulledIn() throws Exception {
        // Empties the discussions, strips the topics' descriptions and sets every column's
        // topicDetailType to 1 before anything on the home screen uses these answers.
        restartServerOn(data -> {
            data.add("discussions", new JsonArray());
            // nor has the topic a description yet
            data.getAsJsonArray("topics").forEach(t -> t.getAsJsonObject().remove("description"));
            // topics open with their big picture on top, where the list holds the no-data hint
            data.getAsJsonArray("columns").forEach(column -> column.getAsJsonObject().addProperty("topicDetailType", 1));
        });
        // Rebuilds the home screen after the restart; the one from @Before was filled from the
        // unedited data.
        openHome();
        logIn("13800000001", "yuan2026");
        Activity topic = openTopic();
        waitFor(topic, "暂无数据");
        View words = AppDriver.find(topic.getWindow().getDecorView(), "暂无数据");
        // The no-data picture is looked up as a sibling of the hint's words, so the check is about
        // the picture that belongs to this hint and not about any view_error_iv elsewhere.
        View picture = ((View) words.getParent()).findViewById(R.id.view_error_iv);
        assertTrue("no picture", picture.isShown());
        pause();
        topic.findViewById(R.id.tv_topic_detail_i_take).performClick();
        post(open(topic, TopicPublishActivity.class), "江边新开的图书馆，落地窗看日落。");
        ((SmartRefreshLayout) topic.findViewById(R.id.refreshLayout)).autoRefresh(); // the user pulls the list down
        waitFor(topic, "江边新开的图书馆，落地窗看日落。");
        // Once the list holds a discussion, neither the hint nor its picture may be visible. The
        // views are the ones captured before the post, so the check also catches them being left
        // in place behind the list.
        assertTrue("the no-data hint stays", !words.isShown() && !picture.isShown());
        pause();
        topic.findViewById(R.id.share_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("no share sheet", sheet != null && sheet.isShowing() && sheet.findViewById(R.id.recyclerview_shareroute) != null);
    }

    @Test
    public void aDiscussionPostedFromTheTopicColumnShowsInItsListEmptyTextIsRefused() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "话题详情");
        waitFor(home, "老火车站改成文创园以后，周末人特别多。");
        // The 话题详情 column is a fragment inside home, so its share button and take row are looked
        // up in the fragment's view and checked against each other rather than against a separate
        // topic screen.
        View column = HomeColumnsTest.runUntilShown((androidx.fragment.app.FragmentActivity) home, com.raltetix.news.yuanherb.topicPlus.ui.TopicPlusColumnDetailRvFragment.class).getView();
        assertShareOpensTheSheet(home, column.findViewById(R.id.share_layout), column.findViewById(R.id.tv_topic_detail_i_take));
        pause();
        // home.findViewById reaches the column fragment's take row, because the fragment's views
        // are part of the home window.
        home.findViewById(R.id.tv_topic_detail_i_take).performClick();
        Activity publish = open(home, TopicPublishActivity.class);
        pause();
        // Sending with the text box still empty must be refused with a toast; the publish screen
        // stays open, so post below can reuse the same screen.
        publish.findViewById(R.id.img_right_galley).performClick();
        assertEquals("请输入发言内容", ShadowToast.getTextOfLatestToast());
        post(publish, "江边新开的图书馆，落地窗看日落。");
        List<String> texts = waitFor(home, "江边新开的图书馆，落地窗看日落。");
        // The new discussion and the 提交成功 confirmation both show up on the home column without a
        // manual refresh.
        assertTrue(texts.toString(), texts.contains("提交成功"));
    }

    @Test
    public void aDiscussionOpensWithItsLikesAndCommentsAndTakesALikeAndAComment() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity topic = openTopic();
        waitFor(topic, "滨江新建的观景塔晚上亮灯很好看，值得一去。");
        tap(topic, "滨江新建的观景塔晚上亮灯很好看，值得一去。");
        Activity discussion = open(topic, TopicDiscussDetailActivity.class);
        List<String> texts = waitFor(discussion, "观景塔顶层能看到整条江。");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("滨江新建的观景塔晚上亮灯很好看，值得一去。", "周一鸣", "林小满")));
        // The discussion screen's only back arrow is its own toolbar's, and that toolbar carries
        // the topic's title.
        assertOneBack(discussion, R.id.topic_toolbar, "我心中的城市新地标");
        TextView likes = discussion.findViewById(R.id.tv_topic_discuss_great_count);
        assertEquals("5", likes.getText().toString());
        pause();
        discussion.findViewById(R.id.ll_topic_discuss_great).performClick();
        // Polls up to 40 idle rounds until the like counter reads 6, one more than the 5 checked
        // just before the tap.
        for (int i = 0; i < 40 && !"6".contentEquals(likes.getText()); i++) {
            idle();
        }
        assertEquals("6", likes.getText().toString());

        pause();
        discussion.findViewById(R.id.edt_topic_discuss_input_comment).performClick();
        // Tapping the comment box opens a separate input dialog; the text is typed into that
        // dialog, not into the discussion screen.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.comment_init_edit)).setText("晚上去拍了几张，确实好看。");
        pause();
        input.findViewById(R.id.comment_btn_right).performClick();
        // The comment appears in the discussion's own list once it is sent, which proves the send
        // went through and the list was refilled.
        waitFor(discussion, "晚上去拍了几张，确实好看。");
    }

    @Test
    public void aLikeWhoseTokenTheServerKeepsRefusingIsTakenBackWithTheFailureToast() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity topic = openTopic();
        waitFor(topic, "滨江新建的观景塔晚上亮灯很好看，值得一去。");
        tap(topic, "滨江新建的观景塔晚上亮灯很好看，值得一去。");
        Activity discussion = open(topic, TopicDiscussDetailActivity.class);
        waitFor(discussion, "观景塔顶层能看到整条江。");
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        pause();
        discussion.findViewById(R.id.ll_topic_discuss_great).performClick();
        waitForToast("操作失败");
        // The like counter is back at 5 after the refused like. A counter that rose locally must
        // have been set back when the server refused.
        assertEquals("5", ((TextView) discussion.findViewById(R.id.tv_topic_discuss_great_count)).getText().toString());
    }

    @Test
    public void theCreationCentreListsThePiecesByStatusAndAPieceIsWithdrawnAndAnotherDeleted() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity centre = openDrawerEntry("创作中心", CreationUserActivity.class);
        List<String> texts = waitFor(centre, "冬至包饺子");
        // The totals come first and the yesterday figures after them, each shown with the 昨日
        // prefix.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("320", "18", "4", "昨日26", "昨日3", "昨日1")));
        String day = ((TextView) centre.findViewById(R.id.creation_title)).getText().toString();
        // Matches a running-day caption whose number has no leading zero: 第1天 and 第27天 pass, while
        // 第0天 and 第05天 fail.
        assertTrue(day, day.matches("在.*创作的第[1-9][0-9]*天"));
        View header = centre.findViewById(R.id.top_parent_layout);
        // The == comparisons require the views that carry these words to be exactly the draft and
        // create views, not some other views with the same text.
        assertTrue("no 草稿箱 or 创作", AppDriver.find(header, "草稿箱") == centre.findViewById(R.id.draft) && AppDriver.find(header, "创作") == centre.findViewById(R.id.create));
        assertOneBack(centre, R.id.top_parent_layout, "林小满");
        // counts and captions are parallel arrays, so index i pairs them. For example, i = 3 pairs
        // yesterday_read_count with 昨日阅读.
        int[] counts = {R.id.all_read_count, R.id.all_like_count, R.id.all_comment_count, R.id.yesterday_read_count, R.id.yesterday_like_count, R.id.yesterday_comment_count};
        String[] captions = {"阅读", "点赞", "评论", "昨日阅读", "昨日点赞", "昨日评论"};
        for (int i = 0; i < counts.length; i++) { // each count stands over its caption
            View count = centre.findViewById(counts[i]);
            // The caption is taken as the second child of the count's parent; caption.getTop() >=
            // count.getBottom() requires it to sit wholly below the number.
            TextView caption = (TextView) ((ViewGroup) count.getParent()).getChildAt(1);
            assertTrue(captions[i], count.isShown() && caption.isShown() && captions[i].contentEquals(caption.getText()) && caption.getTop() >= count.getBottom());
        }
        assertEquals("审核中", status(centre, "冬至包饺子"));
        assertEquals("未通过", status(centre, "菜市场的早晨"));
        assertEquals("已发布", status(centre, "社区图书角的一天"));

        // The piece's more sheet shows its actions by their words; a published piece is withdrawn, one under review's sheet is
        // closed, a rejected one deleted.
        tapInRow(centre, "社区图书角的一天", R.id.more);
        // A published piece's sheet offers 分享 and 撤回, while pieces under review or rejected offer
        // 修改 instead; all three sheets start with 删除 and end with 取消.
        assertEquals(Arrays.asList("删除", "分享", "撤回", "取消"), sheet());
        tapInSheet("撤回");
        // Withdrawing asks for confirmation in a further dialog; its ok button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitForToast("撤回成功");
        // A withdrawn piece goes back under review, and its row's status changes without a reload.
        assertEquals("审核中", status(centre, "社区图书角的一天"));

        tapInRow(centre, "冬至包饺子", R.id.more);
        assertEquals(Arrays.asList("删除", "修改", "取消"), sheet());
        tapInSheet("取消");
        idle();
        // 取消 must close the sheet and nothing else. The status of the piece under review is
        // checked again by the filtered list below.
        assertTrue("the sheet stays open", !ShadowDialog.getLatestDialog().isShowing());

        tapInRow(centre, "菜市场的早晨", R.id.more);
        assertEquals(Arrays.asList("删除", "修改", "取消"), sheet());
        tapInSheet("删除");
        waitForToast("删除成功");
        pause();
        // The auditing button filters the list to pieces under review. The deleted piece must be
        // gone, and no row may still show 已发布.
        centre.findViewById(R.id.auditing_button).performClick();
        pause();
        // listed collects texts from every scroll position, so rows can appear more than once; the
        // contains checks below do not depend on the count.
        texts = listed(centre);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("冬至包饺子", "社区图书角的一天")));
        assertTrue(texts.toString(), !texts.contains("菜市场的早晨") && !texts.contains("已发布"));
        // an unpublished piece shows no read or comment counts, not even those its reused row showed before
        for (String title : Arrays.asList("冬至包饺子", "社区图书角的一天")) {
            View row = row(centre, title);
            assertTrue(title + " shows counts", !row.findViewById(R.id.readcount).isShown() && !row.findViewById(R.id.comment).isShown());
        }
    }

    @Test
    public void aWithdrawalWhoseTokenTheServerKeepsRefusingEndsInTheFailureToast() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity centre = openDrawerEntry("创作中心", CreationUserActivity.class);
        waitFor(centre, "冬至包饺子");
        // From here on every token the server issues has already expired.
        restartServerOn(data -> data.addProperty("tokenLifetimeSeconds", -1));
        tapInRow(centre, "社区图书角的一天", R.id.more);
        tapInSheet("撤回");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The failure toast carries the server's error number and message after the app's own
        // words, so the exact text shows what the server said.
        waitForToast("操作失败，请稍后重试3authtoken无效或已过期");
        // A withdrawal that failed leaves the piece as 已发布.
        assertEquals("已发布", status(centre, "社区图书角的一天"));
    }

    @Test
    public void aPieceWrittenInTheEditorIsSubmittedAndListedUnderReview() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity centre = openDrawerEntry("创作中心", CreationUserActivity.class);
        waitFor(centre, "冬至包饺子");
        pause();
        // the create button floats over the list, 48dp with its picture, and takes the member's tap
        View create = centre.findViewById(R.id.button_create);
        Rect seen = new Rect(), list = new Rect();
        // The expected side in pixels is 48dp times the density, rounded. At density 2.0 that is
        // 96, so the visible rect must be exactly 96 by 96, with no part clipped.
        int size = Math.round(48 * create.getResources().getDisplayMetrics().density);
        // The button counts as over the list only if both views have a visible part and the
        // button's visible rect lies wholly inside the list's.
        boolean inList = centre.findViewById(R.id.frameLayout).getGlobalVisibleRect(list) && create.getGlobalVisibleRect(seen) && list.contains(seen);
        assertTrue("create button at " + seen + " over the list at " + list, create.isShown() && inList
                && seen.width() == size && seen.height() == size && ((ImageView) create).getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // Sends a real down and up at the button's centre through the decor view, so touch
        // dispatch decides which view gets the tap; performClick would skip that step.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            centre.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        idle();
        Activity publish = open(centre, PublishCreationActivityOld.class);
        idle();
        assertOneBack(publish, R.id.top_parent_layout, "发布文章");
        // the title box, the title picture's kind and the content are on the screen, each with its size
        for (int id : new int[] {R.id.edt_article_title, R.id.spinner_title_image, R.id.article_content_hint}) {
            assertOnScreen(publish.findViewById(id));
        }
        assertTrue(AppDriver.texts(publish.findViewById(R.id.spinner_title_image)).toString(),
                AppDriver.texts(publish.findViewById(R.id.spinner_title_image)).contains("标准图文"));
        // the topic row reads # 选择话题 with room for a finger, whose tap opens the topic choice, again once the chosen topic is deleted
        View topic = publish.findViewById(R.id.topic_layout);
        // Round 0 picks a topic through the returned result and then deletes it. Round 1 checks
        // that the row reads # 选择话题 again and that tapping it still opens the topic choice.
        for (int round = 0; round < 2; round++) {
            assertOnScreen(topic);
            assertTrue(AppDriver.texts(topic) + " " + topic.getHeight() + "px", AppDriver.texts(topic).contains("# 选择话题")
                    && topic.getHeight() >= Math.round(48 * topic.getResources().getDisplayMetrics().density));
            touch(publish, topic);
            // getNextStartedActivity consumes the intent it returns, so each round sees only the
            // choice started by its own touch.
            Intent choice = shadowOf(publish).getNextStartedActivity();
            assertEquals(TopicSelectListActivity.class.getName(), choice == null ? null : choice.getComponent().getClassName());
            if (round == 0) {
                // Hands the publish screen a result carrying the chosen topic's id and name, as
                // TopicSelectListActivity would return it.
                shadowOf(publish).receiveResult(choice, 18812, new Intent().putExtra("id", "110301").putExtra("name", "我心中的城市新地标"));
                waitFor(publish, "我心中的城市新地标");
                AppDriver.clickLater(publish.findViewById(R.id.topic_delete), publish);
                idle();
                assertTrue("the topic stays", !AppDriver.texts(topic).contains("我心中的城市新地标"));
            }
        }
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("江边晨跑的人");
        pause();
        publish.findViewById(R.id.article_content_hint).performClick();
        Activity editor = open(publish, ArticalPublishContentActivity2.class);
        WebView body = editor.findViewById(R.id.rich_Editor);
        // The editor loads its page into the WebView; onPageFinished has to be called by hand
        // because Robolectric's WebView loads nothing.
        assertEquals(RichEditor3.EDITOR_URL, shadowOf(body).getLastLoadedUrl());
        shadowOf(body).getWebViewClient().onPageFinished(body, RichEditor3.EDITOR_URL); // the editor page has loaded
        editor.findViewById(R.id.right_save).performClick();
        // Save starts an evaluateJavascript call for the body. The test polls until a callback is
        // registered, then answers in that callback's place.
        for (int i = 0; i < 20 && shadowOf(body).getLastEvaluatedJavascriptCallback() == null; i++) {
            idle();
        }
        assertEquals("javascript:sys_editor.getHTML();", shadowOf(body).getLastEvaluatedJavascript());
        // the editor page answers its getHTML() with the body it holds, JSON-quoted
        shadowOf(body).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>天刚亮，江边已经有很多人在跑步。</p>\"");
        // The editor closes once it has received the body, handing it back to the publish screen.
        assertTrue("the editor stays open", editor.isFinishing());
        ViewGroup menu = publish.findViewById(R.id.fa_artical_operation);
        // The floating menu's last child is its own toggle; opening the menu brings the publish
        // button on screen.
        AppDriver.clickLater(menu.getChildAt(menu.getChildCount() - 1), publish); // the menu's own button shows 发布
        idle();
        assertOnScreen(publish.findViewById(R.id.button_publish));
        AppDriver.clickLater(publish.findViewById(R.id.button_publish), publish);
        // Publishing asks for confirmation in a dialog; its ok button sends the piece.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_artical_publish_ok).performClick();
        waitForToast("投稿成功，等待审核");
        assertTrue("the publish screen stays open", publish.isFinishing());
        JsonArray pieces = server.current("contributions").getAsJsonArray();
        // The submitted piece is taken as the last entry of the server's contributions, and its
        // content must be the HTML without the JSON quotes it arrived in.
        JsonObject kept = pieces.get(pieces.size() - 1).getAsJsonObject();
        assertEquals("江边晨跑的人", kept.get("title").getAsString());
        assertEquals("<p>天刚亮，江边已经有很多人在跑步。</p>", kept.get("content").getAsString());
        pause();
        centre.findViewById(R.id.auditing_button).performClick();
        waitFor(centre, "江边晨跑的人");
        // With the under-review filter on, the list fetches the pieces again and shows the new
        // piece as 审核中.
        assertEquals("审核中", status(centre, "江边晨跑的人"));
    }

    @Test
    public void backFromTheBackgroundTheEditorStillHearsThePageAndShowsRedo() throws Exception {
        // Builds the editor through an ActivityController, so the test can drive its lifecycle
        // directly.
        ActivityController<ArticalPublishContentActivity2> editor = openArticleEditor();
        WebView body = editor.get().findViewById(R.id.rich_Editor);
        shadowOf(body).getWebViewClient().onPageFinished(body, RichEditor3.EDITOR_URL); // the editor page has loaded
        // Runs the whole background-and-return cycle; the bridge and the redo wiring must survive
        // it.
        editor.pause().stop().restart().resume(); // the member sends the app to the background and comes back
        idle();
        // Looks up the object the page reaches under nativeCallbackHandler; if the bridge was lost
        // in the restart, this lookup returns null.
        Object page = shadowOf(body).getJavascriptInterface("nativeCallbackHandler");
        assertNotNull("the page has no bridge to the editor", page);
        // the member types: the page reports it, the editor asks whether redo is possible and the page says yes
        callEditor(page, "TEXT_CHANGED");
        for (int i = 0; i < 20 && !"javascript:sys_editor.redoable();".equals(shadowOf(body).getLastEvaluatedJavascript()); i++) {
            idle();
        }
        assertEquals("javascript:sys_editor.redoable();", shadowOf(body).getLastEvaluatedJavascript());
        shadowOf(body).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        // Answering true to redoable() must tint the redo button black with SRC_ATOP;
        // PorterDuffColorFilter equality compares the colour and the mode.
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) editor.get().findViewById(R.id.button_rich_do)).getColorFilter());
    }

    @Test
    public void withTheNewPublishStyleTheSecondPageOpensWithItsLabels() throws Exception {
        // Sets the flag on the application's config before the centre opens, so the create button
        // leads to PublishCreationActivity and then to its second page.
        ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style = true;
        logIn("13800000001", "yuan2026");
        Activity centre = openDrawerEntry("创作中心", CreationUserActivity.class);
        waitFor(centre, "冬至包饺子");
        AppDriver.clickLater(centre.findViewById(R.id.button_create), centre);
        Activity publish = open(centre, PublishCreationActivity.class);
        assertOneBack(publish, R.id.top_parent_layout, "发布文章");
        ((EditText) publish.findViewById(R.id.edt_article_title)).setText("江边晨跑的人");
        AppDriver.clickLater(publish.findViewById(R.id.next_button), publish);
        Activity page2 = open(publish, PublishCreationPage2Activity.class);
        // The second page's label list is filled after it opens, so the test waits for one label
        // before checking the others and the topic row.
        List<String> texts = waitFor(page2, "美食");
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("# 选择话题", "旅游", "体育", "财经")));
        assertOneBack(page2, R.id.top_parent_layout, "发布文章");
    }

    @Test
    public void theSubscriptionTabsButtonOpensTheCreationCentreOfAnApprovedAccountAndElseTheApplyPage() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "订阅");
        waitFor(home, "我的订阅");
        pause();
        // The entry button must be visible on the 订阅 tab before it is tapped.
        assertTrue("no button", home.findViewById(R.id.enter_tv).isShown());
        home.findViewById(R.id.enter_tv).performClick();
        Activity centre = open(home, CreationUserActivity.class);
        waitFor(centre, "冬至包饺子");

        // Logs out the first member before the second logs in, so the button is judged for the
        // second account alone.
        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        logIn("13900000002", "zhou2026");
        pause();
        home.findViewById(R.id.enter_tv).performClick();
        Intent apply = shadowOf(home).getNextStartedActivity();
        // A member who is not approved is sent to the apply page instead, opened in
        // RemunerationActivity with its address in the web_url extra.
        assertEquals(RemunerationActivity.class.getName(), apply.getComponent().getClassName());
        String url = apply.getStringExtra("web_url");
        // The apply address must carry the tenant, this member's uid and a non-empty device id.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:\\d+/subscribe/apply\\?sid=hyrb&uid=20002&deviceID=.+"));
    }

    @Test
    public void theMemberContributionTabListsThePiecesWithTheirAuthorsAndAFollowButton() throws Exception {
        // No one logs in here, so the tab's list and its follow buttons are what a guest sees.
        tap(home, "会员投稿");
        waitFor(home, "江堤上的冬钓人");
        RecyclerView list = shownList(home, "江堤上的冬钓人");
        // Each pair is a piece's title and the author its row must show next to a 关注 button.
        for (String[] piece : new String[][] {{"江堤上的冬钓人", "周一鸣"}, {"老街修鞋铺的三十年", "周一鸣"}, {"社区图书角的一天", "林小满"}}) {
            View row = row(list, piece[0]);
            assertTrue(AppDriver.texts(row).toString(), AppDriver.texts(row).containsAll(Arrays.asList(piece[1], "关注")));
            assertOnScreen(row.findViewById(R.id.follow_layout));
        }
    }

    @Test
    public void myTopicsListTheMembersDiscussionsAndFollowedTopicsAndElseTheNoDataHint() throws Exception {
        logIn("13900000002", "zhou2026");
        Activity mine = openMyTopics();
        ViewPager pages = mine.findViewById(R.id.my_topic_plus_pager);
        View discussions = page(pages, 0);
        List<String> texts = AppDriver.texts(discussions);
        // The first page holds this member's discussions under their topics and excludes a
        // discussion posted by someone else.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("晒晒你的冬日早餐", "楼下早点铺的豆浆油条，冬天吃最暖。",
                "我心中的城市新地标", "滨江新建的观景塔晚上亮灯很好看，值得一去。")) && !texts.contains("老火车站改成文创园以后，周末人特别多。"));
        // Order check: the index of the first text must be lower, so that discussion is listed
        // above the other.
        assertTrue(texts.toString(), texts.indexOf("楼下早点铺的豆浆油条，冬天吃最暖。") < texts.indexOf("滨江新建的观景塔晚上亮灯很好看，值得一去。"));
        AppDriver.clickLater(mine.findViewById(R.id.my_topic_plus_tab_follow), mine); // the member turns to 我的关注
        idle();
        // Tapping the 我的关注 tab must move the pager to its second page, which lists the followed
        // topics.
        assertEquals(1, pages.getCurrentItem());
        assertTrue(AppDriver.texts(page(pages, 1)).toString(), AppDriver.texts(page(pages, 1)).containsAll(Arrays.asList("我心中的城市新地标", "晒晒你的冬日早餐")));

        ReaderApplication.getInstace().LoginOutClearCacheData(home);
        logIn("13800000001", "yuan2026"); // a member without discussions or followed topics
        discussions = page(openMyTopics().findViewById(R.id.my_topic_plus_pager), 0);
        // For a member with nothing posted, the discussions page shows its no-data picture and
        // words.
        assertOnScreen(discussions.findViewById(R.id.iv_my_topic_discuss_no_data));
        assertOnScreen(AppDriver.find(discussions, "暂无数据"));
    }

    // ---- helpers

    /** Opens 我的发言 from 我的互动 (the drawer's 活动中心) as the member taps it, and waits for its pages. */
    private Activity openMyTopics() throws Exception {
        Activity grid = openDrawerEntry("活动中心", MyInteractionActivity.class);
        waitFor(grid, "我的发言");
        tap(grid, "我的发言");
        Activity mine = open(grid, MyTopicPlusHomeActivity.class);
        ViewPager pages = mine.findViewById(R.id.my_topic_plus_pager);
        // Polls up to 100 idle rounds until the pager has an adapter and the first page's fragment
        // has a view.
        for (int i = 0; i < 100 && (pages.getAdapter() == null || page(pages, 0) == null); i++) {
            idle();
        }
        assertNotNull("no pages", pages.getAdapter());
        return mine;
    }

    /** The view of the pager's page at position. */
    private static View page(ViewPager pages, int position) {
        // getView stays null until the fragment has created its view, which is why openMyTopics
        // waits for it.
        return ((FragmentStatePagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    /** The list that shows text, once the page that holds it has come on the screen. */
    private static RecyclerView shownList(Activity screen, String text) throws Exception {
        View view = AppDriver.find(screen.getWindow().getDecorView(), text);
        // Climbs from the text's view to the row that is a direct child of a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        Rect seen = new Rect();
        // Draws frames until the row's visible part starts at the screen's left edge, meaning the
        // tab's page has come fully into view, for at most 40 rounds.
        for (int i = 0; i < 40 && !(view.getGlobalVisibleRect(seen) && seen.left == 0); i++) {
            idle();
            HomeColumnsTest.frame(screen); // the tabs' pager scrolls as it draws
        }
        return (RecyclerView) view.getParent();
    }

    /** Checks that the screen shows one back, the bar's, with its picture, and the bar's words title; the base toolbar is not on it. */
    private static void assertOneBack(Activity screen, int bar, String title) {
        View back = screen.findViewById(R.id.left_back), words = AppDriver.find(screen.findViewById(bar), title);
        Rect seen = new Rect();
        // img_left_navagation_back must be absent. left_back must be visible with a picture, and
        // the title's words must be found in the bar and be visible.
        assertTrue(AppDriver.texts(screen.findViewById(bar)).toString(), screen.findViewById(R.id.img_left_navagation_back) == null
                && back.getGlobalVisibleRect(seen) && ((ImageView) back).getDrawable() != null && words != null && words.getGlobalVisibleRect(seen));
    }

    /** Checks that the view is shown whole on the screen, with a size. */
    private static void assertOnScreen(View view) {
        assertNotNull("no view", view);
        Rect seen = new Rect();
        boolean visible = view.isShown() && view.getGlobalVisibleRect(seen);
        // Whole on screen means the visible rect matches the view's own width and height and ends
        // within the root view; a view cut off at an edge fails.
        assertTrue(view + " at " + seen, visible && view.getHeight() > 0 && seen.height() == view.getHeight() && seen.width() == view.getWidth()
                && seen.right <= view.getRootView().getWidth() && seen.bottom <= view.getRootView().getHeight());
    }

    /** The topic's floating share shows its picture whole on the screen over the list's foot at its start, clear of the 参与讨论 bar, and a finger on it opens the share sheet. */
    private static void assertShareOpensTheSheet(Activity screen, View share, View bar) throws Exception {
        ArticleDetailTest.assertPicture(share);
        assertOnScreen(share);
        Rect at = new Rect(), list = new Rect(), barAt = new Rect();
        share.getGlobalVisibleRect(at);
        ((View) share.getParent()).findViewById(R.id.refreshLayout).getGlobalVisibleRect(list);
        bar.getGlobalVisibleRect(barAt);
        // The share button must lie inside the list, pinned to the list's left and bottom edges,
        // and must not touch the bar. For example, a list at (0,100,720,1200) fits a share at
        // (0,1100,100,1200).
        assertTrue(at + " over " + list + ", bar " + barAt, list.contains(at) && at.left == list.left && at.bottom == list.bottom && !Rect.intersects(at, barAt));
        assertNotNull(((ImageView) ((ViewGroup) share).getChildAt(0)).getDrawable());
        touch(screen, share);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the latest dialog; it is dismissed afterwards so later checks on the latest
        // dialog do not find it.
        assertTrue("no share sheet", sheet != null && sheet.isShowing() && sheet.findViewById(R.id.recyclerview_shareroute).isShown());
        sheet.dismiss();
    }

    /** Touches the view's middle with a finger, after the second in which the app ignores another tap. */
    static void touch(Activity screen, View view) throws Exception {
        // pause comes before the touch so the tap is not ignored as too close to the previous one.
        pause();
        Rect seen = new Rect();
        view.getGlobalVisibleRect(seen);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, seen.exactCenterX(), seen.exactCenterY(), 0));
        }
        idle();
    }

    /** Writes the text in the discussion editor and sends it; the editor closes. */
    private static void post(Activity publish, String text) throws Exception {
        ((EditText) publish.findViewById(R.id.discuss_change_content_et)).setText(text);
        pause();
        publish.findViewById(R.id.img_right_galley).performClick();
        // Polls up to 100 idle rounds for the publish screen to finish, which happens only once
        // the send has gone through.
        for (int i = 0; i < 100 && !publish.isFinishing(); i++) {
            idle();
        }
        assertTrue("the editor stays open", publish.isFinishing());
    }

    /** Opens the first topic of the 话题+ column as a user taps it. */
    private Activity openTopic() throws Exception {
        tap(home, "话题+");
        waitFor(home, "我心中的城市新地标");
        tap(home, "我心中的城市新地标");
        return open(home, TopicDetailActivity.class);
    }

    /** Taps the drawer's entry and starts the screen it opens, which must be a type. */
    private Activity openDrawerEntry(String name, Class<? extends Activity> type) throws Exception {
        ListView entries = home.findViewById(R.id.list_left_drawer);
        pause();
        List<String> names = new ArrayList<>();
        // Collects every title while searching, so a missing entry fails with the full list of
        // names.
        for (int p = 0; p < entries.getCount(); p++) {
            names.add(((HomeTabItem) entries.getItemAtPosition(p)).getTitle());
            if (name.equals(names.get(p))) {
                // Clicks the entry at position p, passing a row view newly built by the adapter
                // and p as the row id.
                entries.performItemClick(entries.getAdapter().getView(p, null, entries), p, p);
                return open(home, type);
            }
        }
        throw new AssertionError("no drawer entry " + name + " in " + names);
    }

    /** The list row that shows text, scrolled to as a user scrolls the list. */
    private static View row(Activity screen, String text) throws Exception {
        return row((RecyclerView) screen.findViewById(R.id.comment_list), text);
    }

    private static View row(RecyclerView list, String text) throws Exception {
        // Scrolls one position at a time until some row shows the text, at most once through the
        // adapter's items.
        for (int p = 0; p < list.getAdapter().getItemCount() && AppDriver.find(list, text) == null; p++) {
            list.scrollToPosition(p);
            idle();
        }
        View view = AppDriver.find(list, text);
        assertNotNull("not shown: " + text, view);
        // Climbs to the view whose parent is the list itself, that is, the whole row.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The texts of all rows of the creation centre's list, scrolled through as a user scrolls. */
    private static List<String> listed(Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.comment_list);
        List<String> texts = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            list.scrollToPosition(p);
            idle();
            texts.addAll(AppDriver.texts(list));
        }
        return texts;
    }

    /** The status that the row of the piece titled title shows. */
    private static String status(Activity screen, String title) throws Exception {
        return ((TextView) row(screen, title).findViewById(R.id.status)).getText().toString();
    }

    private static void waitForToast(String text) throws Exception {
        // Polls up to 100 idle rounds for a toast with exactly this text, then asserts it, so the
        // failure message shows the toast that came instead.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The words the shown sheet (the latest dialog) shows. */
    private static List<String> sheet() {
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Taps the item of the shown sheet that shows word, as a user taps it. */
    private static void tapInSheet(String word) throws Exception {
        // The sheet is laid out first, so its items have a size and a visible rect to check.
        idle(); // the sheet is laid out
        View item = AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
        assertNotNull("not in the sheet: " + word + " in " + sheet(), item);
        Rect seen = new Rect();
        // The item must be shown at its full size and not clipped, as a finger could tap it.
        assertTrue(word + " has no room: " + seen, item.getGlobalVisibleRect(seen) && seen.width() == item.getWidth() && seen.height() == item.getHeight());
        AppDriver.clickLater(item, null);
    }

    /** Taps the view id in the list row that shows text. */
    private static void tapInRow(Activity screen, String text, int id) throws Exception {
        pause();
        row(screen, text).findViewById(id).performClick();
    }
    /** Opens the article editor as a member does: 创作中心, its create button, then the content box of the publish screen. */
    private ActivityController<ArticalPublishContentActivity2> openArticleEditor() throws Exception {
        logIn("13800000001", "yuan2026");
        Activity centre = openDrawerEntry("创作中心", CreationUserActivity.class);
        waitFor(centre, "冬至包饺子");
        touch(centre, centre.findViewById(R.id.button_create));
        Activity publish = open(centre, PublishCreationActivityOld.class);
        idle();
        pause();
        publish.findViewById(R.id.article_content_hint).performClick();
        // Takes the intent the publish screen started and builds the editor from it, so the test
        // controls the editor's lifecycle itself.
        Intent intent = shadowOf(publish).getNextStartedActivity();
        assertEquals(ArticalPublishContentActivity2.class.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(ArticalPublishContentActivity2.class, intent).setup();
    }

    /** The editor page's script calls the app's bridge with an event, as it does through executeCallback. */
    private static void callEditor(Object bridge, String event) throws Exception {
        // getMethod finds only public methods; executeCallback takes two Strings, the first passed
        // empty and the second the event name.
        java.lang.reflect.Method call = bridge.getClass().getMethod("executeCallback", String.class, String.class);
        call.setAccessible(true); // the bridge is an anonymous class, which the page reaches through WebView
        call.invoke(bridge, "", event);
    }

    /** Logs in through the drawer's header as a user does. */
    private void logIn(String mobile, String password) throws Exception {
        pause();
        // Tapping the drawer header's nickname opens the login screen for an account that is
        // logged out.
        home.findViewById(R.id.title_nickname_left).performClick();
        logInOn(open(home, NewLoginActivity.class), mobile, password);
    }
}
