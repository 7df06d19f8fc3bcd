/*
 * Drives the social area end to end against NewsServer on a live tenant. Each test starts from a
 * home screen whose feed has loaded, moves by tapping shown texts or view ids, opens every started
 * activity with AppDriver.open and idles the main looper until an expected text or state appears.
 * Tests that publish, comment or follow check the toasts, the reloaded screens and, once, the
 * server's stored posts. The helpers pick the visible one of repeated view ids, scroll lists row
 * by row, hand picture-picker results back and read the rules link's intent. After each test the
 * session is logged out and sticky EventBus events are dropped, so the next test starts clean.
 */
package com.raltetix.news.yuanherb;

import static com.raltetix.news.yuanherb.AppDriver.idle;
import static com.raltetix.news.yuanherb.AppDriver.launch;
import static com.raltetix.news.yuanherb.AppDriver.logInOn;
import static com.raltetix.news.yuanherb.AppDriver.open;
import static com.raltetix.news.yuanherb.AppDriver.pause;
import static com.raltetix.news.yuanherb.AppDriver.shown;
import static com.raltetix.news.yuanherb.AppDriver.tap;
import static com.raltetix.news.yuanherb.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account2.UserAccountManager;
import cache.CacheManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.raltetix.news.yuanherb.common.AppPaths;
import com.raltetix.news.yuanherb.home.ui.HomeActivityNew;
import com.raltetix.news.yuanherb.home.ui.service.HomeServiceWebViewActivity;
import com.raltetix.news.yuanherb.memberCenter.ui.NewLoginActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.raltetix.news.yuanherb.socialHub.CreateSocialActivity;
import com.raltetix.news.yuanherb.socialHub.FollowViewPagerListActivity;
import com.raltetix.news.yuanherb.socialHub.MoreSocialActivity;
import com.raltetix.news.yuanherb.socialHub.ReporterViewPagerDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.PublishDynamicSocialActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDetailsActivity;
import com.raltetix.news.yuanherb.socialHub.SocialDynamicActivity;
import com.raltetix.news.yuanherb.socialHub.SocialUserActivity;
import com.youth.banner.Banner;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The social area against the stand-in news server: the 社圈 column's circles and posts, posting,
 * creating a circle, a post's comments, following a user and a reporter's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest extends ServerTest {
    /**
     * Built in openHome; every test and the logIn helper start from it, and logOut uses it as the
     * context for clearing the login.
     */
    private Activity home;

    @Before
    public void openHome() throws Exception {
        // Clearing the cache first keeps data cached by an earlier test from being reused here.
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
        server.setTenantLive("hyrb", true);
        home = Robolectric.buildActivity(HomeActivityNew.class, launch()).setup().get();
        // Waiting for a home headline means the feed has loaded before any tab is tapped.
        waitFor(home, "城市新区首条地铁线路开通运营");
    }

    @After
    public void logOut() {
        // Only a logged-in session is cleared; the null check covers an openHome that failed
        // before home was set.
        if (home != null && UserAccountManager.loggedIn) {
            ReaderApplication.getInstace().LoginOutClearCacheData(home);
        }
        // Sticky events stay in the EventBus singleton across tests, so they are dropped to keep
        // them from reaching the next test.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void circlesColumnShowsSquareFollowedCirclesAndACirclesPageToJoin() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        List<String> texts = waitFor(home, "滨江绿道全程二十公里");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("广场", "关注", "城市骑行")));
        assertTrue(texts.toString(), shown(texts, "骑行老张"));
        // shownView picks the visible list with this id; scrolling then proves the square also
        // holds the joined circle's post further down.
        scrollTo(home, shownView(home.getWindow().getDecorView(), R.id.comment_list), "老街口那家豆花开了三十年");

        // 关注: the posts of the circles the user joined (老城美食) only.
        tap(home, "关注");
        texts = waitFor(home, "老街口那家豆花开了三十年");

        // A recommended circle opens its page: header, join button and its posts.
        tap(home, "城市骑行");
        Activity circle = open(home, SocialDetailsActivity.class);
        texts = waitFor(circle, "滨江绿道全程二十公里");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城市骑行", "周末一起骑行，分享路线、装备和沿途风景。", "加入")));
        // The circle page lists only its own posts, so a post from the other circle must be
        // absent.
        assertTrue(texts.toString(), !shown(texts, "老街口那家豆花"));
        // The header: the official badge and the circle's mark show their pictures, and the related articles as a banner.
        for (int id : new int[] {R.id.guanfang_flag, R.id.style2_icon}) {
            android.widget.ImageView mark = circle.findViewById(id);
            // A drawable, visibility and a non-zero width and height together check that the
            // picture is laid out, not just set.
            assertTrue(mark.isShown() && mark.getDrawable() != null && mark.getWidth() > 0 && mark.getHeight() > 0);
        }
        Banner related = circle.findViewById(R.id.style2_banner);
        assertTrue(related.isShown());
        // The related articles in the data give the banner two real items.
        assertEquals(2, related.getRealCount());
        pause();
        circle.findViewById(R.id.follow_layout).performClick();
        // The button reads 已加入 only once the join reply is handled, so waitFor polls for it.
        waitFor(circle, "已加入");
    }

    @Test
    public void moreCirclesListsEveryCircleAndAWaterfallCircleShowsACategorysPosts() throws Exception {
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        pause();
        // more_layout is found with findViewById, the first one in the tree, unlike the buttons
        // that need shownView.
        home.findViewById(R.id.more_layout).performClick();
        Activity more = open(home, MoreSocialActivity.class);
        List<String> texts = waitFor(more, "老城美食");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("城市骑行", "老城美食", "老城区的小吃和老字号，吃过的都来说说。")));

        tap(more, "老城美食");
        Activity circle = open(more, SocialDetailsActivity.class);
        texts = waitFor(circle, "巷子里的糖油粑粑");
        // A waterfall circle shows category tabs with 全部 first, so a post from any category shows
        // at the start.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("全部", "探店", "小吃")) && shown(texts, "老街口那家豆花"));
        tap(circle, "小吃");
        // The old list stays on screen until the 小吃 reply replaces it. The loop therefore idles,
        // up to 100 times, until the 豆花 post is gone, because waiting only for the other post
        // would already pass on the old list.
        for (int i = 0; i < 100 && shown(AppDriver.texts(circle.getWindow().getDecorView()), "老街口那家豆花"); i++) {
            idle();
        }
        texts = waitFor(circle, "巷子里的糖油粑粑");
        assertTrue(texts.toString(), !shown(texts, "老街口那家豆花"));
    }

    @Test
    public void aPostInACircleIsPublishedAndShownWhenTheCircleRefreshesEmptyTextIsRefused() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        tap(home, "城市骑行");
        SocialDetailsActivity circle = open(home, SocialDetailsActivity.class);
        waitFor(circle, "滨江绿道全程二十公里");
        pause();
        // The circle page's pager also holds hidden buttons with this id, so only the visible one
        // is clicked.
        shownView(circle.getWindow().getDecorView(), R.id.publish_social).performClick();
        Activity editor = open(circle, PublishDynamicSocialActivity.class);
        // The editor starts in the circle with its categories.
        List<String> texts = waitFor(editor, "装备交流");
        assertTrue(texts.toString(), texts.contains("城市骑行") && texts.contains("路线分享"));
        // The config (upload_video_max_minute 5) allows videos of up to 5 minutes.
        String hint = ((TextView) editor.findViewById(R.id.upload_hint)).getText().toString();
        assertTrue(hint, hint.endsWith("且不超过5分钟的视频"));
        // The circle asks for the place: the location row's mark is a 16dp picture before its words.
        View mark = editor.findViewById(R.id.location_icon);
        android.graphics.Rect place = new android.graphics.Rect(), words = new android.graphics.Rect();
        // getGlobalVisibleRect fills each rect and returns false for a view off screen. The mark
        // must be 16dp square, which is 16 px at density 1 or 24 px at 1.5, and it must end at or
        // before the words' left edge.
        assertTrue("location mark at " + place + ", words at " + words, mark.getGlobalVisibleRect(place) && editor.findViewById(R.id.location_tv).getGlobalVisibleRect(words)
                && place.width() == Math.round(16 * mark.getResources().getDisplayMetrics().density) && place.height() == place.width()
                && place.right <= words.left && ((android.widget.ImageView) mark).getDrawable() != null);
        // Its agreement line opens the community rules, a page on the news server.
        assertRulesPage(editor, "/page/community-rules.html");
        // The box is ticked first, so the only thing missing at the first save is the text.
        editor.findViewById(R.id.checkbox).performClick();

        pause();
        editor.findViewById(R.id.baoliao_save).performClick();
        // An empty post is refused with a toast, and the editor stays open.
        assertEquals(editor.getString(R.string.please_input_discuss_content), ShadowToast.getTextOfLatestToast());
        assertTrue(!editor.isFinishing());

        ((EditText) editor.findViewById(R.id.discuss_change_content_et)).setText("周日清晨去了北山环线，爬坡累但值得。");
        pause();
        editor.findViewById(R.id.baoliao_save).performClick();
        // Publishing waits on the server, so the loop idles, up to 100 times, until the editor
        // finishes.
        for (int i = 0; i < 100 && !editor.isFinishing(); i++) {
            idle();
        }
        assertTrue(editor.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Pulling the circle page down reloads its posts: the new one is the newest.
        SwipeRefreshLayout.OnRefreshListener pull = (SwipeRefreshLayout.OnRefreshListener) field(SwipeRefreshLayout.class, circle.swiperefresh, "mListener");
        pull.onRefresh();
        texts = waitFor(circle, "周日清晨去了北山环线");
        // The new post shows under the logged-in user's name.
        assertTrue(texts.toString(), shown(texts, "林小满"));
    }

    @Test
    public void aDraftKeepsItsCircleWhenReopenedFromTheCirclesColumnAndIsPublishedThere() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        tap(home, "城市骑行");
        SocialDetailsActivity circle = open(home, SocialDetailsActivity.class);
        waitFor(circle, "滨江绿道全程二十公里");
        pause();
        shownView(circle.getWindow().getDecorView(), R.id.publish_social).performClick();
        Activity editor = open(circle, PublishDynamicSocialActivity.class);
        waitFor(editor, "装备交流");
        ((EditText) editor.findViewById(R.id.discuss_change_content_et)).setText("傍晚沿着江堤骑了一圈。");
        pause();
        // Leaving the editor with text opens the save dialog, and saving the draft closes the
        // editor at once with no server wait.
        editor.findViewById(R.id.img_left_navagation_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_save).performClick(); // 保存草稿
        assertTrue(editor.isFinishing());
        // The circle page is closed, so the editor is reopened from the column with no circle
        // handed to it.
        circle.finish();

        // The 社圈 column's publish button opens the editor with no circle: the draft brings its circle back.
        pause();
        shownView(home.getWindow().getDecorView(), R.id.publish_social).performClick();
        Activity again = open(home, PublishDynamicSocialActivity.class);
        List<String> texts = waitFor(again, "城市骑行");
        assertTrue(texts.toString(), texts.contains("傍晚沿着江堤骑了一圈。"));
        again.findViewById(R.id.checkbox).performClick();
        pause();
        again.findViewById(R.id.baoliao_save).performClick();
        for (int i = 0; i < 100 && !again.isFinishing(); i++) {
            idle();
        }
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // server.current reads the server's stored posts, and the new post is taken to be the last
        // one. Its aid must be the draft's circle even though the editor was opened without one.
        JsonArray posts = server.current("posts").getAsJsonArray();
        JsonObject kept = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("傍晚沿着江堤骑了一圈。", kept.get("content").getAsString());
        assertEquals(110001, kept.get("aid").getAsInt()); // 城市骑行
    }

    @Test
    public void aNewCircleWithItsTwoPicturesIsSubmittedForReview() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        pause();
        shownView(home.getWindow().getDecorView(), R.id.create_social).performClick();
        Activity create = open(home, CreateSocialActivity.class);
        assertRulesPage(create, "/page/circle-rules.html");
        // The avatar's and the background's slots show their add pictures, a finger's height.
        for (int slot : new int[] {R.id.upload_11, R.id.upload_21}) {
            android.widget.ImageView add = create.findViewById(slot);
            android.graphics.Rect place = new android.graphics.Rect();
            // Each slot must be at least 40dp tall, which is 60 px at density 1.5.
            assertTrue(place.toString(), add.getGlobalVisibleRect(place) && add.getDrawable() != null && place.height() >= fingers(add, 40));
        }
        // the agreement is one line: the checkbox with its picture, then its words to its right
        View box = create.findViewById(R.id.checkbox);
        ((View) box.getParent().getParent().getParent()).scrollTo(0, ((View) box.getParent()).getBottom());
        // The scroll above brings the agreement row into view, since getGlobalVisibleRect returns
        // false for a view off screen.
        android.graphics.Rect at = new android.graphics.Rect(), words = new android.graphics.Rect();
        // The box ends left of the words, and its vertical centre lies between the words' top and
        // bottom, so both sit on one line.
        assertTrue(at + " " + words, box.getGlobalVisibleRect(at) && create.findViewById(R.id.privacy_tv).getGlobalVisibleRect(words)
                && box.getBackground() != null && at.width() > 0 && at.right <= words.left && at.centerY() > words.top && at.centerY() < words.bottom);
        ((EditText) create.findViewById(R.id.edit_name)).setText("江边钓友");
        ((EditText) create.findViewById(R.id.edit_des)).setText("周末江边垂钓，交流钓点和装备。");
        create.findViewById(R.id.checkbox).performClick();
        pause();
        create.findViewById(R.id.baoliao_save).performClick();
        // With the name, description and agreement set but no picture, saving is refused with the
        // avatar toast.
        assertEquals("请上传圈子头像", ShadowToast.getTextOfLatestToast());

        // The avatar and the background: each opens the picker, which hands back the picture the user picks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppPaths.getPermissions());
        pick(create, R.id.upload_11, picture("avatar.png", 0xFF1565C0));
        pick(create, R.id.upload_21, picture("background.png", 0xFF2E7D32));
        pause();
        create.findViewById(R.id.baoliao_save).performClick();
        // Creating a circle sends two pictures before it submits, so up to 200 idles are allowed
        // here, twice the other loops.
        for (int i = 0; i < 200 && !create.isFinishing(); i++) {
            idle();
        }
        assertTrue(create.isFinishing());
        assertEquals("创建成功，申请已提交至后台审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostOpensWithItsHotAndNewestCommentsAndANewCommentShows() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        tap(home, "滨江绿道全程二十公里");
        Activity post = open(home, SocialDynamicActivity.class);
        List<String> texts = waitFor(post, "周末一起去，早上七点出发正好。");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("骑行老张", "热门评论", "周一鸣")));
        assertTrue(texts.toString(), shown(texts, "滨江绿道全程二十公里，早上人少风景好"));
        ListView comments = post.findViewById(R.id.comment_list);
        // The newest comments come after the hot ones, lower in the ListView, so the list is
        // scrolled until one of them shows.
        texts = scrollTo(post, comments, "路线图能分享一下吗？");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("最新评论", "光影阿杰")));

        pause();
        post.findViewById(R.id.comment_publish_layout1).performClick();
        // The publish bar opens a dialog for the text, and getLatestDialog returns the most
        // recently created dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.comment_init_edit)).setText("下周我也去骑一圈。");
        pause();
        input.findViewById(R.id.comment_btn_right).performClick();
        // No toast or finish marks the end of sending a comment, so a fixed 40 idles give the
        // request time to answer.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        // The new comment is found by scrolling again and shows under the logged-in user's name.
        texts = scrollTo(post, comments, "下周我也去骑一圈。");
        assertTrue(texts.toString(), texts.contains("林小满"));
    }

    @Test
    public void followingAPostsAuthorFromTheirProfileListsThemInTheFollowersFollows() throws Exception {
        logIn("13800000001", "yuan2026");
        tap(home, "社圈");
        waitFor(home, "滨江绿道全程二十公里");
        XRecyclerView square = shownView(home.getWindow().getDecorView(), R.id.comment_list);
        scrollTo(home, square, "新买的车灯夜骑很亮");
        // Tapping the author's name on that post opens their profile.
        tap(home, "周一鸣");
        Activity profile = open(home, SocialUserActivity.class);
        TextView button = profile.findViewById(R.id.edit_tv);
        waitFor(profile, "1粉丝");
        waitFor(profile, "2创作"); // the two published pieces its 创作 tab lists
        // 周一鸣 follows 林小满, who doesn't follow back yet.
        assertEquals("关注", button.getText().toString());
        tap(profile, "动态");
        waitFor(profile, "新买的车灯夜骑很亮");

        pause();
        // Following answers with a toast, so the loop idles, up to 100 times, until 关注成功 is the
        // latest toast; the button then reads 互相关注.
        button.performClick();
        for (int i = 0; i < 100 && !"关注成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("互相关注", button.getText().toString());
        // Opened again, the profile counts the new fan.
        pause();
        // The profile is closed and reopened from the home list, so its counts are loaded again: 1
        // fan becomes 2.
        profile.finish();
        tap(home, "周一鸣");
        waitFor(open(home, SocialUserActivity.class), "2粉丝");

        // The follower's own profile: 关注 lists the followed user.
        pause();
        // Once logged in, the same header that opened the login opens the user's own profile.
        home.findViewById(R.id.title_nickname_left).performClick();
        Activity own = open(home, SocialUserActivity.class);
        // The seed data gives 5 follows, as the reporter test checks; the author just followed
        // makes 6.
        waitFor(own, "6关注");
        pause();
        own.findViewById(R.id.follow_layout).performClick();
        Activity follows = open(own, FollowViewPagerListActivity.class);
        List<String> texts = waitFor(follows, "周一鸣");
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("互相关注", "老街记忆")));
    }

    @Test
    public void aFollowedReporterShowsTheirProfileArticlesAndCanBeUnfollowed() throws Exception {
        logIn("13800000001", "yuan2026");
        pause();
        home.findViewById(R.id.title_nickname_left).performClick();
        Activity own = open(home, SocialUserActivity.class);
        // 5 follows is the seed data's count, since this test has followed no one yet.
        waitFor(own, "5关注");
        // The header shows the share picture, the fans and follows and 编辑资料, each a finger's size; 编辑资料 opens the editor, 粉丝 the fans.
        android.graphics.Rect header = new android.graphics.Rect(), place = new android.graphics.Rect();
        own.findViewById(R.id.top_layout).getGlobalVisibleRect(header);
        assertTrue(((android.widget.ImageView) own.findViewById(R.id.share)).getDrawable() != null);
        for (int id : new int[] {R.id.share, R.id.fans_layout, R.id.follow_layout, R.id.edit_tv}) {
            View control = own.findViewById(id);
            // Each control must lie inside the header and be at least 40dp tall, which is 120 px
            // at density 3.
            assertTrue(id + " " + place, control.getGlobalVisibleRect(place) && header.contains(place) && place.height() >= fingers(control, 40) && place.width() > 0);
        }
        assertEquals("编辑资料", ((TextView) own.findViewById(R.id.edit_tv)).getText().toString());
        pause();
        own.findViewById(R.id.edit_tv).performClick();
        // A click only records the started intent, so each target is checked by reading that
        // intent back without opening the activity.
        assertEquals(com.raltetix.news.yuanherb.memberCenter.ui.PersonalInfoActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
        pause();
        own.findViewById(R.id.fans_layout).performClick();
        // The fans row opens the follow list with listDataType set to fans.
        assertEquals("fans", shadowOf(own).getNextStartedActivity().getStringExtra("listDataType"));
        // The own pieces' rows show the more picture.
        waitFor(own, "冬至包饺子");
        // The more picture is looked up in the visible rows only, through shownView.
        assertTrue(((android.widget.ImageView) shownView(own.getWindow().getDecorView(), R.id.more)).getDrawable() != null);
        pause();
        own.findViewById(R.id.follow_layout).performClick();
        Activity follows = open(own, FollowViewPagerListActivity.class);
        tap(follows, "关注的记者");
        waitFor(follows, "陈曦");
        tap(follows, "陈曦");
        Activity reporter = open(follows, ReporterViewPagerDetailsActivity.class);
        List<String> texts = waitFor(reporter, "市图书馆冬季读书月开幕");
        // 发布 2 and 粉丝 1 are the reporter's counts before the unfollow.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("陈曦", "本报文化记者。", "发布 2", "粉丝 1", "已关注")));
        assertTrue(texts.toString(), texts.contains("非遗剪纸作品展在博物馆展出"));
        // The white name, counts, back and share stand on the theme colour.
        int ground = ((GradientDrawable) reporter.findViewById(R.id.sub_detail_abl_new).getBackground()).getColor().getDefaultColor();
        assertEquals(reporter.getResources().getColor(R.color.theme_color), ground);
        assertEquals(Color.WHITE, ((TextView) reporter.findViewById(R.id.reporter_fans)).getCurrentTextColor());

        pause();
        reporter.findViewById(R.id.reporter_status).performClick();
        // Unfollowing lowers the fan count from 1 to 0, which waitFor polls for before the toast
        // and the button text are checked.
        waitFor(reporter, "粉丝 0");
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", ((TextView) reporter.findViewById(R.id.reporter_status)).getText().toString());
    }

    // ---- helpers

    /** Logs in through the drawer's header as a user does. */
    private void logIn(String mobile, String password) throws Exception {
        pause();
        // Logged out, the nickname header opens NewLoginActivity, where AppDriver.logInOn fills in
        // and submits the form.
        home.findViewById(R.id.title_nickname_left).performClick();
        logInOn(open(home, NewLoginActivity.class), mobile, password);
    }

    /** The shown view with this id (the circle page's pager holds hidden buttons of the same ids), or null. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T shownView(View view, int id) {
        // The search is depth first. A view matches only if it has the id and isShown is true,
        // which needs the view and all its ancestors visible. The first match in child order wins.
        if (view.getId() == id && view.isShown()) {
            return (T) view;
        }
        // For a view that is not a ViewGroup the loop ends at once, so a leaf that does not match
        // returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shownView(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the list row by row, as a finger does, until a shown text holds part; returns the screen's texts. */
    private static List<String> scrollTo(Activity screen, View list, String part) throws Exception {
        List<String> texts = AppDriver.texts(screen.getWindow().getDecorView());
        // Only ListView and RecyclerView are handled, and any other list fails the cast. rows is
        // read once, so the scroll makes at most one step per row that existed at the start.
        int rows = list instanceof ListView ? ((ListView) list).getCount() : ((RecyclerView) list).getAdapter().getItemCount();
        // The loop stops as soon as part shows, so a text already on screen needs no scroll.
        for (int row = 0; row < rows && !shown(texts, part); row++) {
            if (list instanceof ListView) {
                ((ListView) list).setSelection(row);
            } else {
                ((RecyclerView) list).scrollToPosition(row);
            }
            // Idling after each move lets the list lay out and bind the new rows before the texts
            // are read again.
            idle();
            texts = AppDriver.texts(screen.getWindow().getDecorView());
        }
        // If the last row is reached without part showing, the test fails and prints every text
        // seen.
        assertTrue("not shown: " + part + " in " + texts, shown(texts, part));
        return texts;
    }

    /** Taps the picture slot and hands back the picture from the picker it opens. */
    private static void pick(Activity screen, int slot, File picture) throws Exception {
        pause();
        screen.findViewById(slot).performClick();
        Intent picker = null;
        // The picker may start only after a later looper turn, so each idle reads the next intent
        // started for a result, up to 50 times. Reading an intent consumes it, so starts of other
        // activities are skipped.
        for (int i = 0; i < 50 && picker == null; i++) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null
                    && started.intent.getComponent().getClassName().equals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity")) {
                picker = started.intent;
            }
        }
        assertNotNull("the picture picker was not opened", picker);
        // The result is built as the picker returns it. One LocalMedia for the file has its
        // sandbox path set to the same file. It is packed by PictureSelector.putIntentResult and
        // delivered with RESULT_OK for the intent that started the picker.
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getAbsolutePath(), "image/png");
        media.setSandboxPath(picture.getAbsolutePath());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(java.util.Arrays.asList(media))));
        idle();
    }

    /** A picture in the app's cache, as the picker's copy of a gallery picture. */
    private static File picture(String name, int colour) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The bitmap is 64 by 48 pixels, filled with one colour and written as a PNG. PNG is
        // lossless, so the quality of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Tapping the screen's agreement line, once its circle settings came, opens the web page of the stand-in's rules page at path. */
    private void assertRulesPage(Activity from, String path) throws Exception {
        Intent page = null;
        // The link opens nothing until the circle settings arrive, so it is clicked again after
        // each idle, up to 100 times, until an activity starts.
        for (int i = 0; i < 100 && page == null; i++) {
            idle();
            from.findViewById(R.id.privacy_tv).performClick();
            page = shadowOf(from).getNextStartedActivity();
        }
        // A null page gives a null class name, so the test fails on this assertion instead of with
        // a NullPointerException on the next line.
        assertEquals(HomeServiceWebViewActivity.class.getName(), page == null ? null : page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.getPort() + path, page.getStringExtra("url"));
    }

    /** dp in the view's pixels. */
    private static int fingers(View view, int dp) {
        // Rounds dp times density, so 40dp at density 2.625 is 105 px.
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    /** A field's value, as the framework hands it on (a gesture's listener). */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        // getDeclaredField looks only in type itself, not in its superclasses, so type must be the
        // class that declares the field; setAccessible then allows reading a private field.
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
